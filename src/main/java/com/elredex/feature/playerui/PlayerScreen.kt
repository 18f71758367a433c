@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.elredex.feature.playerui

import android.app.Activity
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AspectRatio
import androidx.compose.material.icons.rounded.Cast
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.media3.common.Player
import com.elredex.core.common.url.ExternalPlaybackUrls
import com.elredex.core.common.url.SourceUrls
import com.elredex.core.designsystem.haptics.rememberC0reHaptics
import com.elredex.core.model.AspectMode
import com.elredex.core.model.PlayerSettings
import com.elredex.core.player.engine.PlayerUiState
import com.elredex.core.model.FrameRateMode
import com.elredex.core.model.SubtitleStyle
import com.elredex.feature.playerui.components.AudioDelaySheet
import com.elredex.feature.playerui.components.DisplayModeMatcher
import com.elredex.feature.playerui.components.ErrorCard
import com.elredex.feature.playerui.components.GestureHudView
import com.elredex.feature.playerui.components.HudPill
import com.elredex.feature.playerui.components.OverlayActions
import com.elredex.feature.playerui.components.PlaybackSheet
import com.elredex.feature.playerui.components.PlaybackSheetActions
import com.elredex.feature.playerui.components.ReconnectBanner
import com.elredex.feature.playerui.components.StatsPanel
import com.elredex.feature.playerui.components.TrackSheet
import com.elredex.feature.playerui.components.VideoSurface
import com.elredex.feature.playerui.external.ExternalPlayerHandoffKt
import com.elredex.feature.playerui.external.openInExternalPlayer
import com.elredex.feature.playerui.gesture.GestureHud
import com.elredex.feature.playerui.gesture.ZoomState
import com.elredex.feature.playerui.gesture.playerGestures
import com.elredex.feature.playerui.gesture.rememberDeviceLevels
import com.elredex.mobile.R
import com.elredex.feature.home.HomeScreenKtExternalSyntheticLambda64
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import java.util.Locale

/**
 * Composes the full-screen player from the view model's state flows and keeps UI-only state
 * locally: controls visibility, the open sheet, gesture and zap HUDs, zoom, lock and focus
 * targets. Every user action bumps interactionTick, which restarts the auto-hide timer. Key events
 * are filtered in onPreviewKeyEvent before focused children see them, and focus moves between
 * root, overlay and error card as those states change. Sheets and dialogs are drawn after the main
 * Box so they sit on top, and none of them appear in picture-in-picture.
 */
