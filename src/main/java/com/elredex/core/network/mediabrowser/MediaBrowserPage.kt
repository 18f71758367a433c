package com.elredex.core.network.mediabrowser

import com.elredex.core.model.VodItem

/**
 * One page of item results in core domain shapes.
 *
 * @property items the records on this page.
 * @property totalRecordCount full match count, so callers can compute completion.
 * @property startIndex the offset this page starts at.
 */
data class MediaBrowserPage(
    val items: List<VodItem>,
    val totalRecordCount: Int,
    val startIndex: Int,
)
