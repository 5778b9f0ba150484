/*
 * A screen for applying to join a group. It reads the group details and group id from the
 * launching intent, asks the server for the group's unfilled rows and picks one of them at random.
 * It then sends an application carrying that row's position and an optional reason. The flow runs
 * from onCreate through getArmyGroupInfo and init to requestAGUnfullRowList; the reply lands in
 * mHandler, which stores the list and a random index that requestApplyAddAG later reads on submit.
 * Both requests first post message 1 to show a progress dialog, which each response case then
 * closes.
 */
package com.telletro.showvideo.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.AGInfoRsEntity;
import com.telletro.showvideo.http.entity.AGUnfullRowListRq;
import com.telletro.showvideo.http.entity.AGUnfullRowListRs;
import com.telletro.showvideo.http.entity.AGUnfullRowListRsEntity;
import com.telletro.showvideo.http.entity.ApplyAddAGRq;
import com.telletro.showvideo.http.entity.ApplyAddAGRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.SystemControllerUtil;

import java.util.ArrayList;
import java.util.Random;

/**
 * leftBtn and sumbit_btn register this activity as their click listener, so onClick below receives
 * both buttons.
 */
public class UyiApplyAddAGActivity extends MyAcitvity {

	private TextView titleTextView;
	private Button leftBtn, rightBtn;
	private TextView agname_textview, input_textview;
	private ImageView addag_imageview;// 申请理由背景图片
	private EditText addreason_edittext;// 申请理由输入框
	private Button sumbit_btn;
	/**
	 * Filled from the "aginfo" extra; only its agname is used here, to fill agname_textview.
	 */
	private AGInfoRsEntity mAGInfoRsEntity;
	/**
	 * Loaded from local storage in onCreate; when null, onResume closes the screen and both
	 * requests fall back to user id "-1".
	 */
	private LoginEntity mLoginEntity;
	private MyDialog mMyDialog;

