/*
 * Runs one of seven unrelated actions, chosen by classId, when invoked with no arguments, reading
 * its four captured values by casting them to the types that action needs. The actions are:
 * stepping a bottom sheet back or dismissing it, restarting an infinite-transition child when its
 * bounds change, moving WorkManager work to a foreground service and posting its notification,
 * reporting a chosen EPG program, cycling the player aspect mode, toggling play and pause, and
 * opening the stream in an external player. The branches share no state beyond the captured
 * objects. A caller that passes values in the wrong order or of the wrong types gets a
 * ClassCastException only when invoke runs.
 */
package androidx.compose.material3

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FloatToVector
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.InfiniteTransition.TransitionAnimationState
import androidx.compose.animation.core.TargetBasedAnimation
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import androidx.work.ForegroundInfo
import androidx.work.Logger
import androidx.work.impl.Processor
import androidx.work.impl.foreground.SystemForegroundDispatcher
import androidx.work.impl.foreground.SystemForegroundService
import androidx.work.impl.model.WorkSpecDao_Impl
import androidx.work.impl.utils.WakeLocks
import androidx.work.impl.utils.WorkForegroundUpdater
import coil3.util.generationalId
import com.elredex.core.common.url.ExternalPlaybackUrls
import com.elredex.core.designsystem.haptics.C0reHaptics
import com.elredex.core.model.AspectMode
import com.elredex.core.model.Channel
import com.elredex.core.model.EpgProgram
import com.elredex.core.model.PlayerSettings
import com.elredex.core.player.engine.PlayerUiState
import com.elredex.feature.playerui.PlayerViewModel
import com.elredex.feature.playerui.external.ANDROID_SCHEMES
import com.elredex.mobile.R
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The four fields have no fixed meaning; each branch casts them differently. classId 0 to 5 picks
 * a numbered branch, and every other value falls through to the external-player branch. The work
 * branch returns null and all the others return Unit.
 */
