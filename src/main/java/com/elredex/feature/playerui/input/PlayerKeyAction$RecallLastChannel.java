package com.elredex.feature.playerui.input;

public final class PlayerKeyAction$RecallLastChannel {
    /**
     * This is the only instance. equals accepts any instance of the class, and the fixed hashCode
     * keeps all of them consistent.
     */
    public static final PlayerKeyAction$RecallLastChannel INSTANCE = new PlayerKeyAction$RecallLastChannel();

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlayerKeyAction$RecallLastChannel)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return 1762781725;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "RecallLastChannel";
    }
}
