package com.elredex.feature.vod

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.updateChangedFlags
import androidx.sqlite.db.SupportSQLiteDatabase
import coil3.util.DrawableUtils
import com.elredex.core.common.url.SourceUrls
import com.elredex.core.database.CredentialUrlMigration
import com.elredex.core.model.Episode
import com.elredex.core.model.VodItem
import java.util.Locale

/** Restart lambda that recomposes [DetailBody] with the captured arguments. */
class VodDetailComposable(
    private val state: VodDetailUiState,
    private val item: VodItem,
    private val padTopForEdge: Boolean,
    private val onAction: (DetailAction) -> Unit,
    private val onEpisodeClick: (Episode) -> Unit,
    private val onRetry: () -> Unit,
    private val onPlayEpisodeFromStart: (Episode) -> Unit,
    private val onSeasonSelect: (Int) -> Unit,
    private val onTertiary: (() -> Unit)?,
    private val changed: Int,
) : (GapComposer, Int) -> Unit {
    override fun invoke(
        composer: GapComposer,
        force: Int,
    ) {
        // The `or 1` sets the low changed bit, so the restarted call runs instead of skipping.
        DetailBody(
            state,
            item,
            padTopForEdge,
            onAction,
            onEpisodeClick,
            onRetry,
            onPlayEpisodeFromStart,
            onSeasonSelect,
            onTertiary,
            composer,
            updateChangedFlags(changed or 1),
        )
    }
}

/** Restart lambda that recomposes [VodDetailContent] with the captured arguments. */
private class VodDetailContentComposable(
    private val state: VodDetailUiState,
    private val padTopForEdge: Boolean,
    private val onRetry: () -> Unit,
    private val onSeasonSelect: (Int) -> Unit,
    private val onEpisodeClick: (Episode) -> Unit,
    private val onPlay: () -> Unit,
    private val onAction: (DetailAction) -> Unit,
    private val onPlayEpisodeFromStart: (Episode) -> Unit,
    private val onTertiary: (() -> Unit)?,
    private val changed: Int,
) : Function2<GapComposer, Int, Unit> {
    override fun invoke(
        composer: GapComposer,
        force: Int,
    ) {
        // As above, `or 1` makes the restarted call run instead of skipping.
        VodDetailContent(
            state,
            padTopForEdge,
            onRetry,
            onSeasonSelect,
            onEpisodeClick,
            onPlay,
            onAction,
            onPlayEpisodeFromStart,
            onTertiary,
            composer,
            updateChangedFlags(changed or 1),
        )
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
                    DrawableUtils.convert(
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
            DrawableUtils.update(database, table, rowId, updates)
        }
    }
}
