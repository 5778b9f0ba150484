package com.telletro.showvideo.util;

import java.io.File;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.telletro.showvideo.http.util.ZipUtil;
import com.telletro.showvideo.pushlive.UyiLiveInterface;

/**
 * 解压下载完成的动画zip（DownBigAnimationRes下载到的文件）到同名目录，成功后删除zip。
 * execute的参数和回调的参数都是下载地址。
 */
public class UnZipAndDelectUtil extends AsyncTask<String, Void, String> {

	private UyiLiveInterface.IUnZipFinish mUnZipFinish;

	public UnZipAndDelectUtil setUnZipFinish(UyiLiveInterface.IUnZipFinish unZipFinish) {
		mUnZipFinish = unZipFinish;
		return this;
	}

	@Override
	protected String doInBackground(String... params) {
		String url = params[0];
		if (!TextUtils.isEmpty(url)) {
			try {
				File zipFile = new File(CommonData.getExternalFilesDir() + url.substring(url.lastIndexOf('/') + 1));
				if (zipFile.exists() && zipFile.isFile()) {
					String dirPath = CommonData.getExternalFilesDir() + CommonData.getFileName(url);
					File dir = new File(dirPath);
					if (!dir.exists()) {
						dir.mkdirs();
					}
					if (ZipUtil.upZipFileDir(zipFile, dirPath, null)) {
						zipFile.delete();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return url;
	}

	@Override
	protected void onPostExecute(String url) {
		super.onPostExecute(url);
		if (mUnZipFinish != null) {
			mUnZipFinish.unZipfinish(url);
		}
	}
}
