package com.elredex.feature.playerui.gesture;

public final class KidsChannelGuard {
    /**
     * Single shared instance; the class holds no state of its own.
     */
    public static final KidsChannelGuard INSTANCE = new KidsChannelGuard();
}
