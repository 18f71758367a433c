/*
 * Holds the label and icon for one navigation entry, which the glass rail, bar and item
 * composables receive.
 */
package com.elredex.core.designsystem.component;

import androidx.compose.ui.graphics.vector.ImageVector;

public final class GlassNavItem {
    public final ImageVector icon;
    public final String label;
    public final ImageVector selectedIcon;

    public GlassNavItem(String label, ImageVector imageVector) {
        label.getClass();
        imageVector.getClass();
        imageVector.getClass();
        this.label = label;
        this.icon = imageVector;
        // selectedIcon gets the same vector as icon because the constructor takes only one.
        this.selectedIcon = imageVector;
    }
}
