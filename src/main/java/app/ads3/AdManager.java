/*
 * Wraps the FenreRia ad SDK in a lazily created singleton that serves one rewarded video unit and
 * any number of interactive ad units. init stores the application context and starts the SDK. When
 * the SDK reports ready, the first rewarded load is posted to the main thread. Later loads come
 * from requestRewarded and from the close callback, and each load is guarded by loading, showing
 * and network checks plus an 8-second timeout that clears the loading flag. Interactive ads sit in
 * a full-screen transparent FrameLayout added over the activity content, either as one shared view
 * or as one view per unit id. Their load results go to the InteractiveLoadCallback together with
 * the rect last stored for that unit.
 */
package app.ads3;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenreria.sdk.core.AdError;
import com.fenreria.sdk.core.FenreRiaSdk;
import com.fenreria.sdk.core.FenreriaAd;
import com.fenreria.sdk.core.SdkConfiguration;
import com.fenreria.sdk.core.SdkInitializationListener;
import com.fenreria.sdk.interactive.InteractiveAdListener;
import com.fenreria.sdk.interactive.InteractiveAdView;
import com.fenreria.sdk.rewardedvideo.RewardedVideoAd;
import com.fenreria.sdk.rewardedvideo.RewardedVideoListener;

import java.util.HashMap;
import java.util.Map;

import app.events2.SdkFacade;
import util.StringDecoder;

/**
 * Holds all ad state in one instance, and the fields are read and written without locking; the
 * post-init load and the timeout Runnable run on the main looper through mainHandler.
 */
public class AdManager {
    private static String TAG = StringDecoder.decode(new byte[]{}, "");
    /**
     * Created by getInstance on first use and then reused, since nothing in this class resets it.
     */
    private static AdManager instance = null;
    /**
     * Set only from the SDK initialization callback; loadRewardedAd, showInteractive and
     * hideInteractive do nothing while it is false.
     */
    private boolean sdkInitialized = false;
    /**
     * True when the application carries the debuggable flag; set in init before the app key is
     * checked.
     */
    private boolean debugMode = false;
    /**
     * Application context from init, used for the network check and the dp conversion; it stays
     * null until init runs.
     */
    private Context appContext;

    // 原生广告
    private InteractiveAdView interactiveAdView = null;
    /**
     * Used only when useMultipleViews is true; created on the first multi-view show and keyed by
     * ad unit id.
     */
    private Map<String, InteractiveAdView> interactiveAdViews = null;
    /**
     * Picks between the single shared view and the per-unit map; only init sets it, and it sets it
     * to false.
     */
    private boolean useMultipleViews = false;
    /**
     * Transparent overlay holding the ad views; built once and moved to a new activity when the
     * caller passes one.
     */
    private FrameLayout container = null;
    /**
     * init replaces the starting 15 with 10 dp in pixels, for example 30 at density 3.0.
     */
    private int offsetPx = 15;
    /**
     * Acts as a gate: showInteractive returns early while it is null.
     */
    private Activity currentActivity = null;
    /**
     * Passed to InteractiveLoadCallback as the activity for every load result.
     */
    private Activity lastActivity = null;
    private InteractiveLoadCallback interactiveListener = null;
    /**
     * The single-view listener reads this when the callback fires, so a newer request changes
     * which unit a pending result is reported for.
     */
    private String interactiveUnitId = null; // 最近一次请求的广告位
    /**
     * Each value is {width, height, x, y}, written by showInteractive before the view is shown and
     * read back by the load callbacks.
     */
    private Map<String, int[]> interactiveRects = new HashMap<String, int[]>(); // 每个广告位最近一次请求的尺寸和位置

    // 激励视频广告
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Set from init; a null or empty value makes loadRewardedAd return without loading.
     */
    private String rewardedUnitId = null;
    private RewardedAdCallback rewardedListener;
    /**
     * Cleared by the timeout, by cancelLoadTimeout, by the showed callback and right before the
     * reload in the close callback.
     */
    private boolean rewardedLoading = false; // 标记是否正在加载
    /**
     * Set true by the showed callback; set false by show error, by close and at the start of every
     * new load.
     */
    private boolean rewardedShowing = false; // 标记是否正在展示

