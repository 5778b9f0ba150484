package com.telletro.showvideo.http.service;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 统一订单
 */
public interface UEOrderPayService {
    @POST("ueOrderPay.action")
    Call<String> requestBody(@Body RequestBody map);
}
