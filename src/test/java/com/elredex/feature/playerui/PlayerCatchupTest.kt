/*
 * Checks that watching a past guide programme from its start plays the channel URL with the
 * catch-up template filled in. The first channel gets tvg-id and catch-up attributes, plus an
 * XMLTV guide with one programme. The test walks Live TV, Guide, the programme and "Watch from
 * start", then compares the request URL with what CatchupUrlBuilder gives for the same times.
 */
package com.elredex.feature.playerui

import com.elredex.core.parsers.catchup.CatchupUrlBuilder
import com.elredex.mobile.ElreDexApp
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = ElreDexApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlayerCatchupTest {
    // A programme that ran from two hours to one hour ago, on a channel with a catch-up template.
    private val startMs = System.currentTimeMillis() / 60_000 * 60_000 - 7_200_000
    /**
     * One hour after the start, so the programme ended an hour ago, inside the three catch-up
     * days. Example: now 10:37:12 rounds down to 10:37:00, so the programme runs 08:37:00 to
     * 09:37:00.
     */
    private val endMs = startMs + 3_600_000
    /**
     * Year to second as digits, then the offset, which is +0000 here because the instant is placed
     * at UTC.
     */
    private fun xmltv(ms: Long) = DateTimeFormatter.ofPattern("yyyyMMddHHmmss Z").format(Instant.ofEpochMilli(ms).atOffset(ZoneOffset.UTC))
    private val tv = PlayerApp(
        " tvg-id=\"one\" catchup=\"append\" catchup-days=\"3\" catchup-source=\"?start={utc}&end={utcend}\"",
        "<tv><channel id=\"one\"><display-name>One News</display-name></channel>" +
            "<programme start=\"${xmltv(startMs)}\" stop=\"${xmltv(endMs)}\" channel=\"one\"><title>Morning Show</title></programme></tv>",
    )

    @After
    fun close() = tv.close()

    @Test
    fun guideProgrammePlaysTheBuiltCatchupUrl() {
        val screen = AppScreen(tv.app)
        // Live TV is clicked again on each poll until the Guide tab shows.
        screen.await { screen.shows("Guide") || false.also { screen.click("Live TV") } }
        screen.click("Guide")
        screen.click("Morning Show")
        screen.click("Watch from start")
        screen.await { tv.playing() == "Morning Show" }
        // The first channel is served at /0.wav, and with catchup="append" the filled template
        // follows the stream URL.
        val expected = tv.server.base + "/0.wav" + CatchupUrlBuilder().applyTemplate("?start={utc}&end={utcend}", startMs, endMs, 0)
        assertEquals(expected, tv.manager.state.value.request?.url)
        screen.close()
    }
}
