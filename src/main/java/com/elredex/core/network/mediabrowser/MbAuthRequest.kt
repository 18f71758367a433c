package com.elredex.core.network.mediabrowser

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Credenziali di autenticazione, serializzate nei campi `Username` e `Pw`.
 */
@Serializable
internal data class MbAuthRequest(
    @SerialName("Username") val username: String,
    @SerialName("Pw") val password: String,
)
