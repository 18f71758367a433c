/*
 * Builds a four-tile multi-view screen, where each tile either shows a channel's ExoPlayer or
 * offers to add one. MultiViewRoute reads the view model's state and opening slot and lays tiles
 * out as a 1x4 or 2x2 grid. Each tile's callbacks feed back into the view model or its controller.
 * A local pickerSlot value decides which tile the channel picker sheet fills, and
 * ChannelPickerSheet passes the chosen channel back to the view model's open for that slot.
 * SlotPlayerView attaches and detaches each slot's player from a PlayerView, and the route's
 * dispose effect calls close on every slot index.
 */
@file:JvmName("MultiViewScreenKt")

package com.elredex.feature.playerui.multiview

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.elredex.core.designsystem.component.GlassBottomSheet
import com.elredex.core.designsystem.glass.glassHighlight
import com.elredex.core.model.Channel
import com.elredex.core.player.multiview.MultiViewSlot
import com.elredex.mobile.R

/** The top bar's back button content. */
@JvmField
val multiViewBackIcon: @Composable () -> Unit = {
    Icon(
        Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = stringResource(R.string.playerui_multiview_back),
    )
}

/**
 * Screen entry point: collects view model state, shows errors as snackbars, and hosts the tile
 * grid and the channel picker.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MultiViewRoute(
    onBack: () -> Unit,
) {
    // Hilt supplies the view model, so it is the same instance across recompositions and keys both
    // effects below.
    val viewModel: MultiViewViewModel = hiltViewModel()
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Index of the tile whose channel is still loading, or null; a tile shows a spinner when its
    // index matches this value.
    val openingSlot by viewModel.openingSlot.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }
    // Tile index the picker is filling; null means no picker is shown.
    var pickerSlot by remember { mutableStateOf<Int?>(null) }

    DisposableEffect(viewModel) {
        // Closes every tile's player when this route leaves composition or the view model instance
        // changes.
        onDispose { viewModel.controller.state.value.slots.indices.forEach { viewModel.controller.close(it) } }
    }

    // Captured here because stringResource can only run during composition, not inside the suspend
    // blocks below.
    val resources = LocalResources.current
    // Keyed on the rejection value, so a new rejection restarts the effect and shows one snackbar,
    // while the same value on recomposition does not repeat it.
    LaunchedEffect(state.lastRejection) {
        if (state.lastRejection != null) {
            snackbarHostState.showSnackbar(resources.getString(R.string.playerui_multiview_error))
        }
    }

    // Collects for as long as this route stays composed. showSnackbar suspends until the snackbar
    // is dismissed, so messages are shown one after another.
    LaunchedEffect(viewModel) {
        viewModel.messages.collect { message ->
            snackbarHostState.showSnackbar(message.resolve(resources))
        }
    }

    // Back closes an open channel picker first, then leaves the screen.
    BackHandler {
        if (pickerSlot != null) {
            pickerSlot = null
        } else {
            onBack()
        }
    }

    Scaffold(
        containerColor = Color(0xFF05070D),
        snackbarHost = { SnackbarHost(snackbarHostState) },
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.playerui_multiview_title, state.activeCount, 4)) },
                navigationIcon = {
                    IconButton(onClick = onBack, content = multiViewBackIcon)
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.Transparent,
                ),
            )
        },
    ) { padding ->
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(4.dp),
        ) {
            // A single column only on narrow portrait layouts; the grid always holds 4 tiles.
            val columns = if (maxWidth < 600.dp && maxWidth <= maxHeight) {
                // Example: a 400dp by 800dp portrait window gives a single column of four stacked
                // tiles.
                1
            } else {
                // Example: a 700dp wide window, or any landscape window, gives a 2x2 grid.
                2
            }
            // Four tiles split over the chosen column count: 1 column gives 4 rows, 2 columns give
            // 2 rows.
            val rows = 4 / columns

            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                for (row in 0 until rows) {
                    Row(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                    ) {
                        for (column in 0 until columns) {
                            // Row-major tile index: with 2 columns, row 1 column 0 is tile 2 and
                            // row 1 column 1 is tile 3.
                            val i = row * columns + column
                            // getOrNull yields an empty tile when the slots list is shorter than
                            // the index.
                            MultiViewTile(
                                slotIndex = i,
                                slot = state.slots.getOrNull(i),
                                isAudioActive = state.audioFocusSlot == i,
                                isOpening = openingSlot == i,
                                onSelectAudio = {
                                    // Only the focused tile is audible; all others are muted.
                                    val controllerState = viewModel.controller._state
                                    val current = controllerState.value
                                    for (tile in current.slots) {
                                        // Null entries are empty tiles with no player to adjust.
                                        if (tile != null) {
                                            // Matches on the tile's own index field rather than
                                            // its list position.
                                            tile.player.volume = if (tile.index == i) 1f else 0f
                                        }
                                    }
                                    controllerState.value = current.copy(audioFocusSlot = i)
                                },
                                onClose = { viewModel.controller.close(i) },
                                onPick = { pickerSlot = i },
                                modifier = Modifier
                                    .weight(1f)
                                    .fillMaxSize(),
                            )
                        }
                    }
                }
            }
        }
    }

    // The sheet exists only while a tile is chosen. Both selecting and dismissing clear
    // pickerSlot, which removes the sheet.
    pickerSlot?.let { slot ->
        ChannelPickerSheet(
            model = viewModel,
            onSelect = { item ->
                viewModel.open(slot, item)
                pickerSlot = null
            },
            onDismiss = { pickerSlot = null },
        )
    }
}

/**
 * Bottom sheet with a search field and a tappable list of channels, both driven by the view
 * model's query and channels flows.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChannelPickerSheet(
    model: MultiViewViewModel,
    onSelect: (Channel) -> Unit,
    onDismiss: () -> Unit,
) {
    val query by model.query.collectAsStateWithLifecycle()
    val channels by model.channels.collectAsStateWithLifecycle()

    // skipPartiallyExpanded makes the sheet open straight to full height instead of stopping
    // halfway.
    GlassBottomSheet(
        onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // Each keystroke goes to model.setQuery. The text field shows the collected query, not
            // local state, so input round-trips through the view model.
            OutlinedTextField(
                value = query,
                onValueChange = model::setQuery,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                singleLine = true,
            )
            LazyColumn(modifier = Modifier.fillMaxWidth()) {
                // Every row shows whatever list model.channels emits; this sheet does no filtering
                // of its own.
                items(channels) { channel ->
                    Text(
                        channel.name,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onSelect(channel) }
                            .padding(16.dp),
                    )
                }
            }
        }
    }
}

/**
 * One grid cell. It shows a spinner while its channel opens, an add prompt when empty, and
 * otherwise a live player with a title bar and a close button.
 */
