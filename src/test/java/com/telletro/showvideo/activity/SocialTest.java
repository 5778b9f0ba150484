package com.telletro.showvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.ChatRecordEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.http.entity.FindFriendInfoRsEntity;
import com.telletro.showvideo.http.entity.GetDynamicBaseEntity;
import com.telletro.showvideo.http.entity.GetDynamicCEntity;
import com.telletro.showvideo.http.entity.UserInfoRsEntity;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.xmpp.ChatServer;
import com.telletro.showvideo.xmpp.core.XmppManager;
import com.woxingwoxiu.showvideo.function.logic.VideoJNIUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;
import appserver.AppState;
import appserver.SocialEndpoints;

/**
 * Friends, dynamics and rankings through the app's own screens against the app server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {
	private static AppServer app;

	@BeforeClass
	public static void startServer() throws Exception {
		app = AppServer.shared();
		VideoJNIUtil.httpAddress = app.baseUrl();
	}

	@Test
	public void findAUserByIdAndFollowThem() throws Exception {
		AppState.User me = app.state().createUser("寻友阿强", "find4321");
		AppState.User other = app.state().createUser("被找阿珍", "found4321");
		signIn(me);

		// typing the other's id lists just that user; a tap opens their profile
		FindUserActivity find = Robolectric.buildActivity(FindUserActivity.class, new Intent().putExtra("type", "1")).setup().get();
		((EditText) find.findViewById(R.id.keyword_edittext)).setText(other.userid);
		GridView found = (GridView) find.findViewById(R.id.grid_view_with_header_and_footer);
		waitFor(() -> rows(found).size() == 1);
		assertEquals(other.username, ((FindFriendInfoRsEntity) rows(found).get(0)).username);
		found.performItemClick(null, 0, 0);
		Intent profileIntent = shadowOf(find).getNextStartedActivity();
		assertEquals(MainMyInfoActivity.class.getName(), profileIntent.getComponent().getClassName());

		// follow from the profile
		Activity profile = Robolectric.buildActivity(MainMyInfoActivity.class, profileIntent).setup().get();
		waitFor(() -> new com.telletro.showvide.db.service.FriendInfoService().getFriendInfo(other.userid) != null);
		profile.findViewById(R.id.leftstatus_layout).performClick();
		SocialEndpoints social = app.endpointSet(SocialEndpoints.class);
		waitFor(() -> social.isFollowing(me.userid, other.userid));

	}

	@Test
	public void postCommentAndPraiseADynamic() throws Exception {
		AppState.User me = app.state().createUser("动态阿伟", "post4321");
		me.phone = "13900001111";
		signIn(me);
		// a bound phone is needed to post
		LoginEntity login = DB_CommonData.getLoginInfo(null);
		login.isbangemail = me.phone;
		new LoginService().saveOrUpdateLoginInfo(login);

		SendTrendsActivity send = Robolectric.buildActivity(SendTrendsActivity.class).setup().get();
		((EditText) send.findViewById(R.id.send_trends_edt)).setText("今天天气真好");
		send.findViewById(R.id.rightBtn).performClick();
		waitFor(send::isFinishing);

		// the poster's own list shows it; its details take a comment and a praise
		UyiDynamicActivity mine = Robolectric.buildActivity(UyiDynamicActivity.class,
				new Intent().putExtra("type", "1").putExtra("friendid", me.userid)).setup().get();
		GridView list = (GridView) mine.findViewById(R.id.grid_view_with_header_and_footer);
		waitFor(() -> rows(list).size() == 1);
		GetDynamicBaseEntity posted = (GetDynamicBaseEntity) rows(list).get(0);
		assertEquals("今天天气真好", posted.content);

		TLiveDynamicDetailsActivity details = Robolectric.buildActivity(TLiveDynamicDetailsActivity.class,
				new Intent().putExtra("entity", posted)).setup().get();
		GridView comments = (GridView) details.findViewById(R.id.grid_view_with_header_and_footer);
		details.findViewById(R.id.trends_comment_layout).performClick();
		((EditText) details.findViewById(R.id.send_msg)).setText("沙发");
		details.findViewById(R.id.send).performClick();
		waitFor(() -> rows(comments).size() == 1);
		assertEquals("沙发", ((GetDynamicCEntity) rows(comments).get(0)).content);

		details.findViewById(R.id.trends_praise_count_layout).performClick();
		SocialEndpoints.Dynamic kept = app.endpointSet(SocialEndpoints.class).dynamics.get(posted.did);
		waitFor(() -> kept.praisedBy.contains(me.userid));
		assertEquals(1, kept.comments.size());
	}

	@Test
	public void rankingPageListsUsersByTheServersNumbers() throws Exception {
		AppState.User low = app.state().createUser("榜尾小星", "rank4321");
		AppState.User high = app.state().createUser("榜首大星", "rank4322");
		AppState.User mid = app.state().createUser("榜中中星", "rank4323");
		low.talentlevel = "31";
		mid.talentlevel = "32";
		high.talentlevel = "33";

		// the stars ranking (type "2", today's page)
		RankingTypeActivity ranking = Robolectric.buildActivity(RankingTypeActivity.class,
				new Intent().putExtra("type", "2").putExtra("position", "0")).setup().get();
		waitFor(() -> ranking.findViewById(R.id.grid_view_with_header_and_footer) != null
				&& rows((GridView) ranking.findViewById(R.id.grid_view_with_header_and_footer)).size() >= 3);
		List<String> order = new ArrayList<String>();
		for (Object row : rows((GridView) ranking.findViewById(R.id.grid_view_with_header_and_footer))) {
			String id = ((UserInfoRsEntity) row).userid;
			if (id.equals(low.userid) || id.equals(mid.userid) || id.equals(high.userid))
				order.add(id);
		}
		assertEquals(List.of(high.userid, mid.userid, low.userid), order);
	}

	static void signIn(AppState.User u) throws Exception {
		CommonData.getInstance().exitLogin();
		Activity login = Robolectric.buildActivity(LoginActivity.class,
				new Intent().putExtra("entertype", "1").putExtra("logintype", "2")).setup().get();
		((EditText) login.findViewById(R.id.userid_edittext)).setText(u.userid);
		((EditText) login.findViewById(R.id.login_password)).setText(u.password);
		login.findViewById(R.id.m_checkbox).performClick();
		login.findViewById(R.id.user_login).performClick();
		waitFor(login::isFinishing);
		assertEquals(u.userid, DB_CommonData.getLoginInfo(login).userid);
	}

	/** The rows of a list, without its header and footer views. */
	static List<Object> rows(GridView grid) {
		List<Object> rows = new ArrayList<Object>();
		ListAdapter adapter = grid.getAdapter();
		if (adapter == null)
			return rows;
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			if (item != null && !(item instanceof android.view.View))
				rows.add(item);
		}
		return rows;
	}

	static void waitFor(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}
}
