package com.elredex.core.network.trakt;

/** Success, carrying the issued token. */
public final class TraktDevicePollResult$Authorized implements TraktDevicePollResult {
    public final TraktToken token;

    public TraktDevicePollResult$Authorized(TraktToken token) {
        this.token = token;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof TraktDevicePollResult$Authorized) {
                TraktDevicePollResult$Authorized authorized = (TraktDevicePollResult$Authorized) o;
                // Equality and hash delegate to the token, so TraktToken must implement both
                // consistently; a null token makes this throw.
                if (token.equals(authorized.token)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return token.hashCode();
    }

    @Override
    public final String toString() {
        return "Authorized(token=" + token + ")";
    }
}
