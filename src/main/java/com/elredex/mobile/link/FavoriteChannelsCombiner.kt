/*
 * Packs the favourite channels, the locked category ids and the profile id into one triple, so
 * that equal triples mean nothing relevant changed.
 */
package com.elredex.mobile.link

import com.elredex.core.model.Channel
import com.elredex.core.model.Profile
import kotlin.Pair
import kotlin.Triple

internal class FavoriteChannelsCombiner {

    /**
     * Channels are reduced to id and name, so a change to any other channel field gives an equal
     * triple.
     */
    fun combine(
        channels: List<Channel>,
        lockedCategoryIds: Set<Long>,
        profile: Profile,
    ): Triple<List<Pair<Long, String>>, Set<Long>, Long> = Triple(
        channels.map { it.id to it.name },
        lockedCategoryIds,
        profile.id,
    )
}
