/*
 * Shows the management page for one group, whose kind comes from the launching intent's "type"
 * extra ("1" or "2") and whose id comes from "groupid". onCreate reads those extras and binds the
 * views, and each onResume sends a fresh info request. Returning from any screen this page opens
 * therefore refreshes it. The network callback posts the response through setUIHandler to
 * mHandler, which applies it with initData or closes the page. Clicks on the rows and buttons open
 * follow-up screens that carry the same type and group id.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.function.logic.WebJSNativeInvoke;
import com.telletro.showvideo.http.entity.BaseEntity;
import com.telletro.showvideo.http.entity.SociatyAGManageRq;
import com.telletro.showvideo.http.entity.SociatyAGManageRs;
import com.telletro.showvideo.http.entity.SociatyAGManageRsEntity;
import com.telletro.showvideo.http.listener.ResponseListener;
import com.telletro.showvideo.http.message.HttpRequest;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;

/**
 * 军团/部落管理首页
 */
public class SociatyAGManageActivity extends MyAppAcitvity{
	private Button leftBtn;
	private TextView titleTextView;
	private Button rightBtn;

	private LoginEntity mLoginEntity;
	private MyDialog mMyDialog;
	
	/**
	 * Stays null when the extra is missing or empty, so centerInit sets no title, and onClick
	 * treats that case like any value other than "1".
	 */
	private String mType;
	/**
	 * Defaults to "-1" when no non-empty "groupid" extra is supplied; it is sent as gid and
	 * forwarded to every child screen.
	 */
	private String mGroupid="-1";
	
	private TextView toptitle01_textview;
	private TextView topcontent01_textview;
	private TextView toptitle02_textview;
	private TextView topcontent02_textview;
	private TextView item01_textview;
	private TextView item01_count_textview;
	private TextView item04_textview;
	
	private RelativeLayout item01_rl;//声明铁杆粉
	private RelativeLayout item02_rl;//申请记录
	private RelativeLayout item03_rl;//修改军团信息
	private RelativeLayout item04_rl;//解散军团
	
	private Button top01_button;//直接修改
	private Button top02_button;//直接修改
	
	private LinearLayout item01_layout;//声明铁杆粉
	
