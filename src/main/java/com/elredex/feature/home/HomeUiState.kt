package com.elredex.feature.home

/**
 * The defaults form the loading state: no sources, nowMs 0 and no active source until data
 * arrives.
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
