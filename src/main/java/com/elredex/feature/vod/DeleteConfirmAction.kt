package com.elredex.feature.vod

import androidx.compose.runtime.MutableState
import com.elredex.core.model.OfflineDownload
import com.elredex.core.player.recording.Recording

/**
 * The delete buttons' clicks of the downloads screen's confirm dialogs (VodPinDialogLambda5 bodies 2
 * and 3; R8 merged them into GapComposer's lambda class): each deletes its item, then closes the
 * dialog by clearing its state. [classId] 27 is a recording, 28 a download.
 */
@Suppress("UNCHECKED_CAST")
class DeleteConfirmAction(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val classId: Byte,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (classId.toInt()) {
            27 -> {
                val insertTable = first as Function1<Recording, Unit>

                val start = second as Recording

                val end = third as MutableState<Any?>

                insertTable.invoke(start)

                end.value = null

                Unit
            }

            else -> {
                val insertTable = first as Function1<OfflineDownload, Unit>

                val start = second as OfflineDownload

                val end = third as MutableState<Any?>

                insertTable.invoke(start)

                end.value = null

                Unit
            }

        }
    }
}
