/*
 * Three button styles, Primary, Secondary and Ghost, with no fields or behavior of their own.
 */
package com.elredex.core.designsystem.component;

public enum GlassButtonStyle {
    Primary,
    Secondary,
    Ghost;
}
