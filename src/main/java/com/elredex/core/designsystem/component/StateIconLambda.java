/*
 * Draws a state icon, tinted and sized at 40, centred inside the enclosing BoxScope. Each call
 * first records whether the scope changed, then asks the composer whether it may skip. If it may
 * not skip, the call builds a Box layout node by hand and emits the Icon inside it. The node setup
 * runs in a fixed order between startReusableNode and endNode, so that the policy, locals, key
 * hash and modifier are all set on the same node before it closes.
 */
package com.elredex.core.designsystem.component;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScope;
import com.elredex.stubs.compose.IconKt;
import androidx.compose.runtime.GapComposer;
import com.elredex.stubs.compose.SizeKt;
import com.elredex.stubs.compose.Stack;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class StateIconLambda implements Function3 {
    public final ImageVector icon;
    /**
     * The tint colour as a packed long, handed to Icon unchanged.
     */
    public final long tint;

    public StateIconLambda(ImageVector imageVector, long j) {
        this.icon = imageVector;
        this.tint = j;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Unit unit;
        BoxScope boxScope = (BoxScope) obj;
        GapComposer gapComposer = (GapComposer) obj2;
        int intValue = ((Integer) obj3).intValue();
        boxScope.getClass();
        // If neither bit 2 nor bit 4 is set, the call tests the scope itself. It adds 4 if the
        // scope changed and 2 if it did not, so the skip test that follows can see the result.
        if ((intValue & 6) == 0) {
            intValue |= gapComposer.changed(boxScope) ? 4 : 2;
        }
        // For example, an unchanged scope (2) plus bit 16 gives 18, so the first argument is
        // false. A changed scope gives 20, which makes it true.
        if (!gapComposer.shouldExecute((intValue & 19) != 18, intValue & 1)) {
            gapComposer.skipToGroupEnd();
        } else {
            Alignment biasAlignment = Alignment.Companion.getCenter();
            Modifier.Companion companion = Modifier.Companion;
            // Centring is applied through the parent box's scope. The inner box's own content
            // aligns top-start.
            Modifier align = boxScope.align(companion, biasAlignment);
            MeasurePolicy maybeCachedBoxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
            // The composer's long key hash is folded to an int with Long.hashCode before the node
            // receives it.
            int currentHash = Long.hashCode(gapComposer.getCompositeKeyHashCode());
            CompositionLocalMap currentCompositionLocalScope = gapComposer.getCurrentCompositionLocalMap();
            Modifier materializeModifier = ComposedModifierKt.materializeModifier(gapComposer, align);
            // Must be paired with endNode() below. A new node is created only while inserting;
            // otherwise the existing one is reused.
            gapComposer.startReusableNode();
            if (gapComposer.getInserting()) {
                gapComposer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                gapComposer.useNode();
            }
            // The measure policy, composition locals and key hash are set first. Reconcile then
            // runs before the modifier is applied.
            Stack.set_impl(gapComposer, maybeCachedBoxMeasurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            Stack.set_impl(gapComposer, currentCompositionLocalScope, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Stack.set_impl(gapComposer, currentHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
            Stack.reconcile_impl(gapComposer);
            Stack.set_impl(gapComposer, materializeModifier, ComposeUiNode.Companion.getSetModifier());
            // The icon's size comes from the fixed value 40 passed to SizeKt.size_3ABfNKs, not
            // from the caller.
            Modifier size = SizeKt.size_3ABfNKs(companion, 40.0F);
            ImageVector imageVector = this.icon;
            // The content description is null, so the icon carries no text of its own.
            IconKt.Icon_ww6aTOc_2(imageVector, null, size, this.tint, gapComposer, 432, 0);
            gapComposer.endNode();
        }
        unit = Unit.INSTANCE;
        return unit;
    }
}
