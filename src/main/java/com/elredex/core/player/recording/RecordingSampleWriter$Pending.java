package com.elredex.core.player.recording;

import java.nio.ByteBuffer;

/**
 * Ein bereits gelesenes, aber noch nicht geschriebenes Sample (vor dem Start gepuffert).
 */
public final class RecordingSampleWriter$Pending {

    public final boolean keyFrame;
    /**
     * The copy made in write: position 0 and limit at the sample size, independent of the
     * renderer's buffer.
     */
    public final ByteBuffer data;
    public final int source;
    public final long timeUs;

    public RecordingSampleWriter$Pending(int source, ByteBuffer data, long timeUs, boolean keyFrame) {
        this.source = source;
        this.data = data;
        this.timeUs = timeUs;
        this.keyFrame = keyFrame;
    }
}
