/*
 * Declares the Retrofit endpoints for Trakt device sign-in, token refresh and scrobbling. Each
 * sends a fixed trakt-api-version: 2 header and takes the app key as a per-call header. Each
 * resumes a Kotlin Continuation with the raw Response. deviceToken and refreshToken both yield a
 * TraktTokenDto, and scrobble takes an Authorization value alongside the key.
 */
package com.elredex.core.network.trakt;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Trakt API v2. Every call carries the per-app `trakt-api-key`.
 * Authed calls add an `Authorization` header.
 */
public interface TraktApi {

    /**
     * Starts device authorization; the request body and the returned TraktDeviceCodeDto carry the
     * device data.
     */
    @POST("oauth/device/code")
    @Headers("trakt-api-version: 2")
    Object deviceCode(@Header("trakt-api-key") String apiKey,
                      @Body TraktDeviceCodeRequest body,
                      Continuation<? super Response<TraktDeviceCodeDto>> cont);

    /**
     * Exchanges device data in the request body for a TraktTokenDto.
     */
    @POST("oauth/device/token")
    @Headers("trakt-api-version: 2")
    Object deviceToken(@Header("trakt-api-key") String apiKey,
                       @Body TraktDeviceTokenRequest body,
                       Continuation<? super Response<TraktTokenDto>> cont);

    /**
     * Obtains a new TraktTokenDto from the data in TraktRefreshRequest, without going through the
     * device flow again.
     */
    @POST("oauth/token")
    @Headers("trakt-api-version: 2")
    Object refreshToken(@Header("trakt-api-key") String apiKey,
                        @Body TraktRefreshRequest body,
                        Continuation<? super Response<TraktTokenDto>> cont);

    /** action is one of "start" | "pause" | "stop". */
    @POST("scrobble/{action}")
    @Headers("trakt-api-version: 2")
    Object scrobble(@Header("trakt-api-key") String apiKey,
                    @Header("Authorization") String bearer,
                    @Path("action") String action,
                    @Body TraktScrobbleRequest body,
                    Continuation<? super Response<TraktScrobbleResponse>> cont);
}
