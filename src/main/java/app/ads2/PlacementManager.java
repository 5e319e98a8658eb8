/*
 * Holds the ad placements built from a JSON array and decides when a placement may show an ad.
 * loadConfig parses each placement's name, impression limit, interval and items into
 * PlacementConfig objects, then builds one list of frequency-capped units per placement name and
 * attaches callbacks to native and splash units. showAd loads a placement's native and splash
 * units, then tryShow checks the placement interval against a stored timestamp and the summed
 * session counts against the limit before the first ready unit reports a show. The placements list
 * and adsByPlacement map are shared singleton state that only loadConfig fills, so
 * refreshPlacement, showAd and stopPlacement find nothing until it has run. A failed load of a
 * native or splash unit re-enters tryShow through its callback.
 */
package app.ads2;

import android.app.Activity;
import android.text.TextUtils;

import ads3.AdShowCallback;
import app.ads.internal.BaseFrequencyCap;
import app.ads3.InteractiveLoadCallback;
import app.util.AppHelper;
import core.AdContext;
import config.PlacementConfig;
import adunits.NativeAdUnit;
import adunits.RewardAdUnit;
import adunits.SplashAdUnit;
import strings.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlacementManager {

    private final String blankValue =  StringDecoder.decode(new byte[]{}, "");
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final PlacementManager instance = new PlacementManager();
    /**
     * Each holds the last unit of its type that loadConfig created; a later item of the same type
     * overwrites the field, while the per-placement lists keep every unit.
     */
    private BaseFrequencyCap rewardAd = null, splashAd = null, nativeAd = null;
    /**
     * Filled in JSON order by loadConfig; only placements that have a non-empty item list are
     * added.
     */
    private List<PlacementConfig> placements = null;
    /**
     * Keyed by the exact placement name from the config; rebuilt from scratch on every loadConfig.
     */
    private Map<String, List<BaseFrequencyCap>> adsByPlacement = null;
    /**
     * Callbacks of native units, keyed by unit key; created lazily by registerListener and cleared
     * on each loadConfig.
     */
    private Map<String,AdShowCallback> nativeListeners = null;
    /**
     * Callbacks of splash units, keyed by unit key; created lazily by registerListener and cleared
     * on each loadConfig.
     */
    private Map <String,InteractiveLoadCallback> bannerListeners = null;

    private PlacementManager() {
        this.placements = new ArrayList<>();
        this.adsByPlacement = new HashMap<>();
    }

    public static PlacementManager getInstance() {
        return instance;
    }

    /**
     * Calls save on every RewardAdUnit of the named placement; other unit types are left alone.
     */
    public void refreshPlacement(String placement){
        if (TextUtils.isEmpty(placement) || TextUtils.equals(placement, StringDecoder.decode(new byte[]{}, ""))) {
            StringDecoder.decode(new byte[]{}, "");
            return;
        }
        // The name is matched case-insensitively to set matchFound, but units are saved only on an
        // exact match, so "Main" against a config name "main" counts as found yet saves nothing.
        if (this.placements != null && this.placements.size() > 0) {
            boolean matchFound = false;
            for (PlacementConfig pcon : this.placements) {
                String name = pcon.getName();
                if (!placement.equalsIgnoreCase(name)) {
                    continue;
                }
                matchFound = true;
                if (TextUtils.equals(placement, name)) {
                    List<BaseFrequencyCap> ads = this.adsByPlacement.get(name);
                    if (ads != null && ads.size() > 0) {
                        for (BaseFrequencyCap ad : ads) {
                            if (ad instanceof RewardAdUnit) {
                                RewardAdUnit unit = (RewardAdUnit) ad;
                                unit.save();
                            }
                        }
                    }
                }
            }
            if (!matchFound) {
                StringDecoder.decode(new byte[]{}, "");
            }
        }
    }


    /**
     * Starts a load with load(true, false) on each native and splash unit of the placement; reward
     * units are not loaded here, and the name lookup is exact.
     */
    private void preparePlacement(String placement){
        if (this.adsByPlacement != null && this.adsByPlacement.size() > 0) {
            List<BaseFrequencyCap> lstads = this.adsByPlacement.get(placement);
            if (lstads != null && lstads.size() > 0) {
                for (int i=0;i<lstads.size();i++) {
                    BaseFrequencyCap ad = lstads.get(i);
                    if (ad instanceof NativeAdUnit) {
                        NativeAdUnit unit = (NativeAdUnit)ad;
                        unit.load(true,false);
                    }else if (ad instanceof SplashAdUnit) {
                        SplashAdUnit unit = (SplashAdUnit)ad;
                        unit.load(true,false);
                    }
                }
            }
        }
    }


    /**
     * Replaces all placements and units from the JSON array; a null or empty array leaves the
     * existing state untouched.
     */
    public void loadConfig(JSONArray config) {
        StringDecoder.decode(new byte[]{}, "");
        if (config != null && config.length() > 0) {
            // Cleared before parsing, so a placement whose entry fails to parse disappears instead
            // of keeping its old values.
            this.placements.clear();
            for (int j = 0; j < config.length(); j++) {
                // optJSONObject gives null for a non-object entry; the root.opt call below then
                // throws, the outer catch logs it and that entry is skipped.
                JSONObject root = config.optJSONObject(j);
                PlacementConfig pConfig = new PlacementConfig();
                try {
                    // The cast throws if the name is not a JSON string, dropping the placement; a
                    // missing name gives null, which equalsIgnoreCase never matches later.
                    String n = (String) root.opt(StringDecoder.decode(new byte[]{}, ""));
                    // -1 stays when a value is missing or not numeric; tryShow treats an
                    // impression limit of -1 as unlimited.
                    int m = -1, i = -1;
                    try {
                        Object mObj = root.opt(StringDecoder.decode(new byte[]{}, ""));
                        if (mObj != null) {
                            String ms = mObj.toString();
                            // Parsing through Double accepts numbers and numeric strings and
                            // truncates decimals: "3.7" becomes 3, while "abc" throws and leaves
                            // -1.
                            m = (int)Double.parseDouble(ms);
                        }
                    } catch(Exception ex){}
                    try {
                        Object iObj = root.opt(StringDecoder.decode(new byte[]{}, ""));
                        if (iObj != null) {
                            String iv = iObj.toString();
                            i = (int)Double.parseDouble(iv);
                        }
                    } catch(Exception ex){}
                    JSONArray items = root.optJSONArray(StringDecoder.decode(new byte[]{}, ""));
                    // A placement without items takes the continue branch and is never added.
                    if (items != null && items.length() > 0) {
                        List<PlacementConfig.ItemConfig> lstic = new ArrayList<>();
                        for (int k = 0; k < items.length(); k++) {
                            PlacementConfig.ItemConfig ic = new PlacementConfig.ItemConfig();
                            JSONObject item = items.optJSONObject(k);
                            try {
                                // A null item or a non-string type or unit id throws here; only
                                // this item is dropped and the rest of the placement is kept.
                                String type = (String) item.opt(StringDecoder.decode(new byte[]{}, ""));
                                String ad = (String) item.opt(StringDecoder.decode(new byte[]{}, ""));
                                int im=-1, se=-1;
                                try {
                                    Object imp = item.opt(StringDecoder.decode(new byte[]{0x06,0x02,0x0A,0x5E,0x1A,0x3a,0x0f,0x02,0x1b},""));
                                    if (imp != null) {
                                        String is = imp.toString();
                                        im = (int)Double.parseDouble(is);
                                    }
                                }catch(Exception ex){}
                                try {
                                    Object sec = item.opt(StringDecoder.decode(new byte[]{0x0d,0x09,0x0d,0x41,0x3d,0x51,0x0e,0x13,0x0c,0x45},""));
                                    if (sec != null) {
                                        String ss = sec.toString();
                                        se = (int)Double.parseDouble(ss);
                                    }
                                }catch(Exception ex){}
                                // Items keep their JSON order, which is the order tryShow tries
                                // the units in.
                                ic.setImpressionLimit(im);
                                ic.setAdUnitId(ad);
                                ic.setType(type);
                                ic.setSessionLimit(se);
                                lstic.add(ic);
                                String logMsg = StringDecoder.decode(new byte[]{}, "")
                                        + type + StringDecoder.decode(new byte[]{}, "") + im + StringDecoder.decode(new byte[]{0x46,0x5d,0x00,0x08,0x10}, "") + se;
                            }catch(Exception ex2){
                                ex2.printStackTrace();
                            }
                        }
                        pConfig.setImpressionLimit(m);
                        pConfig.setName(n);
                        pConfig.setItems(lstic);
                        pConfig.setIntervalSeconds(i);
                        this.placements.add(pConfig);
                    }
                    else{
                        continue;
                    }
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }
            // The old map and listener maps are cleared so that registerListener's containsKey
            // checks pass and callbacks attach to the freshly built units.
            this.adsByPlacement.clear();
            clearListeners();
            for (PlacementConfig pc:this.placements) {
                List<PlacementConfig.ItemConfig>  items = pc.getItems();
                List<BaseFrequencyCap> lstAds = new ArrayList<>();
                if (items!=null && items.size()>0){
                    for (PlacementConfig.ItemConfig it:items) {
                        String t = it.getType();
                        // The type is compared case-sensitively; an item of any other type creates
                        // no unit, but its placement still gets its list, possibly empty.
                        if (TextUtils.equals(StringDecoder.decode(new byte[]{},""), t)){
                            // Reward units get no callback, unlike native and splash units.
                            rewardAd = new RewardAdUnit(AdContext.getContext(),t,it.getAdUnitId());
                            rewardAd.setAdUnit(pc.getName());
                            rewardAd.setSessionLimit(it.getSessionLimit());
                            rewardAd.setImpressionLimit(it.getImpressionLimit());
                            lstAds.add(rewardAd);
                        }
                        else if (TextUtils.equals(StringDecoder.decode(new byte[]{},""), t)){
                            nativeAd = new NativeAdUnit(AdContext.getContext(),t,it.getAdUnitId());
                            nativeAd.setAdUnit(pc.getName());
                            nativeAd.setSessionLimit(it.getSessionLimit());
                            nativeAd.setImpressionLimit(it.getImpressionLimit());
                            lstAds.add(nativeAd);
                            registerListener(nativeAd);
                        }
                        else if (TextUtils.equals(StringDecoder.decode(new byte[]{},""), t)){
                            splashAd = new SplashAdUnit(AdContext.getContext(),t, it.getAdUnitId());
                            splashAd.setAdUnit(pc.getName());
                            splashAd.setSessionLimit(it.getSessionLimit());
                            splashAd.setImpressionLimit(it.getImpressionLimit());
                            lstAds.add(splashAd);
                            registerListener(splashAd);
                        }
                    }
                    // When two placements share a name, the later list replaces the earlier one in
                    // the map while both configs stay in placements.
                    this.adsByPlacement.put(pc.getName(),lstAds);
                }
            }
            // When AdContext reports enabled, every rebuilt unit is reset before use.
            boolean isEnabled = isEnabled();
            if (isEnabled){
                for(Map.Entry<String, List<BaseFrequencyCap>> entry : this.adsByPlacement.entrySet()) {
                    List<BaseFrequencyCap> ads = entry.getValue();
                    if (ads!=null && ads.size()>0){
                        for (BaseFrequencyCap ad:ads) {
                            ad.reset();
                        }
                    }
                }
            }
        }
    }

    /**
     * Only native and splash units need a loaded ad; any other unit, such as a reward unit, counts
     * as ready. This differs from the unit's own isReady used in tryShow.
     */
    private boolean isReady(BaseFrequencyCap ad){
        if (ad instanceof NativeAdUnit) {
            NativeAdUnit unit = (NativeAdUnit) ad;
            return unit.isLoaded();
        }
        else if (ad instanceof SplashAdUnit) {
            SplashAdUnit unit = (SplashAdUnit) ad;
            return unit.isLoaded();
        }
        return true;
    }

    private void clearListeners(){
        if (this.nativeListeners != null) {
            this.nativeListeners.clear();
        }
        if (this.bannerListeners != null) {
            this.bannerListeners.clear();
        }
    }

    /**
     * Loads must be started before the show attempt so native and splash units can report
     * isLoaded; refresh is false so the interval check applies.
     */
    public void showAd(Activity activity, String placement,int width, int height, int x, int y) {
        preparePlacement(placement);
        tryShow(activity, placement,width, height, x, y, false);
    }

    /**
     * With refresh true the interval check is skipped and the ready branch does not recurse again,
     * which bounds the retry below to one level.
     */
    private void tryShow(Activity activity, String placement,int width, int height, int x, int y,boolean refresh) {
        if (TextUtils.isEmpty(placement) || TextUtils.equals(placement, StringDecoder.decode(new byte[]{}, ""))) {
            StringDecoder.decode(new byte[]{}, "");
            return;
        }
        if (this.placements != null && this.placements.size() > 0) {
            boolean matchFound = false;
            for (PlacementConfig pcon : this.placements) {
                String name = pcon.getName();
                if (!placement.equalsIgnoreCase(name)) {
                    continue;
                }
                matchFound = true;
                int limit = pcon.getImpressionLimit();
                int interval = pcon.getIntervalSeconds();
                // The stored last-show time in ms; 0 when never stored, so the first call always
                // passes the interval check.
                String prefKey = BaseFrequencyCap.statsPrefix + name;
                long prevDt = AppHelper.getPrefLong(AdContext.getContext(), prefKey,0L);
                long now = System.currentTimeMillis();
                // Example: interval 30 and a last show 12 s ago give timeDiff 12, which is below
                // 30, so nothing is shown; break also skips any later config with the same name.
                long timeDiff = (now - prevDt)/(1000);
                // Too soon since the last show of this placement, unless forced
                if (timeDiff < interval && !refresh){
                    String logMsg = StringDecoder.decode(new byte[]{}, "") + name;
                    break;
                }
                if (this.adsByPlacement ==null || this.adsByPlacement.size() == 0){
                    break;
                }
                List<BaseFrequencyCap> lstads = this.adsByPlacement.get(name);
                if (lstads == null || lstads.size() == 0) {
                    continue;
                }
                boolean adReady = false;
                Activity activity1 = null;
                // Sums the session counts of units that come before the first unit whose isReady
                // returns true; that unit stops the loop.
                int impSum = 0;
                if (lstads != null && lstads.size() > 0) {
                    for (BaseFrequencyCap ad : lstads) {
                        if (ad.isReady()) {
                            adReady = true;
                            activity1 = ad.getActivity();
                            break;
                        }
                        int adcnt = ad.getSessionCount();
                        impSum = impSum + adcnt;
                    }
                }
                boolean showRefresh = false;
                // Example: limit 5 with two units counting 2 each gives 4, below 5, so a show is
                // tried; with limit -1 a show is always tried when no unit was ready.
                if ((impSum < limit || limit == -1) && !adReady){
                    for (int k = 0; k < lstads.size(); k++) {
                        BaseFrequencyCap ad = lstads.get(k);
                        // The first unit that is loaded (or is a reward unit) and may show reports
                        // the show, and break ensures that only one unit shows per call.
                        boolean isReady = isReady(ad);
                        if (isReady){
                            boolean canShow = ad.canShow();
                            if (canShow) {
                                boolean isNear = ad.isNearLimit();
                                // A refresh is requested when the last unit is near its limit,
                                // when the last unit is capped, or when any loaded unit cannot
                                // show without being capped.
                                if (isNear && k==lstads.size()-1){
                                    showRefresh = true;
                                }
                                ad.reportShow(activity,width, height, x, y);
                                break;
                            }
                            else{
                                boolean hasLimit = ad.isCapped();
                                if (hasLimit) {
                                    if (k == lstads.size() - 1) {
                                        showRefresh = true;
                                    }
                                } else {
                                    showRefresh = true;
                                }
                            }
                        }
                    }
                    // Clears the impressions of every unit in the placement and marks each one for
                    // a pending reset.
                    if (showRefresh){
                        for (int k = 0; k < lstads.size(); k++) {
                            lstads.get(k).resetImpressions();
                            lstads.get(k).setPendingReset(true);
                        }
                    }
                }else{
                    // A unit that was already ready and has an activity makes the placement report
                    // its stats through stopPlacement, then the show is retried once with refresh
                    // set.
                    if (adReady){
                        if (activity1 != null && !refresh){
                            stopPlacement(placement);
                            tryShow(activity,placement,width, height, x, y,true);
                        }
                        else{
                            String logMsg = StringDecoder.decode(new byte[]{}, "") + name;
                        }
                    }
                    else if (impSum >= limit && limit!=-1){
                        String logMsg = StringDecoder.decode(new byte[]{}, "") + name;
                    }
                }
            }
            if (!matchFound) {
                StringDecoder.decode(new byte[]{}, "");
            }
        }
    }

    /**
     * Gives each native or splash unit one callback per unit key; when two units in one config
     * share a key, only the first gets a callback.
     */
    private void registerListener(BaseFrequencyCap ad) {
        if (ad instanceof NativeAdUnit) {
            if (this.nativeListeners == null){
                this.nativeListeners = new HashMap<>();
            }
            NativeAdUnit unit = (NativeAdUnit) ad;
            String k = unit.getKey();
            if (!this.nativeListeners.containsKey(k)){
                AdShowCallback callback = new AdShowCallback() {
                    @Override
                    public void onAdShow(Activity activity, String adunit, boolean bsuccess, int width, int height, int x, int y) {

                        StringDecoder.decode(new byte[]{}, "");
                        String logMsg = StringDecoder.decode(new byte[]{}, "") + bsuccess;
                        // After every result the unit loads again with load(bsuccess, true); on
                        // failure the placement is retried through tryShow, using the unit's ad
                        // unit, which loadConfig set to the placement name.
                        unit.load(bsuccess, true);
                        if (!bsuccess) {
                            tryShow(activity, unit.getAdUnit(), width, height, x, y,false);
                        }
                    }
                };
                unit.setCallback(callback);
                this.nativeListeners.put(k,callback);
            }
        }else if (ad instanceof  SplashAdUnit){
            // The same wiring for splash units, using the load-result callback type.
            if (this.bannerListeners == null){
                this.bannerListeners = new HashMap<>();
            }
            SplashAdUnit unit = (SplashAdUnit) ad;
            String k = unit.getKey();
            if (!this.bannerListeners.containsKey(k)){
                InteractiveLoadCallback callback = new InteractiveLoadCallback() {
                    @Override
                    public void onLoadResult(Activity activity, String adunit, boolean bsuccess, int width, int height, int x, int y) {
                        StringDecoder.decode(new byte[]{}, "");
                        String logMsg = StringDecoder.decode(new byte[]{}, "") + bsuccess;
                        unit.load(bsuccess, true);
                        if (!bsuccess) {
                            tryShow(activity, unit.getAdUnit(), width, height, x, y,false);
                        }
                    }
                };
                unit.setCallback(callback);
                this.bannerListeners.put(k,callback);
            }
        }
    }

    /**
     * Reports impression stats for each unit of the placement whose isReady returns true, using
     * the same case-insensitive match and exact-name action as refreshPlacement.
     */
    public void stopPlacement(String placement){
        if (TextUtils.isEmpty(placement) || TextUtils.equals(placement, StringDecoder.decode(new byte[]{}, ""))) {
            StringDecoder.decode(new byte[]{}, "");
            return;
        }
            if (this.placements != null && this.placements.size() > 0) {
                boolean matchFound = false;
                for (PlacementConfig pcon : this.placements) {
                    String name = pcon.getName();
                    if (!placement.equalsIgnoreCase(name)) {
                        continue;
                    }
                    matchFound = true;
                    if (TextUtils.equals(placement, name)) {
                        List<BaseFrequencyCap> ads = this.adsByPlacement.get(name);
                        if (ads != null && ads.size() > 0) {
                            for (BaseFrequencyCap ad : ads) {
                                boolean isReady = ad.isReady();
                                if (isReady){
                                    ad.reportImpressionStats();
                                }
                            }
                        }
                    }
                }
                if (!matchFound) {
                    StringDecoder.decode(new byte[]{}, "");
                }
            }
    }


    /**
     * Read by loadConfig to decide whether rebuilt units are reset.
     */
    private boolean isEnabled(){
        return AdContext.isEnabled();
    }


}
