package com.elredex.core.player.recording;

/**
 * Die Art, auf die eine Aufnahme mitgeschnitten wird.
 */
public enum RecorderKind {
    /**
     * Declaration order fixes ordinal() and the natural order of these constants.
     */
    HLS,
    DASH,
    RTSP,
    RAW_COPY;
}
