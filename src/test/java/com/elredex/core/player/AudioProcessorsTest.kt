/*
 * Exercises four audio stages. AudioDelayProcessor, DynamicRangeCompressor and DownmixProcessor
 * are driven through media3's AudioProcessor calls, and LoudnessNormalizer through the effect it
 * keeps for an audio session. The helpers follow the order the player uses: configure, then flush
 * to make the format active, then queueInput and getOutput for each buffer. Buffers are direct and
 * in native byte order, which is the order media3 audio processors read samples in.
 */
package com.elredex.core.player

import android.media.audiofx.DynamicsProcessing
import androidx.media3.common.C
import androidx.media3.common.audio.AudioProcessor
import androidx.media3.common.audio.AudioProcessor.AudioFormat
import com.elredex.core.player.audio.AudioDelayProcessor
import com.elredex.core.player.audio.DownmixProcessor
import com.elredex.core.player.audio.DynamicRangeCompressor
import com.elredex.core.player.audio.LoudnessNormalizer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.log10
import kotlin.math.pow
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AudioProcessorsTest {

    private fun buffer(size: Int) = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder())

    /**
     * flip rewinds the buffer, so the floats just written are read from position 0.
     */
    private fun floats(vararg values: Float) = buffer(values.size * 4).apply { values.forEach { putFloat(it) }; flip() }

    private fun AudioProcessor.start(format: AudioFormat): AudioFormat =
        configure(format).also { flush(AudioProcessor.StreamMetadata.DEFAULT) }

    private fun AudioProcessor.process(input: ByteBuffer): ByteBuffer {
        queueInput(input)
        return getOutput()
    }

    /**
     * Reads from the current position onwards and consumes the buffer.
     */
    private fun ByteBuffer.toFloats() = FloatArray(remaining() / 4) { getFloat() }

    @Test
    fun delayInsertsSilenceOnceAndDropsFramesWhenItShrinks() {
        val delay = AudioDelayProcessor().apply { targetDelayMs = 10 }
        // 8-bit PCM is declined with NOT_SET, so the processor stays inactive for that format.
        assertEquals(AudioFormat.NOT_SET, delay.configure(AudioFormat(48_000, 2, C.ENCODING_PCM_8BIT)))
        delay.start(AudioFormat(48_000, 2, C.ENCODING_PCM_16BIT))
        // 8 shorts make 16 bytes, which is 4 stereo 16-bit frames.
        val frames = buffer(16).apply { repeat(8) { putShort((it + 1).toShort()) }; flip() }

        // 10 ms at 48 kHz = 480 stereo 16-bit frames of silence before the input.
        val first = delay.process(frames.duplicate())
        // 480 frames of 4 bytes give 1920 bytes of silence, followed by the 16 input bytes.
        assertEquals(480 * 4 + 16, first.remaining())
        assertTrue((0 until 480 * 4).all { first.get(it) == 0.toByte() })
        // The silence is inserted only once, so the second buffer passes through at its own size.
        assertEquals(16, delay.process(frames.duplicate()).remaining())

        // Down to 0 ms: the 480 inserted frames are taken back from the following input.
        delay.targetDelayMs = 0
        assertEquals(0, delay.process(frames.duplicate()).remaining())
        // All 4 frames of this buffer are dropped, so 480 − 4 = 476 frames of delay are still
        // applied.
        assertEquals(476L, delay.appliedFrames)
    }

    @Test
    fun compressorLiftsQuietAndTamesLoudSignalsAtThreeToOne() {
        val compressor = DynamicRangeCompressor().apply { enabled = true }
        compressor.start(AudioFormat(48_000, 1, C.ENCODING_PCM_FLOAT))
        fun settled(level: Float): Float {
            compressor.flush(AudioProcessor.StreamMetadata.DEFAULT)
            // 4800 samples are 100 ms at 48 kHz. flush clears the processor's state between
            // levels, and only the last, settled sample is compared.
            return compressor.process(floats(*FloatArray(4800) { level })).toFloats().last()
        }
        // -40 dBFS sits below the -30 dB threshold and gets the full 9 dB make-up gain.
        assertEquals(0.01f * 10f.pow(9f / 20f), settled(0.01f), 1e-5f)
        // -6 dBFS: 24 dB over the threshold come out as 8 dB over it, after the make-up gain.
        val inDb = 20 * log10(0.5f)
        // At 3:1 the output in dB is −30 + (in + 30)/3 + 9, which is in/3 − 11. For in ≈ −6.02 dB
        // that gives about −13.0 dB.
        assertEquals(inDb / 3 - 11, 20 * log10(settled(0.5f)), 0.01f)

        compressor.enabled = false
        // When disabled, samples pass through exactly, checked with zero tolerance.
        assertArrayEquals(floatArrayOf(0.5f, -0.25f), compressor.process(floats(0.5f, -0.25f)).toFloats(), 0f)
    }

    @Test
    fun downmixFoldsFiveOneIntoStereoAndLeavesStereoAlone() {
        val downmix = DownmixProcessor()
        // While disabled, the processor declines even 5.1 input.
        assertEquals(AudioFormat.NOT_SET, downmix.configure(AudioFormat(48_000, 6, C.ENCODING_PCM_FLOAT)))
        downmix.enabled = true
        // While enabled, it declines stereo, so only multichannel input is folded.
        assertEquals(AudioFormat.NOT_SET, downmix.configure(AudioFormat(48_000, 2, C.ENCODING_PCM_FLOAT)))
        assertEquals(AudioFormat(48_000, 2, C.ENCODING_PCM_FLOAT), downmix.start(AudioFormat(48_000, 6, C.ENCODING_PCM_FLOAT)))

        // FL FR C LFE SL SR: the front pair at 0.5, centre and surrounds at 0.3535, no LFE.
        val out = downmix.process(floats(0.2f, 0.4f, 0.2f, 1.0f, 0.2f, 0.4f)).toFloats()
        // Left is 0.5·FL + 0.3535·(C + SL) = 0.1 + 0.3535·0.4. Right is 0.5·FR + 0.3535·(C + SR) =
        // 0.2 + 0.3535·0.6. The LFE value of 1.0 has no effect.
        assertArrayEquals(floatArrayOf(0.1f + 0.3535f * 0.4f, 0.2f + 0.3535f * 0.6f), out, 1e-5f)
        // A new layout applies from the next flush: 5.1 buffers queued before it still fold.
        downmix.configure(AudioFormat(48_000, 2, C.ENCODING_PCM_FLOAT))
        // configure without a flush leaves the active 5.1 layout in place, so the output matches
        // the earlier one.
        assertArrayEquals(out, downmix.process(floats(0.2f, 0.4f, 0.2f, 1.0f, 0.2f, 0.4f)).toFloats(), 1e-5f)

        // Full-scale 16-bit input sums to 1.207 and is clamped.
        downmix.start(AudioFormat(48_000, 6, C.ENCODING_PCM_16BIT))
        val loud = downmix.process(buffer(12).apply { repeat(6) { putShort(Short.MAX_VALUE) }; flip() })
        // Both sides are held at Short.MAX_VALUE instead of wrapping around to negative values.
        assertEquals(listOf<Short>(32767, 32767), listOf(loud.getShort(), loud.getShort()))
    }

    @Test
    fun loudnessNormalizerFollowsItsFlagsPerSession() {
        val normalizer = LoudnessNormalizer().apply { enabled = true; sessionId = 7 }
        normalizer.apply()
        val effect = normalizer.effect
        assertTrue(effect is DynamicsProcessing)
        // A second apply with unchanged flags keeps the very same effect instance.
        normalizer.apply()
        assertTrue(normalizer.effect === effect)

        normalizer.dialogBoost = true
        // Turning dialogBoost on makes apply build a new effect.
        normalizer.apply()
        assertFalse(normalizer.effect === effect)

        normalizer.enabled = false
        normalizer.dialogBoost = false
        normalizer.apply()
        // With both flags off, apply leaves no effect in place.
        assertNull(normalizer.effect)
    }
}
