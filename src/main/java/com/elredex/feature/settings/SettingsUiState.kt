package com.elredex.feature.settings

import com.elredex.core.data.sync.SyncStatus
import com.elredex.core.datastore.UserPreferences
import com.elredex.core.model.Profile as UserProfile
import com.elredex.core.model.SourceConfig as Source

/** State rendered by the settings screen. */
data class SettingsUiState(
    val sources: List<Source> = emptyList(),
    val syncStatus: SyncStatus = SyncStatus.Idle,
    val preferences: UserPreferences = UserPreferences(),
    val isPinSet: Boolean = false,
    val openSubtitlesConfigured: Boolean = false,
    val traktConfigured: Boolean = false,
    val traktConnected: Boolean = false,
    val profiles: List<UserProfile> = emptyList(),
    val activeProfileId: Long = 1L,
    val backupBusy: Boolean = false,
    val localNetworkGranted: Boolean? = null,
    val categoriesUnlocked: Boolean = false,
)
