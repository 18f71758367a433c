package com.elredex.core.network.http;

import com.elredex.core.common.AppError;

// Unchecked carrier for an already-mapped error; the error's message becomes
// the exception message.

public final class AppErrorException extends RuntimeException {
    public final AppError error;

    public AppErrorException(AppError error) {
        // error must be non-null because its message is read here.
        super(error.message);
        this.error = error;
    }
}
