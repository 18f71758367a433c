@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
/*
 * Implements a Compose content lambda for the home screen that picks one of three bodies by
 * classId each time it is invoked. The first constructor fixes classId at 0 and stores a
 * HomeUiState, a DateTimeFormatter and two callbacks, which invoke hands to StaggerIn through a
 * remembered composable lambda. The second constructor stores a list of GlassNavItem, an
 * AnimateAsState and a SmoothCornerShape, and lets the caller choose the id. For that list, invoke
 * builds a padded Box with a SlidingGlassIndicator under a selectable Column or Row of nav items,
 * and marks the item whose position equals index as selected. Every body skips itself when the
 * composer's change flags allow it.
 */
package com.elredex.feature.home

import androidx.compose.animation.`CrossfadeKt$$ExternalSyntheticLambda2`
import androidx.compose.animation.core.AnimateAsState
import com.elredex.stubs.compose.BoxKt
import com.elredex.stubs.compose.ColumnKt
import androidx.compose.foundation.layout.LayoutWeightElement
import com.elredex.stubs.compose.OffsetKt
import com.elredex.stubs.compose.RowKt
import com.elredex.stubs.compose.SizeKt
import com.elredex.stubs.compose.SelectableKt
import androidx.compose.material3.`ModalBottomSheetKt$$ExternalSyntheticLambda9`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import com.elredex.stubs.compose.Stack
import com.elredex.stubs.compose.Expect_jvmKt
import com.elredex.stubs.compose.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import com.elredex.stubs.compose.`OperationKt$$ExternalSyntheticLambda0`
import com.elredex.core.designsystem.component.CardsKt
import com.elredex.core.designsystem.component.GlassNavItem
import com.elredex.core.designsystem.component.`GlassNavKt$$ExternalSyntheticLambda5`
import com.elredex.core.designsystem.theme.C0reSpacing
import com.elredex.core.designsystem.theme.LocalC0reSpacing
import com.elredex.core.designsystem.theme.SmoothCornerShape
import java.time.format.DateTimeFormatter
import com.elredex.feature.home.HomeScreenKt.StaggerIn

/**
 * Shared composable body for three variants selected by [classId]:
 * 0 wraps a lazy list item in [StaggerIn], 1 draws a vertical glass nav,
 * any other value draws a horizontal glass nav.
 */
