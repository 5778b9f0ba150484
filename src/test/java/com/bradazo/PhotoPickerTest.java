package com.bradazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Picking pictures for a new post: the listener gets the earlier selection plus the new files. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoPickerTest {

	@Test
	public void pickedImagesAreAddedAsFilesAfterTheEarlierSelection() throws Exception {
		Activity post = Robolectric.buildActivity(Activity.class).setup().get();
		final List<Object> result = new ArrayList<Object>();
		PhotoPicker.init().setMaxCount(2).setShowCamera(false).setUseSystemCamera(false)
				.setSelectedList(new ArrayList<String>(Arrays.asList("/sdcard/old.jpg")))
				.startPick(post, new OnPhotoPickListener() {
					@Override
					public void onPhotoPick(boolean userCancel, List<String> photoList) {
						result.add(userCancel);
						result.add(photoList);
					}

					@Override
					public void onPhotoCapture(String bmpPath) {
					}
				});
		Intent started = shadowOf(post).getNextStartedActivity();
		assertEquals(PhotoPickActivity.class.getName(), started.getComponent().getClassName());

		ActivityController<PhotoPickActivity> picker = Robolectric.buildActivity(PhotoPickActivity.class, started).setup();
		Intent gallery = shadowOf(picker.get()).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());

		Uri a = Uri.parse("content://media/external/images/1");
		Uri b = Uri.parse("content://media/external/images/2");
		shadowOf(picker.get().getContentResolver()).registerInputStream(a, new ByteArrayInputStream("AAA".getBytes()));
		shadowOf(picker.get().getContentResolver()).registerInputStream(b, new ByteArrayInputStream("BBB".getBytes()));
		Intent data = new Intent();
		ClipData clip = ClipData.newRawUri(null, a);
		clip.addItem(new ClipData.Item(b));
		data.setClipData(clip);
		shadowOf(picker.get()).receiveResult(gallery, Activity.RESULT_OK, data);

		assertEquals(Boolean.FALSE, result.get(0));
		List<?> photos = (List<?>) result.get(1);
		// the most is 2, so only the first new picture joins the earlier one
		assertEquals(2, photos.size());
		assertEquals("/sdcard/old.jpg", photos.get(0));
		assertEquals("AAA", new String(Files.readAllBytes(new File((String) photos.get(1)).toPath())));
		assertTrue(picker.get().isFinishing());
	}
}
