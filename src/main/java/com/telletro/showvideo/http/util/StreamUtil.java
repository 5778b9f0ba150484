/*
 * Reads an InputStream to its end into one byte array, in 1024-byte chunks, through a lazily
 * created singleton whose getter is synchronized. A null stream yields an empty array, and after
 * an IOException the bytes read so far are returned.
 */
package com.telletro.showvideo.http.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 将输入流读取为字节数组
 */
public class StreamUtil {
	private static StreamUtil util;public synchronized static StreamUtil getInstance(){
		if (util==null) {
			util = new StreamUtil();
		}return util;
	}
	public byte[] readStream(InputStream inStream) {
		ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
		byte[] temp = new byte[1024];
		int size = 0;
		try {
			if (inStream != null) {
				while ((size = inStream.read(temp)) != -1) {
					outSteam.write(temp, 0, size);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (inStream != null) {
					inStream.close();
				}
				outSteam.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return outSteam.toByteArray();
	}
}
