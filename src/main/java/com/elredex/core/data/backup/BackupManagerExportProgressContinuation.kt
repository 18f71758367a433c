/*
 * Keeps the state of BackupManager.exportProgress across suspension: an array list, an iterator
 * with the current WatchProgressEntity, the resume label and the result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.elredex.core.data.backup

import com.elredex.core.database.entity.WatchProgressEntity
import kotlin.coroutines.jvm.internal.ContinuationImpl

/* Continuation state of BackupManager.exportProgress. */
class BackupManagerExportProgressContinuation(
    val service: BackupManager,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    var list: ArrayList<*>? = null
    var progress: Iterator<*>? = null
    var entry: WatchProgressEntity? = null
    var label: Int = 0
    var result: Any? = null

    /**
     * Resuming saves the result, sets label's sign bit and re-enters exportProgress with this
     * object.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return service.exportProgress(this)
    }
}