	/**
	 * Taken from the "groupid" extra and sent in both requests.
	 */
	private String mGroupid;// 军团id
	/**
	 * Set only when the row-list reply has result "1" and a non-empty list.
	 */
	private ArrayList<AGUnfullRowListRsEntity> mUnFullRowList;
	/**
	 * Index into mUnFullRowList, chosen at random in the 10057 reply; it stays -1 if no rows came
	 * back.
	 */
	private int mSelectPosition = -1;// -1 表示尚未选定位置

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applyaddag);
		mMyDialog = MyDialog.getInstance();
		mLoginEntity = DB_CommonData.getLoginInfo(this);
		// Must run before init so centerInit can show agname, and before the request so mGroupid
		// is set.
		getArmyGroupInfo();
		init();

		requestAGUnfullRowList();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mLoginEntity == null) {
			mMyDialog.getToast(this, getString(R.string.error_res_exception));
			finish();
		}
	}

	/**
	 * 初始化界面
	 */
	private void init() {
		topInit();
		centerInit();
	}

	/**
	 * 初始化顶部
	 */
	private void topInit() {
		titleTextView = (TextView) findViewById(R.id.topTitle);
		titleTextView.setText(getString(R.string.armygroup_res_applyaddagdes));
		titleTextView.getPaint().setFakeBoldText(true);
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(this);
		rightBtn = (Button) findViewById(R.id.rightBtn);
		rightBtn.setVisibility(View.GONE);
	}

	/**
	 * 初始化中间部分
	 */
	private void centerInit() {
		agname_textview = (TextView) findViewById(R.id.agname_textview);

		input_textview = (TextView) findViewById(R.id.input_textview);
		// The first argument starts at "0" here; onTextChanged below replaces it with the
		// remaining count.
		input_textview.setText(String.format(getString(R.string.armygroup_res_agnoticelimite), "0", "10"));

		addag_imageview = (ImageView) findViewById(R.id.addag_imageview);
		addreason_edittext = (EditText) findViewById(R.id.addreason_edittext);
		addreason_edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Swaps the reason box's background image to show whether the input has focus.
				if (hasFocus) {
					addag_imageview.setBackgroundResource(R.drawable.textinput_focus);
				} else {
					addag_imageview.setBackgroundResource(R.drawable.textinput_unfocus);
				}
			}
		});
		// 添加文本变化监听器
		addreason_edittext.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			// Remaining count is 10 minus the current length; typing "hello" shows 5.
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 计算剩余的字数
				input_textview.setText(String.format(getString(R.string.armygroup_res_agnoticelimite), 10 - s.length() + "",
						"10"));
			}
		});
		sumbit_btn = (Button) findViewById(R.id.sumbit_btn);
		sumbit_btn.setOnClickListener(this);

		// Works only because getArmyGroupInfo has already run and may have set mAGInfoRsEntity.
		if (mAGInfoRsEntity != null && !TextUtils.isEmpty(mAGInfoRsEntity.agname)) {
			agname_textview.setText(mAGInfoRsEntity.agname);
		}
	}

	/**
	 * 请求未满排列表
	 */
	private void requestAGUnfullRowList() {
		// Message 1 hides the keyboard and shows the progress dialog before the request is sent.
		mHandler.sendEmptyMessage(1);
		AGUnfullRowListRq unfullRowListRq = new AGUnfullRowListRq();
		if ((mLoginEntity != null) && (!TextUtils.isEmpty(mLoginEntity.userid))) {
			unfullRowListRq.userid = mLoginEntity.userid;
		} else {
			unfullRowListRq.userid = "-1";
		}
		unfullRowListRq.groupid = mGroupid;
		unfullRowListRq.version = UpdataVersionLogic.mCurrentVersion;
		unfullRowListRq.channelID = LocalInformation.getChannelId(this);
		unfullRowListRq.deviceid = LocalInformation.getUdid(this);
		// 10057 is the message code the handler's matching case reads the row list from.
		new HttpMessage(mHandler, 10057, unfullRowListRq);
	}

	/**
	 * 申请加入军团请求
	 */
	private void requestApplyAddAG() {
		// Submission goes ahead only once the row-list reply has picked an index.
		if (UyiApplyAddAGActivity.this.mSelectPosition != -1) {
			mHandler.sendEmptyMessage(1);
			ApplyAddAGRq addAGRq = new ApplyAddAGRq();
			if ((mLoginEntity != null) && (!TextUtils.isEmpty(mLoginEntity.userid))) {
				addAGRq.userid = mLoginEntity.userid;
			} else {
				addAGRq.userid = "-1";
			}
			addAGRq.groupid = mGroupid;
			// Sends the chosen entry's position field, not the list index itself.
			addAGRq.position = mUnFullRowList.get(UyiApplyAddAGActivity.this.mSelectPosition).position;
			String des = addreason_edittext.getText().toString();
			// An empty reason is replaced with a fixed placeholder string instead of being sent
			// empty.
			if (!TextUtils.isEmpty(des)) {
				addAGRq.des = des;
			} else {
				addAGRq.des = "&#160;";
			}
			addAGRq.version = UpdataVersionLogic.mCurrentVersion;
			addAGRq.channelID = LocalInformation.getChannelId(this);
			addAGRq.deviceid = LocalInformation.getUdid(this);
			// 10056 is the code the handler's apply-result case matches.
			new HttpMessage(mHandler, 10056, addAGRq);
		} else {
			if (mSelectPosition == -1) {
				mMyDialog.getToast(this, getString(R.string.armygroup_res_datanotcomplete));
			}
		}
	}

	// ================================获取军团信息=======================================

	/**
	 * 获取军团信息
	 */
	private void getArmyGroupInfo() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mAGInfoRsEntity = (AGInfoRsEntity) bundle.get("aginfo");
			String groupid = bundle.getString("groupid");
			if (!TextUtils.isEmpty(groupid)) {
				mGroupid = groupid;
			}
		}
		// When either value is missing, the screen shows a toast and calls finish(); finish() does
		// not stop onCreate, so init and the row request still run.
		if ((mAGInfoRsEntity == null) || (TextUtils.isEmpty(mGroupid))) {
			mMyDialog.getToast(this, getString(R.string.error_res_exception));
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			// Hides the keyboard before closing so it does not stay open over the previous screen.
			SystemControllerUtil.getInstance(this).shutdownKeybroad(leftBtn);
			UyiApplyAddAGActivity.this.finish();
			break;
		case R.id.sumbit_btn:
			requestApplyAddAG();
			break;
		default:
			break;
		}
		// Every click, including unmatched ids, is reported to the tracking helper.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * Created on the activity's thread, so the dialogs and toasts in this callback run on that
	 * thread's looper.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 10057:
				AGUnfullRowListRs unfullRowListRs = msg.getData().getParcelable("result");
				// A null parcel under "result" is treated as a failed request.
				if (unfullRowListRs == null) {
					mMyDialog.getToast(UyiApplyAddAGActivity.this, getString(R.string.system_setting_res_serverrequestfail));
					mMyDialog.closeProgressDialog(null);
				} else if ("0".equals(unfullRowListRs.result)) {
					mMyDialog.getToast(UyiApplyAddAGActivity.this, unfullRowListRs.msg);
					mMyDialog.closeProgressDialog(null);
				} else if ("1".equals(unfullRowListRs.result)) {
					if ((unfullRowListRs.list != null) && (unfullRowListRs.list.size() > 0)) {
						int size = unfullRowListRs.list.size();
						mUnFullRowList = unfullRowListRs.list;
						// 随机选取一个未满的位置
						Random rand = new Random();
						// nextInt(size) gives 0 to size minus 1; with 4 rows the index is 0, 1, 2
						// or 3.
						int i = rand.nextInt(size);
						UyiApplyAddAGActivity.this.mSelectPosition = i;
					}
				}
				// Closes the progress dialog whatever the result was.
				mMyDialog.closeProgressDialog(null);
				break;
			case 10056:
				ApplyAddAGRs addAGRs = msg.getData().getParcelable("result");
				if (addAGRs == null) {
					mMyDialog.getToast(UyiApplyAddAGActivity.this, getString(R.string.system_setting_res_serverrequestfail));
					mMyDialog.closeProgressDialog(null);
				} else if ("0".equals(addAGRs.result)) {
					mMyDialog.getToast(UyiApplyAddAGActivity.this, addAGRs.msg);
					mMyDialog.closeProgressDialog(null);
				} else if ("1".equals(addAGRs.result)) {
					// On success the screen shows a toast and closes.
					mMyDialog.getToast(UyiApplyAddAGActivity.this,
							getString(R.string.armygroup_res_applyaddag_success));
					finish();
				}
				mMyDialog.closeProgressDialog(null);
				break;
			// Posted by both request methods before their HTTP call.
			case 1:
				SystemControllerUtil.getInstance(UyiApplyAddAGActivity.this).shutdownKeybroad(leftBtn);
				mMyDialog.getProgressDialog(UyiApplyAddAGActivity.this, null);
				break;
			}
			// Returning false also lets the Handler run its own handleMessage.
			return false;
		}
	});
}
