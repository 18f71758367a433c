/*
 * Serves backup and restore: export reads sources, customised categories, hidden channels,
 * favourites, profiles and progress, and the Ref queries turn progress's local item ids into
 * (source, remoteId) keys. Restore starts with replaceAll, whose returned ids replace the backup's
 * source ids. The apply and id-lookup methods then take those new ids to find rows by remoteId
 * before favourites and progress are inserted.
 */
package com.elredex.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.elredex.core.database.entity.CategoryEntity
import com.elredex.core.database.entity.ChannelEntity
import com.elredex.core.database.entity.FavoriteEntity
import com.elredex.core.database.entity.ProfileEntity
import com.elredex.core.database.entity.SourceEntity
import com.elredex.core.database.entity.WatchProgressEntity
import com.elredex.core.model.ContentKind

/**
 * Reads and writes for backup and restore. Channels, VOD items and episodes are named by
 * (source, remoteId) in a backup, since their local ids change with every sync.
 */
@Dao
interface BackupDao {
    /**
     * Sorted by sortOrder, then name; replaceAll returns new ids in the order of its list, so old
     * and new ids pair by index.
     */
    @Query("SELECT * FROM sources ORDER BY sortOrder, name")
    suspend fun allSources(): List<SourceEntity>

    /** Categories carrying any user customisation. */
    @Query("SELECT * FROM categories WHERE customName IS NOT NULL OR customSortOrder IS NOT NULL OR isHidden = 1 OR isLocked = 1")
    suspend fun customizedCategories(): List<CategoryEntity>

    /**
     * Only hidden channels are exported, since isHidden is the one flag applyChannelFlags
     * restores.
     */
    @Query("SELECT * FROM channels WHERE isHidden = 1")
    suspend fun flaggedChannels(): List<ChannelEntity>

    /**
     * The inner join swaps the local channelId for (sourceId, remoteId), so a favourite whose
     * channel row is gone is left out.
     */
    @Query("""
        SELECT f.profileId AS profileId, c.sourceId AS sourceId, c.remoteId AS remoteId, f.sortOrder AS sortOrder
        FROM favorites f JOIN channels c ON c.id = f.channelId
        ORDER BY f.profileId, f.sortOrder""")
    suspend fun allFavorites(): List<FavoriteRow>

    /**
     * Ordered by id so exported profiles keep a stable order.
     */
    @Query("SELECT * FROM profiles ORDER BY id")
    suspend fun allProfiles(): List<ProfileEntity>

    /**
     * These rows hold local item ids; vodRef, episodeRef or channelRef turns each into remote
     * keys.
     */
    @Query("SELECT * FROM watch_progress")
    suspend fun allProgress(): List<WatchProgressEntity>

    /**
     * NULL AS seriesRemoteId gives this query the same three columns as episodeRef; the result is
     * null when no VOD item has that id.
     */
    @Query("SELECT sourceId, remoteId, NULL AS seriesRemoteId FROM vod_items WHERE id = :itemId")
    suspend fun vodRef(itemId: Long): ProgressRef?

    @Query("""
        SELECT e.sourceId AS sourceId, e.remoteId AS remoteId, v.remoteId AS seriesRemoteId
        FROM episodes e JOIN vod_items v ON v.id = e.seriesId WHERE e.id = :itemId""")
    /**
     * An episode also needs its series' remoteId, because episodeId matches on it.
     */
    suspend fun episodeRef(itemId: Long): ProgressRef?

    @Query("SELECT sourceId, remoteId, NULL AS seriesRemoteId FROM channels WHERE id = :itemId")
    suspend fun channelRef(itemId: Long): ProgressRef?

    @Query("DELETE FROM sources")
    suspend fun deleteSources()

    @Query("DELETE FROM profiles")
    suspend fun deleteProfiles()

    @Query("DELETE FROM watch_progress")
    suspend fun deleteProgress()

    /**
     * REPLACE lets a later profile in the list overwrite an earlier one with the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertProfiles(profiles: List<ProfileEntity>)

    @Insert
    suspend fun insertSource(source: SourceEntity): Long

    /**
     * Replaces sources, profiles and watch progress in one transaction; deleting the sources and
     * profiles also deletes their categories, channels, VOD items and favourites. Returns the new
     * source ids in the order of [sources].
     */
    @Transaction
    suspend fun replaceAll(sources: List<SourceEntity>, profiles: List<ProfileEntity>): List<Long> {
        // The deletes run before the inserts, so restored rows never meet old ones.
        deleteSources()
        deleteProfiles()
        deleteProgress()
        insertProfiles(profiles)
        // Each source goes in with id reset to 0, and the ids returned here, not those in the
        // backup, are what later lookups need.
        return sources.map { insertSource(it.copy(id = 0)) }
    }

    /** Returns the number of categories changed; 0 when none matched. */
    @Query("""
        UPDATE categories SET customName = :customName, customSortOrder = :customSortOrder, isHidden = :isHidden, isLocked = :isLocked
        WHERE sourceId = :sourceId AND kind = :kind AND remoteId = :remoteId""")
    suspend fun applyCategoryFlags(
        sourceId: Long,
        kind: ContentKind,
        remoteId: String,
        customName: String?,
        customSortOrder: Int?,
        isHidden: Boolean,
        isLocked: Boolean,
    ): Int

    /** Returns the number of channels changed; 0 when none matched. */
    @Query("UPDATE channels SET isHidden = :isHidden WHERE sourceId = :sourceId AND remoteId = :remoteId")
    suspend fun applyChannelFlags(sourceId: Long, remoteId: String, isHidden: Boolean): Int

    /**
     * Greater than 0 only when a profile with that id exists.
     */
    @Query("SELECT COUNT(*) FROM profiles WHERE id = :profileId")
    suspend fun profileCount(profileId: Long): Int

    /**
     * Null when no channel matches; LIMIT 1 yields a single id even if several rows share the key.
     */
    @Query("SELECT id FROM channels WHERE sourceId = :sourceId AND remoteId = :remoteId LIMIT 1")
    suspend fun channelId(sourceId: Long, remoteId: String): Long?

    @Query("SELECT id FROM vod_items WHERE sourceId = :sourceId AND kind = :kind AND remoteId = :remoteId LIMIT 1")
    suspend fun vodId(sourceId: Long, kind: ContentKind, remoteId: String): Long?

    @Query("""
        SELECT e.id FROM episodes e INNER JOIN vod_items v ON v.id = e.seriesId
        WHERE e.sourceId = :sourceId AND e.remoteId = :remoteId AND v.remoteId = :seriesRemoteId LIMIT 1""")
    /**
     * Matching the series' remoteId picks the right episode when episode remoteIds repeat across
     * series.
     */
    suspend fun episodeId(sourceId: Long, remoteId: String, seriesRemoteId: String): Long?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFavorite(favorite: FavoriteEntity)

    /**
     * REPLACE overwrites a stored progress row that conflicts with the new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertProgress(progress: WatchProgressEntity)
}
