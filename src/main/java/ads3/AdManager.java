/*
 * Wraps an ad SDK so an app can preload, show and track interstitial, rewarded and floating-icon
 * ads through one shared singleton. init starts the SDK with the application context and binds the
 * device identity, retrying on the main thread until one is found. Once the SDK reports success,
 * and whenever setActivity supplies an activity, the interaction and reward loaders run. Each of
 * these loaders is gated by paired loading, showing and loaded flags, and reloads itself after its
 * ad closes. Floating ads share one overlay container, which moves to whichever activity requests
 * it and keeps one cached SDK ad per slot id. Every show, click, close and reward is forwarded to
 * SdkFacade.trackRevenueDetailed.
 */
package ads3;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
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

import com.dhcw.sdk.BDAdvanceFloatIconAd;
import com.dhcw.sdk.BDAdvanceInteractionAd;
import com.dhcw.sdk.BDAdvanceInteractionListener;
import com.dhcw.sdk.BDAdvanceRewardAd;
import com.dhcw.sdk.BDAdvanceRewardListener;
import com.dhcw.sdk.BDInitListener;
import com.dhcw.sdk.manager.BDAdvanceConfig;
import com.dhcw.sdk.manager.BDManager;

import java.util.HashMap;
import java.util.Map;

import app.events2.IdentityStore;
import app.events2.SdkFacade;

public class AdManager {

    /**
     * Main-thread handler that schedules the identity-binding retries, so bindRetryTask always
     * runs on the UI looper.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final String tag = Strings.StringDecoder.decode(new byte[]{}, "");

    /**
     * Set only by the SDK init listener. It gates both ad loaders, the floating-ad calls and
     * hideFloatAd, so nothing loads before the SDK reports success.
     */
    private boolean initialized = false;

    private static AdManager instance;

    private Activity activity;

    /**
     * Paired flags per ad type: loaded means an ad is ready to show, loading blocks a second load
     * request, and showing blocks reloading while an ad is on screen.
     */
    private boolean rewardLoaded = false;
    private boolean interactionLoaded = false;

    private boolean rewardLoading = false;
    private boolean rewardShowing = false;

    /**
     * One overlay container and one inner view are shared by every float slot, so all slots draw
     * into the same area and use the same visibility.
     */
    private FrameLayout floatContainer = null;
    private FrameLayout floatView = null;

    private boolean interactionLoading = false;
    private boolean interactionShowing = false;

    /**
     * App-supplied listeners that receive forwarded SDK callbacks. Either may be null, and every
     * forward checks for that.
     */
    private BDAdvanceInteractionListener interactionListener;
    private BDAdvanceRewardListener rewardListener;

    private BDAdvanceInteractionAd interactionAd;
    private BDAdvanceRewardAd rewardAd;

    private String interactionPosId = "";
    private String rewardPosId = "";

    /**
     * Per-slot cache of floating-icon ads, created lazily by loadFloatAd, so a repeated slot id
     * reloads its existing ad instead of building a new one.
     */
    private Map<String, BDAdvanceFloatIconAd> floatIconAds;

    /**
     * Application context, not an activity, is kept for SDK init and identity binding, so those
     * calls do not hold a screen alive.
     */
    private Context appContext;

    private String userId = "";

    private AdShowCallback floatCallback;

    /**
     * Static retry counter for bindRetryTask. It is never reset, so the limit applies across all
     * init calls in the process.
     */
    private static int retryCount = 0;

    // Binds the device identity once it becomes available, retrying every 2s for up to 8 attempts.
    private final Runnable bindRetryTask = new Runnable() {
        @Override
        public void run() {
            // The counter is bumped before the check. Starting from 0, runs one to seven look up
            // the identity, and the eighth run returns at once without posting again.
            retryCount++;
            if (retryCount >= 8) {
                return;
            }
            String idfa = IdentityStore.getUserId();
            if (!TextUtils.isEmpty(idfa)) {
                Strings.StringDecoder.decode(new byte[]{}, "");
                Strings.StringDecoder.decode(new byte[]{}, "");
                // Binds the stored user id together with a prefixed identity string, then stops,
                // because no further post is made.
                BDManager.getStance().bindUserData(appContext, userId, Strings.StringDecoder.decode(new byte[]{}, "") + idfa);
            } else {
                mainHandler.postDelayed(bindRetryTask, 2000L);
            }
        }
    };

