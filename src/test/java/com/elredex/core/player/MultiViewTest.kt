/*
 * Tests how MultiViewController plans slots against a codec list that Robolectric's
 * ShadowMediaCodecList controls, filled with avcDecoder entries. Each open takes a slot index,
 * receives a SlotPlan with a decoder preference and two limits, and puts a player into
 * state.slots. A refused open returns false and leaves a message in lastRejection. Each test
 * resets the codec list before building a controller and releases every slot's player at the end.
 */
package com.elredex.core.player

import android.media.MediaCodecInfo
import android.media.MediaFormat
import com.elredex.core.player.multiview.DecoderPreference
import com.elredex.core.player.multiview.MultiViewController
import com.elredex.core.player.multiview.SlotPlan
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList

/** A video/avc decoder as the platform's codec list would name it. */
fun avcDecoder(name: String, hardware: Boolean): MediaCodecInfo = MediaCodecInfoBuilder.newBuilder()
    .setName(name).setIsEncoder(false).setIsHardwareAccelerated(hardware).setIsSoftwareOnly(!hardware)
    .setCapabilities(
        MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
            .setMediaFormat(MediaFormat.createVideoFormat("video/avc", 1920, 1080)).setIsEncoder(false)
            .setProfileLevels(arrayOf()).setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible)).build(),
    ).build()

@RunWith(RobolectricTestRunner::class)
class MultiViewTest {
    /** The controller as the app wires it: preferences store, download cache and player factory. */
    private fun controller() = PlayerWiring().let { MultiViewController(it.playerFactory, it.preferences) }

    @Test
    fun slotsGetDecodersByBudgetAndOnlyTheFocusSlotIsAudible() = runBlocking {
        ShadowMediaCodecList.reset()
        ShadowMediaCodecList.addCodec(avcDecoder("c2.vendor.avc.decoder", hardware = true))
        val multiView = controller()
        val url = "http://127.0.0.1:9/none.ts"
        // Three slots share the single hardware decoder registered above, and each open succeeds.
        for (slot in 0..2) assertTrue(multiView.open(slot, "Channel $slot", url, null, null))

        val slots = multiView.state.value.slots
        // Slot 0 is unlimited, with Int.MAX_VALUE in both limits. Slot 1 gets 720 and 4,000,000,
        // and slot 2 gets 540 and 2,500,000.
        assertEquals(
            listOf(
                SlotPlan(0, DecoderPreference.HARDWARE, Int.MAX_VALUE, Int.MAX_VALUE),
                SlotPlan(1, DecoderPreference.HARDWARE, 720, 4_000_000),
                // From the third slot on, the quality drops further.
                SlotPlan(2, DecoderPreference.HARDWARE, 540, 2_500_000),
            ),
            slots.take(3).map { it!!.plan },
        )
        // Only slot 0 has volume 1, and the other slots are muted at 0.
        assertEquals(listOf(1f, 0f, 0f), slots.take(3).map { it!!.player.volume })

        multiView.close(1)
        assertNull(multiView.state.value.slots[1])
        // Closing slot 1 empties it and lowers activeCount from 3 to 2.
        assertEquals(2, multiView.state.value.activeCount)
        // Slot index 4 throws IllegalArgumentException instead of returning false.
        assertTrue(runCatching { multiView.open(4, "Five", url, null, null) }.exceptionOrNull() is IllegalArgumentException)
        multiView.state.value.slots.forEach { it?.player?.release() }
    }

    @Test
    fun twoSlotsOpenedAtOnceAreBothKept() = runBlocking {
        ShadowMediaCodecList.reset()
        ShadowMediaCodecList.addCodec(avcDecoder("c2.vendor.avc.decoder", hardware = true))
        val multiView = controller()
        // Both opens wait for the player settings at the same time, as two quick picks do.
        val opened = (0..1).map { slot -> async { multiView.open(slot, "Channel $slot", "http://127.0.0.1:9/none.ts", null, null) } }
        assertEquals(listOf(true, true), opened.awaitAll())
        assertEquals(listOf("Channel 0", "Channel 1"), multiView.state.value.slots.take(2).map { it?.title })
        multiView.state.value.slots.forEach { it?.player?.release() }
    }

    @Test
    fun withoutHardwareDecodersSecondarySlotsFallBackToSoftwareOrAreRefused() = runBlocking {
        ShadowMediaCodecList.reset()
        val multiView = controller()
        val url = "http://127.0.0.1:9/none.ts"
        // With no decoder registered at all, a secondary slot is refused and open returns false.
        assertFalse(multiView.open(1, "One", url, null, null))
        // The message counts slots from 1, so index 1 appears as slot 2.
        assertEquals("Kein freier Decoder für Slot 2", multiView.state.value.lastRejection)

        // reset() also drops the platform's cached codec list.
        ShadowMediaCodecList.reset()
        ShadowMediaCodecList.addCodec(avcDecoder("c2.android.avc.decoder", hardware = false))
        // A new controller is built so that it reads the codec list as it is now.
        val withSoftware = controller()
        assertTrue(withSoftware.open(1, "One", url, null, null))
        // A software-only decoder gives SOFTWARE with the smallest limits seen here, 480 and
        // 1,500,000.
        assertEquals(SlotPlan(1, DecoderPreference.SOFTWARE, 480, 1_500_000), withSoftware.state.value.slots[1]!!.plan)
        withSoftware.close(1)
    }
}
