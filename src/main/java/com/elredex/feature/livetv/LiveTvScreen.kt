/*
 * Builds the live TV screen in Compose. LiveTvRoute collects state from LiveTvViewModel and
 * EpgViewModel, keeps the selected tab and the program picked in the guide, and passes plain
 * values and callbacks to LiveTvContent. LiveTvContent draws a top bar of tab chips and actions,
 * then shows either ChannelList or the guide slot. ChannelList chooses a loading, failure, locked,
 * empty or list state from LiveTvUiState, and each LiveChannelRow works out its title and program
 * progress and lets several inputs toggle the favorite. The detail sheet and the PIN dialog are
 * drawn on top only while their state is non-null, and ProfileSwitcherSlot turns the profile
 * controller's flows into the switcher component.
 */
package com.elredex.feature.livetv

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.InputMode
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalInputModeManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.elredex.core.data.profile.ProfileResult
import com.elredex.core.data.profile.`ProfileResult$LockedOut`
import com.elredex.core.data.profile.`ProfileResult$WrongPin`
import com.elredex.core.data.profile.ProfileSwitchController
import com.elredex.core.designsystem.component.ChannelTile
import com.elredex.core.designsystem.component.GlassBottomSheet
import com.elredex.core.designsystem.component.GlassIconButton
import com.elredex.core.designsystem.component.ProfileChoice
import com.elredex.core.designsystem.component.ProfilePinIssue
import com.elredex.core.designsystem.component.ProfilePinUi
import com.elredex.core.designsystem.component.ProfileSwitcher
import com.elredex.core.designsystem.component.SkeletonBox
import com.elredex.core.designsystem.component.c0reFocusIndication
import com.elredex.core.designsystem.haptics.rememberC0reHaptics
import com.elredex.core.designsystem.icon.C0reIcons
import com.elredex.core.designsystem.theme.C0reTheme
import com.elredex.core.model.Category
import com.elredex.core.model.Channel
import com.elredex.core.model.EpgProgram
import com.elredex.feature.livetv.components.PinDialog
import com.elredex.feature.livetv.epg.EpgScreen
import com.elredex.feature.livetv.epg.EpgViewModel
import com.elredex.mobile.R
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * Live TV route: channel list with categories, program guide tab, program detail sheet and the PIN
 * prompt for locked categories.
 */
