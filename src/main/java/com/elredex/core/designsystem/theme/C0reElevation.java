/*
 * Value class whose six elevation levels, 0, 1, 3, 6, 8 and 12 Dp, exist only as literals in its
 * equality, hash and text output; it has no fields.
 */
package com.elredex.core.designsystem.theme;

import com.elredex.stubs.compose.Dp;
import com.elredex.stubs.outline.OperationKt$$ExternalSyntheticLambda0;

public final class C0reElevation {

    // All levels are fixed, so any two instances are equal
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Each Dp check compares a literal with itself, so the result depends only on the
        // instanceof test.
        return (other instanceof C0reElevation) && Dp.equals_impl0(0.0f, 0.0f) && Dp.equals_impl0(1.0f, 1.0f) && Dp.equals_impl0(3.0f, 3.0f) && Dp.equals_impl0(6.0f, 6.0f) && Dp.equals_impl0(8.0f, 8.0f) && Dp.equals_impl0(12.0f, 12.0f);
    }

    public final int hashCode() {
        // A constant hash matches equals, under which every instance equals every other.
        return -2009071616;
    }

    public final String toString() {
        String str = Dp.toString_impl(0.0f);
        String str2 = Dp.toString_impl(1.0f);
        String str3 = Dp.toString_impl(3.0f);
        String str4 = Dp.toString_impl(6.0f);
        String str5 = Dp.toString_impl(8.0f);
        String str6 = Dp.toString_impl(12.0f);
        // The text lists level0 to level5 in order; each label is placed just before its Dp
        // string, and the parenthesis closes it.
        StringBuilder m = OperationKt$$ExternalSyntheticLambda0.m("C0reElevation(level0=", str, ", level1=", str2, ", level2=");
        OperationKt$$ExternalSyntheticLambda0.m_3(m, str3, ", level3=", str4, ", level4=");
        m.append(str5);
        m.append(", level5=");
        m.append(str6);
        m.append(")");
        return m.toString();
    }
}
