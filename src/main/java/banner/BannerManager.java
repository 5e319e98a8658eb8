package banner;

/** The house ads' manager (ads.overlay.AdManager) under the name the ad façade uses. */
public final class BannerManager {
    private BannerManager() {
    }

    public static ads.overlay.AdManager getInstance() {
        return ads.overlay.AdManager.getInstance();
    }
}
