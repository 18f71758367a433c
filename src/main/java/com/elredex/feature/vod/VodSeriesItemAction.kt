package com.elredex.feature.vod

import com.elredex.core.model.Episode

// classId 0 passes the episode id, any other value the episode itself
class VodSeriesItemAction(
    val onPlayEpisode: (Any?) -> Any?,
    val episode: Episode,
    val classId: Byte
) : Function0<Unit> {
    /**
     * Whatever the callback returns is discarded, so it is called only for its effect.
     */
    override fun invoke() {
        when (this.classId) {
            0.toByte() -> this.onPlayEpisode.invoke(this.episode.id)
            else -> this.onPlayEpisode.invoke(this.episode)
        }
    }
}
