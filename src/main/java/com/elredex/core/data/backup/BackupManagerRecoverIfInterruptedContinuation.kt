/*
 * Holds the state of BackupManager.recoverIfInterrupted over suspension: the skipSameVersion and
 * resyncSources flags, the resume label and the result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.elredex.core.data.backup

import kotlin.coroutines.jvm.internal.ContinuationImpl

/* Continuation state of BackupManager.recoverIfInterrupted. */
class BackupManagerRecoverIfInterruptedContinuation(
    val service: BackupManager,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    var skipSameVersion: Boolean = false
    var resyncSources: Boolean = false
    var label: Int = 0
    var result: Any? = null

    /**
     * On resume it saves the result, sets label's sign bit and calls recoverIfInterrupted with
     * false and itself.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return service.recoverIfInterrupted(false, this)
    }
}
