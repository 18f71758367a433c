package com.elredex.mobile.navigation

import androidx.annotation.StringRes
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material.icons.rounded.LiveTv
import androidx.compose.material.icons.rounded.Movie
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material.icons.rounded.Tv
import androidx.compose.ui.graphics.vector.ImageVector
import com.elredex.mobile.R

/**
 * The tabs of the shell's bottom bar / rail, in their order there; [route] is the start route of
 * each tab's part of the graph.
 */
enum class TopLevelDestination(val route: Any, @StringRes val label: Int, val icon: ImageVector) {
    HOME(HomeRoute.INSTANCE, R.string.nav_home, Icons.Rounded.Home),
    LIVE(LiveTvRoute.INSTANCE, R.string.nav_live, Icons.Rounded.LiveTv),
    MOVIES(MoviesRoute(), R.string.nav_movies, Icons.Rounded.Movie),
    SERIES(SeriesRoute(), R.string.nav_series, Icons.Rounded.Tv),
    SETTINGS(SettingsRoute.INSTANCE, R.string.nav_settings, Icons.Rounded.Settings),
}
