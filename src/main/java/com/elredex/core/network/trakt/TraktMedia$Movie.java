package com.elredex.core.network.trakt;

/** Identifies a movie by its IDs. */
public final class TraktMedia$Movie implements TraktMedia {
    public final TraktIds ids;

    /**
     * Null ids are stored as given but make equals and hashCode throw.
     */
    public TraktMedia$Movie(TraktIds ids) {
        this.ids = ids;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof TraktMedia$Movie) {
                TraktMedia$Movie movie = (TraktMedia$Movie) o;
                // This is equal only to another Movie with equal ids; an Episode holding the same
                // ids never matches.
                if (ids.equals(movie.ids)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final TraktIds getIds() {
        return ids;
    }

    @Override
    public final int hashCode() {
        return ids.hashCode();
    }

    @Override
    public final String toString() {
        return "Movie(ids=" + ids + ")";
    }
}
