package com.elredex.core.datastore

import androidx.datastore.core.DataStore
import com.elredex.core.model.PlayerSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Wraps the [DataStore] of [UserPreferences] and exposes its values as flows.
 * Derived flows only emit when their value changes.
 */
class UserPreferencesRepository(
    private val store: DataStore<UserPreferences>,
) {
    /** Full preferences snapshot — read once, react to changes. */
    val preferences: Flow<UserPreferences> = store.data

    /** Player settings. */
    val playerSettings: Flow<PlayerSettings> =
        store.data.map { it.player }.distinctUntilChanged()

    /** Active profile id. */
    val activeProfileId: Flow<Long?> =
        store.data.map { it.activeProfileId }.distinctUntilChanged()

    /** Active source id. */
    val activeSourceId: Flow<Long?> =
        store.data.map { it.activeSourceId }.distinctUntilChanged()

    /**
     * Push a new search query to the recent list. The query is trimmed;
     * queries shorter than 2 chars are ignored.
     */
    suspend fun addSearchQuery(query: String) {
        val q = query.trim()
        // Checked after trimming, so "  a " is dropped without touching the store.
        if (q.length < 2) return
        store.updateData { prefs -> prefs.addSearchQuery(q) }
    }

    suspend fun setActiveProfile(profileId: Long) {
        store.updateData { it.copy(activeProfileId = profileId) }
    }

    /**
     * Passing null clears the active source; setActiveProfile accepts no null.
     */
    suspend fun setActiveSourceId(sourceId: Long?) {
        store.updateData { it.copy(activeSourceId = sourceId ?: 0L) }
    }

    /**
     * Atomic mutation. The [transform] lambda receives the current value
     * and returns a new one, which DataStore then writes.
     */
    suspend fun update(transform: (UserPreferences) -> UserPreferences) {
        // The returned value replaces the whole preferences object.
        store.updateData(transform)
    }

    suspend fun updatePlayer(transform: (PlayerSettings) -> PlayerSettings) {
        // The player transform runs inside updateData on the value current at write time, so
        // changes to other fields made concurrently are kept.
        store.updateData { prefs ->
            prefs.copy(player = transform(prefs.player))
        }
    }
}
