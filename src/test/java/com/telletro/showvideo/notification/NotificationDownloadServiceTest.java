package com.telletro.showvideo.notification;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/** Offline upgrade: the service downloads the package the server names and opens the installer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationDownloadServiceTest {

	private final byte[] apk = new byte[50000];
	private HttpServer server;

	@Before
	public void serveApk() throws Exception {
		for (int i = 0; i < apk.length; i++) {
			apk[i] = (byte) i;
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/update/app.apk", ex -> {
			ex.sendResponseHeaders(200, apk.length);
			OutputStream os = ex.getResponseBody();
			os.write(apk);
			os.close();
		});
		server.start();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	@Test
	public void downloadsThePackageAndOpensTheInstaller() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent start = new Intent(app, NotificationDownloadService.class);
		start.putExtra("id", 0);
		start.putExtra("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/update/app.apk");
		Robolectric.buildService(NotificationDownloadService.class, start).create().startCommand(0, 1);

		Intent install = null;
		for (int i = 0; i < 100 && install == null; i++) {
			Thread.sleep(100);
			install = shadowOf(app).getNextStartedActivity();
		}
		assertNotNull("installer opened", install);
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertFalse(NotificationDownloadService.isRun);
		File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "youyitv.apk");
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
	}
}
