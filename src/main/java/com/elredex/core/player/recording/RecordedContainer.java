package com.elredex.core.player.recording;

/**
 * Aufnahme-Container mit seiner Dateiendung.
 */
public enum RecordedContainer {
    TS("ts"),
    MP4("mp4");

    /**
     * Extension without a leading dot, e.g. "mp4" for MP4.
     */
    public final String extension;

    private RecordedContainer(String extension) {
        this.extension = extension;
    }
}
