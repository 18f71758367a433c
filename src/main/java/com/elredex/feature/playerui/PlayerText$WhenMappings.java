/*
 * Builds a table indexed by AspectMode ordinal that holds case numbers 1 for FIT, 2 for FILL and 3
 * for ZOOM. Any other constant keeps 0.
 */
package com.elredex.feature.playerui;

import com.elredex.core.model.AspectMode;

public abstract class PlayerText$WhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[AspectMode.values().length];
        // Each entry sits in its own try, so a constant that is missing at runtime leaves only its
        // own slot at 0.
        try {
            mapping[AspectMode.FIT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[AspectMode.FILL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[AspectMode.ZOOM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
