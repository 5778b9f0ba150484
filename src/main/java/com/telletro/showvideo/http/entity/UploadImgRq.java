/*
 * Plain holder of a user id, a version string and a Bitmap.
 */
package com.telletro.showvideo.http.entity;

import android.graphics.Bitmap;

public class UploadImgRq extends BaseRequest{
	public String userid;
	public String version;
	public Bitmap bitmap;
}
