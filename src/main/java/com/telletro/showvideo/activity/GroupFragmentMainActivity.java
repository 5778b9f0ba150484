package com.telletro.showvideo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.AGChatrecordService;
import com.telletro.showvide.db.service.ChatRecordService;
import com.telletro.showvide.db.service.MessageService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.adapter.FragmentAdapter;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.entity.FragmentBean;
import com.telletro.showvideo.fragment.HallFragment;
import com.telletro.showvideo.fragment.LiveRoomFragment;
import com.telletro.showvideo.fragment.MessageFragment;
import com.telletro.showvideo.fragment.RankingFragment;
import com.telletro.showvideo.fragment.SettingFragment;
import com.telletro.showvideo.function.logic.WebJSNativeInvoke;
import com.telletro.showvideo.gift.UyiRequestGiftList;
import com.telletro.showvideo.http.entity.BarTopUrlEntity;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.SharePreferenceSave;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * The main screen: a bottom bar of five tabs (live rooms, rankings, messages, my info, settings),
 * each tab a fragment hosting its page activity. The bar takes its colors and icons from the
 * configuration the gift-list request stores under "local_baseinfo", and the bundled ones when
 * none is stored.
 */
public class GroupFragmentMainActivity extends UEBaseActivity implements View.OnClickListener {

	/**
	 * Set while the main screen exists. "1": messages changed, the unread count is shown again;
	 * "6": the payload of a push notice (its returnkey JSON) is opened. Callers may run on any
	 * thread.
	 */
	public static UyiCommonCallBack mCallback;

	/**
	 * The tab bar of the main screen while it exists. It is published only after the first start,
	 * because every tab fragment reports its page once when it is created.
	 */
	private static FragmentAdapter mTabAdapter;

	private static final int[] TAB_LAYOUT_IDS = {R.id.main_tab_liveroom_layout,
			R.id.main_tab_ranking_layout, R.id.main_tab_message_layout,
			R.id.main_tab_myinfo_layout, R.id.main_tab_setting_layout};
	private static final int[] TAB_TEXT_IDS = {R.id.main_tab_liveroom_tv, R.id.main_tab_ranking_tv,
			R.id.main_tab_message_tv, R.id.main_tab_myinfo_tv, R.id.main_tab_setting_tv};
	private static final int[] TAB_IMAGE_IDS = {R.id.main_tab_liveroom_img,
			R.id.main_tab_ranking_img, R.id.main_tab_message_img, R.id.main_tab_myinfo_img,
			R.id.main_tab_setting_img};
	private static final int[] TAB_LOTTIE_IDS = {R.id.main_tab_liveroom_lottie,
			R.id.main_tab_ranking_lottie, R.id.main_tab_message_lottie,
			R.id.main_tab_myinfo_lottie, R.id.main_tab_setting_lottie};
	private static final int[] TAB_ICONS = {R.drawable.main_tab_liveroom,
			R.drawable.main_tab_ranking, R.drawable.main_tab_message, R.drawable.main_tab_myinfo,
			R.drawable.main_tab_setting};
	/** Bundled Lottie animation of the selected tab (assets). */
	private static final String TAB_SELECTED_ANIMATION = "main_tab_selected.json";

