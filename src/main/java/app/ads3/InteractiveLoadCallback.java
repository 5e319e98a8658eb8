/*
 * Receives whether an interactive ad load succeeded, along with the activity and the requested
 * width, height, x and y.
 */
package app.ads3;

import android.app.Activity;

public interface InteractiveLoadCallback {
    void onLoadResult(Activity activity, String adUnitId, boolean success, int width, int height, int x, int y);
}
