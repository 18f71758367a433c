/*
 * Stand-in for the cast framework's CastSession (play-services-cast-framework; see CastContext):
 * the session with the stand-in receiver, its media client and its volume.
 */
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastSession extends Session {
    private final RemoteMediaClient client = new RemoteMediaClient();
    private double volume = 1.0;
    private boolean mute;

    CastSession(String sessionId) {
        super(sessionId);
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return client;
    }

    public void addCastListener(Cast.Listener listener) {
    }

    public void removeCastListener(Cast.Listener listener) {
    }

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }
}
