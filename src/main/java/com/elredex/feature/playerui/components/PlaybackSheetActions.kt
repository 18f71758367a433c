package com.elredex.feature.playerui.components

/**
 * Action callbacks for the playback sheet.
 */
data class PlaybackSheetActions(
    val onSelectQuality: (String) -> Unit,
    val onSelectSpeed: (Float) -> Unit,
    val onStartSleepTimer: (Int) -> Unit,
    val onSleepAtEndOfItem: () -> Unit,
    val onCancelSleepTimer: () -> Unit,
    val onResetZoom: () -> Unit,
    val onToggleStats: (() -> Unit)? = null,
    val onOpenExternal: (() -> Unit)? = null,
)
