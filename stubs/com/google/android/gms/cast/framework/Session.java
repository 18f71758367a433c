/*
 * Stand-in for the cast framework's Session (play-services-cast-framework; see CastContext),
 * whose real constructor binds Google Play services: a session id and whether it is connected.
 */
package com.google.android.gms.cast.framework;

public abstract class Session {
    private final String sessionId;
    boolean connected = true;

    Session(String sessionId) {
        this.sessionId = sessionId;
    }

    public final String getSessionId() {
        return sessionId;
    }

    public boolean isConnected() {
        return connected;
    }
}
