package androidx.navigation

import com.elredex.mobile.navigation.CategoryEditorRoute
import com.elredex.mobile.navigation.DownloadsRoute
import com.elredex.mobile.navigation.SearchRoute
import com.elredex.mobile.navigation.TopLevelDestination
import com.elredex.mobile.navigation.navigateTopLevel

/**
 * The app's no-argument navigation actions (R8 filed the merged lambda under the navigation
 * library's name; no library class has this name); classId selects the action: on home 1 search,
 * 2 the source settings (the top bar's settings button and the welcome state's "Add source") and
 * 3 downloads; 4 and 5 the VOD browser's top bar button (a magnifying glass) and its close
 * action; 6 the player's mini-player request (back to the previous screen while playback goes
 * on in the mini player); 7 the settings' category management (the category editor, which
 * nothing else opens); 8 and 9 back; 10 Settings and 11 back to the VOD browser (Live TV).
 */
class `NavController$$ExternalSyntheticLambda1`(
    private val controller: NavHostController,
    private val classId: Byte,
) : () -> Unit {
    override fun invoke() {
        when (classId.toInt()) {
            1, 4 -> controller.navigate(SearchRoute())
            3 -> controller.navigate(DownloadsRoute.INSTANCE)
            7 -> controller.navigate(CategoryEditorRoute.INSTANCE)
            2, 10 -> navigateTopLevel(controller, TopLevelDestination.SETTINGS)
            11 -> navigateTopLevel(controller, TopLevelDestination.MOVIES)
            else -> controller.popBackStack()
        }
    }
}
