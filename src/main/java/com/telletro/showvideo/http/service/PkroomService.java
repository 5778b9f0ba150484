/*
 * Retrofit interface that POSTs a RequestBody to pkroom.action and returns a String Call.
 */
package com.telletro.showvideo.http.service;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * PK房间
 */

public interface PkroomService {
    @POST("pkroom.action")
    Call<String> requestBody(@Body RequestBody map);
}
