package com.elredex.core.database.dao

import androidx.room.Dao
import androidx.room.RawQuery
import androidx.room.RoomRawQuery
import com.elredex.core.database.entity.ChannelEntity
import com.elredex.core.database.entity.EpgProgramEntity
import com.elredex.core.database.entity.VodItemEntity
import com.elredex.core.database.fts.FtsSchema
import com.elredex.core.model.ContentKind

/**
 * This is an abstract class so searchVod can build its SQL around FtsSchema's table name. The
 * query text goes to FTS MATCH syntax, not plain text.
 */
@Dao
abstract class SearchDao {

    /**
     * The raw query must select columns mapping onto VodItemEntity, as `v.*` does.
     */
    @RawQuery
    abstract suspend fun rawVod(q: RoomRawQuery): List<VodItemEntity>

    @RawQuery
    abstract suspend fun rawChannels(q: RoomRawQuery): List<ChannelEntity>

    @RawQuery
    abstract suspend fun rawPrograms(q: RoomRawQuery): List<EpgProgramEntity>

    // Raw FTS query, since the FTS table name comes from FtsSchema. `limit` caps the fetch and
    // `sourceId`, when non-null, scopes the result to one source; null searches all sources.
    suspend fun searchVod(query: String, kind: ContentKind, limit: Int, sourceId: Long?) = rawVod(
        RoomRawQuery(
            """
            SELECT v.* FROM vod_items v
            JOIN ${FtsSchema.VOD.name} f ON f.rowid = v.id
            WHERE ${FtsSchema.VOD.name} MATCH ? AND v.kind = ? AND (? IS NULL OR v.sourceId = ?)
            ORDER BY length(v.title), v.title
            LIMIT ?
            """.trimIndent(),
            onBindStatement = {
                // Parameters are positional (1-based): MATCH ?, kind ?, sourceId ?, sourceId ?,
                // LIMIT ?. bindNull on a null sourceId makes the `? IS NULL` no-op branch pass.
                it.bindText(1, query)
                it.bindText(2, kind.name)
                sourceId?.let { id -> it.bindLong(3, id) } ?: it.bindNull(3)
                sourceId?.let { id -> it.bindLong(4, id) } ?: it.bindNull(4)
                it.bindLong(5, limit.toLong())
            },
        ),
    )
}
