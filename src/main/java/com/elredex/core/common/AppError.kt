package com.elredex.core.common

import com.elredex.core.network.http.AppErrorException
import com.elredex.core.network.http.HttpStatusException
import com.elredex.core.network.http.InsecureRedirectException
import kotlinx.serialization.SerializationException
import java.io.IOException
import java.io.InterruptedIOException

/** A failure in a form the UI and the sync report can classify; [message] is never null. */
sealed class AppError(@JvmField val message: String) {
    /** Transport failure; [reason] is set when a redirect was refused. */
    class Network(message: String, @JvmField val reason: NetworkReason? = null) : AppError(message)
    class Timeout(message: String) : AppError(message)
    /** A non-2xx status other than 401/403/404. */
    class Http(@JvmField val code: Int) : AppError("HTTP $code")
    class Unauthorized(message: String) : AppError(message)
    class NotFound(message: String) : AppError(message)
    /** A body that could not be decoded. */
    class Parse(message: String) : AppError(message)
    class Validation(message: String) : AppError(message)
    class Unknown(message: String) : AppError(message)

    override fun toString(): String = "${javaClass.simpleName}($message)"
}

/**
 * Maps a failure to an [AppError]: HTTP 401/403 and 404 to their own kinds, other statuses to
 * [AppError.Http], refused redirects to [AppError.Network] with their reason, timeouts, undecodable
 * bodies and invalid arguments (e.g. a bad server URL) to their kinds, other I/O to [AppError.Network].
 */
fun Throwable.toAppError(): AppError {
    val text = message ?: javaClass.simpleName
    return when (this) {
        is AppErrorException -> error
        is HttpStatusException -> when (code) {
            401, 403 -> AppError.Unauthorized(text)
            404 -> AppError.NotFound(text)
            else -> AppError.Http(code)
        }
        is InsecureRedirectException -> AppError.Network(text, reason)
        is InterruptedIOException -> AppError.Timeout(text)
        is SerializationException -> AppError.Parse(text)
        is IllegalArgumentException -> AppError.Validation(text)
        is IOException -> AppError.Network(text)
        else -> AppError.Unknown(text)
    }
}
