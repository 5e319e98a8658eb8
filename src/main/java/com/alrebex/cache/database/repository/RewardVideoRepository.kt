/*
 * Singleton front for the reward video offer cache that stores and removes any OfferBase through
 * one RewardVideoDao and reads back OfferRewardVideo rows by unit id.
 */
package com.alrebex.cache.database.repository

import com.alrebex.cache.database.AppDatabase
import com.alrebex.cache.database.dao.RewardVideoDao
import com.alrebex.cache.database.entity.OfferBase
import com.alrebex.cache.database.entity.OfferRewardVideo

/**
 * @Description: reward video offer cache repository
 */
object RewardVideoRepository {

    private val rewardVideoDao: RewardVideoDao = AppDatabase.getInstance().getRewardVideoDao()

    fun cacheRewardVideo(video: OfferBase) {
        rewardVideoDao.cacheRewardVideo(video)
    }

    /**
     * run uses the offer's unitId and offerId; a null offer skips the DAO and yields null.
     */
    fun removeCache(base: OfferBase?) =
        base?.run {
            rewardVideoDao.removeCache(this.unitId, this.offerId)
        }

    fun getRewardVideoByUnitId(unitId: String?): OfferRewardVideo? =
        rewardVideoDao.getRewardVideoByUnitId(unitId)

}
