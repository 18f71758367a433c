/*
 * Pairs a target id with a PIN issue as a value object, with equality, hashing and text built from
 * both fields.
 */
package com.elredex.core.designsystem.component;

public final class ProfilePinUi {
    public final ProfilePinIssue issue;
    public final long targetId;

    public ProfilePinUi(long j, ProfilePinIssue profilePinIssue) {
        this.targetId = j;
        this.issue = profilePinIssue;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProfilePinUi)) {
            return false;
        }
        ProfilePinUi profilePinUi = (ProfilePinUi) obj;
        // Both fields must match. The issue enum values are compared by identity, which is
        // sufficient for enum constants.
        return this.targetId == profilePinUi.targetId && this.issue == profilePinUi.issue;
    }

    @Override
    public final int hashCode() {
        // For example, targetId 0 gives Long.hashCode of 0, so the hash equals issue.hashCode().
        return this.issue.hashCode() + (Long.hashCode(this.targetId) * 31);
    }

    @Override
    public final String toString() {
        return "ProfilePinUi(targetId=" + this.targetId + ", issue=" + this.issue + ")";
    }
}
