package com.elredex.core.player

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.sin

/** Thrown by a body to answer with [head], then a byte every two seconds. */
class StallingBody(val head: ByteArray) : Exception()

/** A small HTTP server on 127.0.0.1 for the streams a test makes; [serve] answers one path. */
class StreamServer : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply { start() }
    val base: String get() = "http://127.0.0.1:${server.address.port}"

    /** Answers [path] with [body], or with an empty response when [status] is not 200. */
    fun serve(path: String, type: String, status: () -> Int = { 200 }, body: () -> ByteArray) {
        server.createContext(path) { exchange ->
            val code = status()
            val bytes = try {
                if (code == 200) body() else ByteArray(0)
            } catch (stall: StallingBody) {
                exchange.responseHeaders.add("Content-Type", type)
                exchange.sendResponseHeaders(200, 0)
                exchange.responseBody.use { out ->
                    out.write(stall.head); out.flush()
                    repeat(30) { Thread.sleep(2_000); out.write(0); out.flush() }
                }
                return@createContext
            }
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

        /** [seconds] of a 440 Hz tone as a 48 kHz stereo 16-bit WAV file. */
        fun wav(seconds: Int): ByteArray {
            val frames = 48_000 * seconds
            val data = ByteBuffer.allocate(frames * 4).order(ByteOrder.LITTLE_ENDIAN)
            repeat(frames) { val s = (sin(it * 2 * Math.PI * 440 / 48_000) * 8000).toInt().toShort(); data.putShort(s).putShort(s) }
            return ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
                .put("RIFF".toByteArray()).putInt(36 + frames * 4).put("WAVEfmt ".toByteArray()).putInt(16)
                .putShort(1).putShort(2).putInt(48_000).putInt(48_000 * 4).putShort(4).putShort(16)
                .put("data".toByteArray()).putInt(frames * 4).array() + data.array()
        }
    }
}
