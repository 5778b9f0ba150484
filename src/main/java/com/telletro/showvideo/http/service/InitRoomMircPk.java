/*
 * Retrofit interface that POSTs a RequestBody to initroommic.action and returns a String Call.
 */
package com.telletro.showvideo.http.service;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 初始化连麦
 */

public interface InitRoomMircPk {
    @POST("initroommic.action")
    Call<String> requestBody(@Body RequestBody map);
}
