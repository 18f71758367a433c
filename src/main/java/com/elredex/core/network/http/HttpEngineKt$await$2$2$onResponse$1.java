/*
 * Cancellation handler for an awaited HTTP call: if the coroutine is cancelled once a Response is
 * delivered, invoke closes it and returns Unit.
 */
package com.elredex.core.network.http;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function3;

import okhttp3.Response;

// Closes the Response when the awaiting coroutine is cancelled, freeing the
// socket.

public final class HttpEngineKt$await$2$2$onResponse$1 implements Function3 {
    public static final HttpEngineKt$await$2$2$onResponse$1 INSTANCE = new HttpEngineKt$await$2$2$onResponse$1();

    @Override
    public final Object invoke(Object cause, Object value, Object context) {
        Throwable throwable = (Throwable) cause;
        Response response = (Response) value;
        CoroutineContext coroutineContext = (CoroutineContext) context;
        // Without this, nobody reads or closes the body, and its connection stays held.
        response.close();
        return Unit.INSTANCE;
    }
}
