/*
 * Groups settings inputs as read-only properties: media source configs, sync status, user
 * preferences and playback profiles, all aliased from core model and data types.
 */
package com.elredex.feature.settings

import com.elredex.core.data.sync.SyncStatus
import com.elredex.core.datastore.UserPreferences
import com.elredex.core.model.Profile as PlaybackProfile
import com.elredex.core.model.SourceConfig as MediaSource

data class BaseState(
    val sources: List<MediaSource>,
    val status: SyncStatus,
    val preferences: UserPreferences,
    val profiles: List<PlaybackProfile>,
)
