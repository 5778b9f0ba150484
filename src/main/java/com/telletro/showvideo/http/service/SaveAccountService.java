package com.telletro.showvideo.http.service;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 保存账号
 */
public interface SaveAccountService {
    @POST("saveAccount.action")
    Call<String> requestBody(@Body RequestBody map);
}
