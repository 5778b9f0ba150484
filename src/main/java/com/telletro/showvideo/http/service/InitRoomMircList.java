/*
 * Retrofit interface that POSTs a RequestBody to connectMicroList.action and yields the reply as a
 * String.
 */
package com.telletro.showvideo.http.service;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 获取连麦列表
 */

public interface InitRoomMircList {
    @POST("connectMicroList.action")
    Call<String> requestBody(@Body RequestBody map);
}
