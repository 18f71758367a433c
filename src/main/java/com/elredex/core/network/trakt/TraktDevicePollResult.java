package com.elredex.core.network.trakt;

/** Outcome of polling the Trakt device token endpoint. */
public interface TraktDevicePollResult {
}
