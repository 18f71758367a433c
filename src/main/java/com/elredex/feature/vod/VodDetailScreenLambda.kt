/*
 * Renders four pieces of Compose UI from one Function3 class: the VOD detail body, a playlists
 * sheet, the live-TV category editor and a movie's play and download row. Each public constructor
 * fixes classId and stores its arguments in the same six value slots, not always in parameter
 * order, and invoke casts those slots back by id. A constructor and its invoke branch must
 * therefore agree on which slot holds which argument. invoke takes the composer as its second
 * argument and the changed bits as its third, and only the category editor reads the first. Every
 * branch either runs its body or skips to the group end, and returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "OPT_IN_USAGE_ERROR")

package com.elredex.feature.vod

import androidx.compose.foundation.layout.Arrangement
import com.elredex.stubs.compose.BoxKt
import com.elredex.stubs.compose.ColumnKt
import androidx.compose.foundation.layout.LayoutWeightElement
import com.elredex.stubs.compose.OffsetKt
import androidx.compose.foundation.layout.PaddingValues
import com.elredex.stubs.compose.RowKt
import com.elredex.stubs.compose.SizeKt
import com.elredex.stubs.compose.IconKt
import androidx.compose.material3.MaterialTheme
import com.elredex.stubs.compose.MaterialThemeKt
import com.elredex.stubs.compose.TextKt
import androidx.compose.material3.`TooltipKt$$ExternalSyntheticLambda5`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import com.elredex.stubs.compose.Stack
import com.elredex.stubs.compose.Expect_jvmKt
import com.elredex.stubs.compose.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.unit.dp
import com.elredex.stubs.compose.NavUtils
import com.elredex.stubs.compose.Room
import com.elredex.stubs.compose.`OperationKt$$ExternalSyntheticLambda0`
import com.elredex.stubs.compose.UtilsKt
import com.elredex.core.common.ui.InsetsPadding
import com.elredex.core.designsystem.component.CardsKt
import com.elredex.core.designsystem.theme.C0reSpacing
import com.elredex.core.designsystem.theme.LocalC0reSpacing
import com.elredex.core.model.ContentKind
import com.elredex.core.model.DownloadState
import com.elredex.core.model.OfflineDownload
import com.elredex.core.model.ProgressType
import com.elredex.core.model.VodItem
import com.elredex.core.model.WatchProgress
import com.elredex.feature.home.HomeScreenKt
import com.elredex.feature.home.`HomeScreenKt$$ExternalSyntheticLambda30`
import com.elredex.feature.livetv.editor.CategoryEditorState
import com.elredex.feature.livetv.editor.DragDropReorderCalls as DragDropReorderKt
import com.elredex.feature.search.SearchScreenLambda20
import com.elredex.mobile.R
import com.elredex.stubs.compose.`SVG$Unit$EnumUnboxingLocalUtility`
import com.elredex.stubs.compose.Headers

/**
 * Composable content shared by the VOD detail body, the playlists sheet, the category editor
 * and the movie action row; [classId] selects which one [invoke] renders.
 */
