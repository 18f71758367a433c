package com.elredex.core.player.stats

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Builds a [DeviceCapabilities] snapshot on first request, on [ioDispatcher], and caches it
 * for later calls.
 */
class DeviceCapabilitiesProvider(private val context: Context, private val ioDispatcher: CoroutineDispatcher) {
    /**
     * Volatile so a snapshot stored on one thread is seen by callers on any other.
     */
    @Volatile private var cached: DeviceCapabilities? = null

    suspend fun get(): DeviceCapabilities {
        cached?.let { return it }
        // Runs off the caller's thread.
        val loaded = withContext(ioDispatcher) { loadDeviceCapabilities(context) }
        cached = loaded
        return loaded
    }
}
