package com.elredex.core.player.cast;

/**
 * Types of errors that can occur during a cast session.
 */
public enum CastError {
    UNSUPPORTED_FORMAT,
    TRANSFER_FAILED,
    RELAY_UNAVAILABLE
}
