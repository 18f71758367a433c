/*
 * Runs one of four no-argument actions picked by classId. Two of them emit Unit into a flow only
 * when flag is true. One calls a Boolean callback with the inverse of flag. The remaining one asks
 * the view model's updater to check, but only when flag is false.
 */
package androidx.compose.foundation.text

import androidx.compose.foundation.text.input.internal.AndroidLegacyPlatformTextInputServiceAdapter
import com.elredex.feature.settings.update.UpdateViewModel
import kotlinx.coroutines.flow.MutableSharedFlow

class `CoreTextFieldKt$$ExternalSyntheticLambda9`(
    private val classId: Byte,
    private val payload: Any?,
    private val flag: Boolean,
) : () -> Unit {
    /**
     * Toggle variant: invoking it passes !checked to onToggle, so a switch showing true asks for
     * false.
     */
    constructor(onToggle: (Boolean) -> Unit, checked: Boolean) : this(
        1,
        onToggle,
        checked,
    )

    override fun invoke() {
        when (classId.toInt()) {
            0 -> {
                val adapter = payload as AndroidLegacyPlatformTextInputServiceAdapter
                if (flag) {
                    adapter.stylusHandwritingTrigger?.tryEmit(Unit)
                }
            }
            1 -> {
                val send = payload as (Boolean) -> Unit
                send(!flag)
            }
            2 -> {
                val activated = payload as MutableSharedFlow<Unit>
                if (flag) {
                    activated.tryEmit(Unit)
                }
            }
            else -> {
                val viewModel = payload as UpdateViewModel
                if (!flag) {
                    // Any classId other than 0, 1 or 2 lands here, so payload must then be an
                    // UpdateViewModel or the cast throws.
                    viewModel.updater.check(true)
                }
            }
        }
    }
}
