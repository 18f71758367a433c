package com.elredex.core.network.mediabrowser

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Subset of a Media Browser user. Both fields default to null so a missing field still parses.
 */
@Serializable
data class MbUser(
    @SerialName("Id") val id: String? = null,
    @SerialName("Name") val name: String? = null,
)
