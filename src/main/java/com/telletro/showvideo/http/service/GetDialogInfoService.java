/*
 * Retrofit interface that POSTs a RequestBody to getDialogInfo.action and yields the reply as a
 * String.
 */
package com.telletro.showvideo.http.service;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 获取弹窗信息
 */

public interface GetDialogInfoService {
    @POST("getDialogInfo.action")
    Call<String> requestBody(@Body RequestBody map);
}
