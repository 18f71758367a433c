package com.elredex.core.network.trakt;

/** Identifies an episode by its show's IDs + season/number. */
public final class TraktMedia$ShowEpisode implements TraktMedia {
    public final TraktIds ids;
    public final int season;
    public final int number;

    public TraktMedia$ShowEpisode(TraktIds ids, int season, int number) {
        this.ids = ids;
        this.season = season;
        this.number = number;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof TraktMedia$ShowEpisode) {
                TraktMedia$ShowEpisode episode = (TraktMedia$ShowEpisode) o;
                // All three fields must match, so the same show and number in another season is a
                // different episode.
                if (ids.equals(episode.ids) && season == episode.season && number == episode.number) {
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
        // Uses the 31-multiplier combination. For example, an ids hash of 1 with season 2 and
        // number 3 gives (1*31+2)*31+3 = 1026.
        int result = ids.hashCode() * 31;
        result = (Integer.hashCode(season) + result) * 31;
        return Integer.hashCode(number) + result;
    }

    @Override
    public final String toString() {
        return "ShowEpisode(ids=" + ids + ", season=" + season + ", number=" + number + ")";
    }
}
