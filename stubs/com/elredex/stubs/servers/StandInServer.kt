/*
 * Stands in for the remote servers the app talks to (none can be reached here): the base of the
 * stand-ins in this folder. A small HTTP server from the JDK (com.sun.net.httpserver) on 127.0.0.1
 * with a port the system picks; each subclass answers the real protocol from its data file.
 */
package com.elredex.stubs.servers

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

abstract class StandInServer : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)

    /** `http://127.0.0.1:<port>`, without a trailing slash. */
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { exchange -> exchange.use { respond(it) } }
    }

    fun start(): StandInServer = apply { server.start() }

    override fun close() = server.stop(0)

    /** Answers one request. */
    protected abstract fun handle(request: Request): Reply

    private fun respond(exchange: HttpExchange) {
        val uri = exchange.requestURI
        // Each request header keeps only its first value, so a header sent more than once loses
        // its later values. A real server would see every value.
        val request = Request(
            method = exchange.requestMethod,
            path = uri.rawPath.split('/').filter { it.isNotEmpty() }.map { decode(it) },
            query = parseQuery(uri.rawQuery),
            headers = exchange.requestHeaders.entries.associate { (k, v) -> k.lowercase() to v.first() },
            body = exchange.requestBody.readBytes().decodeToString(),
            baseUrl = baseUrl,
        )
        val reply = try {
            handle(request)
        } catch (e: Exception) {
            Reply.text(500, e.toString())
        }
        reply.headers.forEach { (k, v) -> exchange.responseHeaders.add(k, v) }
        exchange.responseHeaders.add("Content-Type", reply.contentType)
        val body = if (exchange.requestMethod == "HEAD") ByteArray(0) else reply.body
        exchange.sendResponseHeaders(reply.status, if (body.isEmpty()) -1 else body.size.toLong())
        if (body.isNotEmpty()) exchange.responseBody.write(body)
    }

    class Request(
        val method: String,
        /** Decoded path segments. */
        val path: List<String>,
        val query: Map<String, String>,
        /** Header names in lower case. */
        val headers: Map<String, String>,
        val body: String,
        val baseUrl: String,
    ) {
        fun header(name: String): String? = headers[name.lowercase()]
        fun jsonBody(): JsonObject = Json.parseToJsonElement(body.ifBlank { "{}" }) as JsonObject
    }

    class Reply(
        val status: Int,
        val body: ByteArray,
        val contentType: String,
        val headers: Map<String, String> = emptyMap(),
    ) {
        companion object {
            fun json(body: JsonElement, status: Int = 200) =
                Reply(status, body.toString().toByteArray(), "application/json; charset=utf-8")

            fun text(status: Int, text: String, contentType: String = "text/plain; charset=utf-8") =
                Reply(status, text.toByteArray(), contentType)

            fun notFound() = text(404, "not found")

            fun redirect(status: Int, location: String) =
                Reply(status, ByteArray(0), "text/plain", mapOf("Location" to location))
        }
    }

    companion object {
        /** The data folder: system property `stubs.data`, else `stubs/data` under the working folder. */
        fun dataFile(name: String): File = File(System.getProperty("stubs.data") ?: "stubs/data", name)

        fun readJson(file: File): JsonObject = Json.parseToJsonElement(file.readText()) as JsonObject

        private fun decode(s: String) = URLDecoder.decode(s.replace("+", "%2B"), "UTF-8")

        /**
         * A repeated query key keeps only its last value. A key written without '=' maps to an
         * empty string.
         */
        private fun parseQuery(raw: String?): Map<String, String> =
            raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
                val k = it.substringBefore('=')
                URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
            }
    }
}
