/*
 * Fetches one flow-icon offer over HTTP, sending the unit id and rd_extra as query parameters, and
 * builds it with OfferFlowIcon.build. It then caches the offer and posts success or failure to the
 * listener on the main looper. load blocks on the network and the database, so it must not run on
 * the main thread. Any exception on the way, and a null result, both end in failure.
 */
package com.alrebex.flowicon

import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.alrebex.RXError
import com.alrebex.cache.database.entity.OfferFlowIcon
import com.alrebex.cache.database.repository.RewardVideoRepository
import com.alrebex.out.RXAdInfo
import com.alrebex.out.RXSdkAd
import com.alrebex.out.flowicon.RXFlowIconAd
import java.net.URL

/**
 * Loads a unit's flow-icon offer from the offer server (call off the main thread), caches it and
 * answers the listener on the main thread.
 */
class FlowIconRequest(
    private val unitId: String,
    private val rdExtra: Double,
    private val adListener: RXSdkAd.RXFlowIconAdListener
) {
    companion object {
        /** The offer server's address: a setting, empty until set. */
        @JvmStatic
        var offerServer = ""
    }

    fun load() {
        val offer = try {
            val url = Uri.parse(offerServer).buildUpon()
                .appendQueryParameter("unit_id", unitId)
                .appendQueryParameter("rd_extra", rdExtra.toString())
                .build().toString()
            OfferFlowIcon.build(unitId, URL(url).readText())
        } catch (e: Exception) {
            null
        }
        // Caching happens on the calling thread before the post, so the offer is already stored
        // when the listener hears of it.
        offer?.let { RewardVideoRepository.cacheRewardVideo(it) }
        val adInfo = RXAdInfo(unitId)
        Handler(Looper.getMainLooper()).post {
            if (offer != null) {
                adListener.success(adInfo, RXFlowIconAd(offer.icon))
            } else {
                adListener.failure(adInfo, RXError("no flow icon offer for $unitId"))
            }
        }
    }
}
