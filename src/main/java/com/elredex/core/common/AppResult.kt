package com.elredex.core.common

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException

/** Outcome of an operation that may fail with an [AppError]. */
sealed interface AppResult<out T> {
    data class Success<out T>(val data: T) : AppResult<T>
    data class Error(val error: AppError) : AppResult<Nothing>

    /** The data on success, null on error. */
    fun getOrNull(): T? = (this as? Success)?.data
}

/**
 * Runs [block] on [dispatcher] and wraps its value, or the failure mapped by [toAppError].
 * Cancellation is rethrown, never turned into an error.
 */
suspend fun <T> safeNetworkCall(
    dispatcher: CoroutineDispatcher,
    block: suspend CoroutineScope.() -> T,
): AppResult<T> = try {
    AppResult.Success(withContext(dispatcher, block))
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    AppResult.Error(e.toAppError())
}
