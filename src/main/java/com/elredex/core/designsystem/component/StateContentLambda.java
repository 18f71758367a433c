/*
 * Re-invokes either EmptyState or ErrorState with a title, description, icon, action label and
 * callback captured at construction. The constructor that is used fixes the variant. Both
 * constructors fill the same fields, and invoke passes them in the same order to whichever state
 * composable the variant selects.
 */
package com.elredex.core.designsystem.component;

import androidx.compose.runtime.GapComposer;
import com.elredex.stubs.compose.Stack;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StateContentLambda implements Function2 {
    public final byte variant;
    public final String title;
    public final String description;
    public final Modifier modifier;
    public final ImageVector icon;
    public final String label;
    public final Function0 onAction;
    public final byte flags;

    /**
     * This overload sets variant 0, so invoke draws EmptyState.
     */
    public StateContentLambda(String str, String str2, Modifier modifier, ImageVector imageVector, String str3, Function0 function0, int i, int i2) {
        this.variant = (byte) 0;
        this.title = str;
        this.description = str2;
        this.modifier = modifier;
        this.icon = imageVector;
        this.label = str3;
        this.onAction = function0;
        // Only the low 8 bits of the last constructor int are kept. They are forwarded as the
        // second argument of the state call.
        this.flags = (byte) i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit;
        unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                GapComposer gapComposer = (GapComposer) obj;
                ((Integer) obj2).getClass();
                // The changed flags are always computed from the constant 1, while the stored
                // flags byte travels separately.
                CardsKt.EmptyState(Stack.updateChangedFlags(1), this.flags, gapComposer, this.modifier, this.icon, this.title, this.description, this.label, this.onAction);
                return unit;
            default:
                GapComposer gapComposer2 = (GapComposer) obj;
                ((Integer) obj2).getClass();
                CardsKt.ErrorState(Stack.updateChangedFlags(1), this.flags, gapComposer2, this.modifier, this.icon, this.title, this.description, this.label, this.onAction);
                return unit;
        }
    }

    /**
     * This overload sets variant 1, so invoke draws ErrorState. Its parameters arrive in a
     * different order but fill the same fields.
     */
    public StateContentLambda(String str, Function0 function0, Modifier modifier, String str2, String str3, ImageVector imageVector, int i, int i2) {
        this.variant = (byte) 1;
        this.title = str;
        this.onAction = function0;
        this.modifier = modifier;
        this.description = str2;
        this.label = str3;
        this.icon = imageVector;
        this.flags = (byte) i2;
    }
}
