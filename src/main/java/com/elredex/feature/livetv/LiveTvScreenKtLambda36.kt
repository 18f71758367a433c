/*
 * Groups several small handlers that share one MutableState, with classId choosing which one runs.
 * Case 0 stores a channel and program as a Pair, case 3 draws the multi-view title from a
 * MultiViewState held in state, and case 4 draws a settings row from the settings_diag strings
 * whose click handler captures state. Any other classId does nothing.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.elredex.feature.livetv

import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.elredex.core.model.Channel
import com.elredex.core.model.EpgProgram
import com.elredex.core.player.multiview.MultiViewState
import com.elredex.feature.settings.SourceQrUiKt
import com.elredex.mobile.R
import com.elredex.mobile.navigation.C0reAppLambda51
import com.elredex.stubs.compose.Room
import com.elredex.stubs.compose.TextKt

class LiveTvScreenKtLambda36(val state: MutableState<Any?>, val classId: Byte) : (Any?, Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?, p2: Any?) {
        val companion = Modifier
        val empty = Composer.Empty
        when (classId.toInt()) {
            0 -> {
                // The casts throw ClassCastException unless p1 is a Channel and p2 an EpgProgram.
                state.value = Pair(p1 as Channel, p2 as EpgProgram)
            }
            3 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                // Unlike case 0, p1 here is the composer and p2 the change flags, so the same
                // class takes different kinds of arguments depending on classId.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    TextKt.Text_Nvy7gAk(
                        Room.stringResource(
                            R.string.playerui_multiview_title,
                            arrayOf<Any>((state.value as MultiViewState).activeCount, 4),
                            composer
                        ),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            4 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val title = Room.stringResource(R.string.settings_diag_title, composer)
                    val summary = Room.stringResource(R.string.settings_diag_summary, composer)
                    val icon = Room.getInfo()
                    // This click handler is rebuilt when state changes.
                    val stateChanged = composer.changed(state)
                    var onClick = composer.rememberedValue()
                    if (stateChanged || onClick === empty) {
                        onClick = C0reAppLambda51(state, 3)
                        composer.updateRememberedValue(onClick)
                    }
                    // onClick must be a () -> Unit; the cast fails if the remembered slot holds
                    // any other kind of value.
                    SourceQrUiKt.ClickRow(title, summary, icon, onClick as () -> Unit, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
