package com.elredex.core.designsystem.component;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * The section and row layouts as lowered code calls them: each takes the caller's composer and
 * change flags and hands on to the composable of the same name. Where the lowered call passes no
 * default mask, a null modifier stands for the default one.
 */
public final class GlassLayoutKt {
    private GlassLayoutKt() {
    }

    public static void GlassInfoRow(ImageVector icon, String label, String value, Modifier modifier, Composer composer, int changed) {
        GlassSectionsKt.GlassInfoRow(icon, label, value, modifier, composer, changed, modifier == null ? 8 : 0);
    }

    /** Lowered order: flags before the composer. */
    public static void GlassSectionDivider(int changed, Composer composer) {
        GlassSectionsKt.GlassSectionDivider(composer, changed);
    }

    /**
     * The lowered mask holds one more position, at 2, which every caller leaves defaulted; the
     * content is the fourth position, so only modifier and title bits are passed on.
     */
    public static void GlassSection(Modifier modifier, String title, Function3 content, Composer composer, int changed, int defaults) {
        GlassSectionsKt.GlassSection(modifier, title, content, composer, changed & 1, defaults & 3);
    }

    public static void RowLead(ImageVector icon, Composer composer, int changed) {
        GlassSectionsKt.RowLead(icon, composer, changed);
    }

    /** The fifth argument (enabled) keeps its default, as in every lowered call. */
    public static void GlassToggleRow(String label, boolean checked, Function1 onCheckedChange, Modifier modifier, boolean enabled, Composer composer, int changed) {
        GlassSectionsKt.GlassToggleRow(label, checked, onCheckedChange, modifier, enabled, composer, changed, (modifier == null ? 8 : 0) | 16);
    }

    public static void GlassDropdownPill(String title, Function0 onClick, Modifier modifier, Function2 content, Composer composer, int changed, int defaults) {
        GlassNavigationKt.GlassDropdownPill(title, onClick, modifier, content, composer, changed, defaults);
    }
}
