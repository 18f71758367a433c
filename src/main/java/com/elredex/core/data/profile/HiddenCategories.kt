package com.elredex.core.data.profile

import com.elredex.core.database.repository.LiveRepository
import com.elredex.core.datastore.ParentalSession
import com.elredex.core.datastore.UserPreferencesRepository
import com.elredex.core.model.ProfileFilter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * The category ids the active profile must not see.
 *
 * Combines the locked category ids from [LiveRepository], the active profile, a
 * preference flag and the [ParentalSession] unlock state, and resolves the hidden
 * set with [ProfileFilter.hiddenCategoryIds] in a single step, so any change to
 * one of the inputs recomputes the whole set in one emission.
 */
class HiddenCategories(
    liveRepository: LiveRepository,
    profileRepository: ProfileRepository,
    preferences: UserPreferencesRepository,
    val session: ParentalSession,
) {
    /** Hidden category ids for the active profile; duplicate emissions are dropped. */
    val ids: Flow<Set<Long>> =
        combine(
            liveRepository.lockedCategoryIds(),
            profileRepository.activeProfile,
            preferences.preferences.map { it.hideLockedCategories }.distinctUntilChanged(),
            session.unlocked,
        ) { locked, profile, prefs, unlocked ->
            ProfileFilter.INSTANCE.hiddenCategoryIds(locked, profile, prefs, unlocked)
        }.distinctUntilChanged()
}
