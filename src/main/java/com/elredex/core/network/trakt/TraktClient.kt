package com.elredex.core.network.trakt

import com.elredex.core.common.AppError
import com.elredex.core.common.AppResult
import com.elredex.core.common.safeNetworkCall
import com.elredex.core.network.http.AppErrorException
import com.elredex.core.network.http.HttpStatusException
import com.elredex.core.network.http.bodyOrThrow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * Trakt client over [TraktApi]: device login (code, then token polling), token refresh and
 * scrobbling. [svg] is the IO dispatcher the callers run these calls on. The API address is
 * [baseUrl]; it is built on first use, so an empty address fails the call, not the construction.
 */
class TraktClient(
    client: OkHttpClient,
    json: Json,
    @JvmField val svg: CoroutineDispatcher,
    baseUrl: String = "",
) {
    private val api: TraktApi by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(TraktApi::class.java)
    }

    /** Asks for a device code; the user enters its user code at the verification URL. */
    suspend fun deviceCode(clientId: String): TraktDeviceCode {
        val dto = api.deviceCode(clientId, TraktDeviceCodeRequest(clientId)).bodyOrThrow()
        return TraktDeviceCode(
            deviceCode = dto.deviceCode ?: throw AppErrorException(AppError.Parse("device_code missing")),
            userCode = dto.userCode.orEmpty(),
            verificationUrl = dto.verificationUrl.orEmpty(),
            expiresInSec = dto.expiresIn ?: 600L,
            intervalSec = dto.interval ?: 5L,
        )
    }

    /**
     * Polls once for the token of [deviceCode]. Trakt answers with the token (200) or tells the
     * state by status: 400 pending, 404 invalid code, 409 already used, 410 expired, 418 denied,
     * 429 slow down; any other status throws [HttpStatusException].
     */
    suspend fun pollDeviceToken(clientId: String, deviceCode: String, clientSecret: String): TraktDevicePollResult {
        val response = api.deviceToken(clientId, TraktDeviceTokenRequest(deviceCode, clientId, clientSecret))
        return when (response.code()) {
            400 -> TraktDevicePollResult.Pending
            404 -> TraktDevicePollResult.InvalidCode
            409 -> TraktDevicePollResult.AlreadyUsed
            410 -> TraktDevicePollResult.Expired
            418 -> TraktDevicePollResult.Denied
            429 -> TraktDevicePollResult.SlowDown
            else -> TraktDevicePollResult.Authorized(response.bodyOrThrow().toToken())
        }
    }

    /** Trades [refreshToken] for a new token pair. */
    suspend fun refreshAccessToken(refreshToken: String, credentials: TraktAppCredentials): TraktToken =
        api.refreshToken(
            credentials.clientId,
            TraktRefreshRequest(refreshToken, credentials.clientId, credentials.clientSecret),
        ).bodyOrThrow().toToken()

    /** Sends one scrobble [action] for [media] at [progressPercent]. */
    suspend fun scrobble(
        clientId: String,
        accessToken: String,
        action: TraktScrobbleAction,
        media: TraktMedia,
        progressPercent: Double,
    ): AppResult<TraktScrobbleResult> = safeNetworkCall(svg) {
        api.scrobble(progressPercent, media, clientId, accessToken, action)
    }

    companion object {
        /** The failure for a call attempted without a client id; no request is made. */
        @JvmStatic
        fun missingClientId(): AppResult<Nothing> = AppResult.Error(AppError.Validation("Trakt client id missing"))

        /** Expiry is `created_at + expires_in` (seconds), as epoch milliseconds. */
        private fun TraktTokenDto.toToken(): TraktToken {
            val access = accessToken ?: throw AppErrorException(AppError.Parse("access_token missing"))
            val created = createdAt ?: (System.currentTimeMillis() / 1000L)
            return TraktToken(
                expiresAtMs = (created + (expiresIn ?: 0L)) * 1000L,
                accessToken = access,
                refreshToken = refreshToken.orEmpty(),
                scope = scope,
            )
        }
    }
}
