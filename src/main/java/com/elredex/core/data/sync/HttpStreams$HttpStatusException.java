package com.elredex.core.data.sync;

import java.io.IOException;

/** A non-2xx response, carrying the server's status for failure classification. */
public final class HttpStreams$HttpStatusException extends IOException {
    public final int code;

    public HttpStreams$HttpStatusException(int code) {
        // The message reads like "HTTP 503". Use code for classification, not the text.
        super("HTTP " + code);
        this.code = code;
    }
}
