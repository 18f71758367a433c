package com.elredex.core.model

import kotlinx.serialization.Serializable

/** A local profile. */
@Serializable
data class Profile(
    val id: Long,
    val name: String,
    val isKids: Boolean = false,
) {
    /**
     * True only when id equals DEFAULT_ID; a profile named DEFAULT_NAME with another id is not
     * default.
     */
    val isDefault: Boolean get() = id == DEFAULT_ID

    companion object {
        /** The default profile's id. */
        const val DEFAULT_ID = 1L

        /** Name of the default profile. */
        const val DEFAULT_NAME = "Default"

        /** Longest profile name length, in characters. */
        const val MAX_NAME_LENGTH = 32
    }
}
