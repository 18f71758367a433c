package com.elredex.core.player.recording;

import java.io.IOException;

/**
 * Subtype of IOException, so IOException handlers also catch merge failures.
 */
public final class Fmp4Merger$MergeException extends IOException {
    public Fmp4Merger$MergeException(String message) {
        super(message);
    }
}
