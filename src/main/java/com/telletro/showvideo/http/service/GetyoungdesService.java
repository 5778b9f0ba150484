/*
 * Retrofit interface that POSTs a RequestBody to getyoungdes.action and yields the reply as a
 * String.
 */
package com.telletro.showvideo.http.service;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 获取young描述
 */

public interface GetyoungdesService {
    @POST("getyoungdes.action")
    Call<String> requestBody(@Body RequestBody map);
}
