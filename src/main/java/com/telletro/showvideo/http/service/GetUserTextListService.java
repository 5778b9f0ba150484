/*
 * Retrofit interface that POSTs a RequestBody to getUserTextList.action and yields the reply as a
 * String.
 */
package com.telletro.showvideo.http.service;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 获取用户消息列表
 */

public interface GetUserTextListService {
    @POST("getUserTextList.action")
    Call<String> requestBody(@Body RequestBody map);
}
