/*
 * Retrofit interface that POSTs a RequestBody to getRoomlListV6.action and yields the reply as a
 * String.
 */
package com.telletro.showvideo.http.service;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 获取直播列表
 */


public interface InitRoomListByType {
    @POST("getRoomlListV6.action")
    Call<String> requestBody(@Body RequestBody map);
}
