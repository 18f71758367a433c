package com.elredex.core.data.trakt

/**
 * Exposes the device code, a generic "connected" status and a failure message.
 */
sealed interface TraktLoginState {
    data object Idle : TraktLoginState
    /**
     * Holds the device code the user must enter at verificationUrl.
     */
    data class AwaitingUser(val userCode: String, val verificationUrl: String) : TraktLoginState
    data object Connected : TraktLoginState
    data class Failed(val message: String) : TraktLoginState
}
