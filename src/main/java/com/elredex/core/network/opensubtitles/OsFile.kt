/*
 * Holds one subtitle file entry decoded from snake_case JSON keys; fileId goes through
 * FlexibleLongSerializer, and either field is null when its key is absent.
 */
package com.elredex.core.network.opensubtitles

import com.elredex.core.network.json.FlexibleLongSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OsFile(
    @SerialName("file_id")
    @Serializable(with = FlexibleLongSerializer::class)
    val fileId: Long? = null,
    @SerialName("file_name")
    val fileName: String? = null,
)
