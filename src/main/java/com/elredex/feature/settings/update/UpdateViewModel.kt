/*
 * A thin Hilt view model that exposes the updater's status and the auto-check preference as
 * StateFlows and passes each user action to `AppUpdater`.
 */
package com.elredex.feature.settings.update

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elredex.core.datastore.UserPreferencesRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Backs the settings-screen update section and the app-level update dialog.
 */
@HiltViewModel
class UpdateViewModel @Inject constructor(
    val updater: AppUpdater,
    preferences: UserPreferencesRepository,
) : ViewModel() {

    /**
     * This is the updater's own flow, so the dialog and the settings section observe a single
     * shared status.
     */
    val status: StateFlow<UpdateStatus> = updater.status

    /**
     * Reads `true` until preferences first emit. `WhileSubscribed(5_000)` keeps the upstream alive
     * for five seconds after the last collector leaves, so a short configuration change does not
     * restart it.
     */
    val autoCheck: StateFlow<Boolean> = preferences.preferences
        .map { it.autoUpdateCheck }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), true)

    fun setAutoCheck(enabled: Boolean) {
        updater.setAutoCheck(enabled)
    }

    fun checkForUpdates() {
        // A manual check passes `true`, while the dialog's automatic check passes `false`.
        updater.check(true)
    }

    fun downloadAndInstall() {
        updater.downloadAndInstall()
    }
}
