/*
 * Manages one rewarded-video ad through the ad SDK as a process-wide singleton. init stores the
 * application context and ad unit, then starts the SDK; when the SDK reports success, it posts
 * loadAd to the main thread. loadAd checks a series of guards, requests an ad, and arms a timeout
 * that clears the loading flag. A loaded ad gets an event listener that updates the isLoadingAd
 * and isShowing flags, reports show, click, close and reward events through SdkFacade, forwards
 * every event to the app's RewardVideoListener, and reloads after close. Callers use checkAndLoad
 * to test readiness and showAd to display the ad.
 */
package app.reward;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alrebex.RXError;
import com.alrebex.RXSDK;
import com.alrebex.out.RXAdInfo;
import com.alrebex.out.RXSdkAd;
import com.alrebex.out.reward.RXRewardVideoAd;
import com.alrebex.out.reward.RXRewardVideoEventListener;

import app.events2.SdkFacade;
import strings.StringDecoder;

/**
 * RewardVideoManager 单例类
 * 提供广告SDK初始化、激励视频广告加载、展示和回调处理功能
 */
public class RewardVideoManager {
    private static final String TAG = StringDecoder.decode(new byte[]{}, "");
    /**
     * Created lazily on the first getInstance call.
     */
    private static RewardVideoManager instance = null;
    
    /**
     * Set by init. loadAd only reaches the network check after sdkReady becomes true, which
     * happens only inside the init callback, so context is already set by then.
     */
    private Context context;
    /**
     * Written only by the SDK init callbacks. While it is false, loadAd returns at its first
     * check.
     */
    private boolean sdkReady = false;
    private boolean debuggable = false;
    private String adUnitId = null;
    private RXRewardVideoAd rewardVideoAd;
    private RewardVideoListener listener;

    /**
     * Blocks overlapping load requests. It is set in loadAd and cleared by cancelLoadTimeout (on
     * load failure, load success and show failure), by the timeout runnable, by onAdShow and by
     * onAdClose.
     */
    private boolean isLoadingAd = false;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted for 8000 ms after each request. If no load callback removes it first, it only clears
     * isLoadingAd, so a later checkAndLoad can issue a new request.
     */
    private Runnable loadTimeout  = new Runnable() {
        @Override
        public void run() {
            isLoadingAd = false;
        }
    };
    /**
     * True from onAdShow until onAdClose or onAdShowFail. It keeps loadAd from requesting a new ad
     * while one is on screen.
     */
    private boolean isShowing = false;
    
    private RewardVideoManager() {
        // 私有构造方法
    }
    
    /**
     * 获取单例实例
     * @return RewardVideoManager 实例
     */
    public static RewardVideoManager getInstance() {
        if (instance == null) {
            instance = new RewardVideoManager();
        }
        return instance;
    }

