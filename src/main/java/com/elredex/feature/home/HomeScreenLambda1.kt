/*
 * Renders one of three composable bodies from a single Function3 object. The first is a home
 * screen that shows a skeleton, a message, an empty state or its sections, chosen from a
 * HomeUiState. The second is an ordered multi-select picker with move, remove, toggle and
 * custom-entry controls. The third is a live TV tab body. Each public constructor packs its
 * arguments into the same nine generic slots and fixes variant, and invoke casts those slots back
 * by variant, so the packing order and the unpacking order must match. For layout, invoke opens a
 * reusable node, applies the measure policy, composition locals, key hash and modifier, emits the
 * children and then closes the node.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package com.elredex.feature.home

import com.elredex.stubs.compose.ImageKt
import androidx.compose.foundation.layout.Arrangement
import com.elredex.stubs.compose.BoxKt
import com.elredex.stubs.compose.ColumnKt
import androidx.compose.foundation.layout.LayoutWeightElement
import com.elredex.stubs.compose.OffsetKt
import androidx.compose.foundation.layout.PaddingValues
import com.elredex.stubs.compose.RowKt
import com.elredex.stubs.compose.SizeKt
import androidx.compose.material3.MaterialTheme
import com.elredex.stubs.compose.MaterialThemeKt
import androidx.compose.material3.`TooltipKt$$ExternalSyntheticLambda5`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import com.elredex.core.designsystem.component.RemoveEntryAction
import androidx.compose.runtime.MutableState
import com.elredex.stubs.compose.Stack
import androidx.compose.runtime.internal.ComposableLambdaImpl
import com.elredex.stubs.compose.Expect_jvmKt
import com.elredex.stubs.compose.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import com.elredex.stubs.compose.WindowCompat
import com.elredex.core.common.ui.InsetsPadding as TextKt
import com.elredex.core.designsystem.component.ToggleOptionAction
import com.elredex.stubs.compose.Room
import com.elredex.stubs.compose.`AutoCloser$$ExternalSyntheticLambda0`
import com.elredex.stubs.compose.Trace
import com.elredex.stubs.compose.`OperationKt$$ExternalSyntheticLambda0`
import com.elredex.core.designsystem.component.CardsKt
import com.elredex.core.designsystem.component.GlassLayoutKt
import com.elredex.core.designsystem.component.MultiSelectButtonLambda as GlassMultiSelectPickerLambda11
import com.elredex.core.designsystem.component.MoveItemAction as GlassMultiSelectPickerLambda14
import com.elredex.core.designsystem.component.AddEntryAction as GlassMultiSelectPickerLambda19
import com.elredex.core.designsystem.component.MultiSelectOption
import com.elredex.core.designsystem.component.MultiSelectTexts
import com.elredex.core.designsystem.theme.C0reSpacing
import com.elredex.core.designsystem.theme.LocalC0reSpacing
import com.elredex.feature.livetv.LiveTvScreenCalls.ChannelList
import com.elredex.feature.livetv.LiveTvTab
import com.elredex.feature.livetv.LiveTvUiState
import com.elredex.stubs.compose.Headers
import com.elredex.feature.home.HomeScreenLambda as HomeScreenLambda2
import com.elredex.feature.home.HomeScreenKt.CenteredState
import com.elredex.feature.home.HomeScreenSingletons.emptyStateMessage
import com.elredex.feature.home.HomeScreenKt.HomeSkeleton
import com.elredex.feature.home.HomeScreenKt.HomeSections

/**
 * Shared composable body for three screens; [variant] selects the home content (0),
 * the ordered multi-select picker (1) or the live TV content (2).
 */
