/*
 * Groups episodes into seasons and builds watch-progress keys for episodes. group first buckets
 * episodes by season in encounter order. It then reorders the seasons with seasonOrder, so season
 * 0 comes last, and sorts each season's episodes by episode number, then id.
 */
package com.elredex.feature.vod;

import com.elredex.core.model.Episode;
import com.elredex.core.model.ProgressType;
import com.elredex.core.model.WatchProgress;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

public abstract class EpisodeMatrix {
    /**
     * Kind 0 of EpisodeMatrixComparator, which compares season numbers with 0 placed last.
     */
    public static final EpisodeMatrixComparator seasonOrder = new EpisodeMatrixComparator((byte) 0);

    public static final ArrayList<SeasonGroup> group(final List<Episode> episodes) {
        LinkedHashMap bySeason = new LinkedHashMap();
        for (Episode episode : episodes) {
            Integer season = episode.getSeason();
            Object seasonEpisodes = bySeason.get(season);
            if (seasonEpisodes == null) {
                seasonEpisodes = new ArrayList();
                bySeason.put(season, seasonEpisodes);
            }
            ((List) seasonEpisodes).add(episode);
        }
        // For example, seasons met as 0, 2, 1 come out as 1, 2, 0. A null season key throws inside
        // the comparator when the map is filled.
        TreeMap treeMap = new TreeMap(seasonOrder);
        treeMap.putAll(bySeason);
        ArrayList<SeasonGroup> groups = new ArrayList<>(treeMap.size());
        for (Map.Entry entry : (Set<Map.Entry>) treeMap.entrySet()) {
            Integer season = (Integer) entry.getKey();
            List seasonEpisodes = (List) entry.getValue();
            int intValue = season.intValue();
            // Ties on episode number fall back to id. sortedWith returns a new list, so each group
            // gets its own sorted copy. Empty input yields an empty result.
            List sortedEpisodes = CollectionsKt.sortedWith(seasonEpisodes,
                    ComparisonsKt.compareBy((Function1<Episode, Comparable<?>>) Episode::getEpisode, (Function1<Episode, Comparable<?>>) Episode::getId));
            groups.add(new SeasonGroup(intValue, sortedEpisodes));
        }
        return groups;
    }

    public static final String progressKey(Episode episode) {
        return WatchProgress.Companion.keyFor(ProgressType.EPISODE, episode.getId());
    }
}
