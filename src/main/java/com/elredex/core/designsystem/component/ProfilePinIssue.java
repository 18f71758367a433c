/*
 * Names the three PIN issue kinds that ProfilePinUi carries: Required, Wrong and LockedOut.
 */
package com.elredex.core.designsystem.component;

public enum ProfilePinIssue {
    Required,
    Wrong,
    LockedOut;

    private ProfilePinIssue() {
    }
}
