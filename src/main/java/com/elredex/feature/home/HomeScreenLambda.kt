/*
 * Wraps one click handler as a two-argument composable body whose content is picked by a byte id,
 * so one class serves as the body of many small buttons, dialog buttons and error or empty states.
 * invoke takes the composer as its first argument and a changed-flags Int as its second, then
 * switches on classId. Most branches ask the composer whether to run before emitting anything, and
 * skip to the group end when told not to. Whichever component is emitted receives the same action,
 * and every path that gets past its casts returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
package com.elredex.feature.home

import com.elredex.stubs.compose.RoundedCornerShapeKt
import com.elredex.stubs.compose.ScrimKt
import androidx.compose.runtime.GapComposer
import com.elredex.stubs.compose.Stack
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import com.elredex.core.designsystem.component.c0reFocusIndication
import com.elredex.stubs.compose.Room

import com.elredex.core.designsystem.component.CardsKt
import com.elredex.core.designsystem.component.GlassButtonStyle
import com.elredex.core.common.ui.compose
import com.elredex.feature.playerui.SystemBarsAndScreenEffect
import com.elredex.feature.playerui.external.ExternalPlayerHandoffSingletons
import com.elredex.feature.playerui.multiview.MultiViewRoute
import com.elredex.feature.playerui.multiview.multiViewBackIcon
import com.elredex.feature.search.SearchScreenKt
import com.elredex.feature.settings.SourceQrUiKt
import com.elredex.mobile.R

/**
 * Both properties are fixed at construction: classId picks the branch in invoke, and action is the
 * callback handed to the emitted component. Any Byte is accepted, and values with no case of their
 * own, including negatives, fall to the else branch.
 */
class HomeScreenLambda(val action: () -> Unit, val classId: Byte) : Function2<Any?, Any?, Any?> {

  /**
   * The Int argument is discarded, so this constructor builds the same object as the primary one
   * given the same action and classId.
   */
  constructor(action: () -> Unit, unused: Int, classId: Byte) : this(action, classId)

