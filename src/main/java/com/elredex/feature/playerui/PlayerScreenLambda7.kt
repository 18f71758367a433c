/*
 * Player button callbacks chosen by classId. Each one first increments the int state and gives
 * haptic feedback. Selector 0 toggles play/pause. Selector 1 recalls the previous channel by
 * swapping two zap history entries and restarting playback, but only while a channel is shown and
 * the start arguments have programId 0. Any other selector toggles recording for the current
 * channel: it stops an active recording, or, for a live stream, starts RecordingService with an
 * end time taken from the programme guide.
 */
package com.elredex.feature.playerui

import android.content.Intent
import android.view.HapticFeedbackConstants
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import com.elredex.core.designsystem.haptics.C0reHaptics
import com.elredex.core.player.recording.RecordingService

class PlayerScreenLambda7(
    private val haptics: C0reHaptics,
    private val model: PlayerViewModel,
    private val state: ParcelableSnapshotMutableIntState,
    private val classId: Byte,
) : Function0<Unit> {
    override fun invoke() {
        when (classId) {
            0.toByte() ->
                {
                    state.intValue = state.intValue + 1
                    haptics.confirm()
                    model.manager.togglePlayPause()
                }
            1.toByte() ->
                {
                    state.intValue = state.intValue + 1
                    haptics
                        .perform(HapticFeedbackConstants.CLOCK_TICK)
                    // A null startedArgs makes the comparison false, so the recall does nothing.
                    if ((model._screen.value).channel != null &&
                        (model.startedArgs)?.programId == 0L
                    ) {
                        // Swap the current and previous history entries, then replay the previous channel.
                        val zapHistory = model.zapHistory
                        // When there is no previous entry, nothing is swapped or played.
                        val previous = zapHistory.zzc as Long?
                        if (previous != null) {
                            zapHistory.zzc = zapHistory.zzb as Long?
                            zapHistory.zzb = previous
                            // startedArgs is set to the previous channel's arguments before
                            // resolveAndPlay runs.
                            PlayerArgs(previous).also { previousArgs ->
                                model.startedArgs = previousArgs
                                model.resolveAndPlay(previousArgs)
                            }
                        }
                    }
                }
            else ->
                {
                    state.intValue = state.intValue + 1
                    haptics.confirm()
                    val recordingController = model.recordingController
                    val channel = (model._screen.value).channel
                    if (channel != null) {
                        // Whether the channel id is present in active decides between stopping and
                        // starting. The stop path stops nothing if the looked-up recording id is
                        // null.
                        if ((recordingController.active.value as Map<Long, *>).containsKey(channel.id)) {
                            val recordingId = (recordingController._active.value as Map<Long, *>)[channel.id] as String?
                            if (recordingId != null) {
                                recordingController.stop(recordingId)
                            }
                        } else {
                            val request = (model.manager.state.value).request
                            // Only live requests are recorded. With no request, or a non-live one,
                            // the press does nothing beyond the counter and the haptic.
                            if (request != null && request.isLive) {
                                val now = System.currentTimeMillis()
                                // A programme counts as running only if it ends after now;
                                // otherwise the fixed window is used.
                                val nowProgram = (model._screen.value).nowProgram?.takeIf { it.endMs > now }
                                // Record until the running programme ends plus 5 minutes, else for 3 hours.
                                val endMs =
                                    if (nowProgram != null) {
                                        nowProgram.endMs + 300_000L
                                    } else {
                                        // Example: a programme ending at 1,000,000 ms gives an end
                                        // of 1,300,000. With no running programme and now at
                                        // 5,000,000, the end is 15,800,000.
                                        now + 10_800_000L
                                    }
                                val title =
                                    if (nowProgram != null) {
                                        // The title is "programme · channel" with a middle dot, or
                                        // just the channel name.
                                        nowProgram.title + " \u00b7 " + channel.name
                                    } else {
                                        channel.name
                                    }
                                val context = recordingController.context
                                // The service receives everything through extras: channel id,
                                // title, stream url, user agent, referrer and end time.
                                val intent =
                                    Intent(context, RecordingService::class.java)
                                        .setAction("com.elredex.recording.START")
                                        .putExtra("channel", channel.id)
                                        .putExtra("title", title)
                                        .putExtra("url", request.url)
                                        .putExtra("ua", request.userAgent)
                                        .putExtra("referrer", request.referrer)
                                        .putExtra("end", endMs)
                                context.startForegroundService(intent)
                                // The end time is published to _recordingNotice after the service
                                // start has been requested.
                                model._recordingNotice.value = endMs
                            }
                        }
                    }
                }
        }
    }
}
