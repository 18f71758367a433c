/*
 * Holds the OAuth token payload under snake_case JSON keys, with every field nullable so
 * incomplete responses still decode.
 */
package com.elredex.core.network.trakt

import com.elredex.core.network.json.FlexibleLongSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Unlike TraktToken, whose tokens are non-null and whose expiry is a single expiresAtMs, any field
 * here may be missing.
 */
@Serializable
internal data class TraktTokenDto(
    @SerialName("access_token") val accessToken: String? = null,
    @SerialName("refresh_token") val refreshToken: String? = null,
    @SerialName("expires_in") @Serializable(with = FlexibleLongSerializer::class) val expiresIn: Long? = null,
    @SerialName("created_at") @Serializable(with = FlexibleLongSerializer::class) val createdAt: Long? = null,
    @SerialName("scope") val scope: String? = null,
)