@Composable
fun MultiViewTile(
    slotIndex: Int,
    slot: MultiViewSlot?,
    isAudioActive: Boolean,
    isOpening: Boolean,
    onSelectAudio: () -> Unit,
    onClose: () -> Unit,
    onPick: () -> Unit,
    modifier: Modifier,
) {
    val shape = RoundedCornerShape(16.dp)
    // An empty tile is never highlighted, even if it holds audio focus.
    val highlighted = slot != null && isAudioActive
    // Animates the glow between 0 and 1 when the highlight changes, instead of switching it
    // instantly.
    val glow = animateFloatAsState(
        if (highlighted) 1f else 0f,
        label = "multiViewSlotGlow",
    )
    // Blue, 2dp border for the audible tile; faint translucent white, 1dp border for all others.
    val borderColor = if (highlighted) Color(0xFF3D8BFF) else Color(0x29FFFFFF)

    Box(
        modifier = modifier
            .clip(shape)
            .background(Color(0xFF05070D))
            .border(BorderStroke(if (highlighted) 2.dp else 1.dp, borderColor), shape)
            .glassHighlight(shape) { glow.value }
            .clickable { if (slot == null) onPick() else onSelectAudio() },
        contentAlignment = Alignment.Center,
    ) {
        // Checked before the slot, so a loading spinner replaces any player or add prompt the tile
        // would otherwise show.
        if (isOpening) {
            CircularProgressIndicator(color = Color.White)
        } else if (slot == null) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Icon(
                    Icons.Filled.Add,
                    contentDescription = stringResource(R.string.playerui_multiview_add_to_tile, slotIndex + 1),
                    modifier = Modifier.size(40.dp),
                    tint = Color.White,
                )
                Text(
                    stringResource(R.string.playerui_multiview_add_channel),
                    color = Color(0xB8FFFFFF),
                    style = MaterialTheme.typography.labelMedium,
                )
            }
        } else {
            // The player fills the whole tile, and the title bar below is drawn on top of it at
            // the top edge.
            SlotPlayerView(slot.player, Modifier.fillMaxSize())
            Row(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .fillMaxWidth()
                    .background(Color(0x99000000))
                    .padding(start = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The speaker icon and its spacer appear only on the audible tile.
                if (isAudioActive) {
                    Icon(
                        Icons.AutoMirrored.Filled.VolumeUp,
                        contentDescription = stringResource(R.string.playerui_multiview_audio_active),
                        modifier = Modifier.size(16.dp),
                        tint = Color.White,
                    )
                    Spacer(Modifier.size(6.dp))
                }
                // weight(1f) gives the title all the width the close button leaves, ellipsizing
                // long names on one line.
                Text(
                    slot.title,
                    modifier = Modifier.weight(1f),
                    color = Color.White,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelLarge,
                )
                // Calls onClose, which the route wires to controller.close for this index.
                IconButton(onClick = onClose, modifier = Modifier.size(36.dp)) {
                    Icon(
                        Icons.Filled.Close,
                        contentDescription = stringResource(R.string.playerui_multiview_close),
                        tint = Color.White,
                    )
                }
            }
        }
    }
}

/**
 * Hosts a media3 PlayerView inside Compose and binds it to the given player.
 */
@Composable
fun SlotPlayerView(
    player: ExoPlayer,
    modifier: Modifier,
) {
    // The factory runs once per view and turns off the built-in transport controls. update rebinds
    // the player on every recomposition, so the view follows a new player instance. onRelease
    // clears the binding when the view is discarded. The player itself is not released here.
    AndroidView(
        factory = { context -> PlayerView(context).apply { useController = false } },
        modifier = modifier,
        onRelease = { view -> view.player = null },
        update = { view -> view.player = player },
    )
}
