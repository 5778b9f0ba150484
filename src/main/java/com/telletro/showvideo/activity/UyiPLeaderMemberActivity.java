/*
 * Lists the members tied to the logged-in user's group and position, fetched once when the screen
 * opens. onCreate closes the screen if no login info is stored; otherwise it builds the views and
 * sends the request, whose reply reaches mHandler as message 10062. The handler refills
 * mMemberlist, which the adapter shares, and nodatashow switches between the list and the no-data
 * panel. Tapping a member opens that user's profile unless it is the viewer.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.adapter.PLeaderMemberAdapter;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.NewAGMemberListRq;
import com.telletro.showvideo.http.entity.NewAGMemberListRs;
import com.telletro.showvideo.http.entity.NewAGMemberListRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.SystemControllerUtil;

import java.util.ArrayList;

/**
 * 类说明：用于显示组织团成员的页面
 */
public class UyiPLeaderMemberActivity extends MyAcitvity {

	private TextView nodata_textview, titleTextView;
	private Button leftBtn, rightBtn;
	private LinearLayout loading_layout;
	private ListView mListView;

	private PLeaderMemberAdapter mAdapter;
	/**
	 * Same instance is given to PLeaderMemberAdapter and updated in place, so notifyDataSetChanged
	 * shows new contents.
	 */
	public ArrayList<NewAGMemberListRsEntity> mMemberlist = new ArrayList<NewAGMemberListRsEntity>();
	private MyDialog mMyDialog;
	private LoginEntity mLoginEntity;
	private RelativeLayout nodata_layout;

	private Handler mHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// Message 1 hides the keyboard tied to the back button and shows the progress dialog.
			case 1:
				SystemControllerUtil.getInstance(UyiPLeaderMemberActivity.this)
						.shutdownKeybroad(leftBtn);
				mMyDialog.getProgressDialog(UyiPLeaderMemberActivity.this, null);
				break;
			case 10062:
				NewAGMemberListRs mNewAGMemberListRs = msg.getData()
						.getParcelable("result");
				// No reply shows a generic failure toast, while result "0" shows the server's own
				// message. Both end on the no-data panel.
				if (mNewAGMemberListRs == null) {
					mMyDialog.getToast(UyiPLeaderMemberActivity.this,
							getString(R.string.system_setting_res_serverrequestfail));
					nodatashow(false);
				} else if ("0".equals(mNewAGMemberListRs.result)) {
					mMyDialog.getToast(UyiPLeaderMemberActivity.this,
							mNewAGMemberListRs.msg);
					nodatashow(false);
				} else if ("1".equals(mNewAGMemberListRs.result)) {
					ArrayList<NewAGMemberListRsEntity> memberlist = mNewAGMemberListRs.memberlist;
					if (memberlist != null && memberlist.size() > 0) {
						// Cleared only when the new list is nonempty. An empty reply leaves old
						// entries in place but hides the list.
						mMemberlist.clear();
						mMemberlist.addAll(memberlist);
						nodatashow(true);
					} else {
						nodatashow(false);
					}

					if (mAdapter != null) {
						mAdapter.notifyDataSetChanged();
					}
				}
				break;

