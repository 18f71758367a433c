package com.elredex.mobile.widget;

import com.elredex.core.database.repository.LiveRepository;

/**
 * The favourites widget's entry point into the singleton component: the widget reads the
 * favourite channels through it.
 */
public interface FavoritesWidgetEntryPoint {
    LiveRepository liveRepository();
}
