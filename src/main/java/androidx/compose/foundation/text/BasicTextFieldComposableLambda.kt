/*
 * Stores the inputs for one of two composable bodies and runs the chosen body when invoked with a
 * composer and an Int of changed flags. Kind 0 wraps the text field's inner content in a
 * decorator's Decoration call, and kind 1 calls TrackSheet. Each constructor writes its values
 * into the same untyped slots, and invoke casts them back by the slot table that matches the kind.
 * A slot that is read under the wrong kind throws a ClassCastException. A maintainer must
 * therefore keep each constructor and its invoke branch in step.
 */
package androidx.compose.foundation.text

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.interaction.MutableInteractionSourceImpl
import androidx.compose.foundation.text.contextmenu.modifier.ToolbarRequesterImpl
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.internal.TextLayoutState
import androidx.compose.foundation.text.input.internal.TransformedTextFieldState
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState.InputType
import androidx.compose.foundation.text.selection.PlatformSelectionBehaviorsImpl
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.TextStyle
import androidx.media3.exoplayer.hls.playlist.HlsRedundantGroup.Factory

import com.elredex.core.model.SubtitleFont
import com.elredex.core.model.SubtitleStyle
import com.elredex.core.player.engine.PlayerUiState
import com.elredex.feature.playerui.SubtitleSearchState
import com.elredex.feature.playerui.components.TrackSheet

class BasicTextFieldComposableLambda : (Any?, Any?) -> Any? {
    // Kind 0 draws the text field decoration, kind 1 shows the track sheet;
    // both kinds share the captured value slots below.
    private val kind: Byte
    /**
     * Holds the decorator factory for kind 0 and the PlayerUiState for kind 1. All slots are typed
     * Any? so that one set of fields can serve both kinds.
     */
    private val decorator: Any?
    private val interactionSource: Any?
    private val lineLimits: Any?
    private val textStyle: Any?
    private val layoutState: Any?
    private val enabled: Boolean
    private val inputType: Any?
    private val transformedState: Any?
    private val selectionState: Any?
    private val brush: Any?
    private val scrollState: Any?
    private val orientation: Any?
    private val toolbarRequester: Any?
    private val selectionBehaviors: Any?
    private val keyboardOptions: Any?

    constructor(
        factory: Factory?,
        impl: MutableInteractionSourceImpl,
        limits: TextFieldLineLimits,
        style: TextStyle,
        layoutState: TextLayoutState,
        enabled: Boolean,
        type: InputType,
        transformedState: TransformedTextFieldState,
        selectionState: TextFieldSelectionState,
        brush: Brush,
        scrollState: ScrollState,
        orientation: Orientation,
        toolbarRequester: ToolbarRequesterImpl,
        behaviors: PlatformSelectionBehaviorsImpl,
        options: KeyboardOptions
    ) {
        // Each argument goes into the slot of the same meaning, and branch 0 of invoke casts them
        // back in the same order.
        this.kind = 0
        this.decorator = factory
        this.interactionSource = impl
        this.lineLimits = limits
        this.textStyle = style
        this.layoutState = layoutState
        this.enabled = enabled
        this.inputType = type
        this.transformedState = transformedState
        this.selectionState = selectionState
        this.brush = brush
        this.scrollState = scrollState
        this.orientation = orientation
        this.toolbarRequester = toolbarRequester
        this.selectionBehaviors = behaviors
        this.keyboardOptions = options
    }

