package com.elredex.feature.playerui.input;

public final class PlayerKeyAction$Pause {
    /**
     * Stateless singleton. Any two instances are equal, so the constant hashCode stays consistent
     * with equals.
     */
    public static final PlayerKeyAction$Pause INSTANCE = new PlayerKeyAction$Pause();

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlayerKeyAction$Pause)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return -2037497897;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Pause";
    }
}
