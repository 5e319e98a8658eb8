/*
 * Routes process lifecycle events to one `AdmobAppOpenAd`: ON_START runs `onStart` and ON_STOP
 * runs `onAppBackgrounded`, while other events do nothing.
 */
package com.appsflyer.ad.ctrl.admob;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AdmobAppOpenAd_LifecycleAdapter implements GeneratedAdapter {
  final AdmobAppOpenAd mReceiver;
  
  AdmobAppOpenAd_LifecycleAdapter(AdmobAppOpenAd receiver) {
    this.mReceiver = receiver;
  }
  
  /**
   * With a logger, each method runs only when `approveCall` agrees for that name; with none, it
   * always runs.
   */
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger;
    if (logger != null) {
      hasLogger = true;
    } else {
      hasLogger = false;
    } 
    // No receiver method listens for ON_ANY, so any-event dispatch returns at once.
    if (onAny)
      return; 
    if (event == Lifecycle.Event.ON_START) {
      if (!hasLogger || logger.approveCall(Strings.StringDecoder.decode(new byte[] {}, ""), 1))
        this.mReceiver.onStart(); 
      return;
    } 
    if (event == Lifecycle.Event.ON_STOP) {
      if (!hasLogger || logger.approveCall(Strings.StringDecoder.decode(new byte[] {}, ""), 1))
        this.mReceiver.onAppBackgrounded(); 
    } 
  }
}
