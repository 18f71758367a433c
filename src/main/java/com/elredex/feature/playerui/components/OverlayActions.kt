/*
 * Bundles the callbacks the player overlay invokes; the nullable ones default to null, and TopBar,
 * for one, hides its recording button when onToggleRecording is null.
 */
package com.elredex.feature.playerui.components

data class OverlayActions(
    val onBack: () -> Unit,
    val onTogglePlay: () -> Unit,
    val onSeekBy: (Long) -> Unit,
    val onSeekTo: (Long) -> Unit,
    val onOpenTracks: () -> Unit,
    val onOpenAudioDelay: () -> Unit,
    val onCycleAspect: () -> Unit,
    val onEnterPip: () -> Unit,
    val onOpenMultiView: () -> Unit,
    val onInteraction: () -> Unit,
    val onZap: ((Int) -> Unit)? = null,
    val onToggleStats: (() -> Unit)? = null,
    val onToggleRecording: (() -> Unit)? = null,
    val onOpenPlaybackMenu: (() -> Unit)? = null,
    val onRecallLastChannel: (() -> Unit)? = null,
)
