/*
 * Shows a calendar-style grid of play-record days fetched from the server. onCreate prepares the
 * data, header and views, then sends a single request (message code 10160) built from the stored
 * login, client version, channel and device id. The Handler reply sets the title and HTML
 * description, fills itemDatas and refreshes the grid adapter. Tapping a day opens
 * PlayRecordInfoActivity with that day's "sign". Each cell is sized to one seventh of the screen
 * width minus 32dp and is coloured by its flags.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.GetPlayRecordListEntity;
import com.telletro.showvideo.http.entity.GetPlayRecordRq;
import com.telletro.showvideo.http.entity.GetPlayRecordRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;

import java.util.ArrayList;

/**
 * 播放记录页面
 */
public class PlayRecordActivity extends UEBaseActivity implements View.OnClickListener{
	private Button leftBtn;
	private TextView titleTextView;
	private GridView gridView;
	private ItemInfoAdapter adapter;
	private View liveroom_loading_layout;
	private TextView nodata;
	private LinearLayout weeks_lin;
	/**
	 * Screen width in pixels, read once in initData and used for both the weekday row height and
	 * the cell size.
	 */
	private int screenWidth;
	private ArrayList<GetPlayRecordListEntity> itemDatas;
	private TextView des_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_playrecord);

		// The order matters: initViewData needs screenWidth and the adapter from initData plus the
		// views from initView, and the reply handler uses those views.
		initData();
		topInit();
		initView();
		initViewData();
		requestPlayRecordInfo();
	}
	private void initData() {
		PhoneInformationUtil phone_utils = new PhoneInformationUtil(this);
		screenWidth=phone_utils.getScreenW();
		adapter=new ItemInfoAdapter();
		itemDatas=new ArrayList<>();
	}

	private void topInit() {
		leftBtn=(Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setOnClickListener(this);
		titleTextView=(TextView) findViewById(R.id.topTitle);
		titleTextView.getPaint().setFakeBoldText(true);

	}

	private void initView() {
		gridView=(GridView) findViewById(R.id.girdview);
		des_tv=(TextView) findViewById(R.id.des_tv);
		liveroom_loading_layout=findViewById(R.id.liveroom_loading_layout);
		nodata=(TextView) findViewById(R.id.nodata);
		weeks_lin=(LinearLayout) findViewById(R.id.weeks_lin);
	}

	private void initViewData() {
		LinearLayout.LayoutParams params =(LinearLayout.LayoutParams) weeks_lin.getLayoutParams();
		// The weekday header row is one seventh of the screen width; for example, 1080 px gives
		// 154 px after integer division.
		params.height=screenWidth/7;
		weeks_lin.setLayoutParams(params);

		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent=new Intent(PlayRecordActivity.this,PlayRecordInfoActivity.class);
				// The position indexes itemDatas, the same list whose size the adapter reports.
				intent.putExtra("sign",itemDatas.get(position).sign);
				startActivity(intent);
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});

	}
	/**
	 * Shows the loading layout first; when no stored login exists no request is sent, so the
	 * loading layout stays on screen.
	 */
	private void requestPlayRecordInfo(){
		loadingResetShow(R.id.liveroom_loading_layout);
		LoginEntity loginEntity=DB_CommonData.getLoginInfo(null);
		if(loginEntity!=null){
			GetPlayRecordRq rq = new GetPlayRecordRq();
			// An empty user id is sent as "-1".
			if(!TextUtils.isEmpty(loginEntity.userid)){
				rq.userid = loginEntity.userid;
			}else{
				// 用户id
				rq.userid = "-1";
			}
			rq.p = loginEntity.password;
			// 客户端版本号
			rq.version = UpdataVersionLogic.mCurrentVersion;

			rq.channelID = LocalInformation.getChannelId(this);

			rq.deviceid = LocalInformation.getUdid(this);
			// Created during onCreate on the main thread, so handleMessage runs on the UI thread
			// and can update views directly.
			new HttpMessage(new Handler(){

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					Bundle bundle = msg.getData();
					GetPlayRecordRs getPlayRecordRs = bundle.getParcelable("result");
					// A null reply and a result of "0" both show nodata; any result other than "0"
					// or "1" leaves the loading layout visible.
					if(getPlayRecordRs==null){
						loadingResetShow(R.id.nodata);
						return;
					}
					if("0".equals(getPlayRecordRs.result)){
						loadingResetShow(R.id.nodata);
						return;
					}
					if("1".equals(getPlayRecordRs.result)){
						// Hides both loading and nodata; a null key then leaves the title,
						// description and grid unfilled.
						loadingResetShow(R.id.girdview);
						if(getPlayRecordRs.key==null){
							return;
						}
						if(!TextUtils.isEmpty(getPlayRecordRs.key.des)){
							des_tv.setText(Html.fromHtml(getPlayRecordRs.key.des));
						}
						titleTextView.setText(getPlayRecordRs.key.title);
						// Appends instead of replacing; the request is sent once per onCreate, so
						// itemDatas starts empty.
						itemDatas.addAll(getPlayRecordRs.key.list);
						adapter.notifyDataSetChanged();
						return;
					}
				}
			}, 10160, rq);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	/**
	 * Toggles only the loading layout and nodata, never the grid; an unknown id changes nothing.
	 */
	private void loadingResetShow(int id){
		switch (id) {
			case R.id.liveroom_loading_layout:
				liveroom_loading_layout.setVisibility(View.VISIBLE);
				nodata.setVisibility(View.GONE);
				break;
			case R.id.girdview:
				liveroom_loading_layout.setVisibility(View.GONE);
				nodata.setVisibility(View.GONE);
				break;
			case R.id.nodata:
				liveroom_loading_layout.setVisibility(View.GONE);
				nodata.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}
	class ItemInfoAdapter extends BaseAdapter{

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
			GetPlayRecordListEntity entity = itemDatas.get(position);
			ViewHolder mViewHolder;
			View view;
			if(convertView==null){
				mViewHolder=new ViewHolder();
				view=LayoutInflater.from(PlayRecordActivity.this).inflate(R.layout.item_playrecord, null);
				mViewHolder.date=(TextView)view.findViewById(R.id.date);
				view.setTag(mViewHolder);
			}else{
				mViewHolder=(ViewHolder) convertView.getTag();
				view=convertView;
			}
			// When istmonth is "1", the cell text is green if isvalidday is "2" and grey
			// otherwise. For other cells, istoday "2" wins with a dark background and white text;
			// otherwise isvalidday "2" gives green text and anything else gives dark text.
			if("1".equals(entity.istmonth)){
				mViewHolder.date.setBackgroundResource(R.drawable.selector_palyrecord_date_bg);
				if("2".equals(entity.isvalidday)){//有播放记录
					mViewHolder.date.setTextColor(getResources().getColor(R.color.ue_color_29cc96));
				}else{
					mViewHolder.date.setTextColor(getResources().getColor(R.color.ue_color_cccccc));
				}
			}else{
				if("2".equals(entity.istoday)){//2是当天
					mViewHolder.date.setBackgroundResource(R.color.ue_color_333333);
					mViewHolder.date.setTextColor(getResources().getColor(R.color.white));
				}else if("2".equals(entity.isvalidday)){//2是有播放记录
					mViewHolder.date.setBackgroundResource(R.drawable.selector_palyrecord_date_bg);
					mViewHolder.date.setTextColor(getResources().getColor(R.color.ue_color_29cc96));
				}else{
					mViewHolder.date.setBackgroundResource(R.drawable.selector_palyrecord_date_bg);
					mViewHolder.date.setTextColor(getResources().getColor(R.color.ue_color_333333));
				}
			}
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mViewHolder.date.getLayoutParams();
			// Cell height is (screenWidth minus 32dp) / 7; for example, 1080 px at density 3 gives
			// (1080 − 96) / 7 = 140 px.
			int game_Margin=screenWidth- DipUtils.dip2px(PlayRecordActivity.this, 32);
			int width=game_Margin/7;
			params.height=width;
			mViewHolder.date.setLayoutParams(params);
			mViewHolder.date.setText(entity.date);
			
			return view;
		}
		/**
		 * Stored as the row's tag so that recycled rows reuse the date view without another
		 * findViewById.
		 */
		class ViewHolder{
			TextView date;
		}
	}
}
