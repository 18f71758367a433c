package com.elredex.core.data.backup

import com.elredex.core.data.sync.SourceSyncRepository
import com.elredex.core.model.ContentResolver

/** What a restore uses to sync the restored sources and to load the episodes of a series. */
interface ProvidesSourceResync {
    val repository: SourceSyncRepository
    val content: ContentResolver
}
