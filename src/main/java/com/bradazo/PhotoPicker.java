package com.bradazo;

import java.util.ArrayList;

import android.app.Activity;
import android.content.Intent;

/**
 * 选择图片：PhotoPicker.init().setMaxCount(..)...startPick(activity, listener)。
 * 用系统的图片选择界面（PhotoPickActivity），返回已选的加新选的图片文件路径（最多maxCount张）。
 */
public class PhotoPicker {

	static PhotoPicker sCurrent;

	int maxCount = 9;

	boolean showCamera;

	boolean useSystemCamera;

	ArrayList<String> selectedList = new ArrayList<String>();

	OnPhotoPickListener listener;

	public static PhotoPicker init() {
		return new PhotoPicker();
	}

	public PhotoPicker setMaxCount(int maxCount) {
		this.maxCount = maxCount;
		return this;
	}

	public PhotoPicker setShowCamera(boolean showCamera) {
		this.showCamera = showCamera;
		return this;
	}

	public PhotoPicker setUseSystemCamera(boolean useSystemCamera) {
		this.useSystemCamera = useSystemCamera;
		return this;
	}

	public PhotoPicker setSelectedList(ArrayList<String> selectedList) {
		this.selectedList = selectedList;
		return this;
	}

	public void startPick(Activity activity, OnPhotoPickListener listener) {
		this.listener = listener;
		sCurrent = this;
		activity.startActivity(new Intent(activity, PhotoPickActivity.class));
	}
}
