/*
 * Ignores the snapshot it receives and only tells the widget updater that favourites changed.
 */
package com.elredex.mobile.link

import kotlinx.coroutines.flow.FlowCollector

internal class FavoritesChangedCollector(
    private val integration: LauncherIntegration,
) : FlowCollector<Triple<List<Pair<Long, String>>, Set<Long>, Long>> {

    override suspend fun emit(value: Triple<List<Pair<Long, String>>, Set<Long>, Long>) {
        integration.widgetUpdater.favoritesChanged()
    }
}
