/*
 * Stores the arguments for one of two composable bodies and runs that body when called with a
 * Composer and a change mask. Selector 0 comes from the first public constructor: it reads the
 * player, screen and settings states and renders PlayerOverlay. Selector 1 comes from the second:
 * it renders a single-line BasicTextField using the controller's password input transformation.
 * Both modes share eleven untyped slots, so each field name lists what it holds in either mode,
 * and invoke casts the slots back for the active selector. When shouldExecute returns false the
 * group is skipped.
 */
@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.elredex.feature.playerui

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.interaction.MutableInteractionSourceImpl
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.SecureTextFieldController
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.internal.CodepointTransformation
import androidx.compose.material3.`TooltipKt$$ExternalSyntheticLambda5`
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableLongState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.foundation.text.input.TextFieldDecorator
import com.elredex.stubs.compose.Room
import com.elredex.core.designsystem.component.GlassInputsKtExternalSyntheticLambda0
import com.elredex.core.model.AspectMode
import com.elredex.core.model.PlayerSettings
import com.elredex.core.player.engine.PlayerUiState
import com.elredex.feature.playerui.components.OverlayActions
import com.elredex.feature.playerui.components.PlayerOverlay
import com.elredex.mobile.R

/**
 * These are positional slots. The public constructors decide which value goes into each one.
 */