class VodDetailScreenLambda private constructor(private val classId: Byte, private val value1: Any?, private val value2: Any?, private val value3: Function1<*, *>, private val value4: Any?, private val value5: Any?, private val value6: Any?) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Movie action row, classId 3, handled by the else branch of invoke. Slot order: item to
     * value1, state to value2, onPlay to value3, requester to value4, progress to value5 and
     * onDownload to value6.
     */
    constructor(requester: FocusRequester, onPlay: Function1<*, *>, item: VodItem, state: VodDetailUiState, onDownload: Function0<*>, progress: WatchProgress?) : this(3, item, state, onPlay, requester, progress, onDownload)

    // The spacing argument is accepted but not read.
    constructor(spacing: C0reSpacing, item: VodItem, state: VodDetailUiState, onSeriesAction: Function1<*, *>, requester: FocusRequester, onPlay: Function1<*, *>, onDownload: Function0<*>) : this(0, item, state, onSeriesAction, requester, onPlay, onDownload)

    /**
     * Category editor, classId 2. Slot order: state, onToggleHidden, onReorder in value3, onRename
     * in value4, onToggleLock in value5 and dialogState in value6. onRename and onToggleLock are
     * swapped relative to the parameter list, and branch 2 reads them back that way.
     */
    constructor(state: CategoryEditorState, onToggleHidden: Function2<*, *, *>, onReorder: Function1<*, *>, onToggleLock: Function1<*, *>, onRename: Function1<*, *>, dialogState: MutableState<*>) : this(2, state, onToggleHidden, onReorder, onRename, onToggleLock, dialogState)

    /**
     * Playlists sheet, classId 1. onSwitchPlaylist goes to value3, onManagePlaylists to value4,
     * onEditPlaylist to value5 and onAddSource to value6; branch 1 reads them back in that
     * arrangement.
     */
    constructor(playlists: List<*>, selectedPlaylistId: Long?, onSwitchPlaylist: Function1<*, *>, onEditPlaylist: Function1<*, *>, onAddSource: Function0<*>, onManagePlaylists: Function0<*>) : this(1, playlists, selectedPlaylistId, onSwitchPlaylist, onManagePlaylists, onEditPlaylist, onAddSource)

    /**
     * Called by the composition runtime with p2 as the composer and p3 as the changed-bit mask; p1
     * is read only by branch 2, as PaddingValues. Any classId other than 0, 1 or 2 falls into the
     * else branch, which is the movie action row.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // These node setters and the node constructor are read once so that every branch that
        // emits its own layout nodes can share them.
        val setModifier = ComposeUiNode.Companion.SetModifier
        val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
        val setLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
        val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
        val nodeConstructor = LayoutNode.Constructor
        // rememberedValue returns this marker when no value has been stored in the slot yet, so
        // comparing with === tells first composition apart from a later one.
        val emptyMarker = Composer.Companion.Empty
        val companion: Modifier.Companion = Modifier.Companion
        when (classId.toInt()) {
            0 -> {
                val item = value1 as VodItem
                val state = value2 as VodDetailUiState
                val requester = value4 as FocusRequester
                val onPlay = value5 as Function1<*, *>
                val onDownload = value6 as Function0<*>
                val composer = p2 as GapComposer
                val changed = p3 as Int
                // The masked changed bits tell whether any argument may have changed. If
                // shouldExecute says no, the else branch skips the whole group, and the previously
                // emitted UI stays as it was.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Vertical column with 12dp gaps, aligned to the start. Its children are the
                    // meta row, the blocked notice or the actions, and then the plot, in that
                    // order.
                    val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.spacedBy(12.0f.dp), Alignment.Companion.Start,
                            composer, 0)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val modifier = AbsoluteAlignment.materializeModifier(composer, companion)
                    // The layout node must be created on first insertion, or reused on
                    // recomposition, before its measure policy, locals, key hash and modifier are
                    // written. composer.endNode() later closes it.
                    composer.startReusableNode()
                    // On the first composition inserting is true and a fresh LayoutNode is
                    // created; on recomposition the existing node at this position is reused
                    // instead.
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Stack.set_impl(composer, columnPolicy, setMeasurePolicy)
                    Stack.set_impl(composer, localMap, setLocals)
                    Stack.set_impl(composer, keyHash, setKeyHash)
                    Stack.reconcile_impl(composer)
                    Stack.set_impl(composer, modifier, setModifier)
                    // The meta row is drawn for every item, whether or not the item is blocked.
                    InitialFocusKt.MetaRow(item, composer, 0)
                    // A blocked item gets an info row in place of any action buttons, so neither
                    // the series nor the movie actions are composed.
                    if (state.isBlocked) {
                        // Each outcome uses its own replace-group key, so switching between
                        // blocked and unblocked replaces the group's contents rather than reusing
                        // them.
                        composer.startReplaceGroup(212970427)
                        val centerVertically = Alignment.Companion.CenterVertically
                        // Horizontal row with 8dp gaps whose children are centred vertically: the
                        // info icon, then the blocked message.
                        val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.spacedBy(8.0f.dp), centerVertically, composer, 48)
                        val rowKeyHash = composer.compositeKeyHashCode.hashCode()
                        val rowLocalMap = composer.currentCompositionLocalMap
                        val rowModifier = AbsoluteAlignment.materializeModifier(composer, companion)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeConstructor)
                        } else {
                            composer.useNode()
                        }
                        Stack.set_impl(composer, rowPolicy, setMeasurePolicy)
                        Stack.set_impl(composer, rowLocalMap, setLocals)
                        `OperationKt$$ExternalSyntheticLambda0`.m(rowKeyHash, composer, setKeyHash, composer)
                        Stack.set_impl(composer, rowModifier, setModifier)
                        val infoIcon = Room.getInfo()
                        val themeLocal = MaterialThemeKt._localMaterialTheme
                        // The icon gets a null content description and is tinted with the theme's
                        // primary colour, read from the current MaterialTheme local.
                        IconKt.Icon_ww6aTOc_2(infoIcon, null, null,
                                (composer.consume(themeLocal) as MaterialTheme.Values).colorScheme.primary, composer, 48,
                                4)
                        val blockedText = Room.stringResource(R.string.vod_detail_blocked_kids, composer)
                        val bodyMedium = (composer.consume(themeLocal) as MaterialTheme.Values).typography.bodyMedium
                        val onSurface = (composer.consume(themeLocal) as MaterialTheme.Values).colorScheme.onSurface
                        // A weight of 1 with fill=true lets the message take all row width left
                        // after the icon.
                        TextKt.Text_Nvy7gAk(blockedText, LayoutWeightElement(1.0f, true), onSurface, 0L, null, null, 0L,
                                null, 0L, 0, false, 0, 0, bodyMedium, composer, 0, 0, 131064)
                        // Closes the row node opened above; the enclosing column stays open until
                        // the later endNode.
                        composer.endNode()
                        composer.endReplaceGroup()
                    } else {
                        // The series test uses state.item, not the item passed to the constructor.
                        // When state.item is null, the safe call yields null, the comparison
                        // fails, and the movie actions are shown.
                        val stateItem: VodItem? = state.item
                        if (stateItem?.kind == ContentKind.SERIES) {
                            composer.startReplaceGroup(213621706)
                            // Here value3 is onSeriesAction from the second constructor.
                            InitialFocusKt.SeriesActions(state, value3, requester, composer, 384)
                            composer.endReplaceGroup()
                        } else {
                            composer.startReplaceGroup(213725494)
                            // The movie branch gets the constructor's item, onPlay and onDownload,
                            // together with the shared focus requester.
                            InitialFocusKt.MovieActions(state, item, onPlay, onDownload, requester, composer,
                                    24576)
                            composer.endReplaceGroup()
                        }
                    }
                    // A null, empty or whitespace-only plot becomes null. For example, a plot of "
                    // " fails isNotBlank, so no plot text is composed.
                    val plot: String? = item.plot?.takeIf { it.isNotBlank() }
                    if (plot == null) {
                        // The empty group is still opened and closed, so that both plot outcomes
                        // hold a group of their own.
                        composer.startReplaceGroup(213907029)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(213907030)
                        val themeLocal = MaterialThemeKt._localMaterialTheme
                        val bodyMedium = (composer.consume(themeLocal) as MaterialTheme.Values).typography.bodyMedium
                        TextKt.Text_Nvy7gAk(plot, null,
                                (composer.consume(themeLocal) as MaterialTheme.Values).colorScheme.onSurface, 0L, null,
                                null, 0L, null, 0L, 0, false, 0, 0, bodyMedium, composer, 0, 0, 131066)
                        composer.endReplaceGroup()
                    }
                    // Closes the column node opened at the start of this branch.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val playlists = value1 as List<*>?
                val selectedPlaylistId = value2 as Long?
                val onEditPlaylist = value5 as Function1<*, *>
                val onAddSource = value6 as Function0<*>
                val onManagePlaylists = value4 as Function0<*>
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // This branch emits no node of its own and hands every argument to
                    // PlaylistsSheetContent. value3 is onSwitchPlaylist.
                    HomeScreenKt.PlaylistsSheetContent(playlists, selectedPlaylistId, value3, onEditPlaylist,
                            onAddSource, onManagePlaylists, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                val state = value1 as CategoryEditorState
                val onToggleHidden = value2 as Function2<*, *, *>
                val onToggleLock = value5 as Function1<*, *>
                val onRename = value4 as Function1<*, *>
                val dialogState = value6 as MutableState<*>
                // The padding comes in through p1, and the code below reads it for the column's
                // side and top insets and for the bottom space.
                val padding = p1 as PaddingValues
                val composer = p2 as GapComposer
                var changed = p3 as Int
                // If the caller left the padding's change bits unset, the composer compares the
                // padding with its last value and records 4 when it differs or 2 when it is the
                // same.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(padding)) 4 else 2)
                }
                // The mask here also covers the padding bits set just above, so a changed padding
                // causes the body to run again.
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    // Applies the horizontal insets and then the top padding. The bottom padding
                    // is left out here; it is applied to the empty-state box or passed to the list
                    // as bottomPadding.
                    val paddedModifier = OffsetKt.`padding_qDBjuR0$default`(InsetsPadding.horizontalPadding(companion,
                            padding, composer), 0.0f, padding.calculateTopPadding().value, 0.0f, 0.0f, 13)
                    val fillMaxSize = SizeKt.FillWholeMaxSize
                    // Size-filling is chained after the padding, so the column fills the space
                    // inside the insets.
                    val columnModifier = paddedModifier.then(fillMaxSize)
                    val columnPolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top,
                            Alignment.Companion.Start, composer, 0)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = AbsoluteAlignment.materializeModifier(composer, columnModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Stack.set_impl(composer, columnPolicy, setMeasurePolicy)
                    Stack.set_impl(composer, localMap, setLocals)
                    Stack.set_impl(composer, keyHash, setKeyHash)
                    Stack.reconcile_impl(composer)
                    Stack.set_impl(composer, materialized, setModifier)
                    // The tip is shown only while no PIN is set; once a PIN exists, an empty group
                    // is emitted instead.
                    if (!state.isPinSet) {
                        composer.startReplaceGroup(-124545226)
                        val pinTip = Room.stringResource(R.string.livetv_editor_pin_tip, composer)
                        val themeLocal = MaterialThemeKt._localMaterialTheme
                        val bodySmall = (composer.consume(themeLocal) as MaterialTheme.Values).typography.bodySmall
                        val onSurfaceVariant = (composer.consume(themeLocal) as MaterialTheme.Values).colorScheme.onSurfaceVariant
                        val spacingLocal = LocalC0reSpacing
                        // The spacing local is read, but the paddings below are fixed values.
                        composer.consume(spacingLocal) as C0reSpacing
                        composer.consume(spacingLocal) as C0reSpacing
                        TextKt.Text_Nvy7gAk(pinTip, OffsetKt.padding_VpY3zN4(companion, 16.0f, 12.0f), onSurfaceVariant,
                                0L, null, null, 0L, null, 0L, 0, false, 0, 0, bodySmall, composer, 0, 0, 131064)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-124202676)
                        composer.endReplaceGroup()
                    }
                    // With no categories, a centred empty state replaces both the drag hint and
                    // the list.
                    if (state.categories.isEmpty()) {
                        composer.startReplaceGroup(-124144365)
                        // The box fills the column and reserves the bottom padding, so the empty
                        // state is centred above the bottom inset.
                        val boxModifier = OffsetKt.`padding_qDBjuR0$default`(fillMaxSize, 0.0f, 0.0f, 0.0f,
                                padding.calculateBottomPadding().value, 7)
                        // A centre-aligned box policy with propagateMinConstraints false.
                        val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.Center, false)
                        val boxKeyHash = composer.compositeKeyHashCode.hashCode()
                        val boxLocalMap = composer.currentCompositionLocalMap
                        val boxMaterialized = AbsoluteAlignment.materializeModifier(composer, boxModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeConstructor)
                        } else {
                            composer.useNode()
                        }
                        Stack.set_impl(composer, boxPolicy, setMeasurePolicy)
                        Stack.set_impl(composer, boxLocalMap, setLocals)
                        `OperationKt$$ExternalSyntheticLambda0`.m(boxKeyHash, composer, setKeyHash, composer)
                        Stack.set_impl(composer, boxMaterialized, setModifier)
                        val emptyTitle = Room.stringResource(R.string.livetv_editor_empty_title, composer)
                        val emptyMessage = Room.stringResource(R.string.livetv_editor_empty, composer)
                        var categoryIcon: ImageVector? = UtilsKt._category
                        if (categoryIcon == null) {
                            // Outlined "category" icon, built once and cached.
                            val builder = ImageVector.Builder("Outlined.Category", 24.0f.dp, 24.0f.dp,
                                     24.0f, 24.0f, autoMirror = false)
                            val fill = SolidColor(androidx.compose.ui.graphics.Color((-72057594037927936L).toULong()))
                            // All path coordinates below lie in the 24 by 24 viewport given to the
                            // builder, which is drawn at 24dp square.
                            val path = Headers.Builder(1.toByte())
                            // Outer triangle: from (12,2), a relative step of (-5.5,9) reaches
                            // (6.5,11), then 11 to the right reaches (17.5,11), and the path
                            // returns to (12,2).
                            path.moveTo(12.0f, 2.0f)
                            path.lineToRelative(-5.5f, 9.0f)
                            path.horizontalLineToRelative(11.0f)
                            path.lineTo(12.0f, 2.0f)
                            path.close()
                            // Inner triangle: (12,5.84) to (13.93,9), then 3.87 to the left
                            // reaches (10.06,9), and the path returns to the start.
                            path.moveTo(12.0f, 5.84f)
                            path.lineTo(13.93f, 9.0f)
                            path.horizontalLineToRelative(-3.87f)
                            path.lineTo(12.0f, 5.84f)
                            path.close()
                            // Outer circle: it starts at the top point (17.5,13) and traces four
                            // quarter arcs of radius 4.5 around (17.5,17.5).
                            path.moveTo(17.5f, 13.0f)
                            path.curveToRelative(-2.49f, 0.0f, -4.5f, 2.01f, -4.5f, 4.5f)
                            path.reflectiveCurveToRelative(2.01f, 4.5f, 4.5f, 4.5f)
                            path.reflectiveCurveToRelative(4.5f, -2.01f, 4.5f, -4.5f)
                            path.reflectiveCurveToRelative(-2.01f, -4.5f, -4.5f, -4.5f)
                            path.close()
                            // Inner circle: it starts at the bottom point (17.5,20) and traces
                            // four quarter arcs of radius 2.5 around the same centre.
                            path.moveTo(17.5f, 20.0f)
                            path.curveToRelative(-1.38f, 0.0f, -2.5f, -1.12f, -2.5f, -2.5f)
                            path.reflectiveCurveToRelative(1.12f, -2.5f, 2.5f, -2.5f)
                            path.reflectiveCurveToRelative(2.5f, 1.12f, 2.5f, 2.5f)
                            path.reflectiveCurveToRelative(-1.12f, 2.5f, -2.5f, 2.5f)
                            path.close()
                            // Outer square from (3,21.5) to (11,13.5), 8 units per side.
                            path.moveTo(3.0f, 21.5f)
                            path.horizontalLineToRelative(8.0f)
                            path.verticalLineToRelative(-8.0f)
                            path.lineTo(3.0f, 13.5f)
                            path.verticalLineToRelative(8.0f)
                            path.close()
                            // Inner square from (5,15.5) to (9,19.5), 4 units per side.
                            path.moveTo(5.0f, 15.5f)
                            path.horizontalLineToRelative(4.0f)
                            path.verticalLineToRelative(4.0f)
                            path.lineTo(5.0f, 19.5f)
                            path.verticalLineToRelative(-4.0f)
                            path.close()
                            // All shapes are added as one path with the solid fill, and build()
                            // then produces the ImageVector that is stored in the static.
                            builder.addPath(path.namesAndValues, fill = fill)
                            categoryIcon = builder.build()
                            UtilsKt._category = categoryIcon
                        }
                        // Shows the category icon with the empty title and message. The two null
                        // arguments leave the remaining EmptyState options unset.
                        CardsKt.EmptyState(0, 52, composer, null, categoryIcon, emptyTitle, emptyMessage, null, null)
                        // Closes the box node; the column node is closed after the if/else.
                        composer.endNode()
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-123688572)
                        val dragHint = Room.stringResource(R.string.livetv_editor_drag_hint, composer)
                        val themeLocal = MaterialThemeKt._localMaterialTheme
                        val bodySmall = (composer.consume(themeLocal) as MaterialTheme.Values).typography.bodySmall
                        val onSurfaceVariant = (composer.consume(themeLocal) as MaterialTheme.Values).colorScheme.onSurfaceVariant
                        val spacingLocal = LocalC0reSpacing
                        // The spacing local is read, but the paddings below are fixed values.
                        composer.consume(spacingLocal) as C0reSpacing
                        composer.consume(spacingLocal) as C0reSpacing
                        TextKt.Text_Nvy7gAk(dragHint, OffsetKt.padding_VpY3zN4(companion, 16.0f, 4.0f), onSurfaceVariant,
                                0L, null, null, 0L, null, 0L, 0, false, 0, 0, bodySmall, composer, 0, 0, 131064)
                        val categories = state.categories
                        val isPinSet = state.isPinSet
                        // The dialog-opening callback wraps dialogState and is created only when
                        // the slot is empty. Unlike the play callback in the movie row, it is not
                        // rebuilt when dialogState changes.
                        var onOpenDialog = composer.rememberedValue()
                        if (onOpenDialog === emptyMarker) {
                            onOpenDialog = `TooltipKt$$ExternalSyntheticLambda5`(dialogState, 13.toByte())
                            composer.updateRememberedValue(onOpenDialog)
                        }
                        val bottomPadding = padding.calculateBottomPadding().value
                        // Here value3 is onReorder. The bottom padding is passed as a plain dp
                        // value so the list can reserve space below its last row.
                        DragDropReorderKt.ReorderableCategoryList_egy_3UM(categories, isPinSet, onToggleHidden, value3,
                                onOpenDialog as Function1<*, *>, onToggleLock, onRename, bottomPadding, composer, 24576)
                        composer.endReplaceGroup()
                    }
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val requester = value4 as FocusRequester
                val item = value1 as VodItem
                val state = value2 as VodDetailUiState
                val onDownload = value6 as Function0<*>
                val progress = value5 as WatchProgress?
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val playIcon = NavUtils.getPlayArrow()
                    // The play button carries the shared focus requester, so other code can move
                    // focus to it.
                    val focusModifier = companion.focusRequester(requester)
                    // Uses `or` rather than `||` so that both changed() calls run on every pass.
                    // Each call uses a composer slot, so short-circuiting would shift the slot
                    // sequence between compositions.
                    val invalid = composer.changed(value3) or composer.changed(item)
                    var onPlayClick = composer.rememberedValue()
                    if (invalid || onPlayClick === emptyMarker) {
                        // Rebuilt whenever onPlay or item changes. For example, when a different
                        // item arrives, changed(item) is true and a new callback capturing that
                        // item replaces the remembered one.
                        onPlayClick = `HomeScreenKt$$ExternalSyntheticLambda30`(value3 as (Any?) -> Any?, item, 4.toByte())
                        composer.updateRememberedValue(onPlayClick)
                    }
                    // The button's content is a remembered composable lambda built from progress,
                    // under its own key, so it is kept across recompositions.
                    CardsKt.GlassButton(onPlayClick as Function0<*>, focusModifier, null, playIcon, false,
                            Expect_jvmKt.rememberComposableLambda(-1828841117,
                            SearchScreenLambda20(progress, 15.toByte()), composer), composer,
                            196608, 20)
                    // The download control appears only for items with a stream URL; otherwise an
                    // empty group is emitted.
                    if (item.streamUrl != null) {
                        composer.startReplaceGroup(-2095731425)
                        val stateItem: VodItem? = state.item
                        // The download key is built from state.item's id as a MOVIE progress key.
                        // If state.item is null, there is no key and no lookup, so the item counts
                        // as not downloaded.
                        val progressKey: String? = if (stateItem != null) {
                            WatchProgress.Companion.keyFor(ProgressType.MOVIE, stateItem.id)
                        } else {
                            null
                        }
                        val download: OfflineDownload? = if (progressKey != null) {
                            state.downloads.get(progressKey) as OfflineDownload?
                        } else {
                            null
                        }
                        // The button is enabled when there is no download or the last one FAILED.
                        // For example, a download in any other state yields canDownload false, and
                        // the button is disabled.
                        val canDownload = download == null || download.state == DownloadState.FAILED
                        val label: String
                        // Label choice: no download gives the plain download label; a FAILED
                        // download gives the download-again label; any other state gives the label
                        // from statusLabel.
                        if (download == null) {
                            label = `SVG$Unit$EnumUnboxingLocalUtility`.m(composer, -1591617339,
                                    R.string.vod_detail_download, composer, false)
                        } else if (download.state != DownloadState.FAILED) {
                            composer.startReplaceGroup(-1591611130)
                            label = InitialFocusKt.statusLabel(download, composer)
                            composer.endReplaceGroup()
                        } else {
                            label = `SVG$Unit$EnumUnboxingLocalUtility`.m(composer, -1591613909,
                                    R.string.vod_detail_download_again, composer, false)
                        }
                        // onDownload is passed unchanged, and the enabled flag alone decides
                        // whether it can be triggered. The icon content is a remembered lambda
                        // built from the current download, which may be null.
                        CardsKt.GlassIconButton(onDownload, null, canDownload, label,
                                Expect_jvmKt.rememberComposableLambda(-325789498,
                                `VodDetailScreenKt$$ExternalSyntheticLambda18`(download, 1.toByte()), composer),
                                composer, 24576, 2)
                        composer.endReplaceGroup()
                    } else {
                        // Keeps a separate, empty group for items with no stream URL, so the two
                        // outcomes do not share a group.
                        composer.startReplaceGroup(-2095199031)
                        composer.endReplaceGroup()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
