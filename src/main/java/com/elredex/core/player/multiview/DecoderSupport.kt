package com.elredex.core.player.multiview

import android.media.MediaCodecInfo
import android.media.MediaCodecList

/** Lists the device's decoders (encoders left out), read from [MediaCodecList]. */
object DecoderSupport {
    fun mediaCodecInfos(): List<MediaCodecInfo> =
        MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos.filter { !it.isEncoder }
}
