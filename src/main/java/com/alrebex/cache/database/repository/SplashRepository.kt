/*
 * Singleton front for the splash offer cache that forwards to one SplashDao and passes the
 * caller's Setting through to both unit-id lookups.
 */
package com.alrebex.cache.database.repository

import com.alrebex.cache.database.AppDatabase
import com.alrebex.cache.database.dao.SplashDao
import com.alrebex.cache.database.entity.OfferSplash
import com.alrebex.cache.database.entity.Setting

/**
 * @Description: Splash ads cache repository
 */
object SplashRepository {

    private val splashDao: SplashDao = AppDatabase.getInstance().getSplashDao()

    fun addOrUpdateOffer(offerSplash: OfferSplash) = splashDao.addOrUpdateOffer(offerSplash)

    /**
     * The DAO decides which offer counts as showable for the given Setting, and
     * getEffectiveOfferByUnitId below does the same.
     */
    fun getShowOfferByUnitId(setting: Setting, unitId: String): OfferSplash? =
        splashDao.getShowOfferByUnitId(setting, unitId)

    fun deleteOfferByOfferId(offerId:String,unitId:String) =
        splashDao.deleteOfferByOfferId(offerId, unitId)

    fun getEffectiveOfferByUnitId(setting: Setting, unitId: String): OfferSplash? =
        splashDao.getEffectiveOfferByUnitId(setting, unitId)

}
