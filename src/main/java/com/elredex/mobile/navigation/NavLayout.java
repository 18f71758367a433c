/*
 * Enum with two constants, BottomBar and Rail, for the navigation layout.
 */
package com.elredex.mobile.navigation;

public enum NavLayout {
    BottomBar,
    Rail;

    NavLayout() {
    }
}
