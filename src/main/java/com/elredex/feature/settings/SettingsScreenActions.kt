package com.elredex.feature.settings

import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import com.elredex.core.common.ui.compose
import com.elredex.core.designsystem.component.GlassNavRow
import com.elredex.core.designsystem.icon.C0reIcons
import com.elredex.mobile.R

/** What the settings screen's rows ask of it: the source list's QR scan. */
interface SettingsScreenActions {
    fun scanSourceQr()
}

/** Rows of the settings screen; 0 is the source list's "scan a QR code" row. */
class SettingsScreenLambda31(private val actions: SettingsScreenActions, private val classId: Byte) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) = composer.compose {
        GlassNavRow(stringResource(R.string.settings_qr_scan), actions::scanSourceQr, icon = C0reIcons.Qr)
    }
}
