/*
 * A suspend lambda that runs service.rollback with the captured snapshot bytes and resyncSources
 * flag and returns rollback's result. Its Boolean label records whether rollback has started:
 * false makes the call, and true means a resume, which rethrows a failure or returns the value
 * rollback resumed with.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.elredex.core.data.backup

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/* Rolls a failed restore back to the snapshot taken before it started. */
class BackupManagerRollbackLambda(
    val service: BackupManager,
    val snapshotBytes: ByteArray,
    val resyncSources: Boolean,
    completion: Continuation<Any?>?,
    val classId: Byte,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    /**
     * Two states are enough because the body has a single suspension point.
     */
    var label: Boolean = false

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        when (classId) {
            // Both classIds build a copy that shares the same byte array and flag; the array
            // itself is not copied.
            0.toByte() -> BackupManagerRollbackLambda(
                service, snapshotBytes, resyncSources, completion as Continuation<Any?>, 0)
            else -> BackupManagerRollbackLambda(
                service, snapshotBytes, resyncSources, completion as Continuation<Any?>, 1)
        }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? {
        val o = create(p1, p2) as BackupManagerRollbackLambda
        val any = Unit
        return o.invokeSuspend(Result.success(any))
    }

    public override fun invokeSuspend(p1: Result<Any?>): Any? {
        val any = CoroutineSingletons.COROUTINE_SUSPENDED
        if (label) {
            if (label) return p1.getOrThrow()
            error("call to 'resume' before 'invoke' with coroutine")
        }
        p1.getOrThrow()
        // Set before calling so that a suspended rollback resumes into the first branch.
        label = true
        val any2 = service.rollback(snapshotBytes, resyncSources, this)
        return if (any2 == any) any else any2
    }
}
