/*
 * Retrofit interface that POSTs a RequestBody to getNewFriendList.action and yields the reply as a
 * String.
 */
package com.telletro.showvideo.http.service;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 获取新好友列表
 */

public interface GetNewFriendListInterface {
    @POST("getNewFriendList.action")
    Call<String> requestBody(@Body RequestBody map);
}