@Composable
@Suppress("LongParameterList")
fun LiveTvRoute(
    onChannelClick: (Channel) -> Unit,
    onPlayCatchup: (Channel, EpgProgram) -> Unit,
    onOpenSettings: () -> Unit,
    onReturnToVod: () -> Unit,
    initialTab: LiveTvTab? = null,
    onTabOpened: () -> Unit = {},
    vm: LiveTvViewModel = hiltViewModel(),
    epgVm: EpgViewModel = hiltViewModel(),
) {
    // Both flows are collected with lifecycle awareness: ui feeds the whole content tree, and
    // pinRequest alone decides whether the PIN dialog is drawn.
    val ui by vm.uiState.collectAsStateWithLifecycle()
    val pinRequest by vm.pinRequest.collectAsStateWithLifecycle()
    // The guide slot, the detail sheet and the reminder toggle all use this one instance, so the
    // sheet reads and toggles reminders on the same view model the guide is built from.
    val epgViewModel: EpgViewModel = epgVm

    // Applies a requested start tab (e.g. a jump into the guide) whenever the request changes.
    var tab by rememberSaveable { mutableStateOf(LiveTvTab.CHANNELS) }
    // Keyed on initialTab, the effect runs on first composition and again whenever the caller
    // passes a different value. onTabOpened fires right after a tab is applied and never for a
    // null request. A repeated, unchanged initialTab does not re-run the effect.
    LaunchedEffect(initialTab) {
        if (initialTab != null) {
            tab = initialTab
            onTabOpened()
        }
    }

    // Program picked in the guide, shown in the detail sheet.
    var selectedProgram by remember { mutableStateOf<Pair<Channel, EpgProgram>?>(null) }

    // LiveTvContent gets only values and callbacks; the guide arrives as a composable slot, so
    // LiveTvContent itself never touches the EpgViewModel, and the profile slot is built here from
    // vm.profileSwitch.
    LiveTvContent(
        ui = ui,
        tab = tab,
        onTabChange = { tab = it },
        onCategorySelect = vm::selectCategory,
        onChannelClick = onChannelClick,
        onToggleFavorite = vm::toggleFavorite,
        onLockAgain = vm::lockAgain,
        onOpenSettings = onOpenSettings,
        onRetry = vm::retry,
        epgContent = { padding ->
            EpgScreen(
                viewModel = epgViewModel,
                contentPadding = padding,
                onChannelClick = onChannelClick,
                onProgramClick = { channel, program ->
                    selectedProgram = channel to program
                },
            )
        },
        onReturnToVod = onReturnToVod,
        profileSlot = { ProfileSwitcherSlot(vm.profileSwitch) },
    )

    // Copying the delegated state into a local val allows the null check to smart-cast, and it
    // fixes the pair for this composition even though the callbacks below reset selectedProgram.
    val picked = selectedProgram
    if (picked != null) {
        val (sheetChannel, program) = picked
        // These two flows are collected only inside this branch, so their subscriptions exist only
        // while a program is selected and the sheet is on screen.
        val reminders by epgViewModel.reminders.collectAsStateWithLifecycle()
        val now by epgViewModel.now.collectAsStateWithLifecycle()
        // Watch and catch-up clear the selection before calling navigation, which removes the
        // sheet on the next recomposition. The reminder toggle keeps the sheet open, and
        // isScheduled changes once reminders emits a set with or without program.id.
        ProgramDetailSheet(
            channel = sheetChannel,
            program = program,
            now = now,
            isScheduled = program.id in reminders,
            onWatch = {
                selectedProgram = null
                onChannelClick(sheetChannel)
            },
            onCatchup = {
                selectedProgram = null
                onPlayCatchup(sheetChannel, program)
            },
            onToggleReminder = { epgViewModel.toggleReminder(sheetChannel, program) },
            onDismiss = { selectedProgram = null },
        )
    }

    // PIN entry for a locked category; the result comes back through pinRequest.
    pinRequest?.let { request ->
        val pinMessage = stringResource(R.string.livetv_locked_category)
        // request.lastResult carries the outcome of the previous attempt into the dialog. The
        // dialog stays on screen until the view model sets pinRequest back to null.
        PinDialog(
            pinMessage,
            request.lastResult,
            vm::submitPin,
            vm::dismissPin,
        )
    }
}

