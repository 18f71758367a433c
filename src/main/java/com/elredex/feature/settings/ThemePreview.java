/*
 * Names the four preview styles a ThemeTile can carry.
 */
package com.elredex.feature.settings;

public enum ThemePreview {
    SYSTEM,
    LIGHT,
    DARK,
    OLED
}
