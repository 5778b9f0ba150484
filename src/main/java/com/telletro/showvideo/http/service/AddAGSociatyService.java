/*
 * Retrofit interface that POSTs a RequestBody to addAGSociaty.action and yields the reply as a
 * String.
 */
package com.telletro.showvideo.http.service;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 添加公会
 */

public interface AddAGSociatyService {
    @POST("addAGSociaty.action")
    Call<String> requestBody(@Body RequestBody map);
}
