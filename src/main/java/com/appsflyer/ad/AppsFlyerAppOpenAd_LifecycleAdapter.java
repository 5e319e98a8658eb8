/*
 * Delivers lifecycle events to AppsFlyerAppOpenAd through the androidx GeneratedAdapter contract,
 * and only ON_START reaches the receiver, as onStart.
 */
package com.appsflyer.ad;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

import decoder.StringDecoder;

public class AppsFlyerAppOpenAd_LifecycleAdapter implements GeneratedAdapter {

    final AppsFlyerAppOpenAd mReceiver;

    AppsFlyerAppOpenAd_LifecycleAdapter(AppsFlyerAppOpenAd receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger caller) {
        boolean hasLogger = caller != null;
        // The onAny pass does nothing because the receiver has no ON_ANY handler; the event is
        // handled in the pass for the specific event.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // With a logger, approveCall lets onStart run only once per event; with no logger, the
            // call is made directly.
            if (!hasLogger || caller.approveCall(StringDecoder.decode(new byte[] {}, ""), 1)) {
                mReceiver.onStart();
            }
        }
    }
}
