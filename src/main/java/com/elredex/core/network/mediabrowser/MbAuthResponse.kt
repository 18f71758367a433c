package com.elredex.core.network.mediabrowser

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Risposta auth: token in `AccessToken`, profilo utente, Id server. */
@Serializable
internal data class MbAuthResponse(
    @SerialName("AccessToken") val accessToken: String? = null,
    @SerialName("User") val user: MbUser? = null,
    @SerialName("ServerId") val serverId: String? = null,
)
