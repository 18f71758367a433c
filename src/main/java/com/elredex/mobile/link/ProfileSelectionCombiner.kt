/*
 * Pairs the profile fixed at construction with each channel list and set of favourite ids, as one
 * triple.
 */
package com.elredex.mobile.link

import com.elredex.core.model.Channel
import com.elredex.core.model.Profile

private class ProfileSelectionCombiner(
    private val profile: Profile,
) {

    fun combine(channels: List<Channel>, favorites: Set<Long>): Triple<Profile, List<Channel>, Set<Long>> = Triple(
        profile,
        channels,
        favorites
    )
}