/**
 * Stateless screen body: the tab and all data come in as parameters and every change leaves
 * through a callback, so tapping a chip only asks the parent to change the tab.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
@Suppress("LongParameterList")
fun LiveTvContent(
    ui: LiveTvUiState,
    tab: LiveTvTab,
    onTabChange: (LiveTvTab) -> Unit,
    onCategorySelect: (Category) -> Unit,
    onChannelClick: (Channel) -> Unit,
    onToggleFavorite: (Channel) -> Unit,
    onLockAgain: () -> Unit,
    onOpenSettings: () -> Unit,
    onRetry: () -> Unit,
    epgContent: @Composable (PaddingValues) -> Unit,
    modifier: Modifier = Modifier,
    onReturnToVod: () -> Unit,
    profileSlot: @Composable () -> Unit,
) {
    // The requester is attached only to the chip of the currently selected tab, so the initial
    // focus request lands on the active tab.
    val tabFocus = remember { FocusRequester() }
    val inputMode = LocalInputModeManager.current.inputMode
    // Keyed on Unit, this runs once after the first composition has attached the requester.
    // inputMode is read at that moment only, so a later switch from touch to keys does not move
    // focus.
    LaunchedEffect(Unit) {
        // Move focus into the screen unless the user is in touch mode.
        if (inputMode != InputMode.Touch) tabFocus.requestFocus()
    }
    // Labels are built in LiveTvTab.entries order, and every entry other than CHANNELS gets the
    // guide label.
    val tabLabels = LiveTvTab.entries.map { pickTab ->
        stringResource(
            if (pickTab == LiveTvTab.CHANNELS) R.string.livetv_tab_channels else R.string.livetv_tab_guide,
        )
    }
    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBar(
                title = {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The chip loop maps each label index back to its tab through the same
                        // entries list, so labels and tabs stay paired only while both come from
                        // that order.
                        tabLabels.forEachIndexed { index, label ->
                            val candidate = LiveTvTab.entries[index]
                            // Both the selected state and the focus requester follow the tab
                            // parameter, so a chip looks selected only after the new tab comes
                            // back down from the parent.
                            FilterChip(
                                selected = tab == candidate,
                                onClick = { onTabChange(candidate) },
                                label = { Text(label) },
                                modifier =
                                    Modifier
                                        .padding(end = C0reTheme.spacing.xs)
                                        .then(if (candidate == tab) Modifier.focusRequester(tabFocus) else Modifier),
                            )
                        }
                    }
                },
                actions = {
                    // Unlocked parental categories can be locked again from the top bar.
                    if (ui.unlocked) {
                        // Shown only while ui.unlocked is true. ChannelList reads the same flag
                        // for its locked check, so a locked category's channels hide again once
                        // unlocked turns false.
                        IconButton(onClick = onLockAgain) {
                            Icon(
                                imageVector = C0reIcons.Lock,
                                contentDescription = stringResource(R.string.parental_lock_again),
                            )
                        }
                    }
                    IconButton(onClick = onReturnToVod) {
                        // Order of the actions: lock (when unlocked), return to VOD, the profile
                        // slot, then settings.
                        Icon(
                            imageVector = C0reIcons.Movie,
                            contentDescription = stringResource(R.string.livetv_return_vod),
                        )
                    }
                    profileSlot()
                    IconButton(onClick = onOpenSettings) {
                        Icon(
                            imageVector = C0reIcons.Settings,
                            contentDescription = stringResource(R.string.common_settings),
                        )
                    }
                },
            )
        },
    ) { padding ->
        if (tab == LiveTvTab.CHANNELS) {
            // Only the channel tab splits the scaffold padding inside ChannelList, applying top
            // and bottom separately.
            ChannelList(
                ui = ui,
                onCategorySelect = onCategorySelect,
                onChannelClick = onChannelClick,
                onToggleFavorite = onToggleFavorite,
                onOpenSettings = onOpenSettings,
                onRetry = onRetry,
                paddingValues = padding,
            )
        } else {
            // The guide slot receives the whole scaffold padding and applies it as it chooses.
            epgContent(padding)
        }
    }
}

/** Box filling the available space with its content centered. */
@Composable
fun CenteredState(content: @Composable BoxScope.() -> Unit) {
    // Used for every message state in this file, including inside Boxes that already apply the
    // scaffold padding, so messages center within the padded area.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center, content = content)
}

/**
 * Category chips + channel list. Category chips are always at the top.
 * Single-level categories only.
 */