    /**
     * Returns early without any callback if the SDK is not ready, the unit id is empty or equals
     * the decoded value, a load is in flight, there is no network, or an ad is showing. The caller
     * gets no signal that a guard stopped the load.
     */
    private void loadAd() {
        if(!sdkReady) {
            return;
        }

        if (TextUtils.isEmpty(adUnitId) || TextUtils.equals(adUnitId, StringDecoder.decode(new byte[]{}, ""))) {
            return;
        }

        if(isLoadingAd) {
            return;
        }

        if (!isNetworkAvailable(context)) {
            return;
        }

        if(isShowing) {
            return;
        }

        // Set before the request so that any loadAd call arriving before a callback or the timeout
        // returns at the in-flight check.
        isLoadingAd = true;
        RXSDK.INSTANCE.createRXSdkAd().loadRewardVideo(adUnitId, new RXSdkAd.RXRewardVideoAdListener() {
            @Override
            public void failure(@NonNull RXAdInfo adInfo, @NonNull RXError error) {
                StringDecoder.decode(new byte[]{}, "");
                String errorMessage = StringDecoder.decode(new byte[]{}, "") + error.getMsg();

                // A failed load only clears the flag and the timeout and does not retry. The next
                // checkAndLoad call starts a new attempt.
                cancelLoadTimeout();
                if (listener != null) {
                    listener.failure(adInfo, error);
                }
            }

            @Override
            public void success(@NonNull RXAdInfo adInfo, @NonNull RXRewardVideoAd rewardVideoAd) {
                StringDecoder.decode(new byte[]{}, "");
                StringDecoder.decode(new byte[]{}, "");

                cancelLoadTimeout();
                // Replaces any previously held ad. isAdReady and showAd read this field from now
                // on.
                RewardVideoManager.this.rewardVideoAd = rewardVideoAd;

                RewardVideoManager.this.rewardVideoAd.setRewardVideoEventListener(new RXRewardVideoEventListener() {
            @Override
            public void onAdClick(@NonNull RXAdInfo adInfo) {
                logEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));

                reportEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), adInfo.getUnitId(), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0.0, "", "",
                        StringDecoder.decode(new byte[]{}, ""), adInfo.getUnitId());
                if (listener != null) {
                    listener.onAdClick(adInfo);
                }
            }

            @Override
            public void onAdClose(@NonNull RXAdInfo adInfo) {
                logEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                // Cleared before the loadAd call below, because loadAd returns early while
                // isShowing is true.
                isShowing = false;

                reportEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), adInfo.getUnitId(), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0.0, "", "",
                        StringDecoder.decode(new byte[]{}, ""), adInfo.getUnitId());
                if (listener != null) {
                    listener.onAdClose(adInfo);
                }
                // Clearing the flag and then reloading means the next ad is requested as soon as
                // the current one closes, provided the other loadAd guards pass.
                isLoadingAd = false;
                loadAd();
            }

