package com.elredex.core.cast

import androidx.media3.common.C
import androidx.media3.common.MimeTypes
import androidx.media3.cast.SessionAvailabilityListener
import com.elredex.core.player.cast.CastError
import com.elredex.core.player.engine.ElreDexManager
import com.elredex.core.player.engine.PlaybackRequest
import com.elredex.core.player.engine.StreamMimeResolver

/**
 * Moves playback between this device and the cast receiver when a cast session starts or ends.
 * The receiver gets the current stream through [CastManager.relay], which adds the stream's
 * headers; the local player pauses while the receiver plays.
 */
class CastSessionListener(private val manager: CastManager) : SessionAvailabilityListener {

    override fun onCastSessionAvailable() {
        val castPlayer = manager.castPlayer ?: return
        val request = manager.playerManager.state.value.request ?: return
        val mime = castMimeFor(request)
        if (mime !is `CastMimeResult$Supported`) {
            manager._lastError.value = CastError.UNSUPPORTED_FORMAT
            manager.endCastSession()
            return
        }
        val relayed = manager.relay.register(request.url, request.userAgent, request.referrer)
        if (relayed == null) {
            manager._lastError.value = CastError.RELAY_UNAVAILABLE
            manager.endCastSession()
            return
        }
        val local = manager.playerManager.player
        // Live streams join the receiver at the live edge; others continue where they are.
        val position = if (request.isLive) C.TIME_UNSET else local?.currentPosition ?: 0L
        try {
            val item = ElreDexManager.buildMediaItem(request.copy(url = relayed, offlineUri = null, mimeType = mime.mimeType))
            castPlayer.setMediaItem(item, position)
            castPlayer.prepare()
            castPlayer.play()
        } catch (e: RuntimeException) {
            manager._lastError.value = CastError.TRANSFER_FAILED
            return
        }
        local?.playWhenReady = false
        manager.transferred = true
        manager._casting.value = true
        manager.playerManager.setCasting(true)
    }

    override fun onCastSessionUnavailable() {
        val castPlayer = manager.castPlayer
        val position = castPlayer?.currentPosition ?: 0L
        manager._casting.value = false
        manager.playerManager.setCasting(false)
        manager.relay.stop()
        // Playback returns to this device only when it was handed to the receiver.
        if (manager.transferred) {
            manager.transferred = false
            val local = manager.playerManager.player ?: return
            if (manager.playerManager.state.value.isLive) local.seekToDefaultPosition() else local.seekTo(position)
            local.playWhenReady = true
        }
    }

    companion object {
        /** Types a cast receiver plays: HLS, DASH and progressive MP4 or WebM. */
        private val CAST_TYPES = setOf(MimeTypes.APPLICATION_M3U8, MimeTypes.APPLICATION_MPD, MimeTypes.VIDEO_MP4, MimeTypes.VIDEO_WEBM)

        /** The stream's MIME type if a receiver plays it, else [CastMimeResult$Unsupported]. */
        @JvmStatic
        fun castMimeFor(request: PlaybackRequest): Any {
            val mime = StreamMimeResolver.resolve(request.url, request.mimeType, request.isLive) ?: request.mimeType
            return if (mime in CAST_TYPES) `CastMimeResult$Supported`(mime!!) else `CastMimeResult$Unsupported`.INSTANCE
        }
    }
}
