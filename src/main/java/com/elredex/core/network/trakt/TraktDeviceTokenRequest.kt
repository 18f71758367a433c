/*
 * Request body pairing a device code with client credentials; the credentials serialize under the
 * snake_case keys client_id and client_secret.
 */
package com.elredex.core.network.trakt

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TraktDeviceTokenRequest(
    val code: String,
    @SerialName("client_id") val clientId: String,
    @SerialName("client_secret") val clientSecret: String,
)
