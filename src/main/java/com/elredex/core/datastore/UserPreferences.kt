/*
 * Holds the user's stored settings as one immutable, serializable value; callers change it through
 * copy, and addSearchQuery returns a new instance with the history list rebuilt.
 */
package com.elredex.core.datastore

import com.elredex.core.model.PlayerSettings
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so UserPreferences() gives the default settings and a decoded
 * payload that lacks a field takes its default. Example: adding "News" to ["news", "Sports"]
 * yields ["News", "Sports"].
 */
@Serializable
data class UserPreferences(
    val player: PlayerSettings = PlayerSettings(),
    val themeMode: ThemeMode = ThemeMode.SYSTEM,
    val dynamicColor: Boolean = false,
    val oledBlack: Boolean = false,
    val glassEffects: Boolean = true,
    val remindersEnabled: Boolean = true,
    val reminderLeadMinutes: Int = 5,
    val hideLockedCategories: Boolean = false,
    val epgDaysToKeep: Int = 7,
    val backgroundSync: SyncInterval = SyncInterval.H12,
    val syncWifiOnly: Boolean = false,
    val lastSearchQueries: List<String> = emptyList(),
    val expertMode: Boolean = false,
    val activeProfileId: Long = 1L,
    val activeSourceId: Long = 0L,
    val restoreInProgress: Boolean = false,
    val autoUpdateCheck: Boolean = true,
    val lastUpdateCheckMillis: Long = 0L,
    val defaultUserAgents: List<String> = emptyList()
) {
    /** [query] goes first, earlier case-insensitive duplicates are dropped, ten are kept. */
    fun addSearchQuery(query: String): UserPreferences = copy(
        lastSearchQueries = (listOf(query) + lastSearchQueries.filterNot { it.equals(query, ignoreCase = true) }).take(10),
    )
}
