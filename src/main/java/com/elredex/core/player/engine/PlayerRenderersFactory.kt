/*
 * Extends the default renderer set. The audio sink gets the caller's processors, and each text
 * renderer the base class creates is wrapped so its cues follow a shared subtitle offset.
 */
package com.elredex.core.player.engine

import android.content.Context
import android.os.Looper
import androidx.media3.common.audio.AudioProcessor
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.media3.exoplayer.text.TextOutput
import com.elredex.core.player.text.SubtitleOffset
import com.elredex.core.player.text.SubtitleOffsetRenderer

/**
 * The player's renderers: the default ones, with [audioProcessors] in the audio sink and every
 * text renderer drawing its cues shifted by [subtitleOffset].
 */
class PlayerRenderersFactory(
    context: Context,
    private val subtitleOffset: SubtitleOffset,
    private val audioProcessors: () -> Array<AudioProcessor>,
) : DefaultRenderersFactory(context) {

    /**
     * `audioProcessors` is invoked each time a sink is built, so every sink gets the array the
     * lambda returns at that moment.
     */
    override fun buildAudioSink(
        context: Context,
        enableFloatOutput: Boolean,
        enableAudioOutputPlaybackParameters: Boolean,
    ): AudioSink = DefaultAudioSink.Builder(context)
        .setEnableFloatOutput(enableFloatOutput)
        .setEnableAudioOutputPlaybackParameters(enableAudioOutputPlaybackParameters)
        .setAudioProcessors(audioProcessors())
        .build()

    override fun buildTextRenderers(
        context: Context,
        output: TextOutput,
        outputLooper: Looper,
        extensionRendererMode: Int,
        out: ArrayList<Renderer>,
    ) {
        // Records the list size before the base call, so only the text renderers appended next are
        // wrapped, not renderers already in `out`.
        val first = out.size
        super.buildTextRenderers(context, output, outputLooper, extensionRendererMode, out)
        // Replaces each new renderer in place, which keeps the renderer order and count unchanged.
        for (index in first until out.size) out[index] = SubtitleOffsetRenderer(out[index], subtitleOffset)
    }
}
