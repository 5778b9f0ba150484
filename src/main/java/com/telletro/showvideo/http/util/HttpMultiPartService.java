package com.telletro.showvideo.http.util;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts form fields and files in one multipart request; each file goes in a part named "bitmap".
 */
public class HttpMultiPartService {

	private static final OkHttpClient client = new OkHttpClient.Builder()
			.connectTimeout(60, TimeUnit.SECONDS)
			.readTimeout(60, TimeUnit.SECONDS)
			.writeTimeout(60, TimeUnit.SECONDS)
			.build();

	/** The reply body, or null when the request fails or the status is not 200. */
	public String postHttpImageRequest(String url, Map<String, String> params, List<String> filePaths) {
		MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (e.getValue() != null)
					builder.addFormDataPart(e.getKey(), e.getValue());
			}
		}
		if (filePaths != null) {
			for (String path : filePaths) {
				File file = new File(path);
				if (file.isFile())
					builder.addFormDataPart("bitmap", file.getName(),
							RequestBody.create(MediaType.parse("image/jpeg"), file));
			}
		}
		Request request = new Request.Builder().url(url).post(builder.build()).build();
		try (Response response = client.newCall(request).execute()) {
			if (response.code() == 200 && response.body() != null)
				return response.body().string();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
