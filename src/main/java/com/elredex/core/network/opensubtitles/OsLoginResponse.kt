/*
 * Login reply whose token stays null when the key is missing.
 */
package com.elredex.core.network.opensubtitles

import kotlinx.serialization.Serializable

@Serializable
internal data class OsLoginResponse(
    val token: String? = null,
)
