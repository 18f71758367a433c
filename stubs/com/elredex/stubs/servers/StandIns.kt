/*
 * Starts all the stand-in servers of this folder at once, for the start command: Xtream panel,
 * Stremio add-on, Plex, Jellyfin, Emby, Trakt, OpenSubtitles, the release feed and the plain file
 * server, each on 127.0.0.1 with its own port, answering from stubs/data (or -Dstubs.data).
 */
package com.elredex.stubs.servers

object StandIns {
    /** Starts every stand-in; the keys name them, [StandInServer.baseUrl] gives each address. */
    fun startAll(): Map<String, StandInServer> = linkedMapOf(
        "xtream" to XtreamStandIn(),
        "stremio" to StremioAddonStandIn(),
        "plex" to PlexStandIn(),
        "jellyfin" to MediaBrowserStandIn(StandInServer.dataFile("jellyfin.json")),
        "emby" to MediaBrowserStandIn(StandInServer.dataFile("emby.json")),
        "trakt" to TraktStandIn(),
        "opensubtitles" to OpenSubtitlesStandIn(),
        "releases" to ReleaseFeedStandIn(),
        "files" to FileStandIn(),
    ).onEach { it.value.start() }
}
