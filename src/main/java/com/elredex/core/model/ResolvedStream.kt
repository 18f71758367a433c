package com.elredex.core.model

/** A playable URL plus whatever headers/metadata are needed to actually play it. */
data class ResolvedStream(
    val url: String,
    val userAgent: String? = null,
    val referrer: String? = null,

    /** Persistent variant of [url], when known. */
    val persistentUrl: String? = null,
)
