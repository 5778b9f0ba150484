/*
 * Retrofit interface that POSTs a RequestBody to getNumberByToken.action and yields the reply as a
 * String.
 */
package com.telletro.showvideo.http.service;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 根据token获取号码
 */

public interface GetNumberByTokenService {
    @POST("getNumberByToken.action")
    Call<String> requestBody(@Body RequestBody map);
}
