/*
 * Pins the numbers of the reconnect machinery without any playback: the backoff's delay series,
 * the load error policy's choice between giving up and retrying, and the stall watchdog's timing.
 * The backoff and the policy are called directly with built errors. The watchdog reads an injected
 * clock variable, so time moves only when the test sets it.
 */
package com.elredex.core.player

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.ParserException
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy.LoadErrorInfo
import com.elredex.core.player.engine.StallWatchdog
import com.elredex.core.player.engine.StallWatchdog.Phase
import com.elredex.core.player.reconnect.ReconnectBackoff
import com.elredex.core.player.reconnect.SmartReconnectLoadErrorPolicy
import java.io.FileNotFoundException
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReconnectPolicyTest {

    @Test
    fun backoffDoublesFromHalfASecondAndClamps() {
        val backoff = ReconnectBackoff()
        // Attempts 0 and 1 both give 500 ms, then each step doubles (2 gives 1000, 3 gives 2000)
        // up to the 16_000 ms cap, which attempts 6 and 40 both reach.
        assertEquals(listOf(500L, 500L, 1000L, 2000L, 16_000L, 16_000L), listOf(0, 1, 2, 3, 6, 40).map(backoff::delayFor))
        // The recorders' ReconnectBackoff(7) names the allowed failures, not a 7 ms base.
        assertEquals(500L, ReconnectBackoff(7).delayFor(1))
        val jittered = ReconnectBackoff(jitterFraction = 0.1)
        // With 10% jitter, attempt 2 falls between 1000 and 1100 ms, while attempt 9 sits at the
        // cap and stays exactly 16_000, so jitter never pushes past it; repeated 20 times to
        // sample the randomness.
        repeat(20) { assertEquals(true, jittered.delayFor(2) in 1000L..1100L && jittered.delayFor(9) == 16_000L) }
    }

    @Test
    fun loadErrorPolicyStopsOnPermanentErrorsAndBacksOffOtherwise() {
        var live = true
        // The live flag is read through a lambda on each call, so setting live to false later
        // changes the policy's answers.
        val policy = SmartReconnectLoadErrorPolicy({ live }, maxLiveRetries = 6, backoff = ReconnectBackoff())
        val spec = DataSpec(Uri.parse("http://127.0.0.1/stream.m3u8"))
        // Wraps an error in LoadErrorInfo with a retry count of 3 by default, which the backoff
        // turns into 2000 ms.
        fun delay(error: IOException, count: Int = 3) =
            policy.getRetryDelayMsFor(LoadErrorInfo(LoadEventInfo(1, spec, 0), MediaLoadData(C.DATA_TYPE_MEDIA), error, count))
        fun status(code: Int) = HttpDataSource.InvalidResponseCodeException(code, null, null, emptyMap(), spec, ByteArray(0))

        assertEquals(6, policy.getMinimumLoadableRetryCount(C.DATA_TYPE_MEDIA))
        // A 404 and a missing file are treated as permanent, so C.TIME_UNSET means no retry.
        assertEquals(C.TIME_UNSET, delay(status(404)))
        assertEquals(C.TIME_UNSET, delay(FileNotFoundException()))
        // A 503 with count 3 takes the backoff's 2000 ms.
        assertEquals(2000L, delay(status(503)))
        // Live: a broken manifest is retried with the backoff.
        assertEquals(2000L, delay(ParserException.createForMalformedManifest("x", null)))

        live = false
        assertEquals(C.TIME_UNSET, delay(ParserException.createForMalformedManifest("x", null)))
        // On VOD, an HttpDataSourceException with count 2 takes the backoff's 1000 ms.
        assertEquals(1000L, delay(HttpDataSource.HttpDataSourceException(spec, 2001, 1), count = 2))
        // Other VOD errors keep the framework's linear delay: (3 - 1) * 1000.
        assertEquals(2000L, delay(IOException("reset"), count = 3))
    }

    @Test
    fun watchdogTimesAFrozenPositionFromTheStartOfEachReadyStretch() {
        var now = 0L
        // The clock lambda reads now, so each observe sees the value set just before it.
        val watchdog = StallWatchdog({ now }, StallWatchdog.Config())
        assertNull(watchdog.observe(Phase.READY, false, 1_000, -1))
        // Paused for longer than the freeze limit, then playing on from the same position.
        now = 1_000
        // Leaving READY ends the stretch, so the 12 seconds spent idle don't count toward a
        // freeze.
        assertNull(watchdog.observe(Phase.IDLE, false, 1_000, -1))
        now = 13_000
        assertNull(watchdog.observe(Phase.READY, false, 1_000, -1))
        now = 23_000
        // Fires 10 seconds after the READY stretch began at 13_000 with the position still 1_000;
        // the limit is therefore at most 10 s, so timing from the first observation would already
        // have fired at 13_000.
        assertEquals(StallWatchdog.Kind.POSITION_FROZEN, watchdog.observe(Phase.READY, false, 1_000, -1)?.kind)
    }
}
