package com.elredex.core.database

import androidx.sqlite.db.SupportSQLiteDatabase
import com.elredex.core.common.url.SourceUrls
import java.util.Locale

/**
 * Schema step 5 to 6: stored URLs lose the credentials they carry. Stream URLs of Xtream sources
 * become `c0re://source/...` placeholders; Plex, Jellyfin and Emby URLs lose their credential
 * parameters and, under the source's base URL, become path placeholders (see [SourceUrls]).
 */
object CredentialUrlMigration {
    /** A source row as the migration reads it: id, type name and URL. */
    data class Src(val id: Long, val type: String, val url: String)

    /** A URL column of a table; [isStream] marks the stream URL, the only one Xtream rewrites. */
    data class Column(val name: String, val isStream: Boolean)

    /** One row to convert: its item id, its type or content key and its URLs in column order. */
    class Row(val itemId: Long, val typeOrKey: String?, val urls: List<String?>)

    /** Rewrites the [columns] of [table], whose rows name their source in a sourceId column. */
    @JvmStatic
    fun rewriteOwnSource(database: SupportSQLiteDatabase, table: String, sources: List<Src>, vararg columns: Column) {
        val byId = sources.associateBy { it.id }
        val builder = ArrayList<String?>()
        // Rows are read in full before any update, so the cursor never walks a table it changes.
        val rows = ArrayList<Triple<Long, Long, List<String?>>>()
        database.query("SELECT rowid, sourceId, ${columns.joinToString { "`${it.name}`" }} FROM `$table`").use { cursor ->
            while (cursor.moveToNext()) {
                rows += Triple(cursor.getLong(0), cursor.getLong(1), columns.indices.map { cursor.getString(2 + it) })
            }
        }
        for ((rowId, sourceId, urls) in rows) {
            val source = byId[sourceId]
            val updates = ArrayList<Pair<String, String>>()
            for ((index, column) in columns.withIndex()) {
                val url = urls[index]
                if (url == null || url.isBlank() || SourceUrls.isPlaceholder(url)) continue
                convert(url, column.isStream, source, builder, source != null)?.let { updates += column.name to it }
            }
            if (updates.isNotEmpty()) update(database, table, rowId, updates)
        }
    }

    /**
     * Rewrites the [columns] of [table], whose rows name their item by [typeColumn] (a kind, or a
     * "kind:id" key when [compositeKey]) and [itemIdColumn]; the owning source is looked up
     * through the item (see [CredentialUrlRowLambda]).
     */
    @JvmStatic
    fun rewriteByContent(
        database: SupportSQLiteDatabase,
        table: String,
        typeColumn: String,
        itemIdColumn: String?,
        compositeKey: Boolean,
        sources: List<Src>,
        vararg columns: Column,
    ) {
        val byId = LinkedHashMap<Long, Src>()
        for (source in sources) byId[source.id] = source
        val rowLambda = CredentialUrlRowLambda(arrayOf(*columns), database, table, compositeKey, ArrayList(), byId)
        val itemId = itemIdColumn?.let { "`$it`" } ?: "0"
        val rows = ArrayList<Pair<Long, Row>>()
        database.query("SELECT rowid, `$typeColumn`, $itemId, ${columns.joinToString { "`${it.name}`" }} FROM `$table`").use { cursor ->
            while (cursor.moveToNext()) {
                rows += cursor.getLong(0) to Row(cursor.getLong(2), cursor.getString(1), columns.indices.map { cursor.getString(3 + it) })
            }
        }
        for ((rowId, row) in rows) rowLambda(rowId, row)
    }

    /**
     * The credential-free form of [url], or null when it needs no change. Without its [source]
     * ([known] false) only credential query parameters are cut. [builder] is not read here.
     */
    @JvmStatic
    fun convert(url: String, isStream: Boolean, source: Src?, builder: MutableList<String?>, known: Boolean): String? {
        if (source == null || !known) {
            return if (SourceUrls.hasCredentialParams(url)) SourceUrls.stripCredentialParams(url) else null
        }
        return SourceUrls.sanitizeStored(url, source.id, source.type, source.url, isStream)
    }

    /** Writes [updates] (column to value) to the row [rowId] of [table] in one statement. */
    @JvmStatic
    fun update(database: SupportSQLiteDatabase, table: String, rowId: Long, updates: List<Pair<String, String>>) {
        val set = updates.joinToString { "`${it.first}` = ?" }
        val args = ArrayList<Any?>(updates.size + 1)
        for (update in updates) args += update.second
        args += rowId
        database.execSQL("UPDATE `$table` SET $set WHERE rowid = ?", args.toTypedArray())
    }
}

/**
 * Re-derives one row's credential URLs: every usable URL is converted against the source that owns
 * the row's item, and the converted columns are written back to [table].
 */
class CredentialUrlRowLambda(
    val columns: Array<CredentialUrlMigration.Column>,
    val database: SupportSQLiteDatabase,
    val table: String,
    val compositeKey: Boolean,
    val builder: MutableList<String?>,
    val sources: LinkedHashMap<Long, CredentialUrlMigration.Src>,
) : Function2<Long, CredentialUrlMigration.Row, Unit> {
    override fun invoke(
        rowId: Long,
        row: CredentialUrlMigration.Row,
    ) {
        // Updates are gathered per row, so a row with nothing to convert issues no write.
        val updates = ArrayList<Pair<String, String>>()
        for ((index, column) in columns.withIndex()) {
            // URLs are read by column position, so row.urls must line up with columns index for
            // index.
            val url = row.urls[index]
            val update =
                if (url != null && !url.isBlank() && !SourceUrls.isPlaceholder(url)) {
                    // A missing typeOrKey matches no kind below, so the URL is converted without a
                    // source.
                    val typeOrKey = row.typeOrKey ?: ""
                    // A composite key holds "kind:id"; otherwise the kind stands alone and the id is the row's item id.
                    val target: Pair<String, Long>? =
                        if (compositeKey) {
                            val kind = typeOrKey.substringBefore(':').lowercase(Locale.ROOT)
                            // For example, "Episode:42" gives ("episode", 42). With no colon or a
                            // non-numeric id, target is null.
                            typeOrKey.substringAfter(':', "").toLongOrNull()?.let { kind to it }
                        } else {
                            typeOrKey.lowercase(Locale.ROOT) to row.itemId
                        }
                    val sourceId: Long? =
                        target?.let { (kind, id) ->
                            val itemTable =
                                when (kind) {
                                    "episode" -> "episodes"
                                    "series" -> "vod_items"
                                    "live" -> "channels"
                                    "movie" -> "vod_items"
                                    "catchup" -> "epg_programs"
                                    else -> null
                                }
                            // Unknown kinds skip the query. sourceId is also null when the table
                            // has no row with that id.
                            itemTable?.let { name ->
                                database.query("SELECT sourceId FROM $name WHERE id = ?", arrayOf<Any?>(id)).use { cursor ->
                                    if (cursor.moveToFirst()) cursor.getLong(0) else null
                                }
                            }
                        }
                    // The last argument is true only when the owning source is present in sources.
                    // A null result leaves this column unchanged.
                    CredentialUrlMigration.convert(
                        url,
                        column.isStream,
                        sourceId?.let { sources[it] },
                        builder,
                        sourceId != null && sources.containsKey(sourceId),
                    )?.let { column.name to it }
                } else {
                    null
                }
            if (update != null) {
                updates.add(update)
            }
        }
        if (!updates.isEmpty()) {
            // All converted columns of the row are written in one update.
            CredentialUrlMigration.update(database, table, rowId, updates)
        }
    }
}
