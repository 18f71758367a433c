/*
 * Abstract class holding one constant set of four integer codes, 2005 through 2008, and no
 * methods.
 */
package com.elredex.core.player.reconnect;

import java.util.Set;

import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;

public abstract class RecoveryPolicy {

    @NotNull
    public static final Set<Integer> PERMANENT_IO_CODES = ArraysKt.toSet(new Integer[]{2005, 2006, 2007, 2008});

}
