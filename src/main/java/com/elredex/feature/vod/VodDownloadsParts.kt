/*
 * Lays out the downloads and recordings screen. DownloadsScreen reads DownloadsViewModel's state
 * and shows a spinner, an empty state, or a LazyColumn built by VodLazyContent. It also holds two
 * pending-delete slots, and each open slot raises a confirmation dialog. The row composables only
 * fill a slot; the actual delete runs from the dialog's delete button. The rest are small pieces:
 * section headers, a play hint, and the paged poster grid's item and append states.
 */
@file:Suppress("UNCHECKED_CAST")

package com.elredex.feature.vod

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import androidx.paging.compose.LazyPagingItems
import com.elredex.core.designsystem.component.CardsKt
import com.elredex.core.designsystem.component.EmptyState
import com.elredex.core.designsystem.component.ErrorState
import com.elredex.core.designsystem.component.GlassDialog
import com.elredex.core.designsystem.component.PosterCard
import com.elredex.core.designsystem.theme.C0reSpacing
import com.elredex.core.designsystem.theme.LocalC0reSpacing
import com.elredex.core.model.OfflineDownload
import com.elredex.core.model.VodItem
import com.elredex.core.player.recording.Recording
import com.elredex.core.player.recording.RecordingStatus
import com.elredex.mobile.R
import kotlinx.coroutines.launch

/**
 * Downloads and recordings: [onPlay] plays a download by its content key, a recording as
 * "recording:<id>"; a running recording can be stopped; deleting asks first.
 */
@Composable
internal fun DownloadsScreen(onBack: () -> Unit, onPlay: (Any?) -> Unit) {
    // hiltViewModel ties the view model to the current owner. The state is collected only while
    // the lifecycle is at least started.
    val viewModel: DownloadsViewModel = hiltViewModel()
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Slots for the items waiting on delete confirmation. A non-null value opens its dialog below,
    // and setting it back to null closes the dialog.
    val recordingToDelete = remember { mutableStateOf<Recording?>(null) }
    val downloadToDelete = remember { mutableStateOf<OfflineDownload?>(null) }
    Column(Modifier.fillMaxSize()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.vod_back))
            }
            // The top bar title reuses the download channel's name string.
            Text(stringResource(R.string.download_channel_name), style = MaterialTheme.typography.titleLarge)
        }
        when {
            // While loading, only the spinner is shown, even if lists are already present.
            state.isLoading -> StateContainer { CircularProgressIndicator() }
            // The empty state appears only when both lists are empty; one non-empty list is enough
            // to show the list.
            state.downloads.isEmpty() && state.recordings.isEmpty() -> StateContainer { EmptyState(stringResource(R.string.vod_downloads_empty)) }
            else -> {
                // Stop calls the recording controller with the recording's id. Both slots are
                // passed so rows can ask for a delete.
                val content = VodLazyContent(state, onPlay, { recording: Recording -> viewModel.recordingController.stop(recording.id) }, recordingToDelete, downloadToDelete, 0)
                LazyColumn(Modifier.fillMaxSize()) { content(this) }
            }
        }
    }
    // The recording delete runs in the view model's scope. It deletes by id and then reloads the
    // store, and the reload starts only after the delete returns, so the list shows the removal.
    recordingToDelete.value?.let { recording ->
        val delete = { deleted: Any? ->
            viewModel.viewModelScope.launch {
                viewModel.recordingStore.delete((deleted as Recording).id)
                viewModel.recordingStore.reload()
            }
            Unit
        }
        // Dismiss only clears the slot. The delete button gets the delete callback, the recording
        // and the slot.
        DeleteConfirmDialog(recording.title, { recordingToDelete.value = null }, VodPinDialogLambda5(delete, recording, recordingToDelete as MutableState<Any?>, 2.toByte()))
    }
    // A download is removed by its content key through the download manager, with no reload step.
    downloadToDelete.value?.let { download ->
        val delete = { deleted: Any? -> viewModel.downloadManager.remove((deleted as OfflineDownload).contentKey) }
        DeleteConfirmDialog(download.title, { downloadToDelete.value = null }, VodPinDialogLambda5(delete, download, downloadToDelete as MutableState<Any?>, 3.toByte()))
    }
}

