/*
 * Holds the player options as one immutable, serializable value, where each field left out of
 * decoded data takes its default, and audio delay set through withAudioDelay stays within fixed
 * limits.
 */
package com.elredex.core.model

import kotlinx.serialization.Serializable

@Serializable
data class PlayerSettings(
    val audioDelayMs: Int = 0,
    val preferredAudioLanguage: String? = null,
    val preferredSubtitleLanguage: String? = null,
    val subtitlesEnabled: Boolean = false,
    val subtitleStyle: SubtitleStyle = SubtitleStyle(),
    val decoderMode: DecoderMode = DecoderMode.HARDWARE_PREFERRED,
    val aspectMode: AspectMode = AspectMode.FIT,
    val minBufferMs: Int = 15_000,
    val maxBufferMs: Int = 50_000,
    val smartReconnect: Boolean = true,
    val maxReconnectAttempts: Int = 8,
    val tunneling: Boolean = false,
    val autoEnterPip: Boolean = true,
    val seekIncrementMs: Int = 10_000,
    val epgGlobalOffsetMinutes: Int = 0,
    val frameRateMode: FrameRateMode = FrameRateMode.SEAMLESS,
    val nightMode: Boolean = false,
    val backgroundPlayback: Boolean = false,
    val loudnessNormalization: Boolean = false,
    val offerExternalPlayerOnError: Boolean = false,
    val forcedSubtitlesOnly: Boolean = false,
    val dialogBoost: Boolean = false,
    val channelLayout: ChannelLayout = ChannelLayout.AUTO,
) {
    /**
     * Returns a copy with only the delay changed, clamped to the companion limits; for example
     * 2500 becomes 2000 and -3000 becomes -2000, while 150 stays 150.
     */
    fun withAudioDelay(ms: Int) = copy(audioDelayMs = ms.coerceIn(AUDIO_DELAY_MIN_MS, AUDIO_DELAY_MAX_MS))

    companion object {
        // Inclusive bounds, in milliseconds, for the audio delay.
        const val AUDIO_DELAY_MIN_MS = -2_000
        const val AUDIO_DELAY_MAX_MS = 2_000
    }
}
