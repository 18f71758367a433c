/*
 * Carries the state of BackupManager.applySecrets over a suspension: the payload, the BackupTrakt
 * in use, the resume label and the result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.elredex.core.data.backup

import kotlin.coroutines.jvm.internal.ContinuationImpl

/* Continuation state of BackupManager.applySecrets. */
class BackupManagerApplySecretsContinuation(
    val service: BackupManager,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    var payload: BackupPayload? = null
    var trakt: BackupTrakt? = null
    var label: Int = 0
    var result: Any? = null

    /**
     * Resuming records the result, sets label's sign bit and calls applySecrets with a null
     * argument and itself.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return service.applySecrets(null, this)
    }
}
