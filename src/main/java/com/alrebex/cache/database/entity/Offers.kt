/*
 * The concrete offer entities. Each @Entity names the table that EntityTable creates and queries.
 * These parseJson bodies are empty, so these formats keep only OfferBase's fields. Setting is not
 * an entity; it carries the lifetime that SplashDao reads.
 */
package com.alrebex.cache.database.entity

import com.alrebex.rcommonlib.freeza.annotation.ColumnInfo
import com.alrebex.rcommonlib.freeza.annotation.Entity
import org.json.JSONObject

/** A video offer: interstitial or reward video. */
abstract class OfferVideo : OfferBase() {
    override fun parseJson(json: JSONObject) {
    }
}

@Entity(tableName = "rx_offer_interstitial")
class OfferInterstitial : OfferVideo()

@Entity(tableName = "rx_offer_reward_video")
class OfferRewardVideo : OfferVideo()

@Entity(tableName = "rx_offer_banner")
class OfferBanner : OfferBase() {
    override fun parseJson(json: JSONObject) {
    }
}

@Entity(tableName = "rx_offer_ica")
class OfferICA : OfferBase() {

    /** Cleared once the offer may no longer be used. */
    @ColumnInfo(name = "valid")
    var valid = true

    override fun parseJson(json: JSONObject) {
    }
}

/**
 * A unit's splash setting: a cached splash offer stays effective for cacheDuration seconds.
 */
class Setting(val cacheDuration: Long)
