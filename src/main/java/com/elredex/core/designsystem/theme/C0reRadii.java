/*
 * Fixed corner-radius scale, xs to xl, of 8, 12, 16, 24 and 32 Dp. The values are kept as literals
 * in equality, hash and text rather than as fields, and one shared Default instance is provided.
 */
package com.elredex.core.designsystem.theme;

import com.elredex.stubs.compose.Dp;
import com.elredex.stubs.outline.OperationKt$$ExternalSyntheticLambda0;

public final class C0reRadii {

    /**
     * Instances carry no state, so this one instance can serve every caller.
     */
    public static final C0reRadii Default = new C0reRadii();

    // All radii are fixed, so any two instances are equal
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Each Dp check compares a literal with itself, so equality comes down to the instanceof
        // test.
        return (other instanceof C0reRadii) && Dp.equals_impl0(8.0f, 8.0f) && Dp.equals_impl0(12.0f, 12.0f) && Dp.equals_impl0(16.0f, 16.0f) && Dp.equals_impl0(24.0f, 24.0f) && Dp.equals_impl0(32.0f, 32.0f);
    }

    public final int hashCode() {
        // A constant hash keeps every instance in one hash bucket, which matches equals.
        return 293601280;
    }

    public final String toString() {
        String str = Dp.toString_impl(8.0f);
        String str2 = Dp.toString_impl(12.0f);
        String str3 = Dp.toString_impl(16.0f);
        String str4 = Dp.toString_impl(24.0f);
        String str5 = Dp.toString_impl(32.0f);
        StringBuilder m = OperationKt$$ExternalSyntheticLambda0.m("C0reRadii(xs=", str, ", s=", str2, ", m=");
        OperationKt$$ExternalSyntheticLambda0.m_3(m, str3, ", l=", str4, ", xl=");
        return OperationKt$$ExternalSyntheticLambda0.m(m, str5, ")");
    }
}
