/*
 * Stores every argument of one BasicTextField call and replays that call when invoked with a
 * composer, so the same field can be composed again with identical inputs. The first invoke
 * argument must be a GapComposer and the second is ignored. Both changed masks are passed through
 * Stack.updateChangedFlags before each call, while the defaults mask is forwarded as stored.
 */
package androidx.compose.foundation.text

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.interaction.MutableInteractionSourceImpl
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.internal.CodepointTransformation
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.TextStyle
import androidx.media3.exoplayer.hls.playlist.HlsRedundantGroup.Factory

import com.elredex.core.designsystem.component.GlassInputsLambda0

import okhttp3.Dispatcher

class BasicTextFieldBasicTextLambda(
    private val textFieldState: TextFieldState,
    private val modifier: Modifier,
    private val dispatcher: Dispatcher,
    private val textStyle: TextStyle,
    private val keyboardOptions: KeyboardOptions,
    private val inputsLambda: GlassInputsLambda0,
    private val lineLimits: TextFieldLineLimits,
    private val interactionSource: MutableInteractionSourceImpl,
    private val brush: Brush,
    private val codepointTransformation: CodepointTransformation,
    private val factory: Factory,
    private val scrollState: ScrollState,
    private val editable: Boolean,
    private val changed: Int,
    private val changed1: Int,
    private val defaults: Int
) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val parent = p1 as GapComposer
        // The lowest bit is set before the refresh, so a stored changed of 6 becomes 7 and a
        // stored 7 stays 7. changed1 is refreshed without that bit.
        val updatedChanged = Stack.updateChangedFlags(this.changed or 1)
        val updatedChanged1 = Stack.updateChangedFlags(this.changed1)
        BasicTextField(
            textFieldState, modifier, dispatcher, textStyle,
            keyboardOptions, inputsLambda, lineLimits, interactionSource, brush,
            codepointTransformation, factory, scrollState, editable, parent,
            updatedChanged, updatedChanged1, defaults
        )
        // Unit is returned because the call is made only for its effect on the composition.
        return Unit
    }
}
