/*
 * Implements ProvidesSourceResync as a plain pair: it keeps the source sync repository and content
 * resolver passed in at construction and returns them unchanged from its two getters.
 */
package com.elredex.core.data.backup;

import com.elredex.core.data.sync.SourceSyncRepository;
import com.elredex.core.model.ContentResolver;

public final class BackupModule$providesSourceResync$1 implements ProvidesSourceResync {
    public final SourceSyncRepository repository;
    public final ContentResolver content;

    public BackupModule$providesSourceResync$1(SourceSyncRepository repository, ContentResolver content) {
        this.repository = repository;
        this.content = content;
    }

    @Override
    public SourceSyncRepository getRepository() {
        return this.repository;
    }

    @Override
    public ContentResolver getContent() {
        return this.content;
    }
}
