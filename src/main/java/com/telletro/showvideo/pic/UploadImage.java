package com.telletro.showvideo.pic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.telletro.onevideo.activity.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import eu.janmuller.android.simplecropimage.CropImage;

/**
 * Picture for upload picked by the user: from the gallery (result 1) or the camera (result 2)
 * into mFileTemp, then cropped square in place (result 3, extra "image-path"); the activity
 * handles the results. The upload itself is the http UploadImage's.
 */
public class UploadImage extends com.telletro.showvideo.http.util.UploadImage {

	public static final int REQUEST_CODE_GALLERY = 1;
	public static final int REQUEST_CODE_TAKE_PICTURE = 2;
	public static final int REQUEST_CODE_CROP_IMAGE = 3;

	private final Activity mActivity;
	public File mFileTemp;

	public UploadImage(Activity activity) {
		mActivity = activity;
		mFileTemp = new File(activity.getCacheDir(), "temp_photo.jpg");
	}

	/**
	 * Asks camera or gallery.
	 */
	public void clickUploadImage() {
		String[] items = {mActivity.getString(R.string.uploadimage_take_photo),
				mActivity.getString(R.string.uploadimage_from_gallery)};
		new AlertDialog.Builder(mActivity).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					takePicture();
				} else {
					openGallery();
				}
			}
		}).show();
	}

	public void openGallery() {
		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
		photoPickerIntent.setType("image/*");
		mActivity.startActivityForResult(photoPickerIntent, REQUEST_CODE_GALLERY);
	}

	private void takePicture() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFileTemp));
		mActivity.startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
	}

	public void startCropImage() {
		Intent intent = new Intent(mActivity, CropImage.class);
		intent.putExtra(CropImage.IMAGE_PATH, mFileTemp.getPath());
		intent.putExtra(CropImage.SCALE, true);
		intent.putExtra(CropImage.ASPECT_X, 1);
		intent.putExtra(CropImage.ASPECT_Y, 1);
		mActivity.startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
	}

	/**
	 * Writes the bitmap as a JPEG file to upload.
	 */
	public File saveFile(Bitmap bitmap) throws IOException {
		File file = new File(mActivity.getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} finally {
			out.close();
		}
		return file;
	}

	public static void copyStream(InputStream input, OutputStream output) throws IOException {
		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}
}
