package com.telletro.showvideo.notification;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import com.yanzhenjie.permission.AndPermission;

/**
 * 在通知栏显示进度下载安装包（extras: id 通知id，url 下载地址），下载完成后打开安装界面。
 * 同时只下载一个；isRun表示正在下载（退出程序时据此保留下载）。
 */
public class NotificationDownloadService extends Service {

	public static boolean isRun = false;

	private static final String CHANNEL_ID = "download";

	private static final String FILE_NAME = "youyitv.apk";

	private NotificationManager mNotificationManager;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null || isRun) {
			return START_NOT_STICKY;
		}
		final int id = intent.getIntExtra("id", 0);
		final String url = intent.getStringExtra("url");
		if (TextUtils.isEmpty(url)) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		isRun = true;
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			mNotificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
		}
		new Thread() {
			@Override
			public void run() {
				File file = download(id, url);
				isRun = false;
				if (file != null) {
					install(id, file);
				} else {
					mNotificationManager.notify(id, builder().setContentTitle("下载失败").setAutoCancel(true).build());
				}
				stopSelf();
			}
		}.start();
		return START_NOT_STICKY;
	}

	private Notification.Builder builder() {
		Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(this, CHANNEL_ID) : new Notification.Builder(this);
		return builder.setSmallIcon(android.R.drawable.stat_sys_download);
	}

	// 下载到安装包文件，失败返回null
	private File download(int id, String url) {
		InputStream is = null;
		OutputStream os = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			long total = conn.getContentLength();
			is = conn.getInputStream();
			File file = getApkFile();
			os = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			long count = 0;
			int lastProgress = -1;
			int len;
			while ((len = is.read(buffer)) != -1) {
				os.write(buffer, 0, len);
				count += len;
				int progress = total > 0 ? (int) (count * 100 / total) : 0;
				if (progress != lastProgress) {
					lastProgress = progress;
					mNotificationManager.notify(id, builder().setContentTitle("正在下载").setContentText(progress + "%")
							.setProgress(100, progress, total <= 0).setOngoing(true).build());
				}
			}
			os.flush();
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (os != null) {
					os.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private File getApkFile() {
		return new File(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) : Environment.getExternalStorageDirectory(), FILE_NAME);
	}

	// 通知栏改为"下载完成"，点击安装；同时打开安装界面
	private void install(int id, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri uri;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			uri = AndPermission.getFileUri(this, file);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			uri = Uri.fromFile(file);
		}
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		mNotificationManager.notify(id, builder().setContentTitle("下载完成，点击安装").setContentIntent(pendingIntent).setAutoCancel(true).build());
		startActivity(intent);
	}
}
