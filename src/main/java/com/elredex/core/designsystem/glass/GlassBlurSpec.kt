package com.elredex.core.designsystem.glass

import dev.chrisbanes.haze.blur.LeafHazeBlurStyle

/** The blur style a GlassStyle hands to the haze effect. */
class GlassBlurSpec(val style: LeafHazeBlurStyle)
