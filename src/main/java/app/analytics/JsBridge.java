/*
 * Static entry points for the game's JavaScript layer, forwarding each call to ad, analytics,
 * event-tracking, vibration, locale and device-info helpers. Many calls wrap their work in a
 * Runnable posted to AppHub's handler, so the work happens later on that handler's thread and the
 * JavaScript call returns at once. Getters and readiness checks answer synchronously on the
 * caller's thread. Callback variants take an opaque JavaScript callback object and return their
 * answer through ExportJavaFunction.CallBackToJS. The class keeps no state besides its log tag;
 * shared state lives in singletons such as AdManager, AnalyticsFacade and RequestTask, and the
 * campaign starters configure RequestTask before enableAndDelayInit schedules SDK start-up.
 */
package app.analytics;

import android.text.TextUtils;
import android.util.Log;

import app.events2.IdentityStore;
import app.events2.SdkFacade;
import app.launcher.AnalyticsFacade;
import app.util.AppHelper;
import app.util.DeviceInfo;
import app.util.EventTracker;
import app.util.LoadingOverlay;
import app.util.PackageUtil;
import app.util.VibratorUtil;

import codec.StringCodec;

import com.appsflyer.AppHub;
import com.appsflyer.l_2;
import com.appsflyer.m_2;
import com.appsflyer.BuildSwitches;
import com.appsflyer.ad.AdManager;
import com.appsflyer.netopt.netopt.NetOptCtrl;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.json.JSONObject;

import ads.AdManager2;

public class JsBridge {
    /**
     * Computed once when the class loads; used as the tag for the Log.e calls in sendData and
     * sendIntMap and returned by getLogTag.
     */
    private static String logTag = StringCodec.decode(new byte[]{}, "");

    public static void setUserId(String str) {
        StringCodec.decode(new byte[]{}, "");
        AnalyticsFacade.getInstance().setUserId(str);
    }

    /**
     * Parses str as a JSON object, reads an array under a fixed key and casts each element to
     * Integer. A failure at any point is printed and swallowed, and fetchItems still runs with
     * whatever was collected so far. For example, with elements 4 and 2.5, the 4 is added, the
     * Double 2.5 throws ClassCastException, and fetchItems receives just [4]. A malformed string
     * gives an empty list.
     */
    public static void setPermissions(String str) {
        StringCodec.decode(new byte[]{}, "");
        List<Integer> arrayList = new ArrayList<>();
        try {
            JSONArray jSONArray = new JSONObject(str).getJSONArray(StringCodec.decode(new byte[]{85, 94, 88, 4, 60, 15, 82, 66}, ""));
            for (int i9 = 0; i9 < jSONArray.length(); i9++) {
                arrayList.add((Integer) jSONArray.get(i9));
            }
        } catch (Exception e9) {
            e9.printStackTrace();
        }
        AnalyticsFacade.getInstance().fetchItems(arrayList);
    }

