/*
 * Handles layout-position updates of a legacy text field. It records the new coordinates on the
 * field state and on its layout proxy. When the field is writeable, it also refreshes toolbar and
 * handle visibility, reports the focused rect, and pushes current geometry to the platform input
 * session. It relies on handleState, layoutResult, inputSession and hasFocus being set elsewhere.
 * It writes back only the coordinates and the handle-visibility flags.
 */
package androidx.compose.foundation.text

import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.foundation.text.selection.isSelectionHandleInVisibleBoundDefault
import androidx.compose.foundation.text.selection.visibleBounds
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.platform.WindowInfo
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.channels.`ProduceKt$awaitClose$4$1`

class `CoreTextFieldKt$$ExternalSyntheticLambda6`(
    private val legacyTextFieldState: LegacyTextFieldState,
    private val writeable: Boolean,
    private val windowInfo: WindowInfo,
    private val manager: TextFieldSelectionManager,
    private val value: TextFieldValue,
    private val offsetMapping: OffsetMapping,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val layoutCoordinates = p1 as LayoutCoordinates
        // Stored first; the proxy's innerTextFieldCoordinates set just below is what the
        // input-session update reads later, so this layout's position is used.
        legacyTextFieldState._layoutCoordinates = layoutCoordinates
        val textLayoutResultProxy = legacyTextFieldState.layoutResult
        if (textLayoutResultProxy != null) {
            textLayoutResultProxy.innerTextFieldCoordinates = layoutCoordinates
        }
        // Read-only fields stop here: only the coordinates are recorded, with no toolbar, handle
        // or input-session work.
        if (writeable) {
            val handleState = legacyTextFieldState.handleState
            // In selection mode the toolbar shows only if the floating toolbar is requested and
            // the window has focus. The cursor handle shows only when the selection is collapsed.
            if (handleState == HandleState.Selection) {
                if (legacyTextFieldState.showFloatingToolbar && windowInfo.isWindowFocused) {
                    manager.showSelectionToolbar()
                } else {
                    manager.hideSelectionToolbar()
                }
                legacyTextFieldState.showSelectionHandleStart =
                    isSelectionHandleInVisibleBoundDefault(manager, true)
                legacyTextFieldState.showSelectionHandleEnd =
                    isSelectionHandleInVisibleBoundDefault(manager, false)
                legacyTextFieldState.showCursorHandle =
                    value.selection.collapsed
            } else if (legacyTextFieldState.handleState == HandleState.Cursor) {
                legacyTextFieldState.showCursorHandle =
                    isSelectionHandleInVisibleBoundDefault(manager, true)
            }
            notifyFocusedRect(legacyTextFieldState, value, offsetMapping)
            val textLayoutResultProxy2 = legacyTextFieldState.layoutResult
            if (textLayoutResultProxy2 != null) {
                val inputSession = legacyTextFieldState.inputSession
                // Geometry is sent only while a session exists and the field has focus. The inner
                // coordinates must also be attached and the decoration-box coordinates known; any
                // missing piece silently skips the update.
                if (inputSession != null && legacyTextFieldState.hasFocus) {
                    val layoutCoordinates2 = textLayoutResultProxy2.innerTextFieldCoordinates
                    if (layoutCoordinates2 != null && layoutCoordinates2.isAttached) {
                        val layoutCoordinates3 = textLayoutResultProxy2.decorationBoxCoordinates
                        if (layoutCoordinates3 != null) {
                            val textLayoutResult = textLayoutResultProxy2.value
                            val textFieldToRootTransform = `ProduceKt$awaitClose$4$1`(layoutCoordinates2, 3)
                            val innerTextFieldBounds = visibleBounds(layoutCoordinates2)
                            // Decoration-box bounds expressed in the inner field's local space,
                            // without clipping.
                            val decorationBoxBounds = layoutCoordinates2.localBoundingBoxOf(
                                sourceCoordinates = layoutCoordinates3,
                                clipBounds = false,
                            )
                            // Only the session that is still current may push layout updates.
                            if (inputSession.textInputService._currentInputSession.get() == inputSession) {
                                inputSession.platformTextInputService.updateTextLayoutResult(
                                    value,
                                    offsetMapping,
                                    textLayoutResult,
                                    textFieldToRootTransform,
                                    innerTextFieldBounds,
                                    decorationBoxBounds,
                                )
                            }
                        }
                    }
                }
            }
        }
        return Unit
    }
}
