package com.elredex.core.common

/**
 * Stable 64-bit ids derived from the parts that name a thing (a source id, a kind and a remote
 * key): the same parts always give the same positive id, so a re-import upserts the rows it wrote
 * before instead of adding new ones. FNV-1a over the parts' text, each part closed by a separator.
 */
object StableIds {

    fun of(sourceId: Long, kind: String, key: Any?): Long = of(arrayOf(sourceId, kind, key))

    fun of(parts: Array<Any?>): Long {
        var hash = -0x340d631b7bdddcdbL // FNV-1a 64-bit offset basis
        for (part in parts) {
            for (byte in part.toString().toByteArray(Charsets.UTF_8)) {
                hash = (hash xor (byte.toLong() and 0xff)) * 0x100000001b3L
            }
            hash = (hash xor 0x1f) * 0x100000001b3L
        }
        // Row ids stay positive and non-zero, as Room reads 0 as "not yet assigned".
        return (hash and Long.MAX_VALUE).takeIf { it != 0L } ?: 1L
    }
}
