package com.elredex.core.network.trakt;

/** Identifies an episode by its own IDs. */
public final class TraktMedia$Episode implements TraktMedia {
    public final TraktIds ids;

    /**
     * Null ids are stored as given but make equals and hashCode throw.
     */
    public TraktMedia$Episode(TraktIds ids) {
        this.ids = ids;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof TraktMedia$Episode) {
                TraktMedia$Episode episode = (TraktMedia$Episode) o;
                // Only ids are compared, and a Movie with the same ids is still unequal because
                // the class differs.
                if (ids.equals(episode.ids)) {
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
        return "Episode(ids=" + ids + ")";
    }
}
