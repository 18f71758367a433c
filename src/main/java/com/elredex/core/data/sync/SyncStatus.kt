/*
 * Sealed states of a sync; each non-idle state names its source by sourceId.
 */
package com.elredex.core.data.sync

sealed interface SyncStatus {
    data object Idle : SyncStatus

    data class Running(
        val sourceId: Long,
        val sourceName: String,
        val phase: SyncPhase,
        val processed: Int,
    ) : SyncStatus

    /**
     * detail is nullable, so a failure can carry only its kind.
     */
    data class Failed(
        val sourceId: Long,
        val kind: SyncFailureKind,
        val detail: String?,
    ) : SyncStatus

    data class Finished(
        val sourceId: Long,
        val report: SyncReport,
    ) : SyncStatus
}
