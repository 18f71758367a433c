package com.elredex.mobile

// Result of the resume/pause effect; there is nothing to undo on pause or dispose.
class HighRefreshRateOnPauseOrDispose : androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect() {}
}
