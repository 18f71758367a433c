/*
 * Saves the locals of BackupManager.applyProgress across suspension: two longs, a set of entries
 * already seen, an iterator with the current entry, its ProgressType and key, the replaceLocal
 * flag, the label and the result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.elredex.core.data.backup

import com.elredex.core.model.ProgressType
import java.util.HashSet
import kotlin.coroutines.jvm.internal.ContinuationImpl

/* Continuation state of BackupManager.applyProgress. */
class BackupManagerApplyProgressContinuation(
    val service: BackupManager,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    var first: Long = 0L
    var second: Long = 0L
    var seenEntries: HashSet<*>? = null
    var progress: Iterator<*>? = null
    var entry: BackupWatchProgress? = null

    var type: ProgressType? = null

    var key: String? = null
    var replaceLocal: Boolean = false
    var label: Int = 0
    var result: Any? = null

    /**
     * On resume the result is stored, label's sign bit is set and applyProgress is re-entered with
     * zeros, false and this object.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return service.applyProgress(null, 0L, 0L, false, this)
    }
}
