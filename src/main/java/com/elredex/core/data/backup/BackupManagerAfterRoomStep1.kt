/*
 * A suspend lambda of arity one whose body rethrows a failed Result and otherwise returns Unit;
 * invoke wraps the given continuation in a fresh instance and runs that body once, directly,
 * without suspending.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.elredex.core.data.backup

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/* Empty suspend step run after the Room work of a restore. */
class BackupManagerAfterRoomStep1(
    arity: Int,
    completion: Continuation<Any?>?,
) : SuspendLambda(arity, completion), Function1<Continuation<Any?>, Any?> {
    public override fun invokeSuspend(p1: Result<Any?>): Any {
        p1.getOrThrow()
        return Unit
    }

    override fun invoke(p1: Continuation<Any?>): Any {
        val o = BackupManagerAfterRoomStep1(1, p1)
        val any = Unit
        o.invokeSuspend(Result.success(Unit))
        return any
    }
}
