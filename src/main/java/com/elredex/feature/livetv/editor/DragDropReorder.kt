/*
 * Renders a category editor in which the user picks a content kind, reorders categories by
 * long-press dragging, move buttons or accessibility actions, and renames, hides or locks each
 * category. The route collects the view model's state and PIN flows and wires its methods into the
 * stateless content composable, which hosts the reorderable list and the rename dialog. While a
 * drag is in progress, the list shows a locally reordered copy built with moved. When the drag
 * ends or is cancelled, it sends the resulting id order through onReorder. The local copy is
 * discarded whenever a new categories list arrives, and lock toggles are enabled only when the
 * state reports a PIN is set.
 */
package com.elredex.feature.livetv.editor

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.DragHandle
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.LockOpen
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.elredex.core.designsystem.component.GlassDialog
import com.elredex.core.designsystem.component.c0reFocusIndication
import com.elredex.core.designsystem.haptics.rememberC0reHaptics
import com.elredex.core.datastore.PinCheck
import com.elredex.core.model.Category
import com.elredex.core.model.ContentKind
import com.elredex.feature.livetv.components.PinDialog
import com.elredex.mobile.R
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CategoryEditorContent(
    state: CategoryEditorState,
    onBack: () -> Unit,
    onSetKind: (ContentKind) -> Unit,
    onMove: (Category, Int) -> Unit,
    onReorder: (List<Long>) -> Unit,
    onRename: (Category, String?) -> Unit,
    onToggleHidden: (Category) -> Unit,
    onToggleLocked: (Category) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Holds the category whose rename dialog is open; null means no dialog, and every dialog
    // callback sets it back to null.
    var dialogCategory by remember { mutableStateOf<Category?>(null) }
    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.livetv_editor_title)) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
                actions = {
                    ContentKind.entries.forEach { kind ->
                        FilterChip(
                            selected = state.kind == kind,
                            onClick = { onSetKind(kind) },
                            label = { Text(kind.name) },
                        )
                    }
                },
            )
        },
        containerColor = Color.Transparent,
    ) { innerPadding ->
        Box(modifier = Modifier.padding(top = innerPadding.calculateTopPadding())) {
            // The list's rename callback only opens the dialog; the actual rename is reported from
            // the dialog callbacks below.
            ReorderableCategoryList(
                categories = state.categories,
                lockEnabled = state.isPinSet,
                onMove = onMove,
                onReorder = onReorder,
                onRename = { dialogCategory = it },
                onToggleHidden = onToggleHidden,
                onToggleLocked = onToggleLocked,
                bottomPadding = innerPadding.calculateBottomPadding(),
            )
        }
    }
    // Save reports the typed name, reset reports null for the same category, and dismiss closes
    // the dialog without calling onRename at all.
    dialogCategory?.let { category ->
        RenameDialog(
            category,
            { name -> onRename(category, name); dialogCategory = null },
            { onRename(category, null); dialogCategory = null },
            { dialogCategory = null },
        )
    }
}
@Composable
fun CategoryEditorRoute(
    onBack: () -> Unit,
    viewModel: CategoryEditorViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val pinVisible by viewModel.pinVisible.collectAsStateWithLifecycle()
    val pinResult by viewModel.pinResult.collectAsStateWithLifecycle()
    // The hidden and locked toggles pass the negation of the flag on the category the row was
    // drawn with, so each tap asks the view model for the opposite of the currently shown value.
    CategoryEditorContent(
        state = state,
        onBack = onBack,
        onSetKind = viewModel::setKind,
        onMove = viewModel::move,
        onReorder = viewModel::reorder,
        onRename = viewModel::rename,
        onToggleHidden = { viewModel.setHidden(it, !it.isHidden) },
        onToggleLocked = { viewModel.setLocked(it, !it.isLocked) },
    )
    // The PIN dialog is layered over the editor only while the view model's pinVisible flow is
    // true; submitting and dismissing are both handled by the view model.
    if (pinVisible) {
        PinDialog(
            title = stringResource(R.string.livetv_pin_enter),
            check = pinResult as PinCheck?,
            onSubmit = viewModel::submitPin,
            onDismiss = viewModel::dismissPin,
        )
    }
}
@Composable
fun CategoryRow(
    category: Category,
    canMoveUp: Boolean,
    canMoveDown: Boolean,
    lockEnabled: Boolean,
    dragging: Boolean,
    onMove: (Int) -> Unit,
    onRename: () -> Unit,
    onToggleHidden: () -> Unit,
    onToggleLocked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val medium = MaterialTheme.shapes.medium
    val extraLarge = MaterialTheme.shapes.extraLarge
    val moveUp = stringResource(R.string.livetv_editor_move_up)
    val moveDown = stringResource(R.string.livetv_editor_move_down)
    // Converts the window width from pixels to dp with the current density; for example 1080 px at
    // density 2.625 is about 411 dp, which is below 600 dp and so selects the compact layout.
    val windowWidth = with(LocalDensity.current) { LocalWindowInfo.current.containerSize.width.toDp() }
    // Narrow windows get an overflow menu instead of the inline action buttons.
    val compact = windowWidth < 600.dp
    // The row background switches to the secondary container colour while this row is the one
    // being dragged.
    val rowMod = modifier
        .fillMaxWidth()
        .background(if (dragging) MaterialTheme.colorScheme.secondaryContainer else MaterialTheme.colorScheme.surfaceContainerLow, medium)
        .border(1.dp, MaterialTheme.colorScheme.outlineVariant, medium)
        .semantics {
            // Move actions are added only where the move is possible, so the first row offers no
            // move up and the last row no move down; each action sends a delta of -1 or +1 and
            // returns true to report it handled.
            customActions = buildList {
                if (canMoveUp) add(CustomAccessibilityAction(moveUp) { onMove(-1); true })
                if (canMoveDown) add(CustomAccessibilityAction(moveDown) { onMove(1); true })
            }
        }
        .padding(start = 8.dp, top = 2.dp, bottom = 2.dp)
    Row(
        modifier = rowMod,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = Icons.Filled.DragHandle,
            contentDescription = null,
            modifier = Modifier.padding(end = 8.dp).size(24.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        // Weight 1f gives the text column all width left over by the icons, so long names wrap to
        // two lines and then ellipsize instead of pushing the buttons out of the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = category.displayName,
                style = MaterialTheme.typography.bodyLarge,
                color = if (category.isHidden) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.onSurface,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            // The original name is shown as a second line only when a custom name overrides it.
            if (category.customName != null) {
                Text(
                    text = stringResource(R.string.livetv_editor_original, category.name),
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
        if (compact) {
            Box {
                // The menu's open state is remembered inside this row, so each row has its own
                // independent menu.
                var open by remember { mutableStateOf(false) }
                IconButton(onClick = { open = true }, modifier = Modifier.c0reFocusIndication(extraLarge)) {
                    Icon(imageVector = Icons.Filled.MoreVert, contentDescription = null)
                }
                // The compact menu has no move entries; in this layout reordering is done by
                // dragging or by the accessibility actions. Each entry closes the menu before
                // invoking its callback.
                DropdownMenu(expanded = open, onDismissRequest = { open = false }) {
                    DropdownMenuItem(
                        text = { Text(stringResource(R.string.livetv_editor_rename)) },
                        onClick = { open = false; onRename() },
                    )
                    DropdownMenuItem(
                        text = { Text(stringResource(if (category.isHidden) R.string.livetv_editor_show else R.string.livetv_editor_hide)) },
                        onClick = { open = false; onToggleHidden() },
                    )
                    // Locking is offered but disabled when lockEnabled is false, matching the
                    // inline lock button.
                    DropdownMenuItem(
                        text = { Text(stringResource(if (category.isLocked) R.string.livetv_editor_unlock else R.string.livetv_editor_lock)) },
                        onClick = { open = false; onToggleLocked() },
                        enabled = lockEnabled,
                    )
                }
            }
        } else {
            // The up and down buttons are disabled at the list ends using the same flags that gate
            // the accessibility actions.
            IconButton(onClick = { onMove(-1) }, modifier = Modifier.c0reFocusIndication(extraLarge), enabled = canMoveUp) {
                Icon(imageVector = Icons.Filled.KeyboardArrowUp, contentDescription = moveUp)
            }
            IconButton(onClick = { onMove(1) }, modifier = Modifier.c0reFocusIndication(extraLarge), enabled = canMoveDown) {
                Icon(imageVector = Icons.Filled.KeyboardArrowDown, contentDescription = moveDown)
            }
            IconButton(onClick = onRename, modifier = Modifier.c0reFocusIndication(extraLarge)) {
                Icon(imageVector = Icons.Filled.Edit, contentDescription = null)
            }
            IconButton(onClick = onToggleHidden, modifier = Modifier.c0reFocusIndication(extraLarge)) {
                Icon(
                    imageVector = if (category.isHidden) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
                    contentDescription = null,
                )
            }
            IconButton(onClick = onToggleLocked, modifier = Modifier.c0reFocusIndication(extraLarge), enabled = lockEnabled) {
                Icon(
                    imageVector = if (category.isLocked) Icons.Filled.Lock else Icons.Filled.LockOpen,
                    contentDescription = null,
                )
            }
        }
    }
}
@Composable
fun RenameDialog(
    category: Category,
    onConfirm: (String) -> Unit,
    onReset: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The field is keyed on the category id, so opening the dialog for a different category
    // restarts it from that category's display name. Within one category, the typed text survives
    // recomposition.
    var name by remember(category.id) { mutableStateOf(category.displayName) }
    GlassDialog(
        onDismiss,
        stringResource(R.string.livetv_editor_rename_title),
        actions = {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.nav_back)) }
            TextButton(onClick = { onConfirm(name) }) { Text(stringResource(R.string.settings_save)) }
        },
        content = {
        Column {
            // The text is passed to onConfirm exactly as typed, with no trimming or empty check
            // here.
            OutlinedTextField(
                value = name,
                onValueChange = { name = it },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true,
            )
            // Reset is offered only when a custom name exists, because otherwise there is nothing
            // to revert.
            if (category.customName != null) {
                TextButton(onClick = onReset) { Text(stringResource(R.string.livetv_editor_reset_name)) }
            }
        }
        },
    )
}
@Composable
fun ReorderableCategoryList(
    categories: List<Category>,
    lockEnabled: Boolean,
    onMove: (Category, Int) -> Unit,
    onReorder: (List<Long>) -> Unit,
    onRename: (Category) -> Unit,
    onToggleHidden: (Category) -> Unit,
    onToggleLocked: (Category) -> Unit,
    bottomPadding: Dp,
) {
    // Order shown while dragging; null means the incoming order is shown.
    val localOrder = remember { mutableStateOf<List<Category>?>(null) }
    // The gesture lambdas are created once per pointerInput key, so they read categories and
    // onReorder through these holders to see the latest values instead of those captured when the
    // gesture started.
    val latestCategories = rememberUpdatedState(categories)
    val latestOnReorder = rememberUpdatedState(onReorder)
    // Any new categories list from the caller drops the local drag order. This includes the list
    // the view model emits after onReorder, so the screen then shows the committed order.
    LaunchedEffect(categories) { localOrder.value = null }
    val items = localOrder.value ?: categories
    // Only one row can be dragged at a time. dragOffset is the dragged row's vertical displacement
    // in pixels from its laid-out slot.
    val draggingId = remember { mutableStateOf<Long?>(null) }
    val dragOffset = remember { mutableFloatStateOf(0.0f) }
    val lazyState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    val haptics = rememberC0reHaptics()

    // Commits the current order as category ids and clears the drag state.
    fun finishDrag() {
        // The order is committed only if a drag actually started. If no swap happened, the
        // incoming order is sent unchanged, so a drag without movement still calls onReorder.
        if (draggingId.value != null) {
            val order = localOrder.value ?: latestCategories.value
            latestOnReorder.value(order.map { it.id })
        }
        draggingId.value = null
        dragOffset.floatValue = 0.0f
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = lazyState,
        contentPadding = PaddingValues(8.0.dp, 8.0.dp, 8.0.dp, 8.0.dp + bottomPadding),
        verticalArrangement = Arrangement.spacedBy(4.0.dp),
    ) {
        // Rows are keyed by id so that a moved row keeps its composition and its running
        // pointerInput gesture as its index changes; index-based keys would restart the gesture on
        // every swap.
        itemsIndexed(items, key = { _, category -> category.id }) { index, category ->
            val isDragging = draggingId.value == category.id
            CategoryRow(
                category = category,
                canMoveUp = index > 0,
                canMoveDown = index < items.lastIndex,
                lockEnabled = lockEnabled,
                dragging = isDragging,
                onMove = { delta -> onMove(category, delta) },
                onRename = { onRename(category) },
                onToggleHidden = { onToggleHidden(category) },
                onToggleLocked = { onToggleLocked(category) },
                modifier = Modifier
                    .graphicsLayer { translationY = if (isDragging) dragOffset.floatValue else 0.0f }
                    .pointerInput(category.id) {
                        // Dragging starts only after a long press, so ordinary vertical swipes
                        // still scroll the list.
                        detectDragGesturesAfterLongPress(
                            onDragStart = {
                                draggingId.value = category.id
                                dragOffset.floatValue = 0.0f
                                haptics.tick()
                            },
                            onDragEnd = { finishDrag() },
                            onDragCancel = { finishDrag() },
                            onDrag = { change, amount ->
                                change.consume()
                                dragOffset.floatValue += amount.y
                                val current = localOrder.value ?: latestCategories.value
                                val from = current.indexOfFirst { it.id == category.id }
                                val info = lazyState.layoutInfo.visibleItemsInfo.firstOrNull { it.key == category.id }
                                if (from >= 0 && info != null) {
                                    // The dragged row's measured height is the swap threshold.
                                    // With a 60 px row, an offset of 31 exceeds half of it (30),
                                    // so the row moves one slot down.
                                    val step = info.size.toFloat()
                                    val target = when {
                                        dragOffset.floatValue > step / 2 -> from + 1
                                        dragOffset.floatValue < -step / 2 -> from - 1
                                        else -> from
                                    }
                                    // The bounds check stops the first row from moving up and the
                                    // last row from moving down. Each drag event moves the row at
                                    // most one slot, so a fast drag is resolved over several
                                    // events.
                                    if (target != from && target in current.indices) {
                                        localOrder.value = moved(from, target, current)
                                        // After a swap, the offset is rebased by one row height so
                                        // the row stays under the finger. In the example, 31
                                        // becomes 31 - 60 = -29 relative to the new slot.
                                        dragOffset.floatValue += if (target > from) -step else step
                                        haptics.tick()
                                    }
                                    // Scroll along when the dragged row leaves the viewport.
                                    val layout = lazyState.layoutInfo
                                    // This is the dragged row's on-screen top, taken from its
                                    // measured offset plus the drag displacement. If the row
                                    // extends past either edge of the viewport, the list scrolls
                                    // by this event's vertical drag amount.
                                    val top = info.offset + dragOffset.floatValue
                                    if (top < layout.viewportStartOffset || top + info.size > layout.viewportEndOffset) {
                                        // scrollBy suspends, so it runs in the composition's
                                        // coroutine scope rather than inside the gesture callback.
                                        scope.launch { lazyState.scrollBy(amount.y) }
                                    }
                                }
                            },
                        )
                    },
            )
        }
    }
}
/**
 * Returns the same list instance when either index is out of range or both are equal; otherwise it
 * returns a new list. For example, moving index 0 to 2 in [a, b, c, d] removes a to give [b, c,
 * d], then inserts it at 2 to give [b, c, a, d], so the item ends at the target index.
 */
fun <T> moved(from: Int, to: Int, list: List<T>): List<T> {
    if (from !in list.indices || to !in list.indices) return list
    if (from == to) return list
    return list.toMutableList().apply {
        val item = removeAt(from)
        add(to, item)
    }
}
