package com.elredex.core.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import com.elredex.core.database.entity.CategoryEntity
import com.elredex.core.database.entity.CategoryImport
import com.elredex.core.model.ContentKind
import kotlinx.coroutines.flow.Flow

@Dao
interface CategoryDao {

    /**
     * Hidden rows are included only when hidden is true. A custom sort order wins over the remote
     * order; name breaks ties.
     */
    @Query("""
        SELECT * FROM categories WHERE kind = :kind AND (:hidden OR isHidden = 0)
        ORDER BY COALESCE(customSortOrder, remoteOrder), name""")
    fun observeByKind(kind: ContentKind, hidden: Boolean): Flow<List<CategoryEntity>>

    @Query("SELECT * FROM categories WHERE id = :id")
    suspend fun getById(id: Long): CategoryEntity?

    @Upsert
    suspend fun upsertImports(rows: List<CategoryImport>)

    /**
     * Removes rows of this source and kind whose syncToken differs from syncToken, so rows upserted
     * by the current import survive. Returns the number deleted.
     */
    @Query("DELETE FROM categories WHERE sourceId = :sourceId AND kind = :kind AND syncToken != :syncToken")
    suspend fun deleteStale(sourceId: Long, kind: ContentKind, syncToken: Long): Int

    @Query("UPDATE categories SET customSortOrder = :sortOrder WHERE id = :id")
    suspend fun setSortOrder(id: Long, sortOrder: Int)

    /**
     * Each id gets its 0-based position, e.g. [7, 3] gives 7→0 and 3→1. Ids left out keep their
     * old sortOrder. An empty list changes nothing.
     */
    @Transaction
    suspend fun applyOrder(order: List<Long>) = order.forEachIndexed { i, id -> setSortOrder(id, i) }

    @Query("UPDATE categories SET customName = :name WHERE id = :id")
    suspend fun rename(id: Long, name: String)

    @Query("UPDATE categories SET isHidden = :hidden WHERE id = :id")
    suspend fun setHidden(id: Long, hidden: Boolean)

    @Query("UPDATE categories SET isLocked = :locked WHERE id = :id")
    suspend fun setLocked(id: Long, locked: Boolean)

    @Query("SELECT id FROM categories WHERE isLocked = 1")
    fun observeLockedIds(): Flow<List<Long>>
}
