/*
 * Holds lookup tables that turn the ordinal of a SourceType, ProgressType or ContentKind constant
 * into a fixed case number, so a switch on a table stays stable if the enum's order changes. Each
 * array is sized from values(), so every ordinal has a slot. Slots that are never assigned keep 0.
 */
package com.elredex.core.database.dao;

import com.elredex.core.model.ContentKind;
import com.elredex.core.model.ProgressType;
import com.elredex.core.model.SourceType;

/** Maps enum ordinals to switch case numbers; constants missing at runtime are skipped. */
public abstract class BackupDaoEnumMappings {
    /**
     * For example, SOURCE_TYPE_MAPPING[SourceType.PLEX.ordinal()] is 3, whatever PLEX's ordinal
     * is.
     */
    public static final int[] SOURCE_TYPE_MAPPING;
    public static final int[] PROGRESS_TYPE_MAPPING;
    public static final int[] CONTENT_KIND_MAPPING;

    static {
        int[] is = new int[SourceType.values().length];
        try {
            // If M3U no longer exists, the access throws NoSuchFieldError and its slot stays 0.
            // The next constant is still tried.
            is[SourceType.M3U.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[SourceType.XTREAM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[SourceType.PLEX.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[SourceType.JELLYFIN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[SourceType.EMBY.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            is[SourceType.STREMIO.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        SOURCE_TYPE_MAPPING = is;
        int[] is1 = new int[ProgressType.values().length];
        try {
            is1[ProgressType.LIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is1[ProgressType.MOVIE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is1[ProgressType.EPISODE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is1[ProgressType.CATCHUP.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        PROGRESS_TYPE_MAPPING = is1;
        int[] is2 = new int[ContentKind.values().length];
        try {
            is2[ContentKind.LIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is2[ContentKind.MOVIE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is2[ContentKind.SERIES.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // Only three ContentKind constants are numbered, 1 to 3.
        CONTENT_KIND_MAPPING = is2;
    }
}
