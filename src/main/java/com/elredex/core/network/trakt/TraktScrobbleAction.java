package com.elredex.core.network.trakt;

/** The three scrobble lifecycle calls Trakt exposes. */
public enum TraktScrobbleAction {
    START("start"),
    PAUSE("pause"),
    STOP("stop");

    /** URL path segment for this action (the enum's lowercase name, but explicit). */
    public final String path;

    /**
     * Renaming a constant leaves its path string unchanged.
     */
    TraktScrobbleAction(String path) {
        this.path = path;
    }
}
