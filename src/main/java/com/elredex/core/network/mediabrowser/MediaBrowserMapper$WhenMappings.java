/*
 * Maps ContentKind ordinals to switch case numbers LIVE 1, MOVIE 2, SERIES 3. Other kinds stay 0,
 * and any constant missing at runtime is skipped.
 */
package com.elredex.core.network.mediabrowser;

import com.elredex.core.model.ContentKind;

public abstract class MediaBrowserMapper$WhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[ContentKind.values().length];
        try {
            mapping[ContentKind.LIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ContentKind.MOVIE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ContentKind.SERIES.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
