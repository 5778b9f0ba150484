package com.telletro.showvideo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The sensitive-word list the server names (burl) is downloaded, unpacked and used to mask chat text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SensitiveWordsTest {

	private HttpServer server;
	private String burl;

	@Before
	public void serveWordList() throws Exception {
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		ZipOutputStream out = new ZipOutputStream(zip);
		out.putNextEntry(new ZipEntry("words.txt"));
		out.write("[{\"w\":\"中国\"},{\"w\":\"中国人民\"},{\"w\":\"坏蛋\"}]".getBytes("UTF-8"));
		out.closeEntry();
		out.close();
		final byte[] body = zip.toByteArray();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/words/bw20261214.zip", ex -> {
			ex.sendResponseHeaders(200, body.length);
			OutputStream os = ex.getResponseBody();
			os.write(body);
			os.close();
		});
		server.start();
		burl = "http://127.0.0.1:" + server.getAddress().getPort() + "/words/bw20261214.zip";
	}

	@After
	public void stop() {
		server.stop(0);
	}

	@Test
	public void downloadedListMasksTheLongestListedWord() {
		Application app = RuntimeEnvironment.getApplication();
		// what UyiRequestGiftList does with the server's burl
		LocalInformation.setSP(app, "local_baseinfo", "key_sensitive_url", burl);
		assertTrue(new DownSensitiveWordUtil().doInBackground(burl, "YOUR_SENSITIVE_WORD_KEY"));
		assertFalse("the zip is removed once unpacked",
				new File(CommonData.getExternalFilesDir() + "bw20261214.zip").exists());

		SensitiveWordsUtils words = SensitiveWordsUtils.getInstant(app);
		assertEquals("我们****都不是**，你好", words.filterSensitiveWord("我们中国人民都不是坏蛋，你好", "*"));
		assertFalse(words.isContaintSensitiveWord("中人国民", SensitiveWordsUtils.maxMatchType));
	}

	@Test
	public void aListedWordFollowedByTheStartOfALongerOneMasksOnlyTheWord() {
		Application app = RuntimeEnvironment.getApplication();
		LocalInformation.setSP(app, "local_baseinfo", "key_sensitive_url", burl);
		assertTrue(new DownSensitiveWordUtil().doInBackground(burl, "YOUR_SENSITIVE_WORD_KEY"));

		assertEquals("我是**人", SensitiveWordsUtils.getInstant(app).filterSensitiveWord("我是中国人", "*"));
	}
}
