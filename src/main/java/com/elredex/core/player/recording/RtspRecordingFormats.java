package com.elredex.core.player.recording;

import java.util.Set;

import kotlin.collections.ArraysKt;

/**
 * Audio-/Video-MIME-Typen, die wir verlustfrei in MP4 aufnehmen können.
 */
public abstract class RtspRecordingFormats {
    /**
     * Exact strings matched against sampleMimeType; a codec not listed here is reported
     * unsupported by supportsFormat.
     */
    public static final Set video = ArraysKt.toSet(new String[] { "video/avc", "video/hevc", "video/av01" });
    public static final Set audio = ArraysKt.toSet(new String[] { "audio/mp4a-latm", "audio/ac3", "audio/eac3", "audio/opus" });
}
