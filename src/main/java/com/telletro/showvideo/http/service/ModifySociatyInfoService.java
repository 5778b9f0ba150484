/*
 * Retrofit interface that sends a multipart POST to modifySociatyInfo.action; each map entry
 * becomes one part named by its key, and the reply comes back as a String.
 */
package com.telletro.showvideo.http.service;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * 修改公会信息
 */
public interface ModifySociatyInfoService {

    @Multipart
    @POST("modifySociatyInfo.action")
    Call<String> uploadHead(@PartMap Map<String, RequestBody> map);
}
