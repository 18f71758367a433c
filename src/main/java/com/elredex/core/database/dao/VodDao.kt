package com.elredex.core.database.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.elredex.core.database.entity.EpisodeEntity
import com.elredex.core.database.entity.StreamHeaders
import com.elredex.core.database.entity.VodItemEntity
import com.elredex.core.model.ContentKind
import kotlinx.coroutines.flow.Flow

/**
 * Room DAO for vod_items and episodes. The recently-added queries take an optional source id; a
 * null id keeps items of every source.
 */
@Dao
interface VodDao {
    /**
     * REPLACE deletes a colliding row and inserts the new one, so nothing from the stored row
     * survives; the incoming entity supplies every column.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(items: List<VodItemEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertEpisodes(episodes: List<EpisodeEntity>)

    /**
     * Removes rows of this source and kind whose syncToken differs from the current one. Only the
     * given source and kind are touched, and the result is the number of rows removed.
     */
    @Query("DELETE FROM vod_items WHERE sourceId = :sourceId AND kind = :kind AND syncToken != :syncToken")
    suspend fun deleteStale(sourceId: Long, kind: ContentKind, syncToken: Long): Int

    /**
     * Offset paging: offset 40 with limit 20 returns rows 41 to 60 of the year-descending order.
     */
    @Query("SELECT * FROM vod_items WHERE kind = :kind ORDER BY year DESC LIMIT :limit OFFSET :offset")
    suspend fun getPage(kind: ContentKind, limit: Int, offset: Int): List<VodItemEntity>

    @Query("SELECT * FROM vod_items WHERE categoryId = :categoryId ORDER BY title COLLATE NOCASE")
    fun pagingByCategory(categoryId: Long): PagingSource<Int, VodItemEntity>

    @Query("SELECT * FROM vod_items WHERE id = :id")
    suspend fun getById(id: Long): VodItemEntity?

    @Query("SELECT * FROM vod_items WHERE categoryId = :categoryId ORDER BY title COLLATE NOCASE")
    fun observeByCategory(categoryId: Long): Flow<List<VodItemEntity>>

    /**
     * Counts every row of that source and kind.
     */
    @Query("SELECT COUNT(*) FROM vod_items WHERE sourceId = :sourceId AND kind = :kind")
    suspend fun countBySourceAndKind(sourceId: Long, kind: ContentKind): Int

    @Query("SELECT * FROM vod_items WHERE id = :id")
    fun observeById(id: Long): Flow<VodItemEntity?>

    @Query("SELECT * FROM episodes WHERE seriesId = :seriesId ORDER BY season, episode")
    fun observeEpisodes(seriesId: Long): Flow<List<EpisodeEntity>>

    @Query("SELECT * FROM episodes WHERE id = :id")
    suspend fun getEpisode(id: Long): EpisodeEntity?

    /**
     * LIMIT 1: if several rows share the URL, any one of them supplies the headers. No match gives
     * null.
     */
    @Query("SELECT userAgent, referrer FROM vod_items WHERE sourceId = :sourceId AND streamUrl = :url LIMIT 1")
    suspend fun vodHeadersByUrl(sourceId: Long, url: String): StreamHeaders?

    @Query("SELECT userAgent, referrer FROM channels WHERE sourceId = :sourceId AND streamUrl = :url LIMIT 1")
    suspend fun channelHeadersByUrl(sourceId: Long, url: String): StreamHeaders?

    /**
     * Newest additions first, capped at limit.
     */
    @Query("SELECT * FROM vod_items WHERE kind = :kind ORDER BY addedAt DESC LIMIT :limit")
    fun observeRecentlyAdded(kind: ContentKind, limit: Int): Flow<List<VodItemEntity>>

    @Query("SELECT * FROM vod_items WHERE kind = :kind AND (:sourceId IS NULL OR sourceId = :sourceId) ORDER BY addedAt DESC LIMIT :limit")
    fun observeRecentlyAddedFor(kind: ContentKind, sourceId: Long?, limit: Int): Flow<List<VodItemEntity>>

    /** The 30 newest items of [kind] in the given source, or in every source when it is null. */
    fun recentlyAdded(sourceId: Long?, kind: ContentKind): Flow<List<VodItemEntity>> =
        observeRecentlyAddedFor(kind, sourceId, 30)

    /**
     * Paged form of the source-scoped query above, with no LIMIT.
     */
    @Query("SELECT * FROM vod_items WHERE kind = :kind AND (:sourceId IS NULL OR sourceId = :sourceId) ORDER BY addedAt DESC")
    fun pagingRecentlyAddedFor(kind: ContentKind, sourceId: Long?): PagingSource<Int, VodItemEntity>

    /**
     * Same as above, plus an exclusion list of category ids; items without a category stay. Each
     * id becomes its own bound parameter, so the list size is bounded by SQLite's limit on
     * parameters per statement.
     */
    @Query("SELECT * FROM vod_items WHERE kind = :kind AND (:sourceId IS NULL OR sourceId = :sourceId) AND (categoryId IS NULL OR categoryId NOT IN (:excludedCategoryIds)) ORDER BY addedAt DESC")
    fun pagingRecentlyAddedExcludingFor(kind: ContentKind, sourceId: Long?, excludedCategoryIds: List<Long>): PagingSource<Int, VodItemEntity>

    @Query("SELECT * FROM vod_items WHERE kind = :kind ORDER BY addedAt DESC")
    fun pagingRecentlyAdded(kind: ContentKind): PagingSource<Int, VodItemEntity>

    /**
     * The exclusion list without the source filter.
     */
    @Query("SELECT * FROM vod_items WHERE kind = :kind AND (categoryId IS NULL OR categoryId NOT IN (:excludedCategoryIds)) ORDER BY addedAt DESC")
    fun pagingRecentlyAddedExcluding(kind: ContentKind, excludedCategoryIds: List<Long>): PagingSource<Int, VodItemEntity>

    /**
     * Counts every kind.
     */
    @Query("SELECT COUNT(*) FROM vod_items WHERE sourceId = :sourceId")
    suspend fun countBySource(sourceId: Long): Int
}
