/*
 * Same arithmetic as RecommendSumFirst. Int overflow wraps, so Int.MAX_VALUE plus 1 gives
 * Int.MIN_VALUE.
 */
package com.elredex.core.data.recommendation

internal object RecommendSumSecond : Function2<Any?, Any?, Int> {
    override fun invoke(p1: Any?, p2: Any?): Int {
        return ((p1 as Number).toInt() + (p2 as Number).toInt())
    }
}
