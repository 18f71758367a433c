/*
 * Holds one immutable snapshot of live TV data: the category list, the selected category id and
 * the locked ids, an unlock flag, the channel list, a string-keyed map of now-playing EpgProgram
 * entries, a timestamp, and PIN, loading and failure flags. The main constructor takes a bit mask
 * that says which arguments to replace with defaults. The no-argument constructor uses that mask
 * to build the starting state. Equality, hashing and toString all cover the same ten fields.
 */
package com.elredex.feature.livetv;

import com.elredex.stubs.outline.Insets$$ExternalSyntheticOutline0;
import com.elredex.stubs.outline.OperationKt$$ExternalSyntheticLambda0;

import com.elredex.core.model.Category;
import com.elredex.core.model.Channel;
import com.elredex.core.model.EpgProgram;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.EmptyList;
import java.util.Collections;
import kotlin.collections.EmptySet;

public final class LiveTvUiState {
    public final List<Category> categories;
    public final long selectedCategoryId;
    public final Set<Long> lockedCategoryIds;
    public final boolean unlocked;
    public final List<Channel> channels;
    public final Map<String, EpgProgram> nowPlaying;
    public final long nowMs;
    public final boolean isPinSet;
    public final boolean isLoading;
    public final boolean loadFailed;

    /**
     * Each set bit in defaults discards the matching argument: 1 categories, 2 selectedCategoryId,
     * 4 lockedCategoryIds, 8 unlocked, 16 channels, 32 nowPlaying, 64 nowMs, 128 isPinSet, 256
     * isLoading, 512 loadFailed.
     */
    public LiveTvUiState(List categories, long selectedCategoryId, Set lockedCategoryIds, boolean unlocked, List channels, Map nowPlaying, long nowMs, boolean isPinSet, int defaults) {
        if ((defaults & 1) != 0) {
            categories = EmptyList.INSTANCE;
        }
        if ((defaults & 2) != 0) {
            // The default selected id is -1, not 0.
            selectedCategoryId = -1L;
        }
        if ((defaults & 4) != 0) {
            lockedCategoryIds = EmptySet.INSTANCE;
        }
        if ((defaults & 8) != 0) {
            unlocked = false;
        }
        if ((defaults & 16) != 0) {
            channels = EmptyList.INSTANCE;
        }
        if ((defaults & 32) != 0) {
            nowPlaying = Collections.emptyMap();
        }
        // These calls throw NullPointerException when a collection is still null after defaulting,
        // that is, when it was passed as null without its mask bit set.
        categories.getClass();
        lockedCategoryIds.getClass();
        channels.getClass();
        nowPlaying.getClass();
        this.categories = categories;
        this.selectedCategoryId = selectedCategoryId;
        this.lockedCategoryIds = lockedCategoryIds;
        this.unlocked = unlocked;
        this.channels = channels;
        this.nowPlaying = nowPlaying;
        this.nowMs = (defaults & 64) != 0 ? 0L : nowMs;
        this.isPinSet = (defaults & 128) != 0 ? false : isPinSet;
        // isLoading and loadFailed have no parameters; they are true unless their mask bit is set
        this.isLoading = (defaults & 256) == 0;
        this.loadFailed = (defaults & 512) == 0;
    }

    /** The state before anything is loaded: every field at its default, still loading. */
    public LiveTvUiState() {
        // 767 is 512 + 255: bits 1 through 128 default the first eight fields and bit 512 makes
        // loadFailed false, while bit 256 is clear, so isLoading stays true.
        this(null, 0L, null, false, null, null, 0L, false, 767);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Collections are compared with their own equals, not by identity, so two states built
            // from separate but equal lists or maps are equal.
            return obj instanceof LiveTvUiState other && this.categories.equals(other.categories) && this.selectedCategoryId == other.selectedCategoryId && this.lockedCategoryIds.equals(other.lockedCategoryIds) && this.unlocked == other.unlocked && this.channels.equals(other.channels) && this.nowPlaying.equals(other.nowPlaying) && this.nowMs == other.nowMs && this.isPinSet == other.isPinSet && this.isLoading == other.isLoading && this.loadFailed == other.loadFailed;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds in the same ten fields that equals compares, so equal states give equal hash
        // codes.
        return Boolean.hashCode(this.loadFailed) + OperationKt$$ExternalSyntheticLambda0.m(OperationKt$$ExternalSyntheticLambda0.m(OperationKt$$ExternalSyntheticLambda0.m((this.nowPlaying.hashCode() + Insets$$ExternalSyntheticOutline0.m(OperationKt$$ExternalSyntheticLambda0.m((this.lockedCategoryIds.hashCode() + OperationKt$$ExternalSyntheticLambda0.m(this.categories.hashCode() * 31, 31, this.selectedCategoryId)) * 31, 31, this.unlocked), 31, this.channels)) * 31, 31, this.nowMs), 31, this.isPinSet), 31, this.isLoading);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LiveTvUiState(categories=");
        sb.append(this.categories);
        sb.append(", selectedCategoryId=");
        sb.append(this.selectedCategoryId);
        sb.append(", lockedCategoryIds=");
        sb.append(this.lockedCategoryIds);
        sb.append(", unlocked=");
        sb.append(this.unlocked);
        sb.append(", channels=");
        sb.append(this.channels);
        sb.append(", nowPlaying=");
        sb.append(this.nowPlaying);
        sb.append(", nowMs=");
        sb.append(this.nowMs);
        sb.append(", isPinSet=");
        sb.append(this.isPinSet);
        sb.append(", isLoading=");
        sb.append(this.isLoading);
        sb.append(", loadFailed=");
        return OperationKt$$ExternalSyntheticLambda0.m(sb, this.loadFailed, ")");
    }
}