  // Renders the composable content selected by classId, using action as its click handler.
  override fun invoke(o: Any?, o1: Any?): Any? {
    // Read once as the start of the modifier chains built in cases 8 and 15; the other branches
    // ignore it.
    val companion = Modifier
    // Example: classId 21 renders a confirm button labelled with settings_remove, while classId 40
    // or -1 matches no case and reaches else, which renders a dismiss button.
    when (classId.toInt()) {
      0 -> {
        // Each branch casts o itself, so a non-composer argument throws before any component is
        // emitted. The no-op branch for 1, 2, 6, 7 and 10 casts nothing and accepts any arguments.
        val composer = o as GapComposer
        val intValue = o1 as Int
        // Worked example: a flags value of 2 gives (2 and 3) == 2, so false and 0 are passed. A
        // value of 3 gives true and 1, and a value of 6 gives false and 0 again. When
        // shouldExecute returns false, the branch emits nothing and only skips its group.
        if (!composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
          composer.skipToGroupEnd()
        } else {
          // Cases 0, 4 and 16 make this same ErrorState call and differ only in the message string
          // resource, with action as the last argument.
          CardsKt.ErrorState(0, 60, composer, null, null,
            Room.stringResource(R.string.home_error_message, composer), null, null, action)
        }
      }
      // Left out, nothing creates them: 1, 2, 6, 7 and 10 (buttons whose labels, filed under CardsKt,
      // PinDialogKt, DragDropReorderKt and StatsPanelKt, the tree has no trace of).
      1, 2, 6, 7, 10 -> Unit
      11 -> {
        val composer = o as GapComposer
        val intValue = o1 as Int
        if (!composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
          composer.skipToGroupEnd()
        } else {
          // Case 12 repeats this call with GlassButtonStyle.Ghost in place of the null style and
          // uses the second content lambda from ExternalPlayerHandoffSingletons instead of the
          // first.
          CardsKt.GlassButton(action, null, null, null, false,
            ExternalPlayerHandoffSingletons.firstLambda, composer, 196608, 30)
        }
      }
      12 -> {
        val composer = o as GapComposer
        val intValue = o1 as Int
        if (!composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
          composer.skipToGroupEnd()
        } else {
          CardsKt.GlassButton(action, null, GlassButtonStyle.Ghost, null, false,
            ExternalPlayerHandoffSingletons.secondLambda, composer, 196992, 26)
        }
      }
      3 -> {
        val composer = o as GapComposer
        val intValue = o1 as Int
        if (!composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
          composer.skipToGroupEnd()
        } else {
          // Case 5 uses the same EmptyState call shape but passes null where this passes
          // Room.getLiveTv(). In both, action goes to the last parameter.
          CardsKt.EmptyState(0, 4, composer, null, Room.getLiveTv(),
            Room.stringResource(R.string.home_welcome_title, composer),
            Room.stringResource(R.string.home_welcome_message, composer),
            Room.stringResource(R.string.home_add_source, composer), action)
        }
      }
      4 -> {
        val composer = o as GapComposer
        val intValue = o1 as Int
        if (!composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
          composer.skipToGroupEnd()
        } else {
          CardsKt.ErrorState(0, 60, composer, null, null,
            Room.stringResource(R.string.livetv_load_error, composer), null, null, action)
        }
      }
      5 -> {
        val composer = o as GapComposer
        val intValue = o1 as Int
        if (!composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
          composer.skipToGroupEnd()
        } else {
          CardsKt.EmptyState(0, 12, composer, null, null,
            Room.stringResource(R.string.livetv_category_empty_title, composer),
            Room.stringResource(R.string.livetv_category_empty, composer),
            Room.stringResource(R.string.livetv_edit_categories, composer), action)
        }
      }
      8 -> {
        val composer = o as GapComposer
        val intValue = o1 as Int
        if (!composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
          composer.skipToGroupEnd()
        } else {
          // The icon, label and modifier are built before the call, and the modifier comes from
          // c0reFocusIndication with CircleShape. Case 17 uses the same Room.getBack() icon inside
          // a ClickRow.
          val back: ImageVector = Room.getBack()
          val s = Room.stringResource(R.string.livetv_back, composer)
          val modifier: Modifier = companion.c0reFocusIndication(
            RoundedCornerShapeKt.CircleShape)
          CardsKt.GlassIconButton_V_9fs2A(back, s, action, modifier, false, 0L, composer, 0, 48)
        }
      }
      // Cases 9 and 13 call compose directly without the shouldExecute gate, so this method never
      // skips them, whatever the flags.
      9 -> {
        val composer = o as GapComposer
        // This branch never reads o1, so o1 may be any value here, including null. The same holds
        // for case 13.
        composer.compose { SystemBarsAndScreenEffect(action) }
      }
      13 -> {
        val composer = o as GapComposer
        composer.compose { MultiViewRoute(action) }
      }
      14 -> {
        val composer = o as GapComposer
        val intValue = o1 as Int
        if (!composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
          composer.skipToGroupEnd()
        } else {
          // Case 15 differs from this call only by passing a c0reFocusIndication modifier instead
          // of null and a different icon lambda.
          ScrimKt.IconButton(action, null, false, null, null, multiViewBackIcon, composer,
            1572864, 62)
        }
      }
      15 -> {
        val composer = o as GapComposer
        val intValue = o1 as Int
        if (!composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
          composer.skipToGroupEnd()
        } else {
          val modifier: Modifier = companion.c0reFocusIndication(
            RoundedCornerShapeKt.CircleShape)
          ScrimKt.IconButton(action, modifier, false, null, null, SearchScreenKt.`_lambda$_1721632006`,
            composer, 1572864, 60)
        }
      }
      16 -> {
        val composer = o as GapComposer
        val intValue = o1 as Int
        if (!composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
          composer.skipToGroupEnd()
        } else {
          CardsKt.ErrorState(0, 60, composer, null, null,
            Room.stringResource(R.string.search_failed, composer), null, null, action)
        }
      }
      17 -> {
        val composer = o as GapComposer
        val intValue = o1 as Int
        if (!composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
          composer.skipToGroupEnd()
        } else {
          SourceQrUiKt.ClickRow(Room.stringResource(R.string.settings_diag_back, composer), null,
            Room.getBack(), action, composer, 48)
        }
      }
      18 -> {
        val composer = o as GapComposer
        val intValue = o1 as Int
        if (!composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
          composer.skipToGroupEnd()
        } else {
          SourceQrUiKt.DialogConfirmButton(Room.stringResource(R.string.settings_licenses_close, composer),
            action, false, composer, 0, 4)
        }
      }
      19 -> {
        val composer = o as GapComposer
        // Unlike the gated branches, this one reads no flags from o1 and always calls
        // OpenSourceLicensesDialog, passing the value from Stack.updateChangedFlags(7) in their
        // place.
        SourceQrUiKt.OpenSourceLicensesDialog(action, composer, Stack.updateChangedFlags(7))
      }
      20 -> {
        val composer = o as GapComposer
        val intValue = o1 as Int
        if (!composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
          composer.skipToGroupEnd()
        } else {
          // Cases 20, 22 through 26 and else all emit this identical dismiss button with a null
          // label; only case 27 supplies its own text.
          SourceQrUiKt.DialogDismissButton(null, action, composer, 0, 1)
        }
      }
      21 -> {
        val composer = o as GapComposer
        val intValue = o1 as Int
        if (!composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
          composer.skipToGroupEnd()
        } else {
          // Case 28 is identical to this branch, and both are labelled with settings_remove.
          SourceQrUiKt.DialogConfirmButton(Room.stringResource(R.string.settings_remove, composer), action,
            false, composer, 0, 4)
        }
      }
      22 -> {
        val composer = o as GapComposer
        val intValue = o1 as Int
        if (!composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
          composer.skipToGroupEnd()
        } else {
          SourceQrUiKt.DialogDismissButton(null, action, composer, 0, 1)
        }
      }
      23 -> {
        val composer = o as GapComposer
        val intValue = o1 as Int
        if (!composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
          composer.skipToGroupEnd()
        } else {
          SourceQrUiKt.DialogDismissButton(null, action, composer, 0, 1)
        }
      }
      24 -> {
        val composer = o as GapComposer
        val intValue = o1 as Int
        if (!composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
          composer.skipToGroupEnd()
        } else {
          SourceQrUiKt.DialogDismissButton(null, action, composer, 0, 1)
        }
      }
      25 -> {
        val composer = o as GapComposer
        val intValue = o1 as Int
        if (!composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
          composer.skipToGroupEnd()
        } else {
          SourceQrUiKt.DialogDismissButton(null, action, composer, 0, 1)
        }
      }
      26 -> {
        val composer = o as GapComposer
        val intValue = o1 as Int
        if (!composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
          composer.skipToGroupEnd()
        } else {
          SourceQrUiKt.DialogDismissButton(null, action, composer, 0, 1)
        }
      }
      27 -> {
        val composer = o as GapComposer
        val intValue = o1 as Int
        if (!composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
          composer.skipToGroupEnd()
        } else {
          // This is the only dismiss button given an explicit label. The label goes in the first
          // slot, where the other dismiss branches pass null.
          SourceQrUiKt.DialogDismissButton(Room.stringResource(R.string.settings_close, composer),
            action, composer, 0, 0)
        }
      }
      28 -> {
        val composer = o as GapComposer
        val intValue = o1 as Int
        if (!composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
          composer.skipToGroupEnd()
        } else {
          SourceQrUiKt.DialogConfirmButton(Room.stringResource(R.string.settings_remove, composer), action,
            false, composer, 0, 4)
        }
      }
      else -> {
        // Reached for every classId not listed above, including 29 through 127 and all negative
        // bytes. Like the gated cases, it casts o1 to Int, so a null or non-Int flags value throws
        // here.
        val composer = o as GapComposer
        val intValue = o1 as Int
        if (!composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
          composer.skipToGroupEnd()
        } else {
          SourceQrUiKt.DialogDismissButton(null, action, composer, 0, 1)
        }
      }
    }
    // Every branch that gets past its casts ends here, so callers always get Unit and never a
    // value from the emitted component.
    return Unit
  }
}
