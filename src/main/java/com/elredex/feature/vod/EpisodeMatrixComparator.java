/*
 * One Comparator class whose kind byte picks the ordering. Kind 0 orders season numbers ascending,
 * with 0 treated as Integer.MAX_VALUE. Any other kind orders OfflineDownload items by createdAt,
 * newest first.
 */
package com.elredex.feature.vod;

import com.elredex.core.model.OfflineDownload;

import java.util.Comparator;

public final class EpisodeMatrixComparator implements Comparator {
    public final byte kind;

    public EpisodeMatrixComparator(byte kind) {
        this.kind = kind;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        switch (this.kind) {
            case 0:
                // Season 0 sorts after all numbered seasons.
                int firstSeason = ((Number) first).intValue();
                Integer firstKey = firstSeason != 0 ? Integer.valueOf(firstSeason) : Integer.MAX_VALUE;
                int secondSeason = ((Number) second).intValue();
                // For example, seasons 0 and 5 compare as MAX_VALUE against 5, so 0 sorts after 5.
                // A real season equal to MAX_VALUE ties with season 0.
                return firstKey.compareTo(secondSeason != 0 ? Integer.valueOf(secondSeason) : Integer.MAX_VALUE);
            default:
                // Newest download first.
                return Long.valueOf(((OfflineDownload) second).getCreatedAt()).compareTo(((OfflineDownload) first).getCreatedAt());
        }
    }
}
