/*
 * Retrofit interface that POSTs a RequestBody to getRoomRedEnvelopeList.action and yields the
 * reply as a String.
 */
package com.telletro.showvideo.http.service;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 获取房间红包列表
 */

public interface GetRoomRedEnvelopeList {
    @POST("getRoomRedEnvelopeList.action")
    Call<String> requestBody(@Body RequestBody map);
}
