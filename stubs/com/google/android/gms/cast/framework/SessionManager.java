/*
 * Stand-in for the cast framework's SessionManager (play-services-cast-framework; see
 * CastContext): holds the session of the stand-in receiver route and tells the listeners when it
 * starts and ends.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;
import androidx.mediarouter.media.MediaRouter;
import java.util.ArrayList;
import java.util.List;

public class SessionManager {
    private final Context context;
    private final List<SessionManagerListener> listeners = new ArrayList<>();
    private CastSession current;

    SessionManager(Context context) {
        this.context = context;
    }

    public <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> type) {
        listeners.add(listener);
    }

    public <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> type) {
        listeners.remove(listener);
    }

    public CastSession getCurrentCastSession() {
        return current;
    }

    /** Leaves the receiver route for the device's own, which ends the session. */
    public void endCurrentSession(boolean stopCasting) {
        MediaRouter.getInstance(context).unselect(MediaRouter.UNSELECT_REASON_STOPPED);
    }

    @SuppressWarnings("unchecked")
    void start(String sessionId) {
        current = new CastSession(sessionId);
        for (SessionManagerListener listener : new ArrayList<>(listeners)) {
            listener.onSessionStarting(current);
            listener.onSessionStarted(current, sessionId);
        }
    }

    @SuppressWarnings("unchecked")
    void end() {
        CastSession ended = current;
        if (ended == null) return;
        current = null;
        ended.connected = false;
        for (SessionManagerListener listener : new ArrayList<>(listeners)) {
            listener.onSessionEnding(ended);
            listener.onSessionEnded(ended, 0);
        }
    }
}
