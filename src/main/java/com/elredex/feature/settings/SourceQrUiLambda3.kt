/*
 * Packs several unrelated no-argument actions into one Function0. A private constructor stores a
 * classId, an owner and five untyped slots. Each secondary constructor fixes an id and shuffles
 * its named arguments into those slots, and invoke casts the slots back by id, so a constructor
 * and its branch must agree on slot order. The branches start an export coroutine, restart a value
 * animation, re-register saveable state, update a popup, resolve a back press and finish a
 * gesture.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "OPT_IN_USAGE_ERROR")

package com.elredex.feature.settings

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimateAsState
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.TwoWayConverterImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.saveable.SaveableHolder
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.saveable.SaveableStateRegistry.Entry
import androidx.compose.runtime.saveable.Saver
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupLayout
import androidx.compose.ui.window.PopupProperties
import androidx.emoji2.text.EmojiProcessor
import androidx.glance.session.`TimerScopeKt$withTimer$2`
import coil3.`RealImageLoader$execute$result$1`
import com.elredex.core.player.engine.PlayerUiState
import com.elredex.feature.playerui.PlayerSheet
import com.elredex.feature.playerui.gesture.GestureAxis
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DelayKt
import kotlinx.coroutines.JobSupport
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref

/**
 * Shared no-argument callback; [classId] selects which of the captured values are used and how.
 */
