package ads3;

import android.app.Activity;

/**
 * 广告展示回调接口
 */
public interface AdShowCallback {

    /**
     * 广告展示回调方法
     */
    void onAdShow(Activity currentAct, String adv, boolean adRatio, int adId, int impressionOpportunities, int adWidth, int adHeight);
}
