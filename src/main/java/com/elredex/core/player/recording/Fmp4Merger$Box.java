package com.elredex.core.player.recording;

/**
 * Ein MP4-Box-Header: Typ, Position, Header-Größe und Ende.
 */
public final class Fmp4Merger$Box {

    public final String type;
    public final byte headerSize;
    public final int end;

    public final int start;

    public Fmp4Merger$Box(int start, int headerSize, int end, String type) {
        this.type = type;
        this.start = start;
        // Kept as a byte. The payload begins headerSize bytes after start, e.g. start 100 with an
        // 8-byte header gives payload at 108.
        this.headerSize = (byte)headerSize;
        this.end = end;
    }

    public final int getPayloadStart() {
        return this.start + (int)this.headerSize;
    }
}
