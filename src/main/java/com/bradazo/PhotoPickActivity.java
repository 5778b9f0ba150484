package com.bradazo;

import java.io.File;
import java.util.ArrayList;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.bradazo.utils.Utils;
import com.yanzhenjie.permission.AndPermission;

/**
 * 打开系统的图片选择（setShowCamera时可选拍照），把结果交给PhotoPicker的监听后关闭，本身没有界面
 */
public class PhotoPickActivity extends Activity {

	private static final int REQUEST_PICK = 1;

	private PhotoPicker mPicker;

	private File mCaptureFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPicker = PhotoPicker.sCurrent;
		if (mPicker == null) {
			finish();
			return;
		}
		if (savedInstanceState != null) {
			return;
		}
		Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
		pick.setType("image/*");
		pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mPicker.maxCount - mPicker.selectedList.size() > 1);
		Intent intent = pick;
		if (mPicker.showCamera) {
			mCaptureFile = new File(getExternalCacheDir(), "capture_" + System.currentTimeMillis() + ".jpg");
			Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			capture.putExtra(MediaStore.EXTRA_OUTPUT, AndPermission.getFileUri(this, mCaptureFile));
			capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			intent = Intent.createChooser(pick, null);
			intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] { capture });
		}
		startActivityForResult(intent, REQUEST_PICK);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		OnPhotoPickListener listener = mPicker.listener;
		PhotoPicker.sCurrent = null;
		if (resultCode != RESULT_OK) {
			listener.onPhotoPick(true, null);
		} else if (mCaptureFile != null && mCaptureFile.length() > 0 && (data == null || (data.getData() == null && data.getClipData() == null))) {
			listener.onPhotoCapture(mCaptureFile.getAbsolutePath());
		} else {
			ArrayList<Uri> uris = new ArrayList<Uri>();
			ClipData clipData = data.getClipData();
			if (clipData != null) {
				for (int i = 0; i < clipData.getItemCount(); i++) {
					uris.add(clipData.getItemAt(i).getUri());
				}
			} else if (data.getData() != null) {
				uris.add(data.getData());
			}
			ArrayList<String> photos = new ArrayList<String>(mPicker.selectedList);
			long time = System.currentTimeMillis();
			for (int i = 0; i < uris.size() && photos.size() < mPicker.maxCount; i++) {
				String path = Utils.copyToCacheFile(this, uris.get(i), "pick_" + time + "_" + i + ".jpg");
				if (path != null) {
					photos.add(path);
				}
			}
			listener.onPhotoPick(false, photos);
		}
		finish();
	}
}
