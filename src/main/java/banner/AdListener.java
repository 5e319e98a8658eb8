/*
 * One callback per overlay report, receiving the type and ad id as strings.
 */
package banner;

/** Told each report of the house-ad overlays: its type (an ads.overlay.AdType) and the ad id. */
public interface AdListener {
    void onAdEvent(String type, String adId);
}
