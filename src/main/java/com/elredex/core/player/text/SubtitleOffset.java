package com.elredex.core.player.text;

import java.util.concurrent.atomic.AtomicLong;

/**
 * The subtitle offset in milliseconds, shared between the player's owner and the
 * {@link SubtitleOffsetRenderer}s that read it on every render.
 */
public final class SubtitleOffset {
    public final AtomicLong delegate = new AtomicLong();
}
