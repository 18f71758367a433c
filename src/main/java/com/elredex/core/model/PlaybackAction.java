/*
 * Three playback commands; getEntries returns the constants as an EnumEntries list, built once
 * from values().
 */
package com.elredex.core.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PlaybackAction {

    START,

    PAUSE,

    STOP;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
