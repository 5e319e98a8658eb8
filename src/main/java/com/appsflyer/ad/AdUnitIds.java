/*
 * Holds the config keys for the banner, interstitial, rewarded and app-open units, in a plain set
 * and a NetOpt set. The static block replaces every literal with a value from Strings.decode when
 * the class loads.
 */
package com.appsflyer.ad;

import strings.Strings;

/**
 * 各类广告单元ID的配置键
 * 
 * 包含普通版本和NetOpt版本的键
 */
public class AdUnitIds {
    
    // ==================================================================================
    // 基本广告单元ID
    // ==================================================================================
    
    /** Banner广告单元ID的键 */
    public static String bannerUnitId = "MAX_UNIT_ID_BANNER";
    
    /** 插页广告单元ID的键 */
    public static String interstitialUnitId = "MAX_UNIT_ID_INTERSTITIAL";
    
    /** 激励广告单元ID的键 */
    public static String rewardUnitId = "MAX_UNIT_ID_REWARD";
    
    /** 应用开屏广告单元ID的键 */
    public static String appOpenUnitId = "MAX_UNIT_ID_APP_OPEN";
    
    // ==================================================================================
    // NetOpt版本的广告单元ID
    // ==================================================================================
    
    /** NetOpt版Banner广告单元ID的键 */
    public static String netOptBannerUnitId = "NET_OPT_MAX_UNIT_ID_BANNER";
    
    /** NetOpt版插页广告单元ID的键 */
    public static String netOptInterstitialUnitId = "NET_OPT_MAX_UNIT_ID_INTERSTITIAL";
    
    /** NetOpt版激励广告单元ID的键 */
    public static String netOptRewardUnitId = "NET_OPT_MAX_UNIT_ID_REWARD";
    
    /** NetOpt版应用开屏广告单元ID的键 */
    public static String netOptAppOpenUnitId = "NET_OPT_MAX_UNIT_ID_APP_OPEN";

    static {
        // Static initializers run in source order, so these assignments overwrite the field
        // initializers above; any read after class loading sees the decoded values, and because
        // the fields are public and non-final, other code can still reassign them.
        bannerUnitId = Strings.decode(new byte[]{}, "");
        interstitialUnitId = Strings.decode(new byte[]{}, "");
        rewardUnitId = Strings.decode(new byte[]{}, "");
        appOpenUnitId = Strings.decode(new byte[]{}, "");
        netOptBannerUnitId = Strings.decode(new byte[]{}, "");
        netOptInterstitialUnitId = Strings.decode(new byte[]{}, "");
        netOptRewardUnitId = Strings.decode(new byte[]{}, "");
        netOptAppOpenUnitId = Strings.decode(new byte[]{}, "");
    }
}
