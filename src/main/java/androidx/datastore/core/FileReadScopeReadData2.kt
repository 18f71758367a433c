/*
 * Wraps one of three suspend jobs in a single callable, chosen by constructor: reading a value
 * from a file through a serializer, running a block for a tooltip and then dismissing it, or
 * running a data store update and completing its ack. Each constructor sets classId and fills only
 * its own fields. invoke later picks the job by classId and unwraps those fields.
 */
package androidx.datastore.core

import androidx.compose.foundation.MutatePriority
import androidx.compose.material3.TooltipStateImpl
import androidx.tracing.PropagationUnsupportedToken

import java.io.FileInputStream
import java.io.FileNotFoundException

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.completeWith
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * Fields belonging to the other jobs stay null, so the !! unwraps in invoke hold only because each
 * constructor sets classId together with its matching fields.
 */
internal class `FileReadScope$readData$2` private constructor(
    private val classId: Int,
    private val scope: FileReadScope<Any?>?,
    private val tooltip: TooltipStateImpl?,
    private val priority: MutatePriority?,
    private val block: (suspend () -> Unit)?,
    private val dataStore: DataStoreImpl<Any?>?,
    private val update: Message.Update<Any?>?,
) : suspend () -> Any? {

    constructor(tooltip: TooltipStateImpl, priority: MutatePriority, block: suspend () -> Unit) :
        this(1, null, tooltip, priority, block, null, null)

    constructor(dataStore: DataStoreImpl<Any?>, update: Message.Update<Any?>) :
        this(2, null, null, null, null, dataStore, update)

    constructor(scope: FileReadScope<Any?>) :
        this(0, scope, null, null, null, null, null)

    /**
     * Any classId other than 0 or 1 goes to handleUpdate; the constructors only ever set 0, 1 or
     * 2.
     */
    override suspend fun invoke(): Any? =
        when (classId) {
            0 -> readData(scope!!)
            1 -> show(tooltip!!, priority!!, block!!)
            else -> handleUpdate(dataStore!!, update!!)
        }

    private suspend fun readData(scope: FileReadScope<Any?>): Any? =
        try {
            // use closes the stream even when readFrom throws; only FileNotFoundException from
            // opening is caught below, and other errors propagate.
            FileInputStream(scope.file).use { scope.serializer.readFrom(it) }
        } catch (ffe: FileNotFoundException) {
            // The first open failed; only a file that exists is read again
            val fileObj = scope.file
            val localSerializer = scope.serializer
            val data: Any? =
                if (fileObj.exists()) {
                    try {
                        FileInputStream(scope.file).use { localSerializer.readFrom(it) }
                    } catch (e: Exception) {
                        // Handle Direct Boot specific case
                        throw if (e is FileNotFoundException) wrapExceptionIfDueToDirectBoot(scope.file.parent, e) else e
                    }
                } else {
                    localSerializer.defaultValue
                }
            data
        }

    private suspend fun show(tooltip: TooltipStateImpl, priority: MutatePriority, block: suspend () -> Unit) {
        try {
            // UserInput runs block with no time limit; every other priority is bounded by
            // withTimeout, which throws out of show when time runs out.
            if (priority == MutatePriority.UserInput) {
                block()
            } else {
                // Shown for at most 1500 ms
                withTimeout(1500L) { block() }
            }
        } finally {
            // Because this is in finally, the tooltip is dismissed even after a timeout or
            // cancellation, except under PreventUserInput, where it is left as is.
            if (priority != MutatePriority.PreventUserInput) {
                tooltip.dismiss()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun handleUpdate(dataStore: DataStoreImpl<Any?>, update: Message.Update<Any?>): Boolean {
        // No tracing token is propagated
        val token: PropagationUnsupportedToken? = null
        val ack = update.ack
        // completeWith completes ack with either the value or the caught failure, so whoever
        // awaits ack sees errors instead of waiting forever; its Boolean result is returned.
        return ack.completeWith(
            runCatching {
                withContext(
                    update.callerContext + coroutineContext,
                    `SimpleActor$offer$2`(dataStore, update, token, null) as suspend CoroutineScope.() -> Any?,
                )
            }
        )
    }
}
