@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
package com.elredex.feature.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.foundation.text.input.internal.selection.TextFieldMagnifierNodeImpl28
import androidx.compose.foundation.text.selection.MagnifierSpringSpec
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollDispatcher
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.viewinterop.AndroidViewHolder
import com.elredex.core.data.sync.SourceSyncRepository
import com.elredex.feature.vod.VodDetailViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Shared body of several coroutine blocks that each take an [owner] and a packed [id] value;
 * [classId] selects which block runs.
 */
internal class HomeViewModelSyncSource1(
    @JvmField val owner: Any,
    @JvmField val `$id`: Long,
    @JvmField val `classId`: Byte,
) : suspend (CoroutineScope) -> Unit {
    /**
     * For branches 1 to 3, id holds two packed 32-bit floats, x in the high half and y in the low
     * half, rebuilt by the Offset and Velocity constructors.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (this.`classId`.toInt()) {
            0 -> {
                val syncRepository: SourceSyncRepository = (this.owner as HomeViewModel).syncRepository
                syncRepository.sync(this.`$id`)
            }

            1 -> {
                // The node's animatable is private to the library: a read through Kotlin source
                // makes the compiler's backend try to add an accessor to the library class.
                @Suppress("UNCHECKED_CAST")
                (TextFieldMagnifierNodeImpl28::class.java.getDeclaredField("animatable")
                    .apply { isAccessible = true }.get(this.owner) as Animatable<Offset, AnimationVector2D>).animateTo(
                    Offset(this.`$id`),
                    MagnifierSpringSpec,
                )
            }

            2 -> {
                // Type parameters are erased, so this cast only checks Animatable; wrong value
                // types would fail later.
                @Suppress("UNCHECKED_CAST")
                val animatable = this.owner as Animatable<Offset, AnimationVector2D>
                // animateTo suspends until the spring settles, or throws CancellationException if
                // another animation takes over.
                animatable.animateTo(
                    Offset(this.`$id`),
                    MagnifierSpringSpec,
                )
            }

            3 -> {
                // Private to the library too (see above).
                (AndroidViewHolder::class.java.getDeclaredField("dispatcher").apply { isAccessible = true }
                    .get(this.owner) as NestedScrollDispatcher).dispatchPreFling(Velocity(this.`$id`))
            }

            else -> {
                (this.owner as VodDetailViewModel).refreshEpisodes(this.`$id`)
            }
        }
    }
}
