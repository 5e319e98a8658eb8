/*
 * Loads a flow-icon ad for a unit id by building and loading a request inside a TaskRunner block.
 */
package com.alrebex.flowicon

import com.alrebex.out.RXSdkAd
import com.alrebex.out.RXSdkAdWrapper
import com.alrebex.rcommonlib.tools.TaskRunner

class SdkFlowIconLoader: RXSdkAdWrapper() {

    override fun loadFlowIcon(unitId: String, adListener: RXSdkAd.RXFlowIconAdListener) {
        TaskRunner.run {
            // rdExtra is always 0.0 here, and the caller's listener reaches the request only
            // through the forwarding wrapper.
            FlowIconRequest(
                unitId = unitId,
                rdExtra = 0.0,
                adListener = FlowIconListenerWrapper(listener = adListener)
            ).load()
        }
    }
}
