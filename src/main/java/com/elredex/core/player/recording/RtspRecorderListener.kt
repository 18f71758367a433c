package com.elredex.core.player.recording

import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks

/**
 * Flags/Fehler aus dem Player-Thread; alles minimal und thread-sicher.
 */
class RtspRecorderListener(private val session: RtspRecorderSession) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_ENDED) session.ended.set(true)
    }

    override fun onPlayerError(error: PlaybackException) {
        // The first failure wins: a codec error already stored is not overwritten by this one.
        session.failure.compareAndSet(null, error)
    }

    /**
     * Zählt die selektierten Video-/Audio-Tracks. Selektiert keiner → Fehler statt stummer
     * Aufnahme. Der Auto-Start im Writer wartet auf alle gezählten Tracks, darum hier nur ZÄHLEN.
     */
    override fun onTracksChanged(tracks: Tracks) {
        if (tracks.groups.isEmpty()) return // leere Notifications ignorieren
        // Counts only selected video and audio groups: one of each gives 2, and text tracks are
        // ignored.
        val selected = tracks.groups.count { group ->
            group.isSelected && (group.type == C.TRACK_TYPE_VIDEO || group.type == C.TRACK_TYPE_AUDIO)
        }
        if (selected == 0) {
            session.failure.compareAndSet(null, UnsupportedRecordingException("Codec dieses RTSP-Streams ist nicht aufnehmbar (unterstützt: H.264/H.265/AV1, AAC/AC-3/E-AC-3/Opus)"))
        } else {
            val writer = session.writer
            // Setting the count and the start check under the writer lock keeps other threads
            // locking the writer from acting between them.
            synchronized(writer) {
                writer.expectedTracks = selected
                writer.startIfComplete()
            }
        }
    }

}
