/*
 * Switch table from AspectMode ordinals to case numbers: FIT is 1, FILL is 2 and ZOOM is 3. Any
 * other ordinal stays 0.
 */
package com.elredex.feature.playerui.components;

import com.elredex.core.model.AspectMode;

public abstract class VideoSurfaceKt$WhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[AspectMode.values().length];
        // Each try/catch lets the table still build if one of these constants is absent at
        // runtime.
        try {
            mapping[AspectMode.FIT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AspectMode.FILL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AspectMode.ZOOM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
