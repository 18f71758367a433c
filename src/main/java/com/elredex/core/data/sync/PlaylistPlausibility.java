package com.elredex.core.data.sync;

import com.elredex.core.common.AppError;
import com.elredex.core.common.AppErrorKt;
import com.elredex.core.common.NetworkReason;
import com.elredex.core.common.crash.SensitiveDataRedactor;
import com.elredex.core.network.http.InsecureRedirectException;

import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.text.StringsKt;

/**
 * Heuristics for spotting responses that are not playlists before they reach the parsers
 * ([looksLikeNonPlaylist]), and [of] reducing failures to a safe kind plus a redacted detail.
 */
public final class PlaylistPlausibility {

    /**
     * The common non-playlist shapes: HTML pages and JSON bodies without an M3U tag. Gzip data
     * passes through untouched.
     */
    public static boolean looksLikeNonPlaylist(int size, String contentType, byte[] bytes) {
        // Gzip magic 0x1f 0x8b
        if (size >= 2 && bytes[0] == 0x1f && bytes[1] == (byte) 0x8b) {
            // Compressed bodies cannot be sniffed as text, so they are never rejected here. size
            // >= 2 guards the two-byte read.
            return false;
        }
        // Bytes are read one char each with NULs dropped, so UTF-16 text and a UTF-8 BOM
        // (stripped below) don't hide the markers.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < size; i++) {
            char c = (char) (bytes[i] & 0xff);
            if (c != '\0') {
                builder.append(c);
            }
        }
        // Locale.ROOT keeps lowercasing the same under any device locale.
        String clean = StringsKt.trimStart(StringsKt.removePrefix(builder.toString(), "\u00ef\u00bb\u00bf"))
                .toString().toLowerCase(Locale.ROOT);
        // A playlist marker anywhere in the body wins, even when the server labels the body
        // text/html or JSON.
        if (clean.contains("#extm3u") || clean.contains("#extinf")) {
            return false;
        }
        // A null content type skips the header check and falls through to body sniffing.
        if (contentType != null) {
            String lower = contentType.toLowerCase(Locale.ROOT);
            if (lower.contains("text/html") || lower.contains("application/json") || lower.contains("xhtml")) {
                return true;
            }
        }
        // HTML may follow other text, hence the contains checks. JSON is recognised only by its
        // first non-blank character.
        return clean.startsWith("<!doctype") || clean.startsWith("<html")
                || clean.contains("<html") || clean.contains("<head")
                || clean.startsWith("{") || clean.startsWith("[");
    }

    /**
     * Maps a failure to a safe kind plus a redacted debug message for the manage-sources UI. Only
     * HTTP codes and redacted messages of network and other failures are kept as detail.
     */
    public static Pair<SyncFailureKind, String> of(AppError error) {
        if (error instanceof AppError.Unauthorized) {
            return new Pair<>(SyncFailureKind.UNAUTHORIZED, null);
        }
        if (error instanceof AppError.NotFound) {
            return new Pair<>(SyncFailureKind.NOT_FOUND, null);
        }
        if (error instanceof AppError.Http) {
            return new Pair<>(SyncFailureKind.HTTP_ERROR, String.valueOf(((AppError.Http) error).code));
        }
        if (error instanceof AppError.Timeout) {
            return new Pair<>(SyncFailureKind.TIMEOUT, null);
        }
        if (error instanceof AppError.Parse) {
            return new Pair<>(SyncFailureKind.PARSE, null);
        }
        if (error instanceof AppError.Validation) {
            String message = ((AppError.Validation) error).message;
            // Known validation messages become their own kinds with no detail. Any other message
            // is kept, redacted, as OTHER detail.
            switch (message) {
                case "credentials_missing":
                    return new Pair<>(SyncFailureKind.CREDENTIALS_MISSING, null);
                case "not_a_playlist":
                    return new Pair<>(SyncFailureKind.NOT_A_PLAYLIST, null);
                case "invalid_address":
                    return new Pair<>(SyncFailureKind.INVALID_ADDRESS, null);
                default:
                    return new Pair<>(SyncFailureKind.OTHER, SensitiveDataRedactor.redact(message));
            }
        }
        if (error instanceof AppError.Network) {
            AppError.Network network = (AppError.Network) error;
            NetworkReason reason = network.reason;
            // Failures without a reason keep their redacted message.
            if (reason == null) {
                return new Pair<>(SyncFailureKind.NETWORK, SensitiveDataRedactor.redact(network.message));
            }
            switch (reason) {
                case INSECURE_REDIRECT:
                    return new Pair<>(SyncFailureKind.INSECURE_REDIRECT, null);
                case TOO_MANY_REDIRECTS:
                    return new Pair<>(SyncFailureKind.TOO_MANY_REDIRECTS, null);
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
        // Unmatched errors keep their message only after redaction.
        return new Pair<>(SyncFailureKind.OTHER, SensitiveDataRedactor.redact(error.message));
    }

    /** Maps a throwable to a safe kind plus a redacted debug message for the manage-sources UI. */
    public static Pair<SyncFailureKind, String> of(Throwable e) {
        // A SyncException's kind and detail pass through as stored, with no redaction here.
        if (e instanceof SourceSyncRepository$SyncException) {
            SourceSyncRepository$SyncException syncException = (SourceSyncRepository$SyncException) e;
            return new Pair<>(syncException.kind, syncException.detail);
        }
        if (e instanceof PlaylistRejectedException) {
            return new Pair<>(((PlaylistRejectedException) e).kind, null);
        }
        if (e instanceof InsecureRedirectException) {
            // Any reason other than TOO_MANY_REDIRECTS, null included, counts as an insecure
            // redirect.
            SyncFailureKind kind = ((InsecureRedirectException) e).reason == NetworkReason.TOO_MANY_REDIRECTS
                    ? SyncFailureKind.TOO_MANY_REDIRECTS : SyncFailureKind.INSECURE_REDIRECT;
            return new Pair<>(kind, null);
        }
        // Everything else is converted to an AppError and classified by the overload above.
        return of(AppErrorKt.toAppError(e));
    }
}