    // 主线程 Handler
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Posted for 8000 ms after each load and clears only the loading flag, so a later request can
     * start a new load even if the SDK never answers.
     */
    private Runnable loadTimeout = new Runnable() {
        // 加载超时保护：如果在一定时间内未收到成功或失败回调，则主动重置状态
        @Override
        public void run() {
            rewardedLoading = false;
        }
    };

    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private AdManager() {}

    /**
     * Starts a rewarded load only when the SDK is ready, a unit id is set, no load or show is in
     * progress and a network is connected; otherwise it returns silently. The ad object and its
     * listener are created once, on first use. Each call then resets the show flag, marks loading,
     * calls loadAd and arms the timeout. The close callback calls this again, so a new ad is
     * fetched after each one is dismissed.
     */
    private void loadRewardedAd() {
        if (!sdkInitialized) {
            return;
        }
        // Besides null and empty, a unit id equal to a decoded constant is also rejected.
        if (TextUtils.isEmpty(rewardedUnitId) || TextUtils.equals(rewardedUnitId, StringDecoder.decode(new byte[]{}, ""))) {
            return;
        }
        // Prevents a second loadAd while one is pending.
        if (rewardedLoading) {
            return;
        }
        if (!isNetworkAvailable(appContext)) {
            return;
        }

        // No load starts while an ad is on screen; the close callback clears the flag and reloads.
        if (rewardedShowing) {
            return;
        }

        // The listener is attached only once, and it forwards to whatever rewardedListener is set
        // at the moment each callback fires.
        if (rewardedVideoAd == null) {
            this.rewardedVideoAd = RewardedVideoAd.getInstance(rewardedUnitId);
            this.rewardedVideoAd.setRewardedVideoListener(new RewardedVideoListener() {
                @Override
                public void onRewardedAdLoadSuccess(FenreriaAd ad) {
                    StringDecoder.decode(new byte[]{}, "");
                    // Stops the timeout and clears the loading flag so the next request is not
                    // blocked.
                    cancelLoadTimeout();
                    if (rewardedListener != null) {
                        rewardedListener.onRewardedAdLoadSuccess(ad);
                    }
                }

                @Override
                public void onRewardedAdShowed(FenreriaAd ad) {
                    trackEvent(TAG, StringDecoder.decode(new byte[]{}, ""));
                    // Marking the ad as on screen makes loadRewardedAd refuse to start during
                    // playback.
                    rewardedShowing = true;
                    rewardedLoading = false;
                    // Reports the event through SdkFacade with zero revenue, passing the unit id
                    // both as the unit and as the session id argument.
                    reportEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                            ad.getUnitId(), StringDecoder.decode(new byte[]{}, ""),
                            StringDecoder.decode(new byte[]{}, ""), 0.0,
                            "", "", StringDecoder.decode(new byte[]{}, ""), ad.getUnitId());

                    if (rewardedListener != null) {
                        rewardedListener.onRewardedAdShowed(ad);
                    }
                }

                @Override
                public void onRewardedAdShowError(FenreriaAd ad, AdError error) {
                    trackEvent(TAG, StringDecoder.decode(new byte[]{}, "") + error);
                    // A show failure also ends any pending load and frees the showing flag, so a
                    // new load is allowed.
                    cancelLoadTimeout();
                    rewardedShowing = false;
                    if (rewardedListener != null) {
                        rewardedListener.onRewardedAdShowError(ad, error);
                    }
                }

                @Override
                public void onRewardedAdClosed(FenreriaAd ad) {

                    trackEvent(TAG, StringDecoder.decode(new byte[]{}, ""));
                    rewardedShowing = false;
                    reportEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                            ad.getUnitId(), StringDecoder.decode(new byte[]{}, ""),
                            StringDecoder.decode(new byte[]{}, ""), 0.0,
                            "", "", StringDecoder.decode(new byte[]{}, ""), ad.getUnitId());

                    if (rewardedListener != null) {
                        rewardedListener.onRewardedAdClosed(ad);
                    }

                    // Loading is cleared before the reload so a stale flag cannot block
                    // loadRewardedAd, and the next ad starts fetching right after this one closes.
                    rewardedLoading = false;
                    loadRewardedAd();
                }

                @Override
                public void onRewardedAdCompleted(FenreriaAd ad) {
                    trackEvent(TAG, StringDecoder.decode(new byte[]{}, ""));
                    reportEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                            ad.getUnitId(), StringDecoder.decode(new byte[]{}, ""),
                            StringDecoder.decode(new byte[]{}, ""), 0.0,
                            "", "", StringDecoder.decode(new byte[]{}, ""), ad.getUnitId());

                    if (rewardedListener != null) {
                        rewardedListener.onRewardedAdCompleted(ad);
                    }
                }

                @Override
                public void onRewardedAdLoadFailure(FenreriaAd ad, AdError error) {
                    String message = StringDecoder.decode(new byte[]{}, "") + error.toString();
                    // A failure ends the pending load the same way a success does; nothing retries
                    // here, so the next requestRewarded starts the next attempt.
                    cancelLoadTimeout();
                    if (rewardedListener != null) {
                        rewardedListener.onRewardedAdLoadFailure(ad, error);
                    }
                }

                @Override
                public void onRewardedAdClick(FenreriaAd ad) {
                    trackEvent(TAG, StringDecoder.decode(new byte[]{}, ""));
                    reportEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                            ad.getUnitId(), StringDecoder.decode(new byte[]{}, ""),
                            StringDecoder.decode(new byte[]{}, ""), 0.0,
                            "", "", StringDecoder.decode(new byte[]{}, ""), ad.getUnitId());

                    if (rewardedListener != null) {
                        rewardedListener.onRewardedAdClick(ad);
                    }
                }
            });
        }

        // Flags are set before loadAd so that any callback it triggers finds the load marked as
        // pending.
        rewardedShowing = false;
        rewardedLoading = true;
        rewardedVideoAd.loadAd();

        // After 8 seconds with no result, the timeout clears the loading flag; it does not cancel
        // the SDK request.
        mainHandler.postDelayed(loadTimeout, 8000);
        trackEvent(TAG, StringDecoder.decode(new byte[]{}, ""));
    }

    /**
     * Called from the load success, load failure and show error callbacks; it clears the loading
     * flag and drops the pending timeout.
     */
    private void cancelLoadTimeout() {
        try {
            rewardedLoading = false;
            mainHandler.removeCallbacks(loadTimeout);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    private Activity getCurrentActivity() {
        return this.currentActivity;
    }

    /**
     * False until the first load has created the ad object; after that, the SDK's own readiness
     * decides.
     */
    private boolean isRewardedReady() {
        return rewardedVideoAd != null && rewardedVideoAd.isReady();
    }

    public boolean isSdkInitialized() {
        return sdkInitialized;
    }

    /**
     * Tests the FLAG_DEBUGGABLE bit in the application's info flags.
     */
    private boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Single-view mode: one InteractiveAdView in the shared overlay serves every unit id, so
     * showing another unit reuses the same view. showAd is called when forceUpdate is false, when
     * the overlay is first built, or when it was hidden; otherwise only the position changes. For
     * example, forceUpdate true on an already visible overlay just moves the view to (x, y).
     */
    private void showInteractiveSingle(Activity activity, String adUnitId, int width, int height, int x, int y, boolean forceUpdate) {
        boolean isNew = false;
        if (!forceUpdate) { // 不强制更新的情况下
            isNew = true;
        }
        // The first call builds the overlay, adds it over the activity's content, and attaches the
        // single view with its listener.
        if (this.container == null) {
            this.container = new FrameLayout(activity);
            this.container.setBackgroundColor(Color.TRANSPARENT);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            activity.addContentView(container, params); // 全屏顶层覆盖视图
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            interactiveAdView = new InteractiveAdView(activity);
            container.addView(interactiveAdView, params);
            interactiveAdView.setAdListener(new InteractiveAdListener() {
                @Override
                public void onAdLoadFailure(FenreriaAd ad, AdError error) {
                    StringDecoder.decode(new byte[]{}, "");
                    String value = StringDecoder.decode(new byte[]{}, "");
                    value += error.getErrorCode();
                    value += StringDecoder.decode(new byte[]{}, "");
                    value += error.getErrorMessage();
                    // 原生广告加载失败的回调
                    if (interactiveListener != null) {
                        // The rect is looked up by the most recently requested unit, which is also
                        // the unit reported.
                        int[] rect = interactiveRects.get(interactiveUnitId);
                        interactiveListener.onLoadResult(lastActivity, interactiveUnitId, false, rect[0], rect[1], rect[2], rect[3]);
                    }
                }

                @Override
                public void onError(FenreriaAd ad, AdError error) {

                }

                @Override
                public void onAdClicked(FenreriaAd ad) {

                }

                @Override
                public void onAdLoaded(FenreriaAd ad) {
                    if (interactiveListener != null) {
                        int[] rect = interactiveRects.get(interactiveUnitId);
                        interactiveListener.onLoadResult(lastActivity, interactiveUnitId, true, rect[0], rect[1], rect[2], rect[3]);
                    }
                }

                @Override
                public void onAdClosed(FenreriaAd ad) {

                }

                @Override
                public void onAdImpression(FenreriaAd ad) {

                }
            });
            isNew = true;
        }

        // If the overlay is still attached under another activity's content, it is detached and
        // then re-added here, because a view may have only one parent.
        if (this.container.getParent() != null && this.container.getParent() != activity.findViewById(android.R.id.content)) {
            ViewGroup p = (ViewGroup) this.container.getParent();
            p.removeView(this.container);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            activity.addContentView(this.container, params); // 塞回新的 activity
        }

        // A hidden overlay forces a fresh showAd, so hideInteractive followed by showInteractive
        // always requests the ad again.
        if (this.container.getVisibility() != View.VISIBLE) {
            this.container.setVisibility(View.VISIBLE);
            isNew = true;
        }

        // Position is applied on every call, even when no new ad is requested.
        this.interactiveAdView.setX(x);
        this.interactiveAdView.setY(y);
        if (isNew) {
            this.interactiveAdView.showAd(width, height, false, adUnitId);
        }
        // 记录最近一次挂载的 activity
        this.lastActivity = activity;
    }

    /**
     * Multi-view mode: keeps one InteractiveAdView per unit id in the shared overlay, so units can
     * be shown, moved and hidden independently. The rules for calling showAd match single-view
     * mode, but visibility is tracked per view instead of on the overlay.
     */
    private void showInteractiveMulti(Activity activity, String adUnitId, int width, int height, int x, int y, boolean forceUpdate) {
        if (this.interactiveAdViews == null) {
            this.interactiveAdViews = new HashMap<String, InteractiveAdView>();
        }

        if (this.container == null) {
            this.container = new FrameLayout(activity);
            this.container.setBackgroundColor(Color.TRANSPARENT);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            activity.addContentView(container, params); // 全屏顶层覆盖视图
        }

        // The overlay moves between activities the same way as in single-view mode.
        if (this.container.getParent() != null && this.container.getParent() != activity.findViewById(android.R.id.content)) {
            ViewGroup p = (ViewGroup) this.container.getParent();
            p.removeView(this.container);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            activity.addContentView(this.container, params); // 塞回新的 activity
        }

        InteractiveAdView view = null;
        if (this.interactiveAdViews.containsKey(adUnitId)) {
            view = this.interactiveAdViews.get(adUnitId);
        }
        boolean isNew = false;
        if (!forceUpdate) { // 不强制更新的情况下
            isNew = true;
        }
        // Each new unit gets its own view and listener; the listener captures adUnitId, so results
        // are reported for the unit that owns the view rather than for the latest request.
        if (view == null) { // 为空创建一个
            view = new InteractiveAdView(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            this.container.addView(view, params);
            this.interactiveAdViews.put(adUnitId, view);
            view.setAdListener(new InteractiveAdListener() {
                @Override
                public void onAdLoadFailure(FenreriaAd ad, AdError error) {
                    StringDecoder.decode(new byte[]{}, "");
                    String value = StringDecoder.decode(new byte[]{}, "");
                    value += error.getErrorCode();
                    value += StringDecoder.decode(new byte[]{}, "");
                    value += error.getErrorMessage();
                    // 原生广告加载失败的回调
                    if (interactiveListener != null) {
                        int[] rect = interactiveRects.get(adUnitId);
                        interactiveListener.onLoadResult(lastActivity, adUnitId, false, rect[0], rect[1], rect[2], rect[3]);
                    }
                }

                @Override
                public void onError(FenreriaAd ad, AdError error) {

                }

                @Override
                public void onAdClicked(FenreriaAd ad) {

                }

                @Override
                public void onAdLoaded(FenreriaAd ad) {
                    if (interactiveListener != null) {
                        int[] rect = interactiveRects.get(adUnitId);
                        interactiveListener.onLoadResult(lastActivity, adUnitId, true, rect[0], rect[1], rect[2], rect[3]);
                    }
                }

                @Override
                public void onAdClosed(FenreriaAd ad) {

                }

                @Override
                public void onAdImpression(FenreriaAd ad) {

                }
            });
            isNew = true;
        }
        // A view hidden by hideInteractive becomes visible again and gets a fresh showAd.
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
            isNew = true;
        }

        view.setX(x);
        view.setY(y);
        if (isNew) {
            view.showAd(width, height, false, adUnitId);
        }

        // 记录最近一次挂载的 activity
        this.lastActivity = activity;
    }

    private void trackEvent(String tag, String message) {
        boolean debug = this.debugMode;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 10 dp at density 2.625 gives
     * 26.25 + 0.5 = 26.75, which becomes 26.
     */
    private int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int)(dp * density + 0.5f);
    }

    /**
     * Reports whether a usable network exists. The active network must exist and be available.
     * Then, on API 21 and above, any non-VPN network in the CONNECTED state counts; older versions
     * accept any connected network. A missing service or any exception yields false.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
            if(connectivityManager == null) {
                return false;
            }

            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

            if (activeNetInfo == null) {
                return false;
            }

            if (!activeNetInfo.isAvailable()) {
                return false;
            }

            if (Build.VERSION.SDK_INT < 21) {
                NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
                if (networkInfos == null) {
                    return false;
                }
                for (NetworkInfo info : networkInfos) {
                    if (info.isConnected()) {
                        return true;
                    }
                }
                return false;
            } else {
                // VPN entries are skipped, so a VPN alone, with no connected underlying network,
                // does not count.
                for (Network network : connectivityManager.getAllNetworks()) {
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                    if (networkInfo != null
                            && networkInfo.getType() != ConnectivityManager.TYPE_VPN
                            && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)
                            ) {
                        return true;
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }


    /**
     * Also recomputes offsetPx from appContext, so it must run after init has set the context.
     */
    private void setUseMultipleViews(boolean multi) {
        this.useMultipleViews = multi;
        this.offsetPx = dpToPx(this.appContext, 10);
    }

    /**
     * Call it with the Application before the other methods. appContext and debugMode are set
     * first. An empty app key, or one equal to a decoded constant, then stops setup, leaving
     * sdkInitialized false so that rewarded loads and interactive shows stay no-ops.
     */
    public void init(Application application, String fenreriaAppKey, String fenreriaAppSecret, String rewardedUnitId) {
        this.appContext = application;
        this.debugMode = this.isDebuggable(application);
        if (TextUtils.isEmpty(fenreriaAppKey) || TextUtils.equals(fenreriaAppKey, StringDecoder.decode(new byte[]{}, ""))) {
            StringDecoder.decode(new byte[]{}, "");
            return;
        }
        setRewardedUnitId(rewardedUnitId);
        setUseMultipleViews(false);
        // Initialization completes through the listener; the first rewarded load is posted to
        // mainHandler so it runs on the main thread, alongside the timeout Runnable.
        FenreRiaSdk.initialize(application, new SdkConfiguration.Builder().appKey(fenreriaAppKey).appSecret(fenreriaAppSecret).build(), new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                StringDecoder.decode(new byte[]{}, "");
                sdkInitialized = true;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadRewardedAd();
                    }
                });
            }
        });
    }

    private void setRewardedUnitId(String unitId) {
        this.rewardedUnitId = unitId;
    }

    /**
     * Does nothing unless an ad is loaded and ready; callers learn the outcome through
     * RewardedAdCallback.
     */
    public void showRewarded() {
        if (isRewardedReady()) {
            this.rewardedVideoAd.show();
        }
    }

    // 原生广告
    public void hideInteractive(String adUnitId) {
        String flag = StringDecoder.decode(new byte[]{}, "");
        flag += adUnitId;
        try {
            if (!this.sdkInitialized) {
                return;
            }
            // Multi-view mode hides only the named unit's view; single-view mode hides the whole
            // overlay, whatever id is passed.
            if (this.useMultipleViews) {
                if (this.interactiveAdViews == null) {
                    return;
                }
                if (this.interactiveAdViews.containsKey(adUnitId)) {
                    InteractiveAdView view = this.interactiveAdViews.get(adUnitId);
                    view.setVisibility(View.GONE);
                }
            } else if (this.container != null) {
                this.container.setVisibility(View.GONE); // 硬隐藏
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Sets both the gate checked by showInteractive and the activity reported in load results.
     */
    public void setCurrentActivity(Activity activity) {
        this.currentActivity = activity;
        this.lastActivity = activity;
    }

    /**
     * Public entry for interactive ads. It needs a current activity and an initialized SDK,
     * records the unit and its rect for the load callbacks, then routes to the single-view or
     * multi-view path. Exceptions are caught and printed, so a failed show still returns normally.
     */
    public void showInteractive(Activity activity, String adUnitId, int width, int height, int x, int y, boolean forceUpdate) {
        if (this.getCurrentActivity() == null) {
            return;
        }
        String flag = StringDecoder.decode(new byte[]{}, "");
        flag += adUnitId + " " + width + " ";
        flag += height + " ";
        flag += x + " ";
        flag += y;

        try {
            if (!this.sdkInitialized) {
                return;
            }
            this.interactiveUnitId = adUnitId;
            // The rect is stored before showing, so a load callback for this unit finds its entry.
            this.interactiveRects.put(adUnitId, new int[]{width, height, x, y});
            if (this.useMultipleViews) {
                this.showInteractiveMulti(activity, adUnitId, width, height, x, y, forceUpdate);
            } else {
                this.showInteractiveSingle(activity, adUnitId, width, height, x, y, forceUpdate);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public Activity getLastActivity() {
        return this.lastActivity;
    }

    /**
     * Multi-view mode checks the named unit's view and gives false for an unknown unit;
     * single-view mode reports the overlay's visibility for any id.
     */
    public boolean isInteractiveVisible(String adUnitId) {
        boolean visible = false;
        try {
            boolean initialized = this.sdkInitialized;
            if (this.useMultipleViews) {
                if (this.interactiveAdViews != null && this.interactiveAdViews.containsKey(adUnitId)) {
                    InteractiveAdView view = this.interactiveAdViews.get(adUnitId);
                    visible = (view.getVisibility() == View.VISIBLE);
                }
            } else {
                visible = (this.container != null && this.container.getVisibility() == View.VISIBLE);
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        String flag = StringDecoder.decode(new byte[]{}, "");
        flag += visible;
        flag += StringDecoder.decode(new byte[]{}, "");
        flag += adUnitId;
        return visible;
    }

    public void setRewardedListener(RewardedAdCallback listener) {
        this.rewardedListener = listener;
    }

    /**
     * Returns true when an ad can be shown now; otherwise it starts a load if the guards allow one
     * and returns false, so callers wait for onRewardedAdLoadSuccess or ask again.
     */
    public boolean requestRewarded() {
        if (isRewardedReady()) {
            return true;
        } else {
            loadRewardedAd();
            return false;
        }
    }

    public void setInteractiveListener(InteractiveLoadCallback listener) {
        this.interactiveListener = listener;
    }

    /**
     * Forwards all arguments unchanged to SdkFacade.trackRevenueDetailed.
     */
    private void reportEvent(String eventName, String eventType, String adUnitId, String ad_network_id, String format, double revenue, String currency, String country_code, String ad_network_placement, String session_id) {
        SdkFacade.trackRevenueDetailed(eventName, eventType, adUnitId, ad_network_id, format, revenue, currency, country_code, ad_network_placement, session_id);
    }
}
