package com.elredex.core.common;

// Reasons a network request was refused while following redirects.
public enum NetworkReason {
    /**
     * Ordinals follow declaration order; reordering constants changes ordinal() values.
     */
    INSECURE_REDIRECT,
    TOO_MANY_REDIRECTS;

    NetworkReason() {}
}
