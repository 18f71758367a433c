/*
 * Wraps a composable lambda so it can be called as a three-argument function, and picks the body
 * to run from classId. Ids 1 and 2 only check whether the group can be skipped and then forward to
 * impl. Id 0 and every other value build a layout node: a centered box that fills the width,
 * scrolls vertically and is at least as tall as the scope's maximum height, with impl run as its
 * content. Every body reads the composer from p2 and the changed flags from p3, and skips its
 * group when the flags allow it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package com.elredex.feature.home

import com.elredex.stubs.compose.ImageKt
import com.elredex.stubs.compose.BoxKt
import androidx.compose.foundation.layout.BoxWithConstraintsScopeImpl
import com.elredex.stubs.compose.SizeKt
import androidx.compose.runtime.GapComposer
import com.elredex.stubs.compose.Stack
import androidx.compose.runtime.internal.ComposableLambdaImpl
import com.elredex.stubs.compose.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import com.elredex.stubs.compose.`OperationKt$$ExternalSyntheticLambda0`

// classId selects which content wrapper this instance renders around impl.
class HomeScreenComposableLambda(private val impl: ComposableLambdaImpl, private val classId: Byte) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * p1 is the BoxWithConstraints scope, which ids 1 and 2 ignore. p2 is the composer and p3 is
     * the changed bitmask. If any of them has the wrong type, the cast throws ClassCastException.
     * The function always returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (classId.toInt()) {
        0 -> {
            val scope = p1 as BoxWithConstraintsScopeImpl
            val composer = p2 as GapComposer
            var dirty = p3 as Int

            // When bits 0x0006 are both clear, the caller has not reported whether scope changed,
            // so it is compared here. 0x0004 marks it as changed and 0x0002 as unchanged.
            if (dirty and 0x0006 == 0) {
                dirty = dirty or if (composer.changed(scope)) 0x0004 else 0x0002
            }
            // The first argument is false only when the masked flags equal 0x0012, and only then
            // may the composer skip. For example, dirty 0x0012 masked with 0x0013 stays 0x0012, so
            // the group may be skipped. Dirty 0x0014 masks to 0x0010, so the body runs. The low
            // bit is passed as the second argument.
            if (composer.shouldExecute((dirty and 0x0013) != 0x0012, dirty and 1)) {
                    // The modifier chain is full width, then a scroll driven by a remembered
                    // scroll state, then a minimum height equal to scope.maxHeight. The trailing 2
                    // is the default mask, so the maximum height keeps its default.
                    val scroll = SizeKt.`heightIn_VpY3zN4$default`(
                        ImageKt.`scroll$default`(SizeKt.fillMaxWidth(Modifier, 1.0f), ImageKt.rememberScrollState(composer), true),
                        scope.maxHeight.value,
                        0.0f,
                        2,
                    )
                    // Children of the box are centered.
                    val boxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                    val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materializedModifier = AbsoluteAlignment.materializeModifier(composer, scroll)
                    // Nodes are emitted in this order: open a reusable node, then create it on
                    // first insertion or reuse the existing one. Next come the measure policy, the
                    // composition locals and the key hash, then a reconcile, and the modifier is
                    // set last before the content runs.
                    composer.startReusableNode()
                    if (composer.inserting) composer.createNode(LayoutNode.Constructor) else composer.useNode()
                    Stack.set_impl(composer, boxMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Stack.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Stack.set_impl(composer, compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    Stack.reconcile_impl(composer)
                    Stack.set_impl(composer, materializedModifier, ComposeUiNode.SetModifier)
                    // Runs impl as the box's content with this composer.
                    `OperationKt$$ExternalSyntheticLambda0`.m(0, impl, composer, true)
            } else {
                // Nothing is emitted again, and the group's earlier content stays as it was.
                composer.skipToGroupEnd()
            }
            Unit

        }
        // Ids 1 and 2 have the same body. With no scope to compare, only the low bit and bit
        // 0x0010 enter the check.
        1 -> {
            val composer = p2 as GapComposer
            val dirty = p3 as Int

            if (composer.shouldExecute((dirty and 0x0011) != 0x0010, dirty and 1)) {
                    // impl receives 0x0006 as its changed value, whatever dirty held.
                    impl.invoke(composer, 0x0006)
            } else {
                composer.skipToGroupEnd()
            }
            Unit

        }
        2 -> {
            val composer = p2 as GapComposer
            val dirty = p3 as Int

            if (composer.shouldExecute((dirty and 0x0011) != 0x0010, dirty and 1)) {
                    impl.invoke(composer, 0x0006)
            } else {
                composer.skipToGroupEnd()
            }
            Unit

        }
        else -> {
            // Any classId other than 0, 1 or 2 lands here, including negative bytes, and renders
            // the same scrolling box as id 0.
            val scope = p1 as BoxWithConstraintsScopeImpl
            val composer = p2 as GapComposer
            var dirty = p3 as Int

            if (dirty and 0x0006 == 0) {
                dirty = dirty or if (composer.changed(scope)) 0x0004 else 0x0002
            }
            if (composer.shouldExecute((dirty and 0x0013) != 0x0012, dirty and 1)) {
                    val scroll = SizeKt.`heightIn_VpY3zN4$default`(
                        ImageKt.`scroll$default`(SizeKt.fillMaxWidth(Modifier, 1.0f), ImageKt.rememberScrollState(composer), true),
                        scope.maxHeight.value,
                        0.0f,
                        2,
                    )
                    val boxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                    val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materializedModifier = AbsoluteAlignment.materializeModifier(composer, scroll)
                    composer.startReusableNode()
                    if (composer.inserting) composer.createNode(LayoutNode.Constructor) else composer.useNode()
                    Stack.set_impl(composer, boxMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Stack.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Stack.set_impl(composer, compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    Stack.reconcile_impl(composer)
                    Stack.set_impl(composer, materializedModifier, ComposeUiNode.SetModifier)
                    `OperationKt$$ExternalSyntheticLambda0`.m(0, impl, composer, true)
            } else {
                composer.skipToGroupEnd()
            }
            Unit

        }
        }
    }
}
