package com.telletro.showvideo.http.service;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 随机PK列表
 */
public interface RandomPKListSrevice {
    @POST("randomPkList.action")
    Call<String> requestBody(@Body RequestBody map);
}
