package com.elredex.feature.livetv.epg

/** Animation block that writes each animated value to [EpgGridState.scrollX]; the velocity is ignored. */
class LambdaGetScroll(
    private val state: EpgGridState,
) : (Float, Float) -> Unit {
    override fun invoke(value: Float, velocity: Float) {
        // Written on every animation frame, so readers of scrollX follow the animation.
        state.scrollX = value
    }
}
