/*
 * Stand-in for the cast framework's MediaQueue (play-services-cast-framework; see CastContext):
 * the stand-in receiver keeps no queue.
 */
package com.google.android.gms.cast.framework.media;

public class MediaQueue {
    public int[] getItemIds() {
        return new int[0];
    }

    public void registerCallback(Callback callback) {
    }

    public void unregisterCallback(Callback callback) {
    }

    public abstract static class Callback {
    }
}
