/*
 * Three values naming a drag axis: none, horizontal or vertical.
 */
package com.elredex.feature.playerui.gesture;

public enum GestureAxis {
    NONE,
    HORIZONTAL,
    VERTICAL
}
