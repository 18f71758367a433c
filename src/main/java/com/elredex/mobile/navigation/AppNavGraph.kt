/*
 * Registers every route of the app's NavHost. invoke adds one composable destination per route
 * type, and a content lambda chosen by a numeric id draws each one. Every lambda gets the
 * controller, and the two home-screen ones also get the pending Live TV tab state.
 */
package com.elredex.mobile.navigation

import androidx.compose.runtime.MutableState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.elredex.feature.home.HomeScreenLambda18

/**
 * The app's navigation graph (the NavHost builder of [AppNavHost]): one destination per route.
 * [pendingLiveTab] carries the Live TV tab that the home screen asks for.
 */
class AppNavGraph(
    private val controller: NavHostController,
    private val pendingLiveTab: MutableState<*>,
) : (NavGraphBuilder) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(builder: NavGraphBuilder) {
        // Home and Live TV differ only by the id given to the same lambda class, and both share
        // the same pendingLiveTab state object.
        builder.composable<HomeRoute>(content = HomeScreenLambda18(controller, pendingLiveTab, 1) as Content)
        builder.composable<LiveTvRoute>(content = HomeScreenLambda18(controller, pendingLiveTab, 2) as Content)
        // Ids 0 to 8 of this lambda class are each used by exactly one route below.
        builder.composable<MoviesRoute>(content = C0reAppLambda14(controller, 2) as Content)
        builder.composable<SeriesRoute>(content = C0reAppLambda14(controller, 3) as Content)
        builder.composable<VodDetailRoute>(content = C0reAppLambda14(controller, 4) as Content)
        builder.composable<DownloadsRoute>(content = C0reAppLambda14(controller, 5) as Content)
        builder.composable<SearchRoute>(content = C0reAppLambda14(controller, 6) as Content)
        builder.composable<SettingsRoute>(content = C0reAppLambda14(controller, 7) as Content)
        builder.composable<PlayerRoute>(content = C0reAppLambda14(controller, 8) as Content)
        builder.composable<MultiViewRoute>(content = C0reAppLambda14(controller, 0) as Content)
        builder.composable<CategoryEditorRoute>(content = C0reAppLambda14(controller, 1) as Content)
    }
}

/**
 * The content shape that composable expects: a composable extension on the animated content scope
 * taking the back stack entry.
 */
private typealias Content = @androidx.compose.runtime.Composable androidx.compose.animation.AnimatedContentScope.(androidx.navigation.NavBackStackEntry) -> Unit
