package com.elredex.core.network.http

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Hilfen zum sicheren Aufbau und Normalisieren von Server-URLs.
 */
object ServerUrls {

    /**
     * Parst [baseUrl] und hängt [pathSegments] als einzeln kodierte
     * Pfadsegmente an.
     *
     * @throws IllegalArgumentException bei ungültiger URL.
     */
    @JvmStatic
    fun build(baseUrl: String, vararg pathSegments: String): HttpUrl.Builder {
        val parsed = baseUrl.toHttpUrlOrNull()
            ?: throw IllegalArgumentException("Ungültige Server-URL")
        return parsed.newBuilder().apply {
            pathSegments.forEach { addPathSegment(it) }
        }
    }

    /**
     * Normalisiert eine Server-URL: ergänzt ein fehlendes Schema, entfernt
     * Zugangsdaten, Query, Fragment, leere Pfadsegmente sowie ein letztes
     * Segment aus [videoProofExtensions] und liefert die URL ohne
     * abschließenden Slash.
     *
     * @throws IllegalArgumentException bei fehlender oder ungültiger URL.
     */
    @JvmStatic
    fun normalize(baseUrl: String, videoProofExtensions: Set<String>): String {
        val trimmed = baseUrl.trim()
        if (trimmed.isEmpty()) {
            throw IllegalArgumentException("Server-URL fehlt")
        }
        // Ohne Schema wird http:// angenommen.
        val urlWithScheme = if (!trimmed.contains("://")) "http://$trimmed" else trimmed

        val httpUrl = urlWithScheme.toHttpUrlOrNull()
            ?: throw IllegalArgumentException("Ungültige Server-URL")
        val pathSegments = httpUrl.pathSegments.filter { it.isNotEmpty() }.toMutableList()
        // Letztes Pfadsegment entfernen, wenn es in videoProofExtensions steht.
        if (pathSegments.isNotEmpty()) {
            val lastSegment = pathSegments.last().lowercase()
            // The whole last segment is compared after lowercasing, so the entries in
            // videoProofExtensions must be lowercase.
            if (lastSegment in videoProofExtensions) {
                pathSegments.removeAt(pathSegments.size - 1)
            }
        }
        val builder = httpUrl.newBuilder()
            .username("")
            .password("")
            .query(null)
            .fragment(null)
            .encodedPath("/")
        pathSegments.forEach { builder.addPathSegment(it) }
        return builder.build().toString().trimEnd('/')
    }
}
