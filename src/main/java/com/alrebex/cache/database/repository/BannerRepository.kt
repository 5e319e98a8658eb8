/*
 * Exposes the banner offer cache as a singleton that hands every call straight to one BannerDao,
 * keyed by offer id and unit id or by unit id alone.
 */
package com.alrebex.cache.database.repository

import com.alrebex.cache.database.AppDatabase
import com.alrebex.cache.database.dao.BannerDao
import com.alrebex.cache.database.entity.OfferBanner

/**
 * @Description: Banner offer cache repository
 */
object BannerRepository {

    /**
     * Fetched once, on first use of the object, and shared by all calls.
     */
    private val bannerDao: BannerDao = AppDatabase.getInstance().getBannerDao()

    fun deleteBanner(pOfferId: String, pUnitId: String): Boolean = bannerDao.deleteBanner(pOfferId, pUnitId)

    fun getBannerOffer(pOfferId: String, pUnitId: String): OfferBanner? = bannerDao.getBannerOffer(pOfferId, pUnitId)

    fun getAllBanner(): List<OfferBanner> = bannerDao.getAllBanner()

    fun getBannerByUnitId(pUnitId: String): OfferBanner? = bannerDao.getBannerByUnitId(pUnitId)

    fun updateOrAddBanner(pOfferBanner: OfferBanner) {
        bannerDao.updateOrAddBanner(pOfferBanner)
    }


}