class SourceQrUiLambda3 private constructor(
    val classId: Byte,
    val owner: Any?,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
) : Function0<Any?> {

    /**
     * Id 0 maps owner to scope, first to exporting, second to shareQr and third to exportQr. The
     * delegation order differs from the parameter order.
     */
    constructor(
        exporting: MutableState<*>,
        error: MutableState<*>,
        exportError: MutableState<*>,
        exportQr: Function0<*>,
        shareQr: Function2<*, *, *>,
        scope: CoroutineScope,
    ) : this(0, scope, exporting, shareQr, exportQr, error, exportError)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Only branches 1 and 2 use changed and reRegister.
        var changed = false
        var reRegister = true
        val unit = Unit
        when (classId.toInt()) {
            0 -> {
                val scope = owner as CoroutineScope
                val exporting = first as MutableState<Any?>
                val shareQr = second as Function2<*, *, *>
                val exportQr = third as Function0<*>
                val error = fourth as MutableState<*>
                val exportError = fifth as MutableState<*>
                // exporting is set to true before the launch, so the state flips on the calling
                // thread even before the coroutine starts. The launched block receives exporting
                // together with error, exportError and both callbacks.
                exporting.value = true
                // Launched with the scope's default context and start, so the call returns at once
                // without waiting for the block.
                DelayKt.`launch$default`(
                    scope, null, null,
                    `RealImageLoader$execute$result$1`(
                        shareQr, exportQr, error, exporting, exportError, null,
                        15.toByte()
                    ),
                    3
                )
                return unit
            }

            1 -> {
                val animateState = owner as AnimateAsState
                val converter = fourth as TwoWayConverterImpl
                var spec = fifth as AnimationSpec<Any?>
                val label = third as String
                val animatable = animateState.animatable
                // A different converter or label forces a fresh Animatable that starts from the
                // current value, with second as its visibility threshold, and marks the animation
                // as changed.
                if (animatable.typeConverter !== converter || animatable.label != label) {
                    animateState.animatable = Animatable(animateState.animatable.value, converter, second, label)
                    changed = true
                }
                val currentTarget = animateState.animatable.targetValue
                val target = first
                // A new target on its own also counts as a change.
                if (target != currentTarget) {
                    changed = true
                }
                // When a threshold is given, a spring spec is rebuilt with the same damping and
                // stiffness but carrying that threshold. Other spec types are used unchanged.
                if (second != null && spec is SpringSpec<*>) {
                    if (spec.visibilityThreshold != second) {
                        val dampingRatio = spec.dampingRatio
                        val stiffness = spec.stiffness
                        spec = SpringSpec(dampingRatio, stiffness, second)
                    }
                }
                // Any change cancels the running job first. A new job is launched only if the
                // animatable's target still differs; for example, a recreated Animatable whose
                // value already equals the target gets no job. UNDISPATCHED runs the animation on
                // the current thread up to its first suspension.
                if (changed) {
                    val job: JobSupport? = animateState.job
                    if (job != null) {
                        job.cancel(null)
                    }
                    if (animateState.animatable.targetValue != target) {
                        val coroutineScope = animateState.coroutineScope
                        val animateToTarget = `TimerScopeKt$withTimer$2`(animateState, target, spec, null, 1.toByte())
                        animateState.job = DelayKt.`launch$default`(
                            coroutineScope, null, CoroutineStart.UNDISPATCHED, animateToTarget, 1
                        )
                    }
                }
                return unit
            }

            2 -> {
                val holder = owner as SaveableHolder
                val saver = first as Saver<Any?, Any>
                val registry = fourth as SaveableStateRegistry
                val key = fifth as String
                val inputs = third as Array<Any?>
                // A new registry sets changed.
                if (holder.registry !== registry) {
                    holder.registry = registry
                    changed = true
                }
                // reRegister stays true when the key differs, and with the same key it follows
                // changed. So the same registry and the same key only refresh saver, value and
                // inputs, without re-registering.
                if (holder.key != key) {
                    holder.key = key
                } else {
                    reRegister = changed
                }
                holder.saver = saver
                holder.value = second
                holder.inputs = inputs
                val entry: Entry? = holder.entry
                // Re-registering removes the old entry first. When there is no entry, nothing is
                // registered here.
                if (entry != null && reRegister) {
                    (entry as EmojiProcessor).unregister()
                    holder.entry = null
                    holder.`register$1`()
                }
                return unit
            }

            // Passes the captured dismiss callback, properties, test tag, layout direction and
            // density to the popup in one call.
            3 -> {
                (owner as PopupLayout).updateParameters(
                    third as Function0<Unit>, first as PopupProperties, fourth as String,
                    fifth as LayoutDirection, second as Density
                )
                return unit
            }

            4 -> {
                val onBack = third as Function0<*>
                val sheet = first as MutableState<Any?>
                val sheetTarget = fourth as MutableState<Any?>
                val overlayEnabled = fifth as State<*>
                val overlayVisible = owner as MutableState<Any?>
                val uiState = second as State<*>
                // A back press is resolved in priority order. An open sheet is closed by clearing
                // both the sheet and its target. Otherwise, an enabled and visible overlay with no
                // error message is hidden. Only when neither applies is onBack called.
                if (sheet.value as PlayerSheet? != null) {
                    sheet.value = null
                    sheetTarget.value = null
                } else if (overlayEnabled.value as Boolean && overlayVisible.value as Boolean &&
                    (uiState.value as PlayerUiState).errorMessage == null
                ) {
                    overlayVisible.value = false
                } else {
                    onBack.invoke()
                }
                return unit
            }

            else -> {
                // The three State holders are read when invoke runs, so the latest callbacks are
                // the ones called.
                val axisRef = owner as Ref.ObjectRef<*>
                val seekRef = second as Ref.LongRef
                val stepRef = third as Ref.IntRef
                val onSeek = first as State<*>
                val onStep = fourth as State<*>
                val onFinish = fifth as State<*>
                val element = axisRef.element
                val axis = GestureAxis.HORIZONTAL
                // Both callbacks need the horizontal axis, and a negative seek position skips
                // onSeek. In the same way, a zero step skips onStep below, while onFinish runs in
                // every case with null.
                if (element == axis && seekRef.element >= 0L) {
                    (onSeek.value as Function1<Long, Any?>).invoke(seekRef.element)
                }
                if (axisRef.element == axis && stepRef.element != 0) {
                    (onStep.value as Function1<Int, Any?>).invoke(stepRef.element)
                }
                (onFinish.value as Function1<Any?, Any?>).invoke(null)
                return unit
            }
        }
    }

    /**
     * Id 3 maps owner to the layout, first to the properties, second to the density and third to
     * the dismiss callback.
     */
    constructor(
        layout: PopupLayout,
        onDismissRequest: Function0<*>,
        properties: PopupProperties,
        testTag: String,
        layoutDirection: LayoutDirection,
        density: Density,
    ) : this(3, layout, properties, density, onDismissRequest, testTag, layoutDirection)

    /**
     * Takes classId explicitly. Parameters arrive in the order owner, first, fourth, fifth,
     * second, third, so callers must supply values in that order for the branch they select.
     */
    constructor(
        owner: Any?,
        first: Any?,
        fourth: Any?,
        fifth: Any?,
        second: Any?,
        third: Serializable?,
        classId: Byte,
    ) : this(classId, owner, first, second, third, fourth, fifth)

    /**
     * Id 4 stores overlayVisible as owner and puts uiState in second.
     */
    constructor(
        onBack: Function0<*>,
        sheet: MutableState<*>,
        sheetTarget: MutableState<*>,
        overlayEnabled: MutableState<*>,
        overlayVisible: MutableState<*>,
        uiState: MutableState<*>,
    ) : this(4, overlayVisible, sheet, uiState, onBack, sheetTarget, overlayEnabled)

    /**
     * Id 5 stores axisRef as owner and puts the three callback states in first, fourth and fifth.
     */
    constructor(
        axisRef: Ref.ObjectRef<*>,
        seekRef: Ref.LongRef,
        stepRef: Ref.IntRef,
        onSeek: MutableState<*>,
        onStep: MutableState<*>,
        onFinish: MutableState<*>,
    ) : this(5, axisRef, onSeek, seekRef, stepRef, onStep, onFinish)
}
