/*
 * Serializable navigation route; @Required makes kind always encoded, even at its default.
 */
package com.elredex.mobile.navigation

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable data class MoviesRoute(@Required val kind: String = "MOVIE")
