/*
 * Gives a house ad a FrequencyCapper keyed by its ad id, with recordShow as another name for
 * recordImpression.
 */
package ads.overlay;

import android.content.Context;

import app.ads.internal.FrequencyCapper;

/** The house ad's show counter: app.ads.internal.FrequencyCapper, counting a show as an impression. */
public class FrequencyCap extends FrequencyCapper {
    public FrequencyCap(Context context, String placement) {
        super(context, placement);
    }

    public void recordShow() {
        recordImpression();
    }
}
