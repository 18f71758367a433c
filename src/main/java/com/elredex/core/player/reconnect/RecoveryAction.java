/*
 * Four recovery outcomes; declaration order fixes their ordinals at 0 to 3.
 */
package com.elredex.core.player.reconnect;

public enum RecoveryAction {
    RECONNECT_LIVE_EDGE,
    RECONNECT_RESUME,
    FAILOVER,
    GIVE_UP
}
