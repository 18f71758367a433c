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
     * Rows with a sourceId sort before rows whose sourceId is null, because `IS NULL` yields 0 or
     * 1; sortOrder and name break ties within each group.
     */
    @Query("""
        SELECT * FROM categories WHERE kind = :kind AND isHidden = :hidden
        ORDER BY sourceId IS NULL, sortOrder, name""")
    fun observeByKind(kind: ContentKind, hidden: Boolean): Flow<List<CategoryEntity>>

    @Query("SELECT * FROM categories WHERE id = :id")
    suspend fun getById(id: Long): CategoryEntity?

    @Upsert
    suspend fun upsertImports(rows: List<CategoryImport>)

    /**
     * Removes rows of this source and kind not refreshed since keepSince, so rows upserted with
     * importedAt at or after it survive. Returns the number deleted.
     */
    @Query("DELETE FROM categories WHERE sourceId = :sourceId AND kind = :kind AND importedAt < :keepSince")
    suspend fun deleteStale(sourceId: Long, kind: ContentKind, keepSince: Long): Int

    @Query("UPDATE categories SET sortOrder = :sortOrder WHERE id = :id")
    suspend fun setSortOrder(id: Long, sortOrder: Int)

    /**
     * Each id gets its 0-based position, e.g. [7, 3] gives 7→0 and 3→1. Ids left out keep their
     * old sortOrder. An empty list changes nothing.
     */
    @Transaction
    suspend fun applyOrder(order: List<Long>) = order.forEachIndexed { i, id -> setSortOrder(id, i) }

    @Query("UPDATE categories SET name = :name WHERE id = :id")
    suspend fun rename(id: Long, name: String)

    @Query("UPDATE categories SET isHidden = :hidden WHERE id = :id")
    suspend fun setHidden(id: Long, hidden: Boolean)

    @Query("UPDATE categories SET isLocked = :locked WHERE id = :id")
    suspend fun setLocked(id: Long, locked: Boolean)

    @Query("SELECT id FROM categories WHERE isLocked = 1")
    fun observeLockedIds(): Flow<List<Long>>
}
