package com.elredex.feature.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.elredex.core.data.source.SourceSummary
import com.elredex.core.data.sync.SyncStatus
import com.elredex.core.database.dao.SourceSummaryRow
import com.elredex.core.designsystem.component.GlassSection
import com.elredex.feature.livetv.epg.SyncSheetBody
import com.elredex.mobile.R

/** The source's summary as the source-info rows read it; the database has no server status. */
internal fun SourceSummaryRow.summary() =
    SourceSummary(id, name, type, lastSyncedAt, channelCount, movieCount, seriesCount, null, null, null, null)

/** The source-info panel: the library block, then the server block ([SourceInfoRows]). */
@Composable
@Suppress("UNCHECKED_CAST")
internal fun SourceInfo(summary: SourceSummary) {
    val locale = LocalConfiguration.current.locales[0]
    GlassSection(title = summary.name) {
        (SourceInfoRows(summary, locale, 1) as (ColumnScope, Composer, Int) -> Unit)(this, currentComposer, 0)
        (SourceInfoRows(summary, locale, 0) as (ColumnScope, Composer, Int) -> Unit)(this, currentComposer, 0)
    }
}

/** The sync sheet of one source: its info and its sync state, whose action syncs it again. */
@Composable
internal fun ColumnScope.SyncSheet(summary: SourceSummary, status: SyncStatus, onSync: (Long) -> Unit) {
    HomeScreenSlot(10)(currentComposer, 0)
    SourceInfo(summary)
    SyncSheetBody(summary.lastSyncMs ?: 0L, status) { onSync(summary.id) }(this)
}

/**
 * The sync state under the sheet's title: progress while a sync runs, the failure once one
 * failed, and the button that starts [onAction]. [lastSyncedAt] 0 means never synced.
 */
@Composable
internal fun SyncSheetContent(lastSyncedAt: Long, status: SyncStatus, onAction: () -> Unit) {
    when (status) {
        is SyncStatus.Running -> {
            Text(status.sourceName, Modifier.padding(horizontal = 16.dp), style = MaterialTheme.typography.bodyMedium)
            LinearProgressIndicator(Modifier.fillMaxWidth().padding(16.dp))
        }
        is SyncStatus.Failed -> {
            val kind = status.kind
            val reason = if (kind.usesDetail) stringResource(kind.messageRes(), status.detail ?: "") else stringResource(kind.messageRes())
            Text(
                stringResource(R.string.settings_sync_error, reason),
                Modifier.padding(horizontal = 16.dp),
                color = MaterialTheme.colorScheme.error,
            )
        }
        else -> if (lastSyncedAt <= 0L) {
            Text(stringResource(R.string.settings_never_synced), Modifier.padding(horizontal = 16.dp))
        }
    }
    TextButton(onAction, Modifier.padding(8.dp), enabled = status !is SyncStatus.Running) {
        Text(stringResource(R.string.settings_sync))
    }
}
