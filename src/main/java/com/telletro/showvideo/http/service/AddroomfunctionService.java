/*
 * Retrofit interface that POSTs a RequestBody to addroomfunction3.action and yields the reply as a
 * String.
 */
package com.telletro.showvideo.http.service;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 添加房间功能
 */

public interface AddroomfunctionService {
    @POST("addroomfunction3.action")
    Call<String> requestBody(@Body RequestBody map);
}
