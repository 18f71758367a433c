package com.elredex.mobile.ui

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import com.elredex.feature.vod.InitialFocusKt
import com.elredex.mobile.R

/** The crash-report dialog's button labels, as its merged button lambda (VodPinDialogLambda5) reads them. */
object CrashReportDialogKt {
    /** The dismiss button's label. */
    @JvmField
    val `lambda$745187695`: Function3<RowScope, Composer, Int, Unit> = InitialFocusKt.buttonLabel(R.string.settings_close)

    /** The share button's label. */
    @JvmField
    val `_lambda$_1708653274`: Function3<RowScope, Composer, Int, Unit> = InitialFocusKt.buttonLabel(R.string.settings_crash_share)
}

/** The crash-report dialog's share button: hands [report] to the system's share sheet. */
class `CrashReportDialogKt$$ExternalSyntheticLambda4`(
    private val context: Context,
    private val report: String?,
    private val classId: Byte,
) : () -> Unit {
    override fun invoke() {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, report)
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
