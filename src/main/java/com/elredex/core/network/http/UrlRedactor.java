package com.elredex.core.network.http;

import kotlin.text.MatchResult;
import kotlin.text.Regex;

// Redacts query/path credentials from a URL or a free-form error message before
// it reaches a log line or any surfaced text. Covers query params, user:pass@
// userinfo, and Xtream path credentials.

public abstract class UrlRedactor {

    public static final Regex sensitiveQuery = new Regex("(?i)([?&](?:username|password|pass|pw|token|access_token|refresh_token|api_key|apikey|x-plex-token|client_secret|code)=)[^&#\\s]*");

    // user:pass@ in the authority of any scheme URL (http, https, rtmp, …).
    public static final Regex userInfo = new Regex("(?i)(\\b[a-z][a-z0-9+.-]*://)[^/@\\s]+@");

    // Xtream path credentials: /live|movie|series|timeshift/{user}/{pass}/.
    // Captures the segment so the prefix survives and the 2 credentials drop.
    public static final Regex xtreamPath = new Regex("(?i)(/(?:live|movie|series|timeshift)/)[^/\\s]+/[^/\\s]+/");

    // Xtream short path: {host}/{user}/{pass}/{id} (no /live|movie prefix)
    // before a numeric id. Captures the host so the id and extension survive.
    public static final Regex xtreamShort = new Regex("(?i)(\\bhttps?://[^/\\s?#]+/)[^/\\s?#]+/[^/\\s?#]+(?=/\\d+(?:\\.[a-z0-9]+)?(?![\\w/.~%-]))");

    public static String redact(String input) {
        // Null and empty input both yield an empty string.
        if (input == null || input.isEmpty()) return "";

        return sensitiveQuery.replace(
            xtreamShort.replace(
                xtreamPath.replace(
                    userInfo.replace(input, (MatchResult matchResult) -> matchResult.getGroupValues().get(1) + "***@"),
                    (MatchResult matchResult) -> matchResult.getGroupValues().get(1) + "***/***/"),
                (MatchResult matchResult) -> matchResult.getGroupValues().get(1) + "***/***"),
            (MatchResult matchResult) -> matchResult.getGroupValues().get(1) + "***");
    }
}
