/*
 * Holds a nullable Integer title and an untyped sections list, both set once.
 */
package com.elredex.feature.settings;

import java.util.List;

public final class OverviewGroup {
    public final List sections;
    public final Integer title;

    public OverviewGroup(Integer title, List sections) {
        this.title = title;
        this.sections = sections;
    }
}
