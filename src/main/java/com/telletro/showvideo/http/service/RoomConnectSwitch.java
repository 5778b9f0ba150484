package com.telletro.showvideo.http.service;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 房间连麦开关
 */
public interface RoomConnectSwitch {
    @POST("roomConnectSwitch.action")
    Call<String> requestBody(@Body RequestBody map);
}
