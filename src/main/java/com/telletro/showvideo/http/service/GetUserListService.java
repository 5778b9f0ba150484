/*
 * Retrofit interface that POSTs a RequestBody to getUserList.action and returns a String Call.
 */
package com.telletro.showvideo.http.service;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 获取用户列表
 */
public interface GetUserListService {
    @POST("getUserList.action")
    Call<String> requestBody(@Body RequestBody map);
}
