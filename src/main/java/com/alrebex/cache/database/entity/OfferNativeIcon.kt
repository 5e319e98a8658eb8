/*
 * Native icon offer row that checks its cache age and required fields, and takes its context from
 * the SdkManager singleton.
 */
package com.alrebex.cache.database.entity

import android.content.Context
import com.alrebex.SdkManager
import com.alrebex.rcommonlib.freeza.annotation.Entity
import org.json.JSONObject

@Entity(tableName = "rx_offer_native_icon")
class OfferNativeIcon : OfferBase() {

    override fun getOtherContent(): String = ""
    override fun parseJson(json: JSONObject) {
    }

    /**
     * Seconds are scaled to milliseconds, so 30 means 30000 ms after cacheTime.
     */
    fun isCacheValid(pCacheDuration: Long): Boolean {
        return System.currentTimeMillis() - cacheTime < pCacheDuration * 1000
    }

    /**
     * All three strings must be non-empty for the offer to be usable.
     */
    fun isParamsValid(): Boolean {
        return offerId.isNotEmpty() && icon.isNotEmpty() && clickUrl.isNotEmpty()
    }

    override fun getApplicationContext(): Context = SdkManager.getInstance().context

    override fun getUa(): String = ""
}
