/*
 * Retrofit interface that POSTs a RequestBody to closeRoomSound.action and yields the reply as a
 * String.
 */
package com.telletro.showvideo.http.service;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 关闭房间声音
 */

public interface CloseRoomSoundService {
    @POST("closeRoomSound.action")
    Call<String> requestBody(@Body RequestBody map);
}
