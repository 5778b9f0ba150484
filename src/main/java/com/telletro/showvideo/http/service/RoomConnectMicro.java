package com.telletro.showvideo.http.service;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 房间连麦申请
 */
public interface RoomConnectMicro {
    @POST("roomConnectMicro.action")
    Call<String> requestBody(@Body RequestBody map);
}
