/*
 * Transforms each value sent to it and emits the result downstream, in one of two modes chosen by
 * constructor. Mode 0 runs a database block through performSuspending, and mode 1 filters a list
 * of Channel items by category. The fields are reused between modes: in mode 1, db holds
 * excludedCategories, inTransaction holds skipOptional and block holds optionalExcludedCategories.
 */
package androidx.room.coroutines

import androidx.room.RoomDatabase

import coil3.util.performSuspending

import com.elredex.core.model.Channel

import kotlinx.coroutines.flow.FlowCollector

public class `FlowUtil$createFlow$$inlined$map$1$2` private constructor(
    val classId: Int,
    val downstream: FlowCollector<Any?>,
    val db: Any?,
    val inTransaction: Boolean,
    val block: Any?,
) : FlowCollector<Any?> {

    public constructor(downstream: FlowCollector<Any?>, database: RoomDatabase, inTransaction: Boolean, block: (Any?) -> Any) :
        this(0, downstream, database, inTransaction, block)

    public constructor(downstream: FlowCollector<Any?>, skipOptional: Boolean, excludedCategories: Set<*>, optionalExcludedCategories: Set<*>) :
        this(1, downstream, excludedCategories, skipOptional, optionalExcludedCategories)

    @Suppress("UNCHECKED_CAST")
    public override suspend fun emit(`value`: Any?) {
        when (classId) {
            0 -> {
                // The emitted value is ignored here; every upstream emission triggers a fresh
                // call, and its result is emitted.
                val result = performSuspending(db as RoomDatabase, true, inTransaction, block as (Any?) -> Any)
                downstream.emit(result)
            }
            else -> {
                var channels: Iterable<Any?> = value as List<Any?>
                // inTransaction carries skipOptional in this mode; when it is false, channels
                // whose categoryId is in the optional set are dropped.
                if (!inTransaction) {
                    val optionalExcluded = block as Set<Any?>
                    channels = channels.filter { (it as Channel).categoryId !in optionalExcluded }
                }
                val excluded = db as Set<Any?>
                // Example: categoryIds 1, 2, 3 with excluded {2} and skipOptional true emit the
                // channels with 1 and 3; an empty set skips this pass.
                if (excluded.isNotEmpty()) {
                    channels = channels.filter { (it as Channel).categoryId !in excluded }
                }
                downstream.emit(channels)
            }
        }
    }
}
