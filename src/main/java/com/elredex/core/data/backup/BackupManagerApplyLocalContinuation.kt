/*
 * Keeps the locals of BackupManager.applyLocal across suspension: the payload, three array lists,
 * the known cluster ids, a favorites map, two iterators and the replaceLocal flag, together with
 * the resume label and the result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.elredex.core.data.backup

import kotlin.coroutines.jvm.internal.ContinuationImpl

/* Continuation state of BackupManager.applyLocal. */
class BackupManagerApplyLocalContinuation(
    val service: BackupManager,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    var payload: BackupPayload? = null
    var sourcesSpent: ArrayList<*>? = null
    var collected: ArrayList<*>? = null
    var movesSpent: ArrayList<*>? = null
    var knownClusterIds: List<*>? = null
    var favorites: Map<*, *>? = null
    var keepGoing: Iterator<*>? = null
    var reviewIterator: Iterator<*>? = null
    var replaceLocal: Boolean = false

    var label: Int = 0
    var result: Any? = null

    /**
     * Resuming stores the result, sets label's sign bit and calls applyLocal again with null and
     * false arguments and this object.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return service.applyLocal(null, null, false, this)
    }
}
