/*
 * Retrofit interface that POSTs a RequestBody to changeRoomBg.action and yields the reply as a
 * String.
 */
package com.telletro.showvideo.http.service;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 切换房间背景
 */

public interface ChangeRoomBgService {
    @POST("changeRoomBg.action")
    Call<String> requestBody(@Body RequestBody map);
}
