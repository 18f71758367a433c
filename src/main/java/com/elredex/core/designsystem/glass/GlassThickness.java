/*
 * Three thickness levels, Thin, Regular and Thick, with ordinals 0 to 2.
 */
package com.elredex.core.designsystem.glass;

public enum GlassThickness {
    Thin(),
    Regular(),
    Thick();

    GlassThickness() {
    }
}
