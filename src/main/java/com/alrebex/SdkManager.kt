/*
 * A process-wide singleton: init keeps the application context rather than the context passed in,
 * then opens the offer database with it. Reading context before init throws, because it is
 * lateinit.
 */
package com.alrebex

import android.content.Context
import com.alrebex.cache.database.AppDatabase

/**
 * Holds the app's context for the RX SDK's internals and opens their offer database.
 */
class SdkManager private constructor() {

    lateinit var context: Context
        private set

    fun init(context: Context) {
        this.context = context.applicationContext
        AppDatabase.init(this.context)
    }

    companion object {
        private val instance = SdkManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
