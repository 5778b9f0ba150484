/*
 * Retrofit interface that POSTs a RequestBody to dynamicPraise.action and yields the reply as a
 * String.
 */
package com.telletro.showvideo.http.service;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 动态点赞
 */

public interface DynamicPraiseService {
    @POST("dynamicPraise.action")
    Call<String> requestBody(@Body RequestBody map);
}
