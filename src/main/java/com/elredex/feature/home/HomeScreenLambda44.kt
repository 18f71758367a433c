/*
 * Calls one of six composables, chosen by classId, after casting the untyped payload to the type
 * that branch needs and the first argument to the composer. The meaning of index depends on the
 * branch: it is a stagger position, a global item index, a value folded into the changed flags, or
 * a plain first argument. The list and grid branches read the provider's interval content by
 * reflection, find the interval that holds the item, turn the global index into a local one, and
 * invoke that interval's stored item lambda.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
package com.elredex.feature.home

import androidx.compose.foundation.lazy.LazyListInterval
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.LazyListItemProviderImpl
import androidx.compose.foundation.lazy.grid.LazyGridInterval
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent
import androidx.compose.foundation.lazy.grid.LazyGridItemProviderImpl
import androidx.compose.foundation.lazy.grid.LazyGridItemScopeImpl
import androidx.compose.runtime.GapComposer
import com.elredex.stubs.compose.Stack
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import com.elredex.core.common.diag.DiagnosticsSection
import com.elredex.core.designsystem.component.GlassLayoutKt
import com.elredex.feature.livetv.epg.EpgGridCalls as EpgGridKt
import com.elredex.feature.settings.SourceQrUiKt

@Suppress("UNCHECKED_CAST")
class HomeScreenLambda44(val classId: Byte, val index: Int, val payload: Any?) : Function2<Any?, Any?, Unit> {

    /**
     * The extra Int is dropped, so this constructor builds the same object as the primary one.
     */
    constructor(classId: Byte, index: Int, ignored: Int, payload: Any?) : this(classId, index, payload)

    override fun invoke(composerArg: Any?, changedArg: Any?) {
        // Values 0 to 4 each pick their own branch. Every other value, 5 and negative bytes
        // included, falls to the last branch, which expects a DiagnosticsSection payload; any
        // other payload there throws a ClassCastException.
        when (classId.toInt()) {
            0 -> {
                val content = payload as ComposableLambdaImpl
                val composer = composerArg as GapComposer
                // changedArg is not read in this branch. The call always passes fixed flags, and
                // index is forwarded as StaggerIn's first argument.
                HomeScreenKt.StaggerIn(index, content, composer, Stack.updateChangedFlags(49))
            }
            1 -> {
                val provider = payload as LazyListItemProviderImpl
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                // The body runs only when shouldExecute reports that the group must run. Otherwise
                // skipToGroupEnd keeps the group's earlier output in place.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // intervals.get(index) returns the interval that contains the global index.
                    // For example, an interval starting at 10 serves index 13, which then becomes
                    // local index 3.
                    val interval = (intervalContent(provider) as LazyListIntervalContent).intervals.get(index)
                    // Position of the item inside its own interval
                    val localIndex = index - interval.startIndex
                    ((interval.value as LazyListInterval).item as (Any?, Int, Any?, Int) -> Unit).invoke(provider.itemScope, localIndex, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                val provider = payload as LazyGridItemProviderImpl
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val interval = (intervalContent(provider) as LazyGridIntervalContent).intervals.get(index)
                    // Position of the item inside its own interval
                    val localIndex = index - interval.startIndex
                    val item = (interval.value as LazyGridInterval).item as (Any?, Int, Any?, Int) -> Unit
                    // Unlike the list branch, the grid item gets the shared LazyGridItemScopeImpl
                    // object rather than a scope taken from the provider, along with its own fixed
                    // flags.
                    item.invoke(LazyGridItemScopeImpl, localIndex, composer, 6)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                val vector = payload as ImageVector
                val composer = composerArg as GapComposer
                // index is OR-ed with 1 before it becomes the flags, so the low bit is always set:
                // index 4 gives 5, and index 5 stays 5.
                GlassLayoutKt.RowLead(vector, composer, Stack.updateChangedFlags(index or 1))
            }
            4 -> {
                val modifier = payload as Modifier
                val composer = composerArg as GapComposer
                EpgGridKt.EpgSkeleton(modifier, composer, Stack.updateChangedFlags(index or 1))
            }
            else -> {
                val section = payload as DiagnosticsSection
                val composer = composerArg as GapComposer
                SourceQrUiKt.DiagnosticsSectionCard(index, section, composer, Stack.updateChangedFlags(1))
            }
        }
    }
}

/** The item provider's private interval content (list or grid), read by reflection as Kotlin source can't. */
private fun intervalContent(provider: Any): Any =
    provider.javaClass.getDeclaredField("intervalContent").apply { isAccessible = true }.get(provider)
