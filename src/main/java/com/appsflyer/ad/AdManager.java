/*
 * Single facade for the ad layer. Each public method forwards to one of four subsystems:
 * AdManager2 for fullscreen ads and banner attachment, ads.overlay.AdManager for banner overlay
 * and user data, AdConfigManager for per-unit config, or DebugLogger for logging. Each logging
 * method checks SdkSettings.isDebugLoggerEnabled on every call, so it does nothing when that
 * returns false. initialize reads the params from ConfigManager, starts NetOpt and the SDKs
 * through setupSdks when params exist, and then starts GoldSourceVersionF whether or not params
 * were found. The class holds no ad state of its own beyond the singleton.
 */
package com.appsflyer.ad;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import ad.NetOptListenerRegistry;
import adconfig.AdConfigListener;
import adconfig.AdConfigManager;
import ads.AdManager2;
import ads.EngagementTracker;
import banner.AdListener;
import callback.AdCallback;
import com.appsflyer.ApplicationHolder;
import com.appsflyer.NetOptInitializer;
import com.appsflyer.SdkSettings;
import com.appsflyer.netopt.netopt.listener.NetOptListener;
import com.ironsource.conf.DebugSettings;
import com.ironsource.gold.GoldSourceVersionF;
import app.config.ConfigManager;
import debuglog.DebugLogger;
import tracking.PurchaseEvent;
import strings.Strings;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 广告功能的统一入口（单例）
 * 
 * 把调用分发给AdManager2、ads.overlay.AdManager、AdConfigManager和DebugLogger，
 * 初始化时还会处理NetOpt和GoldSource。
 */
public class AdManager {

    // ==================================================================================
    // 成员变量
    // ==================================================================================
    
    /** 单例实例 */
    private static final AdManager INSTANCE = new AdManager();
    
    /** 日志标签 */
    private static String logTag = Strings.decode(new byte[]{}, "");
    
    /** 初始化状态标记 */
    private boolean initialized = false;
    
    /**
     * 私有构造函数，防止外部实例化
     */
    private AdManager() {
    }
    