class HomeScreenLambda22 private constructor(
    private val classId: Byte,
    private val index: Int,
    private val payload: Any?,
    private val detail: Any?,
    private val onSelect: Function1<*, *>,
    private val extra: Any?,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Fixes classId at 0 and stores state in payload, formatter in detail and onClick in extra,
     * which are the slots the 0 branch of invoke casts back.
     */
    constructor(
        index: Int,
        state: HomeUiState,
        formatter: DateTimeFormatter,
        onSelect: Function1<*, *>,
        onClick: Function0<*>,
    ) : this(0, index, state, formatter, onSelect, onClick)

    /**
     * Maps list to payload, state to detail and shape to extra for the nav branches. classId must
     * be nonzero, because 0 sends invoke to the branch that casts payload to HomeUiState.
     */
    constructor(
        list: ArrayList<*>,
        state: AnimateAsState,
        shape: SmoothCornerShape,
        index: Int,
        onSelect: Function1<*, *>,
        classId: Byte,
    ) : this(classId, index, list, state, onSelect, shape)

    /**
     * scope is never read. composerArg must be a GapComposer and changedArg an Int holding change
     * flags.
     */
    override fun invoke(
        scope: Any?,
        composerArg: Any?,
        changedArg: Any?,
    ): Any? {
        // Looked up once per call and shared by both nav branches when they build their Box and
        // their Column or Row nodes.
        val setModifier = ComposeUiNode.SetModifier
        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
        val setResolvedCompositionLocals = ComposeUiNode.SetResolvedCompositionLocals
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        val nodeConstructor = LayoutNode.Constructor
        val modifierCompanion = Modifier.Companion
        // rememberedValue returns this sentinel for a slot never written, so the code below uses
        // it to tell an empty slot from a stored lambda.
        val empty = Composer.Empty
        when (classId.toInt()) {
            0 -> {
                val state = payload as HomeUiState
                val formatter = detail as DateTimeFormatter
                val onClick = extra as Function0<*>
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                // Runs the body unless the flags allow skipping. With changed = 16, changed and
                // 0x11 is 16, so the second argument is false and the first is 0, and the composer
                // may skip. With changed = 0 or 1, the body runs.
                if (composer.shouldExecute(changed and 0x11 != 16, changed and 1)) {
                    // index goes straight to StaggerIn, while the four captured values go into the
                    // inner lambda, which rememberComposableLambda wraps under a fixed integer
                    // key.
                    StaggerIn(
                        index,
                        Expect_jvmKt.rememberComposableLambda(
                            1786612077,
                            `CrossfadeKt$$ExternalSyntheticLambda2`(state, formatter, onSelect, onClick, 5),
                            composer,
                        ),
                        composer,
                        48,
                    )
                } else {
                    // Skipping leaves the StaggerIn content emitted earlier in place.
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val list = payload as ArrayList<*>
                val state = detail as AnimateAsState
                val shape = extra as SmoothCornerShape
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 0x11 != 16, changed and 1)) {
                    composer.consume(LocalC0reSpacing) as C0reSpacing
                    // Padded box holding the sliding indicator and the item column
                    val boxModifier = OffsetKt.padding_3ABfNKs(modifierCompanion, 4.0f)
                    // Box children are placed at TopStart, so the indicator and the column share
                    // the same origin.
                    val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    // The key hash, composition locals and materialized modifier are captured
                    // before startReusableNode so they can be written to the node entered next.
                    val boxKeyHash = composer.compositeKeyHashCode.hashCode()
                    val boxLocals = composer.currentCompositionLocalMap
                    val boxMaterialized = AbsoluteAlignment.materializeModifier(composer, boxModifier)
                    composer.startReusableNode()
                    // On first composition a new LayoutNode is created. On recomposition the node
                    // already in this slot is reused, so the node's position among emitted nodes
                    // must stay the same between passes.
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    // Measure policy, locals, key hash and modifier are written in this order
                    // after the node is entered, and each Stack.set_impl call targets that node.
                    Stack.set_impl(composer, boxPolicy, setMeasurePolicy)
                    Stack.set_impl(composer, boxLocals, setResolvedCompositionLocals)
                    Stack.set_impl(composer, boxKeyHash, setCompositeKeyHash)
                    Stack.reconcile_impl(composer)
                    Stack.set_impl(composer, boxMaterialized, setModifier)
                    // Tells the indicator how many items it spans; an empty list passes 0.
                    val size = list.size
                    val stateChanged = composer.changed(state)
                    var indicatorOffset = composer.rememberedValue()
                    // The offset lambda is rebuilt only when state differs from the last
                    // composition or the slot is still empty, so an unchanged state reuses the
                    // same instance.
                    if (stateChanged || indicatorOffset === empty) {
                        indicatorOffset = `ModalBottomSheetKt$$ExternalSyntheticLambda9`(state, 6)
                        composer.updateRememberedValue(indicatorOffset)
                    }
                    // Emitted before the column, so inside the Box it lies under the nav items.
                    // This branch passes true, where the row branch passes false.
                    CardsKt.SlidingGlassIndicator(size, indicatorOffset as Function0<*>, true, shape, composer, 3078)
                    // selectableGroup marks the column as a single group of selectable items for
                    // accessibility.
                    val columnModifier = SelectableKt.selectableGroup(modifierCompanion)
                    val columnPolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Start, composer, 6)
                    val columnKeyHash = composer.compositeKeyHashCode.hashCode()
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnMaterialized = AbsoluteAlignment.materializeModifier(composer, columnModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Stack.set_impl(composer, columnPolicy, setMeasurePolicy)
                    Stack.set_impl(composer, columnLocals, setResolvedCompositionLocals)
                    `OperationKt$$ExternalSyntheticLambda0`.m(columnKeyHash, composer, setCompositeKeyHash, composer)
                    Stack.set_impl(composer, columnMaterialized, setModifier)
                    // The replace group wraps a variable number of items so the list can grow or
                    // shrink between compositions. end(false) below closes it.
                    composer.startReplaceGroup(-1223652866)
                    // Each loop pass reads its own remembered slots in sequence, so an item's
                    // position decides which stored callback it gets back.
                    list.forEachIndexed { itemIndex, element ->
                        val item = element as GlassNavItem
                        // Exactly one item is selected when index is in 0 until size. An
                        // out-of-range index such as -1 leaves every item unselected.
                        val selected = itemIndex == index
                        // The non-short-circuit or makes both changed calls run every time, which
                        // keeps their slot positions stable.
                        val itemChanged = composer.changed(onSelect) or composer.changed(itemIndex)
                        var onItemClick = composer.rememberedValue()
                        if (itemChanged || onItemClick === empty) {
                            // The click callback captures onSelect and itemIndex and is recreated
                            // only when either one differs from what was stored.
                            onItemClick = `GlassNavKt$$ExternalSyntheticLambda5`(onSelect, itemIndex, 2)
                            composer.updateRememberedValue(onItemClick)
                        }
                        // Each vertical item fills the column width at a fixed 64 dp height, so 4
                        // items give a column 256 dp tall inside the 4 dp padding.
                        CardsKt.NavItemContent(
                            item,
                            selected,
                            onItemClick as Function0<*>,
                            SizeKt.height_3ABfNKs(SizeKt.fillMaxWidth(modifierCompanion, 1.0f), 64.0f),
                            composer,
                            3072,
                        )
                    }
                    // Closes groups in reverse order of opening: the replace group first, then the
                    // column node, then the box node. Any other order would leave the composer's
                    // groups unbalanced.
                    composer.endReplaceGroup()
                    composer.endNode()
                    composer.endNode()
                } else {
                    // Skipping keeps the box, indicator and items composed earlier.
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Follows the same flow as the vertical branch. The differences are the row
                // layout, the indicator flag, the constructor arguments 5 and 0 in place of 6 and
                // 2, and the item sizing.
                val list = payload as ArrayList<*>
                val state = detail as AnimateAsState
                val shape = extra as SmoothCornerShape
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 0x11 != 16, changed and 1)) {
                    composer.consume(LocalC0reSpacing) as C0reSpacing
                    // Padded box holding the sliding indicator and the item row
                    val boxModifier = OffsetKt.padding_3ABfNKs(modifierCompanion, 4.0f)
                    val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val boxKeyHash = composer.compositeKeyHashCode.hashCode()
                    val boxLocals = composer.currentCompositionLocalMap
                    val boxMaterialized = AbsoluteAlignment.materializeModifier(composer, boxModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Stack.set_impl(composer, boxPolicy, setMeasurePolicy)
                    Stack.set_impl(composer, boxLocals, setResolvedCompositionLocals)
                    Stack.set_impl(composer, boxKeyHash, setCompositeKeyHash)
                    Stack.reconcile_impl(composer)
                    Stack.set_impl(composer, boxMaterialized, setModifier)
                    val size = list.size
                    val stateChanged = composer.changed(state)
                    var indicatorOffset = composer.rememberedValue()
                    if (stateChanged || indicatorOffset === empty) {
                        indicatorOffset = `ModalBottomSheetKt$$ExternalSyntheticLambda9`(state, 5)
                        composer.updateRememberedValue(indicatorOffset)
                    }
                    CardsKt.SlidingGlassIndicator(size, indicatorOffset as Function0<*>, false, shape, composer, 3078)
                    // The row fills the available width so the weighted items can divide it.
                    val rowModifier = SelectableKt.selectableGroup(SizeKt.fillMaxWidth(modifierCompanion, 1.0f))
                    // Items line up from Start and align to the top of the row.
                    val rowPolicy = RowKt.rowMeasurePolicy(OffsetKt.Start, Alignment.Top, composer, 0)
                    val rowKeyHash = composer.compositeKeyHashCode.hashCode()
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowMaterialized = AbsoluteAlignment.materializeModifier(composer, rowModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Stack.set_impl(composer, rowPolicy, setMeasurePolicy)
                    Stack.set_impl(composer, rowLocals, setResolvedCompositionLocals)
                    `OperationKt$$ExternalSyntheticLambda0`.m(rowKeyHash, composer, setCompositeKeyHash, composer)
                    Stack.set_impl(composer, rowMaterialized, setModifier)
                    composer.startReplaceGroup(-444075062)
                    // Uses the same per-item keying as the column branch, so each stored callback
                    // follows its item's position.
                    list.forEachIndexed { itemIndex, element ->
                        val item = element as GlassNavItem
                        val selected = itemIndex == index
                        val itemChanged = composer.changed(onSelect) or composer.changed(itemIndex)
                        var onItemClick = composer.rememberedValue()
                        if (itemChanged || onItemClick === empty) {
                            onItemClick = `GlassNavKt$$ExternalSyntheticLambda5`(onSelect, itemIndex, 0)
                            composer.updateRememberedValue(onItemClick)
                        }
                        // Weight 1 with fill true gives every item an equal share of the row. A
                        // 320 dp row holding 4 items gives each 80 dp, all 56 dp tall.
                        CardsKt.NavItemContent(
                            item,
                            selected,
                            onItemClick as Function0<*>,
                            SizeKt.height_3ABfNKs(LayoutWeightElement(1.0f, true), 56.0f),
                            composer,
                            0,
                        )
                    }
                    // Closes in the same order as the column branch: replace group, then row node,
                    // then box node.
                    composer.endReplaceGroup()
                    composer.endNode()
                    composer.endNode()
                } else {
                    // Skipping keeps the row, indicator and items composed earlier.
                    composer.skipToGroupEnd()
                }
            }
        }
        // Unit is returned on every path, whether the body ran or was skipped.
        return Unit
    }
}
