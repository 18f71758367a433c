/*
 * Holds reader state: two shared splitters keyed on ':' and '*', a list of dataReferences,
 * tailLength and a readerState byte.
 */
package androidx.media3.extractor.mp4;

import com.google.android.gms.cast.zzt;

import java.util.ArrayList;

public final class SefReader {
    public static final zzt ASTERISK_SPLITTER;
    public static final zzt COLON_SPLITTER = zzt.on(':');
    public int tailLength;
    public final ArrayList dataReferences;
    public byte readerState;

    static {
        ASTERISK_SPLITTER = zzt.on('*');
    }

    /**
     * Starts with an empty list and state 0, and tailLength keeps Java's default of 0.
     */
    public SefReader() {
        this.dataReferences = new ArrayList();
        this.readerState = (byte) 0;
    }
}
