/*
 * Models a Trakt target as one of three closed cases: a movie by its IDs, an episode by its own
 * IDs, or an episode located by its show's IDs plus season and episode number. getIds returns the
 * stored TraktIds in each case, so code can read IDs without checking which case it has. For
 * ShowEpisode those IDs belong to the show. Each case has value equality: objects are equal only
 * when they are the same case and all of their fields match.
 */
package com.elredex.core.network.trakt;

/** A media item identified by its Trakt IDs. */
public sealed interface TraktMedia permits TraktMedia.Movie, TraktMedia.Episode, TraktMedia.ShowEpisode {

    /**
     * For ShowEpisode this returns the show's IDs, so season and number are needed to locate the
     * episode.
     */
    TraktIds getIds();

    /** Identifies a movie by its IDs. */
    final class Movie implements TraktMedia {
        public final TraktIds ids;

        public Movie(TraktIds ids) {
            this.ids = ids;
        }

        @Override
        public final boolean equals(Object o) {
            if (this != o) {
                if (o instanceof Movie) {
                    Movie movie = (Movie) o;
                    // Equality is delegated to TraktIds.equals; a Movie never equals an Episode
                    // with the same IDs because the type check fails first.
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
            // The hash comes from the same IDs that equals compares, keeping the two consistent.
            return ids.hashCode();
        }

        @Override
        public final String toString() {
            return "Movie(ids=" + ids + ")";
        }
    }

    /** Identifies an episode by its own IDs. */
    final class Episode implements TraktMedia {
        public final TraktIds ids;

        public Episode(TraktIds ids) {
            this.ids = ids;
        }

        @Override
        public final boolean equals(Object o) {
            if (this != o) {
                if (o instanceof Episode) {
                    Episode episode = (Episode) o;
                    // Only another Episode can match, even though Movie stores the same kind of
                    // field.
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

    /** Identifies an episode by its show's IDs + season/number. */
    final class ShowEpisode implements TraktMedia {
        public final TraktIds ids;
        /**
         * Season and number are stored as given, with no range check.
         */
        public final int season;
        public final int number;

        public ShowEpisode(TraktIds ids, int season, int number) {
            this.ids = ids;
            this.season = season;
            this.number = number;
        }

        @Override
        public final boolean equals(Object o) {
            if (this != o) {
                if (o instanceof ShowEpisode) {
                    ShowEpisode episode = (ShowEpisode) o;
                    // All three fields must match, so two episodes of the same show differ by
                    // season or number.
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
            // The hash combines all three fields. For example, with an ids hash of h, season 1 and
            // number 2, the steps give h*31, then (1 + 31h)*31 = 961h + 31, then 961h + 33.
            int result = ids.hashCode() * 31;
            result = (Integer.hashCode(season) + result) * 31;
            return Integer.hashCode(number) + result;
        }

        @Override
        public final String toString() {
            return "ShowEpisode(ids=" + ids + ", season=" + season + ", number=" + number + ")";
        }
    }
}
