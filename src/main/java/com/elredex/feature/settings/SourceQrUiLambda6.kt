/*
 * Draws one of five Compose content blocks, chosen by classId and all tied to the same
 * MutableState: a password-keyboard text field for the QR code, a full-width numeric PIN field, a
 * current-PIN field, a group holding one nested composable, and one chip per SourceType for the
 * draft's type. Every branch has the same shape: it runs only when the changed flags call for it
 * and otherwise skips the group, and it builds its callback once and keeps it in the composer's
 * remembered slot so later recompositions reuse it. Because of the casts, state must hold a String
 * for classIds 0 to 2 and a SourceDraft for any id above 3.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "OPT_IN_USAGE_ERROR")

package com.elredex.feature.settings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.`TooltipKt$$ExternalSyntheticLambda5`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import com.elredex.stubs.compose.Expect_jvmKt.rememberComposableLambda
import androidx.compose.ui.Modifier
import com.elredex.stubs.compose.Room
import androidx.compose.ui.text.input.KeyboardType
import com.elredex.core.designsystem.component.CardsKt.GlassChip
import com.elredex.core.designsystem.component.CardsKt.GlassTextField
import com.elredex.core.model.SourceType
import com.elredex.feature.livetv.LiveTvScreenKtLambda36
import com.elredex.feature.settings.SourceQrUiKt.GlassGroup
import com.elredex.feature.settings.SourceQrUiKt.PinField
import com.elredex.feature.vod.VodPinDialogLambda0
import com.elredex.mobile.R
import dev.chrisbanes.haze.`HazeEffectNode$$ExternalSyntheticLambda5`
import kotlin.jvm.functions.Function3

/** 依 [classId] 分派 SourceQrUi 中多個 Compose lambda 的內容。 */
class SourceQrUiLambda6(
    val state: MutableState<Any?>,
    val classId: Byte,
) : Function3<Any, GapComposer, Int, Unit> {
    override fun invoke(scope: Any, composer: GapComposer, changed: Int) {
        when (this.classId.toInt()) {
            0 -> {
                // The mask keeps bits 0 and 4 of changed, and only the value 16 (bit 4 set, bit 0
                // clear) passes false to shouldExecute. For example, changed = 16 passes false,
                // while 17 or 0 passes true.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val text = state.value as String
                    // The callback is remembered without a key, so it is built only when the slot
                    // is empty and keeps the state it captured at that time.
                    var onValueChange = composer.rememberedValue()
                    if (onValueChange === Composer.Empty) {
                        onValueChange = VodPinDialogLambda0(state, 15)
                        composer.updateRememberedValue(onValueChange)
                    }
                    GlassTextField(
                        text,
                        onValueChange as (String) -> Unit,
                        null,
                        Room.stringResource(R.string.settings_qr_code_label, composer),
                        null, null, null, false, false, null, false, KeyboardOptions(keyboardType = KeyboardType.Password), null, false, composer, 48, 384, 28660,
                    )
                } else {
                    // skipToGroupEnd leaves the previously emitted text field in place instead of
                    // drawing it again.
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val pin = state.value as String
                    val stringResource = Room.stringResource(R.string.c0re_profile_pin_label, composer)
                    val options = KeyboardOptions(keyboardType = KeyboardType.NumberPassword)
                    val modifier = Modifier.fillMaxWidth(1.0f)
                    // Passing state to changed keys the callback: a different state object makes
                    // stateChanged true and rebuilds the callback, so the field never writes into
                    // an old state.
                    val stateChanged = composer.changed(state)
                    var onValueChange = composer.rememberedValue()
                    if (stateChanged || onValueChange === Composer.Empty) {
                        onValueChange = `TooltipKt$$ExternalSyntheticLambda5`(state, 8)
                        composer.updateRememberedValue(onValueChange)
                    }
                    GlassTextField(
                        pin,
                        onValueChange as (String) -> Unit,
                        modifier, stringResource, null, null, null, false, false, null, false, options, null, true, composer, 384, 24960, 12272,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val pinLabel = Room.stringResource(R.string.settings_pin_current, composer)
                    val pin = state.value as String
                    var onValueChange = composer.rememberedValue()
                    if (onValueChange === Composer.Empty) {
                        onValueChange = `TooltipKt$$ExternalSyntheticLambda5`(state, 26)
                        composer.updateRememberedValue(onValueChange)
                    }
                    PinField(
                        pinLabel,
                        pin,
                        onValueChange as (String) -> Unit,
                        composer,
                        384,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // GlassGroup receives a one-element list whose entry is the nested composable,
                    // wrapped by rememberComposableLambda under a fixed key.
                    GlassGroup(
                        listOf(rememberComposableLambda(-1017889786, LiveTvScreenKtLambda36(state, 4), composer)),
                        null,
                        composer,
                        6,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // One chip is drawn per SourceType in declaration order, and at most one is
                    // selected. For example, a draft whose type is the second entry selects only
                    // the second chip.
                    for (enumType in SourceType.entries) {
                        val selected = (state.value as SourceDraft).type == enumType
                        // Keying the remembered click on the entry's ordinal rebuilds that chip's
                        // callback if a different entry lands in this slot; each loop pass reads
                        // its own remembered slot in turn.
                        val typeChanged = composer.changed(enumType.ordinal)
                        var onClick = composer.rememberedValue()
                        if (typeChanged || onClick === Composer.Empty) {
                            onClick = `HazeEffectNode$$ExternalSyntheticLambda5`(enumType, state, 7)
                            composer.updateRememberedValue(onClick)
                        }
                        GlassChip(
                            selected,
                            onClick as () -> Unit,
                            label(enumType, composer),
                            null, null, false, composer, 0, 56,
                        )
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
