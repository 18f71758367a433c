/*
 * Supplies the row-scoped text content for the multi-select buttons. The variant picks which
 * string from the shared MultiSelectTexts is drawn. Each call receives a RowScope, a GapComposer
 * and changed flags. If the composer reports that execution can be skipped, the call jumps to the
 * end of its group instead of emitting the text.
 */
package com.elredex.core.designsystem.component;

import androidx.compose.foundation.layout.RowScope;
import com.elredex.stubs.compose.TextKt;
import androidx.compose.runtime.GapComposer;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class MultiSelectButtonLambda implements Function3 {
    /**
     * 0 draws the reset text, 1 the done text, and any other value the add text.
     */
    public final byte variant;
    public final MultiSelectTexts texts;

    public MultiSelectButtonLambda(MultiSelectTexts multiSelectTexts, byte b) {
        this.variant = b;
        this.texts = multiSelectTexts;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Unit unit;
        unit = Unit.INSTANCE;
        // The texts object is read on every invoke, so a later change to its strings appears the
        // next time the content runs.
        MultiSelectTexts multiSelectTexts = this.texts;
        switch (variant) {
            case 0:
                RowScope rowScope = (RowScope) obj;
                GapComposer gapComposer = (GapComposer) obj2;
                int intValue = ((Integer) obj3).intValue();
                // The scope is only null-checked, and getClass throws if it is null. The text does
                // not depend on it.
                rowScope.getClass();
                // The text is skipped when shouldExecute returns false. Flags of 16 make the
                // first argument false, while 17 or 0 make it true.
                if (!gapComposer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    gapComposer.skipToGroupEnd();
                } else {
                    // The trailing integer argument is passed as given. Only the string and the
                    // composer vary between branches.
                    TextKt.Text_Nvy7gAk(multiSelectTexts.getReset(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer, 0, 0, 262142);
                }
                return unit;
            case 1:
                RowScope rowScope2 = (RowScope) obj;
                GapComposer gapComposer2 = (GapComposer) obj2;
                int intValue2 = ((Integer) obj3).intValue();
                rowScope2.getClass();
                if (!gapComposer2.shouldExecute((intValue2 & 17) != 16, intValue2 & 1)) {
                    gapComposer2.skipToGroupEnd();
                } else {
                    // Same path as variant 0, but with the done string.
                    TextKt.Text_Nvy7gAk(multiSelectTexts.getDone(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer2, 0, 0, 262142);
                }
                return unit;
            default:
                RowScope rowScope3 = (RowScope) obj;
                GapComposer gapComposer3 = (GapComposer) obj2;
                int intValue3 = ((Integer) obj3).intValue();
                rowScope3.getClass();
                if (!gapComposer3.shouldExecute((intValue3 & 17) != 16, intValue3 & 1)) {
                    gapComposer3.skipToGroupEnd();
                } else {
                    // Any variant other than 0 or 1 falls here and draws the add string.
                    TextKt.Text_Nvy7gAk(multiSelectTexts.getAdd(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer3, 0, 0, 262142);
                }
                return unit;
        }
    }
}
