/*
 * Serializable subtitle record; the id and attributes default to null when absent.
 */
package com.elredex.core.network.opensubtitles

import kotlinx.serialization.Serializable

@Serializable
data class OsSubtitle(
    val id: String? = null,
    val attributes: OsAttributes? = null,
)
