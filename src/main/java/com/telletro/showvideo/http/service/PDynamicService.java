/*
 * Retrofit interface that sends a multipart POST to pdynamic.action, turning each map entry into a
 * part named by its key, and returns a String Call.
 */
package com.telletro.showvideo.http.service;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * 上传动态图片
 */
public interface PDynamicService {

    @Multipart
    @POST("pdynamic.action")
    Call<String> uploadImage(@PartMap Map<String, RequestBody> map);
}
