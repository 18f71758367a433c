/*
 * Draws the recent-searches section header as a lazy item body. When invoked with a scope, a
 * composer and a change mask, it composes a SectionHeader with the recent-searches title and a
 * clear-history action that calls onClick.
 */
package com.elredex.feature.vod

import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import com.elredex.core.common.ui.compose
import com.elredex.core.designsystem.component.SectionHeader
import com.elredex.core.designsystem.theme.C0reSpacing
import com.elredex.mobile.R

/** Lazy item bodies; kind 4 is search's recent-searches header: its title and the clear action ([onClick]). */
class VodDetailHeader7(
    private val spacing: C0reSpacing,
    private val onClick: () -> Any?,
    private val kind: Byte,
) : Function3<Any?, Any?, Any?, Unit> {
    /**
     * The composer argument must be a Composer, or the cast throws a ClassCastException.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        (composer as Composer).compose {
            // The click is wrapped so that onClick's return value is dropped and the header gets a
            // callback returning Unit.
            SectionHeader(
                stringResource(R.string.search_recent_title),
                actionLabel = stringResource(R.string.search_clear_history),
                onClick = { onClick() },
            )
        }
    }
}
