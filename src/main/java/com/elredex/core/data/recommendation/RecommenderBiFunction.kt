/*
 * Picks the summing object by classId: zero selects RecommendSumFirst and any other value selects
 * RecommendSumSecond. Both cast their arguments to Number.
 */
package com.elredex.core.data.recommendation

import java.util.function.BiFunction

// BiFunction adapter that sums two integers via one of the two sum functions.
internal class RecommenderBiFunction(private val classId: Byte) : BiFunction<Any?, Any?, Any?> {
    override fun apply(a0: Any?, a1: Any?): Any? = when (classId.toInt()) {
        0 -> RecommendSumFirst(a0, a1)
        else -> RecommendSumSecond(a0, a1)
    }
}
