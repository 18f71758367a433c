/*
 * Implements the work tag DAO on a Room database. Each method wraps its argument in a callback and
 * runs it through performBlocking. Inserts go through the shared WorkTag insert adapter.
 */
package androidx.work.impl.model

import androidx.room.RoomDatabase

import coil3.util.performBlocking

import kotlin.text.`StringsKt__IndentKt$$ExternalSyntheticLambda0`

class WorkTagDao_Impl(database: RoomDatabase) : WorkTagDao {
    val __db: RoomDatabase
    val __insertAdapterOfWorkTag: `WorkTagDao_Impl$1`

    init {
        __db = database
        // A single adapter is reused by every insert; branch 0 of the callback class reads it from
        // here.
        __insertAdapterOfWorkTag = `WorkTagDao_Impl$1`(0.toByte())
    }

    override fun deleteByWorkSpecId(workSpecId: String) {
        val lambda = `StringsKt__IndentKt$$ExternalSyntheticLambda0`(workSpecId, 5.toByte())
        // Writes pass false, true as the two performBlocking flags, while reads pass true, false.
        performBlocking(__db, false, true, lambda)
    }

    override fun getTagsForWorkSpecId(workSpecId: String): List<String> {
        val lambda = `StringsKt__IndentKt$$ExternalSyntheticLambda0`(workSpecId, 6.toByte())
        return performBlocking(__db, true, false, lambda) as List<String>
    }

    override fun getWorkSpecIdsWithTag(tagName: String): List<String> {
        val lambda = `StringsKt__IndentKt$$ExternalSyntheticLambda0`(tagName, 7.toByte())
        return performBlocking(__db, true, false, lambda) as List<String>
    }

    override fun insert(tag: WorkTag) {
        val lambda = `WorkTagDao_Impl$$ExternalSyntheticLambda2`(this, tag, 0.toByte())
        performBlocking(__db, false, true, lambda)
    }
}
