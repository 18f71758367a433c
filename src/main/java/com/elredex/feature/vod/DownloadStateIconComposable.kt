/*
 * Restart lambda for a single download-state icon: each invoke asks the composer whether to run,
 * then either composes DownloadStateIcon with the captured values or skips the whole group.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "OPT_IN_USAGE_ERROR")

package com.elredex.feature.vod

import androidx.compose.runtime.GapComposer
import com.elredex.core.model.OfflineDownload

/** Composable lambda that shows [DownloadStateIcon] for a download, passing [label] as its flag. */
internal class DownloadStateIconComposable(
    private val label: Boolean,
    private val textColor: OfflineDownload,
) : (GapComposer, Int) -> Unit {
    override fun invoke(
        composer: GapComposer,
        changed: Int,
    ) {
        // With changed = 6, changed and 3 is 2, so the first argument is false and the second,
        // changed and 1, is 0.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            DownloadStateIcon(textColor, label, composer, 48)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
