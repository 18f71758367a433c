package com.elredex.core.model;

import kotlin.enums.EnumEntries;
import kotlin.text.UStringsKt;

public enum PlaybackAction {

    START,

    PAUSE,

    STOP;

    private static final EnumEntries $ENTRIES = UStringsKt.enumEntries(values());

    /**
     * Same list on every call, in declaration order.
     */
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
