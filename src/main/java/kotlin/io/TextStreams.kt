/*
 * Gathers helpers for a media player app: a JSON configuration builder, the Compose player screen
 * with its route and immersive-window effect, a channel-closing suspend helper, Parcel field
 * readers and small map and math utilities. The Parcel readers share one layout in which each
 * field starts with an int header whose upper 16 bits carry the payload size, or which is followed
 * by a separate size int. Every reader goes through readSize, then either checks a fixed width or
 * jumps to the recorded start plus size. That jump keeps the next field aligned however many bytes
 * the platform reader used. validateObjectHeader returns the object's end position, which a caller
 * can later pass to ensureAtEnd. The map helpers pick empty, singleton or LinkedHashMap results by
 * size.
 */
package kotlin.io

import android.app.Activity
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.widget.Toast
import androidx.activity.compose.BackHandler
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
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import coil3.network.HttpException
import com.elredex.core.common.url.ExternalPlaybackUrls
import com.elredex.core.common.url.SourceUrls
import com.elredex.core.designsystem.haptics.rememberC0reHaptics
import com.elredex.core.model.AspectMode
import com.elredex.core.model.FrameRateMode
import com.elredex.core.model.SubtitleStyle
import com.elredex.feature.playerui.PlayerArgs
import com.elredex.feature.playerui.PlayerSheet
import com.elredex.feature.playerui.PlayerViewModel
import com.elredex.feature.playerui.components.AudioDelaySheet
import com.elredex.feature.playerui.components.DisplayModeMatcher
import com.elredex.feature.playerui.components.ErrorCard
import com.elredex.feature.playerui.components.GestureHudView
import com.elredex.feature.playerui.components.HudPill
import com.elredex.feature.playerui.components.OverlayActions
import com.elredex.feature.playerui.components.PlaybackSheet
import com.elredex.feature.playerui.components.PlaybackSheetActions
import com.elredex.feature.playerui.components.PlayerOverlay
import com.elredex.feature.playerui.components.ReconnectBanner
import com.elredex.feature.playerui.components.StatsPanel
import com.elredex.feature.playerui.components.TrackSheet
import com.elredex.feature.playerui.components.VideoSurface
import com.elredex.feature.playerui.external.ExternalPlayerConsentDialog
import com.elredex.feature.playerui.external.openInExternalPlayer
import com.elredex.feature.playerui.gesture.GestureHud
import com.elredex.feature.playerui.gesture.ZoomState
import com.elredex.feature.playerui.gesture.playerGestures
import com.elredex.feature.playerui.gesture.rememberDeviceLevels
import com.elredex.mobile.R
import com.google.common.base.Supplier
import com.google.common.base.Suppliers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.JsonConfiguration
import kotlinx.serialization.json.JsonImpl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import java.io.Serializable
import java.util.Collections
import java.util.LinkedHashMap
import java.util.Locale
import java.util.NoSuchElementException
import kotlin.coroutines.resume
import kotlin.math.sqrt

/**
 * Evaluates to 1 shl 30, or 1073741824. mapCapacity divides by 0.75 only below this bound because
 * 2^30 / 0.75 is about 1.43e9, which still fits in an Int. A size such as 1.7e9 would give about
 * 2.27e9, past Int.MAX_VALUE, so larger sizes are clamped instead.
 */
private const val INT_MAX_POWER_OF_TWO: Int = 1 shl (Int.SIZE_BITS - 2)

/**
 * Builds a JsonImpl from Json.Default. The five boolean options encodeDefaults, explicitNulls,
 * ignoreUnknownKeys, isLenient and coerceInputValues are copied into the builder and read back
 * after builderAction runs, so only those can be changed by the caller. Every other setting,
 * including the serializers module, is captured from the default instance before builderAction and
 * reused as is. The require throws IllegalArgumentException when the default indent is not four
 * spaces, and it runs only after builderAction.
 */
