package com.telletro.showvideo.http.service;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 删除保存的账号
 */
public interface RemoveSaveAccountService {
    @POST("removeSaveAccount.action")
    Call<String> requestBody(@Body RequestBody map);
}
