package com.elredex.core.common.crash;

import kotlin.text.MatchResult;
import kotlin.text.Regex;

// Pure string scrubbing of credentials and tokens from free text.
public abstract class SensitiveDataRedactor {

    // Xtream Codes path-style stream URLs: /<kind>/user/pass/...
    public static final Regex XTREAM_PATH = new Regex(
            "(/(?:live|movie|series|timeshift)/)[^/\\s?#]+/[^/\\s?#]+(?=/)"
    );

    // Xtream's short form: host/user/pass/mediaId, with a numeric media ID.
    public static final Regex XTREAM_SHORT = new Regex(
            "(\\bhttps?://[^/\\s?#]+/)[^/\\s?#]+/[^/\\s?#]+(?=/\\d+(?:\\.[a-z0-9]+)?(?![\\w/.~%-]))"
    );

    // Query params whose key clearly names a secret.
    public static final Regex SECRET_QUERY = new Regex(
            "([?&](?:username|user|password|pass|pwd|token|access_token|api_key|apikey|x-plex-token|auth)=)[^&\\s#\"']+"
    );

    // user:pass@ embedded in a URI's authority.
    public static final Regex USER_INFO = new Regex(
            "(\\b[a-z][a-z0-9+.-]*://)[^/\\s@:]+:[^/\\s@]+@"
    );

    // Auth-bearing header values in free text (e.g. "Authorization=Bearer abc..." or "X-Emby-Token: abc...").
    public static final Regex AUTH_HEADER = new Regex(
            "(?i)((?:authorization|x-emby-token|x-plex-token|api-key)\\s*[:=]\\s*)(?:bearer\\s+)?\\S+"
    );

    /**
     * Each pass runs on the previous pass's output, so later patterns see "<redacted>" where
     * earlier ones matched. Text with no match comes back unchanged.
     */
    public static String redact(String text) {
        String scrubbed = USER_INFO.replace(text, SensitiveDataRedactor::redactUserInfo);
        scrubbed = XTREAM_PATH.replace(scrubbed, SensitiveDataRedactor::redactXtreamPath);
        scrubbed = XTREAM_SHORT.replace(scrubbed, SensitiveDataRedactor::redactXtreamShort);
        scrubbed = SECRET_QUERY.replace(scrubbed, SensitiveDataRedactor::redactSecretQuery);
        scrubbed = AUTH_HEADER.replace(scrubbed, SensitiveDataRedactor::redactAuthHeader);
        return scrubbed;
    }

    private static CharSequence redactUserInfo(MatchResult r) {
        return r.getGroupValues().get(1) + "<redacted>@";
    }


    /**
     * Keeps the kind segment, e.g. "/live/user/pass/123.ts" becomes "/live/<redacted>/123.ts".
     */
    private static CharSequence redactXtreamPath(MatchResult r) {
        return r.getGroupValues().get(1) + "<redacted>";
    }


    private static CharSequence redactXtreamShort(MatchResult r) {
        return r.getGroupValues().get(1) + "<redacted>";
    }


    /**
     * Keeps the key, e.g. "?token=abc&x=1" becomes "?token=<redacted>&x=1".
     */
    private static CharSequence redactSecretQuery(MatchResult r) {
        return r.getGroupValues().get(1) + "<redacted>";
    }


    /**
     * Any "bearer" word is dropped along with the token, and only the first non-space run is
     * replaced.
     */
    private static CharSequence redactAuthHeader(MatchResult r) {
        return r.getGroupValues().get(1) + "<redacted>";
    }
}
