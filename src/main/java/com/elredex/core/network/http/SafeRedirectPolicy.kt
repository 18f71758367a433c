/*
 * Follows HTTP redirects inside an OkHttp interceptor instead of returning them to the caller.
 * intercept sends the request, asks nextRequest whether the response is a redirect to follow, and
 * loops with the rebuilt request until a non-redirect arrives. nextRequest rejects HTTPS-to-HTTP
 * and non-HTTP targets, strips credential-like headers when scheme, host or port changes, and
 * turns body-carrying methods into GET except on 307 and 308.
 */
package com.elredex.core.network.http

import com.elredex.core.common.NetworkReason
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.util.Locale

/**
 * Redirect-Policy als Interceptor: verfolgt Redirects selbst und bricht bei
 * HTTPS→HTTP, Nicht-HTTP-Schemata und zu vielen Hops ab. Bei einem Wechsel
 * des Ursprungs werden sensible Header entfernt.
 */
object SafeRedirectPolicy : Interceptor {
    /**
     * With the check in intercept, ten redirects are followed and the eleventh redirect response
     * throws.
     */
    const val MAX_REDIRECTS = 10

    /** Header-Namen (kleingeschrieben), die bei Ursprungswechsel immer entfernt werden. */
    val EXACT_SENSITIVE: Set<String> = setOf(
        "authorization", "proxy-authorization", "cookie", "cookie2", "x-plex-token",
        "x-emby-token", "x-emby-authorization", "x-mediabrowser-token", "api-key",
        "trakt-api-key", "referer",
    )

    /**
     * A null result means the response is final and is returned to the caller unchanged.
     */
    @Throws(InsecureRedirectException::class)
    fun nextRequest(request: Request, response: Response): Request? {
        val method = request.method
        val currentUrl = request.url
        val statusCode = response.code
        if (statusCode !in intArrayOf(300, 301, 302, 303, 307, 308)) {
            return null
        }

        val location = response.header("Location") ?: return null
        val target = currentUrl.resolve(location)
        if (target == null) {
                return null
        }
        val targetScheme = target.scheme
        if (currentUrl.isHttps && !target.isHttps) {
                throw InsecureRedirectException()
        }
        if (targetScheme != "http" && targetScheme != "https") {
                throw InsecureRedirectException()
        }

        val builder = request.newBuilder().url(target)
        // Only a change of scheme, host or port counts, so a new path on the same server keeps all
        // headers.
        val crossOrigin = currentUrl.scheme != targetScheme ||
            currentUrl.host != target.host ||
            currentUrl.port != target.port
        if (crossOrigin) {
            request.headers.names()
                .filter { name ->
                    val lower = name.lowercase(Locale.ROOT)
                    // "X-Plex-Token" is removed by the prefix rule, while "X-Plex-Product" is
                    // kept.
                    lower in EXACT_SENSITIVE ||
                        lower.contains("token") ||
                        lower.contains("auth") ||
                        lower.contains("api-key") ||
                        (lower.startsWith("x-plex-") &&
                            lower != "x-plex-client-identifier" &&
                            lower != "x-plex-product")
                }
                .forEach { builder.removeHeader(it) }
        }
        // A 302 after POST becomes a bodiless GET; a 307 or 308 keeps POST and its body headers.
        if (statusCode != 307 && statusCode != 308 && method != "GET" && method != "HEAD") {
            builder.method("GET", null)
            builder.removeHeader("Content-Type")
            builder.removeHeader("Content-Length")
            builder.removeHeader("Transfer-Encoding")
        }
        return builder.build()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        var redirectCount = 0
        while (true) {
            val response = chain.proceed(request)
            val nextRequest = try {
                nextRequest(request, response)
            } catch (exception: InsecureRedirectException) {
                // The rejected response is closed before the exception leaves the interceptor.
                response.close()
                throw exception
            } ?: return response
            request = nextRequest
            redirectCount++
            if (redirectCount > MAX_REDIRECTS) {
                response.close()
                throw InsecureRedirectException(NetworkReason.TOO_MANY_REDIRECTS)
            }
            // Each intermediate redirect response is closed before the next proceed.
            response.close()
        }
    }

}
