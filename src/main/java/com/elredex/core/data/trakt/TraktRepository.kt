/*
 * Runs a device-code login against Trakt and exposes the stored connection and configuration
 * flags. login reads the stored client credentials, requests a device code, and emits an
 * awaiting-user state with the user code and verification URL. It then polls on a delay until it
 * gets an outcome or the code's lifetime runs out. Every terminal path emits exactly one final
 * state and ends the flow. Because the flow is cold, each new collection starts a fresh login.
 */
package com.elredex.core.data.trakt

import com.elredex.core.common.safeNetworkCall
import com.elredex.core.network.trakt.TraktClient
import com.elredex.core.common.AppResult
import com.elredex.core.datastore.SecureStorage
import com.elredex.core.datastore.TraktTokens
import com.elredex.core.network.trakt.TraktDeviceCode
import com.elredex.core.network.trakt.TraktDevicePollResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Holds storage and client; connected and configured only pass through the flows from
 * SecureStorage.
 */
public class TraktRepository(
    public val secureStorage: SecureStorage,
    public val traktClient: TraktClient,
) {
    /** `true`, sobald Trakt-Tokens persistiert sind. */
    public val connected: Flow<Boolean> = secureStorage.traktConnected

    /** `true`, sobald Client-ID + Client-Secret persistiert sind. */
    public val configured: Flow<Boolean> = secureStorage.traktConfigured

    /**
     * Holt einen Geräte-Code und pollt, bis der Benutzer autorisiert, ablehnt oder der Code abläuft.
     * Erhaltene Tokens werden über [SecureStorage.setTraktTokens] gespeichert.
     */
    public fun login(): Flow<TraktLoginState> = flow {
        // Without stored credentials the flow emits a single Failed state and stops before any
        // network call.
        val (clientId, clientSecret) = secureStorage.traktClient() ?: run {
            emit(TraktLoginState.Failed("Bitte zuerst Client-ID und Client-Secret eintragen"))
            return@flow
        }
        // A blank client ID skips the network and uses TraktClient.missingClientId(), whose result
        // goes through the same branching as a network result.
        val deviceCodeResult = if (clientId.isBlank()) {
            TraktClient.missingClientId()
        } else {
            safeNetworkCall(
                traktClient.svg as CoroutineDispatcher,
                { traktClient.deviceCode(clientId) },
            )
        }
        when (val r = deviceCodeResult) {
            is AppResult.Error -> emit(TraktLoginState.Failed(r.error.message))
            is AppResult.Success -> {
                val code = r.data as TraktDeviceCode
                emit(TraktLoginState.AwaitingUser(code.userCode, code.verificationUrl))
                // The interval is clamped to at least one second: intervalSec 0 gives 1000 ms, and
                // 5 gives 5000 ms.
                var intervalMs = (code.intervalSec.coerceAtLeast(1L)) * 1000L
                // The deadline uses wall-clock time, so expiresInSec 600 ends polling 600000 ms
                // from now. The check happens before each delay, so the last poll can land up to
                // one interval past the deadline.
                val deadlineMs = System.currentTimeMillis() + code.expiresInSec * 1000L
                while (System.currentTimeMillis() < deadlineMs) {
                    // Waiting before each request means even the first poll respects the server's
                    // interval.
                    delay(intervalMs)
                    val pollResult = if (clientId.isBlank()) {
                        TraktClient.missingClientId()
                    } else {
                        safeNetworkCall(
                            traktClient.svg as CoroutineDispatcher,
                            {
                                traktClient.pollDeviceToken(
                                clientId,
                                code.deviceCode,
                                clientSecret,
                                )
                            },
                        )
                    }
                    when (val poll = pollResult) {
                        is AppResult.Success -> when (val res = poll.data as TraktDevicePollResult) {
                            // Pending changes nothing, and the loop waits again.
                            TraktDevicePollResult.Pending -> Unit
                            // Trakt verlangt langsameres Pollen: Intervall um eine Sekunde verlängern.
                            TraktDevicePollResult.SlowDown -> {
                                // The increase carries over to all later polls; for example, 5000
                                // ms becomes 6000 ms and then 7000 ms after a second SlowDown.
                                intervalMs += 1000L
                            }
                            TraktDevicePollResult.Denied -> {
                                emit(TraktLoginState.Failed("Anmeldung wurde abgelehnt"))
                                return@flow
                            }
                            is TraktDevicePollResult.Authorized -> {
                                val t = res.token
                                // Tokens are written to storage before Connected is emitted.
                                secureStorage.setTraktTokens(
                                    TraktTokens(
                                        expiresAtMs = t.expiresAtMs,
                                        accessToken = t.accessToken,
                                        refreshToken = t.refreshToken,
                                    ),
                                )
                                emit(TraktLoginState.Connected)
                                return@flow
                            }
                            else -> {
                                // Any poll result not matched above ends the login with a failure.
                                emit(TraktLoginState.Failed("Code abgelaufen oder ung\u00fcltig \u2013 bitte erneut versuchen"))
                                return@flow
                            }
                        }
                        // Bei Transportfehlern weiter pollen.
                        is AppResult.Error -> Unit
                    }
                }
                // This is reached only when the deadline passes without a terminal result,
                // including when every poll failed with a transport error.
                emit(TraktLoginState.Failed("Code abgelaufen \u2013 bitte erneut versuchen"))
            }
        }
    }
}
