package com.elredex.core.network.http;

import com.elredex.core.common.NetworkReason;

import java.io.IOException;

// Carries only a NetworkReason, never a url/host/path. Message is the reason
// name for log triage.

public final class InsecureRedirectException extends IOException {
    public final NetworkReason reason;

    public InsecureRedirectException(NetworkReason reason) {
        super(reason.name());
        this.reason = reason;
    }

    /**
     * The no-argument form always uses INSECURE_REDIRECT, so the message is that constant's name.
     */
    public InsecureRedirectException() {
        this(NetworkReason.INSECURE_REDIRECT);
    }
}
