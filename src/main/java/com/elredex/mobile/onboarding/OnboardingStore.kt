/*
 * Exposes a one-time boolean flag kept in a Preferences DataStore as a flow, and lets callers set
 * it to true. Reads give false when the key is absent or reading fails.
 */
package com.elredex.mobile.onboarding

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * preferencesDataStore allows only one active DataStore per file, so this delegate gives each
 * process a single instance per file name.
 */
private val Context.onboardingDataStore: DataStore<Preferences> by preferencesDataStore(name = "c0re_onboarding")

/**
 * Persists a single one-time "have you seen the empty-state onboarding?" flag.
 */
class OnboardingStore(private val context: Context) {

    // Any read error is swapped for empty preferences, so the flag reads false. Collectors are
    // only notified when the value changes.
    val seen: Flow<Boolean> = context.onboardingDataStore.data
        .catch { emit(emptyPreferences()) }
        .map { it[KEY_SEEN] ?: false }
        .distinctUntilChanged()

    suspend fun markSeen() {
        // updateData applies the change atomically, and calling it again leaves the flag true.
        context.onboardingDataStore.updateData { prefs ->
            prefs.toMutablePreferences().apply { set(KEY_SEEN, true) }
        }
    }

    companion object {
        val KEY_SEEN = booleanPreferencesKey("onboarding_seen")
    }
}
