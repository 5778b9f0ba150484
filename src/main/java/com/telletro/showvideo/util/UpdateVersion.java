/*
 * Reads the running app's version code, version name and package name at construction, and
 * downloads a replacement APK, checks it and hands it to the system installer. downFile shows a
 * non-cancelable spinner. A background thread then streams the URL into a file through
 * getInputStreamFromUrl and write2SDFromInput, and compares the file's signing certificates with
 * the installed app's. down posts the outcome to the main-thread Handler, which either opens the
 * installer through update or shows a failure toast and finishes the Activity. write2SDFromInput
 * and update build the same file path from fileName, so both must see the same value.
 */
package com.telletro.showvideo.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;

import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.dialog.MyDialog;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

public class UpdateVersion
{
	private ProgressDialog pBar;
	private Context mContext;
	private PackageManager manager = null;
	/**
	 * Stays -1 when the package lookup in init fails, and checkNewVersion treats that as an
	 * unknown version.
	 */
	private int versionCode = -1;
	private String versionName = "";
	/**
	 * Static, so every instance shares it, and it holds whatever the most recent init wrote.
	 */
	public static String mPackageName = "";
	private Handler mHandler = null;
	public String fileName = "youyitv.apk";
	private int index = 0;

	public UpdateVersion(Context context)
	{
		if (context instanceof Activity)
		{
			mContext = (Activity) context;
		}
		else
		{
			mContext = context;
		}
		// Bound to the main looper so that down can touch the dialog and start activities even
		// though it is called from the download thread.
		mHandler = new Handler(mContext.getMainLooper());
		init();
	}

	private void init()
	{
		try
		{
			manager = mContext.getPackageManager();

			PackageInfo packageInfo = manager.getPackageInfo(mContext.getPackageName(), 0);
			versionCode = packageInfo.versionCode; // 获取版本号（内部识别号）
			versionName = packageInfo.versionName; // 获取版本名
			mPackageName = packageInfo.packageName; // 获取包名

			StringBuilder buffer = new StringBuilder();
			PackageInfo appInfo = manager.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
			for (Signature signature : appInfo.signatures)
			{
				buffer.append(signature.toCharsString());
			}

			String serverSign;
			serverSign = buffer.toString();
		   String sign = VideoJNIUtil.getSystemYouYi(versionName);
		   
		   if(!sign.equals(serverSign)){
		   if (mContext instanceof Activity)
		   {
		   }
		   else{
			   
		   }
		   }
		}
		catch (PackageManager.NameNotFoundException e)
		{
		}
	}
	
	public String getPackageName(){
		return mPackageName;
	}
	
	/**
	 * Returns true for any difference, not only a higher number: with 12 installed, a newVesion of
	 * 11 or 13 gives true and 12 gives false.
	 */
	public boolean checkNewVersion(int newVesion){
		return versionCode != -1 && versionCode != newVesion;
	}

	public int getVersionCode()
	{
		return versionCode;
	}

	public String getVersionName()
	{
		return versionName;
	}

	public String getFileName()
	{
		return fileName;
	}
	/**
	 * 开启新线程下载文件
	 * 
	 * @param url
	 *           文件路径
	 */
	public void downFile( final String url)
	{
		// pBar is replaced on every call, and down cancels whichever dialog the field holds when
		// its posted task runs.
		pBar = new ProgressDialog(mContext);
		pBar.setTitle("版本升级");
		pBar.setMessage("正在下载，请稍候…");
		pBar.setCancelable(false);
		pBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pBar.show();
		new Thread()
		{

			@Override
			public void run()
			{
				InputStream is = null;
				try
				{
					is = getInputStreamFromUrl(url);
					// write2SDFromInput returns the file even if writing stopped part way, so the
					// signature check below decides whether the file is used.
					File apk = write2SDFromInput(is);
					if (!hasInstalledAppSignatures(apk))
					{
						if (apk != null && apk.exists())
						{
							// A mismatched file is removed, and the thrown exception routes to
							// down(true), so update is not reached with it.
							apk.delete();
						}
						throw new IOException("Downloaded package signature does not match installed application");
					}
					down(false);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					down(true);
				}
				finally
				{
					if (is != null)
					{
						try
						{
							is.close();
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				}

			}
		}.start();

	}

	/**
	 * Compares signing certificates as sets, so order and repeats do not matter, but an extra or
	 * missing certificate on either side gives false. A missing file, an archive that cannot be
	 * parsed, or empty signatures also give false.
	 */
	private boolean hasInstalledAppSignatures(File apk)
	{
		if (apk == null || !apk.isFile())
		{
			return false;
		}
		try
		{
			PackageManager pm = mContext.getPackageManager();
			PackageInfo archiveInfo = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo appInfo = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
			if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
					|| appInfo.signatures == null || appInfo.signatures.length == 0)
			{
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(appInfo.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)));
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}

	/**
	 * 返回服务器传来的文件输入流
	 * 
	 * @param urlStr
	 * @return 输入流
	 * @throws MalformedURLException
	 * @throws IOException
	 */
	public InputStream getInputStreamFromUrl(String urlStr) throws MalformedURLException, IOException
	{
		// An HTTP error status makes getInputStream throw IOException, which the catch in downFile
		// turns into down(true).
		URL url = new URL(urlStr);
		HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
		return urlConn.getInputStream();
	}

	/**
	 * 将文件输入流到物理磁盘
	 * 
	 * @param is
	 *           输入流
	 * @return
	 */
	public File write2SDFromInput(InputStream is)
	{
		OutputStream os = null;
		File file = null;
		try
		{
			 // On API 29 and above the app-specific Downloads folder is used, otherwise the
			 // external storage root; update rebuilds this exact path.
			 file = new File(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q?mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS):Environment.getExternalStorageDirectory(), fileName);
			os = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			int len;
			// Copies in chunks of up to 1024 bytes until read returns -1 at the end of the stream.
			while ((len = is.read(buffer)) != -1)
			{
				os.write(buffer, 0, len);
			}
			os.flush();
		}
		catch (Exception e)
		{
			// Errors are only logged, and the possibly incomplete file is still returned.
			e.printStackTrace();
		}
		finally
		{
			if (os != null)
			{
				try
				{
					os.close();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		return file;
	}

	/**
	 * 此方法，解决的是不在异步线程操作ui的问题；
	 */
	private void down(final boolean isException)
	{
		mHandler.post(new Runnable()
		{
			public void run()
			{
				// Runs on the main thread through mHandler, so the dialog may be cancelled here.
				pBar.cancel();
				if (isException)
				{
		         MyDialog.getInstance().getToast(mContext, "连接中断，下载失败");
					// The host Activity is closed after a failed download; with a non-Activity
					// context only the toast is shown.
					if (mContext instanceof Activity)
					{
						((Activity) mContext).finish();
					}
				}
				else
				{
					update();
				}
			}
		});
	}

	
	/**
	 * 安装应用的程序
	 */
	void update()
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri uri;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
		{
			uri = AndPermission.getFileUri(MyApplicationProxy.getInstance().getApplication(), new File(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q?mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS):Environment.getExternalStorageDirectory(), fileName));
			// 添加这一句表示对目标应用临时授权该Uri所代表的文件
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		else
		{
			// 通过Uri.fromFile()方法即可将File对象转换成Uri
			uri = Uri.fromFile(new File(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q?mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS):Environment.getExternalStorageDirectory(), fileName));
		}
		// The package-archive MIME type makes the system route this intent to its package
		// installer.
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		mContext.startActivity(intent);
	}
}
