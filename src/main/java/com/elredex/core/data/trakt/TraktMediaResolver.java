package com.elredex.core.data.trakt;

import com.elredex.core.network.trakt.TraktIds;

import kotlin.text.StringsKt;

/**
 * Builds Trakt ids from locally known ids. Returns null when neither id is
 * present; a blank IMDb id counts as absent.
 */
public final class TraktMediaResolver {
    public static final TraktMediaResolver INSTANCE = new TraktMediaResolver();

    public static TraktIds ids(String imdbId, Long tmdbId) {
        String imdb = imdbId;
        if ((imdb == null || StringsKt.isBlank(imdb)) && tmdbId == null) {
            return null;
        }
        // A blank IMDb id is passed on as null, so ("  ", 42L) gives TraktIds(null, 42) rather
        // than a blank id.
        return new TraktIds((imdb == null || StringsKt.isBlank(imdb)) ? null : imdb, tmdbId);
    }
}
