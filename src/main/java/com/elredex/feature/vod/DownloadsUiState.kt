/*
 * Downloads screen state, which starts out loading with empty download and recording lists.
 */
package com.elredex.feature.vod

import com.elredex.core.model.OfflineDownload
import com.elredex.core.player.recording.Recording

data class DownloadsUiState(
    val isLoading: Boolean = true,
    val downloads: List<OfflineDownload> = emptyList(),
    val recordings: List<Recording> = emptyList(),
)
