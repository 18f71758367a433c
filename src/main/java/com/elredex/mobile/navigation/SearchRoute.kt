/*
 * Serializable search route whose query may be absent, decoding to null.
 */
package com.elredex.mobile.navigation

import kotlinx.serialization.Serializable

@Serializable data class SearchRoute(val query: String? = null)
