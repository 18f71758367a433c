/*
 * Maps the repository's active-profile flow down to its id.
 */
package com.elredex.core.data.profile

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The id of the active profile.
 */
class ProfileRepositoryActiveIdSource(
    profileRepository: ProfileRepository,
) {
    val activeProfileId: Flow<Long> = profileRepository.activeProfile.map { it.id }
}
