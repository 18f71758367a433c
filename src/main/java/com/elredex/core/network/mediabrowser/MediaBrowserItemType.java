package com.elredex.core.network.mediabrowser;

// The item types this app maps; apiName is the server's name for the type.

public enum MediaBrowserItemType {
    MOVIE("Movie"),
    SERIES("Series"),
    SEASON("Season"),
    EPISODE("Episode"),
    TV_CHANNEL("TvChannel");

    public final String apiName;

    /**
     * apiName differs from the constant name, e.g. TV_CHANNEL maps to TvChannel.
     */
    private MediaBrowserItemType(String apiName) {
        this.apiName = apiName;
    }
}