/** Asks before deleting [title]; [deleteButton] deletes it and closes the dialog. */
@Composable
private fun DeleteConfirmDialog(title: String, onDismiss: () -> Unit, deleteButton: (Any?, Any?) -> Unit) {
    // The dialog title is the delete string, the message is the item's title, and the body is
    // empty. Actions are cancel, which only dismisses, followed by the delete button drawn with
    // the current composer.
    GlassDialog(
        onDismiss,
        stringResource(R.string.vod_delete),
        content = {},
        message = title,
        actions = {
            TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) }
            deleteButton(currentComposer, 0)
        },
    )
}

/**
 * Section header titled with the recordings string.
 */
@Composable
internal fun RecordingsHeader() = InitialFocusKt.SectionHeader(stringResource(R.string.vod_recordings), currentComposer, 0)

/**
 * Section header titled with the same string as the screen's top bar.
 */
@Composable
internal fun DownloadsHeader() = InitialFocusKt.SectionHeader(stringResource(R.string.download_channel_name), currentComposer, 0)

/**
 * The stop action is offered only while the status is RECORDING. Delete only fills
 * recordingToDelete, so the dialog asks before anything is removed.
 */
@Composable
internal fun RecordingListItem(recording: Recording, onPlay: (String) -> Unit, onStopRecording: (Recording) -> Unit, recordingToDelete: MutableState<Recording?>) {
    // onPlay is cast to a callback that takes any value, so the play action can hand it the
    // recording.
    val row = RecordingRowItem(
        LocalC0reSpacing.current,
        recording,
        MaterialTheme.shapes.medium,
        DownloadsContentPlayAction(onPlay as (Any?) -> Any?, recording, 0),
        recording.status == RecordingStatus.RECORDING,
        { onStopRecording(recording) },
        { recordingToDelete.value = recording },
        LocalContext.current,
    )
    // The row body runs in a column scope, so it is drawn inside a Column.
    Column { row(this) }
}

/**
 * Plays by the download's content key. Delete casts the star-typed slot to hold an OfflineDownload
 * and stores the download there, which opens the dialog.
 */
@Composable
internal fun DownloadListItem(download: OfflineDownload, onPlay: (String) -> Unit, downloadToDelete: MutableState<*>) =
    InitialFocusKt.DownloadRow(download, { onPlay(download.contentKey) }, { (downloadToDelete as MutableState<OfflineDownload?>).value = download }, currentComposer, 0)

/** The play hint of a playable row. */
@Composable
fun PlayLabel() {
    Text(stringResource(R.string.vod_detail_play), style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.primary)
}

/** The grid's item, the app's VOD model under the name the paged grid uses. */
internal typealias Video = VodItem

@Composable
internal fun VideoGridItem(items: LazyPagingItems<Video>, index: Int, focusRequester: FocusRequester, onVideoClick: (Video) -> Unit) {
    // Paging returns null for a position not yet loaded, so that index draws nothing. Reading
    // items[index] also lets the pager load around that position.
    val video = items[index] ?: return
    PosterCard(video.title, video.posterUrl, { onVideoClick(video) })
}

/**
 * Shows a full-width spinner, padded by spacing.m, while more pages are loading.
 */
@Composable
internal fun AppendLoadingIndicator(spacing: C0reSpacing) {
    // The container centres the spinner across the whole width.
    StateContainer(Modifier.fillMaxWidth().padding(spacing.m)) { CircularProgressIndicator() }
}

/**
 * Shows a full-width load-failed row at the end of the list; its retry button calls onRetry.
 */
@Composable
internal fun AppendErrorRow(spacing: C0reSpacing, onRetry: () -> Unit) {
    // Padded by spacing.m, like the loading row, so both take the same place.
    ErrorState(stringResource(R.string.vod_load_failed), onRetry, Modifier.fillMaxWidth().padding(spacing.m))
}
