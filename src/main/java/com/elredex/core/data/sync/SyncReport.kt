/*
 * Counts from one sync run plus its warnings; only movies, series, categories and warnings lack
 * defaults.
 */
package com.elredex.core.data.sync

data class SyncReport(
    val channels: Int = 0,
    val movies: Int,
    val series: Int,
    val programs: Int = 0,
    val categories: Int,
    val warnings: List<SyncWarning>,
    val skipped: Int = 0,
    val failed: Int = 0,
    val duplicates: Int = 0,
)
