/*
 * Retrofit interface that POSTs a RequestBody to fdynamic.action and returns a String Call.
 */
package com.telletro.showvideo.http.service;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 获取好友的动态列表
 */

public interface FDynamicService {
    @POST("fdynamic.action")
    Call<String> requestBody(@Body RequestBody map);
}