@Composable
@Suppress("LongParameterList")
fun ChannelList(
    ui: LiveTvUiState,
    onCategorySelect: (Category) -> Unit,
    onChannelClick: (Channel) -> Unit,
    onToggleFavorite: (Channel) -> Unit,
    onOpenSettings: () -> Unit,
    onRetry: () -> Unit,
    paddingValues: PaddingValues,
) {
    // Branch order sets priority: loading wins over a failure flag, and both win over any data
    // already in the state. The last branch covers a loaded state with no categories and no
    // channels.
    when {
        ui.isLoading ->
            Box(Modifier.fillMaxSize().padding(paddingValues), contentAlignment = Alignment.TopStart) {
                ChannelListSkeleton()
            }
        ui.loadFailed ->
            Box(Modifier.fillMaxSize().padding(paddingValues), contentAlignment = Alignment.TopStart) {
                CenteredState {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(stringResource(R.string.livetv_load_failed))
                        // Retry only calls onRetry. The screen leaves this branch once the state
                        // stops reporting loadFailed.
                        Button(onClick = onRetry) { Text(stringResource(R.string.common_retry)) }
                    }
                }
            }
        // Content shows when either list has items, so categories without channels still render
        // chips above an empty message. Only the top padding is applied here. The bottom padding
        // goes into the list's contentPadding, so the last row can still be scrolled clear of the
        // bottom inset.
        ui.categories.isNotEmpty() || ui.channels.isNotEmpty() ->
            Column(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .padding(top = paddingValues.calculateTopPadding()),
            ) {
                // The chips stay visible in every sub-state below, so the category can be changed
                // even from a locked or empty view.
                CategoryChips(
                    ui = ui,
                    onCategorySelect = onCategorySelect,
                )
                // Locked category awaits the PIN: its channels stay hidden until it is unlocked.
                val selected = ui.categories.firstOrNull { it.id == ui.selectedCategoryId }
                when {
                    // The lock check comes first, so a locked category shows the hint even when
                    // ui.channels already holds items. The unlock button passes the selected
                    // category back through onCategorySelect. If selectedCategoryId matches no
                    // category, selected is null and the button does nothing.
                    ui.selectedCategoryId in ui.lockedCategoryIds && !ui.unlocked ->
                        CenteredState {
                            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                Text(stringResource(R.string.parental_locked_hint))
                                Button(onClick = { selected?.let(onCategorySelect) }) {
                                    Text(stringResource(R.string.parental_unlock))
                                }
                            }
                        }
                    // With no channels, a selected id of -1 shows the favorites-empty text. Any
                    // other id falls through to the generic empty text with a settings shortcut.
                    ui.channels.isEmpty() && ui.selectedCategoryId == -1L ->
                        CenteredState {
                            Text(stringResource(R.string.livetv_empty_favorites))
                        }
                    ui.channels.isEmpty() ->
                        CenteredState {
                            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                Text(stringResource(R.string.livetv_empty))
                                Button(onClick = onOpenSettings) {
                                    Text(stringResource(R.string.common_settings))
                                }
                            }
                        }
                    else ->
                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            contentPadding =
                                PaddingValues(
                                    start = C0reTheme.spacing.l,
                                    top = C0reTheme.spacing.s,
                                    end = C0reTheme.spacing.l,
                                    bottom = paddingValues.calculateBottomPadding() + C0reTheme.spacing.s,
                                ),
                            verticalArrangement = Arrangement.spacedBy(C0reTheme.spacing.s),
                        ) {
                            // Rows are keyed by Channel::id, so ids must be unique within
                            // ui.channels. The program is looked up in nowPlaying by epgChannelId
                            // and is null for channels without an entry. Every row uses the same
                            // nowMs.
                            items(items = ui.channels, key = Channel::id) { channel ->
                                LiveChannelRow(
                                    channel = channel,
                                    program = ui.nowPlaying[channel.epgChannelId],
                                    now = ui.nowMs,
                                    onClick = { onChannelClick(channel) },
                                    onToggleFavorite = { onToggleFavorite(channel) },
                                )
                            }
                        }
                }
            }
        else ->
            Box(Modifier.fillMaxSize().padding(paddingValues), contentAlignment = Alignment.TopStart) {
                // Reached only when the state is neither loading nor failed and both lists are
                // empty. Unlike the per-category empty state, it offers no settings button.
                CenteredState {
                    Text(stringResource(R.string.livetv_empty))
                }
            }
    }
}

/** Channel list placeholder during loading: a row of chip boxes followed by channel row boxes. */
@Composable
fun ChannelListSkeleton() {
    // Placeholder layout: three 96 by 32 dp chip boxes in a row, then six full-width boxes 80 dp
    // tall, spaced like the real list.
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .padding(horizontal = C0reTheme.spacing.l, vertical = C0reTheme.spacing.s),
        verticalArrangement = Arrangement.spacedBy(C0reTheme.spacing.s),
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(C0reTheme.spacing.s)) {
            repeat(3) { SkeletonBox(Modifier.size(width = 96.dp, height = 32.dp)) }
        }
        repeat(6) {
            SkeletonBox(
                modifier = Modifier.fillMaxWidth().height(80.dp),
                shape = MaterialTheme.shapes.medium,
            )
        }
    }
}

/** Scrollable row of category chips. */
@Composable
fun CategoryChips(
    ui: LiveTvUiState,
    onCategorySelect: (Category) -> Unit,
) {
    LazyRow(
        contentPadding = PaddingValues(horizontal = C0reTheme.spacing.l, vertical = C0reTheme.spacing.s),
        horizontalArrangement = Arrangement.spacedBy(C0reTheme.spacing.s),
    ) {
        // Chips are keyed by Category::id, and selection is an id comparison, so no chip is
        // highlighted when selectedCategoryId matches none of them.
        items(items = ui.categories, key = Category::id) { category ->
            FilterChip(
                selected = ui.selectedCategoryId == category.id,
                onClick = { onCategorySelect(category) },
                label = { Text(category.name) },
            )
        }
    }
}

/**
 * Channel row: tile with number, name, logo and the current program with its elapsed progress,
 * followed by a favorite toggle.
 */
