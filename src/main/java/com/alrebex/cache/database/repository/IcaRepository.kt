/*
 * Wraps IcaDao in a singleton so callers reach ICA offer cache rows by offer id, with each method
 * passing its arguments and result through unchanged.
 */
package com.alrebex.cache.database.repository

import com.alrebex.cache.database.AppDatabase
import com.alrebex.cache.database.dao.IcaDao
import com.alrebex.cache.database.entity.OfferICA

/**
 * @Description: ICA offer cache repository
 */
object IcaRepository {
    private val icaDao: IcaDao = AppDatabase.getInstance().getIcaDao()

    /**
     * This has an expression body, so whatever the DAO returns is returned here too, and
     * deleteOfferIcaByOfferId below works the same way.
     */
    fun addOfferIca(offerICA: OfferICA) = icaDao.addOfferIca(offerICA)

    fun getOfferIcaByOfferId(offerId: String): OfferICA? = icaDao.getOfferIcaByOfferId(offerId)

    fun deleteOfferIcaByOfferId(offerId: String) = icaDao.deleteOfferIcaByOfferId(offerId)

    fun updateOfferIcaByOfferId(offerICA: OfferICA) {
        icaDao.updateOfferIcaByOfferId(offerICA)
    }

    fun getInvalidOfferIcaAll(): List<OfferICA> {
        return icaDao.getInvalidOfferIcaAll()
    }
}
