/*
 * An empty marker type that the search event classes implement, so they can be passed around as
 * one type.
 */
package com.elredex.feature.search;

public interface SearchEvent {
}
