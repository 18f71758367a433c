/*
 * Re-invokes either GlassTopBar or GlassDropdownPill with a title, modifier, composable content
 * and an action captured at construction. The constructor that is used fixes the variant and also
 * the type of the action. invoke casts action back to that type before forwarding it.
 */
package com.elredex.core.designsystem.component;

import androidx.compose.runtime.GapComposer;
import com.elredex.stubs.compose.Stack;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class TopBarLambda implements Function2 {
    public final byte variant;
    public final String title;
    public final Modifier modifier;
    public final ComposableLambdaImpl content;
    /**
     * Holds a Function3 for variant 0 and a Function0 for variant 1. This is why the field is
     * declared with the common Function type.
     */
    public final Function action;
    /**
     * The constructor's int is narrowed to a short, and the last int to a byte in flags.
     */
    public final short changedFlags;
    public final byte flags;

    /**
     * This overload takes a Function3 action and sets variant 0, which selects GlassTopBar.
     */
    public TopBarLambda(String str, Modifier modifier, ComposableLambdaImpl composableLambdaImpl, Function3 function3, int i, int i2) {
        this.variant = (byte) 0;
        this.title = str;
        this.modifier = modifier;
        this.content = composableLambdaImpl;
        this.action = function3;
        this.changedFlags = (short) i;
        this.flags = (byte) i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit;
        unit = Unit.INSTANCE;
        byte b = this.flags;
        short s = this.changedFlags;
        Function function = this.action;
        switch (this.variant) {
            case 0:
                Function3 function3 = (Function3) function;
                GapComposer gapComposer = (GapComposer) obj;
                ((Integer) obj2).getClass();
                // The changed flags gain their lowest bit, and flags is forwarded unchanged as the
                // last argument.
                CardsKt.GlassTopBar(this.title, this.modifier, this.content, function3, gapComposer, Stack.updateChangedFlags(s | 1), b);
                return unit;
            default:
                Function0 function0 = (Function0) function;
                GapComposer gapComposer2 = (GapComposer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags = Stack.updateChangedFlags(s | 1);
                Modifier modifier = this.modifier;
                ComposableLambdaImpl composableLambdaImpl = this.content;
                String str = this.title;
                // The pill receives the action second, unlike the top bar, which takes it fourth.
                GlassLayoutKt.GlassDropdownPill(str, function0, modifier, composableLambdaImpl, gapComposer2, updateChangedFlags, b);
                return unit;
        }
    }

    /**
     * This overload takes a Function0 action and sets variant 1, which selects GlassDropdownPill.
     */
    public TopBarLambda(String str, Function0 function0, Modifier modifier, ComposableLambdaImpl composableLambdaImpl, int i, int i2) {
        this.variant = (byte) 1;
        this.title = str;
        this.action = function0;
        this.modifier = modifier;
        this.content = composableLambdaImpl;
        this.changedFlags = (short) i;
        this.flags = (byte) i2;
    }
}
