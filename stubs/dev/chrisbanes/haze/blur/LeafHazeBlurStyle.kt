/*
 * Stands in for the haze-blur module's block-backed blur style (haze-blur 2.0.0 is not on Maven
 * Central, only the haze core is): the block writes the style's values into an accumulator.
 */
package dev.chrisbanes.haze.blur

class LeafHazeBlurStyle(private val block: (HazeBlurStyleAccumulator) -> Any?) {
    /** Runs the block on a fresh accumulator and returns the values it wrote. */
    fun resolve(): HazeBlurStyleAccumulator = HazeBlurStyleAccumulator().also { block(it) }
}
