/*
 * Two values marking a gesture's screen zone: the left or the right.
 */
package com.elredex.feature.playerui.gesture;

public enum GestureZone {
    LEFT,
    RIGHT
}
