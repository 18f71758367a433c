/*
 * Immutable snapshot of a subtitle search: progress flag, found results, the file id downloading,
 * a message, and whether a search ran.
 */
package com.elredex.feature.playerui

import com.elredex.core.common.text.UiText
import com.elredex.core.network.opensubtitles.SubtitleResult as SubtitleFileOptionUi

data class SubtitleSearchState(
    val isSearching: Boolean,
    val results: List<SubtitleFileOptionUi>,
    val downloadingFileId: Long?,
    val message: UiText?,
    val hasSearched: Boolean
)
