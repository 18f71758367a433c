package com.elredex.core.database.dao;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.paging.PagingSource;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.elredex.core.database.entity.EpisodeEntity;
import com.elredex.core.database.entity.StreamHeaders;
import com.elredex.core.database.entity.VodItemEntity;
import com.elredex.core.model.ContentKind;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO for vod_items and episodes. Several queries share one visibility filter: skip items
 * hidden per source, skip hidden categories, and drop uncategorized items when the source has
 * hideUncategorized set.
 */
@Dao
public interface VodDao {
  /**
   * REPLACE deletes a colliding row and inserts the new one, so nothing from the stored row
   * survives; the incoming entity supplies every column.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  @Nullable
  Object upsertAll(@NonNull List<VodItemEntity> items,
      @NonNull Continuation<? super Unit> $completion);

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  @Nullable
  Object upsertEpisodes(@NonNull List<EpisodeEntity> episodes,
      @NonNull Continuation<? super Unit> $completion);

  /**
   * Only rows strictly older than staleBefore go; a row whose lastSeenAt equals the cutoff
   * survives. Only the given source and kind are touched, and the result is the number of rows
   * removed.
   */
  @Query("DELETE FROM vod_items WHERE sourceId = :sourceId AND kind = :kind AND lastSeenAt < :staleBefore")
  @Nullable
  Object deleteStale(long sourceId, @NonNull ContentKind kind, long staleBefore,
      @NonNull Continuation<? super Integer> $completion);

  /**
   * Offset paging: offset 40 with limit 20 returns rows 41 to 60 of the year-descending order.
   */
  @Query("SELECT * FROM vod_items WHERE kind = :kind ORDER BY year DESC LIMIT :limit OFFSET :offset")
  @Nullable
  Object getPage(@NonNull ContentKind kind, int limit, int offset,
      @NonNull Continuation<? super List<VodItemEntity>> $completion);

  @Query("SELECT * FROM vod_items WHERE categoryId = :categoryId ORDER BY title")
  @NonNull
  PagingSource<Integer, VodItemEntity> pagingByCategory(long categoryId);

  @Query("SELECT * FROM vod_items WHERE id = :id")
  @Nullable
  Object getById(long id, @NonNull Continuation<? super VodItemEntity> $completion);

  @Query("SELECT * FROM vod_items WHERE categoryId = :categoryId ORDER BY title")
  @NonNull
  Flow<List<VodItemEntity>> observeByCategory(long categoryId);

  /**
   * Counts every row of that source and kind, ignoring the visibility filters.
   */
  @Query("SELECT COUNT(*) FROM vod_items WHERE sourceId = :sourceId AND kind = :kind")
  @Nullable
  Object countBySourceAndKind(long sourceId, @NonNull ContentKind kind,
      @NonNull Continuation<? super Integer> $completion);

  @Query("SELECT * FROM vod_items WHERE id = :id")
  @NonNull
  Flow<VodItemEntity> observeById(long id);

  @Query("SELECT * FROM episodes WHERE seriesId = :seriesId ORDER BY seasonNumber, episodeNumber")
  @NonNull
  Flow<List<EpisodeEntity>> observeEpisodes(long seriesId);

  @Query("SELECT * FROM episodes WHERE id = :id")
  @Nullable
  Object getEpisode(long id, @NonNull Continuation<? super EpisodeEntity> $completion);

  /**
   * LIMIT 1: if several rows share the URL, any one of them supplies the headers. No match gives
   * null.
   */
  @Query("SELECT headersJson FROM vod_items WHERE sourceId = :sourceId AND streamUrl = :url LIMIT 1")
  @Nullable
  Object vodHeadersByUrl(long sourceId, @NonNull String url,
      @NonNull Continuation<? super StreamHeaders> $completion);

  @Query("SELECT headersJson FROM channels WHERE sourceId = :sourceId AND streamUrl = :url LIMIT 1")
  @Nullable
  Object channelHeadersByUrl(long sourceId, @NonNull String url,
      @NonNull Continuation<? super StreamHeaders> $completion);

