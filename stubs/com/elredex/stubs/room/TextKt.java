/*
 * Stands in for the holder R8 gave Room's StringUtil.appendPlaceholders: the DAO code calls it
 * as TextKt.appendPlaceholders(count, builder).
 */
package com.elredex.stubs.room;

import androidx.room.util.StringUtil;

public final class TextKt {
    private TextKt() {}

    public static void appendPlaceholders(int count, StringBuilder builder) {
        StringUtil.appendPlaceholders(builder, count);
    }
}
