/*
 * Renders one button or status panel wired to a single captured action, with classId choosing the
 * variant. Every numbered branch asks the composer whether to run and otherwise skips its group.
 * The fallback branch instead delegates straight to EpisodeLoadError. Nothing is remembered here,
 * because the action is fixed at construction and passed through unchanged.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "OPT_IN_USAGE_ERROR")

package com.elredex.feature.vod

import androidx.compose.runtime.GapComposer
import com.elredex.stubs.compose.Stack
import com.elredex.stubs.compose.Room
import com.elredex.stubs.compose.FileSystemsKt
import com.elredex.core.designsystem.component.CardsKt
import com.elredex.core.designsystem.component.GlassButtonStyle
import com.elredex.feature.settings.SourceQrUiKt
import com.elredex.mobile.R

/** Several merged composable lambdas around a single [action]; [classId] selects which body runs. */
class VodPinDialogLambda3(
    private val action: () -> Unit,
    private val classId: Byte,
) : (Any?, Any?) -> Unit {
    /**
     * The marker is ignored. This overload always yields classId 10, which no numbered branch
     * matches, so invoke runs the EpisodeLoadError fallback.
     */
    constructor(action: () -> Unit, marker: Int) : this(action, 10.toByte())

    override fun invoke(p1: Any?, p2: Any?) {
        // The first argument must be a GapComposer and the second the Int change flags, or the
        // casts throw.
        val `$composer` = p1 as GapComposer
        val `$changed` = p2 as Int
        when (classId.toInt()) {
        0 -> {
                if (`$composer`.shouldExecute((`$changed` and 3) != 2, `$changed` and 1)) {
                    // A ghost-styled GlassButton that receives action; its content comes from a
                    // prebuilt composable lambda.
                    CardsKt.GlassButton(
                        action, null, GlassButtonStyle.Ghost, null, false,
                        InitialFocusKt.`_lambda$_1265737573`,
                        `$composer`, 196992, 26,
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
            }
        1 -> {
                if (`$composer`.shouldExecute((`$changed` and 3) != 2, `$changed` and 1)) {
                    // Branches 1, 4 and 5 draw the same dismiss button. They differ from branch 6
                    // only in passing null where branch 6 passes an update-later label.
                    SourceQrUiKt.DialogDismissButton(null, action, `$composer`, 0, 1)
                } else {
                    `$composer`.skipToGroupEnd()
                }
            }
        2 -> {
                if (`$composer`.shouldExecute((`$changed` and 3) != 2, `$changed` and 1)) {
                    // Close icon button with a localized close string, with action passed along as
                    // its handler.
                    CardsKt.GlassIconButton_V_9fs2A(
                        Room.getClose(),
                        Room.stringResource(R.string.settings_close, `$composer`),
                        action, null, false, 0L, `$composer`, 0, 56,
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
            }
        3 -> {
                if (`$composer`.shouldExecute((`$changed` and 3) != 2, `$changed` and 1)) {
                    // Confirm button labelled with the done string, receiving action.
                    SourceQrUiKt.DialogConfirmButton(
                        Room.stringResource(R.string.settings_qr_done, `$composer`),
                        action, false, `$composer`, 0, 4,
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
            }
        4 -> {
                if (`$composer`.shouldExecute((`$changed` and 3) != 2, `$changed` and 1)) {
                    SourceQrUiKt.DialogDismissButton(null, action, `$composer`, 0, 1)
                } else {
                    `$composer`.skipToGroupEnd()
                }
            }
        5 -> {
                if (`$composer`.shouldExecute((`$changed` and 3) != 2, `$changed` and 1)) {
                    SourceQrUiKt.DialogDismissButton(null, action, `$composer`, 0, 1)
                } else {
                    `$composer`.skipToGroupEnd()
                }
            }
        6 -> {
                if (`$composer`.shouldExecute((`$changed` and 3) != 2, `$changed` and 1)) {
                    // Dismiss button given an explicit update-later label instead of null.
                    SourceQrUiKt.DialogDismissButton(
                        Room.stringResource(R.string.settings_update_later, `$composer`),
                        action, `$composer`, 0, 0,
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
            }
        7 -> {
                if (`$composer`.shouldExecute((`$changed` and 3) != 2, `$changed` and 1)) {
                    // Same shape as branch 2, but with the back icon and the back string.
                    CardsKt.GlassIconButton_V_9fs2A(
                        Room.getBack(),
                        Room.stringResource(R.string.vod_back, `$composer`),
                        action, null, false, 0L, `$composer`, 0, 56,
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
            }
        8 -> {
                if (`$composer`.shouldExecute((`$changed` and 3) != 2, `$changed` and 1)) {
                    // Locked-category panel built from a lock icon, a title, a message and an
                    // unlock-with-PIN label, with action passed last.
                    CardsKt.EmptyState(
                        0, 4, `$composer`, null, FileSystemsKt.getLock(),
                        Room.stringResource(R.string.vod_category_locked_title, `$composer`),
                        Room.stringResource(R.string.vod_category_locked_message, `$composer`),
                        Room.stringResource(R.string.vod_unlock_with_pin, `$composer`),
                        action,
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
            }
        9 -> {
                if (`$composer`.shouldExecute((`$changed` and 3) != 2, `$changed` and 1)) {
                    // Load-failure panel carrying a retry label together with action.
                    CardsKt.ErrorState(
                        0, 44, `$composer`, null, null,
                        Room.stringResource(R.string.vod_load_failed, `$composer`),
                        null,
                        Room.stringResource(R.string.vod_retry, `$composer`),
                        action,
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
            }
        else -> {
                // The fallback runs no skip check of its own. updateChangedFlags(1) supplies fresh
                // flags for this call instead of reusing the ones received here.
                InitialFocusKt.EpisodeLoadError(action, `$composer`, Stack.updateChangedFlags(1))
            }
        }
    }
}
