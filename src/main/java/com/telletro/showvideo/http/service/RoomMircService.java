package com.telletro.showvideo.http.service;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 连麦或确认连麦
 */
public interface RoomMircService {
    @POST("roommic.action")
    Call<String> requestBody(@Body RequestBody map);
}
