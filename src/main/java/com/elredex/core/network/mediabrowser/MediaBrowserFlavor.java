/*
 * Names the two media-browser server kinds: Jellyfin and Emby.
 */
package com.elredex.core.network.mediabrowser;

public enum MediaBrowserFlavor {
    JELLYFIN,
    EMBY
}
