package com.elredex.core.network.trakt

/** Outcome of polling the Trakt device token endpoint. */
sealed interface TraktDevicePollResult {
    /** The user has not entered the code yet (HTTP 400); keep polling. */
    data object Pending : TraktDevicePollResult

    /** Polled too fast (HTTP 429); poll more slowly. */
    data object SlowDown : TraktDevicePollResult

    /** The user refused the app (HTTP 418). */
    data object Denied : TraktDevicePollResult

    /** The code ran out (HTTP 410). */
    data object Expired : TraktDevicePollResult

    /** The device code is unknown (HTTP 404). */
    data object InvalidCode : TraktDevicePollResult

    /** The code was already approved (HTTP 409). */
    data object AlreadyUsed : TraktDevicePollResult

    /** Success, carrying the issued token. */
    data class Authorized(val token: TraktToken) : TraktDevicePollResult
}
