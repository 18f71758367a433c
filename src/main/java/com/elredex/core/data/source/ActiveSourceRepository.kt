package com.elredex.core.data.source

import com.elredex.core.network.xtream.XtreamClient
import com.elredex.core.data.sync.SourceSessions
import com.elredex.core.database.dao.SourceDao
import com.elredex.core.datastore.UserPreferencesRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * Read-side companion to [SourceSecrets]: surfaces the user's active source
 * preference and the source list.
 */
class ActiveSourceRepository(
    val prefs: UserPreferencesRepository,
    sourceDao: SourceDao,
    sessions: SourceSessions,
    svg: XtreamClient,
) {
    /** Last active source id seen by a collector of [activeSourceId]. */
    @Volatile
    var cached: Long? = null

    /**
     * The preferred source id, falling back to the first stored source when
     * the preference is unset or points at a source that no longer exists.
     */
    val activeSourceId: Flow<Long?> = combine(
        prefs.activeSourceId,
        sourceDao.observeSummaries().map { summaries -> summaries.map { it.id } },
    ) { preferred, ids -> preferred to ids }
        .map { (preferred, ids) ->
            val resolved = preferred?.takeIf { it in ids } ?: ids.firstOrNull()
            // Persist the fallback so the stored preference matches; the re-emitted preference
            // then resolves to itself, so no second write follows. With no sources, the preference
            // is cleared to null.
            if (resolved != preferred) prefs.setActiveSourceId(resolved)
            resolved
        }
        .distinctUntilChanged()
        .onEach { cached = it }

    /**
     * Re-emits the summary list on each DAO emission; the second input holds one value that
     * nothing changes.
     */
    val sources = combine(
        sourceDao.observeSummaries(),
        MutableStateFlow(emptyMap<Long, Boolean>()),
    ) { summaries, _ -> summaries }
}
