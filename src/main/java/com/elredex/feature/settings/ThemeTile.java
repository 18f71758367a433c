/*
 * Describes one theme choice as an immutable holder: a ThemeMode, a label string resource id, a
 * ThemePreview style and an optional OLED flag.
 */
package com.elredex.feature.settings;

import com.elredex.core.datastore.ThemeMode;

public final class ThemeTile {
    public final int labelRes;
    public final ThemeMode mode;
    public final ThemePreview preview;
    /**
     * Boxed and nullable, unlike the other fields, so readers must handle null.
     */
    public final Boolean oled;

    public ThemeTile(ThemeMode mode, Boolean oled, int labelRes, ThemePreview preview) {
        this.mode = mode;
        this.oled = oled;
        this.labelRes = labelRes;
        this.preview = preview;
    }
}
