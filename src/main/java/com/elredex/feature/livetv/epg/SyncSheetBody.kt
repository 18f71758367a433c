/*
 * Slot lambda for a ColumnScope content parameter. It draws SyncSheetContent from the stored
 * last-sync time, status and action callback.
 */
package com.elredex.feature.livetv.epg

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.elredex.core.data.sync.SyncStatus
import com.elredex.feature.home.SyncSheetContent

internal class SyncSheetBody(
    private val lastSyncedAt: Long,
    private val status: SyncStatus,
    private val onAction: () -> Unit,
) : @Composable (ColumnScope) -> Unit {
    @Composable override operator fun invoke(scope: ColumnScope) {
        SyncSheetContent(lastSyncedAt, status, onAction)
    }
}
