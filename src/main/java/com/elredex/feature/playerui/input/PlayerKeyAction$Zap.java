package com.elredex.feature.playerui.input;

import com.elredex.stubs.outline.OperationKt$$ExternalSyntheticLambda0;

public final class PlayerKeyAction$Zap {
    /**
     * The step is stored unchanged. Equality and hash depend only on it, so Zap(1) equals any
     * other Zap(1) and hashes alike.
     */
    public final int step;

    public PlayerKeyAction$Zap(int step) {
        this.step = step;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlayerKeyAction$Zap)) {
            return false;
        }
        PlayerKeyAction$Zap o = (PlayerKeyAction$Zap) other;
        return this.step == o.step;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Integer.hashCode(this.step);
    }

    @Override // java.lang.Object
    public final String toString() {
        return OperationKt$$ExternalSyntheticLambda0.m("Zap(step=", ")", this.step);
    }
}
