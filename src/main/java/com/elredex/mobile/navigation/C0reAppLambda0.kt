/*
 * Maps one untyped argument to an action on the held NavHostController, with classId choosing the
 * branch. classId 0 configures top-level NavOptions, 2 defers to navigateTopLevel, and the rest
 * navigate to a PlayerRoute or VodDetailRoute built from the argument. Each branch casts value to
 * the type it expects, so a value of another type throws ClassCastException. C0reAppLambda14 and
 * C0reAppLambda2 create instances with a fixed classId per callback.
 */
package com.elredex.mobile.navigation

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import com.elredex.core.model.WatchProgress
import com.elredex.feature.playerui.MiniPlayerTarget

// One-argument navigation actions of C0reApp; classId selects the action.
class C0reAppLambda0(private val controller: NavHostController, private val classId: Byte) :
    Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (classId.toInt()) {
            // Top-level navigation options: pop to the graph's start, keep one copy, save/restore state.
            0 -> (value as NavOptionsBuilder).apply {
                // Popping up to the start destination with saveState removes every entry above the
                // start and saves their state, so restoreState can bring a tab's stack back when
                // it is selected again.
                popUpTo(controller.graph.findStartDestination().id) { saveState = true }
                launchSingleTop = true
                restoreState = true
            }
            1 -> (value as MiniPlayerTarget).let {
                // Missing ids become 0L, so a target with only channelId 5 yields PlayerRoute(5,
                // 0, 0, 0, progressKey).
                controller.navigate(PlayerRoute(it.channelId ?: 0L, it.vodId ?: 0L, it.episodeId ?: 0L, it.programId ?: 0L, it.progressKey))
            }
            2 -> navigateTopLevel(controller, value as TopLevelDestination)
            3 -> controller.navigate(PlayerRoute(channelId = value as Long))
            4 -> controller.navigate(PlayerRoute(progressKey = (value as WatchProgress).contentKey))
            5 -> controller.navigate(VodDetailRoute(value as Long))
            6 -> controller.navigate(VodDetailRoute(value as Long))
            7 -> controller.navigate(PlayerRoute(vodId = value as Long))
            8 -> controller.navigate(PlayerRoute(episodeId = value as Long))
            9 -> controller.navigate(PlayerRoute(progressKey = value as String))
            10 -> controller.navigate(PlayerRoute(vodId = value as Long))
            11 -> controller.navigate(PlayerRoute(episodeId = value as Long))
            12 -> controller.navigate(PlayerRoute(channelId = value as Long))
            13 -> controller.navigate(VodDetailRoute(value as Long))
            else -> controller.navigate(PlayerRoute(channelId = value as Long))
        }
    }
}