  /**
   * Base visibility filter, newest years first, capped at limit.
   */
  @Query("SELECT v.* FROM vod_items v WHERE v.kind = :kind AND v.id NOT IN"
          + " (SELECT contentId FROM hidden_content WHERE sourceId = v.sourceId)"
          + " AND v.categoryId NOT IN (SELECT categoryId FROM hidden_categories WHERE sourceId = v.sourceId)"
          + " AND (v.categoryId IS NOT NULL OR (SELECT hideUncategorized FROM sources WHERE id = v.sourceId) = 0) ORDER BY v.year DESC LIMIT :limit")
  @NonNull
  Flow<List<VodItemEntity>> observeRecentlyAdded(@NonNull ContentKind kind, int limit);

  // Watched items are hidden either by the source-wide switch or by the profile's hide-watched mode
  @Query(
      "SELECT v.* FROM vod_items v WHERE v.kind = :kind AND v.id NOT IN"
          + " (SELECT contentId FROM hidden_content WHERE sourceId = v.sourceId)"
          + " AND v.categoryId NOT IN (SELECT categoryId FROM hidden_categories WHERE sourceId = v.sourceId)"
          + " AND (v.categoryId IS NOT NULL OR (SELECT hideUncategorized FROM sources WHERE id = v.sourceId) = 0)"
          + " AND CASE WHEN (SELECT hideWatchedSource FROM content_filter_prefs WHERE id = 0) = 1 THEN NOT ((SELECT COUNT(*) FROM watch_progress wp WHERE wp.sourceId = v.sourceId AND wp.contentKey = 'vod:' || v.id"
          + " AND wp.positionMs * 100 >= wp.durationMs * (SELECT watchedThresholdPercent FROM content_filter_prefs WHERE id = 0)) >= "
          + "1) WHEN :profileId IS NULL THEN 1 ELSE (((SELECT hideWatchedMode FROM vod_filter_profiles WHERE id = :profileId AND scope = 'VOD') = 1 AND (SELECT COUNT(*) FROM watch_progress wp WHERE wp.profileId = :profileId AND wp.sourceId = v.sourceId AND wp.contentKey = 'vod:' || v.id) >= "
          + "1) OR ((SELECT hideWatchedMode FROM vod_filter_profiles WHERE id = :profileId AND scope = 'VOD') = 2 AND (SELECT COUNT(*) FROM watch_progress wp WHERE wp.profileId = :profileId AND wp.sourceId = v.sourceId AND wp.contentKey = 'vod:' || v.id) < "
          + "1)) END"
          + " ORDER BY v.year DESC LIMIT :limit")
  @NonNull
  Flow<List<VodItemEntity>> observeRecentlyAddedFor(
      @NonNull ContentKind kind, @Nullable Long profileId, int limit);

  /**
   * Paged form of the filter above, with no LIMIT. An item counts as watched when positionMs * 100
   * >= durationMs * watchedThresholdPercent, all in integers. E.g. threshold 90 with duration
   * 3,600,000 ms makes any position from 3,240,000 ms watched. The source-wide switch is checked
   * first and counts progress from any profile. With the switch off, a null profileId keeps every
   * item. Progress rows must use the key 'vod:' plus the item id, e.g. 'vod:42'.
   */
  @Query(
      "SELECT v.* FROM vod_items v WHERE v.kind = :kind AND v.id NOT IN"
          + " (SELECT contentId FROM hidden_content WHERE sourceId = v.sourceId)"
          + " AND v.categoryId NOT IN (SELECT categoryId FROM hidden_categories WHERE sourceId = v.sourceId)"
          + " AND (v.categoryId IS NOT NULL OR (SELECT hideUncategorized FROM sources WHERE id = v.sourceId) = 0)"
          + " AND CASE WHEN (SELECT hideWatchedSource FROM content_filter_prefs WHERE id = 0) = 1 THEN NOT ((SELECT COUNT(*) FROM watch_progress wp WHERE wp.sourceId = v.sourceId AND wp.contentKey = 'vod:' || v.id"
          + " AND wp.positionMs * 100 >= wp.durationMs * (SELECT watchedThresholdPercent FROM content_filter_prefs WHERE id = 0)) >= "
          + "1) WHEN :profileId IS NULL THEN 1 ELSE (((SELECT hideWatchedMode FROM vod_filter_profiles WHERE id = :profileId AND scope = 'VOD') = 1 AND (SELECT COUNT(*) FROM watch_progress wp WHERE wp.profileId = :profileId AND wp.sourceId = v.sourceId AND wp.contentKey = 'vod:' || v.id) >= "
          + "1) OR ((SELECT hideWatchedMode FROM vod_filter_profiles WHERE id = :profileId AND scope = 'VOD') = 2 AND (SELECT COUNT(*) FROM watch_progress wp WHERE wp.profileId = :profileId AND wp.sourceId = v.sourceId AND wp.contentKey = 'vod:' || v.id) < "
          + "1)) END"
          + " ORDER BY v.year DESC")
  @NonNull
  PagingSource<Integer, VodItemEntity> pagingRecentlyAddedFor(
      @NonNull ContentKind kind, @Nullable Long profileId);

