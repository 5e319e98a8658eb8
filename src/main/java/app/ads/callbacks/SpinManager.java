/*
 * Wraps the OkSpin SDK in a lazily created singleton. init starts the SDK once and installs a
 * single listener, which forwards icon, interactive, init and reward-space events to one of two
 * AdEventListener slots, chosen by whether the placement id is in the registered set. Callers set
 * the activity, the callbacks and the placement ids. After the SDK reports init success, they load
 * and show floating icon views inside one transparent full-screen FrameLayout, which is moved
 * between host activities. SdkFacade's user id is pushed to the SDK at most once, retried on init,
 * load, show and interactive-readiness checks until it is non-empty. Reward orders queried when
 * the reward space closes are cached so notifyPayout can later report one order by id, and several
 * events are passed to SdkFacade revenue tracking.
 */
package app.ads.callbacks;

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
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.spin.ok.gp.OkSpin;
import com.spin.ok.gp.model.GSpaceReward;
import com.spin.ok.gp.utils.Error;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import app.events2.SdkFacade;
import app.strings.StringDecoder;

/**
 * OkSpin SDK对接封装类
 */
public class SpinManager {
    /**
     * Passed as the key to traceEvent by the interactive callbacks and exposed within the package
     * through getTag.
     */
    private static String TAG = StringDecoder.decode(new byte[]{}, "");
    /**
     * Singleton instance, created on the first getInstance call and never replaced afterwards.
     */
    private static SpinManager _manager = null;
    /**
     * Main listener: receives events for placements not in _ids, plus init results, reward-order
     * JSON and reward-space open notifications.
     */
    private AdEventListener _callback = null;
    /**
     * Set only by onInitSuccess; loadIcon and showIcon return immediately until it is true.
     */
    private boolean _inited = false;
    /**
     * Activity given by setActivity; showIcon requires it to be non-null and uses it as the
     * Context when creating _container.
     */
    private Activity _activity = null;
    /**
     * Activity that currently holds _container; set by setActivity and then updated by showIcon to
     * whichever activity it was given.
     */
    private Activity _hostActivity = null;
    /**
     * Single transparent full-screen overlay created on the first accepted showIcon call; every
     * icon view is added here, and the whole overlay is re-parented when another activity shows an
     * icon.
     */
    private FrameLayout _container = null;
    /**
     * Placement ids registered by setPlacementId and addIds; listener events for these ids go to
     * _tempCallback instead of _callback.
     */
    private Set<String> _ids = new HashSet<>();
    /**
     * Per-placement listeners filled by putCallback; the event dispatch in init reads only
     * _callback and _tempCallback.
     */
    private Map<String, AdEventListener> _callbackMap = new HashMap<>();
    /**
     * Current placement used by openInteractive and isPlacementReady: the last accepted id given
     * to setPlacementId, empty until then.
     */
    private String _id = "";
    /**
     * Listener for events whose placement is in _ids, set by setFallbackCallback.
     */
    private AdEventListener _tempCallback = null;
    /**
     * Whether the application is built debuggable, computed in init and read by traceEvent.
     */
    private boolean isDebug = false;
    /**
     * Becomes true once a non-empty user id has been handed to OkSpin, so setUid passes it only
     * once.
     */
    private boolean _bootAdded = false;

    /**
     * Orders from the last successful reward query after the reward space closed; notifyPayout
     * searches them by order id. Null until such a query, and replaced, possibly by null or an
     * empty list, on each one.
     */
    private List<GSpaceReward.GSpaceOrder> _tasks = null;

    /**
     * Icon views per placement as returned by OkSpin.showIcon, cached so later showIcon calls
     * reposition the same view; removeIcon evicts and detaches them.
     */
    private Map<String, View> _icons = new HashMap<>();

    /**
     * Private so that getInstance is the only way to obtain the manager.
     */
    private SpinManager() {}

    /**
     * Pushes SdkFacade's user id to OkSpin once. A null or empty id leaves _bootAdded false, so
     * the next caller tries again once an id becomes available.
     */
    private void setUid() {
        if (_bootAdded == true) {
            return;
        }
        String uid = SdkFacade.getUserId();
        if (!TextUtils.isEmpty(uid)) {
            OkSpin.setUserId(uid);
            _bootAdded = true;
        }
    }