			default:
				break;
			}
			return false;
		}
	});

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listview);

		mLoginEntity = DB_CommonData.getLoginInfo(this);
		mMyDialog = MyDialog.getInstance();
		// Returning here keeps init and the request from running, since both read mLoginEntity
		// fields.
		if (mLoginEntity == null) {
			// 获取登录者的登录信息失败，关闭页面
			mMyDialog.getToast(this, getString(R.string.error_res_exception));
			finish();
			return;
		}
		init();
		requestAGMemberList();
	}

	/**
	 * 页面初始化
	 */
	public void init() {
		topInit();
		centerInit();
	}

	/**
	 * 标题栏初始化
	 */
	private void topInit() {
		titleTextView = (TextView) findViewById(R.id.topTitle);
		// Title is the position name from the stored login info.
		titleTextView.setText(mLoginEntity.mypositonname);
		titleTextView.getPaint().setFakeBoldText(true);

		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setOnClickListener(this);

		rightBtn = (Button) findViewById(R.id.rightBtn);
		rightBtn.setVisibility(View.GONE);
	}

	/**
	 * 中间组件初始化
	 */
	private void centerInit() {
		nodata_layout = (RelativeLayout) findViewById(R.id.nodata_layout);
		nodata_textview = (TextView) findViewById(R.id.nodata_textview);
		loading_layout = (LinearLayout) findViewById(R.id.loading_layout);
		// Loading view stays visible until nodatashow hides it after the reply.
		loading_layout.setVisibility(View.VISIBLE);
		mListView = (ListView) findViewById(R.id.listView);
		mAdapter = new PLeaderMemberAdapter(this, mMemberlist, mImageLoader);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setCacheColorHint(Color.WHITE);
		mListView.setDivider(null);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		NewAGMemberListRsEntity getNewAGMemberListRsMOMOEntity = mMemberlist
				.get(position);
		// Tapping one's own row shows a prompt to pick another member instead of opening a
		// profile.
		if (getNewAGMemberListRsMOMOEntity.userid
				.equals(mLoginEntity.userid)) {
			Toast.makeText(this,
					getString(R.string.chatroom_res_selectotheraudience),
					Toast.LENGTH_SHORT).show();
		} else {
			// 判断当前用户userid是否合法
			if (!DB_CommonData
					.isCurrentLoginUserId(getNewAGMemberListRsMOMOEntity.userid)) {
				// Opens the profile only when isCurrentLoginUserId returns false for the tapped
				// id; otherwise a tip toast is shown.
				startActivity(new Intent(this, MainMyInfoActivity.class)
						.putExtra("ismeinterface", false).putExtra(
								"friendid", getNewAGMemberListRsMOMOEntity.userid));
			} else {
				// 查看个人信息介绍：用户未登陆
				String tishiinfo = getString(R.string.system_res_lookuserinfo_tip);
				MyDialog.getInstance()
						.getToast(UyiPLeaderMemberActivity.this, tishiinfo);
			}
		}
	}

	/**
	 * 请求领导团成员列表
	 */
	private void requestAGMemberList() {

		NewAGMemberListRq mNewAGMemberListRq = new NewAGMemberListRq();

		// onCreate only calls this with non-null login info, so this fallback sends "-1" only when
		// the user id is empty.
		if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
			mNewAGMemberListRq.userid = mLoginEntity.userid;
			mNewAGMemberListRq.richeslevel = mLoginEntity.richeslevel;
			mNewAGMemberListRq.role = mLoginEntity.role;
		} else {
			mNewAGMemberListRq.userid = "-1";
			mNewAGMemberListRq.richeslevel = "-1";
			mNewAGMemberListRq.role = "-1";
		}

		mNewAGMemberListRq.groupid = mLoginEntity.groupid;
		mNewAGMemberListRq.mypositon = mLoginEntity.mypositon;
		// Fixed type "2" and page "1": only the first page is ever asked for.
		mNewAGMemberListRq.type = "2";
		mNewAGMemberListRq.page = "1";

		// 手机版本
		mNewAGMemberListRq.version = UpdataVersionLogic.mCurrentVersion;
		// 渠道编号
		mNewAGMemberListRq.channelID = LocalInformation
				.getChannelId(UyiPLeaderMemberActivity.this);

		// 获取设备号
		mNewAGMemberListRq.deviceid = LocalInformation
				.getUdid(UyiPLeaderMemberActivity.this);

		// The reply comes back on mHandler as message 10062.
		new HttpMessage(mHandler, 10062,
				mNewAGMemberListRq);

	}

	/**
	 * 判断是否有对象数据，有，显示列表数据，没有显示提示
	 * 
	 * @param isdata
	 *            是否有数据
	 */
	private void nodatashow(boolean isdata) {
		// Both branches hide the loading view. The no-data branch also sets the no-member text.
		if (isdata) {
			nodata_layout.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		} else {
			mListView.setVisibility(View.GONE);
			nodata_layout.setVisibility(View.VISIBLE);
			nodata_textview.setText(getString(R.string.error_res_nopleadermember));
		}
		loading_layout.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		// Back button hides the keyboard and closes the screen. The tracking call below runs for
		// every click.
		if (v.getId() == R.id.leftBtn) {
			SystemControllerUtil.getInstance(UyiPLeaderMemberActivity.this)
					.shutdownKeybroad(leftBtn);
			finish();
		}

		/**=============神策=====start==*/
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		/**=============神策=====end==*/
	}
}
