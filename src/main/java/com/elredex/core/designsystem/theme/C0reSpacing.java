package com.elredex.core.designsystem.theme;

import androidx.compose.ui.unit.Dp;
import androidx.work.OperationKt$$ExternalSyntheticLambda0;

/**
 * Spacing scale of eight fixed steps, xxs to xxxl: 2, 4, 8, 12, 16, 24, 32 and 48 dp.
 */
public final class C0reSpacing {

    // All spacings are fixed, so any two instances are equal
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof C0reSpacing) && Dp.equals_impl0(2.0f, 2.0f) && Dp.equals_impl0(4.0f, 4.0f) && Dp.equals_impl0(8.0f, 8.0f) && Dp.equals_impl0(12.0f, 12.0f) && Dp.equals_impl0(16.0f, 16.0f) && Dp.equals_impl0(24.0f, 24.0f) && Dp.equals_impl0(32.0f, 32.0f) && Dp.equals_impl0(48.0f, 48.0f);
    }

    public final int hashCode() {
        // The fixed hash agrees with the always-true equals between instances, so all instances
        // act as one key in hashed collections.
        return 20971520;
    }

    public final String toString() {
        String str = Dp.toString_impl(2.0f);
        String str2 = Dp.toString_impl(4.0f);
        String str3 = Dp.toString_impl(8.0f);
        String str4 = Dp.toString_impl(12.0f);
        String str5 = Dp.toString_impl(16.0f);
        String str6 = Dp.toString_impl(24.0f);
        String str7 = Dp.toString_impl(32.0f);
        String str8 = Dp.toString_impl(48.0f);
        StringBuilder m = OperationKt$$ExternalSyntheticLambda0.m("C0reSpacing(xxs=", str, ", xs=", str2, ", s=");
        OperationKt$$ExternalSyntheticLambda0.m_3(m, str3, ", m=", str4, ", l=");
        OperationKt$$ExternalSyntheticLambda0.m_3(m, str5, ", xl=", str6, ", xxl=");
        return OperationKt$$ExternalSyntheticLambda0.m(m, str7, ", xxxl=", str8, ")");
    }
}
