/*
 * Renders the EPG grid from an EpgViewModel and handles program clicks, with classId choosing the
 * branch. With classId 0 it is a composable body that collects channels, programs, reminders and
 * the clock from the model, remembers four callbacks and calls EpgGridKt.EpgContent. One of those
 * callbacks is a new instance with classId 1, which runs the else branch.
 */
package com.elredex.feature.livetv

import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.room.`RoomRawQuery$$ExternalSyntheticLambda0`
import androidx.work.OperationKt
import com.elredex.core.model.Channel
import com.elredex.core.model.EpgProgram
import com.elredex.feature.livetv.epg.EpgGridKt
import com.elredex.feature.livetv.epg.EpgViewModel

class LiveTvScreenKtLambda28(
    val model: EpgViewModel,
    val function: (Any?) -> Unit,
    val state: MutableState<Any?>,
    val classId: Byte
) : (Any?, Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?, p2: Any?) {
        when (classId.toInt()) {
            0 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val loadedChannels = OperationKt.collectAsStateWithLifecycle(model.loadedChannels, composer)
                    val programs = OperationKt.collectAsStateWithLifecycle(model.programs, composer)
                    val reminders = OperationKt.collectAsStateWithLifecycle(model.reminders, composer)
                    val now = OperationKt.collectAsStateWithLifecycle(model.now, composer)
                    // A null list becomes an empty list so EpgContent always gets a List, while
                    // the null itself still sets loading.
                    val channels = loadedChannels.value as List<Channel>? ?: emptyList()
                    // No channel list yet means the channels are still loading.
                    val loading = loadedChannels.value == null
                    val programsByChannel = programs.value as Map<*, *>
                    val reminderIds = reminders.value as Set<*>
                    val timelineStartMs = model.timelineStartMs
                    val timelineEndMs = model.timelineEndMs
                    val nowMs = (now.value as Number).toLong()
                    val empty = Composer.Empty

                    // The rememberedValue calls below read slots in a fixed order, so reordering
                    // them or making one conditional would give a callback another one's stored
                    // value.
                    val modelChanged = composer.changedInstance(model)
                    var onViewportChanged = composer.rememberedValue()
                    // This is rebuilt only when a different model instance arrives; otherwise the
                    // bound reference from an earlier composition is reused.
                    if (modelChanged || onViewportChanged === empty) {
                        onViewportChanged = model::onViewportChanged
                        composer.updateRememberedValue(onViewportChanged)
                    }

                    // This uses or, not ||, so both checks always run and record their keys.
                    val programClickChanged = composer.changedInstance(model) or composer.changed(function)
                    var onProgramClick = composer.rememberedValue()
                    if (programClickChanged || onProgramClick === empty) {
                        // The handler is this class again with classId 1, sharing function and
                        // state with this instance.
                        onProgramClick = LiveTvScreenKtLambda28(model, function, state, 1)
                        composer.updateRememberedValue(onProgramClick)
                    }

                    var onProgramSelect = composer.rememberedValue()
                    // This is keyed on nothing, so it is made once and keeps the state captured on
                    // first composition.
                    if (onProgramSelect === empty) {
                        onProgramSelect = LiveTvScreenKtLambda36(state, 0)
                        composer.updateRememberedValue(onProgramSelect)
                    }

                    val functionChanged = composer.changed(function)
                    var onChannelClick = composer.rememberedValue()
                    if (functionChanged || onChannelClick === empty) {
                        onChannelClick = `RoomRawQuery$$ExternalSyntheticLambda0`(function, 12)
                        composer.updateRememberedValue(onChannelClick)
                    }

                    EpgGridKt.EpgContent(
                        channels,
                        loading,
                        programsByChannel,
                        reminderIds,
                        timelineStartMs,
                        timelineEndMs,
                        nowMs,
                        onViewportChanged as (Int, Int, Long, Long) -> Unit,
                        onProgramClick as (Any?, Any?) -> Unit,
                        onProgramSelect as (Any?, Any?) -> Unit,
                        onChannelClick as (Any?) -> Unit,
                        null,
                        null,
                        composer,
                        805306368
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // p1 must be a Channel and p2 an EpgProgram, or the casts throw
                // ClassCastException.
                val channel = p1 as Channel
                val program = p2 as EpgProgram
                // A program on air plays its channel; any other program is kept as the selection.
                if (program.isAiringAt(System.currentTimeMillis())) {
                    function(channel.id)
                } else {
                    // This is the same Pair(channel, program) shape that LiveTvScreenKtLambda36
                    // with classId 0 stores.
                    state.value = Pair(channel, program)
                }
            }
        }
    }
}
