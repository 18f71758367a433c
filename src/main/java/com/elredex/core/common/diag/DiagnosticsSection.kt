package com.elredex.core.common.diag

/**
 * One titled block in the diagnostics view: key/value entries, a list of items,
 * both, or neither.
 */
data class DiagnosticsSection(
    val title: String,
    val entries: List<Pair<String, String>> = emptyList(),
    val items: List<String> = emptyList(),
)
