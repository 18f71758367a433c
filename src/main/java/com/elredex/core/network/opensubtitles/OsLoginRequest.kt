/*
 * Login credentials; neither field has a default, so both must be supplied.
 */
package com.elredex.core.network.opensubtitles

import kotlinx.serialization.Serializable

@Serializable
internal data class OsLoginRequest(
    val username: String,
    val password: String,
)
