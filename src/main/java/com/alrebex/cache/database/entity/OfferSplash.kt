/*
 * Holds a splash ad offer as a row of rx_offer_splash. build turns the first object of a JSON
 * array into an instance through the inherited fromJson and discards it when no image was filled
 * in. getPreloadImageUrl then returns that image.
 */
package com.alrebex.cache.database.entity

import android.text.TextUtils
import com.alrebex.rcommonlib.freeza.annotation.ColumnInfo
import com.alrebex.rcommonlib.freeza.annotation.Entity
import com.alrebex.rcommonlib.freeza.annotation.PrimaryKey
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@Entity(tableName = "rx_offer_splash")
class OfferSplash : OfferBase() {
    companion object {
        /**
         * Any failure, including the empty-image JSONException thrown inside apply, is printed and
         * turned into null, as is an empty array.
         */
        fun build(pUnitId: String, json: String): OfferSplash? {
            try {
                val arr = JSONArray(json)
                if (arr.length() > 0) {
                    val obj = arr.optJSONObject(0)
                    return OfferSplash().apply {
                        unitId = pUnitId
                        fromJson(obj)

                        if (TextUtils.isEmpty(image)) {
                            throw JSONException("Ad info image list is empty.")
                        }
                    }
                }
                return null
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
    }

    /**
     * Has autoGenerate set and a private setter, so it stays 0 until a value comes from outside
     * this code.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id = 0
        private set

    /**
     * Null when the image is empty, so callers can skip preloading.
     */
    override fun getPreloadImageUrl(): String? {
        return if (!TextUtils.isEmpty(image)) image else null
    }

    override fun parseJson(json: JSONObject) {
    }
}
