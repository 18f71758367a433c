/*
 * Builds the recent-searches area of the search screen as a wrapping row of chips, one per stored
 * query. The constructor picks one of two roles. The outer role lays out a FlowRow and gives it a
 * content lambda that is a second instance of this class, built in the inner role with the same
 * list and callback. The inner role walks the list and keeps each entry's semantics block and
 * click handler in the composer, so recomposition reuses them until their inputs change.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
package com.elredex.feature.search

import androidx.compose.foundation.layout.Arrangement
import com.elredex.stubs.compose.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import com.elredex.stubs.compose.Expect_jvmKt.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.History
import androidx.compose.ui.unit.dp
import com.elredex.stubs.compose.Room
import com.elredex.core.designsystem.component.CardsKt.GlassChip
import com.elredex.core.designsystem.theme.C0reSpacing
import com.elredex.mobile.R

/**
 * Recent searches section. Kind 0 is the lazy list item holding the flow row,
 * kind 1 is the flow row content that emits one chip per entry.
 */
class SearchScreenLambda19 : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Set only by the constructors: 0 selects the FlowRow layout, and any other value selects the
     * chip loop.
     */
    private val kind: Int
    private val recentSearches: List<String>
    private val onHistorySelect: (String) -> Unit

    constructor(spacing: C0reSpacing, recentSearches: List<String>, onHistorySelect: (String) -> Unit) {
        this.kind = 0
        this.recentSearches = recentSearches
        this.onHistorySelect = onHistorySelect
    }

    /**
     * Inner role, built by the outer role when it emits the FlowRow, so both roles read the same
     * list and the same callback.
     */
    constructor(recentSearches: List<String>, onHistorySelect: (String) -> Unit) {
        this.kind = 1
        this.recentSearches = recentSearches
        this.onHistorySelect = onHistorySelect
    }

    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as GapComposer
        val changed = changedArg as Int
        when (kind) {
            0 -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Row and column gaps are both 8 dp. With an empty list the padded row is
                    // still emitted but holds no chips.
                    FlowRow(
                        Modifier.fillMaxWidth(1.0f).padding(horizontal = 8.dp, vertical = 8.dp),
                        Arrangement.spacedBy(8.dp),
                        Arrangement.spacedBy(8.dp),
                        null, 0, 0,
                        rememberComposableLambda(1966936734, true, SearchScreenLambda19(recentSearches, onHistorySelect), composer),
                        composer, 1572864, 56
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Remembered slots are read in call order, so each entry uses two slots in
                    // sequence: one for its semantics block and one for its click handler.
                    for (query in recentSearches) {
                        // The query is the format argument of the localized history string. The
                        // result becomes the chip's content description, while the visible text is
                        // the raw query.
                        val label = Room.stringResource(R.string.search_history_entry, arrayOf<Any>(query), composer)
                        val history: ImageVector = Icons.Outlined.History
                        val labelChanged = composer.changed(label)
                        var semanticsBlock = composer.rememberedValue()
                        // The semantics block is rebuilt only when the label differs from the one
                        // recorded for this slot, or when the slot is still empty.
                        if (labelChanged || semanticsBlock === Composer.Empty) {
                            semanticsBlock = { properties: androidx.compose.ui.semantics.SemanticsPropertyReceiver ->
                                properties.contentDescription = label
                            }
                            composer.updateRememberedValue(semanticsBlock)
                        }
                        @Suppress("UNCHECKED_CAST")
                        val modifier = Modifier.semantics(
                            false,
                            semanticsBlock as (androidx.compose.ui.semantics.SemanticsPropertyReceiver) -> Unit
                        )
                        // Keying on both the callback and the query means a reordered or edited
                        // list rebinds the handler, instead of reusing one that would report an
                        // older query.
                        val clickChanged = composer.changed(onHistorySelect) or composer.changed(query)
                        var onClick = composer.rememberedValue()
                        if (clickChanged || onClick === Composer.Empty) {
                            onClick = { onHistorySelect(query) }
                            composer.updateRememberedValue(onClick)
                        }
                        @Suppress("UNCHECKED_CAST")
                        GlassChip(false, onClick as () -> Unit, query, modifier, history, false, composer, 6, 32)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        return Unit
    }
}
