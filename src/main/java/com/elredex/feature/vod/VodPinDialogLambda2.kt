/*
 * Draws a button for one of several dialogs, with a click handler that reads a shared MutableState
 * when pressed. Each branch first asks the composer whether it must run, and skips its group if
 * not. The handler is remembered across recompositions and is rebuilt only on the first pass or
 * when its inputs change. It is a VodPinDialogLambda1 whose classId picks how the state value is
 * passed to callback.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "OPT_IN_USAGE_ERROR")

package com.elredex.feature.vod

import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import com.elredex.stubs.compose.Room
import com.elredex.core.data.transfer.SourceTransfer
import com.elredex.core.designsystem.component.CardsKt
import com.elredex.feature.livetv.editor.DragDropReorderCalls as DragDropReorderKt
import com.elredex.feature.settings.SourceQrUiKt
import com.elredex.mobile.R

/** Several merged composable button lambdas; [classId] selects which body runs. */
class VodPinDialogLambda2(
    private val callback: (Any?) -> Unit,
    private val state: MutableState<Any?>,
    private val classId: Byte,
) : (Any?, Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?) {
        // Both arguments arrive untyped. The first must be a GapComposer and the second the Int
        // change flags, or the casts throw.
        val `$composer` = p1 as GapComposer
        val `$changed` = p2 as Int
        when (classId.toInt()) {
        0 -> {
                // shouldExecute decides from the flags whether this body runs. When it does not,
                // skipToGroupEnd keeps the composition in step.
                if (`$composer`.shouldExecute((`$changed` and 3) != 2, `$changed` and 1)) {
                    val invalid = `$composer`.changed(callback)
                    var onClick = `$composer`.rememberedValue()
                    // Composer.Empty marks a slot with nothing remembered yet, so the first pass
                    // always creates the handler.
                    if (invalid || onClick === Composer.Empty) {
                        onClick = VodPinDialogLambda1(callback, state, 0)
                        `$composer`.updateRememberedValue(onClick)
                    }
                    // Enabled only once the text in state is at least four characters long: "123"
                    // stays disabled and "1234" enables it.
                    CardsKt.GlassButton(
                        onClick as () -> Unit, null, null, null,
                        (state.value as String).length >= 4,
                        InitialFocusKt.`lambda$149675416`,
                        `$composer`, 196608, 14,
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
            }
        1 -> {
                if (`$composer`.shouldExecute((`$changed` and 3) != 2, `$changed` and 1)) {
                    // Unlike branch 0, handing in a different state object here also forces a new
                    // handler.
                    val invalid = `$composer`.changed(callback) or `$composer`.changed(state)
                    var onClick = `$composer`.rememberedValue()
                    if (invalid || onClick === Composer.Empty) {
                        onClick = VodPinDialogLambda1(callback, state, 3)
                        `$composer`.updateRememberedValue(onClick)
                    }
                    // Enabled only when the text is not blank, so a string of spaces keeps the
                    // button disabled.
                    CardsKt.GlassButton(
                        onClick as () -> Unit, null, null, null,
                        (state.value as String).isNotBlank(),
                        DragDropReorderKt.`lambda$1608095854`,
                        `$composer`, 196608, 14,
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
            }
        2 -> {
                if (`$composer`.shouldExecute((`$changed` and 3) != 2, `$changed` and 1)) {
                    val label = Room.stringResource(R.string.settings_save, `$composer`)
                    val invalid = `$composer`.changed(callback)
                    var onClick = `$composer`.rememberedValue()
                    if (invalid || onClick === Composer.Empty) {
                        // classId 9 passes the state value to callback without any cast.
                        onClick = VodPinDialogLambda1(callback, state, 9)
                        `$composer`.updateRememberedValue(onClick)
                    }
                    SourceQrUiKt.DialogConfirmButton(label, onClick as () -> Unit, false, `$composer`, 0, 4)
                } else {
                    `$composer`.skipToGroupEnd()
                }
            }
        else -> {
                if (`$composer`.shouldExecute((`$changed` and 3) != 2, `$changed` and 1)) {
                    val label = Room.stringResource(R.string.settings_qr_import, `$composer`)
                    // The import button turns on only when normalizeCode leaves at least one
                    // character, so input that normalizes to nothing keeps it off.
                    val enabled = SourceTransfer.normalizeCode(state.value as String).length > 0
                    val invalid = `$composer`.changed(callback)
                    var onClick = `$composer`.rememberedValue()
                    if (invalid || onClick === Composer.Empty) {
                        // classId 14 is past the numbered branches of VodPinDialogLambda1, so its
                        // fallback runs and passes the value as a nullable String.
                        onClick = VodPinDialogLambda1(callback, state, 14)
                        `$composer`.updateRememberedValue(onClick)
                    }
                    SourceQrUiKt.DialogConfirmButton(label, onClick as () -> Unit, enabled, `$composer`, 0, 0)
                } else {
                    `$composer`.skipToGroupEnd()
                }
            }
        }
    }
}
