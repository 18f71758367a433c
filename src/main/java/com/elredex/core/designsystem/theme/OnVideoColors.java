package com.elredex.core.designsystem.theme;

import androidx.compose.ui.graphics.Color;

import java.util.List;

import kotlin.collections.CollectionsKt__IterablesKt;

public abstract class OnVideoColors {
    public static final List TopGradient;
    public static final List BottomGradient;
    public static final long Accent;
    public static final long ProgressTrack;

    static {
        // Reading C0reBrand.Gradient makes the brand class initialise first.
        List list = C0reBrand.Gradient;
        Accent = -36669816592924672L;
        ProgressTrack = 4683743608170348544L;
        // Top runs from a color to 0L and bottom from 0L to a color, so the two mirror each other.
        TopGradient = CollectionsKt__IterablesKt.listOf(new Color(-5548434740920451072L), new Color(0L));
        BottomGradient = CollectionsKt__IterablesKt.listOf(new Color(0L), new Color(-3746994889972252672L));
    }
}
