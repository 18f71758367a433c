/*
 * Suspend lambda values turn database rows and flow values into UI models: channel rows become
 * channel programs, live TV pieces become one LiveTvUiState, and VOD selection and blocking are
 * resolved. Each lambda works only on its arguments and shares no state with the others, so they
 * can be called in any order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "OPT_IN_USAGE_ERROR")

package com.elredex.feature.vod

import com.elredex.core.database.entity.asModel
import com.elredex.core.database.dao.ChannelProgramRow
import com.elredex.core.model.ChannelProgram
import com.elredex.core.model.ContentKind
import com.elredex.core.model.Profile
import com.elredex.core.model.ProfileFilter
import com.elredex.feature.livetv.LiveTvUiState
import com.elredex.feature.livetv.LiveTvViewModel.NowPlaying
import com.elredex.feature.livetv.LiveTvViewModel.Quint

/** Rows of [sourceId] (every row when null) as channel programs, flagging channels whose id is in the favourites. */
internal val channelProgramsOf: suspend (List<ChannelProgramRow>, List<Long>, Long?) -> List<ChannelProgram> =
    { rows, favoriteIds, sourceId ->
        val favorites = favoriteIds.toSet()
        rows.filter { sourceId == null || it.channel.sourceId == sourceId }
            .map { row ->
                ChannelProgram(
                    row.channel.asModel().copy(isFavorite = favorites.contains(row.channel.id)),
                    row.program.asModel(),
                )
            }
    }

/**
 * Category, lock and PIN fields come from the quint, programs and clock time from what is playing,
 * and the channel list is passed through unchanged; 768 is 256 + 512.
 */
internal val liveTvUiStateOf: suspend (Quint, List<ChannelProgram>, NowPlaying) -> LiveTvUiState =
    { quint, channels, playing ->
        LiveTvUiState(
            quint.categories,
            quint.selected,
            quint.locked,
            quint.unlocked,
            channels,
            playing.programs,
            playing.nowMs,
            quint.pinSet,
            // Bits 256 and 512 clear isLoading and loadFailed.
            768,
        )
    }

/**
 * Order is kept: all of first, then second, then third, and an empty list adds nothing; the
 * elements are untyped, so callers cast them back.
 */
internal val concatenated: suspend (List<Any?>, List<Any?>, List<Any?>) -> List<Any?> =
    { first, second, third -> first + second + third }

/** The stored selection for [ContentKind], falling back to New when its category is no longer visible. */
internal val selectionFor: suspend (ContentKind, Map<ContentKind, VodSelection>, BrowserContent) -> VodSelection =
    { kind, selections, content ->
        when (val selection = selections[kind] ?: VodSelection.New.INSTANCE) {
            // A kind missing from the map also lands here as New; for example, a stored InCategory
            // with category 7 while the visible ids are 3 and 5 becomes New.
            VodSelection.New.INSTANCE -> selection
            is VodSelection.InCategory ->
                if (content.visible.any { it.id == selection.categoryId }) selection else VodSelection.New.INSTANCE
            else -> selection
        }
    }

/**
 * An item-less detail passes a null category id; the decision itself is left wholly to
 * ProfileFilter.isBlocked.
 */
internal val isBlockedFor: suspend (DetailContent, Set<Long>, Profile) -> Boolean =
    { content, hiddenIds, profile -> ProfileFilter.INSTANCE.isBlocked(content.item?.categoryId, hiddenIds, profile) }
