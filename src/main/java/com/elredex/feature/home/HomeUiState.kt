/*
 * Holds the whole home screen state as one immutable value; the import aliases give the model
 * types names that match the screen's sections.
 */
package com.elredex.feature.home

import com.elredex.core.database.dao.SourceSummaryRow as ServerConfig
import com.elredex.core.model.Channel as Favorite
import com.elredex.core.model.ChannelProgram as CalendarEvent
import com.elredex.core.model.VodItem as NewVod
import com.elredex.core.model.VodItem as Recommendation
import com.elredex.core.model.WatchProgress as RecentlyWatched

/**
 * With the defaults, the state reads as loading, with no sources, no active source, empty sections
 * and nowMs of 0; later states are built with copy.
 */
data class HomeUiState(
    val isLoading: Boolean = true,
    val hasSources: Boolean = false,
    val continueWatching: List<RecentlyWatched> = emptyList(),
    val liveEvents: List<CalendarEvent> = emptyList(),
    val upcomingEvents: List<CalendarEvent> = emptyList(),
    val favorites: List<Favorite> = emptyList(),
    val newMovies: List<NewVod> = emptyList(),
    val newSeries: List<NewVod> = emptyList(),
    val recommendations: List<Recommendation> = emptyList(),
    val nowMs: Long = 0L,
    val sources: List<ServerConfig> = emptyList(),
    val activeSourceId: Long? = null,
    val isError: Boolean = false,
)
