package com.elredex.core.designsystem.theme;

import androidx.compose.ui.graphics.Color;

import java.util.List;

import kotlin.collections.CollectionsKt__IterablesKt;

public abstract class C0reBrand {
    /**
     * Three-stop brand gradient in draw order, shared as one list instance.
     */
    public static final List Gradient = CollectionsKt__IterablesKt.listOf(new Color(-68893676314558464L), new Color(-63213126799065088L), new Color(-36669816592924672L));
}
