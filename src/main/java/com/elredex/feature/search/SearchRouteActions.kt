/*
 * Builds the zero-argument lambdas that UI buttons call on the search, settings, update,
 * downloads, profile and VOD screens. Each factory captures a view model, a controller or Compose
 * state and returns a closure, and nothing runs until that closure is invoked. Most closures
 * either write to mutable state the view models expose or launch suspend work in viewModelScope,
 * so that work stops when the view model is cleared. settingsRouteAction maps an integer code to
 * one closure.
 */
package com.elredex.feature.search

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.offline.DownloadService

import coil3.SingletonImageLoader

import com.elredex.core.common.text.UiText
import com.elredex.core.data.profile.ProfileSwitchController
import com.elredex.core.model.SourceType
import com.elredex.core.player.download.C0reDownloadService
import com.elredex.feature.settings.DialogKind
import com.elredex.feature.settings.SettingsViewModel
import com.elredex.feature.settings.SourceDraft
import com.elredex.feature.settings.update.UpdateViewModel
import com.elredex.feature.vod.DownloadsViewModel
import com.elredex.feature.vod.VodBrowserViewModel
import com.elredex.feature.vod.VodPinRequest
import com.elredex.feature.vod.VodSelection
import com.elredex.mobile.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Relance la recherche en incrémentant le déclencheur de retry. */
internal fun searchRetryAction(viewModel: SearchViewModel): () -> Unit = {
    viewModel.retryTrigger.update { it + 1 }
}

/** Construit l'action de l'écran des réglages identifiée par [action]. */
internal fun settingsRouteAction(
    action: Int,
    cameraPermission: androidx.activity.compose.ManagedActivityResultLauncher<String, Boolean>,
    context: Context,
    creatingProfile: androidx.compose.runtime.MutableState<Boolean>,
    dialog: androidx.compose.runtime.MutableState<DialogKind?>,
    editing: androidx.compose.runtime.MutableState<SourceDraft?>,
    importLauncher: androidx.activity.compose.ManagedActivityResultLauncher<Array<String>, android.net.Uri?>,
    launchScan: () -> Unit,
    onOpenCategoryEditor: () -> Unit,
    onOpenDownloads: () -> Unit,
    profileEditor: androidx.compose.runtime.MutableState<com.elredex.core.model.Profile?>,
    viewModel: SettingsViewModel,
): () -> Unit = when (action) {
    // Codes 1 to 21 each select one closure. Any other value, including 0 or a negative number,
    // reaches the else branch and clears the recommendations cache.
    1 -> ({ viewModel.viewModelScope.launch { viewModel.clearTmdbData() } })
    // Opens the source editor with a blank draft: id 0L, type M3U, every text field empty and the
    // trailing number 0.
    2 -> ({ editing.value = SourceDraft(0L, SourceType.M3U, "", "", "", "", "", "", 0) })
    3 -> ({ viewModel.viewModelScope.launch { viewModel.refreshAll() } })
    4 -> ({ onOpenCategoryEditor() })
    5 -> ({ dialog.value = DialogKind.PIN })
    // Relocks hidden categories at once by writing false to the session's unlocked flag, with no
    // dialog shown.
    6 -> ({ viewModel.hiddenCategories.session._unlocked.value = false })
    7 -> ({ dialog.value = DialogKind.UNLOCK_CATEGORIES })
    8 -> ({ dialog.value = DialogKind.OPEN_SUBTITLES })
    9 -> ({ dialog.value = DialogKind.TRAKT })
    10 -> ({ onOpenDownloads() })
    11 -> ({
        // The memory cache is cleared at once on the calling thread. The disk cache is cleared on
        // Dispatchers.IO, and the confirmation message is set only after that clear finishes.
        val imageLoader = SingletonImageLoader.get(viewModel.context)
        imageLoader.memoryCache?.clear()
        viewModel.viewModelScope.launch {
            withContext(Dispatchers.IO) { imageLoader.diskCache?.clear() }
            viewModel._message.value = UiText.Res(R.string.settings_msg_image_cache_cleared, emptyList())
        }
    })
    12 -> ({ viewModel.viewModelScope.launch { viewModel.clearEpgData() } })
    // Turns on creation mode and drops any profile being edited, so the editor opens empty instead
    // of showing an existing profile.
    13 -> ({ creatingProfile.value = true; profileEditor.value = null })
    14 -> ({ dialog.value = DialogKind.BACKUP_EXPORT_PASSWORD })
    15 -> ({ importLauncher.launch(arrayOf("*/*")) })
    16 -> ({
        // The previous job is cancelled first, so a repeated tap replaces a running disconnect
        // instead of starting a second one.
        viewModel.traktJob?.cancel()
        viewModel.traktJob = viewModel.viewModelScope.launch { viewModel.disconnectTrakt() }
    })
    17 -> ({ viewModel.viewModelScope.launch { viewModel.clearFilmographyCache() } })
    18 -> ({ viewModel._profilePin.value = null })
    19 -> ({
        // The pending restore and its preview are cleared together, so no preview stays on screen
        // for a restore that has been dropped.
        viewModel.pendingRestore = null
        viewModel._restorePreview.value = null
    })
    20 -> ({
        val cameraAvailable = context.packageManager
            .hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
        // The checks run in order. With no camera, a message is reported. If permission is already
        // granted, the scan starts. Otherwise the permission prompt is launched.
        when {
            !cameraAvailable -> viewModel.reportQrMessage(R.string.settings_qr_no_camera)
            ContextCompat.checkSelfPermission(
                context, Manifest.permission.CAMERA,
            ) == PackageManager.PERMISSION_GRANTED -> launchScan()
            else -> cameraPermission.launch(Manifest.permission.CAMERA)
        }
    })
    21 -> ({ viewModel.localNetwork.openAppSettings() })
    else -> ({ viewModel.viewModelScope.launch { viewModel.clearRecommendationsCache() } })
}

/**
 * This is a bound method reference, so the returned function calls downloadAndInstall on this view
 * model instance.
 */
internal fun updateDownloadAction(viewModel: UpdateViewModel): () -> Unit = viewModel::downloadAndInstall

/**
 * Sends a pause command to C0reDownloadService. The false argument is the foreground flag, so the
 * service is not started in the foreground.
 */
internal fun pauseDownloadsAction(viewModel: DownloadsViewModel): () -> Unit = {
    DownloadService.sendPauseDownloads(
        viewModel.downloadManager.context, C0reDownloadService::class.java, false,
    )
}

internal fun resumeDownloadsAction(viewModel: DownloadsViewModel): () -> Unit = {
    DownloadService.sendResumeDownloads(
        viewModel.downloadManager.context, C0reDownloadService::class.java, false,
    )
}

/**
 * Setting the prompt state to null hides the profile switch prompt.
 */
internal fun dismissProfilePromptAction(controller: ProfileSwitchController): () -> Unit = {
    controller._prompt.value = null
}

/** Demande le PIN de la catégorie VOD sélectionnée, s'il y en a une. */
internal fun requestCategoryPinAction(viewModel: VodBrowserViewModel): () -> Unit = {
    val category = viewModel.uiState.value.selection as? VodSelection.InCategory
    if (category != null) {
        // Only a selection inside a category raises a PIN request. Any other selection, or none,
        // leaves the request unchanged.
        viewModel._pinRequest.value = VodPinRequest(category.categoryId, null)
    }
}

/**
 * Resets the parental session's unlocked flag, which locks the VOD categories again.
 */
internal fun lockVodCategoriesAction(viewModel: VodBrowserViewModel): () -> Unit = {
    viewModel.parentalSession._unlocked.value = false
}
