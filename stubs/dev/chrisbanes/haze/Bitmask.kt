/*
 * Stands in for the haze-utils module's Bitmask (haze-utils-android 2.0.0 is not served by the
 * registry; haze's core calls it): a set of bit flags in one Int.
 */
package dev.chrisbanes.haze

@JvmInline
value class Bitmask(val value: Int = 0) {
    operator fun contains(flag: Int): Boolean = value and flag != 0

    fun any(flags: Int): Boolean = value and flags != 0

    companion object {
        /** The union of two masks, under the JVM name haze's core calls. */
        @JvmStatic
        fun `plus-HWHKK88`(mask: Int, other: Int): Int = mask or other
    }
}
