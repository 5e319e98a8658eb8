/*
 * Forwards each failure and success callback of a flow-icon ad listener to the listener it wraps,
 * passing the same arguments through unchanged.
 */
package com.alrebex.flowicon

import com.alrebex.RXError
import com.alrebex.out.RXAdInfo
import com.alrebex.out.RXSdkAd
import com.alrebex.out.flowicon.RXFlowIconAd

class FlowIconListenerWrapper(
    private val listener: RXSdkAd.RXFlowIconAdListener
): RXSdkAd.RXFlowIconAdListener {
    override fun failure(adInfo: RXAdInfo, error: RXError) {
        listener.failure(adInfo, error)
    }

    override fun success(adInfo: RXAdInfo, flowIconAd: RXFlowIconAd) {
        listener.success(adInfo, flowIconAd)
    }
}
