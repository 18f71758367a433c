package com.elredex.core.player.reconnect

import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.ParserException
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import androidx.media3.exoplayer.upstream.Loader
import java.io.FileNotFoundException

/**
 * Load-error retry policy with exponential backoff for live retries. Hooks:
 *
 *  - [getMinimumLoadableRetryCount]: returns [maxLiveRetries] for live playback;
 *    defers to the default value for VOD.
 *  - [getRetryDelayMsFor]:
 *      - Permanent HTTP codes (401/403/404/410), missing files, unexpected loader errors
 *        and (for VOD) parser errors → `C.TIME_UNSET` (stop).
 *      - For live or any HTTP data-source error → [ReconnectBackoff.delayFor] with the
 *        load's `errorCount`.
 *      - Other VOD errors retain the framework default.
 */
@UnstableApi
class SmartReconnectLoadErrorPolicy @JvmOverloads constructor(
    private val isLive: () -> Boolean,
    private val maxLiveRetries: Int,
    private val backoff: ReconnectBackoff = ReconnectBackoff(jitterFraction = 0.1),
) : DefaultLoadErrorHandlingPolicy() {

    /**
     * isLive is read on every call, so the retry count follows the current playback rather than
     * construction time.
     */
    override fun getMinimumLoadableRetryCount(dataType: Int): Int =
        if (isLive()) maxLiveRetries else super.getMinimumLoadableRetryCount(dataType)

    override fun getRetryDelayMsFor(loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo): Long {
        val ex = loadErrorInfo.exception
        // Parser errors stop only VOD loads; on live they fall through to the backoff below.
        if (ex is ParserException && !isLive()) return C.TIME_UNSET
        if (ex is FileNotFoundException) return C.TIME_UNSET
        if (ex is Loader.UnexpectedLoaderException) return C.TIME_UNSET
        // Must come before the HttpDataSourceException branch: InvalidResponseCodeException is a
        // subtype and would otherwise be retried.
        if (ex is HttpDataSource.InvalidResponseCodeException && ex.responseCode in PERMANENT_HTTP_CODES) {
            return C.TIME_UNSET
        }
        // errorCount counts this failure too, so the first retry uses attempt 1: 500ms, then
        // 1000ms, plus up to 10% jitter by default.
        if (ex is HttpDataSource.HttpDataSourceException || isLive()) {
            return backoff.delayFor(loadErrorInfo.errorCount)
        }
        return super.getRetryDelayMsFor(loadErrorInfo)
    }

    companion object {
        private val PERMANENT_HTTP_CODES = setOf(401, 403, 404, 410)

        /** The HTTP status behind [error] when it is one of the permanent codes, else null. */
        fun permanentHttpResponseCode(error: PlaybackException): Int? =
            (error.cause as? HttpDataSource.InvalidResponseCodeException)?.responseCode
                ?.takeIf { it in PERMANENT_HTTP_CODES }
    }
}
