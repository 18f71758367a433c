/*
 * Serializable download states; by default kotlinx encodes each by its constant name.
 */
package com.elredex.core.model

import kotlinx.serialization.Serializable

@Serializable
enum class DownloadState { QUEUED, DOWNLOADING, PAUSED, COMPLETED, FAILED, REMOVING }
