package com.elredex.feature.livetv

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.material3.`AppBarKt$$ExternalSyntheticLambda2`
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stack
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.semantics.SemanticsModifierKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.window.AndroidDialog_androidKt
import androidx.navigation.`NavController$$ExternalSyntheticLambda2`
import androidx.room.Room
import com.elredex.core.designsystem.component.CardsKt
import com.elredex.core.designsystem.component.GlassButtonStyle
import com.elredex.core.model.Channel
import com.elredex.core.model.EpgProgram
import com.elredex.core.player.multiview.MultiViewState
import com.elredex.feature.settings.SourceQrUiKt
import com.elredex.feature.vod.InitialFocusKt
import com.elredex.mobile.R
import com.elredex.mobile.navigation.`C0reAppKt$$ExternalSyntheticLambda51`

/**
 * classId 0 stores a clicked channel and program pair. Every other id renders content driven by
 * state.value, which must hold the type that case casts it to.
 */
class LiveTvScreenKtLambda36(val state: MutableState<Any?>, val classId: Byte) : (Any?, Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?, p2: Any?) {
        val companion = Modifier
        val empty = Composer.Empty
        when (classId.toInt()) {
            0 -> {
                // Same effect as the non-airing branch of the program click in
                // LiveTvScreenKtLambda28.
                state.value = Pair(p1 as Channel, p2 as EpgProgram)
            }
            1 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The semantics block takes no inputs, so it is remembered once and never
                    // rebuilt.
                    var semanticsBlock = composer.rememberedValue()
                    if (semanticsBlock === empty) {
                        semanticsBlock = `AppBarKt$$ExternalSyntheticLambda2`(8)
                        composer.updateRememberedValue(semanticsBlock)
                    }
                    val modifier = SemanticsModifierKt.semantics(
                        companion,
                        false,
                        semanticsBlock as (SemanticsPropertyReceiver) -> Unit
                    )
                    // Box layout node that hosts the stored content.
                    val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(composer, modifier)
                    // startReusableNode opens a node group that composer.end(true) closes after
                    // the content runs. Both calls must stay paired.
                    composer.startReusableNode()
                    // The first composition creates a new LayoutNode, and later passes reuse the
                    // existing one.
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    // Measure policy, locals and key hash are set before reconcile_impl, and the
                    // modifier after it. Keep this order.
                    Stack.set_impl(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Stack.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Stack.set_impl(composer, hashCode, ComposeUiNode.SetCompositeKeyHash)
                    Stack.reconcile_impl(composer)
                    Stack.set_impl(composer, materialized, ComposeUiNode.SetModifier)
                    (state.value as (Any?, Any?) -> Any?)(composer, 0)
                    // state.value must be a composable content lambda; it runs inside the node
                    // before it is closed.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    var semanticsBlock = composer.rememberedValue()
                    if (semanticsBlock === empty) {
                        semanticsBlock = `NavController$$ExternalSyntheticLambda2`(13)
                        composer.updateRememberedValue(semanticsBlock)
                    }
                    // The cast fails unless state.value holds the dialog content lambda.
                    AndroidDialog_androidKt.DialogLayout(
                        SemanticsModifierKt.semantics(
                            companion,
                            false,
                            semanticsBlock as (SemanticsPropertyReceiver) -> Unit
                        ),
                        state.value as (Any?, Any?) -> Any?,
                        composer,
                        0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The title is formatted with two arguments, activeCount and the constant 4.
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
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val title = Room.stringResource(R.string.settings_diag_title, composer)
                    val summary = Room.stringResource(R.string.settings_diag_summary, composer)
                    val icon = Room.getInfo()
                    // This click handler is rebuilt when state changes. The two button cases below
                    // are keyed on nothing and keep their first state.
                    val stateChanged = composer.changed(state)
                    var onClick = composer.rememberedValue()
                    if (stateChanged || onClick === empty) {
                        onClick = `C0reAppKt$$ExternalSyntheticLambda51`(state, 3)
                        composer.updateRememberedValue(onClick)
                    }
                    SourceQrUiKt.ClickRow(title, summary, icon, onClick as () -> Unit, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            5 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    var onClick = composer.rememberedValue()
                    if (onClick === empty) {
                        onClick = `C0reAppKt$$ExternalSyntheticLambda51`(state, 5)
                        composer.updateRememberedValue(onClick)
                    }
                    // This case differs from the last one only in the id given to the click lambda
                    // (5 versus 4) and in the button content.
                    val content = InitialFocusKt.`lambda$1667938296`
                    CardsKt.GlassButton(
                        onClick as () -> Unit, null, GlassButtonStyle.Ghost, null, false, content, composer, 196998,
                        26
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    var onClick = composer.rememberedValue()
                    if (onClick === empty) {
                        onClick = `C0reAppKt$$ExternalSyntheticLambda51`(state, 4)
                        composer.updateRememberedValue(onClick)
                    }
                    val content = InitialFocusKt.`lambda$990102345`
                    CardsKt.GlassButton(
                        onClick as () -> Unit, null, GlassButtonStyle.Ghost, null, false, content, composer, 196998,
                        26
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
