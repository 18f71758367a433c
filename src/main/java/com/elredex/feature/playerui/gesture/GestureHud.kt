package com.elredex.feature.playerui.gesture

/** HUD readouts shown while a player gesture is in progress. */
sealed interface GestureHud {
    data class Seek(
        val deltaMs: Long,
        val targetMs: Long,
    ) : GestureHud

    data class Volume(
        val percent: Int,
    ) : GestureHud

    data class Brightness(
        val percent: Int,
    ) : GestureHud

    data class Zoom(
        val scale: Float,
    ) : GestureHud

    data class Zap(
        val label: String,
        val nowTitle: String?,
        val step: Int,
    ) : GestureHud {
        // Hashing and text form list step first, unlike the constructor order.
        override fun hashCode(): Int {
            // Covers the same three fields as the generated equals, so equal Zap values still hash
            // alike; only the mixing order differs, giving different numbers than the default
            // hash.
            var result = step.hashCode()
            result = result * 31 + label.hashCode()
            return result * 31 + (nowTitle?.hashCode() ?: 0)
        }

        override fun toString(): String = "Zap(step=$step, label=$label, nowTitle=$nowTitle)"
    }
}
