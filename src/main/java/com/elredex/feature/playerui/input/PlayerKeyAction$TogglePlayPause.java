package com.elredex.feature.playerui.input;

public final class PlayerKeyAction$TogglePlayPause {
    /**
     * This is the only instance. equals accepts any instance of the class, and the fixed hashCode
     * keeps all of them consistent.
     */
    public static final PlayerKeyAction$TogglePlayPause INSTANCE = new PlayerKeyAction$TogglePlayPause();

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlayerKeyAction$TogglePlayPause)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return 1427530447;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "TogglePlayPause";
    }
}
