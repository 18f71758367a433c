/*
 * Three theme modes, SYSTEM, LIGHT and DARK, with ordinals 0 to 2.
 */
package com.elredex.core.designsystem.theme;

public enum C0reThemeMode {
    SYSTEM,
    LIGHT,
    DARK
}
