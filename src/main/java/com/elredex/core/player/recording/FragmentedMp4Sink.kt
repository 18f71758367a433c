package com.elredex.core.player.recording

import androidx.media3.muxer.FragmentedMp4Muxer
import androidx.media3.muxer.MuxerException
import java.io.OutputStream

/**
 * The fragmented MP4 muxer a [RecordingSampleWriter] writes into. [svg] creates the muxer over
 * [output] on first use; [renderOptions] holds the muxer track id of each started writer track,
 * in start order.
 */
class FragmentedMp4Sink(output: OutputStream) {
    @JvmField
    val svg: Lazy<FragmentedMp4Muxer> = lazy { FragmentedMp4Muxer.Builder(output).build() }

    @JvmField
    val renderOptions: ArrayList<Int> = ArrayList()

    /** Closes the muxer if one was created; that writes the last fragment. */
    @Throws(MuxerException::class)
    fun close() {
        if (svg.isInitialized()) svg.value.close()
    }
}
