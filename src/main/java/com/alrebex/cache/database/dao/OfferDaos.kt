/*
 * DAO singletons, each holding one EntityTable, that turn repository calls into shared where
 * clauses. Most formats key a row by offer id plus unit id; native offers key by unique id, and
 * ICA offers by offer id alone. Every query keeps EntityTable's newest-first order, so each
 * single-row getter returns the most recently cached match. The deletes ending in > 0 report
 * whether any row was removed.
 */
package com.alrebex.cache.database.dao

import com.alrebex.cache.database.EntityTable
import com.alrebex.cache.database.entity.OfferBanner
import com.alrebex.cache.database.entity.OfferBase
import com.alrebex.cache.database.entity.OfferICA
import com.alrebex.cache.database.entity.OfferInterstitial
import com.alrebex.cache.database.entity.OfferNative
import com.alrebex.cache.database.entity.OfferNativeIcon
import com.alrebex.cache.database.entity.OfferRewardVideo
import com.alrebex.cache.database.entity.OfferSplash
import com.alrebex.cache.database.entity.Setting

// The offer cache's DAOs, one per repository, over their entities' tables.

private const val OFFER = "offer_id = ? AND unit_id = ?"
/**
 * When one unit has several rows, the by-unit getters return the newest.
 */
private const val UNIT = "unit_id = ?"

object BannerDao {
    private val table = EntityTable(OfferBanner::class.java)

    fun deleteBanner(offerId: String, unitId: String) = table.delete(OFFER, offerId, unitId) > 0
    fun getBannerOffer(offerId: String, unitId: String) = table.query(OFFER, offerId, unitId).firstOrNull()
    fun getAllBanner() = table.query(null)
    fun getBannerByUnitId(unitId: String) = table.query(UNIT, unitId).firstOrNull()
    /**
     * The where args come from the offer itself, so an offer with the same offer id and unit id
     * replaces its cached row instead of adding a second one.
     */
    fun updateOrAddBanner(offer: OfferBanner) = table.save(offer, OFFER, offer.offerId, offer.unitId)
}

object NativeIconDao {
    private val table = EntityTable(OfferNativeIcon::class.java)

    fun deleteNativeIcon(offerId: String, unitId: String) = table.delete(OFFER, offerId, unitId) > 0
    fun getNativeIconOffer(offerId: String, unitId: String) = table.query(OFFER, offerId, unitId).firstOrNull()
    fun getAllNativeIcon() = table.query(null)
    fun getNativeIconByUnitId(unitId: String) = table.query(UNIT, unitId).firstOrNull()
    fun updateOrAddNativeIcon(offer: OfferNativeIcon) = table.save(offer, OFFER, offer.offerId, offer.unitId)
}

/** Native offers are keyed by their unique id; a unit holds several. */
object NativeDao {
    private val table = EntityTable(OfferNative::class.java)

    fun deleteNative(uniqueId: String) = table.delete("unique_id = ?", uniqueId) > 0
    /**
     * EntityTable.query always returns a list, which is empty when the unit has none.
     */
    fun getNativeByUnitId(unitId: String): List<OfferNative>? = table.query(UNIT, unitId)
    fun getAllNative() = table.query(null)
    fun getNativeOffer(offerId: String, unitId: String) = table.query(OFFER, offerId, unitId).firstOrNull()
    fun updateOrAddNative(offer: OfferNative) = table.save(offer, "unique_id = ?", offer.uniqueId)
}

/** ICA offers are keyed by their offer id alone. */
object IcaDao {
    private const val ID = "offer_id = ?"
    private val table = EntityTable(OfferICA::class.java)

    /**
     * A plain insert: calling it twice for one offer id stores two rows, and getOfferIcaByOfferId
     * then returns the newer one.
     */
    fun addOfferIca(offer: OfferICA) = table.insert(offer)
    fun getOfferIcaByOfferId(offerId: String) = table.query(ID, offerId).firstOrNull()
    fun deleteOfferIcaByOfferId(offerId: String) = table.delete(ID, offerId)
    fun updateOfferIcaByOfferId(offer: OfferICA) = table.update(offer, ID, offer.offerId)
    /**
     * valid is stored as INTEGER, so 0 selects the offers whose valid is false.
     */
    fun getInvalidOfferIcaAll() = table.query("valid = 0")
}

object InterstitialDao {
    private val table = EntityTable(OfferInterstitial::class.java)

    fun cacheInterstitial(offer: OfferInterstitial) = table.save(offer, OFFER, offer.offerId, offer.unitId)
    /**
     * A null unit id returns null without touching the database.
     */
    fun getInterstitialByUnitId(unitId: String?) = unitId?.let { table.query(UNIT, it).firstOrNull() }
    fun removeCache(unitId: String, offerId: String) = table.delete(OFFER, offerId, unitId)
}

object RewardVideoDao {
    private val table = EntityTable(OfferRewardVideo::class.java)

    /** Caches any offer in its own entity's table. */
    fun cacheRewardVideo(offer: OfferBase) = EntityTable(offer.javaClass).save(offer, OFFER, offer.offerId, offer.unitId)
    /**
     * Takes the unit id first but passes the offer id first, to match the placeholder order in
     * OFFER.
     */
    fun removeCache(unitId: String, offerId: String) = table.delete(OFFER, offerId, unitId)
    fun getRewardVideoByUnitId(unitId: String?) = unitId?.let { table.query(UNIT, it).firstOrNull() }
}

/**
 * A splash offer is effective while younger than the setting's cache duration. The effective offer
 * is the newest; the one to show is the oldest effective one, shown before it runs out.
 */
object SplashDao {
    private const val EFFECTIVE = "unit_id = ? AND cache_time > ?"
    private val table = EntityTable(OfferSplash::class.java)

    /**
     * cacheDuration is in seconds and is multiplied by 1000 to get milliseconds. With
     * cacheDuration 600 at now = 1,000,000,000 ms, the cutoff is 999,400,000, and only rows cached
     * after that are effective. The cutoff is bound as text, which SQLite compares as a number
     * against the INTEGER column.
     */
    private fun since(setting: Setting) = (System.currentTimeMillis() - setting.cacheDuration * 1000).toString()

    fun addOrUpdateOffer(offer: OfferSplash) = table.save(offer, OFFER, offer.offerId, offer.unitId)
    fun getShowOfferByUnitId(setting: Setting, unitId: String) =
        table.query(EFFECTIVE, unitId, since(setting), order = "cache_time ASC").firstOrNull()
    fun deleteOfferByOfferId(offerId: String, unitId: String) = table.delete(OFFER, offerId, unitId)
    fun getEffectiveOfferByUnitId(setting: Setting, unitId: String) =
        table.query(EFFECTIVE, unitId, since(setting)).firstOrNull()
}
