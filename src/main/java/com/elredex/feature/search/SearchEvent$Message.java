/*
 * A search event that carries one resource-backed text, and two messages are equal when their
 * texts are equal.
 */
package com.elredex.feature.search;

import com.elredex.core.common.text.UiText;

public final class SearchEvent$Message implements SearchEvent {
    public final UiText.Res text;

    public SearchEvent$Message(UiText.Res text) {
        this.text = text;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SearchEvent$Message) {
                SearchEvent$Message message = (SearchEvent$Message) other;
                // Equality rests on UiText.Res.equals, so it is exactly as strict as that type's
                // own comparison.
                if (this.text.equals(message.text)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.text.hashCode();
    }

    public final String toString() {
        return "Message(text=" + this.text + ")";
    }
}
