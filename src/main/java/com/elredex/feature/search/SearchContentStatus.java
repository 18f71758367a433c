/*
 * Seven states the search content area can show, from intro through to results.
 */
package com.elredex.feature.search;

public enum SearchContentStatus {
    INTRO,
    HISTORY,
    LOADING,
    ERROR,
    NO_RESULTS,
    NO_RESULTS_IN_FILTER,
    RESULTS
}
