package com.elredex.core.data.sync;

import com.elredex.core.model.UserAgents;

import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Opens streaming HTTP responses, retrying through a list of User-Agents. Exhausting the list (or
 * getting a non-retryable status) throws rather than returning an unusable response.
 */
public final class HttpStreams {
    public final OkHttpClient client;

    public HttpStreams(OkHttpClient client) {
        this.client = client;
    }

    /**
     * Executes a GET for [url], returning only a 2xx [Response] (caller closes it). Throws
     * [HttpStreams$HttpStatusException] for the final status when no 2xx was obtained, and lets all
     * other network failures propagate.
     */
    public final Response execute(String url, List<String> userAgents) {
        try {
            // An empty candidate list still gets one attempt, without a User-Agent header.
            List<String> agents = userAgents.isEmpty() ? Collections.<String>singletonList(null) : userAgents;
            int lastCode = 0;
            int index = 0;
            for (String agent : agents) {
                Request.Builder builder = new Request.Builder().url(url);
                if (agent != null) {
                    builder.header("User-Agent", agent);
                }
                Response response = client.newCall(builder.build()).execute();
                if (response.isSuccessful()) {
                    return response;
                }
                lastCode = response.code();
                // Each failed response is closed before the next try so its connection is
                // released. Only the returned 2xx stays open, for the caller to close.
                response.close();
                // Only listed retry statuses move on to the next User-Agent; anything else fails fast.
                if (!UserAgents.INSTANCE.getSYNC_RETRY_CODES().contains(lastCode)) {
                    throw new HttpStreams$HttpStatusException(lastCode);
                }
                // On the last candidate, throw with its status.
                if (index >= agents.size() - 1) {
                    throw new HttpStreams$HttpStatusException(lastCode);
                }
                index++;
            }
            throw new HttpStreams$HttpStatusException(lastCode);
        } catch (Throwable thrown) {
            // Every failure, including the HttpStatusException thrown above, leaves unchanged. The
            // catch only lets checked exceptions escape this undeclared method.
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows checked failures without declaring them. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
