/*
 * Truncates each Number argument to Int before adding, so 2.9 and 1.5 give 3.
 */
package com.elredex.core.data.recommendation

internal object RecommendSumFirst : Function2<Any?, Any?, Int> {
    override fun invoke(p1: Any?, p2: Any?): Int {
        return ((p1 as Number).toInt() + (p2 as Number).toInt())
    }
}