    /**
     * Runs isAdReady on the handler, and its boolean never reaches the caller; hasAd or
     * callbackIsAdReady return the answer.
     */
    public static void checkAdReadyAsync(String str) {
        StringCodec.decode(new byte[]{}, "");
        AppHub.getHandler().post(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().isAdReady(str);
            }
        });
    }

    public static void requestAd(String str) {
        StringCodec.decode(new byte[]{}, "");
        AppHub.getHandler().post(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().loadAdConfig(str);
            }
        });
    }

    public static void sendAttribution(String str) {
        StringCodec.decode(new byte[]{}, "");
        com.appsflyer.b.a(str);
    }

    public static void removeAdItem(String str) {
        StringCodec.decode(new byte[]{}, "");
        AdManager.getInstance().logShowEvent(str);
    }

    /**
     * Everything happens on the handler, where two gates are checked in order before an
     * interstitial is shown: a sampling check against the configured sample rate, then a cooldown.
     */
    public static void showAdWithCooldown(String str) {
        StringCodec.decode(new byte[]{}, "");
        AppHub.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!AppHelper.isAllowed(AnalyticsFacade.getInstance().getSampleRate())) {
                    getLogTag();
                    StringCodec.decode(new byte[]{}, "");
                    return;
                }
                // Respect the configured minimum interval (in seconds) since the last show
                if (new Date().getTime() - AdManager2.getInstance().getLastShowTime() < AnalyticsFacade.getInstance().getDelay() * 1000.0F) {
                    getLogTag();
                    StringCodec.decode(new byte[]{}, "");
                    return;
                }
                // Reached only after both gates pass. The cooldown reads its last show time from
                // AdManager2, while the show itself goes through AdManager. With a delay of 30 the
                // threshold is 30000 ms, so a call 20000 ms after the last show is skipped and one
                // 31000 ms after goes through.
                AdManager.getInstance().showInterstitial(str);
            }
        });
    }

    /**
     * The request event is logged before the readiness check, so each attempt is recorded even
     * when no ad is ready. true means a show was queued on the handler, not that it has already
     * appeared. false means nothing was posted.
     */
    public static boolean showAdIfReady(String str) {
        StringCodec.decode(new byte[]{}, "");
        AdManager.getInstance().logRequestEvent(str);
        if (AdManager.getInstance().isAdReady(str)) {
            AppHub.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    AdManager.getInstance().showOrLoadAd(str);
                }
            });
            return true;
        }
        return false;
    }

    public static void triggerAd(String str) {
        StringCodec.decode(new byte[]{}, "");
        AppHub.getHandler().post(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().showRewarded(str);
            }
        });
    }

    public static void logMessage(String str) {
        StringCodec.decode(new byte[]{}, "");
        AnalyticsFacade.getInstance().applySession(str);
    }

    static String getLogTag() {
        return logTag;
    }

    /**
     * Reports isAdLoaded to the callback. hasAd and callbackIsAdReady both report isAdReady
     * instead, so the two kinds of answer can differ for the same placement.
     */
    public static void callbackHasAd(Object obj, String str) {
        StringCodec.decode(new byte[]{}, "");
        ExportJavaFunction.CallBackToJS(obj, StringCodec.decode(new byte[]{}, ""), AdManager.getInstance().isAdLoaded(str));
    }

    public static void callbackIsAdReady(Object obj, String str) {
        StringCodec.decode(new byte[]{}, "");
        ExportJavaFunction.CallBackToJS(obj, StringCodec.decode(new byte[]{}, ""), AdManager.getInstance().isAdReady(str));
    }

    /**
     * Only destroys the ads on the handler; nothing in this method loads new ones.
     */
    public static void refreshAds() {
        StringCodec.decode(new byte[]{}, "");
        AppHub.getHandler().post(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().destroyAds();
            }
        });
    }

    public static void postEvent(String str, String str2) {
        StringCodec.decode(new byte[]{}, "");
        AppHub.getHandler().post(new Runnable() {
            @Override
            public void run() {
                EventTracker.logEventWithValue(AppHub.getApplication(), str, str2);
            }
        });
    }

    /**
     * str2 is parsed at once on the caller's thread. If parseJsonToMap gives null, nothing is
     * posted and the event is dropped without a log line.
     */
    public static void postEventWithParams(String str, String str2) {
        StringCodec.decode(new byte[]{}, "");
        Map<String, String> parseJsonToMap = AppHelper.parseJsonToMap(str2);
        if (parseJsonToMap != null) {
            AppHub.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    EventTracker.logEventWithParams(AppHub.getApplication(), str, parseJsonToMap);
                }
            });
        }
    }

    public static void setAdParam(String str, String str2) {
        StringCodec.decode(new byte[]{}, "");
        SdkFacade.setEndpoints(str, str2);
    }

    public static boolean isFeatureEnabled(String str) {
        return AnalyticsFacade.getInstance().isFeatureEnabled(str);
    }

    public static boolean isAdLoaded(String str) {
        StringCodec.decode(new byte[]{}, "");
        return AdManager.getInstance().isAdLoaded(str);
    }

    public static boolean hasAd(String str) {
        StringCodec.decode(new byte[]{}, "");
        return AdManager.getInstance().isAdReady(str);
    }

    /**
     * initRequested is set synchronously, before anything is scheduled, so readers of RequestTask
     * see it at once. About 10 ms later, on the handler, the loading overlay is hidden, the
     * session is started and then the SDK is initialized with the application, in that order.
     */
    public static void enableAndDelayInit(String str) {
        StringCodec.decode(new byte[]{}, "");
        RequestTask.getInstance().initRequested = true;
        AppHub.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LoadingOverlay.getInstance().hide();
                SessionStarter.getInstance().start();
                AnalyticsFacade.getInstance().initSdk(AppHub.getApplication());
            }
        }, 10L);
    }

    /**
     * Uses the one-argument purchase overload; setProperty uses the two-argument one.
     */
    public static void initSession(String str) {
        String message = StringCodec.decode(new byte[]{}, "") + str;
        AnalyticsFacade.getInstance().purchase(str);
    }

    /**
     * Same as dispatchAd with the flag false.
     */
    public static void loadAd(String str) {
        dispatchAd(str, false);
    }

    /**
     * Returns the same elapsed time as getTimestamp, widened to float. A float holds integers
     * exactly only up to 16,777,216, so larger values come back rounded.
     */
    public static float getDuration() {
        StringCodec.decode(new byte[]{}, "");
        return AnalyticsFacade.getInstance().getElapsedTime();
    }

    public static long getTimestamp() {
        StringCodec.decode(new byte[]{}, "");
        return AnalyticsFacade.getInstance().getElapsedTime();
    }

    /**
     * The activity is read from RequestTask at call time. Any exception from the call is printed
     * and swallowed, so the JavaScript side never sees an error.
     */
    public static void flushQueue() {
        StringCodec.decode(new byte[]{}, "");
        try {
            l_2.b(RequestTask.getInstance().getActivity());
        } catch (Exception e9) {
            e9.printStackTrace();
        }
    }

    /**
     * Cancels any running vibration, on the handler.
     */
    public static void clearCache() {
        AppHub.getHandler().post(new Runnable() {
            @Override
            public void run() {
                VibratorUtil.cancelVibration(AppHub.getApplication());
            }
        });
    }

    public static void removeAd(String str) {
        String message = StringCodec.decode(new byte[]{}, "") + str;
        AppHub.getHandler().post(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().removeCustomData(str);
            }
        });
    }

    public static void pauseAd(String str) {
        String message = StringCodec.decode(new byte[]{}, "") + str;
        AppHub.getHandler().post(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().logFatal(str);
            }
        });
    }

    /**
     * Asks AdManager.shouldLog synchronously and returns its answer unchanged.
     */
    public static boolean verifyAd(String str) {
        String message = StringCodec.decode(new byte[]{}, "") + str;
        boolean shouldLog = AdManager.getInstance().shouldLog(str);
        String resultMessage = StringCodec.decode(new byte[]{}, "") + shouldLog;
        return shouldLog;
    }

    /**
     * Synchronous counterpart asking AdManager.canLog.
     */
    public static boolean checkAd(String str) {
        String message = StringCodec.decode(new byte[]{}, "") + str;
        return AdManager.getInstance().canLog(str);
    }

    public static void resumeAd(String str) {
        String message = StringCodec.decode(new byte[]{}, "") + str;
        AppHub.getHandler().post(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().logNotice(str);
            }
        });
    }

    public static void cancelAd(String str) {
        String message = StringCodec.decode(new byte[]{}, "") + str;
        AppHub.getHandler().post(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().logToContext(str);
            }
        });
    }

    public static void sendSignal(String str) {
        StringCodec.decode(new byte[]{}, "");
        AppHub.getHandler().post(new Runnable() {
            @Override
            public void run() {
                EventTracker.logEvent(AppHub.getApplication(), str);
            }
        });
    }

    /**
     * The current activity and the user id are read when the Runnable runs, not when this method
     * is called.
     */
    public static void updateDeviceInfo(String str) {
        StringCodec.decode(new byte[]{}, "");
        AppHub.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Falls back to this app's own package when none is given
                String packageName = TextUtils.isEmpty(str) ? PackageUtil.getPackageName(AppHub.getApplication()) : str;
                AppHelper.openStorePage(RequestTask.getInstance().getActivity(), packageName, AnalyticsFacade.getInstance().getUserId());
            }
        });
    }

    /**
     * Opens str with the activity current when the Runnable runs.
     */
    public static void sendCallback(String str) {
        String message = StringCodec.decode(new byte[]{}, "") + str;
        AppHub.getHandler().post(new Runnable() {
            @Override
            public void run() {
                AppHelper.openLink(RequestTask.getInstance().getActivity(), str);
            }
        });
    }

    /**
     * configure runs synchronously with an empty third argument, before the delayed init is
     * scheduled. startCampaignWithArgs is the same but passes its own third argument.
     */
    public static void startCampaign(String str, int i9, String str2) {
        RequestTask.getInstance().configure(i9, str2, "");
        enableAndDelayInit(str2);
    }

    /**
     * Returns the user id from IdentityStore.
     */
    public static String getSdkVersion() {
        String message = StringCodec.decode(new byte[]{}, "") + IdentityStore.getUserId();
        return IdentityStore.getUserId();
    }

    /**
     * false whenever the build switch is off; otherwise it is whatever NetOptCtrl reports as a
     * successful use.
     */
    public static boolean isNetOptUsed() {
        boolean z9 = false;
        if (BuildSwitches.isNetOptEnabled()) {
            z9 = NetOptCtrl.getInstance().isSuccessUsed();
        }
        String message = StringCodec.decode(new byte[]{}, "") + z9;
        return z9;
    }

    public static void sendError(String str) {
        String message = StringCodec.decode(new byte[]{}, "") + str;
        AppHub.getHandler().post(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().setCustomData(str);
            }
        });
    }

    /**
     * Same as sendDispatch with the flag false.
     */
    public static void sendMessage(String str, String str2) {
        sendDispatch(str, str2, false);
    }

    /**
     * Sends AnalyticsFacade's user name, the same value getSessionId returns.
     */
    public static void callbackDeviceId(Object obj) {
        StringCodec.decode(new byte[]{}, "");
        String userName = AnalyticsFacade.getInstance().getUserName();
        ExportJavaFunction.CallBackToJS(obj, StringCodec.decode(new byte[]{}, ""), userName);
    }

    public static String getUserId() {
        StringCodec.decode(new byte[]{}, "");
        String d9 = m_2.d();
        String message = StringCodec.decode(new byte[]{}, "") + d9;
        return d9;
    }

    public static String getSessionId() {
        StringCodec.decode(new byte[]{}, "");
        String userName = AnalyticsFacade.getInstance().getUserName();
        String message = StringCodec.decode(new byte[]{}, "") + userName;
        return userName;
    }

    /**
     * Same readiness value that callbackIsActive sends back through a callback.
     */
    public static boolean isSessionActive() {
        StringCodec.decode(new byte[]{}, "");
        boolean isReady = AnalyticsFacade.getInstance().isReady();
        String message = StringCodec.decode(new byte[]{}, "") + isReady;
        return isReady;
    }

    /**
     * Calls fetchConfig synchronously on the caller's thread.
     */
    public static void stopSession() {
        StringCodec.decode(new byte[]{}, "");
        AnalyticsFacade.getInstance().fetchConfig();
    }

    public static void dismissAd(String str) {
        StringCodec.decode(new byte[]{}, "");
        AppHub.getHandler().post(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().logEvent(str);
            }
        });
    }

    public static void markAdShown(String str) {
        StringCodec.decode(new byte[]{}, "");
        AppHub.getHandler().post(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().logTrace(str);
            }
        });
    }

    public static void startCampaignWithArgs(String str, int i9, String str2, String str3) {
        RequestTask.getInstance().configure(i9, str2, str3);
        enableAndDelayInit(str2);
    }

    /**
     * Passes the int to setAdLimit on the handler.
     */
    public static void setLevel(int i9) {
        StringCodec.decode(new byte[]{}, "");
        AppHub.getHandler().post(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().setAdLimit(i9);
            }
        });
    }

    /**
     * Same as sendData with the flag false.
     */
    public static void sendNotice(String str, String str2) {
        sendData(str, str2, false);
    }

    public static void callbackIsActive(Object obj) {
        StringCodec.decode(new byte[]{}, "");
        boolean isReady = AnalyticsFacade.getInstance().isReady();
        ExportJavaFunction.CallBackToJS(obj, StringCodec.decode(new byte[]{}, ""), isReady);
    }

    /**
     * Same check as isNetworkAvailable, delivered through the callback.
     */
    public static void callbackIsNetworkAvailable(Object obj) {
        StringCodec.decode(new byte[]{}, "");
        boolean connected = DeviceInfo.isNetworkConnected(AppHub.getApplication());
        ExportJavaFunction.CallBackToJS(obj, StringCodec.decode(new byte[]{}, ""), connected);
    }

    public static boolean isNetworkAvailable() {
        StringCodec.decode(new byte[]{}, "");
        return DeviceInfo.isNetworkConnected(AppHub.getApplication());
    }

    /**
     * Sets AdManager's user id to str, on the handler.
     */
    public static void removeCampaign(String str) {
        String message = StringCodec.decode(new byte[]{}, "") + str;
        AppHub.getHandler().post(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().setUserId(str);
            }
        });
    }

    /**
     * Starts from the app resources' locale string, not the JVM default used by getCountry2. A
     * non-empty value has one fixed substring replaced, then is split on a fixed separator, which
     * split treats as a regular expression. When more than two parts result, only parts 0 and 1
     * are kept, joined by a fixed string: three parts a, b, c become a, joiner, b. With two or
     * fewer parts, the string with the substring replaced is returned whole. An empty locale
     * string is returned as it is.
     */
    public static String getLocale() {
        StringCodec.decode(new byte[]{}, "");
        String locale = AppHub.getApplication().getResources().getConfiguration().locale.toString();
        String message = StringCodec.decode(new byte[]{}, "") + locale;
        if (!TextUtils.isEmpty(locale)) {
            locale = locale.replace(StringCodec.decode(new byte[]{}, ""), StringCodec.decode(new byte[]{}, ""));
            String[] parts = locale.split(StringCodec.decode(new byte[]{}, ""));
            if (parts.length > 2) {
                locale = parts[0] + StringCodec.decode(new byte[]{}, "") + parts[1];
            }
        }
        String resultMessage = StringCodec.decode(new byte[]{}, "") + locale;
        return locale;
    }

    /**
     * The request event is logged first. Readiness is sent to the callback before the show is
     * posted, so the JavaScript side gets its answer at once, and the show runs later only when an
     * ad was ready.
     */
    public static void showAdWithCallback(Object obj, String str) {
        StringCodec.decode(new byte[]{}, "");
        AdManager.getInstance().logRequestEvent(str);
        boolean hasValue = AdManager.getInstance().isAdReady(str);
        ExportJavaFunction.CallBackToJS(obj, StringCodec.decode(new byte[]{}, ""), hasValue);
        if (hasValue) {
            AppHub.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    AdManager.getInstance().showOrLoadAd(str);
                }
            });
        }
    }

    /**
     * Returns without tracking when str equals a fixed string. A null str is not caught, because
     * equals(null) is false. Otherwise str is tracked with a constant count of 1 and the flag.
     */
    public static void dispatchAd(String str, boolean z9) {
        String message = StringCodec.decode(new byte[]{}, "") + str + StringCodec.decode(new byte[]{}, "") + z9;
        if (StringCodec.decode(new byte[]{}, "").equals(str)) {
            return;
        }
        SdkFacade.trackLevelChecked(str, 1, z9);
    }

    /**
     * Hands the placement and four ints to logAdPosition on the handler. The other updateRect
     * variants pass the same arguments to different AdManager methods.
     */
    public static void updateRect(String str, int i9, int i10, int i11, int i12) {
        String message = StringCodec.decode(new byte[]{}, "") + str;
        AppHub.getHandler().post(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().logAdPosition(str, i9, i10, i11, i12);
            }
        });
    }

    public static void setUserProperty(String str) {
        String message = StringCodec.decode(new byte[]{}, "") + str;
        AnalyticsFacade.getInstance().reportById(str);
    }

    public static void hideAd(String str) {
        String message = StringCodec.decode(new byte[]{}, "") + str;
        AppHub.getHandler().post(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().logError(str);
            }
        });
    }

    public static void reportEvent(String str) {
        String message = StringCodec.decode(new byte[]{}, "") + str;
        AppHub.getHandler().post(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().applyPreloadConfig(str);
            }
        });
    }

    /**
     * Same early-return guard on str as dispatchAd, but without the try/catch that sendData wraps
     * around the same trackJsonChecked call.
     */
    public static void sendDispatch(String str, String str2, boolean z9) {
        String message = StringCodec.decode(new byte[]{}, "") + str + StringCodec.decode(new byte[]{}, "") + str2
                + StringCodec.decode(new byte[]{}, "") + z9;
        if (StringCodec.decode(new byte[]{}, "").equals(str)) {
            return;
        }
        SdkFacade.trackJsonChecked(str, str2, z9);
    }

    /**
     * Also passes the activity current at run time, read from RequestTask.
     */
    public static void updateRectB(String str, int i9, int i10, int i11, int i12) {
        String message = StringCodec.decode(new byte[]{}, "") + str;
        AppHub.getHandler().post(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().logActivityAdPosition(RequestTask.getInstance().getActivity(), str, i9, i10, i11, i12);
            }
        });
    }

    public static void setProperty(String str, String str2) {
        String message = StringCodec.decode(new byte[]{}, "") + str + StringCodec.decode(new byte[]{}, "") + str2;
        AnalyticsFacade.getInstance().purchase(str, str2);
    }

    /**
     * The map is not copied before posting, so changes the caller makes before the handler runs
     * show up in the event. A null map is dropped.
     */
    public static void postEventMap(String str, Map<String, String> map) {
        StringCodec.decode(new byte[]{}, "");
        if (map != null) {
            AppHub.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    EventTracker.logEventWithParams(AppHub.getApplication(), str, map);
                }
            });
        }
    }

    /**
     * Sends the country from getCountry2 to the callback. callbackCountry sends the elapsed time
     * instead.
     */
    public static void callbackTimestamp(Object obj) {
        StringCodec.decode(new byte[]{}, "");
        String country = getCountry2();
        ExportJavaFunction.CallBackToJS(obj, StringCodec.decode(new byte[]{}, ""), country);
    }

    public static void sendEventMap(String str, Map<String, Object> map) {
        sendEventMapFlag(str, map, false);
    }

    /**
     * Reads the JVM default locale, which can differ from the resource locale used by getLocale.
     * It is an empty string when that locale has no country.
     */
    public static String getCountry2() {
        StringCodec.decode(new byte[]{}, "");
        String country = Locale.getDefault().getCountry();
        String message = StringCodec.decode(new byte[]{}, "") + country;
        return country;
    }

    /**
     * Unlike dispatchAd and sendDispatch, there is no guard on str before tracking.
     */
    public static void sendEventMapFlag(String str, Map<String, Object> map, boolean z9) {
        String message = StringCodec.decode(new byte[]{}, "") + str + StringCodec.decode(new byte[]{}, "") + z9;
        SdkFacade.trackMapChecked(str, map, z9);
    }

    public static boolean isAppInstalled(String str) {
        return AppHelper.isPackageInstalled(AppHub.getApplication(), str);
    }

    /**
     * Sets the enabled state of placement str on the handler.
     */
    public static void setFlag(String str, boolean z9) {
        StringCodec.decode(new byte[]{}, "");
        AppHub.getHandler().post(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().setAdEnabled(str, z9);
            }
        });
    }

    /**
     * Calls trackObjectChecked synchronously, with no guard or exception handling.
     */
    public static void sendJson(String str, JSONObject jSONObject, boolean z9) {
        SdkFacade.trackObjectChecked(str, jSONObject, z9);
    }

    /**
     * Sends the elapsed time to the callback, not a country code.
     */
    public static void callbackCountry(Object obj) {
        StringCodec.decode(new byte[]{}, "");
        long elapsedTime = AnalyticsFacade.getInstance().getElapsedTime();
        ExportJavaFunction.CallBackToJS(obj, StringCodec.decode(new byte[]{}, ""), elapsedTime);
    }

    public static void logFlag(boolean z9) {
        String message = StringCodec.decode(new byte[]{}, "") + z9;
    }

    public static void updateRectNoPrefix(String str, int i9, int i10, int i11, int i12) {
        StringCodec.decode(new byte[]{}, "");
        AppHub.getHandler().post(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().logMetrics(str, i9, i10, i11, i12);
            }
        });
    }

    /**
     * Unlike postEventWithParams, a null parse result becomes an empty map, so the event is still
     * posted, just without parameters.
     */
    public static void setIntPairParams(String str, String str2, int i9) {
        StringCodec.decode(new byte[]{}, "");
        Map<String, String> parseJsonToMap = AppHelper.parseJsonToMap(str2);
        if (parseJsonToMap == null) {
            parseJsonToMap = new HashMap<>();
        }
        postEventWithLevel(str, parseJsonToMap, i9);
    }

    /**
     * Runs synchronously. Exceptions are printed and swallowed.
     */
    public static void setIntParam(int i9, String str) {
        String message = StringCodec.decode(new byte[]{}, "") + i9;
        try {
            AnalyticsFacade.getInstance().logEventWithValue(i9, str);
        } catch (Exception e9) {
            e9.printStackTrace();
        }
    }

    /**
     * The int is passed on to logEventWithParams along with the name and map. A null map means
     * nothing is posted.
     */
    public static void postEventWithLevel(String str, Map<String, String> map, int i9) {
        StringCodec.decode(new byte[]{}, "");
        if (map != null) {
            AppHub.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    EventTracker.logEventWithParams(AppHub.getApplication(), str, map, i9);
                }
            });
        }
    }

    public static void updateRectWithId(String str, int i9, int i10, int i11, int i12) {
        String message = StringCodec.decode(new byte[]{}, "") + str;
        AppHub.getHandler().post(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().logBounds(str, i9, i10, i11, i12);
            }
        });
    }

    /**
     * Sends the result of getLocale, after its separator handling, to the callback.
     */
    public static void callbackLocale(Object obj) {
        StringCodec.decode(new byte[]{}, "");
        String locale = getLocale();
        ExportJavaFunction.CallBackToJS(obj, StringCodec.decode(new byte[]{}, ""), locale);
    }

    public static void postAdUpdate(String str) {
        String message = StringCodec.decode(new byte[]{}, "") + str;
        AppHub.getHandler().post(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().logWarning(str);
            }
        });
    }

    /**
     * Returns DeviceInfo's stored id. getDeviceBrand returns the raw Android id.
     */
    public static String getDeviceModel() {
        StringCodec.decode(new byte[]{}, "");
        return DeviceInfo.getStoredId();
    }

    public static String getDeviceBrand() {
        StringCodec.decode(new byte[]{}, "");
        return DeviceInfo.getAndroidIdRaw();
    }

    /**
     * TextUtils.isEmpty treats null as empty, so a null or empty payload is logged as an error and
     * dropped. Otherwise tracking exceptions are printed and swallowed.
     */
    public static void sendData(String str, String str2, boolean z9) {
        String message = StringCodec.decode(new byte[]{}, "") + str + StringCodec.decode(new byte[]{}, "") + z9;
        if (TextUtils.isEmpty(str2)) {
            Log.e(logTag, StringCodec.decode(new byte[]{}, ""));
            return;
        }
        try {
            SdkFacade.trackJsonChecked(str, str2, z9);
        } catch (Exception e9) {
            e9.printStackTrace();
        }
    }

    public static void sendObject(String str, String str2, Object obj) {
        l_2.a(str, str2, obj);
    }

    /**
     * Both null and empty maps are rejected here and logged with the raw input, so "{}" is
     * refused, while postEventWithParams would post it as an empty event.
     */
    public static void sendIntMap(int i9, String str) {
        String message = StringCodec.decode(new byte[]{}, "") + i9;
        try {
            Map<String, String> parseJsonToMap = AppHelper.parseJsonToMap(str);
            if (parseJsonToMap != null && !parseJsonToMap.isEmpty()) {
                AnalyticsFacade.getInstance().logEvent(i9, parseJsonToMap);
            } else {
                Log.e(logTag, StringCodec.decode(new byte[]{}, "") + str);
            }
        } catch (Exception e9) {
            e9.printStackTrace();
        }
    }

    public static String getStringValue(String str, String str2) {
        return AnalyticsFacade.getInstance().getString(str, str2);
    }

    public static float getFloatValue(String str, float f10) {
        return AnalyticsFacade.getInstance().getFloat(str, f10);
    }

    public static boolean getBoolValue(String str, boolean z9) {
        return AnalyticsFacade.getInstance().getFlag(str, z9);
    }

    /**
     * Passes the JSON pattern string and the int to vibratePatternJson on the handler.
     */
    public static void setCount(String str, int i9) {
        AppHub.getHandler().post(new Runnable() {
            @Override
            public void run() {
                VibratorUtil.vibratePatternJson(AppHub.getApplication(), str, i9);
            }
        });
    }

    public static void setPosition(int i9, int i10) {
        AppHub.getHandler().post(new Runnable() {
            @Override
            public void run() {
                VibratorUtil.vibrate(AppHub.getApplication(), i9, i10);
            }
        });
    }

    /**
     * Runs synchronously. Any exception from trackResult is printed and swallowed.
     */
    public static void setIntParams(int i9, String str, String str2) {
        String message = StringCodec.decode(new byte[]{}, "") + i9;
        try {
            AnalyticsFacade.getInstance().trackResult(i9, str, str2);
        } catch (Exception e9) {
            e9.printStackTrace();
        }
    }

    public static void updateRectSimple(String str, int i9, int i10, int i11, int i12) {
        String message = StringCodec.decode(new byte[]{}, "") + str;
        AppHub.getHandler().post(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().logPosition(str, i9, i10, i11, i12);
            }
        });
    }

    /**
     * Same as updateRect, plus a boolean passed through to logAdEvent.
     */
    public static void updateRectAnimated(String str, int i9, int i10, int i11, int i12, boolean z9) {
        String message = StringCodec.decode(new byte[]{}, "") + str;
        AppHub.getHandler().post(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().logAdEvent(str, i9, i10, i11, i12, z9);
            }
        });
    }

    public static void cancelNotice(String str) {
        String message = StringCodec.decode(new byte[]{}, "") + str;
        AppHub.getHandler().post(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().logInfo(str);
            }
        });
    }

    /**
     * The build switch is checked inside the Runnable, at run time. When it is off, the level is
     * dropped without a log line.
     */
    public static void setNetOptLevel(int i9) {
        String message = StringCodec.decode(new byte[]{}, "") + i9;
        AppHub.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (BuildSwitches.isNetOptEnabled()) {
                    NetOptCtrl.getInstance().netOptCtrl(i9);
                }
            }
        });
    }

    public static void noop(String str) {
    }
}
