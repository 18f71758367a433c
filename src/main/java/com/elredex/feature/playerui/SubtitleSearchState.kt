package com.elredex.feature.playerui

import com.elredex.core.common.text.UiText

/**
 * Immutable value with generated equals; update fields through copy, never mutate.
 */
internal data class SubtitleSearchState(
    val isSearching: Boolean,
    val results: List<SubtitleFileOptionUi>,
    val downloadingFileId: Long?,
    val message: UiText?,
    val hasSearched: Boolean
)
