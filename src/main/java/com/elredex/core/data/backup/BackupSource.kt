package com.elredex.core.data.backup

import com.elredex.core.model.SourceConfig
import com.elredex.core.model.SourceCredentials
import kotlinx.serialization.Serializable

/**
 * One saved source: its [config] and optional [credentials].
 */
@Serializable
data class BackupSource(
    val ref: Long,
    val config: SourceConfig,
    val credentials: SourceCredentials? = null,
) {
    /** Never print passwords. */
    override fun toString(): String = "BackupSource(ref=$ref)"
}
