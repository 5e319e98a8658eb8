/*
 * Singleton front for the native offer cache that forwards to one NativeDao, deleting by a unique
 * id and reading by unit id, by offer and unit id, or all rows.
 */
package com.alrebex.cache.database.repository

import com.alrebex.cache.database.AppDatabase
import com.alrebex.cache.database.dao.NativeDao
import com.alrebex.cache.database.entity.OfferNative

/**
 * @Description: native offer cache repository
 */
object NativeRepository {

    private val nativeDao: NativeDao = AppDatabase.getInstance().getNativeDao()

    fun deleteNative(pUniqueId: String): Boolean = nativeDao.deleteNative(pUniqueId)

    /**
     * Unlike getAllNative, this list may be null, so callers must handle both null and empty.
     */
    fun getNativeByUnitId(pUnitId: String): List<OfferNative>? = nativeDao.getNativeByUnitId(pUnitId)

    fun getAllNative(): List<OfferNative> = nativeDao.getAllNative()

    fun getNativeOffer(pOfferId: String, pUnitId: String): OfferNative? = nativeDao.getNativeOffer(pOfferId, pUnitId)

    fun updateOrAddNative(pOfferNative: OfferNative) {
        nativeDao.updateOrAddNative(pOfferNative)
    }


}
