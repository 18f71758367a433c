package com.elredex.core.network.http;

import java.io.IOException;

// Carries the HTTP status code of a failed response.

public final class HttpStatusException extends IOException {
    /**
     * Raw status, e.g. 404, so callers can branch without parsing the message.
     */
    public final int code;

    public HttpStatusException(int code) {
        super("HTTP " + code);
        this.code = code;
    }
}
