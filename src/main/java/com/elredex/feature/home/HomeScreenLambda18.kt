/*
 * Runs one of three composable bodies, picked by the byte `$onOpenListTypePicker`, and casts
 * `$target` and `$onOpenLiveTv` to whatever that body needs. Branch 0 draws a ContinueCard for a
 * WatchProgress. Branch 1 draws HomeRoute from a NavHostController and a MutableState. Any other
 * byte draws the live TV route through liveTvRoute. Each branch builds its callbacks once, caches
 * them in the composer's remembered slots, and rebuilds one only when its key changes; outside
 * branch 0, only p2 (the composer) is read.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
package com.elredex.feature.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.`NavController$$ExternalSyntheticLambda1`
import com.elredex.core.model.Channel
import com.elredex.core.model.EpgProgram
import com.elredex.core.model.WatchProgress
import com.elredex.feature.livetv.LiveTvRoute
import com.elredex.feature.livetv.LiveTvTab
import com.elredex.mobile.navigation.C0reAppLambda0
import com.elredex.mobile.navigation.C0reAppLambda5
import com.elredex.mobile.navigation.C0reAppLambda51
import dev.chrisbanes.haze.`HazeEffectNode$$ExternalSyntheticLambda5`
import com.elredex.feature.home.HomeScreenKt.ContinueCard
import com.elredex.feature.home.HomeScreenKt.HomeRoute

/**
 * Shared body of several composable lambdas; [`$onOpenListTypePicker`] selects which body runs.
 */
