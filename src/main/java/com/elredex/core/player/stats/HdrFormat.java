package com.elredex.core.player.stats;

/** The dynamic-range format of a playback stream. */
public enum HdrFormat {
    SDR("SDR"),
    HDR10("HDR10"),
    HDR10_PLUS("HDR10+"),
    HLG("HLG"),
    DOLBY_VISION("Dolby Vision");

    /**
     * Display text. It differs from the constant name for HDR10_PLUS and DOLBY_VISION.
     */
    public final String label;

    HdrFormat(String label) {
        this.label = label;
    }
}
