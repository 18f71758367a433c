/*
 * Plain value tying an id and label to one user-agent string.
 */
package com.elredex.core.model

data class UserAgentPreset(val id: String, val label: String, val userAgent: String)
