/*
 * Runs the About screen: a title bar, fixed setting rows, and an extra list of entries fetched
 * from the server on create. Fixed rows and list items go through one private onClick; a list item
 * passes its entity so its server-supplied url and title replace the built-in defaults. The
 * account cancellation row appears only for a logged-in user when the stored flag allows it, and
 * it opens a web page whose URL carries the user id, a digest of the credentials and the device
 * id. The version row checks for updates, asking for storage permission first on newer Android
 * versions.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.adapter.AboutProtocolAdapter;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.AboutAppListEntity;
import com.telletro.showvideo.http.entity.AboutAppListRq;
import com.telletro.showvideo.http.entity.AboutAppListRs;
import com.telletro.showvideo.http.entity.BaseEntity;
import com.telletro.showvideo.http.listener.ResponseListener;
import com.telletro.showvideo.http.message.HttpRequest;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.RequestPermissionUtil;
import com.telletro.showvideo.view.MyListView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

public class AboutUYIActivity extends MyAppAcitvity{
	private TextView titleTextView;
	private TextView version_name_tv;
	private Button leftBtn;
	private LinearLayout setting_feedback_layout,setting_userhelp_layout;
	private LinearLayout setting_updateversion_layout,setting_instruction_layout,
			setting_serviceagreement_layout,setting_privatepolicy_layout,setting_civilizpolicy_layout,setting_anchorpolicy_layout;
	private LinearLayout cancellation_lin;
	private LinearLayout setting_cancellation_layout;//注销页面
    private ImageView newversion_imageview;
    private LoginEntity loginEntity;
    /**
     * Cancellation switch read from shared preferences in onCreate; only "1" shows the
     * cancellation row.
     */
    private String isloginout = "1";
    /**
     * Base cancellation URL; it may be replaced by a list entity's url when that entity is tapped,
     * and the new value is then kept for later taps.
     */
    private String loginouturl = "";
	public MyListView aboutlist_lv;
	public AboutProtocolAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_uyitv);
		// Both values default to show-and-built-in-URL when the preferences hold nothing.
		isloginout = LocalInformation.getSP(this,"local_baseinfo","islogout","1");
		loginouturl = LocalInformation.getSP(this,"local_baseinfo","logouturl","http://festival.example/annual-festival/accountCancellationPop.php?");
        // Read once here, so a login change while this screen stays open is not seen until it is
        // recreated.
        loginEntity = DB_CommonData.getLoginInfo(this);
        init();
    }

	@Override
	protected void onResume() {
    	super.onResume();
		// Runs on every resume, after init has found cancellation_lin, so the row's visibility
		// always follows the latest flag and login state.
		initViewData();
	}

    public void init(){
    	topInit();
    	centerInit();
		requestAbountList();
    }

	private void initViewData() {
		if (loginEntity !=null){
			if ("1".equals(isloginout)){
				cancellation_lin.setVisibility(View.VISIBLE);
				if (TextUtils.isEmpty(loginouturl)){
					// Restores the built-in URL when the stored preference held an empty string.
					loginouturl = "http://festival.example/annual-festival/accountCancellationPop.php?";
				}
			}else {
				cancellation_lin.setVisibility(View.GONE);
			}
		}else {
			cancellation_lin.setVisibility(View.GONE);
		}
	}
	//导航
    public void topInit(){
    	titleTextView = (TextView) findViewById(R.id.topTitle);
		titleTextView.setText(getString(R.string.system_setting_woxingwoxiu_about));
    	TextPaint paint = titleTextView.getPaint();
		paint.setFakeBoldText(true);
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setOnClickListener(this);
		version_name_tv = (TextView) findViewById(R.id.version_name_tv);
		// Shows the version text with the current app version appended.
		version_name_tv.setText(getString(R.string.system_setting_res_aboutversion)+ UpdataVersionLogic.mCurrentVersion);
    }
    //设置
    private void centerInit(){
    	setting_feedback_layout = (LinearLayout) findViewById(R.id.setting_feedback_layout);
    	setting_feedback_layout.setOnClickListener(this);
    	setting_userhelp_layout = (LinearLayout) findViewById(R.id.setting_userhelp_layout);
    	setting_userhelp_layout.setOnClickListener(this);
    	setting_updateversion_layout = (LinearLayout) findViewById(R.id.setting_updateversion_layout);
    	setting_updateversion_layout.setOnClickListener(this);
    	newversion_imageview = (ImageView) findViewById(R.id.newversion_imageview);
		cancellation_lin = (LinearLayout) findViewById(R.id.cancellation_lin);
    	// The new-version badge reflects the flag at creation time only.
    	if(UpdataVersionLogic.isNewVersion){
    		newversion_imageview.setVisibility(View.VISIBLE);
    	}else{
    		newversion_imageview.setVisibility(View.GONE);
    	}
    	setting_instruction_layout = (LinearLayout)findViewById(R.id.setting_instruction_layout);
    	setting_instruction_layout.setOnClickListener(this);
		setting_cancellation_layout = (LinearLayout)findViewById(R.id.setting_cancellation_layout);
		setting_cancellation_layout.setOnClickListener(this);
    	setting_serviceagreement_layout = (LinearLayout)findViewById(R.id.setting_serviceagreement_layout);
    	setting_serviceagreement_layout.setOnClickListener(this);
    	setting_privatepolicy_layout = (LinearLayout) findViewById(R.id.setting_privatepolicy_layout);
    	setting_privatepolicy_layout.setOnClickListener(this);
    	setting_civilizpolicy_layout = (LinearLayout) findViewById(R.id.setting_civilizpolicy_layout);
    	setting_civilizpolicy_layout.setOnClickListener(this);
    	setting_anchorpolicy_layout = (LinearLayout)findViewById(R.id.setting_anchorpolicy_layout);
    	setting_anchorpolicy_layout.setOnClickListener(this);
		aboutlist_lv = (MyListView)findViewById(R.id.aboutlist_lv);
		adapter = new AboutProtocolAdapter(this);
		aboutlist_lv.setAdapter(adapter);
		// Maps the server type code of an item to the same handler used by the matching fixed row,
		// passing the entity so its url and title take priority. Type "6" opens the entity url
		// directly; unknown codes do nothing, but the tap is still tracked.
		aboutlist_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AboutAppListEntity entity = (AboutAppListEntity)adapter.getItem(position);
				if(entity != null){
					switch (entity.type) {
						case "1"://意见反馈
							onClick(setting_feedback_layout,entity);
							break;
						case "2"://使用帮助
							onClick(setting_userhelp_layout,entity);
							break;
						case "3"://版本更新
							onClick(setting_updateversion_layout,entity);
							break;
						case "4"://功能说明
							onClick(setting_instruction_layout,entity);
							break;
						case "5"://注销页
							onClick(setting_cancellation_layout,entity);
							break;
						case "6"://网页
							Intent intent = new Intent(AboutUYIActivity.this, UyiWebPageActivity.class);
							intent.putExtra("url", entity.url);
							startActivity(intent);
							break;
					}
				}
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
    }

	/**
	 * Logged-out users send "-1" for userid and password. The list is hidden when there is no
	 * response, when result is "0", or when no list comes back; otherwise the adapter gets the new
	 * items.
	 */
	public void requestAbountList(){
		AboutAppListRq rq = new AboutAppListRq();
		if (loginEntity==null){
			rq.userid = "-1";
			rq.p = "-1";
		}else {
			rq.userid = loginEntity.userid;
			rq.p = loginEntity.password;
		}
		rq.des = "-1";
		rq.version = UpdataVersionLogic.mCurrentVersion;
		rq.channelID = LocalInformation.getChannelId(this);
		rq.deviceid = LocalInformation.getUdid(this);
		HttpRequest.getAboutAppList(rq , new ResponseListener() {
			@Override
			public void responseCallback(boolean sSuccess, BaseEntity baseEntity, String des) {
				if (baseEntity == null){
					aboutlist_lv.setVisibility(View.GONE);
				}else {
					AboutAppListRs rs = (AboutAppListRs)baseEntity;
					if ("0".equals(rs.result)||rs.list == null){
						aboutlist_lv.setVisibility(View.GONE);
					}else {
						adapter.updata(rs.list);
						adapter.notifyDataSetChanged();
					}
				}
			}
		});
	}
	@Override
    public void onClick(View arg0) {
        super.onClick(arg0);
		onClick(arg0,null);
		SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
    }
	private void onClick(View arg0,AboutAppListEntity entity) {
		switch (arg0.getId()) {
			case R.id.leftBtn:
				finish();
				break;
			case R.id.setting_feedback_layout://意见反馈
				Intent feedback_intent = new Intent(AboutUYIActivity.this, FeedbackActivity.class);
				startActivity(feedback_intent);
				break;
			case R.id.setting_userhelp_layout://使用帮助
				if (entity==null){
					Intent help_intent = new Intent(AboutUYIActivity.this, UyiWebPageActivity.class);
					help_intent.putExtra("url", ConstantUtil.PAGE_HELP_FOR_USE);
					help_intent.putExtra("title", getString(R.string.system_setting_user_help));
					startActivity(help_intent);
				}else {
					Intent intent = new Intent(AboutUYIActivity.this, UyiWebPageActivity.class);
					intent.putExtra("url", entity.url);
					intent.putExtra("title", entity.title);
					startActivity(intent);
				}
				break;
			case R.id.setting_updateversion_layout://版本更新
				// From Android 6 on, storage permission is requested before the update check. If
				// it is denied, the dialog's positive button opens the app's permission settings
				// with request code 1.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					RequestPermissionUtil.with(AboutUYIActivity.this)
							.permission(Permission.Group.STORAGE)
							.onGranted(new Action<List<String>>() {
								@Override
								public void onAction(List<String> permissions) {
									new UpdataVersionLogic().updataVersionLogic(AboutUYIActivity.this, true,"2");
								}
							})
							.setPositiveBtCallBackForDenied(new UyiLiveInterface.PositiveBtFromDeniedDialog() {
								@Override
								public void onAction() {
									AndPermission.with(AboutUYIActivity.this).runtime().setting().start(1);
								}
							})
							.start();
				} else {
					new UpdataVersionLogic().updataVersionLogic(AboutUYIActivity.this, true,"2");
				}
				break;
			case R.id.setting_instruction_layout://功能说明
				if (entity==null){
					Intent instruction_intent = new Intent(AboutUYIActivity.this, UyiWebPageActivity.class);
					instruction_intent.putExtra("url", ConstantUtil.PAGE_FUNCTION_INTRODUCTION);
					instruction_intent.putExtra("title", getString(R.string.system_setting_woxingwoxiu_instruction));
					startActivity(instruction_intent);
				}else {
					Intent intent = new Intent(AboutUYIActivity.this, UyiWebPageActivity.class);
					intent.putExtra("url", entity.url);
					intent.putExtra("title", entity.title);
					startActivity(intent);
				}
				break;

			case R.id.setting_cancellation_layout:
				String textstr;
    			// The title comes from the entity when it has one; otherwise the built-in
    			// cancellation string is used.
    			if (entity!=null){
    				if (!TextUtils.isEmpty(entity.url)){
						loginouturl = entity.url;
					}
    				if (!TextUtils.isEmpty(entity.title)){
						textstr = entity.title;
					}else {
						textstr = getString(R.string.system_setting_cancellation);
					}
				}else {
					textstr = getString(R.string.system_setting_cancellation);
				}
    			// Nothing opens when no one is logged in or the URL is empty; the empty check also
    			// keeps the substring call below from failing on a zero-length string.
    			if (!TextUtils.isEmpty(loginouturl) && loginEntity != null){
					// The last character decides the joiner: a base ending in "&" takes
					// "userid=..." directly, while any other ending, such as "?", gets
					// "&userid=...", so the result reads "?&userid=...".
					String temp = loginouturl.substring(loginouturl.length()-1,loginouturl.length());
					// The check value is the MD5 of "UE_" + userid + "_" + password; for userid 42
					// and password abc that is md5("UE_42_abc").
					String check = "UE_" + loginEntity.userid + "_" + loginEntity.password;
					String url;
					String deviceid = LocalInformation.getUdid(this);
					if ("&".equals(temp)){
						url = loginouturl + "userid="+loginEntity.userid+"&check=" + CommonData.md5(check) + "&deviceid="+deviceid;
					}else {
						url = loginouturl + "&userid="+loginEntity.userid+"&check=" + CommonData.md5(check) + "&deviceid="+deviceid;
					}
					Intent intent = new Intent(AboutUYIActivity.this, UyiWebPageActivity.class);
					intent.putExtra("url", url);
					intent.putExtra("title", textstr);
					startActivity(intent);
				}
				break;
			case R.id.setting_serviceagreement_layout://服务协议
				Intent server_intent = new Intent(AboutUYIActivity.this, UyiWebPageActivity.class);
				server_intent.putExtra("url", ConstantUtil.PAGE_USERPROTOCOL);
				startActivity(server_intent);
				break;
			case R.id.setting_privatepolicy_layout://隐私政策
				Intent private_intent = new Intent(AboutUYIActivity.this, UyiWebPageActivity.class);
				private_intent.putExtra("url", ConstantUtil.PAGE_USERPOLICY);
				startActivity(private_intent);
				break;
			case R.id.setting_civilizpolicy_layout://文明公约
				Intent freind_intent = new Intent(AboutUYIActivity.this, UyiWebPageActivity.class);
				freind_intent.putExtra("url", ConstantUtil.PAGE_CIVILIZATIONPOLICY);
				startActivity(freind_intent);
				break;
			case R.id.setting_anchorpolicy_layout://主播协议
				Intent anchor_intent = new Intent(AboutUYIActivity.this, UyiWebPageActivity.class);
				anchor_intent.putExtra("url", ConstantUtil.PAGE_ANCHORPOLICY);
				startActivity(anchor_intent);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A child activity returning result code 10003 also closes this screen.
		if (resultCode == 10003){
			finish();
		}
	}
}