	/**
	 * Null until the first successful response, so the dissolve row does nothing before then, and
	 * the modify screen may receive null if opened too early.
	 */
	private SociatyAGManageRsEntity mSociatyAGManageRsEntity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sociatyagmanage);
		mMyDialog = MyDialog.getInstance();
		mLoginEntity=DB_CommonData.getLoginInfo(this);
		// Must run before init, because centerInit branches on mType to choose the title, button
		// visibility and dissolve label.
		getInitInfo();
		init();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Requesting here rather than in onCreate means edits made in child screens show up when
		// the user comes back.
		requestGetAGSociatyInfo();
	}
	
	
	public void init(){
		topInit();
		centerInit();
	}
	
	private void topInit(){
		titleTextView=(TextView) findViewById(R.id.topTitle);
		titleTextView.getPaint().setFakeBoldText(true);
		leftBtn=(Button) findViewById(R.id.leftBtn);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setOnClickListener(this);

		rightBtn=(Button) findViewById(R.id.rightBtn);
		rightBtn.setBackgroundResource(R.drawable.army_createarmy);
		rightBtn.setOnClickListener(this);

	}
	
	private void centerInit(){
		toptitle01_textview=(TextView) findViewById(R.id.toptitle01_textview);
		topcontent01_textview=(TextView) findViewById(R.id.topcontent01_textview);
		toptitle02_textview=(TextView) findViewById(R.id.toptitle02_textview);
		topcontent02_textview=(TextView) findViewById(R.id.topcontent02_textview);
		item01_textview=(TextView) findViewById(R.id.item01_textview);
		item01_count_textview=(TextView) findViewById(R.id.item01_count_textview);
		item04_textview=(TextView) findViewById(R.id.item04_textview);
		
		top01_button=(Button) findViewById(R.id.top01_button);
		top02_button=(Button) findViewById(R.id.top02_button);
		
		item01_layout =(LinearLayout)findViewById(R.id.item01_layout);
		
		item01_rl=(RelativeLayout) findViewById(R.id.item01_rl);
		item02_rl=(RelativeLayout) findViewById(R.id.item02_rl);
		item03_rl=(RelativeLayout) findViewById(R.id.item03_rl);
		item04_rl=(RelativeLayout) findViewById(R.id.item04_rl);
		
		// Type "1" hides both direct-modify buttons; type "2" shows them; any other value leaves
		// the title and buttons as the layout defines them.
		if("1".equals(mType)){//军团
			titleTextView.setText(getString(R.string.armygroup_res_manager));
			top01_button.setVisibility(View.GONE);
			top02_button.setVisibility(View.GONE);
			item04_textview.setText(getString(R.string.armygroup_res_agdissolution));//解散军团
		}else if("2".equals(mType)){//部落
			titleTextView.setText(getString(R.string.president_manager));
			top01_button.setVisibility(View.VISIBLE);
			top02_button.setVisibility(View.VISIBLE);
			item04_textview.setText(getString(R.string.armygroup_res_sociatydissolution));//解散部落
		}
	}
	
	private void getInitInfo(){
		Bundle bundle =getIntent().getExtras();
		if (bundle!=null) {
			String type=bundle.getString("type", "");
			if (!TextUtils.isEmpty(type)) {
				mType=type;
			}
			
			String groupid=bundle.getString("groupid", "");
			if (!TextUtils.isEmpty(groupid)) {
				mGroupid=groupid;
			}
		}
	}
	
	/**
	 * Each text field is updated only when the server sends it non-empty, so a missing field keeps
	 * whatever a previous response set.
	 */
	private void initData(SociatyAGManageRsEntity entity){
		mSociatyAGManageRsEntity=entity;
		if (!TextUtils.isEmpty(entity.atitle)) {
			String atitle=entity.atitle;
			// In night mode every occurrence of the text 333333 in the HTML title is replaced by
			// ffffff before rendering; the same is done for btitle below.
			if (isNightModeEnaabled()) {
				if (atitle.contains("333333")) {
					atitle=atitle.replaceAll("333333", "ffffff");
				}
			}
			toptitle01_textview.setText(Html.fromHtml(atitle));
		}
		if (!TextUtils.isEmpty(entity.acontent)) {
			topcontent01_textview.setText(Html.fromHtml(entity.acontent));
		}
		if (!TextUtils.isEmpty(entity.btitle)) {
			String btitle=entity.btitle;
			if (isNightModeEnaabled()) {
				if (btitle.contains("333333")) {
					btitle=btitle.replaceAll("333333", "ffffff");
				}
			}
			toptitle02_textview.setText(Html.fromHtml(btitle));
		}
		// The bcotnent field wins whenever it is non-empty; bcontent is the fallback, and the text
		// stays unchanged if both are empty.
		if (!TextUtils.isEmpty(entity.bcotnent)) {
			if (!TextUtils.isEmpty(entity.bcotnent)) {
				topcontent02_textview.setText(Html.fromHtml(entity.bcotnent));
			}
		}else{
			if (!TextUtils.isEmpty(entity.bcontent)) {
				topcontent02_textview.setText(Html.fromHtml(entity.bcontent));
			}
		}
		//隐藏解散按钮
		if("2".equals(entity.isshow)){
			item04_rl.setVisibility(View.GONE);
		}else{
			item04_rl.setVisibility(View.VISIBLE);
		}
		
		//修改军团信息
		if("2".equals(entity.ismodify)){
			item03_rl.setVisibility(View.GONE);
		}else{
			item03_rl.setVisibility(View.VISIBLE);
		}
		
		// Badge rules, for example: "150" shows the num_ninety_nine_more string, "42" shows "42",
		// "3" shows "3", and "0", a negative number, non-numeric text or an empty value hides the
		// badge.
		if(!TextUtils.isEmpty(entity.count)){
			if(CommonData.isNumeric(entity.count)){
				int count =Integer.valueOf(entity.count);
				if(count >0){
					item01_count_textview.setVisibility(View.VISIBLE);
					if(count >=10){
						item01_count_textview.setPadding(DipUtils.dip2px(this, 5), 0, DipUtils.dip2px(this, 5), 0);
						if(count >99){
							item01_count_textview.setText(getString(R.string.num_ninety_nine_more));
						}else{
							item01_count_textview.setText(entity.count);
						}
					}else{
						item01_count_textview.setPadding(DipUtils.dip2px(this, 5), 0, DipUtils.dip2px(this, 5), 0);
						item01_count_textview.setText(entity.count);
					}
				}else{
					item01_count_textview.setVisibility(View.GONE);
				}
			}else{
				item01_count_textview.setVisibility(View.GONE);
			}
		}else{
			item01_count_textview.setVisibility(View.GONE);
		}
	}
	
	private void requestGetAGSociatyInfo(){
		SociatyAGManageRq rq=new SociatyAGManageRq();
		// Without stored login info the request still goes out, with "-1" for both user id and
		// password.
		if (mLoginEntity!=null) {
			rq.userid=mLoginEntity.userid;
			rq.p=mLoginEntity.password;
		}else{
			rq.userid="-1";
			rq.p="-1";
		}
		rq.type=mType;
		rq.gid=mGroupid;
		rq.devicetoken=CommonData.getUmUUID();
		rq.deviceid= LocalInformation.getUdid(this);
		rq.version= UpdataVersionLogic.mCurrentVersion;
		rq.channelID= LocalInformation.getChannelId(this);
		// The success flag and description are ignored; only the entity is forwarded, and a null
		// entity is reported as a busy server by the handler.
		HttpRequest.getSociatyAGManageRequest(rq,new ResponseListener() {
			
			@Override
			public void responseCallback(boolean sSuccess, BaseEntity entity,
					String des) {
				// Posting through the handler moves the response onto the thread that owns
				// mHandler before any view is touched.
				setUIHandler(KEY_REQUEST_RESULT, entity, 0);
			}
		} );
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked, so any child that returns 10002 closes this page; the
		// dissolve flow is started with that code.
		if(resultCode == 10002){
			finish();
		}
	}
	
	/**发送消息*/
	private void setUIHandler(int KEY,Object obj,long delayMillis){
		// Every message goes through mHandler; a delay of 0 still queues it behind work already
		// pending.
		Message msg=new Message();
		msg.what=KEY;
		msg.obj=obj;
		mHandler.sendMessageDelayed(msg, delayMillis);
	}
	
	private final int KEY_REQUEST_RESULT=10001;
	/**
	 * Created during field initialisation, so it is bound to the thread that builds the activity.
	 */
	private Handler mHandler=new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			if(msg.what==KEY_REQUEST_RESULT){
				// The cast assumes the listener delivers a SociatyAGManageRs; a null entity falls
				// into the busy-server toast.
				SociatyAGManageRs rs=(SociatyAGManageRs) msg.obj;
				if (rs==null) {
					//服务器开小差了。
					mMyDialog.getToast(SociatyAGManageActivity.this, getResources().getString(R.string.liveroom_res_serverbuzy));
				}else {
					if ("0".equals(rs.result)) {
						/**逻辑错误*/
						if (!TextUtils.isEmpty(rs.msg)) {
							mMyDialog.getToast(SociatyAGManageActivity.this, rs.msg);
						}
					}else if ("1".equals(rs.result)) {
						/**逻辑正确*/
						if (rs.returnkey!=null) {
							// A non-null returnkey is serialised to JSON with Gson and handed to
							// invokebytype, alongside the normal page update.
							WebJSNativeInvoke mWebJSNativeInvoke=new WebJSNativeInvoke(SociatyAGManageActivity.this);
							Gson gson=new Gson();
							String result = gson.toJson(rs.returnkey);
							mWebJSNativeInvoke.invokebytype(result);
						}
						
						if (rs.key!=null) {
							initData(rs.key);
							// An isdismiss of "2" closes the page right after the data is applied.
							if ("2".equals(rs.key.isdismiss)) {
								finish();
							}
						}
						
					}
				}
			}
			// Returning false lets the Handler's own handleMessage run as well.
			return false;
		}
	});
	
	@Override
	public void onClick(final View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.item01_rl://声明铁杆粉
			Intent item01Intent=new Intent(this, GetUserListActivity.class);
			// Type "1" opens the user list with list type "6" and every other value uses "2"; the
			// group kind is passed separately as gtype.
			if("1".equals(mType)){
				item01Intent.putExtra("type", "6");
			}else{
				item01Intent.putExtra("type", "2");
			}
			item01Intent.putExtra("gtype", mType);
			item01Intent.putExtra("groupid", mGroupid);
			startActivity(item01Intent);
			break;
		case R.id.item02_rl://申请记录
			Intent item02Intent=new Intent(this, GetUserListActivity.class);
			// Here type "1" maps to list type "4" and everything else to "3".
			if("1".equals(mType)){
				item02Intent.putExtra("type", "4");
			}else{
				item02Intent.putExtra("type", "3");
			}
			item02Intent.putExtra("gtype", mType);
			item02Intent.putExtra("groupid", mGroupid);
			startActivity(item02Intent);
			break;
		case R.id.item03_rl://修改军团信息
			Intent item03Intent=new Intent(this, ModifySociatyAGInfoActivity.class);
			item03Intent.putExtra("entity",mSociatyAGManageRsEntity);
			item03Intent.putExtra("type", mType);
			item03Intent.putExtra("groupid", mGroupid);
			startActivity(item03Intent);
			break;
		case R.id.item04_rl://解散军团
			// gid_type picks the path: "1" starts SMS verification for result, with code "4" for
			// type "1" and "10" otherwise; "2" asks for confirmation first; "3" only shows
			// dialog_content; any other value does nothing.
			if(mSociatyAGManageRsEntity!=null){
				if("1".equals(mSociatyAGManageRsEntity.gid_type)){
					if("1".equals(mType)){
						Intent item04Intent=new Intent(this, UyiBandingSmsCodeActivity.class);
						item04Intent.putExtra("type", "4");
						startActivityForResult(item04Intent, 10002);
					}else{
						Intent item04Intent=new Intent(this, UyiBandingSmsCodeActivity.class);
						item04Intent.putExtra("type", "10");
						startActivityForResult(item04Intent, 10002);
					}
				}else{
					if("2".equals(mSociatyAGManageRsEntity.gid_type)){
						mMyDialog.getAlertDialog(SociatyAGManageActivity.this, mSociatyAGManageRsEntity.dialog_title, mSociatyAGManageRsEntity.dialog_content, getString(R.string.util_ok), getString(R.string.util_cancel),  new UyiCommonCallBack() {
							@Override
							public void commonCallback(boolean isSuccess,String successDes, String failReason) {
								// The status screen opens only when the dialog reports success,
								// and it is started without waiting for a result.
								if(isSuccess){
										Intent item04Intent=new Intent(SociatyAGManageActivity.this, UyiBandingStatusActivity.class);
										item04Intent.putExtra("type", "1");
										startActivity(item04Intent);
								}
							}
						});
					}else{
						if("3".equals(mSociatyAGManageRsEntity.gid_type)){
							if(!TextUtils.isEmpty(mSociatyAGManageRsEntity.dialog_content)){
								mMyDialog.getToast(this, mSociatyAGManageRsEntity.dialog_content);
							}
						}
					}
				}
			}
			break;
		case R.id.top01_button:
			// Both top buttons open the same text list and differ only in the "type" extra; "sign"
			// is always "-1".
			Intent top01Intent=new Intent(this, GetUserTextListActivity.class);
			top01Intent.putExtra("type", "1");
			top01Intent.putExtra("sign", "-1");
			top01Intent.putExtra("groupid", mGroupid);
			startActivity(top01Intent);
			break;
		case R.id.top02_button:
			Intent top02Intent=new Intent(this, GetUserTextListActivity.class);
			top02Intent.putExtra("type", "2");
			top02Intent.putExtra("sign", "-1");
			top02Intent.putExtra("groupid", mGroupid);
			startActivity(top02Intent);
			break;
		default:
			break;
		}
		// Runs after every branch, including the back button, so each click is reported to the
		// Sensors Data tracker.
		SensorsDataAutoTrackHelper.trackViewOnClick(v); 
	}
	
	
	
}
