/*
 * Keeps one shared set of eight integer key codes under the name NAVIGATION_KEYS.
 */
package com.elredex.feature.playerui.input;

import java.util.Set;

import kotlin.collections.ArraysKt;

public abstract class PlayerKeyMap {
    public static final Set NAVIGATION_KEYS = ArraysKt.toSet(new Integer[]{23, 66, 160, 96, 21, 22, 19, 20});
}
