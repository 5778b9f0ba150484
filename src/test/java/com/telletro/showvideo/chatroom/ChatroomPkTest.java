package com.telletro.showvideo.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.activity.LivePushActivity;
import com.telletro.showvideo.activity.SocialTest;
import com.telletro.showvideo.fragment.LivePushContentFragment;
import com.telletro.showvideo.http.entity.FunctionItem;
import com.tencent.rtmp.TXLivePusher;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import appserver.AppServer;
import appserver.AppState;

/** The anchor opens the PK dialog from the room's function list; it shows the server's PK state. */
@RunWith(RobolectricTestRunner.class)
public class ChatroomPkTest {

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
		}
		assertTrue(done.getAsBoolean());
	}

	private static LivePushContentFragment find(List<Fragment> fragments) {
		for (Fragment f : fragments) {
			if (f instanceof LivePushContentFragment)
				return (LivePushContentFragment) f;
			LivePushContentFragment inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments()) : null;
			if (inner != null)
				return inner;
		}
		return null;
	}

	@Test
	public void anchorOpensThePkDialog() throws Exception {
		AppServer server = AppServer.shared();
		VideoJNIUtil.httpAddress = server.baseUrl();
		AppState.User anchor = server.state().createUser("PK主播", "pk-pass");
		SocialTest.signIn(anchor);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

		LivePushActivity activity = Robolectric.buildActivity(LivePushActivity.class).setup().get();
		activity.findViewById(R.id.exit_bt).performClick();
		waitFor(() -> TXLivePusher.lastStarted() != null);
		LivePushContentFragment content = find(activity.getSupportFragmentManager().getFragments());
		assertNotNull(content);
		waitFor(() -> ReflectionHelpers.getField(content, "mChatroomRsEntity") != null);

		FunctionItem pk = new FunctionItem();
		pk.type = "12";
		content.functionCallback(pk);
		ChatroomPkLogic dialog = ReflectionHelpers.getField(content, "chatroomPkLogic");
		waitFor(() -> dialog.isVisible() && dialog.getDialog().isShowing());
		waitFor(() -> ((GridView) dialog.getView().findViewById(R.id.pk_object_gv)).getAdapter() != null);

		assertEquals(2, ((GridView) dialog.getView().findViewById(R.id.pk_style_gv)).getAdapter().getCount());
		assertTrue(((TextView) dialog.getView().findViewById(R.id.pk_punish_tv)).getText().toString().startsWith("PK惩罚："));
		assertEquals("发起PK", ((TextView) dialog.getView().findViewById(R.id.pk_pay_tv)).getText().toString());

		// a friend picked in the user search becomes the opponent
		content.onActivityResult(105, android.app.Activity.RESULT_OK,
				new android.content.Intent().putExtra("friendid", "10086").putExtra("friendname", "对手"));
		assertEquals("PK对象：对手", ((TextView) dialog.getView().findViewById(R.id.pk_object_tv)).getText().toString());
	}
}