@Composable
@Suppress("LongParameterList")
fun LiveChannelRow(
    channel: Channel,
    program: EpgProgram?,
    now: Long,
    onClick: () -> Unit,
    onToggleFavorite: () -> Unit,
) {
    val haptics = rememberC0reHaptics()
    val favoriteAction = onToggleFavorite
    val favoriteCheckedState = channel.isFavorite
    // One label serves both the accessibility action and the heart button's content description,
    // switching between add and remove with isFavorite.
    val favoriteLabel =
        if (favoriteCheckedState) {
            stringResource(R.string.livetv_favorite_remove)
        } else {
            stringResource(R.string.livetv_favorite_add)
        }
    // Remembered on haptics and the action, so the lambda keeps one identity while neither
    // changes. The haptic tick fires before the favorite action is called.
    val favoriteToggle =
        remember(haptics, favoriteAction) {
            {
                haptics.toggle()
                favoriteAction()
            }
        }
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // For example, number 5 and name "News" give "5  News"; a null number leaves just the
        // name.
        val title =
            listOfNotNull(
                channel.number?.toString(),
                channel.name,
            ).joinToString("  ")
        val programTitle: String?
        val programProgress: Float?
        val showProgram: Boolean
        // The three values are always set together: with a program, its title, a progress fraction
        // and a true flag; without one, the title and progress are null and the flag is false.
        if (program != null) {
            programTitle = program.title
            val startMs = program.startMs
            val endMs = program.endMs
            // Progress is the elapsed share of the slot. Start 1000, end 3000 and now 2000 give
            // 0.5; now 4000 gives 1.5, clamped to 1; now 500 is clamped to 0. A zero or negative
            // length gives 0 and skips the division.
            programProgress =
                if (endMs <= startMs) 0f else ((now - startMs).toFloat() / (endMs - startMs)).coerceIn(0f, 1f)
            showProgram = true
        } else {
            programProgress = null
            showProgram = false
            programTitle = null
        }
        val liveBadge = stringResource(R.string.livetv_live_badge)
        // Long press and the menu key toggle the favorite as well.
        val longPressAction = remember(favoriteToggle) { { favoriteToggle() } }
        val menuKeyAction = remember(favoriteToggle) { { favoriteToggle() } }
        ChannelTile(
            title,
            channel.logoUrl,
            onClick,
            Modifier
                .weight(1f)
                .pointerInput(longPressAction) {
                    detectTapGestures(onLongPress = { longPressAction() })
                }
                .onKeyEvent { event ->
                    if (event.type == KeyEventType.KeyUp && event.key == Key.Menu) {
                        menuKeyAction()
                        true
                    } else {
                        false
                    }
                }
                .semantics {
                    // The action runs the same toggle as the button and reports success by
                    // returning true.
                    customActions =
                        listOf(
                            CustomAccessibilityAction(label = favoriteLabel) {
                                favoriteToggle()
                                true
                            },
                        )
                },
            programTitle,
            programProgress,
            showProgram,
            liveBadge,
        )
        // Short pop of the heart icon when the favorite state changes.
        val favoriteScale = remember { Animatable(1f) }
        // Keyed on isFavorite, this runs when the row first appears and on each change. Only a
        // true value plays the pop, snapping to 0.6 and animating back to 1, so a row that is
        // already a favorite pops on first display. Removing a favorite leaves the scale at 1.
        LaunchedEffect(channel.isFavorite) {
            if (channel.isFavorite) {
                favoriteScale.snapTo(0.6f)
                favoriteScale.animateTo(1f)
            }
        }
        // The button and the long-press, menu-key and accessibility paths all call favoriteToggle,
        // so each one gives the haptic tick.
        GlassIconButton(
            onClick = favoriteToggle,
            modifier = Modifier.padding(start = C0reTheme.spacing.xs).c0reFocusIndication(),
            contentDescription = favoriteLabel,
        ) {
            Icon(
                imageVector = if (channel.isFavorite) C0reIcons.Favorite else C0reIcons.FavoriteOutline,
                contentDescription = null,
                modifier = Modifier.scale(favoriteScale.value),
            )
        }
    }
}