  /**
   * Same as above, plus an exclusion list. Each id becomes its own bound parameter, so the list
   * size is bounded by SQLite's limit on parameters per statement.
   */
  @Query(
      "SELECT v.* FROM vod_items v WHERE v.kind = :kind AND v.id NOT IN"
          + " (SELECT contentId FROM hidden_content WHERE sourceId = v.sourceId)"
          + " AND v.categoryId NOT IN (SELECT categoryId FROM hidden_categories WHERE sourceId = v.sourceId)"
          + " AND (v.categoryId IS NOT NULL OR (SELECT hideUncategorized FROM sources WHERE id = v.sourceId) = 0)"
          + " AND CASE WHEN (SELECT hideWatchedSource FROM content_filter_prefs WHERE id = 0) = 1 THEN NOT ((SELECT COUNT(*) FROM watch_progress wp WHERE wp.sourceId = v.sourceId AND wp.contentKey = 'vod:' || v.id"
          + " AND wp.positionMs * 100 >= wp.durationMs * (SELECT watchedThresholdPercent FROM content_filter_prefs WHERE id = 0)) >= "
          + "1) WHEN :profileId IS NULL THEN 1 ELSE (((SELECT hideWatchedMode FROM vod_filter_profiles WHERE id = :profileId AND scope = 'VOD') = 1 AND (SELECT COUNT(*) FROM watch_progress wp WHERE wp.profileId = :profileId AND wp.sourceId = v.sourceId AND wp.contentKey = 'vod:' || v.id) >= "
          + "1) OR ((SELECT hideWatchedMode FROM vod_filter_profiles WHERE id = :profileId AND scope = 'VOD') = 2 AND (SELECT COUNT(*) FROM watch_progress wp WHERE wp.profileId = :profileId AND wp.sourceId = v.sourceId AND wp.contentKey = 'vod:' || v.id) < "
          + "1)) END AND v.id NOT IN (:excludedIds)"
          + " ORDER BY v.year DESC")
  @NonNull
  PagingSource<Integer, VodItemEntity> pagingRecentlyAddedExcludingFor(
      @NonNull ContentKind kind, @Nullable Long profileId,
      @NonNull List<Long> excludedIds);

  @Query("SELECT v.* FROM vod_items v WHERE v.kind = :kind AND v.id NOT IN"
          + " (SELECT contentId FROM hidden_content WHERE sourceId = v.sourceId)"
          + " AND v.categoryId NOT IN (SELECT categoryId FROM hidden_categories WHERE sourceId = v.sourceId)"
          + " AND (v.categoryId IS NOT NULL OR (SELECT hideUncategorized FROM sources WHERE id = v.sourceId) = 0) ORDER BY v.year DESC")
  @NonNull
  PagingSource<Integer, VodItemEntity> pagingRecentlyAdded(@NonNull ContentKind kind);

  /**
   * The exclusion list without the watched filter.
   */
  @Query("SELECT v.* FROM vod_items v WHERE v.kind = :kind AND v.id NOT IN"
          + " (SELECT contentId FROM hidden_content WHERE sourceId = v.sourceId)"
          + " AND v.categoryId NOT IN (SELECT categoryId FROM hidden_categories WHERE sourceId = v.sourceId)"
          + " AND (v.categoryId IS NOT NULL OR (SELECT hideUncategorized FROM sources WHERE id = v.sourceId) = 0) AND v.id NOT IN (:excludedIds) ORDER BY v.year DESC")
  @NonNull
  PagingSource<Integer, VodItemEntity> pagingRecentlyAddedExcluding(
      @NonNull ContentKind kind, @NonNull List<Long> excludedIds);

  /**
   * Counts every kind and ignores the visibility filters.
   */
  @Query("SELECT COUNT(*) FROM vod_items WHERE sourceId = :sourceId")
  @Nullable
  Object countBySource(long sourceId, @NonNull Continuation<? super Integer> $completion);
}
