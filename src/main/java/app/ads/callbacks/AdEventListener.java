/*
 * Callback contract for an ad SDK: init success or failure, a generic per-placement event, and
 * per-placement open, close, ready, click and failure notices for offer walls, icons and
 * interactive units, every failure also receiving an Error.
 */
package app.ads.callbacks;

import com.spin.ok.gp.utils.Error;

public interface AdEventListener {

    void onInitSuccess();

    void onInitFailed(Error error);

    void onEvent(String placementId);

    void onOfferWallOpen(String placementId);

    void onOfferWallOpenFailed(String placementId, Error error);

    void onOfferWallClose(String placementId);

    void onIconShowFailed(String placementId, Error error);

    void onIconLoadFailed(String placementId, Error error);

    void onIconReady(String placementId);

    void onIconClick(String placementId);

    void onInteractiveOpen(String placementId);

    void onInteractiveOpenFailed(String placementId, Error error);

    void onInteractiveClose(String placementId);
}
