/*
 * Keeps the locals of BackupManager.restore while it is suspended: a count, two longs, the
 * payload, three untyped held values, an iterator, the cinematicBorders flag, the resume label and
 * the result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.elredex.core.data.backup

import kotlin.coroutines.jvm.internal.ContinuationImpl

/* Continuation state of BackupManager.restore. */
class BackupManagerRestoreContinuation(
    val service: BackupManager,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    var count: Int = 0
    var argb: Long = 0L
    var second: Long = 0L
    var payload: BackupPayload? = null
    var firstHeld: Any? = null
    var secondHeld: Any? = null
    var thirdHeld: Any? = null
    var iterator: Iterator<*>? = null

    var cinematicBorders: Boolean = false
    var label: Int = 0
    var result: Any? = null

    /**
     * Resuming records the result, sets label's sign bit and re-enters restore with null, false
     * and this object.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return service.restore(null, false, this)
    }
}
