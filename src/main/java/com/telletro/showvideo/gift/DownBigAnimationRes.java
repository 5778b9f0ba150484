/*
 * Downloads a list of URLs one after another and saves each under the external files directory,
 * named after the URL's last path segment. startDownn runs an AsyncTask for the current index.
 * When that task finishes, onPostExecute reports the URL to the optional IDownFinish listener and
 * calls nextDown, which advances the index and starts the next task. Errors are only printed, so
 * the listener hears about every URL whether or not its file was written.
 */
package com.telletro.showvideo.gift;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.Executors;

public class DownBigAnimationRes{
	private ArrayList<String> urls;
	/**
	 * Position in urls of the download in progress; it only moves forward, through nextDown.
	 */
	private int currentDownIndex = 0;
	private UyiLiveInterface.IDownFinish iDownFinish;
	public DownBigAnimationRes(String url) {
		super();
		urls = new ArrayList<String>();
		urls.add(url);
	}
	public DownBigAnimationRes(ArrayList<String> urls) {
		super();
		this.urls = urls;
	}
	public DownBigAnimationRes setIDownFinish(UyiLiveInterface.IDownFinish iDownFinish) {
		this.iDownFinish = iDownFinish;
		return this;
	}
	public void startDownn(){
		// This guard ends the chain: with two URLs, indexes 0 and 1 run, and index 2 starts
		// nothing.
		if(urls!=null && currentDownIndex<urls.size()){
			DownBigAnimationThread downBigAnimationThread = new DownBigAnimationThread();
			downBigAnimationThread.executeOnExecutor(Executors.newCachedThreadPool(), new String[]{urls.get(currentDownIndex)});
		}
	}
	
	public synchronized void nextDown(){
		currentDownIndex++;
		startDownn();
	}
	public class DownBigAnimationThread extends AsyncTask<String, Void, String>{
		@Override
		protected String doInBackground(String... params) {
			String url = params[0];
			if(!TextUtils.isEmpty(url)){
				InputStream inputStream = null;
				try {
					// For "a/b.svga" the name is "b.svga"; it is appended straight to the
					// directory string with no separator added.
					String fileName = url.substring(url.lastIndexOf('/')+1);
					String filePath = CommonData.getExternalFilesDir()+fileName;
		            inputStream = getInputStreamFromUrl(url);
		            write2SDFromInput(inputStream, filePath);
				} catch (Exception e) {
					e.printStackTrace();
				}finally {
					if (inputStream != null) {
						try {
							inputStream.close();
						} catch (Exception e2) {
							e2.printStackTrace();
						}
					}
				}
			}
			// The URL is returned even when it is empty or the download failed, so the sequence
			// still advances.
			return url;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(iDownFinish!=null){
				iDownFinish.downFinish(result);
			}
			// Runs on the main thread after the listener, starting the next URL's download.
			nextDown();
		}
		
		/**
		 * 并根据url返回InputStream，获取网络输入流
		 */
		public InputStream getInputStreamFromUrl(String urlStr) throws IOException {
	        URL url = new URL(urlStr);
	        HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
	        InputStream inputStream = urlConn.getInputStream();
	        return inputStream;
	    }
		
		/**
		 * 根据inputStream，向sd卡中写入动画文件，并返回一个File
		 * @return File
		 */
		public File write2SDFromInput(InputStream inputStream,String path) {
			File file = null;
			OutputStream output = null;
			try {   
	            file = new File(path);
	            output = new FileOutputStream(file);
	            byte buffer[] = new byte[1024];
	            int readLength = 0;
	            // Copies in 1024-byte chunks until read returns -1 at end of stream.
	            while ((readLength = inputStream.read(buffer)) != -1) {
	                output.write(buffer, 0, readLength);
	            }
	            output.flush();
	        } catch (Exception e) {
	            e.printStackTrace();
	            // A partly written file is deleted on failure, but the File object is still
	            // returned.
	            if(file!=null){
	                file.delete();
	            }
	        } finally {
	            try {
	                if(output!=null){
	                    output.close();
	                }
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	        }
	        return file;
		}
	}
}