@Suppress("UNCHECKED_CAST")
class HomeScreenLambda1 private constructor(
    val variant: Byte,
    val subject: Any?,
    val firstCallback: Function1<Any?, Any?>,
    val secondCallback: Function1<Any?, Any?>,
    val thirdCallback: Function1<Any?, Any?>,
    val firstExtra: Any?,
    val secondExtra: Any?,
    val thirdExtra: Any?,
    val fourthExtra: Any?,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Home variant with tag 0. The state goes into subject and the first three actions become the
     * callbacks. fourthAction, fifthAction, firstStateAction and secondStateAction fill the four
     * extras in that order, and the variant 0 branch of invoke casts them back from the same
     * slots.
     */
    constructor(
        state: HomeUiState,
        firstAction: Function1<*, *>,
        secondAction: Function1<*, *>,
        thirdAction: Function1<*, *>,
        fourthAction: Function1<*, *>,
        fifthAction: Function0<*>,
        firstStateAction: Function0<*>,
        secondStateAction: Function0<*>,
    ) : this(
        0,
        state,
        firstAction as Function1<Any?, Any?>,
        secondAction as Function1<Any?, Any?>,
        thirdAction as Function1<Any?, Any?>,
        fourthAction,
        fifthAction,
        firstStateAction,
        secondStateAction,
    )

    /**
     * Live TV variant with tag 2. The tab goes into subject and the state into firstExtra.
     * fourthAction, fifthAction and secondTabContent follow in the remaining extras, so reordering
     * here without changing the else branch of invoke breaks its casts.
     */
    constructor(
        tab: LiveTvTab,
        state: LiveTvUiState,
        firstAction: Function1<*, *>,
        secondAction: Function1<*, *>,
        thirdAction: Function1<*, *>,
        fourthAction: Function0<*>,
        fifthAction: Function0<*>,
        secondTabContent: ComposableLambdaImpl,
    ) : this(
        2,
        tab,
        firstAction as Function1<Any?, Any?>,
        secondAction as Function1<Any?, Any?>,
        thirdAction as Function1<Any?, Any?>,
        state,
        fourthAction,
        fifthAction,
        secondTabContent,
    )

    /**
     * Picker variant with tag 1. The functions become firstCallback, secondCallback and
     * thirdCallback in the order parse, onSelectionChange, labelFor. The extras hold placeholder,
     * texts, options and customInput, in the order invoke reads them.
     */
    constructor(
        selected: List<*>,
        placeholder: String,
        texts: MultiSelectTexts,
        options: List<*>,
        parse: Function1<*, *>,
        onSelectionChange: Function1<*, *>,
        labelFor: Function1<*, *>,
        customInput: MutableState<*>,
    ) : this(
        1,
        selected,
        parse as Function1<Any?, Any?>,
        onSelectionChange as Function1<Any?, Any?>,
        labelFor as Function1<Any?, Any?>,
        placeholder,
        texts,
        options,
        customInput,
    )

    /**
     * p1 is the PaddingValues for variants 0 and 2 and is ignored by variant 1, p2 is the
     * GapComposer, and p3 is the Int change mask. The method returns Unit after emitting or
     * skipping, and null from the branches for unhandled ordinals.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // The node setters and the constructor are read once here and then reused for every node
        // that the branches below emit.
        val setModifier = ComposeUiNode.Companion.SetModifier
        val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
        val setResolvedCompositionLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
        val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
        val nodeConstructor = LayoutNode.Constructor
        // Any value other than 0 or 1 runs the live TV branch, although the constructors only
        // produce 0, 1 and 2.
        when (variant.toInt()) {
            0 -> {
                val state = subject as HomeUiState
                val fourthAction = firstExtra as Function1<*, *>
                val fifthAction = secondExtra as Function0<*>
                val firstStateAction = thirdExtra as Function0<Unit>
                val secondStateAction = fourthExtra as Function0<Unit>
                // Padding arrives as the first invoke argument, while the rest of the state was
                // fixed at construction.
                val values = p1 as PaddingValues
                val composer = p2 as GapComposer
                var changed = p3 as Int
                // When bits 1 to 2 of the mask are zero, the caller did not say whether values
                // changed, so the composer is asked and 4 (changed) or 2 (same) is recorded. For
                // example, a mask of 0 with unchanged padding becomes 2.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(values)) 4 else 2
                }
                // Bits 0x13 equal 18 only when the padding is marked unchanged (2) and bit 16 is
                // set, so a mask of 18 passes false. In that case skipToGroupEnd keeps the earlier
                // output unless shouldExecute's second argument forces work.
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    val fill = SizeKt.FillWholeMaxSize
                    // The outer box takes only the horizontal part of the padding, and each inner
                    // branch handles the vertical part separately.
                    val modifier = TextKt.horizontalPadding(fill, values, composer)
                    val alignment = Alignment.Companion.TopStart
                    // A TopStart box policy without propagated minimum constraints is used for the
                    // outer box and again for every inner box below.
                    val policy = BoxKt.maybeCachedBoxMeasurePolicy(alignment, false)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val map = composer.currentCompositionLocalMap
                    val materialized = AbsoluteAlignment.materializeModifier(composer, modifier)
                    // On first composition a new LayoutNode is created, and on recomposition the
                    // existing node at this position is reused. The setters that follow must run
                    // after this call and before any children are emitted.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Stack.set_impl(composer, policy, setMeasurePolicy)
                    Stack.set_impl(composer, map, setResolvedCompositionLocals)
                    Stack.set_impl(composer, hashCode, setCompositeKeyHash)
                    Stack.reconcile_impl(composer)
                    Stack.set_impl(composer, materialized, setModifier)
                    // The message and skeleton boxes get vertical padding on top of the full-size
                    // fill, so they sit between the top and bottom insets.
                    val paddedModifier = TextKt.verticalPadding(fill, values)
                    // The checks run in priority order, so an error wins over loading, and loading
                    // wins over missing sources. EMPTY needs all six lists to be empty; one
                    // non-empty favorites list is enough to give CONTENT.
                    val status = when {
                        state.isError -> HomeStatus.ERROR
                        state.isLoading -> HomeStatus.LOADING
                        !state.hasSources -> HomeStatus.NO_SOURCES
                        state.continueWatching.isEmpty() && state.liveEvents.isEmpty() &&
                            state.upcomingEvents.isEmpty() && state.favorites.isEmpty() &&
                            state.newMovies.isEmpty() && state.newSeries.isEmpty() -> HomeStatus.EMPTY
                        else -> HomeStatus.CONTENT
                    }
                    // The branch is chosen by the ordinal of the status, so the declaration order
                    // of HomeStatus decides which body each status gets. Each body lives in its
                    // own replace group, so switching status replaces the subtree instead of
                    // reusing it.
                    when (status.ordinal) {
                        // Ordinal 0 shows HomeSkeleton inside its own padded box.
                        0 -> {
                            composer.startReplaceGroup(-567703377)
                            val innerPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment, false)
                            val innerHashCode = composer.compositeKeyHashCode.hashCode()
                            val innerMap = composer.currentCompositionLocalMap
                            val innerModifier = AbsoluteAlignment.materializeModifier(composer, paddedModifier)
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(nodeConstructor)
                            } else {
                                composer.useNode()
                            }
                            Stack.set_impl(composer, innerPolicy, setMeasurePolicy)
                            Stack.set_impl(composer, innerMap, setResolvedCompositionLocals)
                            `OperationKt$$ExternalSyntheticLambda0`.m(innerHashCode, composer, setCompositeKeyHash, composer)
                            Stack.set_impl(composer, innerModifier, setModifier)
                            HomeSkeleton(0, composer)
                            composer.endNode()
                            composer.endReplaceGroup()
                        }
                        // Ordinals 1 and 2 both use CenteredState, but with content built from
                        // firstStateAction and secondStateAction respectively. They differ in the
                        // byte passed to HomeScreenLambda2.
                        1 -> {
                            composer.startReplaceGroup(-567700885)
                            val innerPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment, false)
                            val innerHashCode = composer.compositeKeyHashCode.hashCode()
                            val innerMap = composer.currentCompositionLocalMap
                            val innerModifier = AbsoluteAlignment.materializeModifier(composer, paddedModifier)
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(nodeConstructor)
                            } else {
                                composer.useNode()
                            }
                            Stack.set_impl(composer, innerPolicy, setMeasurePolicy)
                            Stack.set_impl(composer, innerMap, setResolvedCompositionLocals)
                            `OperationKt$$ExternalSyntheticLambda0`.m(innerHashCode, composer, setCompositeKeyHash, composer)
                            Stack.set_impl(composer, innerModifier, setModifier)
                            // rememberComposableLambda with a fixed key keeps the same lambda
                            // instance across recompositions of this position.
                            CenteredState(
                                Expect_jvmKt.rememberComposableLambda(
                                    1031290595, HomeScreenLambda2(firstStateAction, 0.toByte()), composer
                                ),
                                composer, 6
                            )
                            composer.endNode()
                            composer.endReplaceGroup()
                        }
                        2 -> {
                            composer.startReplaceGroup(-567694097)
                            val innerPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment, false)
                            val innerHashCode = composer.compositeKeyHashCode.hashCode()
                            val innerMap = composer.currentCompositionLocalMap
                            val innerModifier = AbsoluteAlignment.materializeModifier(composer, paddedModifier)
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(nodeConstructor)
                            } else {
                                composer.useNode()
                            }
                            Stack.set_impl(composer, innerPolicy, setMeasurePolicy)
                            Stack.set_impl(composer, innerMap, setResolvedCompositionLocals)
                            `OperationKt$$ExternalSyntheticLambda0`.m(innerHashCode, composer, setCompositeKeyHash, composer)
                            Stack.set_impl(composer, innerModifier, setModifier)
                            CenteredState(
                                Expect_jvmKt.rememberComposableLambda(
                                    1343396802, HomeScreenLambda2(secondStateAction, 3.toByte()), composer
                                ),
                                composer, 6
                            )
                            composer.endNode()
                            composer.endReplaceGroup()
                        }
                        3 -> {
                            composer.startReplaceGroup(-567678562)
                            val innerPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment, false)
                            val innerHashCode = composer.compositeKeyHashCode.hashCode()
                            val innerMap = composer.currentCompositionLocalMap
                            val innerModifier = AbsoluteAlignment.materializeModifier(composer, paddedModifier)
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(nodeConstructor)
                            } else {
                                composer.useNode()
                            }
                            Stack.set_impl(composer, innerPolicy, setMeasurePolicy)
                            Stack.set_impl(composer, innerMap, setResolvedCompositionLocals)
                            `OperationKt$$ExternalSyntheticLambda0`.m(innerHashCode, composer, setCompositeKeyHash, composer)
                            Stack.set_impl(composer, innerModifier, setModifier)
                            // Ordinal 3 shows the shared emptyStateMessage with no action.
                            CenteredState(emptyStateMessage, composer, 6)
                            composer.endNode()
                            composer.endReplaceGroup()
                        }
                        // Ordinal 4 emits no extra box. HomeSections receives only the vertical
                        // padding as contentPadding, so its content can use that space directly
                        // instead of being shrunk by a wrapping box.
                        4 -> {
                            composer.startReplaceGroup(-567667639)
                            val contentPadding = TextKt.verticalOnly(values)
                            HomeSections(
                                state, firstCallback, secondCallback, thirdCallback,
                                fourthAction, fifthAction, contentPadding, composer, 8
                            )
                            composer.endReplaceGroup()
                        }
                        else -> {
                            // Any other ordinal ends an empty group, calls
                            // AutoCloser$$ExternalSyntheticLambda0.m() and returns null without
                            // closing the outer node.
                            composer.startReplaceGroup(-567704019)
                            composer.endReplaceGroup()
                            `AutoCloser$$ExternalSyntheticLambda0`.m()
                            return null
                        }
                    }
                    // This closes the outer box opened before the status switch and runs for the
                    // five handled ordinals.
                    composer.endNode()
                } else {
                    // Skipping leaves the previously emitted nodes in place.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                // The selected values are read as strings in the row loop, so the list is expected
                // to contain strings.
                val selected = subject as List<*>
                val placeholder = firstExtra as String
                val texts = secondExtra as MultiSelectTexts
                val options = thirdExtra as List<*>
                // customInput holds the text of the custom entry field and is shared with the
                // value-change, submit and add lambdas below.
                val customInput = fourthExtra as MutableState<String>
                val composer = p2 as GapComposer
                val changed = p3 as Int
                // Variant 1 has no padding argument, so only bit 16 and bit 1 are tested. A mask
                // of 16 passes false.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val companion = Modifier.Companion
                    // The column is limited to 420 dp in height, with the minimum left at its
                    // default, and scrolls vertically once its content is taller.
                    val modifier = ImageKt.`scroll$default`(
                        SizeKt.`heightIn_VpY3zN4$default`(companion, 0.0f, 420.0f, 1),
                        ImageKt.rememberScrollState(composer),
                        true
                    )
                    val spacingLocal = LocalC0reSpacing
                    composer.consume(spacingLocal) as C0reSpacing
                    // Children of the column are spaced 4 dp apart and aligned to the start.
                    val policy = ColumnKt.columnMeasurePolicy(
                        Arrangement.spacedBy(4.0f.dp),
                        Alignment.Companion.Start,
                        composer,
                        0
                    )
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val map = composer.currentCompositionLocalMap
                    val materialized = AbsoluteAlignment.materializeModifier(composer, modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Stack.set_impl(composer, policy, setMeasurePolicy)
                    Stack.set_impl(composer, map, setResolvedCompositionLocals)
                    `OperationKt$$ExternalSyntheticLambda0`.m(hashCode, composer, setCompositeKeyHash, composer)
                    Stack.set_impl(composer, materialized, setModifier)
                    // The hint switches from the placeholder to texts.orderHint as soon as at
                    // least one value is selected.
                    val hint = if (selected.isNotEmpty()) texts.orderHint else placeholder
                    val themeLocal = MaterialThemeKt._localMaterialTheme
                    val bodyMedium = (composer.consume(themeLocal) as MaterialTheme.Values).typography.bodyMedium
                    val onSurfaceVariant =
                        (composer.consume(themeLocal) as MaterialTheme.Values).colorScheme.onSurfaceVariant
                    composer.consume(spacingLocal) as C0reSpacing
                    // The hint uses bodyMedium in onSurfaceVariant with only a 4 dp bottom
                    // padding, because the default mask leaves start, top and end at their
                    // defaults.
                    com.elredex.stubs.compose.TextKt.Text_Nvy7gAk(
                        hint,
                        OffsetKt.`padding_qDBjuR0$default`(companion, 0.0f, 0.0f, 0.0f, 4.0f, 7),
                        onSurfaceVariant, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, bodyMedium, composer, 0,
                        0, 131064
                    )
                    // The remember calls below are matched by position in the slot table, so their
                    // count and order per row must stay the same between recompositions.
                    composer.startReplaceGroup(-1175390638)
                    val parse = firstCallback
                    val onSelectionChange = secondCallback
                    val empty = Composer.Companion.Empty
                    // Each selected value becomes a full-width Row node that holds a numbered
                    // label and three icon buttons; the node is closed at the end of the loop
                    // body.
                    selected.forEachIndexed { index, item ->
                        val value = item as String
                        // thirdCallback is labelFor. It turns a stored value into its displayed
                        // text, which is also passed to the accessibility labels of the buttons.
                        val label = thirdCallback.invoke(value) as String
                        val rowModifier = SizeKt.fillMaxWidth(companion, 1.0f)
                        val vertical = Alignment.Companion.CenterVertically
                        val rowPolicy = RowKt.rowMeasurePolicy(OffsetKt.Start, vertical, composer, 48)
                        val rowHashCode = composer.compositeKeyHashCode.hashCode()
                        val rowMap = composer.currentCompositionLocalMap
                        val rowMaterialized = AbsoluteAlignment.materializeModifier(composer, rowModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeConstructor)
                        } else {
                            composer.useNode()
                        }
                        Stack.set_impl(composer, rowPolicy, setMeasurePolicy)
                        Stack.set_impl(composer, rowMap, setResolvedCompositionLocals)
                        `OperationKt$$ExternalSyntheticLambda0`.m(rowHashCode, composer, setCompositeKeyHash, composer)
                        Stack.set_impl(composer, rowMaterialized, setModifier)
                        // Numbering is 1-based: index 0 with the label News gives "1. News".
                        val numbered = "${index + 1}. $label"
                        val rowThemeLocal = MaterialThemeKt._localMaterialTheme
                        val bodyLarge = (composer.consume(rowThemeLocal) as MaterialTheme.Values).typography.bodyLarge
                        val onSurface = (composer.consume(rowThemeLocal) as MaterialTheme.Values).colorScheme.onSurface
                        // The label takes a weight of 1 with fill, so it uses the row width left
                        // over by the three buttons.
                        com.elredex.stubs.compose.TextKt.Text_Nvy7gAk(
                            numbered, LayoutWeightElement(1.0f, true),
                            onSurface, 0L, null, null, 0L, null, 0L, 2, false, 1, 0, bodyLarge, composer, 0,
                            24960, 110584
                        )
                        // Lazily builds and caches the rounded "keyboard arrow up" icon.
                        var vector = Trace._keyboardArrowUp
                        // The up-arrow vector is stored in Trace._keyboardArrowUp after the first
                        // build, so later rows and recompositions reuse that one instance.
                        if (vector == null) {
                            // The icon is 24 by 24 dp on a 24 by 24 viewport and is not mirrored
                            // in right-to-left layouts.
                            val builder = ImageVector.Builder(
                                "Rounded.KeyboardArrowUp", 24.0f.dp,
                                24.0f.dp, 24.0f, 24.0f, autoMirror = false
                            )
                            val color = SolidColor(androidx.compose.ui.graphics.Color((-72057594037927936L).toULong()))
                            val pathBuilder = Headers.Builder(1.toByte())
                            pathBuilder.moveTo(8.12f, 14.71f)
                            pathBuilder.lineTo(12.0f, 10.83f)
                            pathBuilder.lineToRelative(3.88f, 3.88f)
                            pathBuilder.curveToRelative(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f)
                            pathBuilder.curveToRelative(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f)
                            pathBuilder.lineTo(12.7f, 8.71f)
                            pathBuilder.curveToRelative(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f)
                            pathBuilder.lineTo(6.7f, 13.3f)
                            pathBuilder.curveToRelative(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f)
                            pathBuilder.curveToRelative(0.39f, 0.38f, 1.03f, 0.39f, 1.42f, 0.0f)
                            pathBuilder.close()
                            // The path is filled with the solid color above and has no stroke.
                            builder.addPath(pathBuilder.namesAndValues, fill = color)
                            vector = builder.build()
                            Trace._keyboardArrowUp = vector
                        }
                        // texts.moveUp, moveDown and remove are functions from the label to the
                        // text for each button.
                        val moveUpLabel = texts.moveUp.invoke(label) as String
                        // The first row has no move-up and the last row has no move-down. With one
                        // selected value, both buttons are disabled.
                        val canMoveUp = index > 0
                        // Using or rather than || makes every changed call run, so all three keys
                        // are recorded each time. The action is rebuilt when the callback, the
                        // list or the index changes, or when nothing has been remembered yet.
                        val moveUpInvalid =
                            composer.changed(onSelectionChange) or composer.changed(selected) or composer.changed(index)
                        var moveUpAction = composer.rememberedValue()
                        if (moveUpInvalid || moveUpAction === empty) {
                            // The same action class serves both directions and is told apart by
                            // the trailing byte: 0 here and 1 for move-down.
                            moveUpAction = GlassMultiSelectPickerLambda14(onSelectionChange, selected, index, 0.toByte())
                            composer.updateRememberedValue(moveUpAction)
                        }
                        CardsKt.GlassIconButton_V_9fs2A(
                            vector, moveUpLabel, moveUpAction as Function0<*>, null, canMoveUp, 0L, composer, 0, 40
                        )
                        // The down-arrow and close icons come from getters, while the up-arrow is
                        // built inline above.
                        val keyboardArrowDown = WindowCompat.getKeyboardArrowDown()
                        val moveDownLabel = texts.moveDown.invoke(label) as String
                        val canMoveDown = index < selected.size - 1
                        val moveDownInvalid =
                            composer.changed(onSelectionChange) or composer.changed(selected) or composer.changed(index)
                        var moveDownAction = composer.rememberedValue()
                        if (moveDownInvalid || moveDownAction === empty) {
                            moveDownAction = GlassMultiSelectPickerLambda14(onSelectionChange, selected, index, 1.toByte())
                            composer.updateRememberedValue(moveDownAction)
                        }
                        CardsKt.GlassIconButton_V_9fs2A(
                            keyboardArrowDown, moveDownLabel, moveDownAction as Function0<*>, null, canMoveDown, 0L,
                            composer, 0, 40
                        )
                        val close = Room.getClose()
                        val removeLabel = texts.remove.invoke(label) as String
                        // The remove action is keyed on the value, not the index, so it follows
                        // the item when the list order changes.
                        val removeInvalid =
                            composer.changed(onSelectionChange) or composer.changed(selected) or composer.changed(value)
                        var removeAction = composer.rememberedValue()
                        if (removeInvalid || removeAction === empty) {
                            removeAction = RemoveEntryAction(onSelectionChange, selected, value, 14.toByte())
                            composer.updateRememberedValue(removeAction)
                        }
                        CardsKt.GlassIconButton_V_9fs2A(
                            close, removeLabel, removeAction as Function0<*>, null, false, 0L, composer, 0, 56
                        )
                        composer.endNode()
                    }
                    composer.endReplaceGroup()
                    // The options section has its own replace group, separate from the selected
                    // rows.
                    composer.startReplaceGroup(-1175339075)
                    // Each element of options is cast to MultiSelectOption, so a list holding
                    // other types fails here.
                    for (option in options as Iterable<MultiSelectOption>) {
                        val label = option.label
                        // A row shows as checked when its option.value is in the selected list.
                        // This is a linear search for each option.
                        val contains = selected.contains(option.value)
                        val toggleInvalid = composer.changed(onSelectionChange) or composer.changed(selected) or
                            composer.changed(option) or composer.changed(8)
                        var toggle = composer.rememberedValue()
                        if (toggleInvalid || toggle === empty) {
                            toggle = ToggleOptionAction(onSelectionChange, selected, option, 3.toByte())
                            composer.updateRememberedValue(toggle)
                        }
                        // Each option becomes a GlassToggleRow that calls the remembered toggle
                        // with the new checked state.
                        GlassLayoutKt.GlassToggleRow(label, contains, toggle as Function1<*, *>, null, false, composer, 0)
                    }
                    composer.endReplaceGroup()
                    // Reading customInput.value during composition means that typing in the field
                    // recomposes this body.
                    val inputValue = customInput.value
                    val customLabel = texts.customLabel
                    val fullWidth = SizeKt.fillMaxWidth(companion, 1.0f)
                    composer.consume(LocalC0reSpacing) as C0reSpacing
                    // Only the top padding of 8 dp is set, and start, end and bottom keep their
                    // defaults.
                    val fieldModifier = OffsetKt.`padding_qDBjuR0$default`(fullWidth, 0.0f, 8.0f, 0.0f, 0.0f, 13)
                    var onValueChange = composer.rememberedValue()
                    // The value-change lambda only captures customInput, so it is remembered once
                    // without keys.
                    if (onValueChange === empty) {
                        onValueChange = `TooltipKt$$ExternalSyntheticLambda5`(customInput, 7.toByte())
                        composer.updateRememberedValue(onValueChange)
                    }
                    // Submit and add are keyed on the callback, the list and parse, because both
                    // lambdas capture them together with customInput. They differ by the trailing
                    // byte.
                    val submitInvalid = composer.changed(onSelectionChange) or composer.changed(selected) or
                        composer.changed(parse) or composer.changed(8)
                    var submit = composer.rememberedValue()
                    if (submitInvalid || submit === empty) {
                        submit = GlassMultiSelectPickerLambda19(onSelectionChange, selected, parse, customInput, 0.toByte())
                        composer.updateRememberedValue(submit)
                    }
                    // Submit is passed as the keyboard-action callback of the field, so the same
                    // entry can be made from the keyboard as well as with the button.
                    CardsKt.GlassTextField(
                        inputValue, onValueChange as Function1<*, *>, fieldModifier, customLabel, null, null, null,
                        false, false, null, false, null, submit as Function0<*>, false, composer, 48, 0, 24560
                    )
                    val addInvalid = composer.changed(onSelectionChange) or composer.changed(selected) or
                        composer.changed(parse) or composer.changed(8)
                    var add = composer.rememberedValue()
                    if (addInvalid || add === empty) {
                        add = GlassMultiSelectPickerLambda19(onSelectionChange, selected, parse, customInput, 1.toByte())
                        composer.updateRememberedValue(add)
                    }
                    // Add is enabled only when parse accepts the current text and fewer than 8
                    // values are selected. For example, valid text with 8 selected values still
                    // leaves it disabled. parse runs on every recomposition for this check.
                    CardsKt.GlassButton(
                        add as Function0<*>, null, null, null,
                        parse.invoke(customInput.value) != null && selected.size < 8,
                        Expect_jvmKt.rememberComposableLambda(
                            -421480255, GlassMultiSelectPickerLambda11(texts, 2.toByte()), composer
                        ),
                        composer, 196608, 14
                    )
                    // This closes the scrolling column opened before the hint text.
                    composer.endNode()
                    return Unit
                }
                // This is reached only when shouldExecute returned false.
                composer.skipToGroupEnd()
                return Unit
            }
            else -> {
                // The casts mirror the live TV constructor: the tab comes from subject and the
                // state from firstExtra.
                val tab = subject as LiveTvTab
                val state = firstExtra as LiveTvUiState
                val fourthAction = secondExtra as Function0<*>
                val fifthAction = thirdExtra as Function0<*>
                val secondTabContent = fourthExtra as ComposableLambdaImpl
                val values = p1 as PaddingValues
                val composer = p2 as GapComposer
                var changed = p3 as Int
                // The padding-change bits are filled in the same way as in the home variant: 4
                // when the padding changed and 2 when it did not.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(values)) 4 else 2
                }
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    // The tab ordinal is used twice, first to pick the box modifier and then to
                    // pick the content.
                    val ordinal = tab.ordinal
                    val companion = Modifier.Companion
                    val modifier: Modifier
                    when (ordinal) {
                        0 -> {
                            composer.startReplaceGroup(1393812219)
                            // Ordinal 0 pads the box horizontally only, which leaves the vertical
                            // padding to be given to ChannelList as content padding.
                            modifier = TextKt.horizontalPadding(companion, values, composer)
                            composer.endReplaceGroup()
                        }
                        1 -> {
                            composer.startReplaceGroup(1393814353)
                            composer.endReplaceGroup()
                            // Ordinal 1 applies the full padding to the box, because its content
                            // receives no padding of its own.
                            modifier = OffsetKt.padding(companion, values)
                        }
                        else -> {
                            // An unhandled ordinal returns null before any node is opened.
                            composer.startReplaceGroup(1393810550)
                            composer.endReplaceGroup()
                            `AutoCloser$$ExternalSyntheticLambda0`.m()
                            return null
                        }
                    }
                    // The full-size fill comes after the padding, so the box fills the space
                    // inside the chosen padding.
                    val boxModifier = modifier.then(SizeKt.FillWholeMaxSize)
                    val policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.TopStart, false)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val map = composer.currentCompositionLocalMap
                    val materialized = AbsoluteAlignment.materializeModifier(composer, boxModifier)
                    // The box node must be open before its content is emitted, and every exit path
                    // below closes it.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Stack.set_impl(composer, policy, setMeasurePolicy)
                    Stack.set_impl(composer, map, setResolvedCompositionLocals)
                    Stack.set_impl(composer, hashCode, setCompositeKeyHash)
                    Stack.reconcile_impl(composer)
                    Stack.set_impl(composer, materialized, setModifier)
                    val tabOrdinal = tab.ordinal
                    if (tabOrdinal == 0) {
                        composer.startReplaceGroup(-1217372012)
                        val contentPadding = TextKt.verticalOnly(values)
                        // ChannelList receives the three callbacks and two actions from the
                        // constructor, plus the vertical padding.
                        ChannelList(
                            state, firstCallback, secondCallback, thirdCallback, fourthAction, fifthAction,
                            contentPadding, composer, 0
                        )
                        composer.endReplaceGroup()
                        composer.endNode()
                        return Unit
                    }
                    if (tabOrdinal == 1) {
                        composer.startReplaceGroup(-1217366482)
                        // The second tab's composable is called with a mask of 0, so it decides
                        // for itself whether to skip.
                        secondTabContent.invoke(composer, 0)
                        composer.endReplaceGroup()
                        composer.endNode()
                        return Unit
                    }
                    // The fallback group is reached only for a tab ordinal other than 0 or 1,
                    // which the modifier switch above already returned for.
                    composer.startReplaceGroup(-1217373536)
                    composer.endReplaceGroup()
                    `AutoCloser$$ExternalSyntheticLambda0`.m()
                    return null
                } else {
                    // When skipped, the previous box and its tab content stay as they were.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
