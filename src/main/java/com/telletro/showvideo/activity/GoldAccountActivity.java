/*
 * Shows the logged-in user's gold, integral and bean balances, plus a list of account-detail
 * entries whose rows open a detail screen. onCreate reads the stored login record, fills the
 * balance views from it and sends request 10162; a successful reply appends its entries to
 * itemDatas and refreshes ItemInfoAdapter. Every onResume, including the first one right after
 * onCreate, sends request 10097 for user info. A successful reply is turned into a new LoginEntity
 * with the stored userid and password, saved through LoginService, and used to overwrite the three
 * balance views.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.DetailListEntity;
import com.telletro.showvideo.http.entity.DetailListRq;
import com.telletro.showvideo.http.entity.DetailListRs;
import com.telletro.showvideo.http.entity.GetUserInfoRq;
import com.telletro.showvideo.http.entity.GetUserInfoRs;
import com.telletro.showvideo.http.entity.UserInfoRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;

public class GoldAccountActivity extends UEBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private Button leftBtn;
	private TextView titleTextView;
	private TextView gold_banlance_tv, integer_tv;
	private TextView integer_beance_number;
	private LoginService loginService;
	private LoginEntity loginEntity;
	private LinearLayout details_lin;
	private ItemInfoAdapter adapter;
	private ListView details_list_lv;
	private RelativeLayout integer_earning_rl;
	// 纪录数据集合
	private ArrayList<DetailListEntity> itemDatas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goldaccount);
		// initData must run before initViewData, which reads loginEntity and attaches the adapter.
		// initView must also run first, because initViewData sets text on the views it looks up.
		initData();
		topInit();
		initView();
		initViewData();

		/* 请求账户明细 */
		requestPlayRecordInfo();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// On first open this sends a second request after onCreate's, so the balances first show
		// the stored values and are then replaced when the reply arrives.
		requestUserInfoInfo(loginEntity);// 每次回来都需要请求一遍
	}


	private void topInit() {
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setOnClickListener(this);


		titleTextView = (TextView) findViewById(R.id.topTitle);
		titleTextView.setText(getString(R.string.userinfo_gold_account_title));
		titleTextView.getPaint().setFakeBoldText(true);
	}


	private void initData() {
		// initViewData and requestPlayRecordInfo read this record's fields directly, so the screen
		// expects a stored login record to exist here.
		loginEntity = DB_CommonData.getLoginInfo(null);
		loginService = new LoginService();
		adapter = new ItemInfoAdapter();
		itemDatas = new ArrayList<DetailListEntity>();
	}

	private void initView() {
		this.integer_earning_rl = (RelativeLayout) findViewById(R.id.integer_earning_rl);
		integer_beance_number = (TextView) findViewById(R.id.integer_beance_number);
		gold_banlance_tv = (TextView) findViewById(R.id.gold_banlance_tv);
		integer_tv = (TextView) findViewById(R.id.integer_tv);
		details_lin = (LinearLayout) findViewById(R.id.details_lin);
		details_list_lv = (ListView) findViewById(R.id.details_list_lv);
	}

	private void initViewData() {
		/** 显示用户金币数 */
		gold_banlance_tv.setText(CommonData.getformatMoney(loginEntity.myGold));
		integer_tv.setText(CommonData.getformatfltMoney(loginEntity.myIntegralDou));
		integer_beance_number.setText(CommonData.getformatMoney(loginEntity.myUDou));
		// The adapter reads the itemDatas field each time it is called, so it picks up this new
		// list rather than the one made in initData.
		itemDatas = new ArrayList<DetailListEntity>();
		details_list_lv.setAdapter(adapter);
		details_list_lv.setOnItemClickListener(this);
		//判断是否有收益币
		if(CommonData.getServerMarkStatus(loginEntity.servermark,3)){
			integer_earning_rl.setVisibility(View.VISIBLE);
		}else{
			integer_earning_rl.setVisibility(View.GONE);
		}
	}

	/*
	 * 
	 * 请求账户明细
	 */

	private void requestPlayRecordInfo() {
		DetailListRq rq = new DetailListRq();
		rq.userid = loginEntity.userid;
		rq.p = loginEntity.password;
		rq.version = UpdataVersionLogic.mCurrentVersion; // 版本号
		rq.channelID = LocalInformation.getChannelId(this); // 渠道号
		rq.deviceid = LocalInformation.getUdid(this); // deviceid

		// A Handler built with no arguments binds to the looper of the thread that creates it;
		// that is the thread running onCreate, so handleMessage may touch views.
		new HttpMessage(new Handler() {
			@Override
			public void handleMessage(final Message msg) {
				super.handleMessage(msg);
				// result=0为失败，1为成功
				DetailListRs rs = msg.getData().getParcelable("result");
				// A missing or failed reply hides the whole details section.
				if (rs == null) {
					details_lin.setVisibility(View.GONE);
					return;
				}
				final String result = rs.result;
				if ("0".equals(result)) {

					details_lin.setVisibility(View.GONE);
					return;
				} else if ("1".equals(result)) {
					// A successful reply with no entries returns before changing visibility, so
					// details_lin keeps whatever visibility the layout gives it.
					if (rs.list == null || rs.list.size() <= 0) {
						return;
					}
					details_lin.setVisibility(View.VISIBLE);

					// Entries are appended. For example, a reply with result "1" and three entries
					// shows the section, makes getCount return 3 and draws three rows.
					itemDatas.addAll(rs.list);
					adapter.notifyDataSetChanged();

				}
			}
		}, 10162, rq);

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			this.finish();
			break;
		// recharge_bt, integer_bt and exchange_bt reach this through android:onClick in the layout.
		case R.id.recharge_bt:
			startActivity(new Intent(GoldAccountActivity.this, PayStyleActivity.class));
			break;
		case R.id.integer_bt:
			Intent accunt_intent = new Intent(GoldAccountActivity.this, IntegralMallActivity.class);
			startActivity(accunt_intent);
			break;
		case R.id.exchange_bt:
			Intent exchange_intent = new Intent(GoldAccountActivity.this, UBeanExchangeActivity.class);
			startActivity(exchange_intent);
			break;

		default:
			break;
		}
		// Runs after every branch, so back taps and unmatched ids are also reported to the
		// tracking helper.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// No header views are added to this ListView, so the click position is a direct index into
		// itemDatas.
		DetailListEntity detailListEntity = itemDatas.get(position);
		if (detailListEntity != null) {
			Intent intent = new Intent(GoldAccountActivity.this, AccountDetailActivity.class);
			intent.putExtra("sign", detailListEntity.sign);
			intent.putExtra("title", detailListEntity.title);
			startActivity(intent);
		}
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}




	class ItemInfoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return itemDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return itemDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			DetailListEntity itemInfo = itemDatas.get(position);
			// A recycled row already carries its ViewHolder in its tag, which avoids repeated
			// findViewById calls.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(GoldAccountActivity.this).inflate(R.layout.item_accountdetail, null);
				holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
				holder.line = convertView.findViewById(R.id.line);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.title_tv.setText(itemInfo.title);

			// Only the last row hides its divider. With three entries, rows 0 and 1 show it and
			// row 2 hides it. The else branch is needed because a recycled view may still be GONE
			// from an earlier last row.
			if (position == itemDatas.size() - 1) {
				holder.line.setVisibility(View.GONE);
			} else {
				holder.line.setVisibility(View.VISIBLE);
			}

			return convertView;
		}

		class ViewHolder {
			TextView title_tv;
			View line;
		}

	}


	public void insertMyGoldBean() {
	}

	/* 请求个人信息 */
	private void requestUserInfoInfo(LoginEntity loginEntity) {
		GetUserInfoRq rq = new GetUserInfoRq();
		// When there is no record or userid, the request is sent with userid "-1".
		if (loginEntity != null && !TextUtils.isEmpty(loginEntity.userid))
			rq.userid = loginEntity.userid;
		else
			rq.userid = "-1";
		rq.friendid = "-1";

		rq.type = "1";

		rq.version = UpdataVersionLogic.mCurrentVersion; // 版本号
		rq.channelID = LocalInformation.getChannelId(this); // 渠道号
		rq.deviceid = LocalInformation.getUdid(this); // deviceid

		new HttpMessage(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				GetUserInfoRs rs = msg.getData().getParcelable("result");
				if (rs == null)
					return;
				String result = rs.result;
				if ("1".equals(result)) { // 请求成功

					ArrayList<UserInfoRsEntity> mList = rs.list;
					if (mList == null || mList.size() <= 0)
						return;
					UserInfoRsEntity userInfo = mList.get(0);
					if (userInfo != null) {
						String userid = "";
						String password = "";
						// The userid and password passed on are taken from this activity's
						// loginEntity field, not from the method parameter, and stay empty strings
						// if the field has no userid.
						if (GoldAccountActivity.this.loginEntity != null && !KOStringUtil.getInstance().isNull(GoldAccountActivity.this.loginEntity.userid)) {
							userid = GoldAccountActivity.this.loginEntity.userid;
							password = GoldAccountActivity.this.loginEntity.password;
						}
						LoginEntity newLoginEntity = CommonData.getInstance().userTransform(userInfo, userid, password);

						// Persisting the new record means later reads of the stored login info see
						// the refreshed balances.
						loginService.saveOrUpdateLoginInfo(newLoginEntity);


						// The views are filled from the server entity itself, with the same
						// formatters initViewData uses.
						gold_banlance_tv.setText(CommonData.getformatMoney(userInfo.myGold));
						integer_tv.setText(CommonData.getformatfltMoney(userInfo.myIntegralDou));
						integer_beance_number.setText(CommonData.getformatMoney(userInfo.myUDou));
					}
					return;
				} else { // 请求失败
					return;
				}
			}
		}, 10097, rq);

	}


}