class HomeScreenLambda18(
    val `$target`: Any?,
    val `$onOpenLiveTv`: Any?,
    val `$onOpenListTypePicker`: Byte,
) : Function4<Any?, Any?, Any?, Any?, Unit> {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(p0: Any?, p1: Any?, p2: Any?, p3: Any?) {
    val empty = Composer.Empty
    when (`$onOpenListTypePicker`) {
      0.toByte() -> {
        val onResume = `$target` as Function1<WatchProgress, Unit>
        val onStartOver = `$onOpenLiveTv` as Function1<WatchProgress, Unit>
        val progress = p0 as WatchProgress
        val modifier = p1 as Modifier
        val composer = p2 as GapComposer
        val changedFlags = p3 as Int
        // When bits 6 of changedFlags are zero, the caller gave no change information for
        // progress, so the composer compares it itself: 4 marks it changed and 2 marks it the
        // same.
        var dirty = if ((changedFlags and 6) == 0) {
          (if (composer.changed(progress)) 4 else 2) or changedFlags
        } else {
          changedFlags
        }
        // The modifier gets the same treatment in bits 0x30: 32 marks it changed and 16 the same.
        if ((changedFlags and 0x30) == 0) {
          dirty = dirty or if (composer.changed(modifier)) 32 else 16
        }
        // Example: changedFlags 0, with progress and modifier both unchanged, gives dirty 2 or 16
        // = 18. Then 18 and 0x93 = 18, which differs from 146, so the body still runs.
        if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
          val progressBits = dirty and 0xe
          // The callback is rebuilt when onResume changes or progress was marked changed (bits
          // equal 4), so it never keeps capturing an older progress.
          val resumeChanged = composer.changed(onResume) or (progressBits == 4)
          // Each rememberedValue call takes the next slot, so the resume read must stay before the
          // start-over read on every recomposition.
          var resume = composer.rememberedValue()
          if (resumeChanged || resume === empty) {
            resume = `HomeScreenKt$$ExternalSyntheticLambda37`(onResume as (Any?) -> Any?, progress, 0.toByte())
            composer.updateRememberedValue(resume)
          }
          val startOverChanged = composer.changed(onStartOver) or (progressBits == 4)
          var startOver = composer.rememberedValue()
          if (startOverChanged || startOver === empty) {
            startOver = `HomeScreenKt$$ExternalSyntheticLambda37`(onStartOver as (Any?) -> Any?, progress, 1.toByte())
            composer.updateRememberedValue(startOver)
          }
          // The modifier's bits 0x70 shifted left by 6 land in 0x1c00, ContinueCard's slot for its
          // fourth parameter; for example, 32 shl 6 = 0x800.
          ContinueCard(progress, resume as () -> Unit, startOver as () -> Unit, modifier, composer,
              progressBits or ((dirty shl 6) and 0x1c00))
        } else {
          // Skipped: the output from the last composition is kept as it was.
          composer.skipToGroupEnd()
        }
      }
      1.toByte() -> {
        val controller = `$target` as NavHostController
        val state = `$onOpenLiveTv` as MutableState<*>
        val composer = p2 as GapComposer
        // Every callback in this branch is keyed on the controller's identity, so a new controller
        // rebuilds all seven, and their slot order must not change between recompositions.
        val navigateChanged = composer.changedInstance(controller)
        var onNavigate = composer.rememberedValue()
        if (navigateChanged || onNavigate === empty) {
          onNavigate = C0reAppLambda0(controller, 3.toByte())
          composer.updateRememberedValue(onNavigate)
        }
        val navigateAltChanged = composer.changedInstance(controller)
        var onNavigateAlt = composer.rememberedValue()
        if (navigateAltChanged || onNavigateAlt === empty) {
          onNavigateAlt = C0reAppLambda0(controller, 4.toByte())
          composer.updateRememberedValue(onNavigateAlt)
        }
        val navigateExtraChanged = composer.changedInstance(controller)
        var onNavigateExtra = composer.rememberedValue()
        if (navigateExtraChanged || onNavigateExtra === empty) {
          onNavigateExtra = C0reAppLambda0(controller, 5.toByte())
          composer.updateRememberedValue(onNavigateExtra)
        }
        val actionChanged = composer.changedInstance(controller)
        var onAction = composer.rememberedValue()
        if (actionChanged || onAction === empty) {
          onAction = `NavController$$ExternalSyntheticLambda1`(controller, 1.toByte())
          composer.updateRememberedValue(onAction)
        }
        val actionAltChanged = composer.changedInstance(controller)
        var onActionAlt = composer.rememberedValue()
        if (actionAltChanged || onActionAlt === empty) {
          onActionAlt = `NavController$$ExternalSyntheticLambda1`(controller, 2.toByte())
          composer.updateRememberedValue(onActionAlt)
        }
        val stateActionChanged = composer.changedInstance(controller)
        var onStateAction = composer.rememberedValue()
        if (stateActionChanged || onStateAction === empty) {
          // Only this callback also captures state, but it is keyed on the controller alone, so a
          // new state instance with the same controller keeps the earlier callback.
          onStateAction = `HazeEffectNode$$ExternalSyntheticLambda5`(controller, state, 9.toByte())
          composer.updateRememberedValue(onStateAction)
        }
        val actionExtraChanged = composer.changedInstance(controller)
        var onActionExtra = composer.rememberedValue()
        if (actionExtraChanged || onActionExtra === empty) {
          onActionExtra = `NavController$$ExternalSyntheticLambda1`(controller, 3.toByte())
          composer.updateRememberedValue(onActionExtra)
        }
        HomeRoute(onNavigate as (Any?) -> Unit, onNavigateAlt as (Any?) -> Unit,
            onNavigateExtra as (Any?) -> Unit, onAction as () -> Unit, onActionAlt as () -> Unit,
            onStateAction as () -> Unit, onActionExtra as () -> Unit, null, composer, 0)
      }
      else -> {
        val controller = `$target` as NavHostController
        val state = `$onOpenLiveTv` as MutableState<LiveTvTab>
        val composer = p2 as GapComposer
        val selectChanged = composer.changedInstance(controller)
        var onSelect = composer.rememberedValue()
        if (selectChanged || onSelect === empty) {
          onSelect = C0reAppLambda0(controller, 14.toByte())
          composer.updateRememberedValue(onSelect)
        }
        val pairChanged = composer.changedInstance(controller)
        var onSelectPair = composer.rememberedValue()
        if (pairChanged || onSelectPair === empty) {
          onSelectPair = C0reAppLambda5(controller, 3.toByte())
          composer.updateRememberedValue(onSelectPair)
        }
        val actionChanged = composer.changedInstance(controller)
        var onAction = composer.rememberedValue()
        if (actionChanged || onAction === empty) {
          onAction = `NavController$$ExternalSyntheticLambda1`(controller, 10.toByte())
          composer.updateRememberedValue(onAction)
        }
        val actionAltChanged = composer.changedInstance(controller)
        var onActionAlt = composer.rememberedValue()
        if (actionAltChanged || onActionAlt === empty) {
          onActionAlt = `NavController$$ExternalSyntheticLambda1`(controller, 11.toByte())
          composer.updateRememberedValue(onActionAlt)
        }
        // Reading state.value during composition makes this scope recompose whenever the tab value
        // changes.
        val value = state.value as LiveTvTab?
        var onStateAction = composer.rememberedValue()
        // Remembered with no key, this callback is built once with the first state instance and
        // kept for as long as its slot lives.
        if (onStateAction === empty) {
          onStateAction = C0reAppLambda51(state, 0.toByte())
          composer.updateRememberedValue(onStateAction)
        }
        (liveTvRoute as androidx.compose.runtime.internal.ComposableLambda)(
            onSelect, onSelectPair, onAction, onActionAlt, value, onStateAction, composer, 0)
      }
    }
  }

  /**
   * Created once, when the companion is first used, and shared by every instance of this class.
   */
  private companion object {
    /** The live TV route with its own view models, run with the caller's composer. */
    val liveTvRoute: @Composable (
        (Long) -> Unit, (Long, Long) -> Unit, () -> Unit, () -> Unit, LiveTvTab?, () -> Unit,
    ) -> Unit = { onChannel, onCatchup, onSettings, onVod, tab, onTabOpened ->
      // The navigation's actions take ids: the channel's, and the channel's and programme's.
      LiveTvRoute(
          { channel: Channel -> onChannel(channel.id) },
          { channel: Channel, program: EpgProgram -> onCatchup(channel.id, program.id) },
          onSettings, onVod, tab, onTabOpened,
      )
    }
  }
}
