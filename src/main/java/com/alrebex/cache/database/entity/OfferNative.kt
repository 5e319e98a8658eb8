/*
 * Native ad offer row, keyed by unique_id, with freshness and required-field checks.
 */
package com.alrebex.cache.database.entity

import com.alrebex.rcommonlib.freeza.annotation.ColumnInfo
import com.alrebex.rcommonlib.freeza.annotation.Entity
import org.json.JSONObject

@Entity(tableName = "rx_offer_native")
class OfferNative(@ColumnInfo(name = "unique_id") val uniqueId: String) : OfferBase() {

    override fun parseJson(json: JSONObject) {
    }

    /**
     * pCacheDuration is in seconds, cacheTime in milliseconds: 60 keeps the offer valid for 60000
     * ms.
     */
    fun isCacheValid(pCacheDuration: Long): Boolean {
        return System.currentTimeMillis() - cacheTime < pCacheDuration * 1000
    }

    fun isParamsValid(): Boolean {
        return image.isNotEmpty() && clickUrl.isNotEmpty()
    }
}
