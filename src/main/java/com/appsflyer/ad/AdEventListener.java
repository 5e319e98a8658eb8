package com.appsflyer.ad;

/**
 * 广告事件监听器接口
 * 
 * 用于处理广告的各种生命周期事件回调
 * 可以监听广告加载、显示、点击、关闭等事件
 * 包括激励广告的奖励回调
 */
public interface AdEventListener {
    
    /**
     * 广告加载失败回调
     * 
     * @param adUnitId 广告单元ID
     */
    void onAdLoadFailed(String adUnitId);

    /**
     * 广告隐藏回调
     * 
     * @param adUnitId 广告单元ID
     */
    void onAdHidden(String adUnitId);

    /**
     * 广告点击回调
     * 
     * @param adUnitId 广告单元ID
     */
    void onAdClicked(String adUnitId);

    /**
     * 广告加载成功回调
     * 
     * @param adUnitId 广告单元ID
     */
    void onAdLoaded(String adUnitId);

    /**
     * 激励广告奖励回调
     * 
     * @param adUnitId 广告单元ID
     */
    void onAdRewarded(String adUnitId);

    /**
     * 广告显示回调
     * 
     * @param adUnitId 广告单元ID
     */
    void onAdShow(String adUnitId);
}
