/*
 * Singleton front for the interstitial offer cache that forwards each call to one InterstitialDao.
 */
package com.alrebex.cache.database.repository

import com.alrebex.cache.database.AppDatabase
import com.alrebex.cache.database.dao.InterstitialDao
import com.alrebex.cache.database.entity.OfferInterstitial
import com.alrebex.cache.database.entity.OfferVideo

/**
 * @Description: interstitial offer cache repository
 */
object InterstitialRepository {

    private val interstitialDao: InterstitialDao = AppDatabase.getInstance().getInterstitialDao()

    fun cacheInterstitial(inter: OfferInterstitial) {
        interstitialDao.cacheInterstitial(inter)
    }

    fun getInterstitialByUnitId(unitId: String?): OfferInterstitial? =
        interstitialDao.getInterstitialByUnitId(unitId)

    /**
     * Takes an OfferVideo and removes by its unitId and offerId; a null argument skips the DAO and
     * makes the call return null.
     */
    fun removeCache(video: OfferVideo?) =
        video?.let {
            interstitialDao.removeCache(it.unitId, it.offerId)
        }

}