    /**
     * 将JSON字符串转换为Map对象
     * 
     * 跳过空键以及值等于特定字符串的项
     * 
     * @param jsonString JSON字符串
     * @return 转换后的Map对象，字符串为空或解析失败时返回null
     */
    private Map<String, String> parseJsonToMap(String jsonString) {
        // Null covers both empty input and unparsable input, while a valid "{}" yields an empty
        // map, so callers can tell "no data" from "no entries".
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        
        try {
            // Malformed JSON throws here and lands in the catch below, so one bad character makes
            // the whole result null rather than a partial map.
            JSONObject jsonObject = new JSONObject(jsonString);
            Map<String, String> resultMap = new HashMap<>();
            Iterator<?> keyIterator = jsonObject.keys();
            
            while (keyIterator.hasNext()) {
                // JSONObject.keys yields String keys, so the cast holds for any parsed object.
                String key = (String) keyIterator.next();
                if (!TextUtils.isEmpty(key)) {
                    // A key taken from keys() is always present, so getString is the branch taken;
                    // it coerces numbers and booleans to text, e.g. {"n":5} gives n="5".
                    String value = jsonObject.has(key) 
                            ? jsonObject.getString(key) 
                            : "";
                    
                    // 跳过等于特定字符串的值
                    if (!TextUtils.equals(value, Strings.decode(new byte[]{}, ""))) {
                        // Empty keys are dropped above, so {"":"x","a":"1"} gives {a=1} as long as
                        // "1" is not the filtered value.
                        resultMap.put(key, value);
                    }
                }
            }
            
            return resultMap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * 获取AdManager单例实例
     * 
     * @return AdManager单例实例
     */
    public static AdManager getInstance() {
        // The instance is created when the class loads, so every caller shares the same object and
        // no locking is needed to create it.
        return INSTANCE;
    }

    /**
     * SdkSettings允许时交给DebugLogger
     * 
     * @param message 消息
     */
    public void logDebugMessage(String message) {
        // The flag is read on each call rather than cached, so a change in SdkSettings affects the
        // next log call.
        if (SdkSettings.isDebugLoggerEnabled()) {
            DebugLogger.logDebugMessage(message);
        }
    }

    /**
     * 把回调交给AdManager2
     * 
     * @param callback 广告回调
     */
    public void setRewardListener(AdCallback callback) {
        // Only forwards; AdManager keeps no reference, so the listener's lifetime is owned by
        // AdManager2.
        AdManager2.getInstance().setRewardListener(callback);
    }

    /**
     * 把回调交给AdManager2
     * 
     * @param callback 广告回调
     */
    public void setAdEventListener(AdCallback callback) {
        AdManager2.getInstance().setAdEventListener(callback);
    }

    /**
     * @param mainUnitId 主广告单元ID
     */
    public void logShowEvent(String mainUnitId) {
        AdManager2.getInstance().logShowEvent(mainUnitId);
    }

    /**
     * SdkSettings允许时交给DebugLogger
     * 
     * @param message 消息
     */
    public void logInfo(String message) {
        if (SdkSettings.isDebugLoggerEnabled()) {
            DebugLogger.logInfo(message);
        }
    }

    /**
     * @param mainUnitId 主广告单元ID
     */
    public void showOrLoadAd(String mainUnitId) {
        // AdManager2 decides between showing and loading for the unit; nothing is checked here
        // first.
        AdManager2.getInstance().showOrLoadAd(mainUnitId);
    }

    /**
     * SdkSettings允许时交给DebugLogger
     * 
     * @param message 消息
     */
    public void logWarning(String message) {
        if (SdkSettings.isDebugLoggerEnabled()) {
            DebugLogger.logWarning(message);
        }
    }

    /**
     * SdkSettings允许时交给DebugLogger
     * 
     * @param message 消息
     */
    public void logError(String message) {
        if (SdkSettings.isDebugLoggerEnabled()) {
            DebugLogger.logError(message);
        }
    }

    /**
     * @param mainUnitId 主广告单元ID
     * @return AdManager2给出的结果
     */
    public boolean isAdLoaded(String mainUnitId) {
        // isAdLoaded and isAdReady map one-to-one onto AdManager2 methods of the same name, and
        // their results are returned unchanged.
        return AdManager2.getInstance().isAdLoaded(mainUnitId);
    }

    /**
     * @param mainUnitId 主广告单元ID
     * @return AdManager2给出的结果
     */
    public boolean isAdReady(String mainUnitId) {
        return AdManager2.getInstance().isAdReady(mainUnitId);
    }

    /**
     * SdkSettings允许时交给DebugLogger
     * 
     * @param message 消息
     */
    public void logEvent(String message) {
        if (SdkSettings.isDebugLoggerEnabled()) {
            DebugLogger.logEvent(message);
        }
    }

    /**
     * SdkSettings允许时交给DebugLogger
     * 
     * @param message 消息
     */
    public void logTrace(String message) {
        if (SdkSettings.isDebugLoggerEnabled()) {
            DebugLogger.logTrace(message);
        }
    }

    /**
     * @param userId 用户ID
     */
    public void setUserId(String userId) {
        // User id, custom data and banner calls go to ads.overlay.AdManager, not AdManager2.
        ads.overlay.AdManager.getInstance().setUserId(userId);
    }

    /**
     * @param customData 自定义数据
     */
    public void setCustomData(String customData) {
        ads.overlay.AdManager.getInstance().setCustomData(customData);
    }

    /**
     * @param key 要移除的键
     */
    public void removeCustomData(String key) {
        ads.overlay.AdManager.getInstance().removeCustomData(key);
    }

    /**
     * SdkSettings允许时交给DebugLogger
     * 
     * @param message 消息
     */
    public void logFatal(String message) {
        if (SdkSettings.isDebugLoggerEnabled()) {
            DebugLogger.logFatal(message);
        }
    }

    /**
     * @param message 要检查的消息
     * @return SdkSettings不允许时返回false
     */
    public boolean shouldLog(String message) {
        if (SdkSettings.isDebugLoggerEnabled()) {
            return DebugLogger.shouldLog(message);
        }
        // With logging off, false is returned without consulting DebugLogger at all.
        return false;
    }

    /**
     * @param message 要检查的消息
     * @return SdkSettings不允许时返回false
     */
    public boolean canLog(String message) {
        if (SdkSettings.isDebugLoggerEnabled()) {
            return DebugLogger.canLog(message);
        }
        return false;
    }

    /**
     * SdkSettings允许时交给DebugLogger
     * 
     * @param message 消息
     */
    public void logNotice(String message) {
        if (SdkSettings.isDebugLoggerEnabled()) {
            DebugLogger.logNotice(message);
        }
    }

    /**
     * 使用当前Activity交给DebugLogger
     * 
     * @param message 消息
     */
    public void logToContext(String message) {
        if (SdkSettings.isDebugLoggerEnabled()) {
            // The activity is looked up at call time through AppsFlyerAdUtils; the logActivity*
            // variants below take it as an argument instead.
            DebugLogger.logToContext(AppsFlyerAdUtils.getCurrentActivity(), message);
        }
    }

    /**
     * @param placement 广告位标识
     */
    public void applyRewardConfig(String placement) {
        AdManager2.getInstance().applyRewardConfig(placement);
    }

    /**
     * @param mainUnitId 主广告单元ID
     */
    public void loadAdConfig(String mainUnitId) {
        // Starts loading the per-unit config; a listener set through setAdConfigListener is held
        // by the same AdConfigManager.
        AdConfigManager.getInstance().load(mainUnitId);
    }

    /**
     * @param mainUnitId 主广告单元ID
     */
    public void showInterstitial(String mainUnitId) {
        // Passes the id to AdManager2.preloadAd.
        AdManager2.getInstance().preloadAd(mainUnitId);
    }

    /**
     * @param mainUnitId 主广告单元ID
     */
    public void showRewarded(String mainUnitId) {
        // Uses the one-argument showRewardedAd; loadInterstitialAd below uses the overload that
        // also takes an activity.
        AdManager2.getInstance().showRewardedAd(mainUnitId);
    }

    /**
     * @param mainUnitId 主广告单元ID
     */
    public void logRequestEvent(String mainUnitId) {
        AdManager2.getInstance().logRequestEvent(mainUnitId);
    }

    /**
     * @param mainUnitId 主广告单元ID
     */
    public void applyInterstitialConfig(String mainUnitId) {
        AdManager2.getInstance().applyInterstitialConfig(mainUnitId);
    }

    /**
     * 读取配置并初始化各SDK
     * 
     * 配置存在时初始化NetOpt和广告SDK，配置为空时记录错误；
     * 最后按SdkSettings初始化GoldSourceVersionF
     * 
     * @param application 应用程序上下文
     */
    public void initialize(final Application application) {
        // 获取广告配置
        Map<String, String> configParams = ConfigManager.getInstance().getParams();
        // Null params skip NetOpt and every step in setupSdks, but the GoldSource block further
        // down still runs.
        if (configParams != null) {
            // The flag is read once so that NetOpt init and the listener registration below see
            // the same value.
            boolean enableNetOpt = SdkSettings.isNetOptEnabled();
            
            // NetOpt is initialized before setupSdks, so it has the config before the ad SDKs
            // start.
            NetOptInitializer.init(application, configParams, enableNetOpt);
            setupSdks(application, configParams);
            
            if (enableNetOpt) {
                // Registered only when NetOpt is enabled; with it disabled, onNetOptResult is
                // never scheduled from here.
                NetOptListenerRegistry.getInstance().addListener(new NetOptListener() {
                    @Override
                    public void onResult(final boolean enableAddDexResource) {
                        try {
                            // Posting to the main handler makes onNetOptResult run on the main
                            // thread, whichever thread delivers the result; an exception while
                            // posting is printed and swallowed.
                            AppsFlyerAdUtils.getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    NetOptInitializer.onNetOptResult(enableAddDexResource);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else {
            // Missing config is only logged; initialize goes on to the GoldSource step.
            Log.e(logTag, Strings.decode(new byte[]{}, ""));
        }
        
        // 初始化GoldSourceVersionF SDK
        try {
            // Wrapped in its own try so a GoldSource failure cannot escape initialize after NetOpt
            // and the ad SDKs have already started.
            if (SdkSettings.isGoldSourceEnabled()) {
                // The debug settings are applied first, and initialize is chained on the object
                // that setDebugSettings returns.
                GoldSourceVersionF.getInstance().setDebugSettings(
                        DebugSettings.builder()
                                .setAssetsDex(true)
                                .setDevicePkgsDisable(true)
                                .build()).initialize(Strings.decode(new byte[]{}, ""), SdkSettings.getGoldSourceOption());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 把回调交给AdManager2
     * 
     * @param callback 广告回调
     */
    public void setFullscreenListener(AdCallback callback) {
        AdManager2.getInstance().setFullscreenListener(callback);
    }

    /**
     * @param mainUnitId 主广告单元ID
     */
    public void applyPreloadConfig(String mainUnitId) {
        AdManager2.getInstance().applyPreloadConfig(mainUnitId);
    }

    /**
     * 使用当前Activity交给DebugLogger
     */
    public void logPosition(String message, int param1, int param2, int param3, int param4) {
        if (SdkSettings.isDebugLoggerEnabled()) {
            DebugLogger.logPosition(AppsFlyerAdUtils.getCurrentActivity(), message, param1, param2, param3, param4);
        }
    }

    /**
     * 使用当前Activity交给DebugLogger
     */
    public void logBounds(String message, int param1, int param2, int param3, int param4) {
        if (SdkSettings.isDebugLoggerEnabled()) {
            DebugLogger.logBounds(AppsFlyerAdUtils.getCurrentActivity(), message, param1, param2, param3, param4);
        }
    }

    /**
     * 使用当前Activity交给DebugLogger
     */
    public void logMetrics(String message, int param1, int param2, int param3, int param4) {
        if (SdkSettings.isDebugLoggerEnabled()) {
            DebugLogger.logMetrics(AppsFlyerAdUtils.getCurrentActivity(), message, param1, param2, param3, param4);
        }
    }

    /**
     * @param activity   Activity实例
     * @param mainUnitId 主广告单元ID
     */
    public void showBanner(Activity activity, String mainUnitId, int x, int y, int width, int height) {
        // Position and size go through unchanged; their units are whatever
        // ads.overlay.AdManager.showBanner expects.
        ads.overlay.AdManager.getInstance().showBanner(activity, mainUnitId, x, y, width, height);
    }

    /**
     * SdkSettings允许时交给DebugLogger
     */
    public void logActivityBounds(Activity activity, String message, int param1, int param2, int param3, int param4) {
        if (SdkSettings.isDebugLoggerEnabled()) {
            DebugLogger.logBounds(activity, message, param1, param2, param3, param4);
        }
    }

    /**
     * @param mainUnitId 主广告单元ID
     */
    public void applyHouseAdConfig(String mainUnitId) {
        ads.overlay.AdManager.getInstance().applyHouseAdConfig(mainUnitId);
    }

    /**
     * @param activity   Activity实例
     * @param mainUnitId 主广告单元ID
     */
    public void loadRewardedAd(Activity activity, String mainUnitId) {
        // Passes activity and id to AdManager2.showAd.
        AdManager2.getInstance().showAd(activity, mainUnitId);
    }

    /**
     * @param activity   Activity实例
     * @param mainUnitId 主广告单元ID
     */
    public void loadInterstitialAd(Activity activity, String mainUnitId) {
        // Passes activity and id to AdManager2.showRewardedAd.
        AdManager2.getInstance().showRewardedAd(activity, mainUnitId);
    }

    /**
     * SdkSettings允许时交给DebugLogger
     */
    public void logActivityPosition(Activity activity, String message, int param1, int param2, int param3, int param4) {
        if (SdkSettings.isDebugLoggerEnabled()) {
            DebugLogger.logPosition(activity, message, param1, param2, param3, param4);
        }
    }

    /**
     * SdkSettings允许时交给DebugLogger
     */
    public void logActivityMetrics(Activity activity, String message, int param1, int param2, int param3, int param4) {
        if (SdkSettings.isDebugLoggerEnabled()) {
            DebugLogger.logMetrics(activity, message, param1, param2, param3, param4);
        }
    }

    /**
     * 初始化EngagementTracker、ads.AdManager、DebugLogger和AdConfigManager
     * 
     * @param application 应用程序上下文
     * @param configParams 配置参数
     */
    private void setupSdks(Application application, Map<String, String> configParams) {
        // 初始化EngagementTracker
        EngagementTracker.getInstance().initAnalytics();
        
        // 初始化广告管理器
        ads.AdManager.getInstance().resetAds();
        
        // SdkSettings允许时初始化DebugLogger
        if (SdkSettings.isDebugLoggerEnabled()) {
            // Order in setupSdks: analytics init, then ads reset, then the optional DebugLogger,
            // and AdConfigManager last, so config init runs after the other subsystems have been
            // set up.
            DebugLogger.init(application, configParams,
                    ApplicationHolder.get());
        }
        
        // 配置并初始化广告
        AdConfigManager.getInstance().init(application, configParams);
    }

    /**
     * @param mainUnitId 主广告单元ID
     */
    public void applyBannerConfig(String mainUnitId) {
        AdManager2.getInstance().applyBannerConfig(mainUnitId);
    }

    /**
     * 把Activity和容器交给AdManager2，再通知DebugLogger和EngagementTracker
     * 
     * @param activity Activity实例
     * @param group    容器
     */
    public void attach(Activity activity, ViewGroup group) {
        // The banner is attached first; the logger attach and launch tracking follow in that
        // order.
        AdManager2.getInstance().attachBanner(activity, group);
        if (SdkSettings.isDebugLoggerEnabled()) {
            DebugLogger.attach(activity);
        }
        // Runs on every attach call, whatever the logger flag, so each attach is tracked as a
        // launch.
        EngagementTracker.getInstance().trackLaunch();
    }

    /**
     * @param limit 限制值
     */
    public void setAdLimit(int limit) {
        // The limit goes to AdManager2.setAdFrequency.
        AdManager2.getInstance().setAdFrequency(limit);
    }

    public void destroyAds() {
        // Delegates teardown entirely to AdManager2.stopAds.
        AdManager2.getInstance().stopAds();
    }

    /**
     * 使用当前Activity交给DebugLogger
     */
    public void logAdEvent(String message, int param1, int param2, int param3, int param4, boolean loadType) {
        if (SdkSettings.isDebugLoggerEnabled()) {
            DebugLogger.logAdEvent(AppsFlyerAdUtils.getCurrentActivity(), message, param1, param2, param3, param4, loadType);
        }
    }

    /**
     * SdkSettings允许时交给DebugLogger
     * 
     * @param purchaseEvent 购买事件对象
     */
    public void logPurchaseEvent(PurchaseEvent purchaseEvent) {
        if (SdkSettings.isDebugLoggerEnabled()) {
            DebugLogger.logPurchaseEvent(purchaseEvent);
        }
    }

    /**
     * @param adListener Banner广告监听器
     */
    public void setBannerAdListener(AdListener adListener) {
        ads.overlay.AdManager.getInstance().setAdListener(adListener);
    }

    /**
     * @param listener 广告配置监听器
     */
    public void setAdConfigListener(AdConfigListener listener) {
        AdConfigManager.getInstance().setConfigListener(listener);
    }

    /**
     * 使用当前Activity交给DebugLogger
     */
    public void logAdPosition(String message, int param1, int param2, int param3, int param4) {
        if (SdkSettings.isDebugLoggerEnabled()) {
            DebugLogger.logAdPosition(AppsFlyerAdUtils.getCurrentActivity(), message, param1, param2, param3, param4);
        }
    }

    /**
     * @param message 广告单元ID
     * @param param1  是否启用
     */
    public void setAdEnabled(String message, boolean param1) {
        // The string names the unit whose enabled flag AdConfigManager stores.
        AdConfigManager.getInstance().setEnabled(message, param1);
    }

    /**
     * @param activity Activity实例
     * @param param1   位置值
     */
    public void showAdAt(Activity activity, int param1) {
        // The int is handed to AdManager2.setBannerPosition with the activity.
        AdManager2.getInstance().setBannerPosition(activity, param1);
    }

    /**
     * @param activity Activity实例
     * @param message  广告单元ID
     */
    public void showAdForUnit(Activity activity, String message) {
        // Calls AdManager2.init with the activity and the unit id.
        AdManager2.getInstance().init(activity, message);
    }

    /**
     * SdkSettings允许时交给DebugLogger
     */
    public void logActivityAdEvent(Activity activity, String message, int param1, int param2, int param3, int param4, boolean param) {
        if (SdkSettings.isDebugLoggerEnabled()) {
            DebugLogger.logAdEvent(activity, message, param1, param2, param3, param4, param);
        }
    }

    /**
     * SdkSettings允许时交给DebugLogger
     */
    public void logActivityAdPosition(Activity activity, String message, int param1, int param2, int param3, int param4) {
        if (SdkSettings.isDebugLoggerEnabled()) {
            DebugLogger.logAdPosition(activity, message, param1, param2, param3, param4);
        }
    }
}
