/*
 * Turns the text held in a MutableState into a new list entry and reports the result through
 * onItemsChanged. Each invoke reads the input, maps it through transform, and decides whether the
 * entry may join items. It then clears the input. Both variant branches run the same steps.
 */
package com.elredex.core.designsystem.component;

import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Called with no arguments, so it must be built with the list and input state as they stand at
 * that moment.
 */
public final class AddEntryAction implements Function0 {
    public final byte variant;
    public final Function1 onItemsChanged;
    public final List items;
    public final Function1 transform;
    public final MutableState input;

    public AddEntryAction(Function1 function1, List list, Function1 function12, MutableState mutableState, byte b) {
        this.variant = b;
        this.onItemsChanged = function1;
        this.items = list;
        this.transform = function12;
        this.input = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit;
        unit = Unit.INSTANCE;
        MutableState mutableState = this.input;
        Function1 function1 = this.transform;
        List list = this.items;
        Function1 function12 = this.onItemsChanged;
        switch (variant) {
            case 0:
                String str = (String) mutableState.getValue();
                list.getClass();
                str.getClass();
                function1.getClass();
                String str2 = (String) function1.invoke(str);
                // The list passes through unchanged if transform returns null, if the entry is
                // already present, or if the list already holds 8 items. For example, with
                // ["a","b","c"] and transform returning "d", onItemsChanged receives
                // ["a","b","c","d"].
                function12.invoke((str2 == null || list.contains(str2) || list.size() >= 8) ? list : CollectionsKt.plus(list, str2));
                // The input is cleared even when the entry was rejected, so a duplicate is
                // discarded rather than left for editing.
                mutableState.setValue("");
                return unit;
            default:
                String str3 = (String) mutableState.getValue();
                list.getClass();
                str3.getClass();
                function1.getClass();
                String str4 = (String) function1.invoke(str3);
                function12.invoke((str4 == null || list.contains(str4) || list.size() >= 8) ? list : CollectionsKt.plus(list, str4));
                mutableState.setValue("");
                return unit;
        }
    }
}
