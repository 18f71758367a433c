/*
 * Builds DeviceCapabilities from two probes. The first reads the HDR types the default display
 * reports and maps them to HdrFormat, dropping unknown types. The second asks MediaCodecUtil for
 * any Dolby Vision decoder. A missing DisplayManager, display or HDR capability object gives an
 * empty HDR set.
 */
package com.elredex.core.player.stats

import android.content.Context
import android.hardware.display.DisplayManager
import android.view.Display
import androidx.media3.common.MimeTypes
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil

/**
 * Reads the HDR types the default display supports and whether a Dolby Vision decoder exists.
 */
internal fun loadDeviceCapabilities(context: Context): DeviceCapabilities {
    val display = context.getSystemService(DisplayManager::class.java)?.getDisplay(Display.DEFAULT_DISPLAY)
    @Suppress("DEPRECATION")
    val types = display?.hdrCapabilities?.supportedHdrTypes ?: IntArray(0)
    // toSet() removes repeats; for example, reported types [HDR10, HDR10, 99] give {HDR10}.
    val displayHdr = types.toList().mapNotNull { type ->
        when (type) {
            Display.HdrCapabilities.HDR_TYPE_DOLBY_VISION -> HdrFormat.DOLBY_VISION
            Display.HdrCapabilities.HDR_TYPE_HDR10 -> HdrFormat.HDR10
            Display.HdrCapabilities.HDR_TYPE_HLG -> HdrFormat.HLG
            Display.HdrCapabilities.HDR_TYPE_HDR10_PLUS -> HdrFormat.HDR10_PLUS
            else -> null
        }
    }.toSet()
    // A failed codec query counts as no decoder rather than failing the whole load.
    val dolbyVisionDecoder = try {
        MediaCodecUtil.getDecoderInfos(MimeTypes.VIDEO_DOLBY_VISION, false, false).isNotEmpty()
    } catch (_: MediaCodecUtil.DecoderQueryException) {
        false
    }
    return DeviceCapabilities(displayHdr, dolbyVisionDecoder)
}
