/*
 * Calls onSelect with the index captured at construction, turning a per-item click into an index
 * callback.
 */
package com.elredex.core.designsystem.component;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SelectIndexAction implements Function0 {
    public final byte variant;
    public final Function1 onSelect;
    public final int index;

    public SelectIndexAction(Function1 function1, int i, byte b) {
        this.variant = b;
        this.onSelect = function1;
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit;
        unit = Unit.INSTANCE;
        // All three variant branches make the same call, so the variant does not change the
        // result.
        switch (variant) {
            case 0:
                // The index is boxed as an Integer because Function1 takes an Object.
                this.onSelect.invoke(Integer.valueOf(this.index));
                return unit;
            case 1:
                this.onSelect.invoke(Integer.valueOf(this.index));
                return unit;
            default:
                this.onSelect.invoke(Integer.valueOf(this.index));
                return unit;
        }
    }
}
