/*
 * Runs each block on a cached thread pool, reusing an idle worker or starting a new thread, with
 * no ordering between blocks.
 */
package com.alrebex.rcommonlib.tools

import java.util.concurrent.Executors

/**
 * Runs blocks off the main thread.
 */
object TaskRunner {
    private val executor = Executors.newCachedThreadPool()

    fun run(block: () -> Unit) {
        executor.execute(block)
    }
}
