/*
 * Declares the Retrofit endpoints for OpenSubtitles subtitle search, login and file download. Each
 * method takes the app key as an Api-Key header and a Continuation, so Kotlin callers use it as a
 * suspend call that resumes with the raw Response rather than only its body.
 */
package com.elredex.core.network.opensubtitles;

import java.util.Map;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * OpenSubtitles.com REST API. Every call sends the per-app `Api-Key`
 * header.
 */
public interface OpenSubtitlesApi {

    /**
     * Each entry of the query map is sent as a URL query parameter, so callers choose the search
     * filters.
     */
    @GET("subtitles")
    Object search(@Header("Api-Key") String apiKey,
                  @QueryMap Map<String, String> query,
                  Continuation<? super Response<OsSearchResponse>> cont);

    @POST("login")
    Object login(@Header("Api-Key") String apiKey,
                 @Body OsLoginRequest body,
                 Continuation<? super Response<OsLoginResponse>> cont);

    /**
     * Unlike the other calls, this one also needs an Authorization header value and a body naming
     * the file.
     */
    @POST("download")
    Object download(@Header("Api-Key") String apiKey,
                    @Header("Authorization") String bearer,
                    @Body OsDownloadRequest body,
                    Continuation<? super Response<OsDownloadResponse>> cont);
}
