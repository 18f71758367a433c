package com.elredex.core.network.trakt;

/** A media item identified by its Trakt IDs. */
public interface TraktMedia {

    /**
     * ShowEpisode returns the show's IDs here, not the episode's.
     */
    TraktIds getIds();
}