	private FragmentAdapter mFragmentAdapter;
	private LiveRoomFragment mLiveRoomFragment;
	private TextView main_tab_msgcount_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_groupfragmentmain);

		main_tab_msgcount_tv = (TextView) findViewById(R.id.main_tab_msgcount_tv);

		mCallback = new UyiCommonCallBack() {

			@Override
			public void commonCallback(boolean isSuccess, final String successDes,
									   final String failReason) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if ("1".equals(successDes)) {
							showUnreadCount();
						} else if ("6".equals(successDes)) {
							new WebJSNativeInvoke(GroupFragmentMainActivity.this)
									.invokebytype(failReason);
						}
					}
				});
			}
		};

		initTabs();
		showUnreadCount();

		new UyiRequestGiftList(this).executeOnExecutor(Executors.newCachedThreadPool(),
				DB_CommonData.getLoginInfo(this));

		// A push notice that arrived before the main screen existed was kept for it.
		SharePreferenceSave save = SharePreferenceSave.getInstance(this);
		if (save.isExistKeyValue("appnoticejson")) {
			String content = save.getParameterSharePreference("appnoticejson");
			save.saveOnlyParameters("appnoticejson", "");
			mCallback.commonCallback(true, "6", content);
		}
	}

	private void initTabs() {
		mLiveRoomFragment = new LiveRoomFragment();
		Fragment[] fragments = {mLiveRoomFragment, new RankingFragment(),
				new MessageFragment(), new HallFragment(), new SettingFragment()};

		List<BarTopUrlEntity> barList = null;
		String barJson = LocalInformation.getSP(this, "local_baseinfo", "bar_url_list", "");
		if (!TextUtils.isEmpty(barJson)) {
			barList = new Gson().fromJson(barJson, new TypeToken<ArrayList<BarTopUrlEntity>>() {
			}.getType());
		}

		List<FragmentBean> beans = new ArrayList<FragmentBean>();
		for (int i = 0; i < fragments.length; i++) {
			findViewById(TAB_LAYOUT_IDS[i]).setOnClickListener(this);
			TextView textView = (TextView) findViewById(TAB_TEXT_IDS[i]);
			ImageView imageView = (ImageView) findViewById(TAB_IMAGE_IDS[i]);
			LottieAnimationView lottieView = (LottieAnimationView) findViewById(TAB_LOTTIE_IDS[i]);
			// The stored bar gives each tab a normal (url) and a selected (surl) icon; it is used
			// only when it has an entry for every tab.
			if (barList != null && barList.size() >= fragments.length) {
				BarTopUrlEntity bar = barList.get(i);
				beans.add(new FragmentBean(fragments[i], bar.type, textView, imageView, lottieView,
						bar.url, bar.surl));
			} else {
				beans.add(new FragmentBean(fragments[i], "1", textView, imageView, lottieView,
						TAB_ICONS[i], TAB_SELECTED_ANIMATION));
			}
		}

		String bgBarUrl = LocalInformation.getSP(this, "local_baseinfo", "bg_bar_url", "");
		if (!TextUtils.isEmpty(bgBarUrl)) {
			Glide.with(MyApplicationProxy.getInstance().getApplication()).load(bgBarUrl)
					.error(R.color.white).into((ImageView) findViewById(R.id.main_tab_bg_img));
		}

		String fontcolor = LocalInformation.getSP(this, "local_baseinfo", "fontcolor", "");
		String sfontcolor = LocalInformation.getSP(this, "local_baseinfo", "sfontcolor", "");
		if (TextUtils.isEmpty(fontcolor)) {
			fontcolor = isNightModeEnaabled() ? "#FFFFFF" : "#333333";
		}
		if (TextUtils.isEmpty(sfontcolor)) {
			sfontcolor = "#29cc96";
		}
		String statusBarColor = LocalInformation.getSP(this, "local_baseinfo",
				"bg_color_android", "");

		mFragmentAdapter = new FragmentAdapter(this, beans, R.id.main_fragment_container,
				getSupportFragmentManager(), statusBarColor, fontcolor, sfontcolor,
				isNightModeEnaabled());
	}

	@Override
	protected void onStart() {
		super.onStart();
		mTabAdapter = mFragmentAdapter;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mTabAdapter == mFragmentAdapter) {
			mTabAdapter = null;
			mCallback = null;
		}
	}

	/**
	 * Shows tab page (0 live rooms, 1 rankings, 2 messages, 3 my info, 4 settings) on the main
	 * screen, if it exists.
	 */
	public static void setCurrentPage(int page) {
		if (mTabAdapter != null && mTabAdapter.getIndex() != page) {
			mTabAdapter.setFragment(page);
		}
	}

	/**
	 * After a login, logout or change of account: the unread count and the room list are loaded
	 * again for the account now stored. Callers may run on any thread.
	 */
	public void reChangeAccount() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				showUnreadCount();
				mLiveRoomFragment.reflash();
			}
		});
	}

	/**
	 * The message tab shows the sum of unread private chats, system messages and messages of the
	 * user's army group; nothing when no one is logged in or nothing is unread.
	 */
	private void showUnreadCount() {
		long count = 0;
		LoginEntity loginEntity = DB_CommonData.getLoginInfo(this);
		if (loginEntity != null && !TextUtils.isEmpty(loginEntity.userid)) {
			count = new ChatRecordService().getUnreadAllCount(loginEntity.userid)
					+ new MessageService().getAllUnread();
			if (!TextUtils.isEmpty(loginEntity.groupid)) {
				count += new AGChatrecordService().getUnreadCount(loginEntity.groupid);
			}
		}
		if (count > 0) {
			main_tab_msgcount_tv.setText(String.valueOf(count));
			main_tab_msgcount_tv.setVisibility(View.VISIBLE);
		} else {
			main_tab_msgcount_tv.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < TAB_LAYOUT_IDS.length; i++) {
			if (v.getId() == TAB_LAYOUT_IDS[i]) {
				mFragmentAdapter.setFragment(i);
			}
		}
	}
}
