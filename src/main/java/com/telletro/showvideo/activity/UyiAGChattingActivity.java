package com.telletro.showvideo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.AGChatrecordEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.AGChatrecordService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.adapter.AGChattingListAdapter;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.AgChatRoomListenerLogic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * 公会群聊
 * The group chat of the user's army group ("type" extra "1" or none) or family ("type" "2"):
 * the stored records of the group, the lines AgChatRoomListenerLogic broadcasts as
 * "chatmessagecontent" while the page is open, and a send box. A line goes out as
 * "name@userid id@userid position@userid head@userid {type,content}@userid text@userid time",
 * the form the listener splits; the room echoes it back and the listener stores it.
 */
public class UyiAGChattingActivity extends MyAppAcitvity {

	private static final int PAGE_SIZE = 20;

	private String mType = "1";
	private String mGroupId;
	private LoginEntity mLoginEntity;
	private MyDialog mMyDialog;
	private AGChatrecordService mAGChatrecordService = new AGChatrecordService();
	private ArrayList<AGChatrecordEntity> mChatRecordList = new ArrayList<AGChatrecordEntity>();
	private AGChattingListAdapter mAdapter;

	private TextView titleTextView;
	private Button leftBtn;
	private ListView mListView;
	private EditText send_msg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agchatting);
		mMyDialog = MyDialog.getInstance();
		mLoginEntity = DB_CommonData.getLoginInfo(this);
		if (getIntent().hasExtra("type")) {
			mType = getIntent().getStringExtra("type");
		}
		if (mLoginEntity != null) {
			mGroupId = "2".equals(mType) ? mLoginEntity.sociatyid : mLoginEntity.groupid;
		}
		if (TextUtils.isEmpty(mGroupId)) {
			mMyDialog.getToast(this, getString(R.string.error_res_exception));
			finish();
			return;
		}
		titleTextView = (TextView) findViewById(R.id.topTitle);
		titleTextView.setText("2".equals(mType) ? mLoginEntity.sociatyshortname : mLoginEntity.agname);
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(this);
		send_msg = (EditText) findViewById(R.id.send_msg);
		findViewById(R.id.send_layout).setOnClickListener(this);

		mListView = (ListView) findViewById(R.id.listView);
		mAdapter = new AGChattingListAdapter(this, mChatRecordList, new UyiCommonCallBack() {
			@Override
			public void commonCallback(boolean isSuccess, String content, String data) {
				// 被移出公会
				if (!TextUtils.isEmpty(content)) {
					mMyDialog.getToast(UyiAGChattingActivity.this, content);
				}
				finish();
			}
		});
		mListView.setAdapter(mAdapter);

		List<AGChatrecordEntity> stored = mAGChatrecordService.getPageListAGChat(1, mGroupId, PAGE_SIZE, null);
		if (stored != null) {
			Collections.reverse(stored);
			mChatRecordList.addAll(stored);
		}
		mAGChatrecordService.updateRead(mGroupId);
		mAdapter.notifyDataSetChanged();

		registerReceiver(mChatMessageReceiver, new IntentFilter("chatmessagecontent"), Context.RECEIVER_NOT_EXPORTED);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mAdapter != null) {
			AgChatRoomListenerLogic.getInstant().onResum(this).createAGChatRoom();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mAdapter != null) {
			unregisterReceiver(mChatMessageReceiver);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.send_layout:
			String text = send_msg.getText().toString().trim();
			if (!TextUtils.isEmpty(text)) {
				send_msg.setText("");
				sendLine(text, System.currentTimeMillis() + "");
			}
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/** Sends a line that failed before once more, under its first time so the echo replaces it. */
	public void reSendmesage(AGChatrecordEntity entity) {
		String text = entity.chatrecord;
		try {
			JSONObject content = new JSONObject(entity.agcontent);
			if (content.has("content"))
				text = content.getString("content");
		} catch (Exception e) {
		}
		sendLine(text, entity.time);
	}

	private void sendLine(String text, String time) {
		final AgChatRoomListenerLogic logic = AgChatRoomListenerLogic.getInstant();
		String content;
		try {
			JSONObject json = new JSONObject();
			json.put("type", "1");
			json.put("content", text);
			content = json.toString();
		} catch (Exception e) {
			content = "";
		}
		String nick = logic.getmMyNickNameInAgGroup();
		if (TextUtils.isEmpty(nick)) {
			nick = mLoginEntity.username + "@userid" + mLoginEntity.userid + "@userid" + mLoginEntity.mypositonname
					+ "@userid" + mLoginEntity.headiconurl + "@userid";
		}
		final String message = nick + content + "@userid" + text + "@userid" + time;
		new Thread() {
			public void run() {
				try {
					logic.sendMessage(message);
				} catch (Exception e) {
					logic.sendMessageFail(message);
				}
			}
		}.start();
	}

	private BroadcastReceiver mChatMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			AGChatrecordEntity entity = (AGChatrecordEntity) intent.getSerializableExtra("chatmessagecontent");
			if (entity == null || !mGroupId.equals(entity.groupid)) {
				return;
			}
			// 同一时间的消息（重发成功的）替换原来那条
			for (int i = 0; i < mChatRecordList.size(); i++) {
				if (!TextUtils.isEmpty(entity.time) && entity.time.equals(mChatRecordList.get(i).time)) {
					mChatRecordList.set(i, entity);
					mAdapter.notifyDataSetChanged();
					return;
				}
			}
			mChatRecordList.add(entity);
			mAdapter.notifyDataSetChanged();
			mListView.setSelection(mChatRecordList.size() - 1);
		}
	};
}
