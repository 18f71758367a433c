/*
 * Request body for an OAuth refresh-token grant, serialized with snake_case keys such as
 * refresh_token and client_id.
 */
package com.elredex.core.network.trakt

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TraktRefreshRequest(
    @SerialName("refresh_token") val refreshToken: String,
    @SerialName("client_id") val clientId: String,
    @SerialName("client_secret") val clientSecret: String,
    @Required @SerialName("redirect_uri") val redirectUri: String = "urn:ietf:wg:oauth:2.0:oob",
    @Required @SerialName("grant_type") val grantType: String = "refresh_token",
)