class PlayerScreenLambda2 private constructor(
    private val classId: Byte,
    private val titleOrController: Any?,
    private val actionsOrInput: Any?,
    private val requesterOrModifier: Any?,
    private val playerStateOrStyle: Any?,
    private val screenStateOrOptions: Any?,
    private val positionOrScrollState: Any?,
    private val settingsOrLambda: Any?,
    private val overlayVisibleOrImpl: Any?,
    private val overlayFocusedOrColor: Any?,
    private val focusStateOrTransformation: Any?,
    private val pendingOrFactory: Any?,
) : Function2<Any?, Any?, Any?> {
    /**
     * Overlay mode: the arguments fill the slots in parameter order.
     */
    constructor(
        title: String,
        actions: OverlayActions,
        requester: FocusRequester,
        playerState: MutableState<PlayerUiState>,
        screenState: MutableState<PlayerScreenState>,
        position: MutableLongState,
        settings: MutableState<PlayerSettings>,
        overlayVisible: MutableState<Boolean>,
        overlayFocused: MutableState<Boolean>,
        focusState: MutableState<Any?>,
        controlsFocus: MutableState<Boolean>,
    ) : this(
        0.toByte(),
        title,
        actions,
        requester,
        playerState,
        screenState,
        position,
        settings,
        overlayVisible,
        overlayFocused,
        focusState,
        controlsFocus,
    )

    /**
     * Text field mode: scrollState goes into the sixth slot (positionOrScrollState) and lambda
     * into the seventh, not in parameter order. invoke reads them back from those same slots.
     */
    constructor(
        controller: SecureTextFieldController,
        state: TextFieldState,
        modifier: Modifier,
        style: TextStyle,
        options: KeyboardOptions,
        lambda: GlassInputsKtExternalSyntheticLambda0,
        impl: MutableInteractionSourceImpl,
        color: SolidColor,
        transformation: CodepointTransformation,
        factory: TextFieldDecorator,
        scrollState: ScrollState,
    ) :
        this(
            1.toByte(),
            controller,
            state,
            modifier,
            style,
            options,
            scrollState,
            lambda,
            impl,
            color,
            transformation,
            factory,
        )

    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? =
        when (classId) {
            0.toByte() -> {
                val title = titleOrController as String
                val actions = actionsOrInput as OverlayActions
                val requester = requesterOrModifier as FocusRequester
                val playerState = playerStateOrStyle as MutableState<PlayerUiState>
                val screenState = screenStateOrOptions as MutableState<PlayerScreenState>
                val position = positionOrScrollState as MutableLongState
                val settings = settingsOrLambda as MutableState<PlayerSettings>
                val overlayVisible = overlayVisibleOrImpl as MutableState<Boolean>
                val overlayFocused = overlayFocusedOrColor as MutableState<Boolean>
                val focusState = focusStateOrTransformation as MutableState<*>
                val controlsFocus = pendingOrFactory as MutableState<Boolean>
                val composer = p1 as GapComposer
                val changed = p2 as Int
                // p1 is the composer and p2 its change mask. The body runs only when shouldExecute
                // allows it.
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    // Reading these states here, inside the composition, means that a change to
                    // any of them recomposes this body.
                    val transientState = playerState.value
                    // The subtitle is null when there is no request, or when the request has no
                    // subtitle.
                    val status = (playerState.value).request?.subtitle
                    val now = (screenState.value).nowProgram
                    val next = (screenState.value).nextProgram
                    val positionMs = position.longValue
                    val seekIncrementMs = (settings.value).seekIncrementMs
                    // The aspect label is a localized string chosen per mode. Because this when is
                    // used as a value, it must cover every AspectMode.
                    val aspectLabel =
                        when ((settings.value).aspectMode) {
                            AspectMode.FIT -> {
                                Room.stringResource(R.string.playerui_aspect_fit, composer)
                            }
                            AspectMode.FILL -> {
                                Room.stringResource(R.string.playerui_aspect_fill, composer)
                            }
                            AspectMode.ZOOM -> {
                                Room.stringResource(R.string.playerui_aspect_zoom, composer)
                            }
                        }
                    val drawerOpen = overlayVisible.value
                    val drawerFocus = overlayFocused.value
                    // The focus callback is built once and kept in the composer's remembered slot.
                    // Composer.Empty marks the first composition, and later recompositions reuse
                    // the same callback instance.
                    var onFocus = composer.rememberedValue()
                    if (onFocus === Composer.Empty) {
                        onFocus = `TooltipKt$$ExternalSyntheticLambda5`(focusState, 17.toByte())
                        composer.updateRememberedValue(onFocus)
                    }
                    // PlayerOverlay receives the values read above, the shared actions and
                    // requester, and the current controlsFocus flag. The Int seek increment is
                    // widened to Long.
                    val overlay: @Composable () -> Unit = { PlayerOverlay(
                        transientState,
                        title,
                        status,
                        now,
                        next,
                        positionMs,
                        seekIncrementMs.toLong(),
                        aspectLabel,
                        drawerOpen,
                        drawerFocus,
                        actions,
                        Modifier.onFocusChanged(onFocus as (FocusState) -> Unit),
                        requester,
                        false,
                        controlsFocus.value,
                    ) }
                    (overlay as (Composer, Int) -> Unit)(composer, 0)
                } else {
                    // Skipping keeps the overlay emitted earlier without reading any state again.
                    composer.skipToGroupEnd()
                }
                Unit
            }

            else -> {
                // Text field mode: each slot is cast back to the type the second constructor
                // stored in it.
                val controller = titleOrController as SecureTextFieldController
                val state = actionsOrInput as TextFieldState
                val modifier = requesterOrModifier as Modifier
                val style = playerStateOrStyle as TextStyle
                val options = screenStateOrOptions as KeyboardOptions
                val lambda = settingsOrLambda as GlassInputsKtExternalSyntheticLambda0
                val impl = overlayVisibleOrImpl as MutableInteractionSourceImpl
                val color = overlayFocusedOrColor as SolidColor
                val transformation = focusStateOrTransformation as CodepointTransformation
                val factory = pendingOrFactory as TextFieldDecorator
                val scrollState = positionOrScrollState as ScrollState
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    // The stored state, modifier, style, options, interaction source, cursor
                    // colour, codepoint transformation, decorator and scroll state are passed
                    // through. The line limit is SingleLine and input goes through the
                    // controller's passwordInputTransformation.
                    val field: @Composable () -> Unit = { BasicTextField(
                        state,
                        modifier,
                        true,
                        false,
                        controller.passwordInputTransformation,
                        style,
                        options,
                        lambda,
                        TextFieldLineLimits.SingleLine,
                        null,
                        impl,
                        color,
                        transformation,
                        null,
                        factory,
                        scrollState,
                        true,
                    ) }
                    (field as (Composer, Int) -> Unit)(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
}
