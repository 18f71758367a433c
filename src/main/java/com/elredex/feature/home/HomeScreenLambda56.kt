/*
 * Maps one argument to one result through a branch chosen by classId. Most branches come in pairs
 * for one kind of item: one returns the item's id or a built id string, and the next returns a
 * fixed tag naming a screen and list. The other branches cycle the player aspect mode, build or
 * release a PlayerView, mark a semantics node as a heading, pick a delay, or look up a settings
 * group name.
 */
package com.elredex.feature.home

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.elredex.core.model.AspectMode
import com.elredex.core.model.Category
import com.elredex.core.model.Channel
import com.elredex.core.model.PlayerSettings
import com.elredex.core.network.opensubtitles.SubtitleResult
import com.elredex.core.player.cast.CastRoute
import com.elredex.core.player.engine.TrackOption
import com.elredex.feature.search.SearchFilter
import com.elredex.feature.settings.OVERVIEW_GROUPS
import com.elredex.feature.settings.SettingsSection

/**
 * classId is fixed per instance. Every branch casts p1 to the type it expects, so a mismatched
 * argument throws ClassCastException.
 */
class HomeScreenLambda56(val classId: Byte) : Function1<Any?, Any> {
  override fun invoke(p1: Any?): Any {
    when (this.classId.toInt()) {
      0 -> {
        // The cast only checks the type; the tag below is the same for every channel.
        p1 as Channel
        return "HomeScreen-favorites"
      }
      1 -> {
        val channel = p1 as Channel
        return channel.id
      }
      2 -> {
        p1 as Channel
        return "LiveTvScreen-channels"
      }
      3 -> {
        val category = p1 as Category
        return category.id
      }
      4 -> {
        p1 as Category
        return "LiveTvScreen-categories"
      }
      5 -> {
        val channel = p1 as Channel
        return channel.id
      }
      6 -> {
        p1 as Channel
        return "EpgGrid-channels"
      }
      7 -> {
        // Cycles the aspect mode FIT -> FILL -> ZOOM -> FIT.
        val settings = p1 as PlayerSettings
        // copy returns new settings in which only aspectMode differs; p1 is left as it was.
        return settings.copy(aspectMode = when (settings.aspectMode) {
            AspectMode.FIT -> AspectMode.FILL
            AspectMode.FILL -> AspectMode.ZOOM
            AspectMode.ZOOM -> AspectMode.FIT
          })
      }
      8 -> {
        val route = p1 as CastRoute
        return route.id
      }
      9 -> {
        p1 as CastRoute
        return "CastButton-routes"
      }
      10 -> {
        val option = p1 as TrackOption
        // Group 1, track 2 gives "a1_2". The "a" prefix keeps these ids apart from the "t" ids in
        // branch 12, which have the same shape.
        return "a${option.groupIndex}_${option.trackIndex}"
      }
      11 -> {
        p1 as TrackOption
        return "TrackSheet-audioTracks"
      }
      12 -> {
        val option = p1 as TrackOption
        return "t${option.groupIndex}_${option.trackIndex}"
      }
      13 -> {
        p1 as TrackOption
        return "TrackSheet-textTracks"
      }
      14 -> {
        val result = p1 as SubtitleResult
        // A result with fileId 42 gives "os42".
        return "os${result.fileId}"
      }
      15 -> {
        p1 as SubtitleResult
        return "TrackSheet-results"
      }
      16 -> {
        val context = p1 as Context
        // The view shows no controller and fills its parent. Its shutter and background are black,
        // it keeps the last frame when the player resets, and it keeps the screen on while shown.
        val view = PlayerView(context)
        view.layoutParams = ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT,
        )
        view.useController = false
        view.setShutterBackgroundColor(Color.BLACK)
        view.setBackgroundColor(Color.BLACK)
        view.setKeepContentOnPlayerReset(true)
        view.keepScreenOn = true
        return view
      }
      17 -> {
        val view = p1 as PlayerView
        // Clears the view's player reference; the player object itself is not touched here.
        view.player = null
        return Unit
      }
      18 -> {
        val channel = p1 as Channel
        return channel.id
      }
      19 -> {
        p1 as Channel
        return "MultiViewScreen-channels"
      }
      20 -> {
        val context = p1 as Context
        val view = PlayerView(context)
        view.layoutParams = ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT,
        )
        view.useController = false
        // Unlike branch 16, this sets FIT resize explicitly and sets neither the background color
        // nor keep-content-on-reset.
        view.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
        view.setShutterBackgroundColor(Color.BLACK)
        view.keepScreenOn = true
        return view
      }
      21 -> {
        val view = p1 as PlayerView
        view.player = null
        return Unit
      }
      22 -> {
        val filter = p1 as SearchFilter
        return filter.name
      }
      23 -> {
        p1 as SearchFilter
        return "SearchScreen-filter"
      }
      24 -> {
        val receiver = p1 as SemanticsPropertyReceiver
        // Marks the node as a heading for accessibility services.
        receiver.heading()
        return Unit
      }
      25 -> {
        val receiver = p1 as SemanticsPropertyReceiver
        receiver.heading()
        return Unit
      }
      26 -> {
        // Sets no semantics properties; branch 28 does the same.
        p1 as SemanticsPropertyReceiver
        return Unit
      }
      27 -> {
        // Only null gives 0; any string, including an empty one, gives 250.
        val text = p1 as String?
        return if (text == null) 0L else 250L
      }
      28 -> {
        p1 as SemanticsPropertyReceiver
        return Unit
      }
      else -> {
        // Handles every classId not matched above. p1 indexes OVERVIEW_GROUPS, so an out-of-range
        // index throws. first() throws if that group has no sections.
        val index = p1 as Int
        return (OVERVIEW_GROUPS[index].sections.first() as SettingsSection).name
      }
    }
  }
}
