/*
 * Comparator that orders RecentItem values newest first by their updatedAt timestamps.
 */
package com.elredex.mobile.link;

import java.util.Comparator;

public final class ShortcutPlanner$recentChannelIds$$inlined$sortedByDescending$1 implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        // Arguments are compared right against left to reverse the order, and Long.compareTo
        // avoids the overflow that subtracting timestamps could cause.
        return Long.valueOf(((RecentItem) right).updatedAt).compareTo(Long.valueOf(((RecentItem) left).updatedAt));
    }
}