/** Profile switcher fed by the profile switch controller, including its PIN prompt. */
@Composable
fun ProfileSwitcherSlot(controller: ProfileSwitchController) {
    // The three controller flows are collected separately. The list maps to choices, the active
    // profile to its id (null when none is active), and the prompt to the PIN UI.
    val profiles by controller.profiles.collectAsStateWithLifecycle()
    val active by controller.active.collectAsStateWithLifecycle()
    val prompt by controller.prompt.collectAsStateWithLifecycle()
    val choices = profiles.map { profile ->
        ProfileChoice(profile.id, profile.name, profile.isKids, profile.isDefault)
    }
    val activeId = active?.id
    // pinUi is null when there is no prompt, which hides the PIN UI. A `ProfileResult$WrongPin`
    // result maps to Wrong, `ProfileResult$LockedOut` to LockedOut, and any other result to
    // Required.
    val pinUi =
        prompt?.let { pinPrompt ->
            ProfilePinUi(
                pinPrompt.targetId,
                when (pinPrompt.result) {
                    is `ProfileResult$WrongPin` -> ProfilePinIssue.Wrong
                    is `ProfileResult$LockedOut` -> ProfilePinIssue.LockedOut
                    else -> ProfilePinIssue.Required
                },
            )
        }
    // Callbacks in order: switch without a PIN (passing null), switch with the entered PIN, and
    // dismiss. Dismiss writes null to the controller's _prompt, so pinUi is null on the next
    // recomposition.
    ProfileSwitcher(
        choices,
        activeId,
        pinUi,
        { profileId: Long -> controller.switchTo(null, profileId) },
        { profileId: Long, pin: String -> controller.switchTo(pin, profileId) },
        { controller._prompt.value = null },
    )
}

/** Bottom sheet with program details and the actions that fit its airing state. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
@Suppress("LongParameterList")
fun ProgramDetailSheet(
    channel: Channel,
    program: EpgProgram,
    now: Long,
    isScheduled: Boolean,
    onWatch: () -> Unit,
    onCatchup: () -> Unit,
    onToggleReminder: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The flags are derived separately from now. Airing is the program's own isAiringAt test,
    // ended means endMs at or before now, and upcoming means startMs strictly after now.
    val isAiring = program.isAiringAt(now)
    val hasEnded = program.endMs <= now
    // For the catch-up window below, catchupDays 7 allows 604,800,000 ms counted from the
    // program's start. A show that began eight days ago is excluded even though the channel has
    // catch-up.
    val isUpcoming = program.startMs > now
    // Catch-up is offered for ended programs still inside the channel's archive window.
    val canCatchup = hasEnded && channel.hasCatchup &&
        now - program.startMs <= channel.catchupDays * 86_400_000L
    val locale = LocalConfiguration.current.locales[0]
    // Both formatters are rebuilt only when the first configured locale changes, and the system
    // zone is read when they are built. The start shows a medium date with a short time, and the
    // end shows a short time only.
    val dateTimeFormatter =
        remember(locale) {
            DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT)
                .withLocale(locale)
                .withZone(ZoneId.systemDefault())
        }
    val timeFormatter =
        remember(locale) {
            DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
                .withLocale(locale)
                .withZone(ZoneId.systemDefault())
        }
    GlassBottomSheet(onDismiss) {
        Column(verticalArrangement = Arrangement.spacedBy(C0reTheme.spacing.s)) {
            Text(text = program.title, style = MaterialTheme.typography.titleLarge)
            Text(
                text =
                    channel.name + "  " +
                        dateTimeFormatter.format(Instant.ofEpochMilli(program.startMs)) + " – " +
                        timeFormatter.format(Instant.ofEpochMilli(program.endMs)),
                style = MaterialTheme.typography.bodyMedium,
            )
            // The first true branch wins: an airing program offers live viewing, catch-up comes
            // before the reminder, and an ended program outside the window shows only the ended
            // text. When no flag holds, no action or text appears.
            when {
                isAiring ->
                    Button(onClick = onWatch) { Text(stringResource(R.string.epg_watch_live)) }
                canCatchup ->
                    Button(onClick = onCatchup) { Text(stringResource(R.string.epg_watch_catchup)) }
                isUpcoming ->
                    Button(onClick = onToggleReminder) {
                        Text(
                            stringResource(
                                if (isScheduled) R.string.epg_reminder_cancel else R.string.epg_reminder_set,
                            ),
                        )
                    }
                hasEnded -> Text(stringResource(R.string.epg_program_ended))
            }
        }
    }
}
