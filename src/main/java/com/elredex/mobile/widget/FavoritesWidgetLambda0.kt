/*
 * Adapts FavoritesWidget.Content to a two-argument function that takes a GapComposer and an Int of
 * change flags; the constructor used sets classId, which picks the branch invoke runs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
package com.elredex.mobile.widget

import android.content.Context

import androidx.compose.runtime.GapComposer
import com.elredex.stubs.compose.Stack

/**
 * Composable content of [FavoritesWidget]: variant 0 is the content block itself,
 * variant 1 re-invokes it on recomposition.
 */
class FavoritesWidgetLambda0 private constructor(
    private val classId: Byte,
    private val widget: FavoritesWidget,
    private val context: Context,
    private val list: List<*>,
) : Function2<Any?, Any?, Unit> {

    constructor(widget: FavoritesWidget, context: Context, list: List<*>) : this(0, widget, context, list)

    /**
     * The Int argument is never read; it only selects classId 1.
     */
    constructor(widget: FavoritesWidget, context: Context, list: List<*>, i: Int) : this(1, widget, context, list)

    override fun invoke(p1: Any?, p2: Any?) {
        // Both casts throw ClassCastException if other types are passed.
        val composer = p1 as GapComposer
        val changed = p2 as Int
        // Variant 0 lets the composer decide whether to run Content or skip to the group end;
        // variant 1 always runs Content.
        if (classId == 0.toByte()) {
            // Skip the content when the parameters are unchanged.
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                widget.Content(context, list, composer, 512)
            } else {
                composer.skipToGroupEnd()
            }
        } else {
            widget.Content(context, list, composer, Stack.updateChangedFlags(513))
        }
    }
}
