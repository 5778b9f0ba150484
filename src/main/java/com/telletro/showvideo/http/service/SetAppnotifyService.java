package com.telletro.showvideo.http.service;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 设置应用通知
 */
public interface SetAppnotifyService {
    @POST("setAppnotify.action")
    Call<String> requestBody(@Body RequestBody map);
}
