/*
 * Holds a flow-icon ad offer as a row of rx_offer_flowicon. build parses a JSON array, fills a new
 * instance from its first object through the inherited fromJson, and keeps it only if an icon came
 * through.
 */
package com.alrebex.cache.database.entity

import android.text.TextUtils
import com.alrebex.rcommonlib.freeza.annotation.ColumnInfo
import com.alrebex.rcommonlib.freeza.annotation.Entity
import com.alrebex.rcommonlib.freeza.annotation.PrimaryKey
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@Entity(tableName = "rx_offer_flowicon")
class OfferFlowIcon : OfferBase() {

    companion object {

        /**
         * Returns null for an empty array, bad JSON or a missing icon; the JSONException thrown
         * inside apply is caught below.
         */
        fun build(pUnitId: String, json: String): OfferFlowIcon? {
            try {
                val arr = JSONArray(json)
                if (arr.length() > 0) {
                    val obj = arr.optJSONObject(0)
                    return OfferFlowIcon().apply {
                        unitId = pUnitId
                        fromJson(obj)

                        if (TextUtils.isEmpty(icon)) {
                            throw JSONException("Ad info app icon is empty.")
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
     * Marked autoGenerate, so nothing here assigns it; a new instance holds 0.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id = 0
        private set

    @ColumnInfo(name = "click_counts")
    var clickCounts = 0

    /**
     * Null, not an empty string, when there is no icon to preload.
     */
    override fun getPreloadImageUrl(): String? {
        return if (!TextUtils.isEmpty(icon)) icon else null
    }

    override fun parseJson(json: JSONObject) {
    }
}
