package com.elredex.feature.vod

import com.elredex.core.common.ui.compose
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import com.elredex.core.model.OfflineDownload

/**
 * Merged composable contents of the detail screen's buttons; [classId] 1 (and any other) is the
 * download button's icon: the plain download icon while there is no download, else the icon of
 * the download's state.
 */
class `VodDetailScreenKt$$ExternalSyntheticLambda18`(
    private val download: OfflineDownload?,
    private val classId: Byte,
) : Function2<Composer, Int, Unit> {
    @OptIn(InternalComposeApi::class)
    override fun invoke(composer: Composer, changed: Int) {
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            if (download == null) {
                composer.compose { Icon(Icons.Filled.Download, contentDescription = null) }
            } else {
                DownloadStateIcon(download, false, composer, 0)
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
