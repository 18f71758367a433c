/*
 * Hosts several composable bodies that share three untyped slots, target, secondary and handler,
 * whose meaning depends on classId. Each public constructor fills the slots in its own order and
 * fixes or passes the classId, and invoke casts them back in the matching order. A constructor and
 * its branch must therefore be changed together. Branches 0 and 1 call a composable directly,
 * branches 2 and 3 draw a button with a remembered click handler, and the fallback lays out a
 * two-button row by hand.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "OPT_IN_USAGE_ERROR")

package com.elredex.feature.vod

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import com.elredex.stubs.compose.RowKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import com.elredex.stubs.compose.Stack
import com.elredex.stubs.compose.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.unit.dp
import com.elredex.core.datastore.PinCheck
import com.elredex.core.designsystem.component.CardsKt
import com.elredex.core.designsystem.component.GlassButtonStyle
import com.elredex.core.designsystem.theme.C0reSpacing
import com.elredex.core.designsystem.theme.LocalC0reSpacing
import com.elredex.core.model.OfflineDownload
import com.elredex.core.player.recording.Recording
import com.elredex.mobile.ui.CrashReportDialogKt
import com.elredex.mobile.ui.`CrashReportDialogKt$$ExternalSyntheticLambda4`

/** Several merged composable lambdas with up to three captured values; [classId] selects which body runs. */
class VodPinDialogLambda5 private constructor(
    private val target: Any?,
    private val secondary: Any?,
    private val handler: Any?,
    private val classId: Byte,
) : (Any?, Any?) -> Unit {
    /**
     * Stores check, ok and cancel in target, secondary and handler and selects branch 0. The
     * marker is ignored.
     */
    constructor(check: PinCheck?, ok: (String) -> Unit, cancel: () -> Unit, marker: Int) : this(check, ok, cancel, 0.toByte())

    /**
     * onRemove goes into secondary and onPlayOffline into handler, the reverse of the parameter
     * order. Branch 1 reads them back the same way, so the two must stay in step.
     */
    constructor(download: OfflineDownload, onPlayOffline: () -> Unit, onRemove: () -> Unit, marker: Int) : this(download, onRemove, onPlayOffline, 1.toByte())

    /**
     * Context goes to target and report to secondary. classId 4 matches no numbered branch, so the
     * fallback row runs.
     */
    constructor(onDismiss: () -> Unit, context: Context, report: String?) : this(context, report, onDismiss, 4.toByte())

    /**
     * Matches the reads in branches 2 and 3: item goes to target, callback to secondary and state
     * to handler, and the given classId is kept as is.
     */
    constructor(callback: (Any?) -> Unit, item: Any?, state: MutableState<Any?>, classId: Byte) : this(item, callback, state, classId)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?) {
        val `$composer` = p1 as GapComposer
        val `$changed` = p2 as Int
        when (classId.toInt()) {
        0 -> {
                // Calls VodPinDialog with fresh change flags and no skip check here, passing a
                // null check through unchanged.
                val check = target as PinCheck?
                val ok = secondary as (String) -> Unit
                val cancel = handler as () -> Unit
                InitialFocusKt.VodPinDialog(check, ok, cancel, `$composer`, Stack.updateChangedFlags(1))
            }
        1 -> {
                val download = target as OfflineDownload
                val onPlayOffline = handler as () -> Unit
                val onRemove = secondary as () -> Unit
                // As in branch 0, DownloadRow is called with fresh change flags and no skip check.
                InitialFocusKt.DownloadRow(download, onPlayOffline, onRemove, `$composer`, Stack.updateChangedFlags(1))
            }
        2 -> {
                val callback = secondary as (Any?) -> Unit
                val recording = target as Recording
                val state = handler as MutableState<Any?>
                if (`$composer`.shouldExecute((`$changed` and 3) != 2, `$changed` and 1)) {
                    // The handler is rebuilt when callback changes or a different Recording
                    // instance arrives, since changedInstance compares by identity.
                    val invalid = `$composer`.changed(callback) or `$composer`.changedInstance(recording)
                    var onClick = `$composer`.rememberedValue()
                    if (invalid || onClick === Composer.Empty) {
                        // The handler captures callback, the recording and state, and classId 27
                        // selects its body.
                        onClick = DeleteConfirmAction(callback, recording, state, 27.toByte())
                        `$composer`.updateRememberedValue(onClick)
                    }
                    CardsKt.GlassButton(
                        onClick as () -> Unit, null, null, null, false,
                        InitialFocusKt.`lambda$917634459`,
                        `$composer`, 196608, 30,
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
            }
        3 -> {
                val callback = secondary as (Any?) -> Unit
                val download = target as OfflineDownload
                val state = handler as MutableState<Any?>
                if (`$composer`.shouldExecute((`$changed` and 3) != 2, `$changed` and 1)) {
                    // Here the download is compared with changed, so an equal but distinct
                    // OfflineDownload keeps the old handler.
                    val invalid = `$composer`.changed(callback) or `$composer`.changed(download)
                    var onClick = `$composer`.rememberedValue()
                    if (invalid || onClick === Composer.Empty) {
                        onClick = DeleteConfirmAction(callback, download, state, 28.toByte())
                        `$composer`.updateRememberedValue(onClick)
                    }
                    CardsKt.GlassButton(
                        onClick as () -> Unit, null, null, null, false,
                        InitialFocusKt.`_lambda$_1329023508`,
                        `$composer`, 196608, 30,
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
            }
        else -> {
                val onDismiss = handler as () -> Unit
                val context = target as Context
                val report = secondary as String?
                if (`$composer`.shouldExecute((`$changed` and 3) != 2, `$changed` and 1)) {
                    `$composer`.consume(LocalC0reSpacing) as C0reSpacing
                    // Inlined Row layout node holding the two buttons
                    val measurePolicy = RowKt.rowMeasurePolicy(
                        Arrangement.spacedBy(4.0f.dp),
                        Alignment.Top,
                        `$composer`,
                        0,
                    )
                    // The key hash, composition locals and materialized modifier are gathered
                    // before the node starts, so they can be written into it below.
                    val keyHash = `$composer`.compositeKeyHashCode.hashCode()
                    val locals = `$composer`.currentCompositionLocalMap
                    val modifier = AbsoluteAlignment.materializeModifier(`$composer`, Modifier)
                    // startReusableNode must be balanced by endNode after the two buttons, which
                    // become the row's children.
                    `$composer`.startReusableNode()
                    // On the first pass a new LayoutNode is created; on later passes the existing
                    // node is reused.
                    if (`$composer`.inserting) {
                        `$composer`.createNode(LayoutNode.Constructor)
                    } else {
                        `$composer`.useNode()
                    }
                    // These setters write into the node opened above. They must come after
                    // createNode or useNode and before the children are emitted.
                    Stack.set_impl(`$composer`, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Stack.set_impl(`$composer`, locals, ComposeUiNode.SetResolvedCompositionLocals)
                    Stack.set_impl(`$composer`, keyHash, ComposeUiNode.SetCompositeKeyHash)
                    Stack.reconcile_impl(`$composer`)
                    Stack.set_impl(`$composer`, modifier, ComposeUiNode.SetModifier)
                    // Ghost button that calls onDismiss directly, so it needs no remembered
                    // handler.
                    CardsKt.GlassButton(
                        onDismiss, null, GlassButtonStyle.Ghost, null, false,
                        CrashReportDialogKt.`lambda$745187695`,
                        `$composer`, 196992, 26,
                    )
                    // The second button's handler is rebuilt when a different Context instance or
                    // an unequal report arrives.
                    val invalid = `$composer`.changedInstance(context) or `$composer`.changed(report)
                    var onClick = `$composer`.rememberedValue()
                    if (invalid || onClick === Composer.Empty) {
                        onClick = `CrashReportDialogKt$$ExternalSyntheticLambda4`(context, report, 0.toByte())
                        `$composer`.updateRememberedValue(onClick)
                    }
                    CardsKt.GlassButton(
                        onClick as () -> Unit, null, GlassButtonStyle.Secondary, null, false,
                        CrashReportDialogKt.`_lambda$_1708653274`,
                        `$composer`, 196992, 26,
                    )
                    // Closes the row node. The skip branch opens no node and so needs no endNode.
                    `$composer`.endNode()
                } else {
                    `$composer`.skipToGroupEnd()
                }
            }
        }
    }
}
