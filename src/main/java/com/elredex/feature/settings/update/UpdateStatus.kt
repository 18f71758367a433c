/*
 * Lists the app-update states as a sealed hierarchy, so `when` checks over them are exhaustive;
 * the three object states carry no data, and the rest carry an AvailableRelease.
 */
package com.elredex.feature.settings.update

import com.elredex.core.network.update.AvailableRelease

sealed interface UpdateStatus {
    data object Idle : UpdateStatus
    data object Checking : UpdateStatus
    data object UpToDate : UpdateStatus
    data class Available(val release: AvailableRelease) : UpdateStatus
    data class Downloading(val release: AvailableRelease, val progress: Float) : UpdateStatus
    data class ReadyToInstall(val release: AvailableRelease) : UpdateStatus
    data class NeedsInstallPermission(val release: AvailableRelease) : UpdateStatus
    data class Installing(val release: AvailableRelease) : UpdateStatus
    /**
     * The release is nullable, so an error can be reported with or without a known release.
     */
    data class Error(val message: String, val release: AvailableRelease?) : UpdateStatus
}
