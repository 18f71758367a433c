/*
 * Groups five title strings: device, display, ffmpeg, and video and audio decoders.
 */
package com.elredex.feature.settings

data class DiagnosticsTitles(
    val device: String,
    val display: String,
    val ffmpeg: String,
    val videoDecoders: String,
    val audioDecoders: String,
)
