/*
 * Retrofit interface that POSTs a RequestBody to getShareList.action and yields the reply as a
 * String.
 */
package com.telletro.showvideo.http.service;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 获取分享列表
 */
public interface GetShareListService {
    @POST("getShareList.action")
    Call<String> requestBody(@Body RequestBody map);
}
