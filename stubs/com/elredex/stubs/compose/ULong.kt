/*
 * Stands in for the Java view of kotlin.ULong's static value-class member equals-impl0, whose
 * name Java cannot spell: it hands on to the real ULong.
 */
package com.elredex.stubs.compose

object ULong {
    @JvmStatic
    fun equals_impl0(a: Long, b: Long): Boolean = a.toULong() == b.toULong()
}
