/*
 * Turns one argument into metadata for lazy lists and grids or into a semantics change: a fixed
 * content-type string, an item key built from a model's id or number, a full-row GridItemSpan, or
 * a heading mark on a semantics receiver, while a few branches only return Unit. p1 must have the
 * type that the chosen branch casts to, or a ClassCastException is thrown.
 */
package com.elredex.mobile

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import com.elredex.core.model.ProgressType
import com.elredex.feature.vod.SeasonGroup
import com.elredex.mobile.link.RecentItem

/**
 * Item keys, content types, spans and semantics blocks of the Compose screens, selected by [arity].
 */
class MainActivityLambda3(private val arity: Byte) : Function1<Any?, Any?> {
    /**
     * Values outside 0..28 fall to the last case, which halves an Int with truncation, so 7 gives
     * 3.
     */
    override fun invoke(p1: Any?): Any? = when (arity.toInt()) {
        20 -> "episode"
        19 -> "episode-${(p1 as com.elredex.core.model.Episode).id}"
        17 -> "skeleton"
        // maxLineSpan makes the cell cover every column of its row.
        16 -> GridItemSpan((p1 as LazyGridItemSpanScope).maxLineSpan)
        15 -> GridItemSpan((p1 as LazyGridItemSpanScope).maxLineSpan)
        14 -> "vod-poster"
        13 -> (p1 as com.elredex.core.model.VodItem).id
        12 -> "VodBrowserScreen-categories"
        11 -> (p1 as com.elredex.core.model.Category).id
        10 -> (p1 as com.elredex.core.model.Episode).id
        9 -> (p1 as com.elredex.core.model.Episode).episode
        8 -> (p1 as com.elredex.core.model.OfflineDownload).id
        7 -> "DownloadsScreen-recordings"
        6 -> "rec-${(p1 as com.elredex.core.player.recording.Recording).id}"
        5 -> Unit
        4 -> Unit
        3 -> "DownloadsScreen-downloads"
        2 -> { (p1 as SemanticsPropertyReceiver).heading(); Unit }
        1 -> "SettingsOverview-OVERVIEW_GROUPS"
        0 -> Unit
        24 -> "VodDetailScreen-seasons"
        23 -> (p1 as SeasonGroup).season
        22 -> { (p1 as SemanticsPropertyReceiver).heading(); Unit }
        21 -> Unit
        26 -> "episode-skeleton"
        // p1 is a skeleton index, so 2 gives episode-skeleton-2.
        25 -> "episode-skeleton-${p1 as Int}"
        28 -> (p1 as RecentItem).itemId
        // Gives a Boolean, not a key: true only for a LIVE item whose itemId is above zero, and
        // the earlier cast lets p1 be read as a RecentItem here.
        27 -> (p1 as RecentItem).type == ProgressType.LIVE && p1.itemId > 0
        18 -> Unit
        else -> (p1 as Int) / 2
    }
}
