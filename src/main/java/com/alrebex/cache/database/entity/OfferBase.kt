/*
 * The base of every cached offer. Its columns join each subclass's table through EntityTable's
 * superclass walk. fromJson fills the shared fields from one server offer and then calls parseJson
 * for the format's own fields. cacheTime is set when the object is constructed, and a read from
 * the database overwrites it with the stored value.
 */
package com.alrebex.cache.database.entity

import android.content.Context
import com.alrebex.SdkManager
import com.alrebex.rcommonlib.freeza.annotation.ColumnInfo
import org.json.JSONObject

/**
 * An ad offer from the offer server, as cached: the columns every offer table has.
 */
abstract class OfferBase {

    @ColumnInfo(name = "unit_id")
    var unitId = ""

    @ColumnInfo(name = "offer_id")
    var offerId = ""

    @ColumnInfo(name = "icon")
    var icon = ""

    @ColumnInfo(name = "image")
    var image = ""

    @ColumnInfo(name = "click_url")
    var clickUrl = ""

    /** When the offer was received, in milliseconds. */
    @ColumnInfo(name = "cache_time")
    var cacheTime = System.currentTimeMillis()

    /**
     * Reads the offer's fields from one offer of the server's answer; a null offer leaves them empty, and a JSON
     * null is a missing field.
     */
    fun fromJson(json: JSONObject?) {
        json ?: return
        // fromJson never sets unitId, so it keeps whatever the caller set.
        offerId = json.text("offer_id")
        icon = json.text("icon")
        image = json.text("image")
        clickUrl = json.text("click_url")
        parseJson(json)
    }

    private fun JSONObject.text(name: String): String = if (isNull(name)) "" else optString(name)

    /** Reads what this format adds to the common fields. */
    abstract fun parseJson(json: JSONObject)

    open fun getPreloadImageUrl(): String? = null

    open fun getOtherContent(): String = ""

    open fun getApplicationContext(): Context = SdkManager.getInstance().context

    open fun getUa(): String = ""
}
