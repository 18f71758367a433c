/*
 * Wraps one HazeState; the getClass call makes the constructor throw a NullPointerException when
 * given null.
 */
package com.elredex.core.designsystem.glass;

import dev.chrisbanes.haze.HazeState;

public final class GlassState {

    public final HazeState haze;

    public GlassState(HazeState haze) {
        haze.getClass();
        this.haze = haze;
    }
}
