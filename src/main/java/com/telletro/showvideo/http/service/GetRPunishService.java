/*
 * Retrofit interface that POSTs a RequestBody to getRPunish.action and returns a String Call.
 */
package com.telletro.showvideo.http.service;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 举报
 */

public interface GetRPunishService {
    @POST("getRPunish.action")
    Call<String> requestBody(@Body RequestBody map);
}
