/*
 * Pairs one season number with its episode list, compared by season and list contents.
 * EpisodeMatrix.group builds these in season order with each list already sorted.
 */
package com.elredex.feature.vod;

import com.elredex.core.model.Episode;

import java.util.List;

public final class SeasonGroup {
    public final List<Episode> episodes;
    public final int season;

    public SeasonGroup(int season, List<Episode> episodes) {
        this.season = season;
        this.episodes = episodes;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SeasonGroup)) {
            return false;
        }
        SeasonGroup seasonGroup = (SeasonGroup) other;
        // List equality is element by element in order, so the same episodes in a different order
        // make two groups unequal.
        return this.season == seasonGroup.season && this.episodes.equals(seasonGroup.episodes);
    }

    public final int hashCode() {
        // Hash is 31 * season plus the list's hash, matching the fields that equals compares.
        return this.episodes.hashCode() + (Integer.hashCode(this.season) * 31);
    }

    public final String toString() {
        return "SeasonGroup(season=" + this.season + ", episodes=" + this.episodes + ")";
    }
}
