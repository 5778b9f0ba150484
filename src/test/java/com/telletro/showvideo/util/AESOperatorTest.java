package com.telletro.showvideo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Server data (push address, chat content, animation URLs) encrypted with the keys the callers pass. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AESOperatorTest {

	@Test
	public void decryptsThePushAddressAsTheServerEncryptsIt() throws Exception {
		// LivePushActivity's key and iv; the server encrypts with AES/CBC/PKCS5 and sends Base64
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("YOUR_AES_KEY_016".getBytes("UTF-8"), "AES"),
				new IvParameterSpec("YOUR_AES_IV_0016".getBytes("UTF-8")));
		String pushurl = Base64.getMimeEncoder().encodeToString(cipher.doFinal("rtmp://127.0.0.1/live/10001?直播".getBytes("UTF-8")));

		assertEquals("rtmp://127.0.0.1/live/10001?直播", new AESOperator("YOUR_AES_KEY_016", "YOUR_AES_IV_0016").decrypt(pushurl));
	}

	@Test
	public void shortKeyOfTheAnimationQueueRoundTrips() throws Exception {
		// ScreenAnimationLogic encrypts and ScreenAnimationView decrypts with a 12-byte key
		String url = "http://127.0.0.1/anim/v2.0/f912e08f786ac3d3_20201126103316.zip";
		String animurl = new AESOperator("YOUR_AES_KEY", "YOUR_AES_IV").encrypt(url);
		assertNotEquals(url, animurl);
		assertEquals(url, new AESOperator("YOUR_AES_KEY", "YOUR_AES_IV").decrypt(animurl));
	}
}
