/*
 * Declares factories that check whether a Format is supported, create a parser for it and report
 * its cue replacement behavior.
 */
package androidx.media3.extractor.text;

import androidx.media3.common.Format;
import androidx.work.SystemClock;

public interface SubtitleParser$Factory {
    /**
     * Shared constant instance built with byte argument 4.
     */
    public static final SystemClock UNSUPPORTED = new SystemClock((byte) 4);

    SubtitleParser create(Format format);

    int getCueReplacementBehavior(Format format);

    boolean supportsFormat(Format format);
}