    /**
     * Lazily creates the single instance on first use. The private constructor forces every caller
     * through this method.
     */
    public static AdManager getInstance() {
        if (instance == null) instance = new AdManager();
        return instance;
    }

    private AdManager() {
    }

    /**
     * Starts an interstitial load only when all guards pass, in order: SDK initialized, a usable
     * position id, no load in flight, an activity set, network reachable, and no ad on screen. Any
     * failing guard returns silently without retrying.
     */
    private void loadInteractionAd() {
        if (!initialized) return;
        // Rejects an empty id or one equal to the decoded constant, which is the same constant
        // setInteractionPosId refuses to store.
        if (TextUtils.isEmpty(interactionPosId) || TextUtils.equals(interactionPosId, Strings.StringDecoder.decode(new byte[]{}, ""))) {
            String msg = Strings.StringDecoder.decode(new byte[]{}, "") + interactionPosId;
            return;
        }
        if (interactionLoading) return;
        if (activity == null) {
            Strings.StringDecoder.decode(new byte[]{}, "");
            return;
        }
        if (!isNetworkAvailable(activity)) {
            Strings.StringDecoder.decode(new byte[]{}, "");
            return;
        }
        if (interactionShowing) return;
        // Flags are set before the SDK object is built, so a re-entrant call during construction
        // hits the interactionLoading guard.
        interactionLoading = true;
        interactionLoaded = false;
        // The ad is bound to the activity current at load time. A later setActivity does not
        // rebind an ad that is already loaded.
        interactionAd = new BDAdvanceInteractionAd(activity, interactionPosId);
        interactionAd.setBdAdvanceInteractionListener(new BDAdvanceInteractionListener() {
            @Override
            public void onAdClicked() {
                if (interactionListener != null) interactionListener.onAdClicked();
                trackEvent(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""), interactionPosId, Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""), 0, "", "", Strings.StringDecoder.decode(new byte[]{}, ""), interactionPosId);
            }

            @Override
            public void onAdClose() {
                // Closing clears every flag first, so the immediate loadInteractionAd call passes
                // its guards and preloads the next ad.
                if (interactionListener != null) interactionListener.onAdClose();
                interactionLoading = false;
                interactionShowing = false;
                interactionLoaded = false;
                loadInteractionAd();
                trackEvent(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""), interactionPosId, Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""), 0, "", "", Strings.StringDecoder.decode(new byte[]{}, ""), interactionPosId);
            }

            @Override
            public void onAdShow() {
                // Clearing loaded on show keeps showInteractionAd from showing the same ad twice
                // while it is on screen.
                interactionShowing = true;
                interactionLoaded = false;
                if (interactionListener != null) interactionListener.onAdShow();
                trackEvent(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""), interactionPosId, Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""), 0, "", "", Strings.StringDecoder.decode(new byte[]{}, ""), interactionPosId);
            }

            @Override
            public void onAdFailed(int code, String msg) {
                // Failure only resets the flags. Unlike the reward path, it is not forwarded to
                // interactionListener, and no reload is scheduled; the next setActivity or close
                // triggers one.
                interactionLoading = false;
                interactionLoaded = false;
                Strings.StringDecoder.decode(new byte[]{}, "");
                String er = Strings.StringDecoder.decode(new byte[]{}, "") + code + Strings.StringDecoder.decode(new byte[]{}, "") + msg;
            }

            @Override
            public void onDeeplinkCallback(boolean b) {

            }

            @Override
            public void onAdSuccess() {
                // Success marks the ad ready; showInteractionAd checks interactionLoaded before
                // calling showAd.
                interactionLoading = false;
                interactionLoaded = true;
                if (interactionListener != null)
                    interactionListener.onAdSuccess();
            }
        });
        interactionAd.loadAD();
    }

    private Activity lastActivity;

    /**
     * On success it sets initialized and starts both loaders, which still return early until
     * setActivity has supplied an activity. On error it leaves initialized false, so a later init
     * call retries.
     */
    private void initSdk() {
        BDManager.getStance().init(appContext, userId, new BDInitListener() {
            @Override
            public void onError(int type, String msg) {
                Strings.StringDecoder.decode(new byte[]{}, "");
                Strings.StringDecoder.decode(new byte[]{}, "");
                initialized = false;
            }

            @Override
            public void onSuccess() {
                Strings.StringDecoder.decode(new byte[]{}, "");
                Strings.StringDecoder.decode(new byte[]{}, "");
                initialized = true;
                loadInteractionAd();
                loadRewardAd();
            }
        });
    }

    /**
     * Same guard order as loadInteractionAd. Here rewardLoading stays true after onAdLoad and is
     * cleared only by show, close, failure or play completion, so a ready, unshown ad blocks any
     * new reward load.
     */
    private void loadRewardAd() {
        if (!initialized) return;
        if (TextUtils.isEmpty(rewardPosId) || TextUtils.equals(rewardPosId, Strings.StringDecoder.decode(new byte[]{}, ""))) {
            return;
        }
        if (rewardLoading) return;
        if (activity == null) return;
        if (!isNetworkAvailable(activity)) {
            Strings.StringDecoder.decode(new byte[]{}, "");
            return;
        }
        if (rewardShowing) return;
        rewardLoading = true;
        rewardAd = new BDAdvanceRewardAd(activity, rewardPosId);
        rewardAd.setBdAdvanceRewardListener(new BDAdvanceRewardListener() {
            @Override
            public void onAdClicked() {
                if (rewardListener != null) rewardListener.onAdClicked();
                trackEvent(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""), rewardPosId, Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""), 0, "", "", Strings.StringDecoder.decode(new byte[]{}, ""), rewardPosId);
            }

            @Override
            public void onAdClose() {
                // Flags are reset before the app listener and the reload, so a listener that calls
                // showRewardAd sees loaded false, and loadRewardAd can start the next ad.
                rewardShowing = false;
                rewardLoading = false;
                rewardLoaded = false;
                if (rewardListener != null) rewardListener.onAdClose();
                loadRewardAd();
                trackEvent(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""), rewardPosId, Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""), 0, "", "", Strings.StringDecoder.decode(new byte[]{}, ""), rewardPosId);
            }

            @Override
            public void onAdShow() {
                Strings.StringDecoder.decode(new byte[]{}, "");
                Strings.StringDecoder.decode(new byte[]{}, "");
                rewardShowing = true;
                rewardLoading = false;
                rewardLoaded = false;
                if (rewardListener != null) rewardListener.onAdShow();
                trackEvent(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""), rewardPosId, Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""), 0, "", "", Strings.StringDecoder.decode(new byte[]{}, ""), rewardPosId);
            }

            @Override
            public void onAdFailed(int code, String msg) {
                rewardLoading = false;
                rewardLoaded = false;
                // Failure is forwarded to rewardListener with the SDK's code and message, but no
                // reload is made here.
                if (rewardListener != null) rewardListener.onAdFailed(code, msg);
                Strings.StringDecoder.decode(new byte[]{}, "");
                String er = Strings.StringDecoder.decode(new byte[]{}, "") + code + Strings.StringDecoder.decode(new byte[]{}, "") + msg;
            }

            @Override
            public void onDeeplinkCallback(boolean b) {

            }

            @Override
            public void onAdLoad() {
                // Only sets loaded. rewardLoading is left true, which is why setActivity will not
                // start another reward load while this one waits.
                rewardLoaded = true;

            }

            @Override
            public void onReward() {
                if (rewardListener != null) rewardListener.onReward();
                trackEvent(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""), rewardPosId, Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""), 0, "", "", Strings.StringDecoder.decode(new byte[]{}, ""), rewardPosId);
            }

            @Override
            public void onPlayCompleted() {
                // Play completion releases the loading flag early, so another load could start
                // while the ad is still marked showing. loadRewardAd's rewardShowing guard still
                // blocks that load.
                rewardLoading = false;
                if (rewardListener != null) rewardListener.onPlayCompleted();
            }
        });
        rewardAd.loadAD();
    }

    /**
     * The result comes only from the shared container's visibility, not from slotId, so every slot
     * reports the same value.
     */
    public boolean isFloatViewShowing(String slotId) {
        boolean result = false;
        try {
            if (floatContainer != null && floatContainer.getVisibility() == View.VISIBLE) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String msg = Strings.StringDecoder.decode(new byte[]{}, "") + result
                + Strings.StringDecoder.decode(new byte[]{}, "") + slotId;
        return result;
    }

    /**
     * An empty id or the decoded constant is ignored and the previous id is kept. Setting an id
     * does not start a load; that waits for setActivity or SDK init success.
     */
    public AdManager setInteractionPosId(String id) {
        if (TextUtils.isEmpty(id) || TextUtils.equals(Strings.StringDecoder.decode(new byte[]{}, ""), id)) {
            return this;
        }
        interactionPosId = id;
        return this;
    }

    public void showInteractionAd(Activity activity) {
        String msg;
        try {
            msg = Strings.StringDecoder.decode(new byte[]{7, 86, 66, 80, 5, 82, 16, 23, 17, 24, 21, 91, 11, 64, 120, 86, 18, 86, 22, 68, 69, 81, 18, 90, 5, 91, 112, 92, 70, 19, 5, 83, 99, 93, 7, 87, 29, 13}, "") + isInteractionLoaded() + Strings.StringDecoder.decode(new byte[]{}, "") + (interactionAd == null);
            // Shows only an ad that reported onAdSuccess and has not yet been shown. Any SDK
            // exception is printed and swallowed.
            if (isInteractionLoaded() && interactionAd != null) {
                interactionAd.showAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the whole shared container, which hides every slot at once. Cached ads are kept, and
     * it does nothing before initialization.
     */
    public void hideFloatAd(String slotId) {
        String msg = Strings.StringDecoder.decode(new byte[]{}, "") + slotId;
        try {
            if (!initialized) return;
            if (floatContainer != null) {
                floatContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same filtering as setInteractionPosId. A rejected id leaves the current reward id in place.
     */
    public AdManager setRewardPosId(String id) {
        if (TextUtils.isEmpty(id) || TextUtils.equals(Strings.StringDecoder.decode(new byte[]{}, ""), id)) {
            return this;
        }
        rewardPosId = id;
        return this;
    }

    /**
     * Entry point. It needs a non-empty user id, which is passed to both SDK init and identity
     * binding.
     */
    public void init(Application application, String userIdFromApp) {
        if (TextUtils.isEmpty(userIdFromApp) || TextUtils.equals(userIdFromApp, Strings.StringDecoder.decode(new byte[]{}, ""))) {
            Strings.StringDecoder.decode(new byte[]{}, "");
            return;
        }
        // Re-runs setup while the SDK or this manager is not yet initialized, so a second init
        // before onSuccess calls initSdk again and may post another retry task.
        if (!BDManager.getStance().issInit() || !initialized) {
            this.appContext = application.getApplicationContext();
            this.userId = userIdFromApp;

            String idfa = IdentityStore.getUserId();
            // Debug is switched off before init, so the setting is already in place when the SDK
            // starts.
            BDAdvanceConfig.getInstance().setDebug(false);
            initSdk();
            // An identity that is not yet available is polled through bindRetryTask every 2000 ms;
            // otherwise binding happens right away.
            if (TextUtils.isEmpty(idfa)) {
                mainHandler.postDelayed(bindRetryTask, 2000L);
            } else {
                BDManager.getStance().bindUserData(appContext, userId, Strings.StringDecoder.decode(new byte[]{}, "") + idfa);
            }
        }
    }

    public void showRewardAd() {

         new StringBuilder().append(Strings.StringDecoder.decode(new byte[]{}, "")).append(isRewardLoaded()).append(Strings.StringDecoder.decode(new byte[]{}, "")).append(interactionAd == null).toString();
        // Shows only a reward ad that reported onAdLoad and has not been shown or closed since.
        if (isRewardLoaded()) {
            if (rewardAd != null) rewardAd.showAd();
        }
    }

    /**
     * Takes a null activity too. The loaders then return at their activity check, so clearing the
     * activity stops new loads without failing.
     */
    public void setActivity(Activity activity) {
        if (activity != null) {
            String msg = Strings.StringDecoder.decode(new byte[]{}, "") + activity.getClass().getSimpleName();
        }
        this.activity = activity;
        lastActivity = activity;
        // Each loader is started only when its own load is not already in flight, so calling this
        // on every screen change does not stack requests.
        if (!interactionLoading) {
            loadInteractionAd();
        }
        if (!rewardLoading) {
            loadRewardAd();
        }
    }

    /**
     * Builds the overlay the first time, then reuses it. Size and margins apply to the inner view:
     * they are set at creation and rewritten on later calls, so the latest request wins for all
     * slots.
     */
    private void showFloatContainer(Activity reqActivity, String slotId, int widthPixels, int heightPixels, int leftMarginPixels, int topMarginPixels) {
        if (floatContainer == null) {
            floatContainer = new FrameLayout(reqActivity);
            floatContainer.setBackgroundColor(Color.TRANSPARENT);
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // addContentView puts the container under the activity's android.R.id.content view;
            // the later parent check compares against that same view.
            reqActivity.addContentView(floatContainer, flp);
        }
        if (floatView == null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(widthPixels, heightPixels);
            lp.topMargin = topMarginPixels;
            lp.leftMargin = leftMarginPixels;
            floatView = new FrameLayout(reqActivity);
            floatContainer.addView(floatView, lp);
        } else {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) floatView.getLayoutParams();
            lp.width = widthPixels;
            lp.height = heightPixels;
            lp.topMargin = topMarginPixels;
            lp.leftMargin = leftMarginPixels;
            floatView.setLayoutParams(lp);
        }

        if (floatContainer.getVisibility() != View.VISIBLE) {
            floatContainer.setVisibility(View.VISIBLE);
        }

        // Move the container over when it is not in the requesting activity's content.
        if (floatContainer.getParent() != null && floatContainer.getParent() != reqActivity.findViewById(android.R.id.content)) {
            ((ViewGroup) floatContainer.getParent()).removeView(floatContainer);
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            reqActivity.addContentView(floatContainer, flp);
        }

        // The inner view is passed on, so the SDK renders into it and onAdShow can report its
        // current layout.
        loadFloatAd(reqActivity, slotId, floatView, widthPixels, heightPixels, leftMarginPixels, topMarginPixels);

        // Recorded so float callbacks and getLastActivity report the screen that last asked for a
        // float.
        lastActivity = reqActivity;
    }

    /**
     * Returns whichever activity was set last by setActivity or by a float request.
     */
    public Activity getLastActivity() {
        return lastActivity;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static boolean isNetworkAvailable(Context context) {
        try {
            // The service name is decoded at runtime, and the result is cast to
            // ConnectivityManager; a null manager is treated as offline.
            ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Strings.StringDecoder.decode(new byte[]{}, ""));
            if (null == conMgr) {
                return false;
            }

            NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
            if (networkInfo == null) {
                return false;
            }
            if (!networkInfo.isAvailable()) {
                return false;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On API 21+ VPN entries are skipped. Example: if only a VPN reports CONNECTED,
                // the loop finds nothing and the method returns false.
                for (Network network : conMgr.getAllNetworks()) {
                    NetworkInfo networkInfo0 = conMgr.getNetworkInfo(network);
                    if (null != networkInfo0) {
                        if (networkInfo0.getType() != ConnectivityManager.TYPE_VPN) {
                            if (networkInfo0.getState().equals(NetworkInfo.State.CONNECTED)) {
                                return true;
                            }
                        }
                    }
                }
            } else {
                // Before API 21 any connected entry is enough, with no VPN filtering.
                NetworkInfo[] info = conMgr.getAllNetworkInfo();
                if (null == info) {
                    return false;
                }
                for (int i = 0; i < info.length; ++i) {
                    if (info[i].isConnected()) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isRewardLoaded() {
        return rewardLoaded;
    }

    public boolean isInteractionLoaded() {
        return interactionLoaded;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInteractionListener(BDAdvanceInteractionListener l) {
        this.interactionListener = l;
    }

    public void setRewardListener(BDAdvanceRewardListener l) {
        this.rewardListener = l;
    }

    public void setFloatCallback(AdShowCallback cb) {
        this.floatCallback = cb;
    }

    /**
     * Requires an activity set through setActivity, even though views are attached to reqActivity.
     * It also needs SDK initialization, and exceptions from view work are printed, not thrown.
     */
    public void showFloatAd(Activity reqActivity, String slotId, int widthPixels, int heightPixels, int leftMarginPixels, int topMarginPixels) {
        if (activity == null) {
            return;
        }
        String msg = Strings.StringDecoder.decode(new byte[]{}, "") + slotId + " " + widthPixels + " " + heightPixels + " " + leftMarginPixels + " " + topMarginPixels;
        try {
            if (!initialized) return;
            showFloatContainer(reqActivity, slotId, widthPixels, heightPixels, leftMarginPixels, topMarginPixels);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A known slot reloads its cached ad, which stays bound to the activity and view it was
     * created with. A new slot gets an ad bound to floatViewLayout and is cached after loadAd is
     * called.
     */
    private void loadFloatAd(Activity reqActivity, String slotId, FrameLayout floatViewLayout, int widthPixels, int heightPixels, int leftMarginPixels, int topMarginPixels) {
        if (this.floatIconAds == null) {
            this.floatIconAds = new HashMap<>();
        }
        if (this.floatIconAds.containsKey(slotId)) {
            BDAdvanceFloatIconAd floatIconAd = floatIconAds.get(slotId);
            // A null entry for a present key is skipped, so that slot is never rebuilt.
            if (floatIconAd != null) {
                floatIconAd.loadAd();
            }
        } else {
            BDAdvanceFloatIconAd floatIconAd = new BDAdvanceFloatIconAd(reqActivity, floatViewLayout, slotId);
            floatIconAd.setBdAdvanceFloatIconListener(new FloatIconListener(slotId) {
                @Override
                public void onDeeplinkCallback(boolean b) {

                }

                @Override
                public void onActivityClosed() {
                    trackEvent(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""), getSlotId(), Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""), 0, "", "", Strings.StringDecoder.decode(new byte[]{}, ""), slotId);
                }

                @Override
                public void onAdClicked() {
                    trackEvent(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""), getSlotId(), Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""), 0, "", "", Strings.StringDecoder.decode(new byte[]{}, ""), slotId);
                }

                @Override
                public void onAdShow() {
                    Strings.StringDecoder.decode(new byte[]{}, "");
                    Strings.StringDecoder.decode(new byte[]{}, "");
                    trackEvent(Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""), getSlotId(), Strings.StringDecoder.decode(new byte[]{}, ""), Strings.StringDecoder.decode(new byte[]{}, ""), 0, "", "", Strings.StringDecoder.decode(new byte[]{}, ""), slotId);
                    // Reports success with the inner view's layout at callback time and the
                    // current lastActivity, not the values of the original request.
                    if (floatCallback != null) {
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) floatViewLayout.getLayoutParams();
                        floatCallback.onAdShow(lastActivity, slotId, true, lp.width, lp.height, lp.leftMargin, lp.topMargin);
                    }
                }

                @Override
                public void onAdFailed(int code, String msg) {
                    Strings.StringDecoder.decode(new byte[]{}, "");
                     new StringBuilder().append(Strings.StringDecoder.decode(new byte[]{}, "")).append(code).append(Strings.StringDecoder.decode(new byte[]{}, "")).append(msg).toString();
                    // Failure uses the same callback with false, so the app gets one result per
                    // load attempt whether it shows or fails.
                    if (floatCallback != null) {
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) floatViewLayout.getLayoutParams();
                        floatCallback.onAdShow(lastActivity, slotId, false, lp.width, lp.height, lp.leftMargin, lp.topMargin);
                    }
                }
            });
            floatIconAd.loadAd();
            floatIconAds.put(slotId, floatIconAd);
        }
    }

    /**
     * Passes all ten arguments unchanged to SdkFacade. Every call in this class passes price 0 and
     * empty win key and value.
     */
    private void trackEvent(String action, String category, String pageName, String adType, String adSlotId, double price, String winAdKey, String winAdValue, String advUserId, String advTrackEventId) {
        SdkFacade.trackRevenueDetailed(action, category, pageName, adType, adSlotId, price, winAdKey, winAdValue, advUserId, advTrackEventId);
    }

}
