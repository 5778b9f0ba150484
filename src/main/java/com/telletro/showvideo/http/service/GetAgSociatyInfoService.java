/*
 * Retrofit interface that POSTs a RequestBody to getAGSociatyInfo.action and yields the reply as a
 * String.
 */
package com.telletro.showvideo.http.service;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 获取公会信息
 */

public interface GetAgSociatyInfoService {
    @POST("getAGSociatyInfo.action")
    Call<String> requestBody(@Body RequestBody map);
}
