/*
 * Runs a block under the MutatorMutex lock, registering a prioritized mutator first and clearing
 * it afterwards.
 */
package androidx.compose.foundation

import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.withLock

class MutatorMutexMutate2 {

    /**
     * Runs [block] with a mutual exclusive lock on [mutex].
     */
    suspend fun <R> mutate(
        mutex: MutatorMutex,
        priority: MutatePriority,
        block: suspend () -> R
    ): R = coroutineScope {
        // coroutineScope always supplies a Job, so the non-null assertion holds.
        val mutator = MutatorMutex.Mutator(priority, coroutineContext[Job]!!)
        mutex.tryMutateOrCancel(mutator)

        mutex.mutex.withLock {
            try {
                return@withLock block.invoke()
            } finally {
                // Clears only if this mutator is still current, leaving any newer one intact.
                mutex.currentMutator.compareAndSet(mutator, null)
            }
        }
    }
}
