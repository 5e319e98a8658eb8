// Stands in for the Fenreria ad SDK's interactive-ad callbacks (com.fenreria.sdk.interactive.InteractiveAdListener).
package com.fenreria.sdk.interactive;

import com.fenreria.sdk.core.AdError;
import com.fenreria.sdk.core.FenreriaAd;

public interface InteractiveAdListener {
    void onAdLoadFailure(FenreriaAd ad, AdError error);

    void onError(FenreriaAd ad, AdError error);

    void onAdClicked(FenreriaAd ad);

    void onAdLoaded(FenreriaAd ad);

    void onAdClosed(FenreriaAd ad);

    void onAdImpression(FenreriaAd ad);
}