    constructor(
        uiState: PlayerUiState,
        enabled: Boolean,
        selectedAudioTrackId: String,
        selectedSubtitleTrackId: String,
        searchState: SubtitleSearchState,
        subtitleStyle: SubtitleStyle,
        onEnabledChange: (Boolean) -> Unit,
        onDismiss: () -> Unit,
        onTrackSelected: (String, String) -> Unit,
        onSubtitleSearch: (String) -> Unit,
        onSubtitleFilePick: () -> Unit,
        onSubtitleScaleChange: (Float) -> Unit,
        onSubtitleDelayChange: (Long) -> Unit,
        onSubtitleFontChange: (SubtitleFont) -> Unit,
        onSubtitleTimingReset: () -> Unit,
        flags: Int
    ) {
        // Slots are reused by position, not by meaning. For example, the audio track id sits in
        // interactionSource and the dismiss callback sits in transformedState. The casts in the
        // else branch of invoke must match this table. The flags argument is not stored.
        this.kind = 1
        this.decorator = uiState
        this.enabled = enabled
        this.interactionSource = selectedAudioTrackId
        this.lineLimits = selectedSubtitleTrackId
        this.textStyle = searchState
        this.layoutState = subtitleStyle
        this.inputType = onEnabledChange
        this.transformedState = onDismiss
        this.selectionState = onTrackSelected
        this.brush = onSubtitleSearch
        this.scrollState = onSubtitleFilePick
        this.orientation = onSubtitleScaleChange
        this.toolbarRequester = onSubtitleDelayChange
        this.selectionBehaviors = onSubtitleFontChange
        this.keyboardOptions = onSubtitleTimingReset
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?, p1: Any?): Any? {
        val unit = Unit
        // Any byte other than 0 takes the track sheet path, and only the two constructors set
        // kind.
        when (kind) {
            0.toByte() -> {
                // A null decorator is allowed, and the Decoration call below then falls back to
                // CommonKeyMapping.
                val decorator: TextFieldDecorator? = this.decorator as Factory?
                val impl = interactionSource as MutableInteractionSourceImpl
                val limits = lineLimits as TextFieldLineLimits
                val style = textStyle as TextStyle
                val state = layoutState as TextLayoutState
                val type = inputType as InputType
                val state1 = transformedState as TransformedTextFieldState
                val state2 = selectionState as TextFieldSelectionState
                val brush = this.brush as Brush
                val state3 = scrollState as ScrollState
                val orientation = this.orientation as Orientation
                val impl1 = toolbarRequester as ToolbarRequesterImpl
                val impl2 = selectionBehaviors as PlatformSelectionBehaviorsImpl
                val options = keyboardOptions as KeyboardOptions
                // p0 must be the composer and p1 a boxed Int of changed flags, or these casts
                // throw.
                val composer = p0 as GapComposer
                val changed = p1 as Int
                // The first argument is the lowest bit of changed and the second is whether the
                // two low bits differ from 2. For example, changed 2 gives 0 and false, and
                // changed 3 gives 1 and true. If the call returns false, the group is skipped.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    (decorator ?: CommonKeyMapping)
                        .Decoration(
                            rememberComposableLambda(
                                1969169726,
                                BasicTextFieldLambda10(
                                    impl, limits, style, state, enabled, type, state1, state2,
                                    brush, state3, orientation, impl1, impl2, options
                                ),
                                composer
                            ),
                            composer,
                            6
                        )
                } else {
                    // Skipping jumps over the whole group, so the decoration and the inner field
                    // are not recomposed in this pass.
                    composer.skipToGroupEnd()
                }
                return unit
            }
            else -> {
                // Each cast undoes one slot assignment in the second constructor. Changing either
                // side alone breaks the other at runtime.
                val uiState = decorator as PlayerUiState
                val selectedAudioTrackId = interactionSource as String
                val selectedSubtitleTrackId = lineLimits as String
                val searchState = textStyle as SubtitleSearchState
                val subtitleStyle = layoutState as SubtitleStyle
                // Function-type casts check only the function arity at runtime, not the parameter
                // types. A lambda with the wrong argument type therefore fails only when
                // TrackSheet calls it.
                val onEnabledChange = inputType as (Boolean) -> Unit
                val onDismiss = transformedState as () -> Unit
                val onTrackSelected = selectionState as (String, String) -> Unit
                val onSubtitleSearch = brush as (String) -> Unit
                val onSubtitleFilePick = scrollState as () -> Unit
                val onSubtitleScaleChange = orientation as (Float) -> Unit
                val onSubtitleDelayChange = toolbarRequester as (Long) -> Unit
                val onSubtitleFontChange = selectionBehaviors as (SubtitleFont) -> Unit
                val onSubtitleTimingReset = keyboardOptions as () -> Unit
                val composer = p0 as GapComposer
                // The flags for TrackSheet come from a fixed constant rather than from p1. This
                // branch therefore has no skip check of its own and always calls TrackSheet.
                val updateChangedFlags = Stack.updateChangedFlags(32769)
                TrackSheet(
                    uiState, enabled, selectedAudioTrackId, selectedSubtitleTrackId, searchState,
                    subtitleStyle, onEnabledChange, onDismiss, onTrackSelected, onSubtitleSearch,
                    onSubtitleFilePick, onSubtitleScaleChange, onSubtitleDelayChange,
                    onSubtitleFontChange, onSubtitleTimingReset, composer, updateChangedFlags
                )
                return unit
            }
        }
    }
}
