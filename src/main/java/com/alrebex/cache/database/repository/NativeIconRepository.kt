/*
 * Singleton front for the native icon offer cache whose methods pass their offer and unit ids
 * straight to one NativeIconDao and return its results unchanged.
 */
package com.alrebex.cache.database.repository

import com.alrebex.cache.database.AppDatabase
import com.alrebex.cache.database.dao.NativeIconDao
import com.alrebex.cache.database.entity.OfferNativeIcon

/**
 * @Description: nativeIcon offer cache repository
 */
object NativeIconRepository {

    /**
     * Obtained from AppDatabase when the object is first accessed, so the first call into any
     * method here is what triggers AppDatabase.getInstance().
     */
    private val nativeIconDao: NativeIconDao = AppDatabase.getInstance().getNativeIconDao()

    fun deleteNativeIcon(pOfferId: String, pUnitId: String): Boolean = nativeIconDao.deleteNativeIcon(pOfferId, pUnitId)

    fun getNativeIconOffer(pOfferId: String, pUnitId: String): OfferNativeIcon? = nativeIconDao.getNativeIconOffer(pOfferId, pUnitId)

    fun getAllNativeIcon(): List<OfferNativeIcon> = nativeIconDao.getAllNativeIcon()

    fun getNativeIconByUnitId(pUnitId: String): OfferNativeIcon? = nativeIconDao.getNativeIconByUnitId(pUnitId)

    fun updateOrAddNativeIcon(pOfferNativeIcon: OfferNativeIcon) {
        nativeIconDao.updateOrAddNativeIcon(pOfferNativeIcon)
    }


}
