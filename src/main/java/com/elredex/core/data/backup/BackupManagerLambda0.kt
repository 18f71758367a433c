package com.elredex.core.data.backup

import com.elredex.core.datastore.UserPreferences
import com.elredex.core.model.ContentKind

/* Lambdas of BackupManager that capture a single map; classId selects the body. */
class BackupManagerLambda0(
    val map: Map<*, *>,
    val classId: Byte,
) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (classId) {
        0.toByte() -> {
            // Point the active source at its id after the import, or clear it.
            val p = p1 as UserPreferences
            // A missing old id gives null, which is stored as 0L so the active source is cleared
            // instead of pointing at a stale id.
            val id = map[p.activeSourceId] as Long?
            p.copy(activeSourceId = id ?: 0L, restoreInProgress = false)
        }
        else -> (map as Map<ContentKind, Number>).getValue(p1 as ContentKind).toInt()
    }
}
