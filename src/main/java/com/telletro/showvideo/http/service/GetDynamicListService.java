/*
 * Retrofit interface that POSTs a RequestBody to getdynamiclist.action and yields the reply as a
 * String.
 */
package com.telletro.showvideo.http.service;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 动态列表
 */

public interface GetDynamicListService {
    @POST("getdynamiclist.action")
    Call<String> requestBody(@Body RequestBody map);
}
