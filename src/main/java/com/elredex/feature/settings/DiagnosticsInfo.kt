/*
 * Holds the app version, Android release, SDK level and device string together.
 */
package com.elredex.feature.settings

data class DiagnosticsInfo(
    val appVersion: String,
    val androidRelease: String,
    val sdkInt: Int,
    val device: String,
)
