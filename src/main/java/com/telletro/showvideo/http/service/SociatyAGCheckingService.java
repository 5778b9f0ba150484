package com.telletro.showvideo.http.service;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 公会审核
 */
public interface SociatyAGCheckingService {
    @POST("sociatyAGChecking.action")
    Call<String> requestBody(@Body RequestBody map);
}
