/*
 * Three function bodies share one class, and only the secondary constructors set classId. Body 0
 * copies the captured payload's preferences, taking restoreStartedAt from value and restorePending
 * from flag. Body 1 builds a handle image from half the draw width, tints it with value read as a
 * colour and draws it through a wrapped lambda that captures the visible function and flag. Body 2
 * builds three fading radial gradients sized from the shorter side and hands them, with value and
 * the state, to a drawing lambda set as the content draw.
 */
package com.elredex.core.data.backup

import androidx.compose.foundation.text.selection.createHandleImage
import androidx.compose.runtime.State
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RadialGradient
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.room.`RoomRawQuery$$ExternalSyntheticLambda0`
import androidx.work.impl.`WorkerWrapper$$ExternalSyntheticLambda1`
import com.elredex.core.datastore.UserPreferences
import com.elredex.core.designsystem.component.`AmbientBackgroundKt$$ExternalSyntheticLambda2`
import com.elredex.core.designsystem.theme.C0reBrand

/* Lambdas sharing one class; each constructor fixes classId and the captures.
 * `value` is a long in the first body and a packed colour in the other two. */
class BackupManagerLambda1 private constructor(
    val classId: Byte,
    val value: Long,
    val captured: Any?,
    val flag: Boolean,
) : Function1<Any?, Any?> {

    /**
     * Selects body 1 and captures the visible function for the drawing lambda.
     */
    constructor(value: Long, visible: Function0<*>, flag: Boolean) : this(1, value, visible, flag)

    /**
     * Selects body 0, the preference copy made during a restore.
     */
    constructor(payload: BackupPayload, value: Long, flag: Boolean) : this(0, value, payload, flag)

    /**
     * Selects body 2; flag chooses between two sets of colours and alphas.
     */
    constructor(flag: Boolean, value: Long, state: State<*>) : this(2, value, state, flag)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (classId) {
        0.toByte() -> {
            // Take the imported preferences but keep the local restore markers.
            val p = captured as BackupPayload
            // Only the two restore markers are overwritten; every other preference comes from the
            // payload.
            p.preferences.copy(restoreStartedAt = value, restorePending = flag)
        }
        1.toByte() -> {
            val visible = captured as Function0<*>
            val scope = p1 as CacheDrawScope
            // The handle image gets half the cache width; e.g. a 48 px wide scope passes 24.
            val handleImage = scope.createHandleImage(scope.size.width / 2f)
            // value's bits are read as a packed Color, and SrcIn paints that colour only where the
            // image has alpha.
            val colorFilter = BlendModeColorFilter(Color(value.toULong()), BlendMode.SrcIn)
            scope.onDrawWithContent(
                `WorkerWrapper$$ExternalSyntheticLambda1`(1, visible, handleImage, colorFilter, flag)
                    as ContentDrawScope.() -> Unit,
            )
        }
        else -> {
            val state = captured as State<*>
            val scope = p1 as CacheDrawScope
            val min = minOf(scope.size.width, scope.size.height)
            // The shorter side is clamped to at least 1, then scaled by 0.85; e.g. a 200 by 120
            // scope gives 120 * 0.85 = 102, and a 0.5 by 0.5 scope gives 0.85.
            val radius = (if (min < 1f) 1f else min) * 0.85f
            // With flag set the peak alphas become 0.3, 0.24 and 0.15 across the three gradients
            // instead of 0.44, 0.352 and 0.22.
            val alpha = if (flag) 0.3f else 0.44f
            val brandGradient = C0reBrand.Gradient
            // Each gradient runs from a tinted colour to a stop with alpha 0, and they take 1, 1.1
            // and 0.8 times radius in turn.
            val inner = RadialGradient(
                radius,
                listOf(
                    Color((if (flag) -63213126799065088L else -36669816592924672L).toULong()).copy(alpha = alpha),
                    Color((-63213126799065088L).toULong()).copy(alpha = 0f),
                ),
            )
            val middle = RadialGradient(
                1.1f * radius,
                listOf(
                    Color((if (flag) -68893676314558464L else -54733693125656576L).toULong())
                        .copy(alpha = alpha * 0.8f),
                    Color((-68893676314558464L).toULong()).copy(alpha = 0f),
                ),
            )
            val outer = RadialGradient(
                0.8f * radius,
                listOf(
                    Color((if (flag) -54733693125656576L else -6488222410473472L).toULong())
                        .copy(alpha = alpha * 0.5f),
                    Color((-54733693125656576L).toULong()).copy(alpha = 0f),
                ),
            )
            // draw captures value, the state, radius and all three gradients; it is wrapped once
            // more before being set as the content draw.
            val draw = `AmbientBackgroundKt$$ExternalSyntheticLambda2`(value, state, inner, radius, middle, outer)
            scope.onDrawWithContent(
                `RoomRawQuery$$ExternalSyntheticLambda0`(draw, 10) as ContentDrawScope.() -> Unit,
            )
        }
    }
}
