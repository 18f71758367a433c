package com.elredex.mobile.widget;

/**
 * The favourites widget's entry point into the singleton component. Like ReminderEntryPoint it
 * declares no members, so implementing it needs no methods.
 */
public interface FavoritesWidgetEntryPoint {
}
