package com.elredex.core.player.engine

import androidx.media3.common.C
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import com.elredex.core.model.ChannelLayout
import com.elredex.core.model.PlayerSettings

/**
 * Subtitle and audio-channel choices from [settings]: the preferred subtitle language, text
 * tracks on (or only forced ones when subtitles are off but forced subtitles are wanted), and at
 * most two audio channels for the stereo layout.
 */
fun applyTextAndChannelPreferences(builder: DefaultTrackSelector.Parameters.Builder, settings: PlayerSettings) {
    val language = settings.preferredSubtitleLanguage
    if (language == null) builder.setPreferredTextLanguages() else builder.setPreferredTextLanguage(language)
    val textOn = settings.subtitlesEnabled || settings.forcedSubtitlesOnly
    builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, !textOn)
    // Ignoring the default flag leaves only forced tracks to be picked without a user choice.
    builder.setIgnoredTextSelectionFlags(if (!settings.subtitlesEnabled && settings.forcedSubtitlesOnly) C.SELECTION_FLAG_DEFAULT else 0)
    builder.setMaxAudioChannelCount(if (settings.channelLayout == ChannelLayout.STEREO) 2 else Int.MAX_VALUE)
}
