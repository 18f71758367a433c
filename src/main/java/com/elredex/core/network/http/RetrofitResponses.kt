package com.elredex.core.network.http

import retrofit2.Response

/**
 * The body of a 2xx [Response]; any other status throws [HttpStatusException] with that code,
 * and a 2xx without a body throws [java.io.IOException].
 */
fun <T> Response<T>.bodyOrThrow(): T {
    if (!isSuccessful) throw HttpStatusException(code())
    return body() ?: throw java.io.IOException("HTTP ${code()} without body")
}
