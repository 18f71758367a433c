/*
 * Renders the settings overview in Compose from static section groups, string-resource pairs and
 * caller-supplied state, with all changes sent back through callbacks. SectionList turns
 * OVERVIEW_GROUPS into grouped navigation rows. SourceDetailPage narrows the shared SyncStatus to
 * the source it shows, passes the running phase and outcome flags to SyncChecklist, and routes
 * each action button to SettingsActions. Smaller composables cover the source list, a
 * tap-to-expand text row and a stepper row. The JvmName annotation gives the top-level members the
 * JVM class name SettingsOverview, and the SettingsOverviewKt object exposes a few of them as
 * static JVM members that take a Composer.
 */
@file:JvmName("SettingsOverview")

package com.elredex.feature.settings

import com.elredex.core.common.ui.compose
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.InputMode
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalInputModeManager
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.elredex.core.data.sync.SyncPhase
import com.elredex.core.data.sync.SyncStatus
import com.elredex.core.designsystem.component.GlassInfoRow
import com.elredex.core.designsystem.component.GlassNavRow
import com.elredex.core.designsystem.component.GlassSection
import com.elredex.core.designsystem.component.GlassSectionDivider
import com.elredex.core.designsystem.component.GlassStepper
import com.elredex.core.designsystem.icon.C0reIcons
import com.elredex.core.model.SourceConfig
import com.elredex.mobile.R

// overview sections by group; the first group has no header
val OVERVIEW_GROUPS = listOf(
    OverviewGroup(null, listOf(SettingsSection.SOURCES, SettingsSection.EPG_SYNC)),
    OverviewGroup(
        R.string.settings_group_general,
        listOf(
            SettingsSection.APPEARANCE,
            SettingsSection.PLAYBACK,
            SettingsSection.SUBTITLES,
            SettingsSection.ADVANCED,
        ),
    ),
    OverviewGroup(
        R.string.settings_group_profiles,
        listOf(SettingsSection.PARENTAL, SettingsSection.PROFILES),
    ),
    OverviewGroup(R.string.settings_group_integrations, listOf(SettingsSection.SERVICES)),
    OverviewGroup(R.string.settings_group_storage, listOf(SettingsSection.STORAGE)),
    OverviewGroup(R.string.settings_group_info, listOf(SettingsSection.ABOUT)),
)

/**
 * Each pair is a question string id and its answer string id, kept in display order.
 */
val HELP_ITEMS = listOf(
    R.string.settings_help_q_sources to R.string.settings_help_a_sources,
    R.string.settings_help_q_epg to R.string.settings_help_a_epg,
    R.string.settings_help_q_pip to R.string.settings_help_a_pip,
    R.string.settings_help_q_backup to R.string.settings_help_a_backup,
)

/**
 * Each pair is a changelog heading string id and its body string id, in the order they are listed.
 */
val CHANGELOG_ITEMS = listOf(
    R.string.settings_changelog_v210 to R.string.settings_changelog_v210_body,
    R.string.settings_changelog_v203 to R.string.settings_changelog_v203_body,
    R.string.settings_changelog_v201 to R.string.settings_changelog_v201_body,
)

