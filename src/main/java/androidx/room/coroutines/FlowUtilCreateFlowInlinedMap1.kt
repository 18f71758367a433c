/*
 * Wraps an upstream flow so that every value it emits passes through a
 * `FlowUtil$createFlow$$inlined$map$1$2` before reaching the collector. The two constructors
 * mirror that collector's two modes and keep the same field reuse: in mode 1, db holds the
 * excluded set and block holds the optional set.
 */
package androidx.room.coroutines

import androidx.room.RoomDatabase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class `FlowUtil$createFlow$$inlined$map$1` private constructor(
    val classId: Int,
    val upstream: Flow<Any?>,
    val db: Any?,
    val inTransaction: Boolean,
    val block: Any?,
) : Flow<Any?> {

    public constructor(upstream: Flow<Any?>, database: RoomDatabase, inTransaction: Boolean, block: (Any?) -> Any) :
        this(0, upstream, database, inTransaction, block)

    public constructor(upstream: Flow<Any?>, skipOptional: Boolean, excludedCategories: Set<*>, optionalExcludedCategories: Set<*>) :
        this(1, upstream, excludedCategories, skipOptional, optionalExcludedCategories)

    @Suppress("UNCHECKED_CAST")
    public override suspend fun collect(collector: FlowCollector<Any?>) {
        val mapped =
            when (classId) {
                0 -> `FlowUtil$createFlow$$inlined$map$1$2`(collector, db as RoomDatabase, inTransaction, block as (Any?) -> Any)
                else -> `FlowUtil$createFlow$$inlined$map$1$2`(collector, inTransaction, db as Set<*>, block as Set<*>)
            }
        // Each collect builds a new wrapper and starts its own upstream collection; collectors
        // share only the stored arguments.
        return upstream.collect(mapped)
    }
}
