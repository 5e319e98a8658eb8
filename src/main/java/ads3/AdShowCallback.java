package ads3;

import android.app.Activity;

/**
 * 广告展示回调接口
 */
public interface AdShowCallback {

    /**
     * 广告展示回调方法
     */
    void onAdShow(Activity activity, String slotId, boolean success, int width, int height, int x, int y);
}
