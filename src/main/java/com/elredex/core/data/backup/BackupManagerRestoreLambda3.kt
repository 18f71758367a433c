/*
 * A suspend lambda that works in two steps, with label tracking its progress. State 0 starts the
 * preferences update and may suspend, state 1 resumes after that update, and state 2 resumes after
 * the snapshots are cleared and returns Unit. Both create and invoke make a fresh copy with the
 * same service and classId, so each run works on a new object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.elredex.core.data.backup

import coil3.svg.`SvgDecoder$$ExternalSyntheticLambda0`
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/* Ends a restore: updates the preferences, then clears the stored snapshot.
 * classId picks which preference update is applied. */
class BackupManagerRestoreLambda3(
    val service: BackupManager,
    completion: Continuation<Any?>?,
    val classId: Byte,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    /**
     * Resume point: 0 before the update, 1 after it, 2 after the clear; any other value raises an
     * error.
     */
    var label: Byte = 0

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        when (classId) {
            // Both branches copy service and classId; the value argument is ignored.
            0.toByte() -> BackupManagerRestoreLambda3(service, completion as Continuation<Any?>, 0)
            else -> BackupManagerRestoreLambda3(service, completion as Continuation<Any?>, 1)
        }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? {
        val o = create(p1, p2) as BackupManagerRestoreLambda3
        val any = Unit
        return o.invokeSuspend(Result.success(any))
    }

    public override fun invokeSuspend(p1: Result<Any?>): Any {
        val any = CoroutineSingletons.COROUTINE_SUSPENDED
        when (label.toInt()) {
            0 -> {
                p1.getOrThrow()
                val store = service.preferences
                // classId 0 and any nonzero classId pick two different transform kinds for the
                // same store.
                val transform = `SvgDecoder$$ExternalSyntheticLambda0`(
                    if (classId.toInt() == 0) 0xD.toByte() else 0xC.toByte())
                // label is set before the call so that a suspended update resumes at state 1 and
                // falls through to the clear.
                label = 1
                val changed = store.update(transform, this)

                // If the update suspends, the marker is returned and the work continues on resume;
                // otherwise control falls straight through to clearing the snapshots.
                if (changed == any) return any
            }
            // A failed update rethrows here, so the snapshots are left uncleared.
            1 -> p1.getOrThrow()
            2 -> {
                p1.getOrThrow()
                return Unit
            }
            else -> error("call to 'resume' before 'invoke' with coroutine")
        }
        val hits = service.snapshots
        // Set to 2 first so that a suspended clear resumes into the branch that returns Unit.
        label = 2
        val cleared = hits.clear(this)
        return if (cleared == any) any else Unit
    }
}
