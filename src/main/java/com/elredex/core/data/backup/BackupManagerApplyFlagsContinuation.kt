/*
 * Holds the locals of BackupManager.applyFlags while it is suspended: the payload, two longs, an
 * iterator with the current BackupFavorite, the resume label and the last result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.elredex.core.data.backup

import kotlin.coroutines.jvm.internal.ContinuationImpl

/* Continuation state of BackupManager.applyFlags. */
class BackupManagerApplyFlagsContinuation(
    val service: BackupManager,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    var payload: BackupPayload? = null
    var trakt: Long = 0
    var second: Long = 0
    var iterator: Iterator<*>? = null
    var favorite: BackupFavorite? = null
    var label: Int = 0
    var result: Any? = null

    /**
     * Stores the result, sets label's sign bit and re-enters applyFlags with null and zeros,
     * passing this object as its continuation.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return service.applyFlags(null, 0L, 0L, this)
    }
}