// title row that expands to show its body text when tapped
@Composable
fun ExpandableRow(
    title: String,
    body: String,
) {
    // Keying rememberSaveable on title gives a row a fresh collapsed state when its title changes,
    // while the expanded flag survives recomposition and state restoration for the same title.
    var expanded by rememberSaveable(title) { mutableStateOf(false) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(role = Role.Button) { expanded = !expanded }
            .padding(horizontal = 16.dp, vertical = 12.dp),
    ) {
        Text(
            text = title,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge,
        )
        // Only the body is animated in and out; the title stays visible whether the row is
        // expanded or not.
        AnimatedVisibility(visible = expanded) {
            Text(
                text = body,
                modifier = Modifier.padding(top = 8.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

@Composable
fun SectionList(
    section: SettingsSection?,
    onSelect: (SettingsSection) -> Unit,
    sourcesSummary: String,
    modifier: Modifier,
) {
    // A single requester is created for the whole list and attached to one row below.
    val firstFocus = remember { FocusRequester() }
    val inputMode = LocalInputModeManager.current.inputMode
    // with a D-pad or keyboard, start focus on the current section
    LaunchedEffect(Unit) {
        // The input mode is read once, so focus is only requested on entry to the list and only
        // for keyboard or D-pad input; in touch mode no row is focused.
        if (inputMode == InputMode.Keyboard) firstFocus.requestFocus()
    }
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Each group becomes one lazy item, so a whole group is composed or skipped together
        // rather than row by row.
        OVERVIEW_GROUPS.forEach { group ->
            item {
                // A null group title skips the string lookup and passes null, which is how the
                // first group ends up without a header.
                GlassSection(title = group.title?.let { stringResource(it) }) {
                    (group.sections as List<SettingsSection>).forEachIndexed { index, item ->
                        if (index > 0) GlassSectionDivider()
                        // Rows get a divider before every row except the first, so a group with
                        // one section shows no divider.
                        GlassNavRow(
                            stringResource(item.titleRes),
                            { onSelect(item) },
                            modifier = if (item == (section ?: SettingsSection.SOURCES)) {
                                Modifier.focusRequester(firstFocus)
                            } else {
                                Modifier
                            },
                            icon = item.icon,
                            subtitle = if (item == SettingsSection.SOURCES) sourcesSummary else null,
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun SourceDetailPage(
    source: SourceConfig,
    syncStatus: SyncStatus,
    actions: SettingsActions,
    onBack: (() -> Unit)?,
    modifier: Modifier,
) {
    // Each of these three values is non-null only when the shared status is of that kind and its
    // sourceId matches this page's source. A sync running for another source leaves all three
    // null, which hides the checklist and keeps the Sync button enabled.
    val busyPhase = (syncStatus as? SyncStatus.Running)?.takeIf { it.sourceId == source.id }
    val failed = (syncStatus as? SyncStatus.Failed)?.takeIf { it.sourceId == source.id }
    val success = (syncStatus as? SyncStatus.Finished)?.takeIf { it.sourceId == source.id }
    val configuration = LocalConfiguration.current
    val locale = configuration.locales[0]
    // The formatter is rebuilt only when the first configured locale changes. It prints short date
    // and time in the device's default zone.
    val dateFormatter = remember(locale) {
        java.time.format.DateTimeFormatter.ofLocalizedDateTime(
            java.time.format.FormatStyle.SHORT,
            java.time.format.FormatStyle.SHORT,
        ).withLocale(locale).withZone(java.time.ZoneId.systemDefault())
    }
    // Resolved once up front so the lastSyncedAt fallback below can use it inside a plain let
    // expression.
    val neverSynced = stringResource(R.string.settings_never_synced)

    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 32.dp),
    ) {
        // The back row shows only when the caller supplies onBack, and it uses the source name as
        // its label.
        if (onBack != null) {
            item(key = "back") {
                GlassNavRow(source.name, onBack)
            }
        }
        item(key = "info") {
            GlassSection(title = stringResource(R.string.settings_source_details)) {
                GlassInfoRow(
                    C0reIcons.Info,
                    stringResource(R.string.settings_source_type),
                    source.type.label(),
                )
                // A blank username counts as absent, so its row and its leading divider are both
                // skipped.
                val username = source.username?.takeIf { !it.isBlank() }
                if (username != null) {
                    GlassSectionDivider()
                    GlassInfoRow(
                        C0reIcons.Profile,
                        stringResource(R.string.settings_source_username),
                        username,
                    )
                }
                GlassSectionDivider()
                GlassInfoRow(
                    C0reIcons.Refresh,
                    stringResource(R.string.settings_sync),
                    source.lastSyncedAt?.let {
                        dateFormatter.format(java.time.Instant.ofEpochMilli(it))
                    } ?: neverSynced,
                )
                GlassSectionDivider()
                GlassInfoRow(
                    C0reIcons.Epg,
                    stringResource(R.string.settings_source_epg_offset),
                    source.epgOffsetMinutes.toString(),
                )
                // Counts are only available from a Finished status for this source. Each count
                // picks the plural form and is also passed as the format argument.
                val report = success?.report
                if (report != null) {
                    GlassSectionDivider()
                    GlassInfoRow(
                        C0reIcons.LiveTv,
                        stringResource(R.string.settings_source_stats),
                        stringResource(
                            R.string.settings_source_stats_value,
                            pluralStringResource(R.plurals.settings_count_channels, report.channels, report.channels),
                            pluralStringResource(R.plurals.settings_count_movies, report.movies, report.movies),
                            pluralStringResource(R.plurals.settings_count_series, report.series, report.series),
                            pluralStringResource(R.plurals.settings_count_programs, report.programs, report.programs),
                        ),
                    )
                }
            }
        }
        // The checklist section is composed only while this source has a running, failed or
        // finished status.
        if (busyPhase != null || failed != null || success != null) {
            item(key = "checklist") {
                GlassSection(title = stringResource(R.string.settings_source_sync_progress)) {
                    // Because only one status applies at a time, phase is null whenever failed or
                    // finished is true. For a failure, every phase therefore shows as pending and
                    // the failure text follows.
                    SyncChecklist(
                        phase = busyPhase?.phase,
                        failed = failed != null,
                        finished = success != null,
                    )
                    if (failed != null) {
                        val kind = failed.kind
                        // When the failure kind uses a detail, a null detail is passed as an empty
                        // string so the format argument is always filled.
                        val reason = if (kind.usesDetail) {
                            stringResource(kind.messageRes(), failed.detail ?: "")
                        } else {
                            stringResource(kind.messageRes())
                        }
                        InfoNote(
                            stringResource(R.string.settings_sync_error, reason),
                            Modifier.padding(12.dp),
                        )
                    }
                }
            }
        }
        item(key = "actions") {
            GlassSection {
                // The Sync action is disabled only while this source itself is syncing; another
                // source's running sync does not disable it.
                GlassNavRow(
                    stringResource(R.string.settings_sync),
                    { actions.syncSource(source.id) },
                    icon = C0reIcons.Refresh,
                    enabled = busyPhase == null,
                )
                GlassSectionDivider()
                GlassNavRow(
                    stringResource(R.string.settings_source_edit_title),
                    { actions.editSource(source) },
                    icon = C0reIcons.Edit,
                )
                GlassSectionDivider()
                GlassNavRow(
                    stringResource(R.string.settings_qr_share),
                    { actions.shareSourceQr(source) },
                    icon = C0reIcons.Qr,
                )
                GlassSectionDivider()
                GlassNavRow(
                    stringResource(R.string.settings_manage_categories),
                    { actions.manageCategories() },
                    icon = C0reIcons.Category,
                )
            }
        }
        // Removal only asks SettingsActions to confirm the delete, and it sits in its own padded
        // section apart from the other actions.
        item(key = "delete") {
            GlassSection(modifier = Modifier.padding(top = 8.dp)) {
                GlassNavRow(
                    stringResource(R.string.settings_remove),
                    { actions.confirmDeleteSource(source) },
                    icon = C0reIcons.Delete,
                )
            }
        }
    }
}

// list of configured sources with their last sync time
@Composable
fun SourceListSection(
    sources: List<SourceConfig>,
    onOpenSource: (SourceConfig) -> Unit,
) {
    // This builds the same locale-keyed short date-time formatter as SourceDetailPage, so both
    // screens show sync times the same way.
    val configuration = LocalConfiguration.current
    val locale = configuration.locales[0]
    val dateFormatter = remember(locale) {
        java.time.format.DateTimeFormatter.ofLocalizedDateTime(
            java.time.format.FormatStyle.SHORT,
            java.time.format.FormatStyle.SHORT,
        ).withLocale(locale).withZone(java.time.ZoneId.systemDefault())
    }
    // An empty list still composes the section container, just with no rows.
    GlassSection(
        modifier = Modifier.padding(top = 8.dp),
        title = null,
        content = {
            sources.forEachIndexed { index, source ->
                if (index > 0) GlassSectionDivider()
                // Each row's subtitle is the formatted last sync time, or the never-synced text
                // when lastSyncedAt is null, and tapping the row hands that source to
                // onOpenSource.
                GlassNavRow(
                    source.name,
                    { onOpenSource(source) },
                    subtitle = source.lastSyncedAt?.let {
                        dateFormatter.format(java.time.Instant.ofEpochMilli(it))
                    } ?: stringResource(R.string.settings_never_synced),
                )
            }
        },
    )
}

@Composable
fun StepperRow(
    title: String,
    value: Float,
    range: ClosedFloatingPointRange<Float>,
    format: String,
    decimalPlaces: Int,
    onValueChange: (Float) -> Unit,
) {
    val step = (range.endInclusive - range.start) / (decimalPlaces + 1)
    val epsilon = step / 2f
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyLarge,
        )
        // The stepper shows the caller's preformatted text, not value itself. Both directions
        // clamp the new value into range before reporting it.
        GlassStepper(
            value = format,
            canDecrement = (value - step) >= range.start - epsilon,
            canIncrement = (value + step) <= range.endInclusive + epsilon,
            onDecrement = { onValueChange((value - step).coerceIn(range)) },
            onIncrement = { onValueChange((value + step).coerceIn(range)) },
        )
    }
}

@Composable
fun SyncChecklist(
    phase: SyncPhase?,
    failed: Boolean,
    finished: Boolean,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Rows follow the enum's declaration order, and each row is judged by comparing ordinals
        // with the current phase.
        SyncPhase.entries.forEach { p ->
            val complete = finished || (phase != null && p.ordinal < phase.ordinal)
            val active = phase == p
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                when {
                    // Completion is checked before activity, so a complete row always shows the
                    // check and never the spinner.
                    complete -> Icon(
                        C0reIcons.Check,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = MaterialTheme.colorScheme.primary,
                    )
                    active -> CircularProgressIndicator(
                        modifier = Modifier.size(20.dp),
                        color = MaterialTheme.colorScheme.primary,
                        strokeWidth = 2.dp,
                    )
                    else -> Text(
                        "•",
                        modifier = Modifier.size(20.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
                // This when is used as an expression with no else, so a new SyncPhase entry needs
                // its own label here or the code will not compile.
                val label = when (p) {
                    SyncPhase.CONNECTING -> stringResource(R.string.settings_phase_connecting)
                    SyncPhase.CHANNELS -> stringResource(R.string.settings_phase_channels)
                    SyncPhase.MOVIES -> stringResource(R.string.settings_phase_movies)
                    SyncPhase.SERIES -> stringResource(R.string.settings_phase_series)
                    SyncPhase.EPG -> stringResource(R.string.settings_phase_epg)
                    SyncPhase.CLEANUP -> stringResource(R.string.settings_phase_cleanup)
                }
                Text(
                    text = label,
                    color = if (complete || active) {
                        MaterialTheme.colorScheme.onSurface
                    } else {
                        MaterialTheme.colorScheme.onSurfaceVariant
                    },
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
        // The failure line is added below all phase rows, separate from the detailed reason that
        // SourceDetailPage shows.
        if (failed) {
            Text(
                text = stringResource(R.string.settings_source_sync_failed),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.labelMedium,
            )
        }
    }
}

/**
 * The parts of this file as the lowered callers name them (R8 kept them under the file's class
 * name, which this file now leaves to this object): the help and changelog lists, and the
 * expandable row and section list with the caller's composer.
 */
object SettingsOverviewKt {
    /**
     * JvmField publishes the list as a plain static field that refers to the same top-level list.
     */
    @JvmField
    val HELP_ITEMS: List<Pair<Int, Int>> = com.elredex.feature.settings.HELP_ITEMS

    @JvmField
    val CHANGELOG_ITEMS: List<Pair<Int, Int>> = com.elredex.feature.settings.CHANGELOG_ITEMS

    /**
     * JvmStatic gives a static JVM method that runs the composable through the compose extension
     * on the given composer; changed is accepted but never read.
     */
    @JvmStatic
    fun ExpandableRow(title: String, body: String, composer: Composer, changed: Int) =
        composer.compose { com.elredex.feature.settings.ExpandableRow(title, body) }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun SectionList(section: SettingsSection?, onSelect: (Any?) -> Unit, sourcesSummary: String, modifier: Modifier, composer: Composer, changed: Int) =
        composer.compose { com.elredex.feature.settings.SectionList(section, onSelect, sourcesSummary, modifier) }
}
