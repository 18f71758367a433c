/*
 * Serializable tag separating live channel content from movie and series content.
 */
package com.elredex.core.model

import kotlinx.serialization.Serializable

@Serializable
enum class ContentKind { LIVE, MOVIE, SERIES }
