/*
 * Builds a copy of items with the entry at index moved one place and hands the copy to onChanged.
 * Variant 0 swaps the entry with its predecessor and any other variant swaps it with its
 * successor. If a move is impossible, the original list is passed on. onChanged is called exactly
 * once per invoke in every branch.
 */
package com.elredex.core.designsystem.component;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MoveItemAction implements Function0 {
    public final byte variant;
    public final Function1 onChanged;
    public final List items;
    public final int index;

    public MoveItemAction(Function1 function1, List list, int i, byte b) {
        this.variant = b;
        this.onChanged = function1;
        this.items = list;
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit;
        unit = Unit.INSTANCE;
        int i = this.index;
        Collection collection = this.items;
        Function1 function1 = this.onChanged;
        switch (variant) {
            case 0:
                collection.getClass();
                // Variant 0 moves the entry one place toward the front. For example, index 2 in
                // [a,b,c,d] removes c, leaving [a,b,d], then inserts c at 1, giving [a,c,b,d].
                int i2 = i - 1;
                Object collection2 = collection;
                if (i >= 0) {
                    // Both the source and the target must lie inside the list. Index 0 gives
                    // target -1, so the list is passed on unmoved.
                    if (i < collection.size() && i2 >= 0 && i2 < collection.size()) {
                        // The move works on a fresh ArrayList, so the stored items list is not
                        // modified.
                        List arrayList = new ArrayList(collection);
                        arrayList.add(i2, arrayList.remove(i));
                        collection2 = arrayList;
                    }
                    function1.invoke(collection2);
                    break;
                } else {
                    function1.invoke(collection2);
                    return unit;
                }
            default:
                collection.getClass();
                // Variant 1 moves the entry one place toward the end. For example, index 1 in
                // [a,b,c] gives [a,c,b]. The last index has target equal to size, so nothing
                // moves.
                int i3 = i + 1;
                Object collection3 = collection;
                if (i >= 0) {
                    if (i < collection.size() && i3 >= 0 && i3 < collection.size()) {
                        List arrayList2 = new ArrayList(collection);
                        arrayList2.add(i3, arrayList2.remove(i));
                        collection3 = arrayList2;
                    }
                    function1.invoke(collection3);
                    break;
                } else {
                    function1.invoke(collection3);
                    return unit;
                }
        }
        return unit;
    }
}
