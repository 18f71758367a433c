package com.elredex.feature.home

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.res.stringResource
import com.elredex.mobile.R

/**
 * Merged composable bodies run as (Composer, changed); [classId] selects the body. Ids 11 and 12
 * are the confirm ("Open") and cancel buttons of the external-player consent dialog, each a
 * TextButton that runs [action].
 */
@Suppress("UNCHECKED_CAST")
class `HomeScreenKt$$ExternalSyntheticLambda2`(
    private val action: Function0<Unit>,
    private val classId: Byte,
) : Function2<Composer, Int, Unit> {
    @OptIn(InternalComposeApi::class)
    override fun invoke(composer: Composer, changed: Int) {
        // Skipped when the caller's flags say nothing changed.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            val label = when (classId.toInt()) {
                11 -> R.string.playerui_external_confirm
                else -> R.string.playerui_external_cancel
            }
            (textButton as (() -> Unit, Int, Composer, Int) -> Unit)(action, label, composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }

    private companion object {
        val textButton: @Composable (() -> Unit, Int) -> Unit = { onClick, label ->
            TextButton(onClick = onClick) { Text(stringResource(label)) }
        }
    }
}
