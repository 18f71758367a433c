/*
 * Three constants, TRACKS, AUDIO_DELAY and PLAYBACK, in that ordinal order.
 */
package com.elredex.feature.playerui;

public enum PlayerSheet {
    TRACKS,
    AUDIO_DELAY,
    PLAYBACK
}