@Suppress("UNCHECKED_CAST")
class BottomSheetLambda1(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val classId: Byte
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (classId.toInt()) {
            0 -> {
                val state = first as SheetState
                val scope = second as CoroutineScope
                val backProgress = third as Animatable<Float, AnimationVector1D>
                val onDismissRequest = fourth as () -> Unit
                // Back steps an expanded sheet down to partial expansion only when a
                // PartiallyExpanded anchor exists; in every other case, including partial
                // expansion already, it hides the sheet.
                if (state.currentValue == SheetValue.Expanded &&
                    state.anchoredDraggableState.anchors.hasPositionFor(SheetValue.PartiallyExpanded)
                ) {
                    scope.launch { state.partialExpand() }
                    // Both coroutines run at once, and backProgress returns to 0 so the
                    // predictive-back scale in BottomSheetLambda13 and BottomSheetLambda17 relaxes
                    // while the sheet settles.
                    scope.launch { backProgress.animateTo(0f) }
                } else {
                    // invokeOnCompletion also fires if hide is cancelled, so isVisible is checked
                    // again; dismissal is reported only when the sheet really ended up hidden.
                    scope.launch { state.hide() }.invokeOnCompletion {
                        if (!state.isVisible) {
                            onDismissRequest()
                        }
                    }
                }
                Unit
            }
            1 -> {
                val initial = first as Float
                val state = second as TransitionAnimationState<Float, AnimationVector1D>
                val target = third as Float
                val spec = fourth as InfiniteRepeatableSpec<Float>
                // The child animation is rebuilt only when its start or end value changed, so
                // calling this again with the same bounds keeps the running animation and its
                // progress.
                if (!initial.equals(state.initialValue) || !target.equals(state.targetValue)) {
                    state.initialValue = initial
                    state.targetValue = target
                    // A new TargetBasedAnimation from the same repeatable spec runs between the
                    // new bounds, with no initial velocity.
                    state.animation = TargetBasedAnimation(spec, FloatToVector, initial, target, null)
                    // Ask the owning transition to restart its child animations.
                    state.`this$0`.`refreshChildNeeded$delegate`.value = true
                    // Clearing isFinished and setting startOnTheNextFrame makes the next frame
                    // start the rebuilt animation afresh instead of leaving it finished.
                    state.isFinished = false
                    state.startOnTheNextFrame = true
                }
                Unit
            }
            2 -> {
                val updater = first as WorkForegroundUpdater
                val id = second as UUID
                val foregroundInfo = third as ForegroundInfo
                val context = fourth as Context
                val workSpecId = id.toString()
                val workSpec = (updater.mWorkSpecDao as WorkSpecDao_Impl).getWorkSpec(workSpecId)
                // Only a known, unfinished WorkSpec may go to the foreground; a missing or
                // finished one throws.
                if (workSpec != null && !workSpec.state.isFinished) {
                    val processor = updater.mForegroundProcessor
                    // The move from the enqueued map to the foreground map happens under the
                    // processor lock. If the work is not in the enqueued map, no service start
                    // happens here, but the notify intent below is still sent.
                    synchronized(processor.mLock) {
                        Logger.get().info(Processor.TAG, "Moving WorkSpec ($workSpecId) to the foreground")
                        val wrapper = processor.mEnqueuedWorkMap.remove(workSpecId)
                        if (wrapper != null) {
                            // A single wake lock is created and acquired by the first work moved
                            // to the foreground; later moves reuse it while it is held.
                            if (processor.mForegroundLock == null) {
                                val wakeLock = WakeLocks.newWakeLock(processor.mAppContext)
                                processor.mForegroundLock = wakeLock
                                wakeLock.acquire()
                            }
                            processor.mForegroundWorkMap.put(workSpecId, wrapper)
                            // The start intent carries the work's generational id and its
                            // ForegroundInfo, so the service starts for this exact generation of
                            // the work.
                            val startIntent = SystemForegroundDispatcher.createStartForegroundIntent(
                                processor.mAppContext,
                                wrapper.workSpec.generationalId(),
                                foregroundInfo
                            )
                            processor.mAppContext.startForegroundService(startIntent)
                        }
                    }
                    val generationalId = workSpec.generationalId()
                    // ACTION_NOTIFY tells SystemForegroundService to post or update the
                    // notification for this work. It carries the notification id, service type,
                    // notification and the work's id and generation.
                    val notifyIntent = Intent(context, SystemForegroundService::class.java)
                    notifyIntent.action = "ACTION_NOTIFY"
                    notifyIntent.putExtra("KEY_NOTIFICATION_ID", foregroundInfo.notificationId)
                    notifyIntent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", foregroundInfo.foregroundServiceType)
                    notifyIntent.putExtra("KEY_NOTIFICATION", foregroundInfo.notification)
                    notifyIntent.putExtra("KEY_WORKSPEC_ID", generationalId.workSpecId)
                    notifyIntent.putExtra("KEY_GENERATION", generationalId.generation)
                    context.startService(notifyIntent)
                } else {
                    throw IllegalStateException(
                        "Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result."
                    )
                }
                null
            }
            3 -> {
                val onProgramSelected = first as Function2<Any?, Any?, Any?>
                val channel = second as Channel
                val program = third as EpgProgram
                val selection = fourth as MutableState<Any?>
                // The callback gets the channel id and program id, and the selection is cleared
                // only after the callback returns.
                onProgramSelected(channel.id, program.id)
                selection.value = null
                Unit
            }
            4 -> {
                val model = first as PlayerViewModel
                val tapCount = second as ParcelableSnapshotMutableIntState
                val settings = third as State<PlayerSettings>
                val aspectOverlay = fourth as MutableState<Pair<Int, AspectMode>?>
                // The tap counter goes up on every tap, so the overlay pair below changes even
                // when the same mode appears again.
                tapCount.intValue = tapCount.intValue + 1
                // Next mode in the FIT -> FILL -> ZOOM cycle.
                val mode = when (settings.value.aspectMode) {
                    AspectMode.FIT -> AspectMode.FILL
                    AspectMode.FILL -> AspectMode.ZOOM
                    AspectMode.ZOOM -> AspectMode.FIT
                }
                model.viewModelScope.launch { model.cycleAspectMode() }
                aspectOverlay.value = Pair(tapCount.intValue, mode)
                Unit
            }
            5 -> {
                val haptics = first as C0reHaptics
                val model = second as PlayerViewModel
                val menuVisible = third as MutableState<Boolean>
                val tapCount = fourth as ParcelableSnapshotMutableIntState
                // Closes the menu first, then gives haptic confirmation, toggles playback and
                // bumps the shared tap counter that the aspect branch also uses.
                menuVisible.value = false
                haptics.confirm()
                model.manager.togglePlayPause()
                tapCount.intValue = tapCount.intValue + 1
                Unit
            }
            else -> {
                val context = first as Context
                val url = second as String
                val menuVisible = third as MutableState<Boolean>
                val uiState = fourth as State<PlayerUiState>
                // The menu closes before any launch attempt, so it stays closed even when the
                // launch fails.
                menuVisible.value = false
                val mimeType = uiState.value.request?.mimeType
                var launched = false
                // Only launchable URLs whose scheme is in ANDROID_SCHEMES are offered to other
                // apps; any other URL goes straight to the failure toast.
                if (ExternalPlaybackUrls.isLaunchable(url) && ExternalPlaybackUrls.scheme(url) in ANDROID_SCHEMES) {
                    val type = if (mimeType != null &&
                        (mimeType.startsWith("video/") || mimeType.startsWith("application/"))
                    ) {
                        mimeType
                    } else {
                        "video/*"
                    }
                    val viewIntent = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), type)
                    // Keep this app out of the chooser.
                    val excluded = context.packageManager
                        .queryIntentActivities(viewIntent, PackageManager.MATCH_DEFAULT_ONLY)
                        .mapNotNull { it.activityInfo }
                        .filter { it.packageName == context.packageName }
                        .map { ComponentName(it.packageName, it.name) }
                    val chooser = Intent.createChooser(
                        viewIntent,
                        context.getString(R.string.playerui_external_chooser)
                    )
                    if (excluded.isNotEmpty()) {
                        chooser.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, excluded.toTypedArray())
                    }
                    // Starting an activity from a context that is not an Activity needs
                    // FLAG_ACTIVITY_NEW_TASK.
                    if (context !is Activity) {
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    // Only ActivityNotFoundException is caught, which leaves launched false and
                    // shows the toast; any other exception propagates to the caller.
                    try {
                        context.startActivity(chooser)
                        launched = true
                    } catch (e: ActivityNotFoundException) {
                    }
                }
                if (!launched) {
                    Toast.makeText(context, R.string.playerui_external_failed, Toast.LENGTH_LONG).show()
                }
                Unit
            }
        }
    }
}
