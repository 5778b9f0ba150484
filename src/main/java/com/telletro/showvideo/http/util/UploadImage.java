/*
 * Sends images to an HTTP server as multipart/form-data POST requests, each using the fixed
 * boundary "*****". The two uploadFile methods compress one Bitmap to JPEG at quality 70, send it
 * as a single part named "file", and return the response body or null. upLoadMultiFile sends text
 * fields from a map, then one re-encoded JPEG part per file path, and returns the body only on
 * HTTP 200. uploadPic calls writeParams, then writeFile, then writes the closing delimiter on one
 * stream; each part opens with a delimiter and the closing one must come last.
 */
package com.telletro.showvideo.http.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

public class UploadImage {
	/**
	 * userid is used only as the filename in the part header; any exception leaves the result
	 * null.
	 */
	public String uploadFile(String actionUrl, String userid,
			Bitmap photoCaptured) {
		String result = null;
		// The same boundary string goes into the Content-Type header and into every delimiter
		// line, so both must change together.
		String BOUNDARY = "*****"; // 数据分隔线
		String MULTIPART_FORM_DATA = "multipart/form-data";
		try {
			URL url = new URL(actionUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();

			// 允许Input、Output
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");

			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Content-Type", MULTIPART_FORM_DATA
					+ ";boundary=" + BOUNDARY);

			// Opening the output stream starts the request, so every request property must be set
			// before this line.
			DataOutputStream ds = new DataOutputStream(conn.getOutputStream());

			/* file */

			ds.writeBytes("--" + BOUNDARY + "\r\n");
			ds
					.writeBytes(
							"Content-Disposition: form-data; "
									+ "name=\"file\";filename=\""+userid+"\""
									+ "\r\n");

			// This blank line ends the part headers; the bytes after it are the part body.
			ds.writeBytes("\r\n");

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// The whole image is encoded into memory first, so its full JPEG size is held before
			// any of it is written.
			photoCaptured.compress(Bitmap.CompressFormat.JPEG, 70, baos);
			ds.write(baos.toByteArray());
			/*
			 * file end
			 */
			ds.writeBytes("\r\n");
			// The trailing "--" marks this as the final delimiter, ending the multipart body.
			ds.writeBytes("--" + BOUNDARY + "--" + "\r\n");

			ds.flush();

			// Reading the response completes the exchange; an error status makes this throw, so
			// the catch runs and null is returned.
			InputStream is = conn.getInputStream();
			BufferedReader buffer_reader = new BufferedReader(
					new InputStreamReader(is));
			String line = buffer_reader.readLine();
			String returnCode = "";
			while (line != null) {
				// Lines are joined without separators, so line breaks in the response are dropped.
				returnCode += line;
				line = buffer_reader.readLine();
			}

			result = returnCode.toString().trim();
			ds.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Works the same as the overload above, except that it builds the URL itself from
	 * VideoJNIUtil.httpAddress.
	 */
	public String uploadFile(String userid,Bitmap photoCaptured) {
		// userid is appended to the query string exactly as passed.
		String actionUrl = VideoJNIUtil.httpAddress+"uploadPicture.action?userid="+userid;
		String result = null;
		String BOUNDARY = "*****"; // 数据分隔线
		String MULTIPART_FORM_DATA = "multipart/form-data";
		try {
			URL url = new URL(actionUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();

			// 允许Input、Output
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");

			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Content-Type", MULTIPART_FORM_DATA
					+ ";boundary=" + BOUNDARY);

			DataOutputStream ds = new DataOutputStream(conn.getOutputStream());

			/* file */

			ds.writeBytes("--" + BOUNDARY + "\r\n");
			ds
			.writeBytes(
					"Content-Disposition: form-data; "
							+ "name=\"file\";filename=\""+userid+"\""
							+ "\r\n");

			ds.writeBytes("\r\n");

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			photoCaptured.compress(Bitmap.CompressFormat.JPEG, 70, baos);
			ds.write(baos.toByteArray());
			/*
			 * file end
			 */
			ds.writeBytes("\r\n");
			ds.writeBytes("--" + BOUNDARY + "--" + "\r\n");

			ds.flush();

			InputStream is = conn.getInputStream();
			BufferedReader buffer_reader = new BufferedReader(
					new InputStreamReader(is));
			String line = buffer_reader.readLine();
			String returnCode = "";
			while (line != null) {
				returnCode += line;
				line = buffer_reader.readLine();
			}

			result = returnCode.toString().trim();
			ds.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	public String upLoadMultiFile(String actionUrl, Map<String, String> params,
					ArrayList<String> filepaths) {
		// Returns an empty string when either argument is null, but null when the request fails,
		// so callers can tell the two apart.
		if ((params != null) && (filepaths != null)) {
			String result = null;

			String BOUNDARY = "*****"; // 数据分隔线
			String MULTIPART_FORM_DATA = "multipart/form-data";
			try {
				URL url = new URL(actionUrl);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();

				conn.setDoInput(true);
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Accept", "*/*");
				// Connecting and each read give up after 10 seconds, and the resulting exception
				// returns null.
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(10000);
				conn.setRequestProperty("Connection", "Keep-Alive");

				conn.setRequestProperty("Charset", "UTF-8");
				conn.setRequestProperty("Content-Type", MULTIPART_FORM_DATA
								+ ";boundary=" + BOUNDARY);

				conn.connect();

				DataOutputStream ds = new DataOutputStream(conn.getOutputStream());

				// writeBytes sends only the low eight bits of each char, so each character of a
				// key or value becomes one byte.
				for (String key : params.keySet()) {

					ds.writeBytes("--" + BOUNDARY + "\r\n");
					ds.writeBytes("Content-Disposition: form-data; "
										+ "name=\"" + key + "\"" + "\r\n");
					ds.writeBytes("\r\n");
					ds.writeBytes(params.get(key));
					ds.writeBytes("\r\n");
				}

				ByteArrayOutputStream baos = null;
				int fileCount = filepaths.size();
				for (int i = 0; i < fileCount; i++) {
					String filepath = filepaths.get(i);
					// Parts are named by index: file_0, file_1, and so on, in list order.
					String filetype = "file_"+ i;

					ds.writeBytes("--" + BOUNDARY + "\r\n");
					// The filename is the text after the last '/', so "/sdcard/pics/a.png" gives
					// "a.png".
					ds.writeBytes("Content-Disposition: form-data;"
									+ "name=\""
									+ filetype
									+ "\";filename="
									+filepath.substring(filepath.lastIndexOf("/") + 1,filepath.length()) 
									 + "\r\n");
					ds.writeBytes("Content-Type: application/octet-stream"
									+ "\r\n" + "\r\n");

					// decodeFile returns null for a path it cannot read or decode; the IOException
					// thrown then stops the whole upload, and the method returns null.
					Bitmap bm = BitmapFactory.decodeFile(filepath);
					if (bm == null) {
						throw new IOException("Cannot decode image: " + filepath);
					}
					baos = new ByteArrayOutputStream();
					// Every file is re-encoded as JPEG at quality 70, whatever its original
					// format.
					bm.compress(Bitmap.CompressFormat.JPEG, 70, baos);
					ds.write(baos.toByteArray());

					ds.writeBytes("\r\n");
				}

				ds.writeBytes("--" + BOUNDARY + "--" + "\r\n");

				ds.flush();

				// For any status other than 200 the body is not read and null is returned.
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

					BufferedReader bis = new BufferedReader(new InputStreamReader(
							conn.getInputStream()));
					StringBuffer responseBody = new StringBuffer();
					String line = bis.readLine();

					while (line != null) {
						responseBody.append(line);
						line = bis.readLine();
					}

					result = responseBody.toString();
					bis.close();
				}

			} catch (IOException exp) {
				exp.printStackTrace();
			}
			return result;
		}

		return "";
	}
	/**
	 * 写文字部分.<br>
	 *
	 * @param paramsMap
	 * @param os
	 * @param twoHyphens
	 * @param BOUNDARY
	 * @param LINE_END
	 * @return void
	 */
	private void writeParams(Map<String, String> paramsMap, OutputStream os, String twoHyphens,
							 String BOUNDARY, String LINE_END) {
		// Builds all text parts in one StringBuilder and writes them in a single call. A null or
		// empty map writes nothing, and exceptions are caught here, so uploadPic goes on to write
		// files either way.
		String msg = "";
		try {
			if (paramsMap != null && !paramsMap.isEmpty()) {
				StringBuilder paramBuilder = new StringBuilder();
				for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
					paramBuilder.append(twoHyphens);
					paramBuilder.append(BOUNDARY);
					paramBuilder.append(LINE_END);
					paramBuilder.append("Content-Disposition: form-data; name=\"");
					paramBuilder.append(entry.getKey());
					paramBuilder.append("\"");
					paramBuilder.append(LINE_END);
					paramBuilder.append("Content-Type: text/plain; charset=" + "utf-8");// 设置编码  
					paramBuilder.append(LINE_END);
					paramBuilder.append("Content-Transfer-Encoding: 8bit");
					paramBuilder.append(LINE_END);
					// The blank line separates the part headers from the value.
					paramBuilder.append(LINE_END);// 空行,一定不能少  
					paramBuilder.append(entry.getValue());
					paramBuilder.append(LINE_END);
				}
				os.write(paramBuilder.toString().getBytes());
				os.flush();
				msg = "请求参数部分:\n" + paramBuilder.toString();
			} else {
				msg = "请求参数部分:\n" + "空";
			}
			System.out.println(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 写二进制数据部分.<br>
	 *
	 * @param params
	 * @param os
	 * @param twoHyphens
	 * @param BOUNDARY
	 * @param LINE_END
	 * @return void
	 */
	private void writeFile(ArrayList<String> params, OutputStream os, String twoHyphens,
						   String BOUNDARY, String LINE_END) {
		// For each path writes a header, the file's raw bytes and a CRLF. The part is named
		// file_i, its filename is the index itself (for example "0"), and its type is image/png.
		InputStream is = null;
		try {
			StringBuilder fileBuilder = new StringBuilder();

			int fileCount = params.size();
			for (int i = 0; i < fileCount; i++) {
				String key = "file_" + i;
				// Clears the builder so each part's header starts empty.
				fileBuilder.setLength(0);
				fileBuilder.append(twoHyphens);
				fileBuilder.append(BOUNDARY);
				fileBuilder.append(LINE_END);
				fileBuilder.append("Content-Disposition: form-data; name=\"");
				fileBuilder.append(key);
				fileBuilder.append("\"");
				fileBuilder.append("; filename=\"");
				fileBuilder.append(i);
				fileBuilder.append("\"");
				fileBuilder.append(LINE_END);
				fileBuilder.append("Content-Type: ");
				fileBuilder.append("image/png");
				fileBuilder.append(LINE_END);
				fileBuilder.append("Content-Transfer-Encoding: 8bit");
				fileBuilder.append(LINE_END);
				fileBuilder.append(LINE_END);// 空行,一定不能少  
				//组装文件数据部分
				os.write(fileBuilder.toString().getBytes());
				is = new FileInputStream(params.get(i));
				//缓冲区大小
				byte[] data = new byte[1024 * 1024];
				int length = 0;
				// Copies the file bytes unchanged in chunks of up to 1 MiB, unlike
				// upLoadMultiFile, which re-encodes them.
				while ((length = is.read(data)) != -1) {
					os.write(data, 0, length);
				}
				// The CRLF ends this part's body before the next delimiter.
				os.write(LINE_END.getBytes());
			}

			os.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * 上传图片
	 *
	 * @param actionUrl
	 * @param uploadFiles
	 * @return
	 */
	public String uploadPic(String actionUrl, Map<String, String> paramsMap,
							ArrayList<String> uploadFiles) {
		// Exceptions are caught and printed here, and the method returns null on every path, so
		// callers never get the response text.
		OutputStream os = null;
		HttpURLConnection conn = null;
		try {
			URL url = new URL(actionUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Accept", "*/*");
			conn.setRequestProperty("Connection", "keep-alive");
			conn.setRequestProperty("Charset", "UTF-8");
			final String LINE_END = "\r\n";
			final String TWO_HYPHENS = "--";
			final String BOUNDARY = "*****";
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);

			// Connects explicitly before the output stream is opened for writing.
			conn.connect();
			os = new DataOutputStream(conn.getOutputStream());
			//写入参数
			writeParams(paramsMap, os, TWO_HYPHENS, BOUNDARY, LINE_END);
			//写入文件
			writeFile(uploadFiles, os, TWO_HYPHENS, BOUNDARY, LINE_END);
			//写入结尾
			StringBuilder endBuilder = new StringBuilder();
			endBuilder.append(TWO_HYPHENS);
			endBuilder.append(BOUNDARY);
			endBuilder.append(TWO_HYPHENS);
			endBuilder.append(LINE_END);
			// Writes "--*****--" and a CRLF, the final delimiter after all text and file parts.
			os.write(endBuilder.toString().getBytes());
			os.flush();

			// Reading the status code sends the request and waits for the server's reply; the
			// response body is never read.
			conn.getResponseCode();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (conn != null) {
					// The connection is released in finally, so this runs after success and after
					// failure.
					conn.disconnect();
				}
				if (os != null) {
					os.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

}
