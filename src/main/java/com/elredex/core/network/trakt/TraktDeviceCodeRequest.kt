/*
 * Serializes the client id as the client_id JSON body of a device-code request.
 */
package com.elredex.core.network.trakt

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class TraktDeviceCodeRequest(
    @SerialName("client_id") val clientId: String,
) {
    override fun toString(): String = "TraktDeviceCodeRequest(clientId=$clientId)"
}
