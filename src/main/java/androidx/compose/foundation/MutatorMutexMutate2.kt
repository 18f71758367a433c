package androidx.compose.foundation

import com.elredex.feature.home.HomeProfileFilter
import com.elredex.feature.home.HomeViewModel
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
        val mutator = MutatorMutex.Mutator(priority, coroutineContext[Job]!!)
        mutex.tryMutateOrCancel(mutator)

        mutex.mutex.withLock {
            try {
                return@withLock block.invoke()
            } finally {
                // Clears the slot only if it still holds this mutator, so a newer mutator that
                // took over is left in place.
                mutex.currentMutator.compareAndSet(mutator, null)
            }
        }
    }

    suspend fun buildMedia(model: HomeViewModel,
        m: Pair<HomeViewModel.Media, Set<String>>) = HomeViewModel.Media(
        progress = HomeProfileFilter.progress(m.first.progress, m.second, model::categoryOf),
        favorites = if (m.second.isEmpty()) m.first.favorites else m.first.favorites.filter { it.categoryId !in m.second },
        movies = HomeProfileFilter.vod(m.first.movies, m.second),
        series = HomeProfileFilter.vod(m.first.series, m.second),
        recommendations = model.recommendationsFor(m.first, m.second))
}
