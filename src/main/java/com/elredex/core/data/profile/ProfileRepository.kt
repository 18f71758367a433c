package com.elredex.core.data.profile

import com.elredex.core.database.dao.FavoriteDao
import com.elredex.core.database.dao.ProfileDao
import com.elredex.core.database.entity.ProfileEntity
import com.elredex.core.database.entity.asModel
import com.elredex.core.datastore.ParentalControl
import com.elredex.core.datastore.`PinCheck$LockedOut`
import com.elredex.core.datastore.`PinCheck$NoPinSet`
import com.elredex.core.datastore.`PinCheck$Success`
import com.elredex.core.datastore.`PinCheck$Wrong`
import com.elredex.core.datastore.UserPreferencesRepository
import com.elredex.core.model.Profile
import com.elredex.core.model.ProfileFilter
import com.elredex.core.model.WidgetUpdater
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Profile management: create/rename/delete/kid-flag with name validation, and switching the
 * active profile, with a PIN gate when leaving a Kids profile.
 */
class ProfileRepository(
    private val dao: ProfileDao,
    private val favoriteDao: FavoriteDao,
    private val preferences: UserPreferencesRepository,
    private val parentalControl: ParentalControl,
    private val widgetUpdater: WidgetUpdater,
) {

    val profiles: Flow<List<Profile>> =
        dao.observeAll().map { list -> list.map { it.asModel() } }

    val activeProfile: Flow<Profile> =
        combine(profiles, preferences.activeProfileId) { all, activeId ->
            all.firstOrNull { it.id == activeId }
        }.filterNotNull().distinctUntilChanged()

    suspend fun create(name: String, isKids: Boolean): ProfileResult {
        val all = dao.getAll().map { it.asModel() }
        ProfileNames.validate(name, all, null)?.let { return it }
        // Names are stored trimmed and cut to 32 characters.
        dao.insert(ProfileEntity(0L, name.trim().take(32), isKids))
        return `ProfileResult$Done`.INSTANCE
    }

    suspend fun update(id: Long, name: String, isKids: Boolean, pin: String?): ProfileResult {
        val all = dao.getAll().map { it.asModel() }
        val existing = all.firstOrNull { it.id == id } ?: return `ProfileResult$NotFound`.INSTANCE
        ProfileNames.validate(name, all, id)?.let { return it }

        // Clearing the Kids flag of the active profile requires the PIN.
        if (existing.isKids && !isKids && isActive(id)) {
            // Renaming or keeping the flag never needs the PIN, and neither does clearing it on an
            // inactive profile.
            leaveKidsCheck(pin)?.let { return it }
        }
        dao.update(id, name.trim().take(32), isKids)
        widgetUpdater.favoritesChanged()
        return `ProfileResult$Done`.INSTANCE
    }

    suspend fun delete(id: Long, pin: String?): ProfileResult {
        // Profile 1 is the default profile and cannot be deleted.
        if (id == 1L) return `ProfileResult$CannotDeleteDefault`.INSTANCE
        val target = dao.getById(id)?.asModel() ?: return `ProfileResult$NotFound`.INSTANCE

        // Read before any rows go, since activeProfile can no longer match this id once the
        // profile row is deleted.
        val deletingActive = isActive(id)
        if (deletingActive && target.isKids) {
            leaveKidsCheck(pin)?.let { return it }
        }
        // Cascade: the profile's progress, its favorites and finally the profile row.
        dao.deleteProgress(id)
        favoriteDao.deleteForProfile(id)
        dao.delete(id)
        // Falls back to profile 1, which the guard above keeps from ever being deleted.
        if (deletingActive) preferences.setActiveProfile(1L)
        widgetUpdater.favoritesChanged()
        return `ProfileResult$Done`.INSTANCE
    }

    /**
     * Switches the active profile. When [ProfileFilter.switchRequiresPin] says so, the PIN is
     * checked first.
     */
    suspend fun switchTo(id: Long, pin: String?): ProfileResult {
        val target = dao.getById(id)?.asModel() ?: return `ProfileResult$NotFound`.INSTANCE
        // Read before setActiveProfile, so the check compares the profile being left with the
        // target.
        val current = activeProfile.first()

        if (ProfileFilter.INSTANCE.switchRequiresPin(current, target)) {
            leaveKidsCheck(pin)?.let { return it }
        }
        preferences.setActiveProfile(id)
        widgetUpdater.favoritesChanged()
        return `ProfileResult$Done`.INSTANCE
    }

    private suspend fun isActive(id: Long): Boolean = activeProfile.first().id == id

    /**
     * If a PIN is set, returns the gate result unless the PIN verifies. Returns null when leaving
     * Kids may proceed (no PIN set, or the PIN verified).
     */
    private suspend fun leaveKidsCheck(pin: String?): ProfileResult? {
        if (!parentalControl.isPinSet.first()) return null
        // A missing PIN asks for one without calling verify, so no attempt is spent.
        if (pin == null) return `ProfileResult$PinRequired`.INSTANCE
        return when (val check = parentalControl.verify(pin)) {
            // NoPinSet is treated as a pass, matching the isPinSet check above, for when the PIN
            // is cleared between the two reads.
            `PinCheck$Success`.INSTANCE, `PinCheck$NoPinSet`.INSTANCE -> null
            is `PinCheck$Wrong` -> `ProfileResult$WrongPin`(check.remainingAttempts)
            is `PinCheck$LockedOut` -> `ProfileResult$LockedOut`(check.untilMs)
            else -> null // PinCheck has no other results
        }
    }
}
