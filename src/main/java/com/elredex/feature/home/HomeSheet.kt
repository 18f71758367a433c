package com.elredex.feature.home

/** Bottom sheet shown over the home screen: none, or the sync sheet of one source. */
sealed interface HomeSheet {
    data object None : HomeSheet

    /** Sync sheet for the source with [sourceId]. */
    data class Sync(val sourceId: Long) : HomeSheet
}
