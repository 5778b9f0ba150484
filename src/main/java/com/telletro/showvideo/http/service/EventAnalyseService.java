/*
 * Retrofit interface that POSTs a RequestBody to eventanalyse.action and yields the reply as a
 * String.
 */
package com.telletro.showvideo.http.service;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 事件统计
 */

public interface EventAnalyseService {
    @POST("eventanalyse.action")
    Call<String> requestBody(@Body RequestBody map);
}
