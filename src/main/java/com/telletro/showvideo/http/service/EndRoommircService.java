/*
 * Retrofit interface that POSTs a RequestBody to endroommic.action and returns a String Call.
 */
package com.telletro.showvideo.http.service;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 退出连麦
 */

public interface EndRoommircService {
    @POST("endroommic.action")
    Call<String> requestBody(@Body RequestBody map);
}
