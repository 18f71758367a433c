/*
 * Fills either a LazyListScope or a LazyGridScope, chosen by kind, and reads its five untyped
 * slots as different typed values in each branch. The secondary constructor sets up the grid case.
 * The downloads case needs the primary constructor with kind 0 and slots in this order: state,
 * play callback, stop callback, recording-to-delete state, download-to-delete state. The receiver
 * passed to invoke must match the branch, and a mismatched receiver or wrongly ordered slots fail
 * with a ClassCastException when invoked.
 */
package com.elredex.feature.vod

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import com.elredex.core.designsystem.theme.C0reSpacing
import com.elredex.core.player.recording.Recording

/**
 * Lazy content builder: kind 0 fills the downloads list (recordings first, then downloads),
 * any other kind fills the paged VOD grid with its append footer.
 */
internal class VodLazyContent(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val kind: Byte,
) : (Any?) -> Unit {

    /**
     * Arguments are reordered when forwarded, so slot two holds onVideoClick and slot three holds
     * focusRequester, as the grid branch's casts expect; 7 is simply a non-zero kind.
     */
    constructor(
        items: LazyPagingItems<Video>,
        focusRequester: FocusRequester,
        onVideoClick: (Video) -> Unit,
        spacing: C0reSpacing,
        onRetry: () -> Unit,
    ) : this(items, onVideoClick, focusRequester, spacing, onRetry, 7)

    /**
     * Casts to generic function and state types are unchecked, so a wrong lambda signature is not
     * caught here but only later, when it is called.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?) {
        when (kind.toInt()) {
            0 -> {
                val state = first as DownloadsUiState
                val onPlay = second as (String) -> Unit
                val onStopRecording = third as (Recording) -> Unit
                val recordingToDelete = fourth as MutableState<Recording?>
                val downloadToDelete = fifth as MutableState<*>
                val content = receiver as LazyListScope
                val downloads = state.downloads
                // Headers appear only when recordings exist, and the downloads header only when
                // both lists are non-empty. For example, two recordings and no downloads give one
                // header and two rows, while downloads alone render with no header.
                if (state.recordings.isNotEmpty()) {
                    content.item(key = "recordings-header") { RecordingsHeader() }
                    // Lazy list keys must be unique across the whole list, so recording ids,
                    // download ids and the two header keys must never collide.
                    content.items(
                        state.recordings,
                        key = { it.id },
                        contentType = { "recording" },
                    ) { recording ->
                        RecordingListItem(recording, onPlay, onStopRecording, recordingToDelete)
                    }
                    if (downloads.isNotEmpty()) {
                        content.item(key = "downloads-header") { DownloadsHeader() }
                    }
                }
                content.items(
                    downloads,
                    key = { it.id },
                    contentType = { "download" },
                ) { download ->
                    DownloadListItem(download, onPlay, downloadToDelete)
                }
            }
            else -> {
                val items = first as LazyPagingItems<Video>
                val onVideoClick = second as (Video) -> Unit
                val focusRequester = third as FocusRequester
                val spacing = fourth as C0reSpacing
                val onRetry = fifth as () -> Unit
                val content = receiver as LazyGridScope
                // The count comes from itemCount, and itemKey falls back to a placeholder key for
                // slots whose page is not loaded yet, so null items still get stable keys.
                content.items(
                    count = items.itemCount,
                    key = items.itemKey { it.id },
                    contentType = items.itemContentType { "video" },
                ) { index ->
                    VideoGridItem(items, index, focusRequester, onVideoClick)
                }
                // The footer follows only the append load state and spans every column through
                // maxLineSpan. NotLoading adds nothing, so a finished list ends without a footer.
                when (items.loadState.append) {
                    is LoadState.Loading -> content.item(
                        key = "append-loading",
                        span = { GridItemSpan(maxLineSpan) },
                    ) {
                        AppendLoadingIndicator(spacing)
                    }
                    is LoadState.Error -> content.item(
                        key = "append-error",
                        span = { GridItemSpan(maxLineSpan) },
                    ) {
                        AppendErrorRow(spacing, onRetry)
                    }
                    is LoadState.NotLoading -> Unit
                }
            }
        }
    }
}
