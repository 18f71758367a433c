/*
 * Returns a buffered stream that transparently decompresses gzip or xz input. maybeGunzip peeks at
 * the first six bytes with mark and reset, then chooses a decoder or returns the buffered input
 * unchanged. Decompressed output passes through LimitedInputStream, which counts every byte read
 * or skipped and throws once the total exceeds 2 GiB.
 */
package com.elredex.core.parsers.io

import java.io.BufferedInputStream
import java.io.FilterInputStream
import java.io.InputStream
import java.util.zip.GZIPInputStream
import org.tukaani.xz.XZInputStream

/** Hilfsfunktionen fuer Eingabestroeme. */
object StreamSupport {

    /**
     * Erkennt gzip/xz per Magic-Bytes und entpackt im Stream.
     * Die entpackte Groesse ist begrenzt.
     */
    fun maybeGunzip(stream: InputStream): BufferedInputStream {
        val buffered = if (stream is BufferedInputStream) stream else BufferedInputStream(stream, 64 * 1024)
        // The mark covers exactly the six peeked bytes, so reset rewinds to the first byte before
        // a decoder reads it.
        buffered.mark(6)
        // A stream shorter than six bytes yields -1 entries, which match neither signature, so it
        // comes back uncompressed.
        val magic = IntArray(6) { buffered.read() }
        buffered.reset()
        return when {
            magic[0] == 0x1f && magic[1] == 0x8b ->
                BufferedInputStream(LimitedInputStream(GZIPInputStream(buffered, 64 * 1024)), 64 * 1024)
            magic.contentEquals(XZ_MAGIC) ->
                BufferedInputStream(LimitedInputStream(XZInputStream(buffered)), 64 * 1024)
            else -> buffered
        }
    }

    val XZ_MAGIC = intArrayOf(0xfd, 0x37, 0x7a, 0x58, 0x5a, 0x00)

    /** Begrenzt den entpackten Ausgabestrom — Zip-Bomb-Schutz. */
    private class LimitedInputStream(source: InputStream) : FilterInputStream(source) {
        private val limit = 2L * 1024 * 1024 * 1024 // 2 GiB entpackt

        private var count = 0L

        private fun account(bytes: Int) {
            if (bytes <= 0) return
            count += bytes
            // The error call itself raises IllegalStateException, which aborts the read in
            // progress.
            if (count > limit) throw error("Entpackte Daten ueberschreiten das Limit von $limit Bytes")
        }

        override fun markSupported(): Boolean = false
        override fun read(): Int = super.read().also { if (it >= 0) account(1) }
        // Skipped bytes are counted too, clamped to Int range to fit account.
        override fun skip(n: Long): Long = super.skip(n).also { if (it > 0) account(it.coerceAtMost(Int.MAX_VALUE.toLong()).toInt()) }
        // An end-of-stream result of -1 adds nothing, because account ignores counts of zero or
        // less.
        override fun read(b: ByteArray, off: Int, len: Int): Int = super.read(b, off, len).also { account(it) }
    }
}
