package com.telletro.showvideo.http.service;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 按类型送礼
 */
public interface SendGiftByTypeService {
    @POST("sendGiftByType.action")
    Call<String> requestBody(@Body RequestBody map);
}
