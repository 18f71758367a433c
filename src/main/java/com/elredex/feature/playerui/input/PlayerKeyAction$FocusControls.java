package com.elredex.feature.playerui.input;

public final class PlayerKeyAction$FocusControls {
    /**
     * This is the only instance. equals accepts any instance of the class, and the fixed hashCode
     * keeps all of them consistent.
     */
    public static final PlayerKeyAction$FocusControls INSTANCE = new PlayerKeyAction$FocusControls();

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlayerKeyAction$FocusControls)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return -29536113;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "FocusControls";
    }
}
