/*
 * Turns a one-finger drag over the player into seeking, channel zapping, screen brightness or
 * music volume changes. The first movement of each drag fixes its axis. Horizontal drags seek when
 * canSeek is set, and otherwise zap when canZap is set. Vertical drags set the window brightness
 * on the left half and the music volume on the right half. Brightness and volume are applied on
 * every drag event, while seek and zap only update the HUD and are committed once, when the drag
 * ends. findActivity unwraps the context to reach the window whose brightness is changed.
 */
package com.elredex.feature.playerui.gesture

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.media.AudioManager
import android.provider.Settings
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * Every dependency is a MutableState whose value is read at the moment of use, so replacing a
 * callback takes effect on the next drag event. seek gets the final target in ms, zap gets the
 * chosen direction, and hud gets a GestureHud or null to hide it.
 */
class DragGestureHandler(
    private val seek: MutableState<(Long) -> Unit>,
    private val zap: MutableState<(attempt: Int) -> String?>,
    private val hud: MutableState<(GestureHud?) -> Unit>,
    private val levels: DeviceLevels,
    private val position: MutableState<() -> Long>,
    private val canSeek: MutableState<Boolean>,
    private val duration: MutableState<() -> Long>,
    private val canZap: MutableState<Boolean>,
    private val zapTarget: MutableState<(Int) -> String?>,
    private val zapNowTitle: MutableState<(Int) -> String?>,
) : PointerInputEventHandler {
    /**
     * These locals live for the whole detector loop and are shared by all drags, so onDragStart
     * has to reset them.
     */
    override suspend fun PointerInputScope.invoke() {
        var mainAxis = GestureAxis.NONE
        var zoneSign = GestureZone.LEFT
        var seekDelta = Offset.Zero
        var barStartLevel = 0f
        var seekStart = 0L
        // -1 means no seek target has been computed yet, so onDragEnd skips the seek.
        var lastSeekTarget = -1L
        // 0 means no zap is pending; 1 and -1 are the two directions.
        var lastZapDir = 0
        detectDragGestures(
            { start ->
                mainAxis = GestureAxis.NONE
                seekDelta = Offset.Zero
                lastSeekTarget = -1L
                lastZapDir = 0
                // The zone comes from the start point only. For example, with a width of 1080 a
                // start at x 600 is RIGHT, which controls volume.
                zoneSign = if (start.x < size.width / 2f) GestureZone.LEFT else GestureZone.RIGHT
            },
            {
                // Only a horizontal drag commits anything; a vertical drag has already applied its
                // change live.
                if (mainAxis == GestureAxis.HORIZONTAL) {
                    if (lastSeekTarget >= 0L) {
                        seek.value(lastSeekTarget)
                    }
                    if (lastZapDir != 0) {
                        zap.value(lastZapDir)
                    }
                }
                hud.value(null)
            },
            {
                // A cancelled drag clears the HUD but commits neither a seek nor a zap.
                hud.value(null)
            },
            { change, delta ->
                change.consume()
                // seekDelta is the total offset since the drag started, so every decision below
                // uses the whole movement, not the last step.
                seekDelta += delta
                // The axis is chosen once, at the first event with any movement, and it stays
                // fixed for the rest of the drag.
                if (mainAxis == GestureAxis.NONE) {
                    val horizontal = abs(seekDelta.x)
                    val vertical = abs(seekDelta.y)
                    mainAxis =
                        when {
                            // With no movement yet the axis stays NONE, and the choice is retried
                            // on the next event; an equal x and y counts as vertical.
                            horizontal <= 0f && vertical <= 0f -> GestureAxis.NONE
                            horizontal > vertical -> GestureAxis.HORIZONTAL
                            else -> GestureAxis.VERTICAL
                        }
                    when (mainAxis) {
                        GestureAxis.HORIZONTAL -> {
                            // The start position is captured once, so the target is this value
                            // plus an offset derived from the drag.
                            seekStart = position.value()
                        }
                        GestureAxis.VERTICAL -> {
                            barStartLevel =
                                if (zoneSign == GestureZone.LEFT) {
                                    val context = levels.context
                                    val window = findActivity(context)?.window
                                    // 0.5 is the starting level when no Activity window can be
                                    // found.
                                    var level = 0.5f
                                    if (window != null) {
                                        val systemBrightness =
                                            runCatching {
                                                Settings.System.getInt(
                                                    context.contentResolver,
                                                    "screen_brightness",
                                                )
                                            }.getOrNull()
                                        val windowBrightness = window.attributes.screenBrightness
                                        // A window brightness outside 0..1 means the system value applies.
                                        if (windowBrightness in 0.0f..1.0f) {
                                            // A window value of 0 is raised to 0.01, the same
                                            // floor used while dragging.
                                            level = if (windowBrightness < 0.01f) 0.01f else windowBrightness
                                        } else if (systemBrightness != null) {
                                            // The system setting is on a 0..255 scale, so 128
                                            // becomes about 0.502.
                                            level = (systemBrightness / 255f).coerceIn(0.01f, 1f)
                                        }
                                    }
                                    level
                                } else {
                                    val audioManager = levels.audioManager
                                    if (audioManager != null) {
                                        val current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                                        // A max of zero or less gives 0 instead of dividing by
                                        // zero; for example, 7 of 15 steps gives about 0.467.
                                        val max = levels.audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 0
                                        if (max > 0) {
                                            (current.toFloat() / max).coerceIn(0f, 1f)
                                        } else {
                                            0f
                                        }
                                    } else {
                                        0f
                                    }
                                }
                        }
                        GestureAxis.NONE -> {
                        }
                    }
                }
                // This runs on every drag event, including the one that just chose the axis.
                when (mainAxis) {
                    GestureAxis.HORIZONTAL -> {
                        if (canSeek.value) {
                            val base = seekStart
                            val dx = seekDelta.x
                            val targetWidth = size.width.toFloat()
                            val dur = duration.value()
                            var target = base
                            // With a zero width the target stays at the start position.
                            if (!(targetWidth <= 0f)) {
                                // A swipe across the full width moves the position by two minutes.
                                val withBase = (dx / targetWidth * 120000f).roundToLong() + base
                                // Example: width 1000, dx 250, base 60000 gives 90000 ms, capped
                                // at the duration when it is known. An unknown duration of zero or
                                // less only stops the target from going below zero.
                                target =
                                    when {
                                        dur > 0L -> withBase.coerceIn(0L, dur)
                                        withBase >= 0L -> withBase
                                        else -> 0L
                                    }
                            }
                            // The target is kept for onDragEnd, and the HUD shows how far it lies
                            // from the start.
                            lastSeekTarget = target
                            hud.value(
                                GestureHud.Seek(
                                    deltaMs = lastSeekTarget - seekStart,
                                    targetMs = lastSeekTarget,
                                ),
                            )
                        } else if (canZap.value) {
                            val horizontal = seekDelta.x
                            val targetWidth = size.width.toFloat()
                            // The swipe has to cover 18% of the width before it zaps; leftwards goes forward.
                            val dir =
                                if (!(targetWidth <= 0f) && !(abs(horizontal) < targetWidth * 0.18f)) {
                                    // Example: with a width of 1000 the threshold is 180, so dx
                                    // -200 gives 1 and dx 100 gives 0.
                                    if (horizontal < 0f) 1 else -1
                                } else {
                                    0
                                }
                            val title = if (dir != 0) zapTarget.value(dir) else null
                            // A direction is kept only if zapTarget returns a title. Falling back
                            // under the threshold, or getting a null title, resets it to 0 and
                            // hides the HUD, so onDragEnd zaps nothing.
                            lastZapDir = if (title != null) dir else 0
                            hud.value(
                                if (title != null) {
                                    GestureHud.Zap(
                                        label = title,
                                        nowTitle = zapNowTitle.value(dir),
                                        step = dir,
                                    )
                                } else {
                                    null
                                },
                            )
                        }
                    }
                    GestureAxis.VERTICAL -> {
                        val targetHeight = size.height.toFloat()
                        val vertical = seekDelta.y
                        if (zoneSign == GestureZone.LEFT) {
                            // Dragging up (a negative y) raises the level. Example: start 0.5,
                            // height 2000, dy -500 gives 0.75, kept within 0.01..1.
                            val level =
                                if (targetHeight <= 0f) {
                                    barStartLevel.coerceIn(0.01f, 1f)
                                } else {
                                    (barStartLevel - vertical / targetHeight).coerceIn(0.01f, 1f)
                                }
                            // Assigning the attributes back to the window is what makes it apply
                            // the new brightness.
                            findActivity(levels.context)?.window?.let { window ->
                                val attributes = window.attributes
                                attributes.screenBrightness = level.coerceIn(0.01f, 1f)
                                window.attributes = attributes
                            }
                            hud.value(GestureHud.Brightness(percent = (level.coerceIn(0f, 1f) * 100f).roundToInt()))
                        } else {
                            // Same formula as brightness, but volume may go down to 0.
                            val b = if (targetHeight <= 0f) {
                                barStartLevel.coerceIn(0f, 1f)
                            } else {
                                (barStartLevel - vertical / targetHeight).coerceIn(0f, 1f)
                            }
                            val vol =
                                levels.audioManager?.run {
                                    val mx = getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                                    val steps = if (mx <= 0) {
                                        0
                                    } else {
                                        (b.coerceIn(0f, 1f) * mx).roundToInt().coerceIn(0, mx)
                                    }
                                    // Flags 0 asks for no system volume panel. A failure is
                                    // ignored, and the HUD still shows the requested step.
                                    runCatching { setStreamVolume(AudioManager.STREAM_MUSIC, steps, 0) }
                                    val m = levels.audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 0
                                    // The percentage comes from the requested step, not from
                                    // reading the volume back; for example, 7 of 15 shows 47.
                                    if (m <= 0) 0f else (steps.toFloat() / m).coerceIn(0f, 1f)
                                } ?: 0f
                            hud.value(GestureHud.Volume(percent = (vol.coerceIn(0f, 1f) * 100f).roundToInt()))
                        }
                    }
                    GestureAxis.NONE -> {
                    }
                }
            },
        )
    }
}

/** The activity behind [context], unwrapping ContextWrappers; null when there is none. */
fun findActivity(context: Context): Activity? {
    var current: Context? = context
    // Activity is itself a ContextWrapper, so the check has to happen inside the loop before the
    // context is unwrapped.
    while (current is ContextWrapper) {
        if (current is Activity) return current
        current = current.baseContext
    }
    return null
}