@Composable
public fun PlayerScreen(
    model: PlayerViewModel,
    onBack: () -> Unit,
    onExternal: () -> Unit,
    onOpenMultiView: () -> Unit
) {
	val playback by model.playback.collectAsStateWithLifecycle()
	val screen by model.screen.collectAsStateWithLifecycle()
	val settings by model.settings.collectAsStateWithLifecycle()
	val openSubtitlesKey by model.openSubtitlesKey.collectAsStateWithLifecycle()
	val subtitleSearch by model.subtitleSearch.collectAsStateWithLifecycle()
	val castAvailable by (model.castAvailable as StateFlow<Boolean>).collectAsStateWithLifecycle()
	val isCasting by (model.isCasting as StateFlow<Boolean>).collectAsStateWithLifecycle()
	val castError by (model.castError as StateFlow<Any?>).collectAsStateWithLifecycle()
	val context = LocalContext.current
	LaunchedEffect(castError) {
		// Shows a cast failure once, then clears it
		val error = castError ?: return@LaunchedEffect
		Toast.makeText(context, error.toString(), Toast.LENGTH_LONG).show()
		model.castManager.clearError()
	}
	val inPip by (model.pipState.inPictureInPicture as StateFlow<Boolean>).collectAsStateWithLifecycle()
	val expertMode by model.expertMode.collectAsStateWithLifecycle()
	val stats by model.stats.collectAsStateWithLifecycle()
	val isRecording by model.isRecording.collectAsStateWithLifecycle()
	val recordingNotice by model.recordingNotice.collectAsStateWithLifecycle()
	val resources = LocalResources.current
	// Picks a subtitle file for the track sheet's load action.
	val subtitleFilePicker = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
		if (uri != null) model.addSubtitleFile(uri)
	}
	// Only the presence of a notice matters here, not its content. A null value returns at once,
	// and the effect runs again only when the value changes.
	LaunchedEffect(recordingNotice) {
		if (recordingNotice == null) return@LaunchedEffect
		Toast.makeText(context, resources.getString(R.string.playerui_recording_saved), Toast.LENGTH_SHORT).show()
		model.clearRecordingNotice()
	}
	// Only real, launchable stream URLs can be handed to an external player
	val externalUrl = playback.request?.url?.takeIf { url ->
		!playback.isCasting && ExternalPlaybackUrls.isLaunchable(url) && !SourceUrls.isPlaceholder(url)
	}
	// Unlike the remember calls below, this survives recreation, so the stats panel choice
	// outlives a rotation.
	var showStats by rememberSaveable { mutableStateOf(false) }
	// Stats are enabled only when both flags are true. onDispose disables them before the effect
	// re-runs with new keys and again when the screen leaves, so a stale true never lingers.
	DisposableEffect(showStats, expertMode) {
		model.setStatsEnabled(showStats && expertMode)
		onDispose { model.setStatsEnabled(false) }
	}
	// Frame rate matching applies only for the ALWAYS mode and is switched off while in
	// picture-in-picture.
	DisplayModeMatcher(playback.videoFrameRate, settings.frameRateMode == FrameRateMode.ALWAYS && !inPip)
	val levels = rememberDeviceLevels()
	val controlsVisibleState = remember { mutableStateOf(true) }
	var controlsVisible by controlsVisibleState
	// Incremented on each interaction. Because it is a key of the auto-hide effect, each bump
	// cancels the pending delay and starts a fresh five seconds.
	val interactionTick = remember { mutableIntStateOf(0) }
	val sheetState = remember { mutableStateOf<PlayerSheet?>(null) }
	var sheet by sheetState
	var showExternalConsent by remember { mutableStateOf(false) }
	var gestureHud by remember { mutableStateOf<GestureHud?>(null) }
	// The timestamp keeps each value distinct. Cycling twice to the same mode, for example (t1,
	// FIT) then (t2, FIT), still counts as a new value and restarts the 1.5 s hint timer.
	var aspectHint by remember { mutableStateOf<Pair<Long, AspectMode>?>(null) }
	var zoom by remember { mutableStateOf(ZoomState.Identity) }
	var zapHud by remember { mutableStateOf<GestureHud.Zap?>(null) }
	var subtitleStylePreview by remember { mutableStateOf<SubtitleStyle?>(null) }
	val liveSinceMs = remember { mutableLongStateOf(System.currentTimeMillis()) }
	val haptics = rememberC0reHaptics()
	val rootFocus = remember { FocusRequester() }
	val overlayFocus = remember { FocusRequester() }
	val errorFocus = remember { FocusRequester() }
	var locked by remember { mutableStateOf(false) }
	val overlayFocusedState = remember { mutableStateOf(false) }
	val errorCardFocusedState = remember { mutableStateOf(false) }
	var errorCardFocused by errorCardFocusedState
	var initialFocusDone by remember { mutableStateOf(false) }
	// Holds keys whose KeyDown was consumed only to reveal the controls. A key is removed on its
	// KeyUp.
	val heldKeys = remember { LinkedHashSet<Key>() }
	// Re-reads model.player whenever the request or the casting state changes. Between such
	// changes, the same instance is kept across recompositions.
	val player: Player? = remember(playback.request, isCasting) { model.player }
	SystemBarsAndScreenEffect { levels.restore() }
	// Runs onScreenDisposed when the screen leaves composition or when a different model instance
	// is supplied.
	DisposableEffect(model) {
		onDispose { model.onScreenDisposed() }
	}
	LaunchedEffect(playback.videoWidth, playback.videoHeight) {
		model.onVideoSizeChanged(playback.videoWidth, playback.videoHeight)
	}
	// Hides the controls after a while of inactivity during playback
	LaunchedEffect(controlsVisible, interactionTick.intValue, sheet, playback.isPlaying) {
		if (controlsVisible && sheet == null && playback.isPlaying) {
			delay(5_000L)
			controlsVisible = false
		}
	}
	// A new stream URL always starts unzoomed.
	LaunchedEffect(playback.request?.url) {
		zoom = ZoomState.Identity
	}
	// A new zap result cancels the running delay, so the HUD stays for 1.5 s after the last zap.
	LaunchedEffect(zapHud) {
		if (zapHud != null) {
			delay(1_500L)
			zapHud = null
		}
	}
	LaunchedEffect(aspectHint) {
		if (aspectHint != null) {
			delay(1_500L)
			aspectHint = null
		}
	}
	LaunchedEffect(playback.isLive) {
		liveSinceMs.longValue = System.currentTimeMillis()
	}
	// Back is handled in priority order. It first closes an open sheet and drops any unsaved
	// subtitle style preview. While locked, it only reveals the controls. Otherwise it leaves the
	// screen.
	BackHandler {
		when {
			sheet != null -> {
				sheet = null
				subtitleStylePreview = null
			}
			locked -> controlsVisible = true
			else -> onBack()
		}
	}
	// With the controls hidden, the root Box takes focus again so its key handler can still reveal
	// them.
	LaunchedEffect(controlsVisible, inPip) {
		if (!controlsVisible && !inPip) rootFocus.requestFocus()
	}
	val title = playback.request?.title ?: ""
	val isLiveChannel = playback.isLive && screen.channel != null
	val canZapBack = isLiveChannel && screen.previousChannelId != null
	// Each optional action below is null when it does not apply: zapping needs a live channel,
	// zapping back needs a previous channel, recording needs a live channel and no casting, and
	// stats need expert mode.
	val onZap: ((Int) -> Unit)? = if (isLiveChannel) {
		{ delta ->
			haptics.tick()
			interactionTick.intValue++
			zapHud = model.zapWithHud(delta)
		}
	} else {
		null
	}
	val onPreviousChannel: (() -> Unit)? = if (canZapBack) {
		{
			haptics.tick()
			interactionTick.intValue++
			model.zapToPrevious()
		}
	} else {
		null
	}
	val onToggleRecording: (() -> Unit)? = if (isLiveChannel && !isCasting) {
		{
			haptics.click()
			interactionTick.intValue++
			model.toggleRecording()
		}
	} else {
		null
	}
	val onToggleStats: (() -> Unit)? = if (expertMode) {
		{
			interactionTick.intValue++
			showStats = !showStats
		}
	} else {
		null
	}
	// The arguments are positional, so their order must match the OverlayActions constructor.
	val actions = OverlayActions(
		onBack,
		{
			haptics.click()
			interactionTick.intValue++
			model.togglePlayPause()
		},
		{ deltaMs: Long ->
			interactionTick.intValue++
			model.seekBy(deltaMs)
		},
		{ positionMs: Long ->
			interactionTick.intValue++
			model.seekTo(positionMs)
		},
		{ sheet = PlayerSheet.TRACKS },
		{ sheet = PlayerSheet.AUDIO_DELAY },
		{
			interactionTick.intValue++
			aspectHint = System.currentTimeMillis() to model.cycleAspectMode(settings.aspectMode)
		},
		{ model.enterPictureInPicture() },
		onOpenMultiView,
		{ interactionTick.intValue++ },
		onZap,
		onToggleStats,
		onToggleRecording,
		{ sheet = PlayerSheet.PLAYBACK },
		onPreviousChannel
	)
	// Errors are ignored in picture-in-picture, so neither the error card nor error focus handling
	// applies there.
	val hasError = !inPip && (screen.resolveError != null || playback.errorMessage != null)
	LaunchedEffect(Unit) {
		rootFocus.requestFocus()
		initialFocusDone = true
	}
	// An error also marks initial focus as done, so the focus effect below can move focus to the
	// error card.
	LaunchedEffect(hasError) {
		if (hasError) initialFocusDone = true
	}
	// Moves focus to the error card or the overlay once the screen is ready
	LaunchedEffect(initialFocusDone, controlsVisible, hasError) {
		if (!initialFocusDone) return@LaunchedEffect
		// An error takes priority over the overlay for focus.
		when {
			hasError -> errorFocus.requestFocus()
			controlsVisible -> overlayFocus.requestFocus()
		}
	}
	// Channel, media and navigation keys act first; other keys fall through to the filter below.
	val keyHandler = PlayerScreenKeyHandler(
		hasError,
		onZap != null,
		remember { mutableSetOf() },
		interactionTick,
		sheetState,
		rememberUpdatedState(inPip),
		rememberUpdatedState(playback),
		controlsVisibleState,
		overlayFocusedState,
		errorCardFocusedState,
		rememberUpdatedState(settings),
		remember { mutableStateOf(false) },
		actions,
		haptics,
		remember { mutableStateOf(false) }
	)
	Box(
		modifier = Modifier
			.fillMaxSize()
			.background(Color(0xFF05070D))
			.onPreviewKeyEvent { event ->
				keyHandler(event) || when {
					inPip || sheet != null -> false
					event.type == KeyEventType.KeyUp -> {
						heldKeys.remove(event.key)
					}
					event.type != KeyEventType.KeyDown -> false
					hasError || errorCardFocused -> false
					!controlsVisible && !locked -> {
						heldKeys.add(event.key)
						interactionTick.intValue++
						controlsVisible = true
						true
					}
					else -> {
						interactionTick.intValue++
						false
					}
				}
			}
			.focusRequester(rootFocus)
			.focusable()
	) {
		// A non-null subtitle style preview from the track sheet overrides the saved style until
		// it is applied or discarded.
		VideoSurface(
			player,
			settings.aspectMode,
			subtitleStylePreview ?: settings.subtitleStyle,
			Modifier.fillMaxSize(),
			{ zoom.scale }
		)
		if (!inPip) {
			// A resolve error takes precedence over the player's own error message.
			val error = screen.resolveError?.resolve(LocalResources.current) ?: playback.errorMessage
			// Gestures are enabled only without an error. Seeking is enabled only for non-live
			// media with a positive duration. When locked, the toggle-controls lambda only shows
			// the controls and the play-pause lambda does nothing. A zoom change also clears any
			// gesture HUD.
			Box(
				Modifier.fillMaxSize().playerGestures(
					error == null,
					!playback.isLive && playback.durationMs > 0L,
					levels,
					{ playback.positionMs },
					{ playback.durationMs },
					{
						if (locked) controlsVisible = true else controlsVisible = !controlsVisible
					},
					{
						if (!locked) {
							haptics.click()
							interactionTick.intValue++
							model.togglePlayPause()
						}
					},
					{ hud: GestureHud? -> gestureHud = hud },
					isLiveChannel,
					{ direction: Int ->
						haptics.tick()
						interactionTick.intValue++
						zapHud = model.zapWithHud(direction)
					},
					{ direction: Int -> model.zapTarget(direction)?.name },
					model::zapNowTitle,
					model::seekTo,
					{ scale: Float, panX: Float, panY: Float ->
						zoom = zoom.transform(scale, panX, panY)
						gestureHud = null
					},
					{ gestureHud = null }
				)
			)
			AnimatedVisibility(
				visible = controlsVisible && error == null,
				enter = fadeIn(),
				exit = fadeOut()
			) {
				// The first commit's overlay host (HomeScreenKtExternalSyntheticLambda64, kind 1): the overlay
				// body PlayerScreenLambda2 with the cast controller provided.
				HomeScreenKtExternalSyntheticLambda64(
					model,
					title,
					actions,
					overlayFocus,
					rememberUpdatedState(playback) as MutableState<PlayerUiState>,
					rememberUpdatedState(screen) as MutableState<PlayerScreenState>,
					liveSinceMs,
					rememberUpdatedState(settings) as MutableState<PlayerSettings>,
					rememberUpdatedState(castAvailable) as MutableState<Boolean>,
					rememberUpdatedState(isCasting) as MutableState<Boolean>,
					overlayFocusedState,
					rememberUpdatedState(isRecording) as MutableState<Boolean>
				)(this, currentComposer, 1)
			}
			// The spinner shows only while resolving or buffering, with the controls hidden and no
			// error.
			if ((screen.isResolving || playback.isBuffering) && !controlsVisible && error == null) {
				CircularProgressIndicator(
					modifier = Modifier.align(Alignment.Center).size(56.dp),
					color = Color.White
				)
			}
			val currentStats = stats
			if (showStats && expertMode && currentStats != null) {
				StatsPanel(
					currentStats,
					Modifier
						.align(Alignment.TopStart)
						.windowInsetsPadding(WindowInsets.safeDrawing)
						.padding(start = 16.dp, top = 72.dp)
				)
			}
			// Failover is shown only while in progress, and its text takes precedence over the
			// reconnect attempt text.
			val failover = playback.failover?.takeIf { it.inProgress }
			if (playback.isReconnecting || failover != null) {
				val text = if (failover != null) {
					stringResource(R.string.playerui_failover, failover.index, failover.total)
				} else {
					stringResource(R.string.playerui_reconnecting, playback.reconnectAttempt)
				}
				ReconnectBanner(
					text,
					Modifier
						.align(Alignment.TopCenter)
						.windowInsetsPadding(WindowInsets.safeDrawing)
						.padding(top = 56.dp)
				)
			}
			gestureHud?.let { GestureHudView(it, Modifier.align(Alignment.Center)) }
			// An active gesture HUD suppresses the zap HUD, the aspect hint and the casting pill,
			// so only one centred hint competes with the gesture. The casting pill also stays
			// hidden while an aspect hint is shown.
			if (gestureHud == null) {
				zapHud?.let { GestureHudView(it, Modifier.align(Alignment.Center)) }
				aspectHint?.let { (_, mode) ->
					val label = when (mode) {
						AspectMode.FIT -> R.string.playerui_aspect_fit
						AspectMode.FILL -> R.string.playerui_aspect_fill
						AspectMode.ZOOM -> R.string.playerui_aspect_zoom
					}
					HudPill(Icons.Rounded.AspectRatio, stringResource(label), Modifier.align(Alignment.Center))
				}
				if (isCasting && aspectHint == null) {
					HudPill(
						Icons.Rounded.Cast,
						stringResource(R.string.playerui_casting),
						Modifier.align(Alignment.Center).padding(top = 160.dp)
					)
				}
			}
			if (error != null) {
				// The error card offers an external player only when a launchable URL exists and
				// the setting allows it.
				val onOpenExternal: (() -> Unit)? =
					if (externalUrl != null && settings.offerExternalPlayerOnError) {
						{ showExternalConsent = true }
					} else {
						null
					}
				ErrorCard(
					error,
					model::retry,
					onBack,
					Modifier.align(Alignment.Center).onFocusChanged { errorCardFocused = it.isFocused },
					errorFocus,
					onOpenExternal
				)
			}
		}
	}
	// The dialog also depends on externalUrl. If the URL becomes null, the dialog disappears even
	// though showExternalConsent stays true.
	if (!inPip && showExternalConsent && externalUrl != null) {
		ExternalPlayerHandoffKt.ExternalPlayerConsentDialog(
			externalUrl,
			{
				showExternalConsent = false
				openInExternalPlayer(context, externalUrl, playback.request?.title)
				onExternal()
			},
			{ showExternalConsent = false },
			currentComposer as GapComposer,
			0
		)
	}
	if (!inPip) {
		when (sheet) {
			null -> Unit
			PlayerSheet.TRACKS -> {
				val hasOpenSubtitlesKey = !openSubtitlesKey.isNullOrBlank()
				val systemLanguage = LocalConfiguration.current.locales[0].language
				// Uses the preferred subtitle language when it is non-blank, otherwise the system
				// language, otherwise "en". Only the base language code is kept and lowercased, so
				// "pt-BR" becomes "pt" and " zh_TW" becomes "zh".
				val language = settings.preferredSubtitleLanguage?.trim()?.takeIf { it.isNotEmpty() }
					?: systemLanguage.trim().ifEmpty { "en" }
				val subtitleLanguage = language.substringBefore('-').substringBefore('_').lowercase(Locale.ROOT)
				TrackSheet(
					playback,
					hasOpenSubtitlesKey,
					title,
					subtitleLanguage,
					subtitleSearch,
					settings.subtitleStyle,
					model::selectTrack,
					model::disableSubtitles,
					model::searchSubtitles,
					model::downloadSubtitle,
					{ subtitleFilePicker.launch(arrayOf("*/*")) },
					model::setSubtitleDelay,
					{ style: SubtitleStyle -> subtitleStylePreview = style },
					{ style: SubtitleStyle ->
						model.setSubtitleStyle(style)
						subtitleStylePreview = null
					},
					{
						sheet = null
						subtitleStylePreview = null
					}
				)
			}
			PlayerSheet.AUDIO_DELAY -> {
				AudioDelaySheet(
					playback.audioDelayMs,
					model::setAudioDelay,
					{ sheet = null },
					playback.nightMode,
					model::setNightMode
				)
			}
			PlayerSheet.PLAYBACK -> {
				val sheetActions = PlaybackSheetActions(
					model::selectVideoQuality,
					model::setPlaybackSpeed,
					model::startSleepTimer,
					model::sleepAtEndOfItem,
					model::cancelSleepTimer,
					{ zoom = ZoomState.Identity },
					if (expertMode) {
						{ showStats = !showStats }
					} else {
						null
					},
					if (externalUrl != null) {
						{
							sheet = null
							showExternalConsent = true
						}
					} else {
						null
					}
				)
				PlaybackSheet(playback, zoom.isZoomed, showStats, sheetActions, { sheet = null })
			}
		}
	}
}

