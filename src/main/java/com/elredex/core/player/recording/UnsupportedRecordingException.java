package com.elredex.core.player.recording;

import java.io.IOException;

/**
 * Die Aufnahme wird für diesen Stream nicht unterstützt.
 */
public final class UnsupportedRecordingException extends IOException {
    public UnsupportedRecordingException(String message) {
        super(message);
    }
}
