/*
 * Retrofit interface that POSTs a RequestBody to getAboutAppList.action and yields the reply as a
 * String.
 */
package com.telletro.showvideo.http.service;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 关于app列表
 */

public interface AboutAppListService {
    @POST("getAboutAppList.action")
    Call<String> requestBody(@Body RequestBody map);
}
