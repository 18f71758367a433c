package com.elredex.core.model

import kotlinx.serialization.Serializable

/** Kind of playable media a progress record refers to. */
@Serializable
enum class ProgressType {
    /**
     * Entries serialize by constant name, so renaming one breaks reading previously stored values.
     */
    LIVE,
    MOVIE,
    EPISODE,
    CATCHUP,
}
