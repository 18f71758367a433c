package com.elredex.feature.home;

/**
 * The five mutually-exclusive states of the Home screen's content area.
 */
public enum HomeStatus {
    /**
     * NO_SOURCES and EMPTY are separate values, so each must be handled.
     */
    LOADING, ERROR, NO_SOURCES, EMPTY, CONTENT
}
