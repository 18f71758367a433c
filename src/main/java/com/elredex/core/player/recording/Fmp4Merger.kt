package com.elredex.core.player.recording

/**
 * Reads and writes ISO-BMFF (fMP4) boxes in byte arrays, for merging init segments and
 * rewriting media segments.
 */
object Fmp4Merger {
    typealias Box = `Fmp4Merger$Box`
    typealias MergeException = `Fmp4Merger$MergeException`

    /**
     * The boxes lying one after another in [bytes] from [from] to [to]. A size of 1 reads the
     * 64-bit size after the type (16-byte header); a size of 0 runs to [to]. A box that does not
     * fit throws [MergeException].
     */
    fun boxes(bytes: ByteArray, from: Int, to: Int): List<Box> {
        val boxes = ArrayList<Box>()
        var start = from
        while (start < to) {
            if (to - start < 8) throw MergeException("Box-Kopf abgeschnitten")
            val size32 = readInt(start, bytes).toLong() and 0xFFFFFFFFL
            val type = String(bytes, start + 4, 4, Charsets.ISO_8859_1)
            var headerSize = 8
            val size = when (size32) {
                1L -> {
                    if (to - start < 16) throw MergeException("Box-Kopf abgeschnitten")
                    headerSize = 16
                    (readInt(start + 8, bytes).toLong() shl 32) or (readInt(start + 12, bytes).toLong() and 0xFFFFFFFFL)
                }
                0L -> (to - start).toLong()
                else -> size32
            }
            if (size < headerSize || size > to - start) throw MergeException("Box $type mit ungültiger Größe")
            val end = start + size.toInt()
            boxes += Box(start, headerSize, end, type)
            start = end
        }
        return boxes
    }

    /** track_ID from the tkhd inside [trak]. */
    fun trackId(bytes: ByteArray, trak: Box): Int {
        val tkhd = boxes(bytes, trak.payloadStart, trak.end).firstOrNull { it.type == "tkhd" }
            ?: throw MergeException("trak ohne tkhd")
        val version = bytes[tkhd.payloadStart].toInt()
        return readInt(tkhd.payloadStart + 4 + if (version == 1) 16 else 8, bytes)
    }

    /** Big-endian 32-bit value at [offset]. */
    fun readInt(offset: Int, bytes: ByteArray): Int =
        ((bytes[offset].toInt() and 0xFF) shl 24) or
            ((bytes[offset + 1].toInt() and 0xFF) shl 16) or
            ((bytes[offset + 2].toInt() and 0xFF) shl 8) or
            (bytes[offset + 3].toInt() and 0xFF)

    /** Writes [value] big-endian at [offset]. */
    fun putInt(bytes: ByteArray, offset: Int, value: Int) {
        bytes[offset] = (value ushr 24).toByte()
        bytes[offset + 1] = (value ushr 16).toByte()
        bytes[offset + 2] = (value ushr 8).toByte()
        bytes[offset + 3] = value.toByte()
    }

    /** A box of [type] around [payload], with an 8-byte header. */
    fun box(type: String, payload: ByteArray): ByteArray {
        val out = ByteArray(8 + payload.size)
        putInt(out, 0, out.size)
        type.toByteArray(Charsets.ISO_8859_1).copyInto(out, 4, 0, 4)
        payload.copyInto(out, 8)
        return out
    }
}
