package com.elredex.core.player.recording;

import java.io.BufferedOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Schreib-Fortschritt: wird pro geschriebenem Chunk mit der kumulierten Byte-Zahl gerufen.
 */
public final class CountingOutputStream extends FilterOutputStream {

    public final Function1<Long, Unit> onBytes;
    /**
     * Running byte count since construction; onBytes receives this cumulative value, not the size
     * of the last chunk.
     */
    public long total;

    public CountingOutputStream(BufferedOutputStream target, Function1<Long, Unit> onBytes) {
        super(target);
        target.getClass();
        onBytes.getClass();
        this.onBytes = onBytes;
    }

    // Schließt den darunterliegenden Stream nicht, sondern leert ihn nur.
    public final void close() throws IOException {
        out.flush();
    }

    @Override
    public final void write(byte[] b, int off, int len) throws IOException {
        b.getClass();
        out.write(b, off, len);
        // Adds len, not b.length, so a write from part of a larger array counts only the forwarded
        // bytes.
        total += (long)len;
        onBytes.invoke(total);
    }

    @Override
    public final void write(int b) throws IOException {
        out.write(b);
        total += (long) 1;
        onBytes.invoke(total);
    }
}