    static String getTag() {
        return TAG;
    }

    private Activity getActivity() {
        return _activity;
    }

    public static SpinManager getInstance() {
        if (_manager == null) {
            _manager = new SpinManager();
        }
        return _manager;
    }

    /**
     * Returns true for an id never registered; the listener uses true to route an event to
     * _callback and false to route it to _tempCallback.
     */
    private boolean isInvalid(String id) {
        return _ids.contains(id) == false;
    }

    /**
     * Ignores an empty id or one equal to the decoded constant, leaving _id and _ids unchanged;
     * otherwise makes the id current and adds it to the registered set. Returns this for chaining.
     */
    public SpinManager setPlacementId(String id) {
        String msg = StringDecoder.decode(new byte[]{}, "") + id;
        if (TextUtils.isEmpty(id) || TextUtils.equals(StringDecoder.decode(new byte[]{}, ""), id)) {
            return this;
        }
        _id = id;
        _ids.add(_id);
        return this;
    }

    /**
     * Reads FLAG_DEBUGGABLE from the application's manifest flags, so the result reflects the
     * build rather than any runtime setting.
     */
    private boolean isDebuggable(Context c) {
        return (c.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Asks OkSpin directly; unlike loadIcon, it neither waits for init nor sets the user id.
     */
    public boolean isIconReady(final String placement) {
        boolean ready = OkSpin.isIconReady(placement);
        String msg = StringDecoder.decode(new byte[]{}, "") + placement + " " + ready;
        return ready;
    }

    /**
     * Sets the user id first if it is still pending, then asks OkSpin whether the given
     * placement's interactive unit is ready.
     */
    public boolean isInteractiveReady(String placement) {
        setUid();
        return OkSpin.isInteractiveReady(placement);
    }

    /**
     * This listener receives events for placements registered in _ids.
     */
    public void setFallbackCallback(AdEventListener callback) {
        this._tempCallback = callback;
    }

    /**
     * True only when showIcon has cached a view for this placement and that view is VISIBLE; an
     * unknown placement or an INVISIBLE or GONE view gives false.
     */
    public boolean isIconVisible(String placement) {
        boolean result = false;
        try {
            View v = _icons.get(placement);
            if (v != null && v.getVisibility() == View.VISIBLE) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String msg = StringDecoder.decode(new byte[]{}, "") + result + StringDecoder.decode(new byte[]{}, "") + placement;
        return result;
    }

    /**
     * Evicts the view from the cache first and then from its parent, so the next showIcon asks
     * OkSpin for a fresh view. Unknown placements and views without a parent are skipped quietly.
     */
    public void removeIcon(String placement) {
        String msg = StringDecoder.decode(new byte[]{}, "") + placement;
        try {
            View v = _icons.remove(placement);
            if (v != null && v.getParent() != null) {
                ViewGroup vg = (ViewGroup) v.getParent();
                vg.removeView(v);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the interactive unit for the current _id, which is empty if setPlacementId never
     * accepted an id. SDK exceptions are printed and swallowed.
     */
    public void openInteractive() {
        try {
            String msg = StringDecoder.decode(new byte[]{}, "") + _id + StringDecoder.decode(new byte[]{}, "");
            OkSpin.openInteractive(_id);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reports only the first cached order whose id equals the given one; the loop breaks at that
     * match, so duplicate ids cause a single report. Nothing happens when no orders are cached or
     * none match, and the SDK's success or error result is not passed to any listener.
     */
    public void notifyPayout(String id) {
        try {
            if (null != _tasks && _tasks.size() > 0) {
                for (int i = 0; i < _tasks.size(); i++) {
                    if (TextUtils.equals(id, _tasks.get(i).getOrderId())) {
                        // The SDK takes a list, so the single match is wrapped in a one-element
                        // list.
                        List<GSpaceReward.GSpaceOrder> ll = new ArrayList();
                        ll.add(_tasks.get(i));
                        OkSpin.notifyGSPubTaskPayout(ll, new OkSpin.GSPubTaskPayoutCallback() {
                            @Override
                            public void onGSPubTaskPayoutError(Error error) {
                                String msg = StringDecoder.decode(new byte[]{}, "");
                            }

                            @Override
                            public void onGSPubTaskPayoutSuccess() {
                                String msg = StringDecoder.decode(new byte[]{}, "");
                            }
                        });
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void traceEvent(String key, String value) {
        // Only reads the debug flag; no event is recorded
        boolean debug = isDebug;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the int cast truncates: 11dp at density 1.5
     * gives 16.5 + 0.5 = 17.0, so 17.
     */
    private int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Activity that last showed an icon, or the one from setActivity if showIcon has not yet run
     * past its checks.
     */
    public Activity getHostActivity() {
        return _hostActivity;
    }

    /**
     * Needs an active network that reports itself available. On API 21+ it then looks for any
     * connected network that is not a VPN; on older releases any connected network counts. A null
     * manager, no active network, or any exception gives false.
     */
    @TargetApi(21)
    private static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
            if (manager == null) {
                return false;
            }
            NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                return false;
            }
            if (!activeNetworkInfo.isAvailable()) {
                return false;
            }
            // getAllNetworks exists only from API 21, hence this branch; @TargetApi only quiets
            // lint about it.
            if (Build.VERSION.SDK_INT >= 21) {
                Network[] allNetworks = manager.getAllNetworks();
                for (Network network : allNetworks) {
                    NetworkInfo networkInfo = manager.getNetworkInfo(network);
                    // Connected networks other than VPN count
                    if (networkInfo != null && networkInfo.getType() != ConnectivityManager.TYPE_VPN
                            && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                        return true;
                    }
                }
            } else {
                // Pre-21 way of listing networks; a null array counts as no network.
                NetworkInfo[] allNetworkInfo = manager.getAllNetworkInfo();
                if (allNetworkInfo == null) {
                    return false;
                }
                for (NetworkInfo info : allNetworkInfo) {
                    if (info.isConnected()) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns without effect for an empty gameId or one equal to the decoded constant. Otherwise
     * it records the debug flag and, if OkSpin is not yet initialized, starts it and registers the
     * listener, so later calls keep the first listener. setUid runs on every accepted call, even
     * when the SDK was already initialized.
     */
    public void init(Application application, final String gameId) {
        if (TextUtils.isEmpty(gameId) || TextUtils.equals(gameId, StringDecoder.decode(new byte[]{}, ""))) {
            String msg = StringDecoder.decode(new byte[]{}, "");
            return;
        }
        isDebug = isDebuggable(application);

        if (OkSpin.isInit() == false) {
            //初始化
            OkSpin.initSDK(gameId);
            //设置回调
            OkSpin.setListener(new OkSpin.SpinListener() {
                        @Override
                        public void onIconClick(String s) {
                            String msg = StringDecoder.decode(new byte[]{}, "");
                            String type = StringDecoder.decode(new byte[]{}, "");
                            // The tracked type string follows the same registered-or-not split as
                            // the forwarded callback, and the click is reported to tracking with
                            // zero revenue in both cases.
                            if (SpinManager.this.isInvalid(s)) {
                                type = StringDecoder.decode(new byte[]{}, "");
                                if (SpinManager.this._callback != null) {
                                    SpinManager.this._callback.onIconClick(s);
                                }
                            } else {
                                type = StringDecoder.decode(new byte[]{}, "");
                                if (SpinManager.this._tempCallback != null) {
                                    SpinManager.this._tempCallback.onIconClick(s);
                                }
                            }
                            reportEvent(StringDecoder.decode(new byte[]{}, ""),
                                    type,
                                    s,
                                    StringDecoder.decode(new byte[]{}, ""),
                                    StringDecoder.decode(new byte[]{}, ""),
                                    0,
                                    "",
                                    "",
                                    StringDecoder.decode(new byte[]{}, ""),
                                    s
                            );
                        }

                        @Override
                        public void onIconReady(String s) {
                            String msg = StringDecoder.decode(new byte[]{}, "") + s;
                            if (SpinManager.this.isInvalid(s)) {
                                if (SpinManager.this._callback != null) {
                                    SpinManager.this._callback.onIconReady(s);
                                }
                            } else {
                                if (SpinManager.this._tempCallback != null) {
                                    SpinManager.this._tempCallback.onIconReady(s);
                                }
                            }
                        }

                // Offer wall open, close and failure events are accepted and ignored.
                @Override
                public void onOfferWallOpen(String placementId) {

                }

                @Override
                public void onOfferWallClose(String placementId) {

                }

                @Override
                public void onOfferWallOpenFailed(String placementId, Error error) {

                }

                // Routed like icon clicks and likewise reported to tracking with zero revenue
                // after the listener is called.
                @Override
                public void onInteractiveOpen(String s) {
                    traceEvent(TAG, StringDecoder.decode(new byte[]{}, ""));
                    String msg = StringDecoder.decode(new byte[]{}, "");
                    String type;
                    if (SpinManager.this.isInvalid(s)) {
                        type = StringDecoder.decode(new byte[]{}, "");
                        if (SpinManager.this._callback != null) {
                            SpinManager.this._callback.onInteractiveOpen(s);
                        }
                    } else {
                        type = StringDecoder.decode(new byte[]{}, "");
                        if (SpinManager.this._tempCallback != null) {
                            SpinManager.this._tempCallback.onInteractiveOpen(s);
                        }
                    }
                    reportEvent(StringDecoder.decode(new byte[]{}, ""),
                            type,
                            s,
                            StringDecoder.decode(new byte[]{}, ""),
                            StringDecoder.decode(new byte[]{}, ""),
                            0,
                            "",
                            "",
                            StringDecoder.decode(new byte[]{}, ""),
                            s
                    );
                }

                        @Override
                        public void onIconLoadFailed(String placementId, Error error) {
                            // error.getMsg() runs before routing, so this relies on the SDK
                            // passing a non-null Error.
                            String msg = StringDecoder.decode(new byte[]{}, "") + error.getMsg() + placementId;
                            if (SpinManager.this.isInvalid(placementId)) {
                                if (SpinManager.this._callback != null) {
                                    SpinManager.this._callback.onIconLoadFailed(placementId,error);
                                }
                            } else {
                                if (SpinManager.this._tempCallback != null) {
                                    SpinManager.this._tempCallback.onIconLoadFailed(placementId,error);
                                }
                            }
                        }

                @Override
                public void onIconShowFailed(String placementId, Error error) {
                    String msg = StringDecoder.decode(new byte[]{}, "") + error.getMsg() + placementId;
                    if (SpinManager.this.isInvalid(placementId)) {
                        if (SpinManager.this._callback != null) {
                            SpinManager.this._callback.onIconShowFailed(placementId,error);
                        }
                    } else {
                        if (SpinManager.this._tempCallback != null) {
                            SpinManager.this._tempCallback.onIconShowFailed(placementId,error);
                        }
                    }
                }

                // User interaction events are ignored.
                @Override
                public void onUserInteraction(String s, String s1) {

                        }

                        // Routed like the other placement events but not reported to tracking.
                        @Override
                        public void onInteractiveClose(String s) {
                            if (SpinManager.this.isInvalid(s)) {
                                if (SpinManager.this._callback != null) {
                                    SpinManager.this._callback.onInteractiveClose(s);
                                }
                            } else {
                                if (SpinManager.this._tempCallback != null) {
                                    SpinManager.this._tempCallback.onInteractiveClose(s);
                                }
                            }
                        }

                        @Override
                        public void onInteractiveOpenFailed(String s, Error error) {
                            traceEvent(TAG, StringDecoder.decode(new byte[]{}, ""));
                            if (SpinManager.this.isInvalid(s)) {
                                if (SpinManager.this._callback != null) {
                                    SpinManager.this._callback.onInteractiveOpenFailed(s, error);
                                }
                            } else {
                                if (SpinManager.this._tempCallback != null) {
                                    SpinManager.this._tempCallback.onInteractiveOpenFailed(s, error);
                                }
                            }
                        }

                        // Marks the manager ready, which enables loadIcon and showIcon; init
                        // results go only to _callback, never to the fallback listener.
                        @Override
                        public void onInitSuccess() {
                            String msg = StringDecoder.decode(new byte[]{}, "");
                            _inited = true;
                            if (SpinManager.this._callback != null) {
                                SpinManager.this._callback.onInitSuccess();
                            }

                        }

                        @Override
                        public void onInitFailed(Error error) {
                            String msg = StringDecoder.decode(new byte[]{}, "") + error.getMsg();
                            if (SpinManager.this._callback != null) {
                                SpinManager.this._callback.onInitFailed(error);
                            }
                        }

                        // Closing the reward space triggers a query for earned rewards. A
                        // non-empty result is sent to _callback.onEvent as a JSON array with one
                        // object per order, holding its reward id and order id under decoded keys.
                        @Override
                        public void onGSpaceClose(String s) {
                            String msg = StringDecoder.decode(new byte[]{}, "") ;
                            OkSpin.queryGSpaceRewards(new OkSpin.QueryGSpaceRewardsCallback() {
                                @Override
                                public void onGetGSRewards(GSpaceReward gSpaceReward) {
                                    try {
                                        List<GSpaceReward.GSpaceOrder> orders = gSpaceReward.getOrders();
                                        // Stored before the emptiness check, so an empty or null
                                        // result also clears the orders notifyPayout could
                                        // previously match.
                                        SpinManager.this._tasks = orders;
                                        if (null != orders && orders.size() > 0) {
                                            JSONArray jsonArray = new JSONArray();
                                            for (int i = 0; i < orders.size(); i++) {
                                                JSONObject jsonObject = new JSONObject();
                                                GSpaceReward.GSpaceOrder gr = orders.get(i);
                                                jsonObject.put(StringDecoder.decode(new byte[]{}, ""), gr.getRewardId());
                                                jsonObject.put(StringDecoder.decode(new byte[]{}, ""), gr.getOrderId());
                                                jsonArray.put(jsonObject);
                                                String orderInfo = StringDecoder.decode(new byte[]{}, "")
                                                        + gr.getRewardId() + StringDecoder.decode(new byte[]{}, "")
                                                        + gr.getOrderId() + " " + gr.getTimestamp();
                                            }
                                            if (SpinManager.this._callback != null) {
                                                SpinManager.this._callback.onEvent(jsonArray.toString());
                                            }
                                        }
                                    } catch (Exception e) {

                                    }
                                }

                                // Query failures leave _tasks unchanged and notify no listener.
                                @Override
                                public void onGetGSRewardsError(Error error) {
                                    String msg = StringDecoder.decode(new byte[]{}, "");
                                }
                            });
                        }

                        // Opening the reward space reaches _callback as onIconReady whatever _ids
                        // holds, and is then reported to tracking with zero revenue.
                        @Override
                        public void onGSpaceOpen(String s) {
                            String msg = StringDecoder.decode(new byte[]{}, "");

                            if (SpinManager.this._callback != null) {
                                SpinManager.this._callback.onIconReady(s);
                            }
                            reportEvent(StringDecoder.decode(new byte[]{}, ""),
                                    StringDecoder.decode(new byte[]{}, ""),
                                    s,
                                    StringDecoder.decode(new byte[]{}, ""),
                                    StringDecoder.decode(new byte[]{}, ""),
                                    0,
                                    "",
                                    "",
                                    StringDecoder.decode(new byte[]{}, ""),
                                    s
                            );
                        }

                        // Reward-space open failures are ignored.
                        @Override
                        public void onGSpaceOpenFailed(String s, Error error) {

                                }


                    }

            );

        }
        setUid();
    }

    /**
     * Sets both the activity used to build the overlay and the current host; it must run before
     * showIcon, which returns early while no activity is set.
     */
    public void setActivity(Activity a) {
        this._activity = a;
        this._hostActivity = a;
    }

    /**
     * Adds to the registered set without clearing earlier ids; null or empty sets are ignored.
     */
    public void addIds(Set<String> ids) {
        if (ids != null && !ids.isEmpty()) {
            _ids.addAll(ids);
        }
    }

    /**
     * Replaces any listener already stored for the same placement.
     */
    private void putCallback(String s, AdEventListener callback) {
        this._callbackMap.put(s, callback);
    }

    public void setCallback(AdEventListener callback) {
        this._callback = callback;
    }

    /**
     * Does nothing until onInitSuccess has run; then it makes sure the user id is set and asks
     * OkSpin to load the placement.
     */
    public void loadIcon(final String placement) {
        if (!_inited) {
            return;
        }
        String msg = StringDecoder.decode(new byte[]{}, "") + placement;
        setUid();
        OkSpin.loadIcon(placement);
    }

    /**
     * Shows or moves a placement's icon at pixel offsets x and y inside the overlay. width and
     * height apply only when the view is first added; later calls just reposition it. Returns
     * early before init success or with no setActivity activity, and prints and swallows any
     * exception.
     */
    public void showIcon(final Activity activity,final String placement,int width ,int height, int x, int y) {
        if (!_inited) {
            return;
        }

        setUid();
        String info = StringDecoder.decode(new byte[]{}, "")
                + placement
                + " " + width + " " + height + " " + x + " " + y;
        try {
            if (getActivity() == null) {
                return;
            }
            // The overlay is created once, using the setActivity activity as its Context, but
            // attached to the activity passed in here.
            if (_container == null) {

                _container = new FrameLayout(getActivity());
                _container.setBackgroundColor(Color.TRANSPARENT);

                FrameLayout.LayoutParams layoutParams =
                        new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT);

                activity.addContentView(_container,layoutParams);
            }

            // Moves the overlay and all its icons to the caller's activity when it differs from
            // the current host by hashCode; without this, icons would stay in the previous
            // activity's content.
            if (_container.getParent()!=null && _hostActivity.hashCode() != activity.hashCode()){
                ViewGroup viewGroup = (ViewGroup) _container.getParent();
                viewGroup.removeView(_container);

                FrameLayout.LayoutParams layoutParams =
                        new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT);

                activity.addContentView(_container,layoutParams);
            }
            _hostActivity = activity;

            // Reuses the cached view so repeated calls do not request a new one; a null result is
            // not cached, so the next call asks OkSpin again.
            View adView = _icons.get(placement);
            if (adView == null ) {
                adView = OkSpin.showIcon(placement);
                if (adView !=null) {
                    _icons.put(placement, adView);
                }
            }

            if (adView !=null) {
                // A view already in the overlay is only moved and keeps its size from the first
                // add.
                if (adView.getParent()!=null) {
                    adView.setX(x);
                    adView.setY(y);
                }else {
                    FrameLayout.LayoutParams params =
                            new FrameLayout.LayoutParams(width, height);
                    adView.setX(x);
                    adView.setY(y);
                    _container.addView(adView, params);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries the interactive unit and then the reward space for the same placement, each in its own
     * try block, so a failure in the first still lets the second run.
     */
    public void openSpinEntry(Activity activity, String mop) {
        try {
            OkSpin.openInteractive(mop);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            OkSpin.openGSpace(mop);
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same readiness check as isInteractiveReady, but for the current _id and without setting the
     * user id first; an SDK exception gives false.
     */
    public boolean isPlacementReady() {
        try {
            boolean ready = OkSpin.isInteractiveReady(_id);
            String msg = StringDecoder.decode(new byte[]{}, "") + _id + StringDecoder.decode(new byte[]{}, "") + ready;
            return ready;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Passes all arguments straight to SdkFacade revenue tracking; the listener callers pass zero
     * revenue and an empty revenue type and currency.
     */
    private void reportEvent(String eventname, String status, String name, String adid, String eventType, double revenue, String revenueType, String currency, String extras, String pll) {
        SdkFacade.trackRevenueDetailed(eventname, status, name, adid, eventType, revenue, revenueType, currency, extras, pll);
    }
}
