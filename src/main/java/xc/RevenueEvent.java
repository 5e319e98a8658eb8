/*
 * Builds an ad-revenue event of ten fields, or twelve with finalUrl and creativeId added. The
 * longer constructor runs the shorter one first and then puts its two extra fields. A null string
 * is left out.
 */
package xc;

import params.EventParams;

/** An ad-revenue event: where it came from, the ad, the amount and its extras. */
public class RevenueEvent extends EventParams {
    public RevenueEvent(String source, String campaign, String contentId, String adUnit, String currency, double amount,
                        String imageUrl, String latitude, String longitude, String landingUrl) {
        put("source", source);
        put("campaign", campaign);
        put("contentId", contentId);
        put("adUnit", adUnit);
        put("currency", currency);
        // amount is boxed to a Double; JSONObject rejects NaN and infinities, which put then drops
        // without error.
        put("amount", amount);
        put("imageUrl", imageUrl);
        put("latitude", latitude);
        put("longitude", longitude);
        put("landingUrl", landingUrl);
    }

    public RevenueEvent(String source, String campaign, String contentId, String adUnit, String currency, double amount,
                        String imageUrl, String latitude, String longitude, String landingUrl, String finalUrl,
                        String creativeId) {
        this(source, campaign, contentId, adUnit, currency, amount, imageUrl, latitude, longitude, landingUrl);
        put("finalUrl", finalUrl);
        put("creativeId", creativeId);
    }
}
