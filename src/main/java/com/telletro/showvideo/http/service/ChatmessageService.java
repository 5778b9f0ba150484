/*
 * Retrofit interface that POSTs a RequestBody to chatmessage.action and yields the reply as a
 * String.
 */
package com.telletro.showvideo.http.service;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 聊天信息
 */

public interface ChatmessageService {
    @POST("chatmessage.action")
    Call<String> requestBody(@Body RequestBody map);
}
