package com.elredex.core.player.service

import androidx.media3.session.MediaSession

/**
 * Callback of the playback session built by [C0rePlaybackService]. Controllers (the PiP actions,
 * the system media controls) get the session's default commands on the manager's player.
 */
class C0reMediaSessionCallback(val service: C0rePlaybackService) : MediaSession.Callback
