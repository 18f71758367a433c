/*
 * Serializable category record, tied to a source by sourceId, with remote id, kind and display
 * flags.
 */
package com.elredex.core.model

import kotlinx.serialization.Serializable

@Serializable
data class Category(
    val id: Long,
    val sourceId: Long,
    val remoteId: String,
    val name: String,
    val customName: String? = null,
    val kind: ContentKind,
    val sortOrder: Int = 0,
    val isHidden: Boolean = false,
    val isLocked: Boolean = false,
) {
    /**
     * Uses name when customName is null, empty or whitespace, so "  " gives name.
     */
    val displayName: String get() = customName?.takeIf { it.isNotBlank() } ?: name
}
