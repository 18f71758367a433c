/*
 * Pairs a VOD item, which may be null, with its list of episodes.
 */
package com.elredex.feature.vod

import com.elredex.core.model.Episode as VodEpisode
import com.elredex.core.model.VodItem

internal data class DetailContent(
    val item: VodItem?,
    val episodes: List<VodEpisode>,
)
