/*
 * Retrofit interface that POSTs a RequestBody to knockREStatus.action and yields the reply as a
 * String.
 */
package com.telletro.showvideo.http.service;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 获取敲门状态
 */

public interface KnockREStatusService {
    @POST("knockREStatus.action")
    Call<String> requestBody(@Body RequestBody map);
}
