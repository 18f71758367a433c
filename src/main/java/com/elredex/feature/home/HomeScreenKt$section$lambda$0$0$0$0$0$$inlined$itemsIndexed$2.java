/*
 * Returns a lazy-list key or content type for an item index. Kind 2 returns each EpgDay's startMs
 * as the key; every other kind returns a fixed string that names its list. Each case reads the
 * item at the index first, so an index outside the list throws.
 */
package com.elredex.feature.home;

import com.elredex.feature.livetv.epg.EpgDay;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Maps an item index to its lazy-list key or content type; {@code kind} selects the list.
 */
public final class HomeScreenKt$section$lambda$0$0$0$0$0$$inlined$itemsIndexed$2 implements Function1 {
    public final byte kind;
    public final List $items;

    /**
     * Fixes kind to 2, so this function yields each day's start time as its key.
     */
    public HomeScreenKt$section$lambda$0$0$0$0$0$$inlined$itemsIndexed$2(HomeScreenKt$$ExternalSyntheticLambda10 key,
            List items) {
        kind = 2;
        $items = items;
    }

    @Override
    public final Object invoke(Object index) {
        List items = $items;
        switch (kind) {
            case 0:
                {
                    // The item is read only for its bounds check; the returned type string is the
                    // same for every index.
                    items.get(((Number) index).intValue());
                    return "HomeScreen-items";
                }
            case 1:
                {
                    items.get(((Number) index).intValue());
                    return "CategoryEditorScreen-items";
                }
            case 2:
                {
                    EpgDay day = (EpgDay) items.get(((Number) index).intValue());
                    // Lazy-list keys must be unique, so no two days in the list may share a start
                    // time.
                    return day.startMs;
                }
            case 3:
                {
                    items.get(((Number) index).intValue());
                    return "EpgDayBar-days";
                }
            // Kinds 4 and above all return "result".
            default:
                {
                    items.get(((Number) index).intValue());
                    return "result";
                }
        }
    }

    public HomeScreenKt$section$lambda$0$0$0$0$0$$inlined$itemsIndexed$2(List items, byte kind) {
        this.kind = kind;
        $items = items;
    }
}
