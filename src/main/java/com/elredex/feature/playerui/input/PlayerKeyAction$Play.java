package com.elredex.feature.playerui.input;

public final class PlayerKeyAction$Play {
    /**
     * Stateless singleton. All instances compare equal, and the constant hashCode matches that.
     */
    public static final PlayerKeyAction$Play INSTANCE = new PlayerKeyAction$Play();

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlayerKeyAction$Play)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return -204263117;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Play";
    }
}
