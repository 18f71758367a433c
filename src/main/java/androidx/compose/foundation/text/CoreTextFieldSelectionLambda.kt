/*
 * Returns one of three selection-manager results chosen by classId. The first is an object built
 * around the manager, and the second is the result of showing the selection toolbar. The third is
 * the selection's bounding rectangle, mapped from root space into the coordinates passed as p1.
 * Only the third uses p1, and it returns null when the manager has no state or layout coordinates.
 */
package androidx.compose.foundation.text

import androidx.compose.foundation.text.contextmenu.modifier.translateRootToDestination
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.window.`AndroidPopup_androidKt$Popup$lambda$3$0$$inlined$onDispose$1`

class `CoreTextFieldKt$$ExternalSyntheticLambda7`(
    private val manager: TextFieldSelectionManager,
    private val classId: Byte,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (classId.toInt()) {
        0 ->
            `AndroidPopup_androidKt$Popup$lambda$3$0$$inlined$onDispose$1`(manager, 10)
        1 -> manager.showSelectionToolbar()
        else -> {
            val coords = p1 as LayoutCoordinates
            // A stale layout result is treated like a missing state, which yields Rect.Zero.
            val textFieldState = manager.state?.takeIf { !it.isLayoutResultStale }
            val rect: Rect
            if (textFieldState != null) {
                // Despite the names, these are transformed offsets; they index cursor rects in the
                // layout result.
                val originalStart =
                    manager.offsetMapping.originalToTransformed(manager.value.selection.start)
                val originalEnd =
                    manager.offsetMapping.originalToTransformed(manager.value.selection.end)
                val startHandleOffset =
                    manager.state?.layoutCoordinates?.localToRoot(manager.getHandlePosition(isStartHandle = true))
                        ?: Offset.Zero
                val endHandleOffset =
                    manager.state?.layoutCoordinates?.localToRoot(manager.getHandlePosition(isStartHandle = false))
                        ?: Offset.Zero
                // Top and bottom both use a cursor rect's top edge (at the start and end offsets),
                // converted to root y; any missing piece falls back to 0.
                val top =
                    manager.state?.layoutCoordinates?.localToRoot(
                        Offset(0f, textFieldState.layoutResult?.value?.getCursorRect(originalStart)?.top ?: 0f),
                    )?.y ?: 0f
                val bottom =
                    manager.state?.layoutCoordinates?.localToRoot(
                        Offset(0f, textFieldState.layoutResult?.value?.getCursorRect(originalEnd)?.top ?: 0f),
                    )?.y ?: 0f
                // The bottom edge reaches 25 dp below the lower handle.
                rect = Rect(
                    minOf(startHandleOffset.x, endHandleOffset.x),
                    minOf(top, bottom),
                    maxOf(startHandleOffset.x, endHandleOffset.x),
                    textFieldState.textDelegate.density.density * 25f +
                        maxOf(startHandleOffset.y, endHandleOffset.y),
                )
            } else {
                rect = Rect.Zero
            }
            // The rect is translated from root space into coords only when the state still has
            // layout coordinates; otherwise the result is null.
            manager.state?.layoutCoordinates?.let { translateRootToDestination(rect, it, coords) }
        }
    }
}
