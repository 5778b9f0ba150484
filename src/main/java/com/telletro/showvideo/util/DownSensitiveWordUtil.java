package com.telletro.showvideo.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.telletro.showvideo.http.util.ZipUtil;

/**
 * 下载敏感词库zip（参数：地址，词库的key），解压到files目录下与zip同名的目录（其中的words.txt由SensitiveWordsUtils读取），
 * 成功后删除zip。ZipUtil解的是不加密的zip，key不参与解压。
 */
public class DownSensitiveWordUtil extends AsyncTask<String, Void, Boolean> {

	@Override
	protected Boolean doInBackground(String... params) {
		String url = params[0];
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		InputStream inputStream = null;
		FileOutputStream output = null;
		try {
			File zipFile = new File(CommonData.getExternalFilesDir() + url.substring(url.lastIndexOf('/') + 1));
			HttpURLConnection urlConn = (HttpURLConnection) new URL(url).openConnection();
			inputStream = urlConn.getInputStream();
			output = new FileOutputStream(zipFile);
			byte buffer[] = new byte[1024];
			int readLength;
			while ((readLength = inputStream.read(buffer)) != -1) {
				output.write(buffer, 0, readLength);
			}
			output.close();
			output = null;
			String dirPath = CommonData.getExternalFilesDir() + CommonData.getFileName(url);
			File dir = new File(dirPath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			if (ZipUtil.upZipFileDir(zipFile, dirPath, null)) {
				zipFile.delete();
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (output != null) {
					output.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
}
