/*
 * Exposes the repository's profile list and active profile as shared state, and runs each switch
 * in the owned scope, turning its result into prompt state for the UI.
 */
package com.elredex.core.data.profile

import com.elredex.core.model.Profile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The profile-switch orchestrator.
 *
 * Owns the profile roster, the active profile, and the PIN-prompt state.
 * [profiles]/[active] are StateFlows shared while subscribed. A switch that needs
 * a PIN surfaces as a [prompt] value, never an exception.
 */
class ProfileSwitchController(
    private val repository: ProfileRepository,
    private val scope: CoroutineScope,
) {
    /**
     * Starts as an empty list and keeps the upstream collected for five seconds after the last
     * subscriber leaves, so a brief resubscription does not restart it.
     */
    val profiles: StateFlow<List<Profile>> =
        repository.profiles.stateIn(scope, SharingStarted.WhileSubscribed(5_000), emptyList())
    /**
     * Also null before the repository's first emission arrives, not only when no profile is
     * active.
     */
    val active: StateFlow<Profile?> =
        repository.activeProfile.stateIn(scope, SharingStarted.WhileSubscribed(5_000), null)

    internal val _prompt = MutableStateFlow<ProfilePinPrompt?>(null)
    val prompt: StateFlow<ProfilePinPrompt?> = _prompt.asStateFlow()

    /**
     * Attempt a switch to [targetId] with [pin]. A PIN-required, wrong-PIN or
     * locked-out result raises a prompt for the target; any other result clears it.
     */
    fun switchTo(pin: String?, targetId: Long) {
        // The call returns at once, and the outcome is only visible later through prompt, once the
        // repository call completes.
        scope.launch {
            val result = repository.switchTo(targetId, pin)
            _prompt.value = when (result) {
                `ProfileResult$PinRequired`.INSTANCE, is `ProfileResult$WrongPin`, is `ProfileResult$LockedOut` ->
                    ProfilePinPrompt(targetId, result)
                else -> null
            }
        }
    }
}
