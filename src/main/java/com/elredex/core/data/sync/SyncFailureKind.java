/*
 * Closed set of sync failure kinds that the UI turns into text: messageRes maps each constant to
 * its own string resource, and getUsesDetail says whether PlaylistPlausibility's redacted detail
 * is shown with it.
 */
package com.elredex.core.data.sync;

import com.elredex.mobile.R;

import kotlin.NoWhenBranchMatchedException;

/** Safe kind of a sync failure; the UI resolves it to a localized string via [messageRes]. */
public enum SyncFailureKind {
    CREDENTIALS_MISSING,
    PLEX_TOKEN_MISSING,
    NOT_A_PLAYLIST,
    EMPTY_PLAYLIST_KEPT,
    INSECURE_REDIRECT,
    TOO_MANY_REDIRECTS,
    UNAUTHORIZED,
    NOT_FOUND,
    INVALID_ADDRESS,
    FILE_UNREADABLE,
    EMPTY_RESPONSE,
    HTTP_ERROR,
    TIMEOUT,
    UNREACHABLE,
    NETWORK,
    PARSE,
    OTHER;

    /**
     * Holds a PlaylistPlausibility instance; its looksLikeNonPlaylist and of methods are static,
     * so they work without this field too.
     */
    public static final PlaylistPlausibility Companion = new PlaylistPlausibility();

    /** Whether the failure's detail text is shown alongside the message. */
    public final boolean getUsesDetail() {
        // Matches PlaylistPlausibility.of(AppError), which attaches detail only for these three
        // kinds, e.g. an Http error with code 503 yields HTTP_ERROR with detail "503"; detail from
        // a SourceSyncRepository$SyncException passes through unchecked.
        return this == HTTP_ERROR || this == NETWORK || this == OTHER;
    }

    /**
     * Each constant maps to a distinct sync_failure string resource id.
     */
    public final int messageRes() {
        switch (this) {
            case CREDENTIALS_MISSING:
                return R.string.sync_failure_credentials_missing;
            case PLEX_TOKEN_MISSING:
                return R.string.sync_failure_plex_token_missing;
            case NOT_A_PLAYLIST:
                return R.string.sync_failure_not_a_playlist;
            case EMPTY_PLAYLIST_KEPT:
                return R.string.sync_failure_empty_playlist_kept;
            case INSECURE_REDIRECT:
                return R.string.sync_failure_insecure_redirect;
            case TOO_MANY_REDIRECTS:
                return R.string.sync_failure_too_many_redirects;
            case UNAUTHORIZED:
                return R.string.sync_failure_unauthorized;
            case NOT_FOUND:
                return R.string.sync_failure_not_found;
            case INVALID_ADDRESS:
                return R.string.sync_failure_invalid_address;
            case FILE_UNREADABLE:
                return R.string.sync_failure_file_unreadable;
            case EMPTY_RESPONSE:
                return R.string.sync_failure_empty_response;
            case HTTP_ERROR:
                return R.string.sync_failure_http;
            case TIMEOUT:
                return R.string.sync_failure_timeout;
            case UNREACHABLE:
                return R.string.sync_failure_unreachable;
            case NETWORK:
                return R.string.sync_failure_network;
            case PARSE:
                return R.string.sync_failure_parse;
            case OTHER:
                return R.string.sync_failure_other;
            // Unreachable while every constant has a case; a constant added without one throws
            // NoWhenBranchMatchedException here at runtime.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
