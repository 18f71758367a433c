/*
 * Holds the raw Trakt device-code response. Every field is nullable with a null default, so absent
 * keys decode to null, and both durations are read through FlexibleLongSerializer.
 */
package com.elredex.core.network.trakt

import com.elredex.core.network.json.FlexibleLongSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class TraktDeviceCodeDto(
    @SerialName("device_code") val deviceCode: String? = null,
    @SerialName("user_code") val userCode: String? = null,
    @SerialName("verification_url") val verificationUrl: String? = null,
    @SerialName("expires_in")
    @Serializable(with = FlexibleLongSerializer::class)
    val expiresIn: Long? = null,
    @Serializable(with = FlexibleLongSerializer::class)
    val interval: Long? = null,
)
