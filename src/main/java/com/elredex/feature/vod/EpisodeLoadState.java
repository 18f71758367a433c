/*
 * Holds the three states of an episode load: idle, in progress, or failed.
 */
package com.elredex.feature.vod;

public enum EpisodeLoadState {
    IDLE,
    LOADING,
    FAILED
}
