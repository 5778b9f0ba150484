package com.telletro.showvideo.http.service;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 公会管理
 */
public interface SociatyAGManageService {
    @POST("sociatyAGManage.action")
    Call<String> requestBody(@Body RequestBody map);
}
