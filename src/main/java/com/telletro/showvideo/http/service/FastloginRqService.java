/*
 * Retrofit interface that POSTs a RequestBody to fastlogin.action and returns a String Call.
 */
package com.telletro.showvideo.http.service;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 快速登录
 */

public interface FastloginRqService {
    @POST("fastlogin.action")
    Call<String> requestBody(@Body RequestBody map);
}
