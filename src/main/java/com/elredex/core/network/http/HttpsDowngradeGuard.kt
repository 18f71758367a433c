package com.elredex.core.network.http

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * Network-Interceptor, der Redirects von HTTPS auf HTTP blockiert.
 */
object HttpsDowngradeGuard : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // As a network interceptor this runs once per hop, so each redirect OkHttp follows is
        // checked on its own.
        val response = chain.proceed(request)
        val original: HttpUrl = request.url
        // Zeigt ein Redirect einer HTTPS-URL auf ein HTTP-Ziel, wird die Antwort verworfen.
        if (original.isHttps && response.isRedirect) {
            val location = response.header("Location")
            // A relative Location is resolved against the request URL. A missing or unparseable
            // Location lets the response through.
            val resolved = location?.let { original.resolve(it) }
            if (resolved != null && !resolved.isHttps) {
                // Close the response before throwing so its connection is released.
                response.close()
                throw IOException("HTTPS->HTTP-Redirect blockiert")
            }
        }
        return response
    }
}

/**
 * Setzt einen Standard-User-Agent, falls die Anfrage keinen eigenen hat.
 */
object DefaultUserAgentInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // A User-Agent set by the caller is never overwritten.
        return if (request.header("User-Agent") != null) {
            chain.proceed(request)
        } else {
            chain.proceed(
                request.newBuilder()
                    .header("User-Agent", "ElreDex/1.0 (Android)")
                    .build()
            )
        }
    }
}
