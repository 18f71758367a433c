package com.elredex.feature.playerui.input;

import com.elredex.stubs.outline.OperationKt$$ExternalSyntheticLambda0;

public final class PlayerKeyAction$SeekBy {
    /**
     * Offset in milliseconds. Equality and hash use only this value, so two SeekBy objects with
     * the same delta are interchangeable as map keys.
     */
    public final long deltaMs;

    public PlayerKeyAction$SeekBy(long deltaMs) {
        this.deltaMs = deltaMs;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlayerKeyAction$SeekBy)) {
            return false;
        }
        PlayerKeyAction$SeekBy o = (PlayerKeyAction$SeekBy) other;
        return this.deltaMs == o.deltaMs;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Long.hashCode(this.deltaMs);
    }

    @Override // java.lang.Object
    public final String toString() {
        return OperationKt$$ExternalSyntheticLambda0.m(this.deltaMs, "SeekBy(deltaMs=", ")");
    }
}
