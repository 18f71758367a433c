/*
 * Value holder pairing the id of the profile being switched to with the ProfileResult reached so
 * far, compared and hashed by both fields so equal prompts match.
 */
package com.elredex.core.data.profile;

/** Pending PIN prompt for switching to the profile with [targetId], with the outcome so far. */
public final class ProfilePinPrompt {
    public final long targetId;
    public final ProfileResult result;

    public ProfilePinPrompt(long targetId, ProfileResult result) {
        this.targetId = targetId;
        this.result = result;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProfilePinPrompt)) {
            return false;
        }
        ProfilePinPrompt prompt = (ProfilePinPrompt) o;
        // Both fields must match; result is compared through its own equals, so a prompt built
        // with a null result throws here and in hashCode.
        return targetId == prompt.targetId && result.equals(prompt.result);
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(targetId) * 31 + result.hashCode();
    }

    @Override
    public final String toString() {
        return "ProfilePinPrompt(targetId=" + targetId + ", result=" + result + ")";
    }
}
