/*
 * Opens the SQLite offer cache and builds its schema from the entity classes: onCreate runs
 * EntityTable's CREATE statement for each listed class, and the DAO getters hand out the shared
 * DAO objects, which reach the database again through getInstance. Each init call replaces the
 * held helper with a new one. getInstance throws IllegalStateException until init has run.
 */
package com.alrebex.cache.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.alrebex.cache.database.dao.BannerDao
import com.alrebex.cache.database.dao.IcaDao
import com.alrebex.cache.database.dao.InterstitialDao
import com.alrebex.cache.database.dao.NativeDao
import com.alrebex.cache.database.dao.NativeIconDao
import com.alrebex.cache.database.dao.RewardVideoDao
import com.alrebex.cache.database.dao.SplashDao
import com.alrebex.cache.database.entity.OfferBanner
import com.alrebex.cache.database.entity.OfferFlowIcon
import com.alrebex.cache.database.entity.OfferICA
import com.alrebex.cache.database.entity.OfferInterstitial
import com.alrebex.cache.database.entity.OfferNative
import com.alrebex.cache.database.entity.OfferNativeIcon
import com.alrebex.cache.database.entity.OfferRewardVideo
import com.alrebex.cache.database.entity.OfferSplash

/**
 * The offer cache: one table per offer entity. init must run (at start) before getInstance.
 */
class AppDatabase private constructor(context: Context) : SQLiteOpenHelper(context, "rx_offer.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        // CREATE TABLE IF NOT EXISTS does nothing for a table that already exists.
        // SQLiteOpenHelper calls onCreate only when the database file has no version yet.
        ENTITIES.forEach { db.execSQL(EntityTable(it).createSql()) }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    fun getBannerDao() = BannerDao

    fun getIcaDao() = IcaDao

    fun getInterstitialDao() = InterstitialDao

    fun getNativeIconDao() = NativeIconDao

    fun getNativeDao() = NativeDao

    fun getRewardVideoDao() = RewardVideoDao

    fun getSplashDao() = SplashDao

    companion object {
        /**
         * An entity left out of this list never gets a table, so its DAO's queries fail.
         */
        private val ENTITIES = listOf(
            OfferBanner::class.java, OfferICA::class.java, OfferInterstitial::class.java,
            OfferRewardVideo::class.java, OfferNative::class.java, OfferNativeIcon::class.java,
            OfferSplash::class.java, OfferFlowIcon::class.java
        )

        @Volatile
        private var instance: AppDatabase? = null

        @JvmStatic
        fun init(context: Context) {
            instance = AppDatabase(context.applicationContext)
        }

        @JvmStatic
        fun getInstance(): AppDatabase = checkNotNull(instance) { "AppDatabase.init was not called" }
    }
}
