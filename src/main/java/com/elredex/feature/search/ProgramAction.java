/*
 * Three outcomes for a programme found in search: watch live, catch up or unavailable.
 */
package com.elredex.feature.search;

public enum ProgramAction {
    WATCH_LIVE,
    CATCHUP,
    UNAVAILABLE
}
