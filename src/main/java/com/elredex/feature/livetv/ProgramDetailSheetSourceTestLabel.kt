/*
 * Composes the content of a source-test GlassButton. While testing is true it shows a small
 * circular progress indicator in the theme's primary colour; otherwise it shows the
 * settings_source_test text. The caller switches between the two by creating the object with a
 * different testing value.
 */
package com.elredex.feature.livetv

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.GapComposer
import androidx.compose.ui.Modifier
import androidx.room.Room
import com.elredex.mobile.R

class ProgramDetailSheetSourceTestLabel(private val testing: Boolean) : (RowScope, GapComposer, Int) -> Unit {
    override fun invoke(
        `$this$GlassButton`: RowScope,
        `$composer`: GapComposer,
        `$changed`: Int,
        ) {
        if (`$composer`.shouldExecute(`$changed` and 1, (`$changed` and 0x11) != 16)) {
            // Each branch has its own replace group key. When testing flips, the composer removes
            // the spinner group and inserts the text group, or the reverse, instead of treating
            // one as an update of the other.
            if (testing) {
                `$composer`.startReplaceGroup(-2135888975)
                // The indicator is 18 in each direction.
                val progressModifier = SizeKt.size_3ABfNKs(Modifier, 18f)
                // Its colour is the primary colour of the MaterialTheme values provided through
                // _localMaterialTheme.
                val progressColor = (`$composer`.consume(MaterialThemeKt._localMaterialTheme) as MaterialTheme.Values)
                    .colorScheme
                    .primary
                ProgressIndicatorKt.CircularProgressIndicator_4lLiAd8(
                    progressModifier,
                    progressColor,
                    2f,
                    0,
                    0f,
                    `$composer`,
                    390,
                    56,
                )
                `$composer`.end(false)
            } else {
                `$composer`.startReplaceGroup(-2135743988)
                // Text with no explicit style, read fresh from settings_source_test on each run.
                TextKt.Text_Nvy7gAk(
                    Room.stringResource(R.string.settings_source_test, `$composer`),
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    `$composer`,
                    0,
                    0,
                    262142,
                )
                `$composer`.end(false)
            }
        } else {
            `$composer`.skipToGroupEnd()
        }
    }
}
