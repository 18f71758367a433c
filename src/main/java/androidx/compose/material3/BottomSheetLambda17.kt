/*
 * Applies a single Float, chosen by classId, to the argument: it sets graphics-layer scale, sets
 * progress semantics, or returns a copy of UserPreferences or PlayerSettings with one field
 * replaced by the rounded value. Branches that copy leave the input object unchanged, and classId
 * values from 9 up fall through to the subtitle-style branch. Every branch that rounds uses
 * roundToInt, which throws on NaN.
 */
package androidx.compose.material3

import androidx.compose.ui.graphics.ReusableGraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.progressBarRangeInfo
import com.elredex.core.datastore.UserPreferences
import com.elredex.core.model.PlayerSettings
import kotlin.math.roundToInt

// Copies below pass leading constructor values positionally so only the targeted parameter changes.
class BottomSheetLambda17(val pastBounds: Float, val classId: Byte) : Function1<Any?, Any?> {

    override fun invoke(input: Any?): Any? {
        val value = pastBounds
        return when (classId.toInt()) {
            0 -> {
                val scope = input as ReusableGraphicsLayerScope
                val scaleX = calculateSheetPredictiveBackScaleX(scope, value)
                val scaleY = calculateSheetPredictiveBackScaleY(scope, value)
                // Only scaleY is set, to scaleX divided by scaleY, with 1 used when scaleY is 0.
                // For example, 0.9 and 0.95 give about 0.947. The origin sits at the top centre.
                scope.scaleY = if (scaleY != 0f) scaleX / scaleY else 1f
                scope.transformOrigin = TransformOrigin(0.5f, 0f)
                Unit
            }
            1 -> {
                val receiver = input as SemanticsPropertyReceiver
                // The value is reported as-is, without clamping, in a 0 to 1 range with zero
                // steps, which means the range is continuous.
                receiver.progressBarRangeInfo = ProgressBarRangeInfo(value, 0f..1f, 0)
                Unit
            }
            2 -> {
                val preferences = input as UserPreferences
                // The ninth parameter gets the nearest whole number, so 2.6 becomes 3.
                preferences.copy(
                    preferences.component1(), preferences.component2(), preferences.component3(),
                    preferences.component4(), preferences.component5(), preferences.component6(),
                    preferences.component7(), preferences.component8(),
                    value.roundToInt()
                )
            }
            3 -> {
                val settings = input as PlayerSettings
                // Whole seconds become milliseconds in the fourteenth parameter, so 4.4 becomes
                // 4000.
                settings.copy(
                    settings.component1(), settings.component2(), settings.component3(),
                    settings.component4(), settings.component5(), settings.component6(),
                    settings.component7(), settings.component8(), settings.component9(),
                    settings.component10(), settings.component11(), settings.component12(),
                    settings.component13(),
                    value.roundToInt() * 1000
                )
            }
            4 -> {
                val preferences = input as UserPreferences
                // Snaps to the nearest multiple of 5; for example, 12.4 gives 10 and 12.6 gives
                // 15.
                preferences.copy(
                    preferences.component1(), preferences.component2(), preferences.component3(),
                    preferences.component4(), preferences.component5(), preferences.component6(),
                    (value / 5f).roundToInt() * 5
                )
            }
            5 -> {
                val settings = input as PlayerSettings
                // Snaps to the nearest multiple of 15; for example, 37 gives 30 and 38 gives 45.
                settings.copy(
                    settings.component1(), settings.component2(), settings.component3(),
                    settings.component4(), settings.component5(), settings.component6(),
                    settings.component7(), settings.component8(), settings.component9(),
                    settings.component10(), settings.component11(), settings.component12(),
                    settings.component13(), settings.component14(),
                    (value / 15f).roundToInt() * 15
                )
            }
            6 -> {
                val settings = input as PlayerSettings
                val style = settings.subtitleStyle
                // The subtitle style's fifth parameter is snapped to steps of 0.02, so 0.537
                // becomes 0.54.
                settings.copy(
                    subtitleStyle = style.copy(
                        style.component1(), style.component2(), style.component3(), style.component4(),
                        (value * 50f).roundToInt() / 50f
                    )
                )
            }
            7 -> {
                val settings = input as PlayerSettings
                // Whole seconds become milliseconds. For example, 30.4 gives 30000; a current max
                // of 25000 is raised to 40000, while 50000 stays as it is.
                val minBufferMs = value.roundToInt() * 1000
                // Keep the max buffer at least 10 s above the new minimum.
                settings.copy(
                    settings.component1(), settings.component2(), settings.component3(),
                    settings.component4(), settings.component5(), settings.component6(),
                    settings.component7(),
                    minBufferMs,
                    maxBufferMs = Math.max(settings.maxBufferMs, minBufferMs + 10000)
                )
            }
            8 -> {
                val settings = input as PlayerSettings
                // The eleventh parameter gets the nearest whole number.
                settings.copy(
                    settings.component1(), settings.component2(), settings.component3(),
                    settings.component4(), settings.component5(), settings.component6(),
                    settings.component7(), settings.component8(), settings.component9(),
                    settings.component10(),
                    value.roundToInt()
                )
            }
            else -> {
                val settings = input as PlayerSettings
                // The subtitle style's first parameter is snapped to steps of 0.1, so 1.26 becomes
                // 1.3.
                settings.copy(
                    subtitleStyle = settings.subtitleStyle.copy((value * 10f).roundToInt() / 10f)
                )
            }
        }
    }
}
