/*
 * Swaps an image request whose data is a placeholder string for a freshly resolved URL before the
 * rest of the load runs. Other data, and any placeholder that fails to resolve, go on unchanged.
 * The rewritten request keeps the placeholder as its memory and disk cache key.
 */
package com.elredex.mobile

import coil3.intercept.Interceptor
import coil3.request.ImageResult
import com.elredex.core.common.url.SourceUrls
import com.elredex.core.model.ContentResolver
import java.util.concurrent.CancellationException

class SourceImageInterceptor(
    private val resolver: () -> ContentResolver,
) : Interceptor {
    override suspend fun intercept(chain: Interceptor.Chain): ImageResult {
        val original = chain.request
        val data = original.data
        if (data !is String || !SourceUrls.isPlaceholder(data)) return chain.proceed()
        val fresh = try {
            // The resolver is fetched on each call, so each request uses whatever ContentResolver
            // the factory returns at that moment.
            resolver().resolveUrl(data)
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the load still cancels the coroutine instead of being
            // treated as a failed resolution.
            throw e
        } catch (e: Exception) {
            null
        }
        // Resolution failed: load the original request unchanged.
        if (fresh == null) return chain.proceed()
        return chain.withRequest(
            original.newBuilder()
                .data(fresh)
                // Key the caches by the placeholder rather than the resolved URL.
                .memoryCacheKey(data)
                .diskCacheKey(data)
                .build(),
        ).proceed()
    }
}
