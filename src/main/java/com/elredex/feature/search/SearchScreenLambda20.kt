/*
 * Implements one three-argument function object whose behaviour is picked by a byte id fixed at
 * construction, with a single captured value carrying the closure's state. Composable bodies
 * receive a GapComposer in p2 and changed flags in p3, and either emit UI or skip their group. Two
 * text-field branches take start, end and a relativeToOriginal flag, move the selection and return
 * a Boolean. The remaining branches forward a pointer position or a throwable to a captured
 * function, or release a mutex or semaphore. Only capture and classId are held, and neither
 * changes after construction.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package com.elredex.feature.search

import androidx.compose.foundation.layout.BoxScope
import com.elredex.stubs.compose.ColumnKt
import com.elredex.stubs.compose.OffsetKt
import com.elredex.stubs.compose.SizeKt
import androidx.compose.foundation.text.HandleState
import androidx.compose.foundation.text.input.TextFieldCharSequence
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode
import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode
import androidx.compose.foundation.text.input.internal.selection.TextToolbarState
import com.elredex.stubs.compose.IconKt
import androidx.compose.material3.MaterialTheme
import com.elredex.stubs.compose.MaterialThemeKt
import com.elredex.stubs.compose.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import com.elredex.stubs.compose.Stack
import com.elredex.stubs.compose.Expect_jvmKt
import com.elredex.stubs.compose.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.font.FontWeight
import com.elredex.stubs.compose.Room
import com.elredex.core.common.text.UiText
import com.elredex.core.common.time.TimeFormat
import com.elredex.core.designsystem.component.CardsKt
import com.elredex.core.designsystem.theme.C0reSpacing
import com.elredex.core.designsystem.theme.LocalC0reSpacing
import com.elredex.core.model.SearchResultType
import com.elredex.core.model.WatchProgress
import com.elredex.feature.home.HomeScreenLambda56
import com.elredex.core.common.ui.compose
import com.elredex.feature.playerui.components.Hint
import com.elredex.feature.settings.SettingsScreenActions
import com.elredex.feature.settings.SettingsSection
import com.elredex.feature.settings.SourceQrUiKt
import com.elredex.feature.settings.SettingsScreenLambda31
import com.elredex.feature.settings.update.UpdatesSectionContent
import com.elredex.feature.settings.update.UpdateViewModel
import com.elredex.mobile.MainActivityLambda0
import com.elredex.mobile.MainActivityLambda3
import com.elredex.mobile.R
import kotlinx.coroutines.sync.MutexImpl
import kotlinx.coroutines.sync.SemaphoreAndMutexImpl
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import com.elredex.core.common.private
import com.elredex.core.common.callPrivate

/** Three-argument lambda bodies, selected by [classId]. */
class SearchScreenLambda20(
    private val capture: Any?,
    private val classId: Byte,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * The extra argument is discarded, so instances built through this constructor behave exactly
     * like those built from capture and classId alone.
     */
    constructor(capture: Any?, extra: Any?, classId: Byte) : this(capture, classId)

    /**
     * Each classId casts capture and the three parameters to the types its branch expects. A
     * capture of the wrong type throws ClassCastException. Any classId above 18 falls through to
     * the semaphore release. Kinds 4, 5, 7 and 16 (the libraries' selection magnifier, route
     * builder and haze blur bodies, which read their internals and which nothing in the app
     * creates) are the libraries' own and were left out.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val id = classId
        // Used only by kind 11, where it is OR-ed into the changed flags when the BoxScope
        // argument differs from the previous composition.
        val changedMask = 4
        val empty = Composer.Empty
        val companion = Modifier.Companion
        var result: Unit? = null
        val unit = Unit
        // Always false, so every "|| force" term in the skip checks leaves the outcome to the
        // changed flags alone.
        val force = false
        val captured = capture
        // Dispatch uses the id widened to Int, so a negative byte, like every id without its own
        // branch, lands in the else branch.
        when (id.toInt()) {
            0 -> {
                val section = captured as SearchSection
                val composer = p2 as GapComposer
                val changedFlags = p3 as Int
                // shouldExecute decides from the changed flags whether the body must run; when it
                // declines, skipToGroupEnd keeps the composer's group structure in step with the
                // previous composition.
                if (composer.shouldExecute(changedFlags and 17 != 16, 1 and changedFlags)) {
                    val type = section.type
                    // The when has no else, so every SearchResultType value must map to a string
                    // resource here, or this expression stops compiling.
                    val typeLabelRes = when (type) {
                        SearchResultType.PROGRAM -> R.string.search_type_programs
                        SearchResultType.CHANNEL -> R.string.search_type_channels
                        SearchResultType.MOVIE -> R.string.search_type_movies
                        SearchResultType.SERIES -> R.string.search_type_series
                    }
                    // The label is formatted from two arguments: the localized type name and the
                    // result count. For a CHANNEL section with 3 results, that is the channels
                    // string plus the number 3.
                    val label = Room.stringResource(
                        R.string.search_label_with_count,
                        arrayOf<Any>(Room.stringResource(typeLabelRes, (composer)), section.results.size),
                        (composer)
                    )
                    val themeLocal = MaterialThemeKt._localMaterialTheme
                    val titleSmall = (composer.consume(themeLocal) as MaterialTheme.Values).typography.titleSmall
                    val weight = FontWeight.SemiBold
                    val primary = (composer.consume(themeLocal) as MaterialTheme.Values).colorScheme.primary
                    val paddedModifier = OffsetKt.padding_qDBjuR0(companion, 8.0f, 16.0f, 8.0f, 4.0f)
                    // The semantics lambda is created only on the first composition, when the slot
                    // still holds Composer.Empty, and it is reused on every later pass.
                    var semanticsBlock = composer.rememberedValue()
                    if (semanticsBlock === empty) {
                        semanticsBlock = HomeScreenLambda56(24.toByte())
                        composer.updateRememberedValue(semanticsBlock)
                    }
                    TextKt.Text_Nvy7gAk(
                        label,
                        paddedModifier.semantics(
                            false,
                            (semanticsBlock as (SemanticsPropertyReceiver) -> Unit)
                        ),
                        primary,
                        0L,
                        weight,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        titleSmall,
                        composer,
                        1572864,
                        0,
                        131000
                    )
                } else {
                    // Skipping leaves the previously emitted text in place while the section and
                    // flags are unchanged.
                    composer.skipToGroupEnd()
                }

                result = unit
                return result
            }
            1 -> {
                // Forwards the pointer's position to the captured callback. p1 and p3 are ignored.
                val function = captured as Function1<Offset, Unit>
                val pointerInputChange = p2 as PointerInputChange
                val offset = pointerInputChange.position

                function.invoke(offset)
                return unit
            }
            2 -> {
                val textFieldDecoratorModifier = captured as CoreTextFieldSemanticsModifierNode
                // start and end arrive as transformed (visual) offsets unless relativeToOriginal
                // is true, in which case they already index the original text.
                var start = (p1 as Int)
                var end = (p2 as Int)
                val relativeToOriginal = p3 as Boolean

                // Visual offsets are mapped back through offsetMapping before any comparison, so
                // the later checks and the new selection all use original-text indices.
                if (!relativeToOriginal) {
                    start = textFieldDecoratorModifier.offsetMapping.transformedToOriginal(start)
                    end = textFieldDecoratorModifier.offsetMapping.transformedToOriginal((end))
                }
                // A disabled field rejects the request after the mapping has run, leaving the
                // value untouched.
                if (!textFieldDecoratorModifier.enabled) {
                    return false
                }
                val selection = textFieldDecoratorModifier.value.selection
                // Asking for the current selection returns false and sends no value change.
                if (start == selection.start && end == selection.end) {
                    return false
                }
                val minIndex = Math.min((start), (end))
                val handleState = HandleState.None
                // The bounds check accepts any order of start and end. Take text of length 4 with
                // start 5 and end 2: max is 5, which exceeds 4, so the toolbar is hidden, the
                // handle state is reset and the result is false.
                return if (minIndex < 0 || Math.max((start), (end)) > textFieldDecoratorModifier.value.annotatedString.text.length) {
                    val textFieldSelectionManager = textFieldDecoratorModifier.manager
                    textFieldSelectionManager.callPrivate("updateFloatingToolbar", false)
                    textFieldSelectionManager.callPrivate("setHandleState", handleState)
                    false
                } else {
                    // Only a non-empty range given in visual offsets enters selection mode. A
                    // collapsed cursor, or a range given in original offsets, instead hides the
                    // floating toolbar and clears the handles.
                    if (!relativeToOriginal && start != end) {
                        textFieldDecoratorModifier.manager.enterSelectionMode(true)
                    } else {
                        val textFieldSelectionManager2 = textFieldDecoratorModifier.manager
                        textFieldSelectionManager2.callPrivate("updateFloatingToolbar", false)
                        textFieldSelectionManager2.callPrivate("setHandleState", handleState)
                    }
                    // The new selection is published through the state's onValueChange with the
                    // same annotated text and a null composition range. The field's owner applies
                    // it, and the result is true.
                    textFieldDecoratorModifier.state.onValueChange.invoke(
                        TextFieldValue(textFieldDecoratorModifier.value.annotatedString, TextRange(start, end), null)
                    )
                    true
                }
            }
            3 -> {
                val textFieldDecoratorModifier2 = captured as TextFieldDecoratorModifierNode
                val start = p1 as Int
                val end = p2 as Int
                val relativeToOriginal = p3 as Boolean
                // Which text the offsets are checked against depends on the flag. Original offsets
                // use the wrapped TextFieldState value, and visual offsets use visualText.
                val transformedTextFieldState = textFieldDecoratorModifier2.textFieldState
                val sequence: TextFieldCharSequence = if (relativeToOriginal) {
                    (transformedTextFieldState.private("textFieldState") as TextFieldState).value
                } else {
                    transformedTextFieldState.visualText
                }
                val selection2 = sequence.selection
                // A disabled field or an out-of-range offset gives false without touching the
                // selection or toolbar. With text of length 10, the pair (3, 11) fails because 11
                // > 10.
                return if (!textFieldDecoratorModifier2.enabled || Math.min((start), (end)) < 0 || Math.max((start), (end)) > sequence.text.length) {
                    false
                } else {
                    // Unlike kind 2, an unchanged selection counts as success here: it returns
                    // true and makes no state change.
                    if (start == selection2.start && end == selection2.end) {
                        true
                    } else {
                        val textRange = TextRange(start, end)
                        // The toolbar shows selection actions only for a non-empty range in visual
                        // offsets. All other accepted requests set it to None.
                        if (!relativeToOriginal && start != end) {
                            textFieldDecoratorModifier2.textFieldSelectionState.callPrivate("setTextToolbarState", TextToolbarState.Selection)
                        } else {
                            textFieldDecoratorModifier2.textFieldSelectionState.callPrivate("setTextToolbarState", TextToolbarState.None)
                        }
                        val transformedTextFieldState2 = textFieldDecoratorModifier2.textFieldState
                        // The range is applied in the same coordinate space it was given in:
                        // untransformed for original offsets, transformed for visual ones.
                        if (relativeToOriginal) {
                            transformedTextFieldState2.selectUntransformedCharsIn(textRange)
                        } else {
                            transformedTextFieldState2.selectCharsIn(textRange)
                        }
                        true
                    }
                }
            }
            6 -> {
                // The captured content is invoked with changed flags 0, so it decides its own
                // skipping on every run.
                val function2 = captured as Function2<Composer, Int, Unit>
                val composer = p2 as GapComposer
                val changedFlags = p3 as Int
                if (composer.shouldExecute(changedFlags and 17 != 16, 1 and changedFlags)) {
                    function2.invoke(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }

                return unit
            }
            8 -> {
                val uiText = captured as UiText
                val composer = p2 as GapComposer
                val changedFlags = p3 as Int
                if (composer.shouldExecute(changedFlags and 17 != 16, 1 and changedFlags)) {
                    // The UiText is resolved against the current LocalResources, so the hint text
                    // follows the resources available to this composition.
                    val resources = composer.consume(LocalResources)
                    composer.compose { Hint(uiText.resolve(resources)) }
                } else {
                    composer.skipToGroupEnd()
                }

                return unit
            }
            9 -> {
                val selectedTab = captured as ParcelableSnapshotMutableIntState
                val composer = p2 as GapComposer
                val changedFlags = p3 as Int
                if (composer.shouldExecute(changedFlags and 17 != 16 || force, 1 and changedFlags)) {
                    // The three tab titles are looked up on every executed pass. Their order fixes
                    // the index meaning: 0 is audio track, 1 is subtitles, 2 is subtitle style.
                    val tabTitles = listOf(
                        Room.stringResource(R.string.playerui_audio_track, (composer)),
                        Room.stringResource(R.string.playerui_subtitles, (composer)),
                        Room.stringResource(R.string.playerui_subtitle_style, (composer))
                    )
                    // The current index is read during composition, so a change to the state
                    // schedules this body to run again with the new selected tab.
                    val intValue = selectedTab.intValue
                    val changed3 = composer.changed(selectedTab)
                    var selectBlock = composer.rememberedValue()
                    // The selection callback is rebuilt when a different state object is passed
                    // in, as well as on first composition, so it always writes to the state
                    // currently captured.
                    if (changed3 || selectBlock === empty) {
                        selectBlock = MainActivityLambda0(selectedTab, 3.toByte())
                        composer.updateRememberedValue(selectBlock)
                    }
                    CardsKt.GlassSegmentedTabs(
                        tabTitles,
                        intValue,
                        (selectBlock as Function1<*, Unit>),
                        OffsetKt.padding_VpY3zN4(SizeKt.fillMaxWidth(companion, 1.0f), 16.0f, 8.0f),
                        composer,
                        3072
                    )
                } else {
                    composer.skipToGroupEnd()
                }

                return unit
            }
            10 -> {
                val updateViewModel = captured as UpdateViewModel
                val composer = p2 as GapComposer
                val changedFlags = p3 as Int
                if (composer.shouldExecute(changedFlags and 17 != 16 || force, 1 and changedFlags)) {
                    composer.compose { UpdatesSectionContent(updateViewModel) }
                } else {
                    composer.skipToGroupEnd()
                }

                return unit
            }
            11 -> {
                val imageVector = captured as ImageVector
                val boxScope = p1 as BoxScope
                val composer = p2 as GapComposer
                var changedFlags = p3 as Int
                if (changedFlags and 6 == 0) {
                    // If the caller has not yet described the BoxScope argument, its change bit is
                    // filled in here: 2 when composer.changed reports it unchanged, otherwise
                    // changedMask (4).
                    changedFlags = changedFlags or if (!composer.changed(boxScope)) 2 else changedMask
                }
                // The skip test masks with 19 rather than 17 because the BoxScope bits are now
                // part of the flags. A change in the scope alone therefore makes the icon
                // recompose.
                if (composer.shouldExecute(changedFlags and 19 != 18 || force, 1 and changedFlags)) {
                    val primary = (composer.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).colorScheme.primary
                    IconKt.Icon_ww6aTOc_2(
                        imageVector,
                        null,
                        with(boxScope) { SizeKt.size_3ABfNKs(companion, 20.0f).align(Alignment.Center) },
                        primary,
                        composer,
                        48,
                        0
                    )
                } else {
                    composer.skipToGroupEnd()
                }

                return unit
            }
            12 -> {
                val iterable = captured as List<Function2<Composer, Int, Unit>>
                val composer = p2 as GapComposer
                val changedFlags = p3 as Int
                if (composer.shouldExecute(changedFlags and 17 != 16, 1 and changedFlags)) {
                    val modifierFillMaxWidth = SizeKt.fillMaxWidth(companion, 1.0f)
                    val columnMeasurePolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Start, composer, 0)
                    val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                    val localScope = composer.currentCompositionLocalMap
                    val materializedModifier = AbsoluteAlignment.materializeModifier(composer, modifierFillMaxWidth)
                    // The column is emitted as a layout node by hand. A new node is created only
                    // while inserting; otherwise the existing node is reused. The following setter
                    // calls must come after this start and before endNode.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    // Each setter call passes a value together with its ComposeUiNode setter:
                    // measure policy, resolved composition locals, key hash, and then the modifier
                    // after reconcile_impl.
                    Stack.set_impl(composer, columnMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Stack.set_impl(
                        composer,
                        localScope,
                        ComposeUiNode.SetResolvedCompositionLocals
                    )
                    Stack.set_impl(composer, compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    Stack.reconcile_impl(composer)
                    Stack.set_impl(composer, materializedModifier, ComposeUiNode.SetModifier)
                    composer.startReplaceGroup(-408106978)
                    // A divider goes before every entry except the first.
                    iterable.forEachIndexed { index, content ->
                        if (index > 0) {
                            // Both paths open and then close a replace group, so entries keep a
                            // stable group shape. With three entries, exactly two dividers are
                            // drawn, before the second and the third.
                            composer.startReplaceGroup(508338144)
                            SourceQrUiKt.GroupDivider(0, composer)
                        } else {
                            composer.startReplaceGroup(-1421373264)
                        }
                        composer.endReplaceGroup()
                        // Each child runs with changed flags 0 inside the column node, after its
                        // divider group has closed.
                        content.invoke(composer, 0)
                    }
                    composer.endReplaceGroup()
                    // endNode has to match startReusableNode; without it, later emissions would be
                    // attached to this column.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }

                return unit
            }
            13 -> {
                val settingsSection = captured as SettingsSection
                val composer = p2 as GapComposer
                val changedFlags = p3 as Int
                if (composer.shouldExecute(changedFlags and 17 != 16, 1 and changedFlags)) {
                    // The title string resource comes from titleRes for the captured section, so
                    // each SettingsSection value shows its own heading.
                    val title = Room.stringResource(SourceQrUiKt.titleRes(settingsSection), (composer))
                    val headlineSmall = (composer.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values).typography.headlineSmall
                    // The spacing local is read, the padding below uses fixed values.
                    val spacingLocal = LocalC0reSpacing
                    composer.consume(spacingLocal) as C0reSpacing
                    composer.consume(spacingLocal) as C0reSpacing
                    val paddedModifier = OffsetKt.padding_VpY3zN4(companion, 16.0f, 8.0f)
                    var semanticsBlock = composer.rememberedValue()
                    // As in kind 0, the semantics lambda is remembered once, when the slot is
                    // still Composer.Empty.
                    if (semanticsBlock === empty) {
                        semanticsBlock = MainActivityLambda3(2.toByte())
                        composer.updateRememberedValue(semanticsBlock)
                    }
                    TextKt.Text_Nvy7gAk(
                        title,
                        paddedModifier.semantics(
                            false,
                            (semanticsBlock as (SemanticsPropertyReceiver) -> Unit)
                        ),
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        headlineSmall,
                        composer,
                        0,
                        0,
                        131068
                    )
                } else {
                    composer.skipToGroupEnd()
                }

                return unit
            }
            14 -> {
                val settingsScreenActions = captured as SettingsScreenActions
                val composer = p2 as GapComposer
                val changedFlags = p3 as Int
                if (composer.shouldExecute(changedFlags and 17 != 16, 1 and changedFlags)) {
                    // The actions are wrapped in a single remembered composable lambda, so
                    // GlassGroup receives a one-element list and draws no divider for it.
                    SourceQrUiKt.GlassGroup(
                        listOf(
                            Expect_jvmKt.rememberComposableLambda(
                                1949980311,
                                SettingsScreenLambda31(settingsScreenActions, 0.toByte()),
                                composer
                            )
                        ),
                        null,
                        composer,
                        6
                    )
                } else {
                    composer.skipToGroupEnd()
                }

                return unit
            }
            15 -> {
                // A null progress is valid here and selects the plain play label rather than
                // throwing.
                val watchProgress = captured as WatchProgress?
                val composer = p2 as GapComposer
                val changedFlags = p3 as Int
                if (composer.shouldExecute(changedFlags and 17 != 16, 1 and changedFlags)) {
                    val buttonLabel = if (watchProgress != null) {
                        composer.startReplaceGroup(-1345500321)
                        // Progress present gives the resume label with its position formatted by
                        // TimeFormat.formatDuration. The replace group is closed by also after the
                        // string has been read.
                        Room.stringResource(R.string.vod_detail_resume, arrayOf(TimeFormat.formatDuration(watchProgress.positionMs)), (composer))
                            .also { composer.endReplaceGroup() }
                    } else {
                        // The two label paths use distinct group keys, so switching between resume
                        // and play replaces the group instead of reusing the other path's slots.
                        composer.startReplaceGroup(-1345368881)
                        val playLabel = Room.stringResource(R.string.vod_detail_play, (composer))
                        composer.endReplaceGroup()
                        playLabel
                    }
                    // The label is drawn with the caller's default modifier and style, since every
                    // optional argument is left at its null or zero value.
                    TextKt.Text_Nvy7gAk(buttonLabel, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }

                return unit
            }
            17 -> {
                // Passes the throwable in p1 to the captured handler. p2 and p3 are ignored.
                val function1 = captured as (Throwable) -> Unit
                val throwable = p1 as Throwable
                function1.invoke(throwable)
                return unit
            }
            18 -> {
                val mutexImpl = captured as MutexImpl
                (mutexImpl.private("owner\$volatile\$FU") as AtomicReferenceFieldUpdater<Any, Any?>).set(mutexImpl, null)
                // The owner slot is cleared through the field updater first, so unlock(null) runs
                // against a mutex that has no recorded owner.
                mutexImpl.unlock(null)
                return unit
            }
            else -> {
                val semaphoreAndMutexImpl = captured as SemaphoreAndMutexImpl
                // This branch also receives every id without a branch of its own, so the capture
                // must be a SemaphoreAndMutexImpl or the cast throws ClassCastException.
                semaphoreAndMutexImpl.release()
                return unit
            }
        }
    }
}