@Composable
public fun PlayerScreenRoute(args: PlayerArgs, onBack: () -> Unit, onExternal: () -> Unit, onOpenMultiView: () -> Unit) {
	val model: PlayerViewModel = hiltViewModel()
	LaunchedEffect(args) {
		model.open(args)
	}
	LaunchedEffect(Unit) {
		model.observeSession()
	}
	PlayerScreen(model, onBack, {
		model.prepareHandoff()
		onExternal()
	}, onOpenMultiView)
}

@Composable
public fun SystemBarsAndScreenEffect(onExit: () -> Unit) {
	val view = LocalView.current
	// Keyed on the view, so the window state is set once and undone on dispose. When the view's
	// context is not an Activity, the controller is null and only keepScreenOn is toggled.
	DisposableEffect(view) {
		// Immersive playback: hide the system bars and keep the screen on
		val window = (view.context as? Activity)?.window
		val controller = window?.let { WindowCompat.getInsetsController(it, view) }
		controller?.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
		controller?.hide(WindowInsetsCompat.Type.systemBars())
		view.keepScreenOn = true
		// Restores the system bars and screen timeout, then calls onExit last.
		onDispose {
			controller?.show(WindowInsetsCompat.Type.systemBars())
			view.keepScreenOn = false
			onExit()
		}
	}
}

/** Zaps by [direction] and returns the HUD for the channel zapped to, or null when there is none. */
private fun PlayerViewModel.zapWithHud(direction: Int): GestureHud.Zap? {
	val target = zapTarget(direction) ?: return null
	val nowTitle = zapNowTitle(direction)
	zap(direction)
	return GestureHud.Zap(target.name, nowTitle, direction)
}
