package com.elredex.core.player.recording;

/**
 * Ablauf-Zustände einer Aufnahme.
 */
public enum RecordingStatus {
    /**
     * Declaration order fixes ordinal() and the natural order of these states.
     */
    RECORDING,
    COMPLETED,
    FAILED,
    PROTECTED;
}
