package com.elredex.core.player.recording;

import java.io.IOException;

/**
 * Fixed message, no cause; being an IOException, generic I/O handling catches it.
 */
public final class ProtectedStreamException extends IOException {
    public ProtectedStreamException() {
        super("Geschützter Stream");
    }
}