public fun Json(builderAction: JsonBuilder.() -> Unit): JsonImpl {
	val json = Json.Default
	val builder = JsonBuilder()
	val configuration = json.configuration
	builder.encodeDefaults = configuration.encodeDefaults
	builder.explicitNulls = configuration.explicitNulls
	builder.ignoreUnknownKeys = configuration.ignoreUnknownKeys
	builder.isLenient = configuration.isLenient
	val prettyPrintIndent = configuration.prettyPrintIndent
	builder.coerceInputValues = configuration.coerceInputValues
	val classDiscriminator = configuration.classDiscriminator
	val classDiscriminatorMode = configuration.classDiscriminatorMode
	val useAlternativeNames = configuration.useAlternativeNames
	val serializersModule = json.serializersModule
	val exceptionsWithDebugInfo = configuration.exceptionsWithDebugInfo
	val maxNestingDepth = configuration.maxNestingDepth
	builder.builderAction()
	require(prettyPrintIndent == "    ") { "Indent should not be specified when default printing mode is used" }
	val newConfiguration = JsonConfiguration(
		encodeDefaults = builder.encodeDefaults,
		ignoreUnknownKeys = builder.ignoreUnknownKeys,
		isLenient = builder.isLenient,
		explicitNulls = builder.explicitNulls,
		prettyPrintIndent = prettyPrintIndent,
		coerceInputValues = builder.coerceInputValues,
		classDiscriminator = classDiscriminator,
		useAlternativeNames = useAlternativeNames,
		classDiscriminatorMode = classDiscriminatorMode,
		exceptionsWithDebugInfo = exceptionsWithDebugInfo,
		maxNestingDepth = maxNestingDepth
	)
	return JsonImpl(newConfiguration, serializersModule)
}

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
    onExternal: () -> Unit
) {
	val playback by model.playback.collectAsStateWithLifecycle()
	val screen by model.screen.collectAsStateWithLifecycle()
	val settings by model.settings.collectAsStateWithLifecycle()
	val openSubtitlesKey by model.openSubtitlesKey.collectAsStateWithLifecycle()
	val subtitleSearch by model.subtitleSearch.collectAsStateWithLifecycle()
	val castAvailable by model.castAvailable.collectAsStateWithLifecycle()
	val isCasting by model.isCasting.collectAsStateWithLifecycle()
	val castError by model.castError.collectAsStateWithLifecycle()
	val context = LocalContext.current
	LaunchedEffect(castError) {
		// Shows a cast failure once, then clears it
		val error = castError ?: return@LaunchedEffect
		Toast.makeText(context, error.message, Toast.LENGTH_LONG).show()
		model.clearCastError()
	}
	val inPip by model.pipState.inPictureInPicture.collectAsStateWithLifecycle()
	val expertMode by model.expertMode.collectAsStateWithLifecycle()
	val stats by model.stats.collectAsStateWithLifecycle()
	val isRecording by model.isRecording.collectAsStateWithLifecycle()
	val recordingNotice by model.recordingNotice.collectAsStateWithLifecycle()
	val resources = LocalResources.current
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
	var controlsVisible by remember { mutableStateOf(true) }
	// Incremented on each interaction. Because it is a key of the auto-hide effect, each bump
	// cancels the pending delay and starts a fresh five seconds.
	val interactionTick = remember { mutableIntStateOf(0) }
	var sheet by remember { mutableStateOf<PlayerSheet?>(null) }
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
	var overlayFocused by remember { mutableStateOf(false) }
	var errorCardFocused by remember { mutableStateOf(false) }
	var initialFocusDone by remember { mutableStateOf(false) }
	// Holds keys whose KeyDown was consumed only to reveal the controls. A key is removed on its
	// KeyUp.
	val heldKeys = remember { LinkedHashSet<Key>() }
	// Re-reads model.player whenever the request or the casting state changes. Between such
	// changes, the same instance is kept across recompositions.
	val player: Player = remember(playback.request, isCasting) { model.player }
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
			zapHud = model.zap(delta)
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
		{ positionMs: Long ->
			interactionTick.intValue++
			model.seekTo(positionMs)
		},
		{ deltaMs: Long ->
			interactionTick.intValue++
			model.seekBy(deltaMs)
		},
		{ sheet = PlayerSheet.Tracks },
		{ sheet = PlayerSheet.AudioDelay },
		{
			interactionTick.intValue++
			aspectHint = System.currentTimeMillis() to model.cycleAspectMode(settings.aspectMode)
		},
		{ model.enterPictureInPicture() },
		onExternal,
		{ interactionTick.intValue++ },
		onZap,
		onToggleStats,
		onToggleRecording,
		{ sheet = PlayerSheet.Playback },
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
	Box(
		modifier = Modifier
			.fillMaxSize()
			.background(Color(0xFF05070D))
			.onPreviewKeyEvent { event ->
				when {
					inPip || sheet != null -> false
					event.type == KeyEventType.KeyUp -> {
						heldKeys.remove(event.key)
						false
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
			{ zoom }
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
					{ deltaMs: Long -> model.seekBy(deltaMs) },
					{ hud: GestureHud? -> gestureHud = hud },
					isLiveChannel,
					{ level: Float -> model.setVolume(level) },
					{ direction: Int ->
						haptics.tick()
						interactionTick.intValue++
						zapHud = model.zap(direction)
					},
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
				PlayerOverlay(
					model,
					title,
					actions,
					overlayFocus,
					playback,
					screen,
					liveSinceMs.longValue,
					settings,
					castAvailable,
					isCasting,
					{ focused: Boolean -> overlayFocused = focused },
					isRecording
				)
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
		ExternalPlayerConsentDialog(
			externalUrl,
			{
				showExternalConsent = false
				openInExternalPlayer(context, externalUrl, playback.request?.title)
			},
			{ showExternalConsent = false }
		)
	}
	if (!inPip) {
		when (sheet) {
			null -> Unit
			PlayerSheet.Tracks -> {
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
					model::clearSubtitleSearch,
					model::downloadSubtitle,
					model::searchSubtitles,
					{ style: SubtitleStyle? -> subtitleStylePreview = style },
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
			PlayerSheet.AudioDelay -> {
				AudioDelaySheet(
					playback.audioDelayMs,
					model::setAudioDelay,
					{ sheet = null },
					playback.nightMode,
					model::setNightMode
				)
			}
			PlayerSheet.Playback -> {
				val sheetActions = PlaybackSheetActions(
					model::setPlaybackSpeed,
					model::setAspectMode,
					model::setSleepTimer,
					model::restartPlayback,
					model::reloadSource,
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
public fun PlayerScreenRoute(args: PlayerArgs, onBack: () -> Unit, onExternal: () -> Unit) {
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
	})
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

/**
 * The check ensures the caller is the producer coroutine itself, not a child or another scope. The
 * coroutine then suspends until the channel is closed. Because block sits in finally, it runs both
 * on close and when the coroutine is cancelled while waiting.
 */
public suspend fun ProducerScope<*>.awaitClose(block: () -> Unit) {
	check(currentCoroutineContext()[Job] === this) { "awaitClose() can only be invoked from the producer context" }
	try {
		suspendCancellableCoroutine<Unit> { continuation ->
			invokeOnClose { continuation.resume(Unit) }
		}
	} finally {
		block()
	}
}

/**
 * Same pattern as the other create readers. The position is taken after readSize, so it sits after
 * any separate size int. After reading, the parcel jumps to start plus size, so the next field
 * starts at its declared offset.
 */
public fun Parcel.createBundle(header: Int): Bundle? {
	val size = readSize(header)
	val startPosition = dataPosition()
	if (size == 0) {
		return null
	}
	val bundle = readBundle()
	setDataPosition(startPosition + size)
	return bundle
}

public fun Parcel.createIntArray(header: Int): IntArray? {
	val size = readSize(header)
	val startPosition = dataPosition()
	if (size == 0) {
		return null
	}
	val pl = createIntArray()
	setDataPosition(startPosition + size)
	return pl
}

public fun Parcel.createLongArray(header: Int): LongArray? {
	val size = readSize(header)
	val startPosition = dataPosition()
	if (size == 0) {
		return null
	}
	val pl = createLongArray()
	setDataPosition(startPosition + size)
	return pl
}

/**
 * A size of zero yields null without calling the creator.
 */
public fun <T : Parcelable> Parcel.createParcelable(header: Int, creator: Parcelable.Creator<T>): T? {
	val size = readSize(header)
	val startPosition = dataPosition()
	if (size == 0) {
		return null
	}
	val parcelable = creator.createFromParcel(this)
	setDataPosition(startPosition + size)
	return parcelable
}

public fun Parcel.createString(header: Int): String? {
	val size = readSize(header)
	val startPosition = dataPosition()
	if (size == 0) {
		return null
	}
	val pl = readString()
	setDataPosition(startPosition + size)
	return pl
}

public fun Parcel.createStringList(header: Int): ArrayList<String>? {
	val size = readSize(header)
	val startPosition = dataPosition()
	if (size == 0) {
		return null
	}
	val pl = createStringArrayList()
	setDataPosition(startPosition + size)
	return pl
}

/**
 * The typed array and list readers follow the same skip-to-declared-end rule as the other create
 * readers.
 */
public fun <T> Parcel.createTypedArray(header: Int, creator: Parcelable.Creator<T>): Array<T>? {
	val size = readSize(header)
	val startPosition = dataPosition()
	if (size == 0) return null

	val array = createTypedArray(creator)
	setDataPosition(startPosition + size)
	return array
}

public fun <T> Parcel.createTypedList(header: Int, creator: Parcelable.Creator<T>): ArrayList<T>? {
	val size = readSize(header)
	val startPosition = dataPosition()
	if (size == 0) return null

	val list = createTypedArrayList(creator)
	setDataPosition(startPosition + size)
	return list
}

/**
 * The squares are summed in Double before the result is narrowed to Float. For example, (0,0) to
 * (3,4) gives 5.0.
 */
public fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
	val dx = (x1 - x2).toDouble()
	val dy = (y1 - y2).toDouble()
	return sqrt(dy * dy + dx * dx).toFloat()
}

/**
 * Throws when the position differs from expectedEnd in either direction, so reading too little
 * fails just as reading too much does.
 */
public fun Parcel.ensureAtEnd(expectedEnd: Int) {
	if (dataPosition() != expectedEnd) {
		throw HttpException("Overread allowed size end=$expectedEnd", this)
	}
}

/**
 * The containsKey check separates a key stored with a null value, which returns null through the
 * unchecked cast, from an absent key, which throws.
 */
@Suppress("UNCHECKED_CAST")
public fun <K, V> getValue(key: K, map: Map<K, V>): V {
	val value = map[key]
	if (value == null && !map.containsKey(key)) {
		throw NoSuchElementException("Key $key is missing in the map.")
	}
	return value as V
}

public fun String.isAllowedDownloadUrl(): Boolean {
	val url = try {
		toHttpUrlOrNull()
	} catch (_: IllegalArgumentException) {
		null
	} ?: return false

	return url.isHttps || url.host == "127.0.0.1" || url.host == "localhost"
}

/**
 * Negative sizes pass through unchanged. Sizes 0 to 2 get one extra slot. Larger sizes are divided
 * by the 0.75 load factor, so 6 gives 6 / 0.75 + 1 = 9 and the map holds 6 entries without
 * resizing.
 */
public fun mapCapacity(expectedSize: Int): Int = when {
	expectedSize < 0 -> expectedSize
	expectedSize < 3 -> expectedSize + 1
	expectedSize < INT_MAX_POWER_OF_TWO -> ((expectedSize / 0.75F) + 1.0F).toInt()
	else -> Integer.MAX_VALUE
}

/**
 * Zero pairs return the shared empty map. Otherwise insertion order is kept, and with duplicate
 * keys the last value wins at the first key's position.
 */
public fun <K, V> mapOf(vararg pairs: Pair<K, V>): Map<K, V> =
	if (pairs.size > 0) LinkedHashMap<K, V>(mapCapacity(pairs.size)).apply { putAll(*pairs) } else emptyMap()

/**
 * Suppliers that already memoize are returned unchanged, so they are never wrapped twice. The
 * serializable wrapper is chosen only when the delegate is Serializable.
 */
public fun <T : Any?> Supplier<T>.memoize(): Supplier<T> {
	return when (this) {
		is Suppliers.NonSerializableMemoizingSupplier -> this
		is Suppliers.MemoizingSupplier -> this
		is Serializable -> Suppliers.MemoizingSupplier(this)
		else -> Suppliers.NonSerializableMemoizingSupplier(this)
	}
}

/**
 * Zero or one entries become an immutable empty or singleton map. Larger maps are returned as the
 * same mutable instance.
 */
public fun <K, V> LinkedHashMap<K, V>.optimizeReadOnlyMap(): Map<K, V> {
	return when (size) {
		0 -> emptyMap()
		1 -> entries.iterator().next().let { Collections.singletonMap(it.key, it.value) }
		else -> this
	}
}

public fun parseSums(content: String): Map<String, String> {
	// Each line holds a checksum followed by the file name it belongs to
	val pairs = content.lineSequence()
		.mapNotNull { line ->
			val trimmed = line.trim()
			// A line with no space is dropped. After trimming, a blank line also has no space, so
			// it is dropped too.
			val separator = trimmed.indexOf(' ')
			if (separator <= 0) {
				null
			} else {
				// The name is the text after the first space, trimmed and without a leading "*",
				// and it maps to the lowercased checksum. For example, "AB12 *app.apk" becomes
				// "app.apk" mapped to "ab12".
				trimmed.substring(separator + 1).trim().removePrefix("*") to trimmed.substring(0, separator).lowercase()
			}
		}
	val map = LinkedHashMap<String, String>()
	// When a name repeats, the later line's checksum overwrites the earlier one.
	for ((name, sum) in pairs) {
		map[name] = sum
	}
	return map.optimizeReadOnlyMap()
}

public fun String.permitsRequestBody(): Boolean {
	// The comparison is case-sensitive, so "get" returns true.
	return this != "GET" && this != "HEAD"
}

/**
 * Pairs are put in order, so a repeated key ends with its last value. The in-projection lets the
 * pairs go into maps of wider key or value types.
 */
public fun <K, V> MutableMap<in K, in V>.putAll(vararg pairs: Pair<K, V>) {
	for ((k, v) in pairs) {
		put(k, v)
	}
}

/**
 * The field must be exactly four bytes wide, and any non-zero int reads as true.
 */
public fun Parcel.readBoolean(header: Int): Boolean {
	requireFieldSize(header, 4)
	return readInt() != 0
}

/**
 * A size of zero means null. Any other size must be exactly four.
 */
public fun Parcel.readBooleanObject(header: Int): Boolean? {
	val size = readSize(header)
	if (size == 0) return null
	requireIntSize(size)
	return readInt() != 0
}

public fun Parcel.readDouble(header: Int): Double {
	requireFieldSize(header, 8)
	return readDouble()
}

/**
 * A size of zero gives null. Otherwise the binder is read and the position jumps to the declared
 * end.
 */
public fun Parcel.readIBinder(header: Int): IBinder? {
	val size = readSize(header)
	val startPosition = dataPosition()

	if (size == 0) return null

	val pl = readStrongBinder()
	setDataPosition(startPosition + size)
	return pl
}

public fun Parcel.readInt(header: Int): Int {
	requireFieldSize(header, 4)
	return readInt()
}

public fun Parcel.readIntegerObject(header: Int): Int? {
	val size = readSize(header)
	if (size == 0) return null
	requireIntSize(size)
	return readInt()
}

public fun Parcel.readLong(header: Int): Long {
	requireFieldSize(header, 8)
	return readLong()
}

public fun Parcel.readSize(header: Int): Int {
	// The size sits in the upper 16 bits of the header unless they are all set; then a separate int follows
	val size = if (header and 0xffff.inv() != -65536) {
		(header shr 16) and 0xffff
	} else {
		readInt()
	}
	// When the size comes from the extra int, that read has already moved the position. The check
	// therefore measures from the start of the payload, and it rejects negative sizes or sizes
	// running past dataSize.
	if (size < 0 || dataPosition() + size > dataSize()) {
		throw HttpException("Invalid field size: $size", this)
	}
	return size
}

/**
 * Rounds half away from zero: 2.5 gives 3, -2.5 gives -3 and 1.4 gives 1. toInt truncates toward
 * zero after the offset is added.
 */
public fun round(x: Float): Int = (x + if (x < 0) -0.5f else 0.5f).toInt()

/**
 * Moves past the payload using only its declared size, without interpreting the bytes.
 */
public fun Parcel.skipUnknownField(header: Int) {
	val size = readSize(header)
	setDataPosition(dataPosition() + size)
}

/**
 * Plain Int addition, so a total beyond Int.MAX_VALUE wraps around.
 */
public fun IntArray.sum(): Int {
	var total = 0
	for (value in this) {
		total += value
	}
	return total
}

/**
 * Zero or one pairs give an immutable empty or singleton map. Otherwise pairs are inserted in list
 * order, so a repeated key keeps its last value.
 */
public fun <K, V> ArrayList<Pair<K, V>>.toMap(): Map<K, V> = when (size) {
	0 -> emptyMap()
	1 -> with(get(0)) { Collections.singletonMap(first, second) }
	else -> {
		val map = LinkedHashMap<K, V>(mapCapacity(size))
		val count = size
		var i = 0
		while (i < count) {
			val pair = get(i)
			i++
			map[pair.first] = pair.second
		}
		map
	}
}

public fun <K, V> Map<K, V>.toMutableMap(): LinkedHashMap<K, V> = LinkedHashMap(this)

/**
 * readSize runs before the tag check, so a bad size throws before a wrong tag does. The tag is
 * compared against the lower 16 bits only.
 */
public fun Parcel.validateObjectHeader(): Int {
	val header = readInt()
	val size = readSize(header)
	val start = dataPosition()
	if ((header and 0xffff) != 0x4f45) {
		throw HttpException(
			"Expected object header. Got 0x${Integer.toHexString(header)}",
			this
		)
	}
	val end = size + start
	// The end < start test catches an Int wraparound when size is added to start.
	if (end < start || end > dataSize()) {
		throw HttpException(
			"Size read is invalid start=$start end=$end",
			this
		)
	}
	return end
}

/**
 * Both the decimal and the hex size go into the message when the size does not match.
 */
public fun Parcel.requireFieldSize(header: Int, declaredSize: Int) {
	val size = readSize(header)
	if (size == declaredSize) {
		return
	}
	throw HttpException(
		"Expected size $declaredSize got $size (0x${
			Integer.toHexString(
				size
			)
		})",
		this
	)
}

public fun Parcel.requireIntSize(size: Int) {
	if (size == 4) {
		return
	}
	throw HttpException(
		"Expected size 4 got $size (0x${Integer.toHexString(size)})",
		this
	)
}

public fun distance(x1: Int, y1: Int, x2: Int, y2: Int): Float {
	val dx = (x1 - x2).toDouble()
	val dy = (y1 - y2).toDouble()
	return sqrt(dy * dy + dx * dx).toFloat()
}

/**
 * Zero or one entries give an immutable empty or singleton map. Larger maps are copied into a new
 * LinkedHashMap in their iteration order.
 */
public fun <K, V> Map<K, V>.toMap(): Map<K, V> = when (size) {
	0 -> emptyMap()
	1 -> entries.iterator().next().let { Collections.singletonMap(it.key, it.value) }
	else -> LinkedHashMap(this)
}
