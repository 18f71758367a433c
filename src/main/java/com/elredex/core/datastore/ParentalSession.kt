/*
 * Keeps an unlocked flag that starts false and becomes true when ParentalControl.verify accepts
 * the PIN, and exposes it read-only as unlocked; nothing here sets it back to false.
 */
package com.elredex.core.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Parental-control session: stays locked until a successful [unlock]. */
class ParentalSession(private val parentalControl: ParentalControl) {
    internal val _unlocked = MutableStateFlow(false)
    val unlocked: StateFlow<Boolean> = _unlocked.asStateFlow()

    val isPinSet: Flow<Boolean> = parentalControl.isPinSet

    suspend fun unlock(pin: String): PinCheck {
        val result = parentalControl.verify(pin)
        // The NoPinSet result also unlocks, so calling unlock when no PIN is configured opens the
        // session.
        if (result == `PinCheck$Success`.INSTANCE || result == `PinCheck$NoPinSet`.INSTANCE) {
            _unlocked.value = true
        }
        return result
    }
}
