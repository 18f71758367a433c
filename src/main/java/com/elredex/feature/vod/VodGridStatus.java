/*
 * Enumerates six VOD grid states, with ordinals in declaration order.
 */
package com.elredex.feature.vod;

public enum VodGridStatus {
    LOADING,
    NO_CONTENT,
    LOCKED,
    ERROR,
    EMPTY,
    CONTENT
}
