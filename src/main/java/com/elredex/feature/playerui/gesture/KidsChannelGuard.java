package com.elredex.feature.playerui.gesture;

import com.elredex.core.model.Channel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class KidsChannelGuard {
    /**
     * Single shared instance; the class holds no state of its own.
     */
    public static final KidsChannelGuard INSTANCE = new KidsChannelGuard();

    /**
     * The channels the player may zap to: those of the active source (all when sourceFilter is
     * null), without hidden categories and, while the session is locked, without locked ones;
     * favourites are flagged.
     */
    public static List<Channel> guard(List<Channel> raw, Long sourceFilter, Set<Long> favoriteIds,
                                      Set<Long> lockedCategoryIds, boolean unlocked, Set<Long> hiddenCategoryIds) {
        List<Channel> allowed = new ArrayList<>();
        for (Channel c : raw) {
            Long categoryId = c.getCategoryId();
            if (sourceFilter != null && c.getSourceId() != sourceFilter) continue;
            if (categoryId != null && hiddenCategoryIds.contains(categoryId)) continue;
            if (!unlocked && categoryId != null && lockedCategoryIds.contains(categoryId)) continue;
            boolean favorite = favoriteIds.contains(c.getId());
            allowed.add(favorite == c.isFavorite() ? c : c.copy(c.getId(), c.getSourceId(), categoryId, c.getRemoteId(),
                c.getName(), c.getNumber(), c.getLogoUrl(), c.getStreamUrl(), c.getEpgChannelId(), c.getGroupTitle(),
                c.getCatchupType(), c.getCatchupDays(), c.getCatchupSource(), favorite, c.isHidden(), c.getSortOrder(),
                c.getUserAgent(), c.getReferrer()));
        }
        return allowed;
    }
}
