package com.elredex.core.player.stats;

import java.util.Set;

import kotlin.collections.ArraysKt;

/**
 * Holds only the shared codec set; String lookups are case-sensitive.
 */
public abstract class HdrClassifier {

    /** Codec identifiers that mark a Dolby Vision stream. */
    public static final Set DOLBY_VISION_CODECS = ArraysKt.toSet(new String[]{"dvhe", "dvh1", "dvav", "dva1", "dav1"});

}
