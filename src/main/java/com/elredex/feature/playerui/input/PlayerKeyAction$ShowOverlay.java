package com.elredex.feature.playerui.input;

public final class PlayerKeyAction$ShowOverlay {
    /**
     * Stateless singleton. Any two instances are equal, so the constant hashCode stays consistent
     * with equals.
     */
    public static final PlayerKeyAction$ShowOverlay INSTANCE = new PlayerKeyAction$ShowOverlay();

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlayerKeyAction$ShowOverlay)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return -806320204;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "ShowOverlay";
    }
}
