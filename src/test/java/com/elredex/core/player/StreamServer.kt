package com.elredex.core.player

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

/** A small HTTP server on 127.0.0.1 for the streams a test makes; [serve] answers one path. */
class StreamServer : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply { start() }
    val base: String get() = "http://127.0.0.1:${server.address.port}"

    /** Answers [path] with [body], or with an empty response when [status] is not 200. */
    fun serve(path: String, type: String, status: () -> Int = { 200 }, body: () -> ByteArray) {
        server.createContext(path) { exchange ->
            val code = status()
            val bytes = if (code == 200) body() else ByteArray(0)
            exchange.responseHeaders.add("Content-Type", type)
            exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    fun serveText(path: String, type: String, body: () -> String) = serve(path, type) { body().toByteArray() }

    override fun close() = server.stop(0)

    companion object {
        /** One 188-byte MPEG-TS packet of [pid] filled with [fill]. */
        fun tsPacket(pid: Int, fill: Int) = ByteArray(188) { fill.toByte() }.also {
            it[0] = 0x47
            it[1] = (pid shr 8).toByte()
            it[2] = pid.toByte()
            it[3] = 0x10
        }
    }
}
