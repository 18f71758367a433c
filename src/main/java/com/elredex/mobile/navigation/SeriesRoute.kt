/*
 * Serializable route like MoviesRoute; @Required encodes kind even at its default value.
 */
package com.elredex.mobile.navigation

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable data class SeriesRoute(@Required val kind: String = "SERIES")
