/*
 * Enumerates three playback actions in order: rewind, toggle play/pause and forward.
 */
package com.elredex.mobile;

public enum PipAction {
    REWIND,
    PLAY_PAUSE,
    FORWARD
}
