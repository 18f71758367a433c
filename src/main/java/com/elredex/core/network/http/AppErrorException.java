package com.elredex.core.network.http;

import androidx.tracing.Trace;

// Unchecked carrier for an already-mapped error; the error's message becomes
// the exception message.

public final class AppErrorException extends RuntimeException {
    public final Trace error;

    public AppErrorException(Trace error) {
        // error must be non-null because its message is read here.
        super(error.getMessage());
        this.error = error;
    }
}
