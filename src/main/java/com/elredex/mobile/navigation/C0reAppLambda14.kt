/*
 * Renders the body of one NavHost destination, with classId choosing it: multi-view, category
 * editor, the VOD browser, VOD detail, downloads, search, settings, or the player for any other
 * classId. Route arguments are read from the NavBackStackEntry with toRoute. Callbacks handed to
 * each screen are wrapped in composer.cache keyed on changedInstance(controller), so a screen sees
 * the same callback objects across recompositions until the controller instance changes. Most
 * navigation callbacks are C0reAppLambda0 or C0reAppLambda5 instances whose classId fixes the
 * route they build.
 */
package com.elredex.mobile.navigation

import com.elredex.core.common.ui.compose
import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.cache
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.`NavController$$ExternalSyntheticLambda1`
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.elredex.feature.livetv.editor.CategoryEditorRoute
import com.elredex.feature.playerui.PlayerArgs
import com.elredex.feature.playerui.PlayerScreenRoute
import com.elredex.feature.playerui.multiview.MultiViewRoute
import com.elredex.feature.search.SearchRoute as SearchScreenRoute
import com.elredex.feature.settings.SourceQrUiKt
import com.elredex.feature.vod.InitialFocusKt

// Destination bodies of the app's NavHost; classId selects the destination.
// Callbacks are remembered per controller instance.
class C0reAppLambda14(private val controller: NavHostController, private val classId: Byte) :
    Function4<
        AnimatedContentScope,
        NavBackStackEntry,
        Composer,
        Int,
        Unit,
    > {

    @OptIn(InternalComposeApi::class)
    override fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
        composer: Composer,
        flags: Int,
    ) {
        when (classId.toInt()) {
            0 -> {
                // The cached onBack is rebuilt only when controller differs from the instance seen
                // last time; otherwise the stored lambda is returned, so MultiViewRoute receives a
                // stable reference.
                val onBack = composer.cache<() -> Unit>(composer.changedInstance(controller)) { { controller.popBackStack(); Unit } }
                composer.compose { MultiViewRoute(onBack) }
            }
            1 -> {
                val onBack = composer.cache<() -> Unit>(composer.changedInstance(controller)) { { controller.popBackStack(); Unit } }
                composer.compose { CategoryEditorRoute(onBack) }
            }
            // classIds 2 and 3 both render VodBrowser with the same controller.
            2 -> VodBrowser(controller, composer, 0)
            3 -> VodBrowser(controller, composer, 0)
            4 -> {
                // toRoute decodes the VodDetailRoute arguments stored in this back stack entry,
                // and its vodId is passed to the detail screen.
                val vodId = backStackEntry.toRoute<VodDetailRoute>().vodId
                val onBack = composer.cache<() -> Unit>(composer.changedInstance(controller)) { { controller.popBackStack(); Unit } }
                // C0reAppLambda0 classIds 10 and 11 open the player with a vodId or an episodeId
                // respectively.
                val onPlay = composer.cache(composer.changedInstance(controller)) { C0reAppLambda0(controller, 10) }
                val onWatchEpisode = composer.cache(composer.changedInstance(controller)) { C0reAppLambda0(controller, 11) }
                InitialFocusKt.VodDetailRoute(vodId, onBack, onPlay, onWatchEpisode, composer, 0)
            }
            5 -> {
                val onBack = composer.cache<() -> Unit>(composer.changedInstance(controller)) { { controller.popBackStack(); Unit } }
                // classId 9 opens the player by a progressKey string.
                val onPlay = composer.cache(composer.changedInstance(controller)) { C0reAppLambda0(controller, 9) }
                InitialFocusKt.DownloadsRoute(0, composer, onBack, onPlay)
            }
            6 -> {
                val onPlay = composer.cache(composer.changedInstance(controller)) { C0reAppLambda0(controller, 12) }
                // C0reAppLambda5 classId 2 receives a channel id and a program id and opens the
                // player on both; 12 and 13 open the player by channel and VOD detail by id.
                val onPlayProgram = composer.cache(composer.changedInstance(controller)) { C0reAppLambda5(controller, 2) }
                val onOpenVod = composer.cache(composer.changedInstance(controller)) { C0reAppLambda0(controller, 13) }
                val onBack = composer.cache(composer.changedInstance(controller)) {
                    `NavController$$ExternalSyntheticLambda1`(controller, 9)
                }
                composer.compose { SearchScreenRoute(onPlay as (Any?) -> Unit, onPlayProgram as (Any?, Any?) -> Unit, onOpenVod as (Any?) -> Unit, onBack) }
            }
            7 -> {
                val context: Context = composer.consume(LocalContext)
                // Cached with a key of false, so the version lookup runs once for this slot;
                // runCatching turns a failed lookup into null, and orEmpty then shows an empty
                // string, as it does for a null versionName.
                val appVersion = composer.cache(false) {
                    runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull().orEmpty()
                }
                val onManageServers = composer.cache(composer.changedInstance(controller)) {
                    `NavController$$ExternalSyntheticLambda1`(controller, 7)
                }
                val onBack = composer.cache(composer.changedInstance(controller)) {
                    `NavController$$ExternalSyntheticLambda1`(controller, 8)
                }
                val onOpenCategoryEditor = composer.cache<() -> Unit>(composer.changedInstance(controller)) {
                    { controller.navigate(com.elredex.mobile.navigation.CategoryEditorRoute.INSTANCE) }
                }
                SourceQrUiKt.SettingsRoute(onManageServers, onBack, appVersion, onOpenCategoryEditor, composer, 384)
            }
            else -> {
                // The player route's ids and progressKey are copied field for field into
                // PlayerArgs.
                val route = backStackEntry.toRoute<PlayerRoute>()
                val args = PlayerArgs(route.channelId, route.vodId, route.episodeId, route.programId, route.progressKey)
                val onBack = composer.cache<() -> Unit>(composer.changedInstance(controller)) { { controller.popBackStack(); Unit } }
                val onRequestMiniPlayer = composer.cache(composer.changedInstance(controller)) {
                    `NavController$$ExternalSyntheticLambda1`(controller, 6)
                }
                val onOpenMultiView = composer.cache<() -> Unit>(composer.changedInstance(controller)) {
                    { controller.navigate(MultiViewRoute.INSTANCE) }
                }
                composer.compose { PlayerScreenRoute(args, onBack, onRequestMiniPlayer, onOpenMultiView) }
            }
        }
    }
}
