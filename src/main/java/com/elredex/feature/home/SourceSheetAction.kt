package com.elredex.feature.home

import androidx.compose.runtime.MutableState
import com.elredex.core.data.source.SourceSummary

/**
 * The home sources sheet's per-source actions (R8 merged them into a runtime lambda class); the
 * callback gets the source's id. [classId] 15 syncs the source and opens its sync sheet (third:
 * the sheet state), 16 runs the callback and then third (a plain action).
 */
class SourceSheetAction(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val classId: Byte,
) : Function0<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (classId.toInt()) {
            15 -> {
                val recording = first as Function1<Long, Unit>

                val value = second as SourceSummary

                val removeAt = third as MutableState<Any?>

                val id = value.id

                // The same id is passed to the callback and used for the Sync sheet, so both refer
                // to one source.
                recording.invoke(id)

                removeAt.value = HomeSheet.Sync(id)

                Unit
            }

            16 -> {
                val recording = first as Function1<Long, Unit>

                val value = second as SourceSummary

                val removeAt = third as Function0<Unit>

                recording.invoke(value.id)

                removeAt.invoke()

                Unit
            }

            else -> Unit
        }
    }
}
