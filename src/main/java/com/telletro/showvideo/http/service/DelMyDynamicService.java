/*
 * Retrofit interface that POSTs a RequestBody to delmydynamic.action and yields the reply as a
 * String.
 */
package com.telletro.showvideo.http.service;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 删除动态
 */

public interface DelMyDynamicService {
    @POST("delmydynamic.action")
    Call<String> requestBody(@Body RequestBody map);
}