            @Override
            public void onAdShow(@NonNull RXAdInfo adInfo) {
                logEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                isShowing = true;
                // Showing counts as the end of the load cycle, so the loading flag is released
                // here as well.
                isLoadingAd = false;

                reportEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), adInfo.getUnitId(), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0.0, "", "",
                        StringDecoder.decode(new byte[]{}, ""), adInfo.getUnitId());
                if (listener != null) {
                    listener.onAdShow(adInfo);
                }
            }

                    @Override
                    public void onAdShowFail(@NonNull RXAdInfo adInfo, @NonNull RXError error) {
                        logEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + error.getMsg());
                        // A show failure resets both flags but does not reload. A new ad comes
                        // only from a later checkAndLoad.
                        cancelLoadTimeout();
                        isShowing = false;
                        if (listener != null) {
                            listener.onAdShowFail(adInfo, error);
                        }
                    }

                    @Override
                    public void onRewarded(@NonNull RXAdInfo adInfo) {
                        logEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));

                        reportEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), adInfo.getUnitId(), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), 0.0, "", "",
                                StringDecoder.decode(new byte[]{}, ""), adInfo.getUnitId());
                        if (listener != null) {
                            listener.onRewarded(adInfo);
                        }
                    }
                });
                // Called after the event listener is attached, so the ad handed to the app already
                // reports its show, click, close and reward events.
                if(listener != null) {
                    listener.success(adInfo, rewardVideoAd);
                }
            }
        });

        // The timeout is posted on the main-looper handler that cancelLoadTimeout removes it from.
        handler.postDelayed(loadTimeout, 8000L);
        logEvent(TAG, StringDecoder.decode(new byte[]{}, ""));

    }

    /**
     * Always clears isLoadingAd, even when no timeout is pending. removeCallbacks on a runnable
     * that is not queued has no effect.
     */
    private void cancelLoadTimeout() {
        try {
            isLoadingAd = false;
            handler.removeCallbacks(loadTimeout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isDebuggable(Context context) {
        // Tests the single FLAG_DEBUGGABLE bit. Any nonzero result of the AND means the app was
        // built debuggable.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private boolean isAdReady() {
        // False until the first successful load stores an ad, and after that it follows the SDK's
        // own ready state.
        return rewardVideoAd != null && rewardVideoAd.isReady();
    }

    /**
     * Does nothing when no ad is ready, so callers should check checkAndLoad's result first.
     */
    public void showAd() {
        if(isAdReady()) {
            rewardVideoAd.show();
        }
    }

    private void logEvent(String event, String message) {
        boolean logEnabled = debuggable;
    }

    /**
     * 判断网络是否已连接
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static boolean isNetworkAvailable(Context context) {
        // Requires an active network that reports itself available. On API 21 and later it then
        // scans all networks, skips VPN entries, and returns true on the first CONNECTED one. On
        // older versions any connected entry counts. A null service, a missing active network, no
        // match, or any exception gives false.
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(
                    StringDecoder.decode(new byte[]{}, ""));
            if (manager == null) {
                return false;
            }
            NetworkInfo networkinfo = manager.getActiveNetworkInfo();
            if (networkinfo == null) {
                return false;
            }
            if (networkinfo.isAvailable()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Network[] networks = manager.getAllNetworks();
                    for (Network network : networks) {
                        NetworkInfo netInfo = manager.getNetworkInfo(network);
                        if (netInfo != null) {
                            if (netInfo.getType() == ConnectivityManager.TYPE_VPN) {
                                continue;
                            }
                            if (netInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                                return true;
                            }
                        }
                    }
                } else {
                    NetworkInfo[] networkInfoList = manager.getAllNetworkInfo();
                    if (networkInfoList == null) {
                        return false;
                    }
                    for (NetworkInfo tempNetworkInfo : networkInfoList) {
                        if (tempNetworkInfo.isConnected()) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * 初始化并配置应用ID、广告位ID与应用环境。
     * <p>
     * 初始化过程中会自动触发广告加载流程（若 SDK 就绪且条件满足）：<br/>
     * 1) 校验网络可用性；<br/>
     * 2) 检测是否存在正在加载或当前正在展示的广告（避免并发/重复请求）；<br/>
     * 3) 满足条件后自动发起广告加载。
     * </p>
     *
     * @param application 应用上下文，用于环境检测与 SDK 启动
     * @param appId       应用ID（用于 SDK 初始化）
     * @param adUnitId    激励视频广告位ID（用于后续加载视频广告）
     */
    public void init(Application application, String appId, String adUnitId) {
        // Stored before appId is validated, so context and debuggable are set even when init
        // returns early.
        this.context = application;
        debuggable = isDebuggable(application);

        // An empty appId, or one equal to the decoded value, skips both the unit id and the SDK
        // start. sdkReady then stays false and every later loadAd call is a no-op.
        if (TextUtils.isEmpty(appId) || TextUtils.equals(appId, StringDecoder.decode(new byte[]{}, ""))) {
            StringDecoder.decode(new byte[]{}, "");
            return;
        }
        setAdUnitId(adUnitId);
        RXSDK.INSTANCE.init(appId, new RXSDK.RXSDKInitListener() {
            @Override
            public void onSDKInitFailure(@NonNull RXError error) {
                StringDecoder.decode(new byte[]{}, "");
                String failureMessage = StringDecoder.decode(new byte[]{}, "") + error.getMsg();
                // After a failure nothing retries. Only a new init call can start the SDK again.
                sdkReady = false;
            }

            @Override
            public void onSDKInitSuccess() {
                StringDecoder.decode(new byte[]{}, "");
                StringDecoder.decode(new byte[]{}, "");
                sdkReady = true;

                // Posted to the main-looper handler so that loadAd, its flags and the timeout are
                // all handled on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadAd();
                    }
                });
            }
        });
    }

    private void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    /**
     * Returns true only when an ad is already ready, and in that case starts no load. Otherwise it
     * attempts a load, which any of loadAd's guards may skip, and returns false. The caller can
     * poll again later.
     */
    public boolean checkAndLoad() {
        if (isAdReady()) {
            return true;
        }
        loadAd();
        return false;
    }
    
    /**
     * 上报广告事件的埋点数据
     */
    private void reportEvent(String adPlatform, String eventType, String adId, String adFormat, String adNetworkPlatform, double ecpmPrecisionValue, String sspAdSourcePlatform, String mediationPlatform, String ecpmPrecision, String adNetworkUniqueId) {
        // Passes every argument through to SdkFacade unchanged. The callers here always pass 0.0
        // for the precision value and empty strings for the two platform fields.
        SdkFacade.trackRevenueDetailed(adPlatform, eventType, adId, adFormat, adNetworkPlatform, ecpmPrecisionValue, sspAdSourcePlatform, mediationPlatform, ecpmPrecision, adNetworkUniqueId);
    }

}
