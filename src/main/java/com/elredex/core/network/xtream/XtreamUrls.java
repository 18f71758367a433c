/*
 * Builds Xtream API URLs with OkHttp's HttpUrl: both builders pass the base address through
 * ServerUrls.normalize with the known endpoint names, parse it, then append path segments and
 * query parameters. playerApi yields an API request URL and reports an unparsable base with its
 * own message, while streamUrl puts the credentials into the path and lets the parse error
 * propagate.
 */
package com.elredex.core.network.xtream;

import com.elredex.core.network.http.ServerUrls;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;

import okhttp3.HttpUrl;

/**
 * Reine URL-Konstruktion für die Xtream-Codes-API (player_api.php). Bekannte Endpunkte
 * werden abgeschnitten, Query-Parameter sauber angehängt (inkl. benutzerdefinierter).
 */
public final class XtreamUrls {
    public static final Set<String> KNOWN_ENDPOINTS =
            ArraysKt.toSet(new String[]{"player_api.php", "get.php", "xmltv.php", "panel_api.php"});

    public static String normalizeBaseUrl(String baseUrl) {
        return ServerUrls.normalize(baseUrl, KNOWN_ENDPOINTS);
    }

    public static HttpUrl playerApi(XtreamCredentials credentials, String action, Map extraParams) {
        String base = normalizeBaseUrl(credentials.baseUrl);

        HttpUrl parsed;
        try {
            // A malformed base makes parse$okhttp throw; mapping that to null lets a single
            // message be thrown below.
            parsed = new HttpUrl.Builder().parse$okhttp(null, base).build();
        } catch (IllegalArgumentException unused) {
            parsed = null;
        }
        if (parsed == null) {
            throw new IllegalArgumentException("Ungültige Server-URL");
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        builder.addPathSegment("player_api.php");
        builder.addQueryParameter("username", credentials.username);
        builder.addQueryParameter("password", credentials.password);
        if (action != null) {
            builder.addQueryParameter("action", action);
        }
        // Keys and values must be Strings, since anything else fails the casts with
        // ClassCastException.
        Iterator it = extraParams.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            builder.addQueryParameter((String) entry.getKey(), (String) entry.getValue());
        }
        return builder.build();
    }

    public static String streamUrl(String baseUrl, String segment, String username, String password, Object id, String extension) {
        // Surrounding whitespace and leading dots are removed, so " .m3u8" becomes m3u8, and an
        // empty result falls back to ts.
        String trimmed = StringsKt.trim((CharSequence) extension).toString();
        String ext = StringsKt.trimStart(trimmed, '.');
        if (ext.length() == 0) ext = "ts";

        String path = ServerUrls.normalize(baseUrl, KNOWN_ENDPOINTS);
        HttpUrl parsed = new HttpUrl.Builder().parse$okhttp(null, path).build();
        HttpUrl.Builder builder = parsed.newBuilder();
        builder.addPathSegment(segment);
        builder.addPathSegment(username);
        builder.addPathSegment(password);
        // With segment live and id 42 the path ends in /live/user/pass/42.ts; addPathSegment
        // percent-encodes, so a slash in the password stays inside one segment.
        builder.addPathSegment(id + "." + ext);
        return builder.build().toString();
    }
}
