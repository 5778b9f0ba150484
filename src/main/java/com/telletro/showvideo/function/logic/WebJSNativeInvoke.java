/*
 * Bridges JavaScript in a WebView to native screens and actions of the host Activity. Each method
 * marked @JavascriptInterface can be called from the page. Most of them post their work to the UI
 * thread and then start an Activity, copying their string arguments into extras. A login snapshot
 * read at construction gates the account-related entries, so reloadData must be called to refresh
 * it whenever the login state changes. invokebytype is the generic entry: it parses a JSON
 * message, optionally asks the user to confirm, and hands the message to handlerTaskByType. That
 * method dispatches on the mtype code to the same screens the named methods open, plus downloads,
 * background requests and host callbacks.
 */
package com.telletro.showvideo.function.logic;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.AboutUYIActivity;
import com.telletro.showvideo.activity.AccountManageActivity;
import com.telletro.showvideo.activity.BeautifulNumActivity;
import com.telletro.showvideo.activity.BuyCarPageActivity;
import com.telletro.showvideo.activity.ChatroomActivity;
import com.telletro.showvideo.activity.DailyTaskActivity;
import com.telletro.showvideo.activity.FeedbackActivity;
import com.telletro.showvideo.activity.FindUserActivity;
import com.telletro.showvideo.activity.GoldAccountActivity;
import com.telletro.showvideo.activity.IntegralMallActivity;
import com.telletro.showvideo.activity.LoginActivity;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.activity.ModifyPasswordActivity;
import com.telletro.showvideo.activity.MyPrivateActivity;
import com.telletro.showvideo.activity.PayStyleActivity;
import com.telletro.showvideo.activity.RankingTypeActivity;
import com.telletro.showvideo.activity.SendTrendsActivity;
import com.telletro.showvideo.activity.SociatyAGInfoActivity;
import com.telletro.showvideo.activity.TLiveDynamicDetailsActivity;
import com.telletro.showvideo.activity.TeenagerModelActivity;
import com.telletro.showvideo.activity.UBeanExchangeActivity;
import com.telletro.showvideo.activity.UserinfoModifyActivity;
import com.telletro.showvideo.activity.UyiAGChattingActivity;
import com.telletro.showvideo.activity.UyiAddBandingActivity;
import com.telletro.showvideo.activity.UyiBandingSmsCodeActivity;
import com.telletro.showvideo.activity.UyiBandingStatusActivity;
import com.telletro.showvideo.activity.UyiBaseActivity;
import com.telletro.showvideo.activity.UyiDynamicActivity;
import com.telletro.showvideo.activity.UyiGetBuyCarListActivity;
import com.telletro.showvideo.activity.UyiHotAGActivity;
import com.telletro.showvideo.activity.UyiIDGoodsActivity;
import com.telletro.showvideo.activity.UyiIDGoodsInfoActivity;
import com.telletro.showvideo.activity.UyiMessageDynamicCommentListActivity;
import com.telletro.showvideo.activity.UyiMessageListActivity;
import com.telletro.showvideo.activity.UyiMessageSettingActivity;
import com.telletro.showvideo.activity.UyiRoomSettingActivity;
import com.telletro.showvideo.activity.UyiWebPageActivity;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.http.core.HttpConnectionUtil;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GetDialogInfoEntity;
import com.telletro.showvideo.http.entity.GetDynamicBaseEntity;
import com.telletro.showvideo.http.entity.GetIDGoodsInfoEntity;
import com.telletro.showvideo.http.entity.MessageEntityRs;
import com.telletro.showvideo.notification.NotificationDownloadService;
import com.telletro.showvideo.pushlive.UyiLiveInterface;

import java.util.ArrayList;

/** 
 * @ClassName: WebJSNativeInvoke 
 * @Description: H5调用Native
 */
public class WebJSNativeInvoke  {
	/**
	 * The host Activity is the Context for every Intent, toast, dialog and string lookup; every
	 * method dereferences it, and most check it for null first.
	 */
	private Activity mActivity;
	/**
	 * Set only by the callback constructor; when it is null, enterChatroom falls back to
	 * ChatroomUtil and closeDialog does nothing.
	 */
	private WebJSNativeCallBack mCallBack;
	
	/**
	 * Dialog and toast helper fetched from MyDialog.getInstance() in every constructor; some
	 * branches call MyDialog.getInstance() directly instead of using this field.
	 */
	private MyDialog mMyDialog;
	/**
	 * The view that changeTitle writes to; it stays null until setTitleTextView is called, and
	 * until then title changes are dropped.
	 */
	private TextView mTitleTextView;
	/**
	 * Login record read from DB_CommonData when the object is built; null means nobody is logged
	 * in, and every login-gated branch then shows the dialog_login toast instead of opening its
	 * screen.
	 */
	private LoginEntity mLoginEntity;
	
	/**
	 * Set only by the constructor that takes a String, and forwarded as the friendid extra by the
	 * no-argument payStyle; the other constructors leave it null.
	 */
	private String mFriendId;
	
	/**
	 * Optional host callback used by mtype codes 51, 54 to 60 and 63; each of those branches
	 * checks that it implements the needed sub-interface and does nothing otherwise.
	 */
	private UyiLiveInterface.IH5BaseCallBAck ih5BaseCallBAck;
	
	/**
	 * Builds a bridge that remembers friendid for the no-argument payStyle, with no
	 * WebJSNativeCallBack.
	 */
	public WebJSNativeInvoke(Activity activity,String friendid){
		this.mActivity = activity;
		mFriendId = friendid;
		mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
		mMyDialog = MyDialog.getInstance();
	}
	
	/**
	 * Builds a bridge with neither a friend id nor a WebJSNativeCallBack, so payStyle sends a null
	 * friendid and closeDialog is ignored.
	 */
	public WebJSNativeInvoke(Activity activity){
		this.mActivity = activity;
		mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
		mMyDialog = MyDialog.getInstance();
	}
	
	/**
	 * Builds a bridge whose enterChatroom and closeDialog calls are routed to the given callback.
	 */
	public WebJSNativeInvoke(Activity activity,WebJSNativeCallBack callBack){
		mActivity = activity;
		this.mCallBack = callBack;
		mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
		mMyDialog = MyDialog.getInstance();
	}
	
	/**
	 * Returns this so the setter can be chained straight after a constructor.
	 */
	public WebJSNativeInvoke setIH5BaseCallBAck(UyiLiveInterface.IH5BaseCallBAck ih5BaseCallBAck){
		this.ih5BaseCallBAck = ih5BaseCallBAck;
		return this;
	}
	
	/**
	 * Must be called before the page calls changeTitle, otherwise the title update is skipped.
	 */
	public void setTitleTextView(TextView textView){
		this.mTitleTextView = textView;
	}
	
	/**
	 * Re-reads the login record so the login gates below see the current state, for example after
	 * the user logs in while the page stays open; the given activity is only the lookup context.
	 */
	public void reloadData(Activity activity){
		mLoginEntity = DB_CommonData.getLoginInfo(activity);
	}
	
	 //提供给h5的方法：
    @JavascriptInterface
    public void changeTitle(final String title) {
		// An empty title or a missing host is ignored, so the page cannot blank the title through
		// this call.
		if (!TextUtils.isEmpty(title) && mActivity != null) {
			// Bridge methods are invoked on a WebView background thread, and views may only be
			// touched on the UI thread, hence the post.
			mActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Checked inside the Runnable because the view is read only when the Runnable
					// runs.
					if (mTitleTextView != null)
						mTitleTextView.setText(title);
				}
			});
		}
    }
    
    /**
  	 * 充值
  	 */
  	@JavascriptInterface
  	public void payStyle() {
  		// Unlike the one-argument overload, this version is not posted to the UI thread, and with
  		// no login snapshot it opens LoginActivity instead of showing a toast; the friend id comes
  		// from the constructor.
  		if (mLoginEntity!= null) {
  			Intent intent = new Intent(mActivity, PayStyleActivity.class);
  			// isH5In tells the payment screen it was opened from a web page.
  			intent.putExtra("isH5In", true);
  			intent.putExtra("friendid", mFriendId);
  			mActivity.startActivity(intent);
  		} else {
  			Intent intent = new Intent(mActivity, LoginActivity.class);
  			mActivity.startActivity(intent);
  		}
  	}
  	
  	@JavascriptInterface
  	public void modifyUserInfo(){
  		// Starts the screen directly from the calling thread, with no login or null check.
  		mActivity.startActivity(new Intent(mActivity,UserinfoModifyActivity.class));
  	}
  	
  	@JavascriptInterface
  	public void enterChatroom(String roomInfo_Json)throws Exception{
  		// The page passes the room as a JSON string that Gson maps onto ChatroomRsEntity;
  		// malformed JSON makes fromJson throw, and the declared Exception carries that out of the
  		// method.
  		ChatroomRsEntity entity = new Gson().fromJson(roomInfo_Json, ChatroomRsEntity.class);
  		
  		// A host callback takes priority over the default ChatroomUtil entry.
  		if(mCallBack != null){
  			mCallBack.enterChatRoom(entity);
  		}else{
  			ChatroomUtil.getInstance(mActivity, entity).enterChatroom(mActivity, entity, false);
  		}
  	}
  	
  	/**
	 * 进入详细资料
	 */
  	@JavascriptInterface
	public void getUserInfo(String friendid) {
		// Opening one's own profile this way is refused with a system_res_lookuserinfo_tip toast;
		// any other id opens MainMyInfoActivity.
		if (!DB_CommonData.isCurrentLoginUserId(friendid)) {
			// The static flag on ChatroomActivity is cleared before the profile screen is opened.
			ChatroomActivity.isPressEnter = false;
			Intent intent = new Intent(mActivity, MainMyInfoActivity.class);
			intent.putExtra("friendid", friendid);
			mActivity.startActivity(intent);
		}else{
			MyDialog.getInstance().getToast(mActivity, mActivity.getString(R.string.system_res_lookuserinfo_tip));
		}
	}
  	
  	@JavascriptInterface
  	public void startAGInfo(final String groupid){
  		// An empty group id or a missing host means no screen is opened.
  		if(!TextUtils.isEmpty(groupid) && (mActivity != null)){
  			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Intent intent=new Intent(mActivity,SociatyAGInfoActivity.class);
			        // type "1" is also what mtype 12 sends; mtype 50 opens the same screen with
			        // "2".
			        intent.putExtra("type","1");
			        intent.putExtra("groupid",groupid);
			        mActivity.startActivity(intent);
				}
			});
  		}
  	}
  	
  	/**
	 * 公共的webview H5 的界面启动的通道
	 */
	@JavascriptInterface
	public void showWebViewH5(String url) {
		// Empty URLs are ignored; any other string is handed to UyiWebPageActivity as received.
		if (!TextUtils.isEmpty(url)) {
			Intent intent = new Intent(mActivity, UyiWebPageActivity.class);
			intent.putExtra("url", url);
			mActivity.startActivity(intent);
		}
	}
	
  	@JavascriptInterface
  	public void findUser(final String type){
  		// Only type is required; it is forwarded unchanged under the same key.
  		if((!TextUtils.isEmpty(type)) && (mActivity!=null)){
  			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					mActivity.startActivity(new Intent(mActivity,FindUserActivity.class).putExtra("type", type));
				}
			});
  		}
  	}
  	
  	@JavascriptInterface
  	public void rankingType(final String type,final String position){
  		// Only type is required; position is passed even when it is empty or null.
  		if((!TextUtils.isEmpty(type)) && (mActivity!=null)){
  			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Intent intent = new Intent(mActivity, RankingTypeActivity.class);
					intent.putExtra("type", type);
					intent.putExtra("position", position);
					mActivity.startActivity(intent);
				}
			});
  		}
  	}
  	
  	@JavascriptInterface
  	public void dynamicType(final String type,final String friendid){
  		// Only type is checked; friendid may be empty or null.
  		if((!TextUtils.isEmpty(type)) && mActivity!=null){
  			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Intent intent = new Intent(mActivity,UyiDynamicActivity.class);
					intent.putExtra("type",type);
					intent.putExtra("friendid",friendid);
					mActivity.startActivity(intent);
				}
			});
  		}
  		
  	}
  	
  	@JavascriptInterface
  	public void dynamicDetails(final String json){
  		// Checked again inside the Runnable together with the literal string "undefined", which is
  		// treated the same as an empty value.
  		if((!TextUtils.isEmpty(json)) && mActivity!=null){
  			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if(!TextUtils.isEmpty(json) && !"undefined".equals(json)){
						// Parsing happens only after both checks pass; a null result opens
						// nothing.
						GetDynamicBaseEntity entity = new Gson().fromJson(json, GetDynamicBaseEntity.class);
						if(entity != null){
							Intent intent = new Intent(mActivity,TLiveDynamicDetailsActivity.class);
							intent.putExtra("entity", entity);
							intent.putExtra("postion", "-1");
							// Launched for a result with request code 102, the same code mtype 39
							// uses. The "postion" extra is fixed at "-1" here and in every other
							// launch of this screen or SendTrendsActivity in this class.
							mActivity.startActivityForResult(intent,102);
						}
					}
				}
			});
  		}
  	}
  	
  	@JavascriptInterface
  	public void uyiIDGoods(){
  		if(mActivity != null){
  			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Intent intent= new Intent(mActivity,UyiIDGoodsActivity.class);
					mActivity.startActivity(intent);
				}
			});
  		}
  	}
  	
  	@JavascriptInterface
  	public void getIDGoodsInfo(final String sku,final String pcount){
  		if(mActivity != null){
  			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// Wraps the two strings in the entity that the goods screen reads from the
					// single idgoodsinfo extra; mtype 11 builds the same entity, and mtype 40 also
					// fills goodsname.
					GetIDGoodsInfoEntity entity = new GetIDGoodsInfoEntity();
					entity.sku = sku;
					entity.pcount = pcount;
					Intent intent = new Intent(mActivity,UyiIDGoodsInfoActivity.class);
					intent.putExtra("idgoodsinfo", entity);
					mActivity.startActivity(intent);
				}
			});
  		}
  	}
  	
  	@JavascriptInterface
  	public void uyiGetBuyCarList(){
  		if(mActivity != null){
  			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					mActivity.startActivity(new Intent(mActivity,UyiGetBuyCarListActivity.class));
				}
			});
  		}
  	}
  	
  	@JavascriptInterface
  	public void buyCarDetails(final String category,final String carname){
  		if(mActivity != null){
  			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Intent intent = new Intent();
                    // The keys differ from the parameter names: category goes under
                    // buy_car_category and carname under buy_car_name.
                    intent.setClass(mActivity, BuyCarPageActivity.class);  
                    intent.putExtra("buy_car_category",category);
                    intent.putExtra("buy_car_name", carname);
                    mActivity.startActivity(intent);
				}
			});
  		}
  	}
  	
  	@JavascriptInterface
  	public void buyPrettyCode(final String prettyCodeDes){
  		if(mActivity != null){
  			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// prettyCodeDes is forwarded under buydes; mtype 18 passes the message content
					// under the same key.
					mActivity.startActivity(new Intent(mActivity, BeautifulNumActivity.class).putExtra("buydes",prettyCodeDes));
				}
			});
  		}
  	}
  	
  	@JavascriptInterface
  	public void uyiAG(){
  		if(mActivity != null){
  			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					mActivity.startActivity(new Intent(mActivity,UyiHotAGActivity.class));
				}
			});
  		}
  	}
  	
  	@JavascriptInterface
  	public void uyiMessageList(final String type){
  		if(mActivity != null){
  			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Intent intent = new Intent(mActivity,UyiMessageListActivity.class);
					// type is passed unchecked, so it may be null or the string "undefined".
					intent.putExtra("type", type);
					mActivity.startActivity(intent);
				}
			});
  		}
  	}
  	
  	@JavascriptInterface
  	public void uyiAGChatting(){
  		if(mActivity != null){
  			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Intent intent = new Intent(mActivity,UyiAGChattingActivity.class);
					mActivity.startActivity(intent);
				}
			});
  		}
  	}
  	
  	@JavascriptInterface
  	public void uyiMessageDynamicCommentList(final String type){
  		if(mActivity != null){
  			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Intent intent = new Intent(mActivity,UyiMessageDynamicCommentListActivity.class);
					// A missing, empty or "undefined" type falls back to "3". For example, a call
					// with "undefined" opens the list with type "3", while "1" is passed through
					// unchanged.
					if(!TextUtils.isEmpty(type) && !"undefined".equals(type))
						intent.putExtra("type", type);
					else
						intent.putExtra("type", "3");
					mActivity.startActivity(intent);
				}
			});
  		}
  	}
  	
  	@JavascriptInterface
  	public void goldAccount(){
  		if(mActivity != null){
  			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// Gated on the login snapshot taken at construction or at the last reloadData.
					if(mLoginEntity != null){
						mActivity.startActivity(new Intent(mActivity,GoldAccountActivity.class));
					}else{
						mMyDialog.getToast(mActivity, mActivity.getString(R.string.dialog_login));
					}
				}
			});
  		}
  	}
  	
  	/**
  	 * Posted to the UI thread, and with no login it shows a toast rather than opening
  	 * LoginActivity, unlike the no-argument payStyle; the friend id comes from the page.
  	 */
  	@JavascriptInterface
  	public void payStyle(final String friendid){
  		if(mActivity != null){
  			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if(mLoginEntity != null){
						Intent intent= new Intent(mActivity,PayStyleActivity.class);
						intent.putExtra("isH5In", true);
						intent.putExtra("friendid", friendid);
						mActivity.startActivity(intent);
					}else{
						mMyDialog.getToast(mActivity, mActivity.getString(R.string.dialog_login));
					}
				}
			});
  		}
  	}
  	
  	@JavascriptInterface
  	public void integralMall(){
  		if(mActivity != null){
  			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if(mLoginEntity != null){
						mActivity.startActivity(new Intent(mActivity,IntegralMallActivity.class));
					}else{
						mMyDialog.getToast(mActivity, mActivity.getString(R.string.dialog_login));
					}
				}
			});
  		}
  	}
  	
  	@JavascriptInterface
  	public void sendTrends(){
  		if(mActivity != null){
  			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if(mLoginEntity != null){
						mActivity.startActivity(new Intent(mActivity,SendTrendsActivity.class));
					}else{
						mMyDialog.getToast(mActivity, mActivity.getString(R.string.dialog_login));
					}
				}
			});
  		}
  	}
  	
  	@JavascriptInterface
  	public void forwardTrends(final String json){
  		if(mActivity != null){
  			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// Login is checked first, so a logged-out user gets the toast even for an
					// empty payload; a logged-in user who sends empty, "undefined" or null-parsing
					// JSON gets nothing.
					if(mLoginEntity != null){
						if(!TextUtils.isEmpty(json) && !"undefined".equals(json)){
							GetDynamicBaseEntity entity = new Gson().fromJson(json, GetDynamicBaseEntity.class);
							if(entity != null){
								Intent intent = new Intent(mActivity,SendTrendsActivity.class);
								intent.putExtra("entity", entity);
								intent.putExtra("postion", "-1");
								// isforward tells SendTrendsActivity to repost the given item
								// rather than compose a new one.
								intent.putExtra("isforward", true);
								mActivity.startActivity(intent);
							}
						}
					}else{
						mMyDialog.getToast(mActivity, mActivity.getString(R.string.dialog_login));
					}
				}
			});
  		}
  	}
  	
  	
  	@JavascriptInterface
  	public void dailyTask(){
  		if(mActivity != null){
  			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if(mLoginEntity != null){
						mActivity.startActivity(new Intent(mActivity,DailyTaskActivity.class));
					}else{
						mMyDialog.getToast(mActivity, mActivity.getString(R.string.dialog_login));
					}
				}
			});
  		}
  	}
  	
  	@JavascriptInterface
  	public void myPrivateList(final String type,final String title,final String isself,final String friendid){
  		if(mActivity != null){
  			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Intent intent = new Intent(mActivity, MyPrivateActivity.class);
					intent.putExtra("type", type);
					intent.putExtra("title", title);
					// Only the exact string "2" sets isself to false. Null, empty or any other
					// value sets it to true; for example, "2" gives false and "1" gives true.
					if("2".equals(isself))
						intent.putExtra("isself", false);
					else
						intent.putExtra("isself", true);
					// friendid travels under the key userid.
					intent.putExtra("userid", friendid);
					mActivity.startActivity(intent);
				}
			});
  		}
  	}
  	
  	@JavascriptInterface
	public void getUserInfo(final String friendid,String params){
  		if(mActivity != null){
  			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// Unlike the one-argument getUserInfo, this overload does not compare the id
					// with the logged-in user and does not touch ChatroomActivity.isPressEnter.
					Intent intent = new Intent(mActivity, MainMyInfoActivity.class);
					intent.putExtra("friendid", friendid);
					mActivity.startActivity(intent);
				}
			});
  		}
  	}
  	
  	@JavascriptInterface
  	public void accountManage(){
  		if(mActivity != null){
  			mActivity.runOnUiThread(new Runnable() {
  				
  				@Override
  				public void run() {
  					if (mLoginEntity != null) {
  						mActivity.startActivity(new Intent(mActivity, AccountManageActivity.class));
  					} else {
  						MyDialog.getInstance().getToast(mActivity, mActivity.getString(R.string.dialog_login));
  					}
  				}
  			});
  		}
  	}
  	
  	@JavascriptInterface
  	public void uyiBandingStatus(){
  		if(mActivity != null){
  			mActivity.runOnUiThread(new Runnable() {
  				
  				@Override
  				public void run() {
  					if (mLoginEntity != null) {
  						Intent intent = new Intent(mActivity, UyiBandingStatusActivity.class);
  						// type is fixed at "1"; mtype 13 opens the same screen the same way.
  						intent.putExtra("type", "1");
  						mActivity.startActivity(intent);
  					} else {
  						MyDialog.getInstance().getToast(mActivity, mActivity.getString(R.string.dialog_login));
  					}
  				}
  			});
  		}
  	}
  	
  	@JavascriptInterface
  	public void uyiAddBanding(final String type){
  		if(mActivity != null){
  			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Intent intent = new Intent(mActivity,UyiAddBandingActivity.class);
					intent.putExtra("type", type);
					mActivity.startActivity(intent);
				}
			});
  		}
  	}
  	
  	@JavascriptInterface
  	public void modifyPassword(){
  		if(mActivity != null){
  			mActivity.runOnUiThread(new Runnable() {
  				
  				@Override
  				public void run() {
  					if (mLoginEntity != null) {
  						// Login types "1", "2" and "3" may change the password only when
  						// isbangemail is non-empty; any other login type, including null, goes
  						// straight to ModifyPasswordActivity. For example, logintype "2" with an
  						// empty isbangemail shows the can_not_change_pwd toast.
  						if ("1".equals(mLoginEntity.logintype) || "2".equals(mLoginEntity.logintype) || "3".equals(mLoginEntity.logintype)) {
  							if(!TextUtils.isEmpty(mLoginEntity.isbangemail)){
  								mActivity.startActivity(new Intent(mActivity, ModifyPasswordActivity.class));
  							}else{
  								MyDialog.getInstance().getToast(mActivity,mActivity.getString(R.string.can_not_change_pwd));
  							}
  						} else {
  							mActivity.startActivity(new Intent(mActivity, ModifyPasswordActivity.class));
  						}
  					} else {
  						MyDialog.getInstance().getToast(mActivity, mActivity.getString(R.string.dialog_login));
  					}
  				}
  			});
  		}
  	}
  	
  	@JavascriptInterface
  	public void preferenceSetting(){
  		if(mActivity != null){
  			mActivity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (mLoginEntity != null) {
								Intent intent = new Intent(mActivity,
										UyiMessageSettingActivity.class);
								mActivity.startActivity(intent);
							} else {
								MyDialog.getInstance().getToast(mActivity,
										mActivity
												.getString(R.string.dialog_login));
							}
						}
					});
  		}
  	}
  	@JavascriptInterface
  	public void stealthPrivilege(){
  		if(mActivity != null){
  			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if (mLoginEntity != null) {
						Intent intent = new Intent(mActivity,
								UyiRoomSettingActivity.class);
						mActivity.startActivity(intent);
					} else {
						MyDialog.getInstance().getToast(mActivity,
								mActivity.getString(R.string.dialog_login));
					}
				}
			});
  		}
  	}
  	
  	@JavascriptInterface
  	public void teenagerModel(){
  		if(mActivity != null){
  			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// No login gate; the screen opens for any user.
					Intent intent = new Intent(mActivity,TeenagerModelActivity.class);
					mActivity.startActivity(intent);
				}
			});
  		}
  	}
  	
  	@JavascriptInterface
  	public void aboutUYI(){
  		if(mActivity != null){
  			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Intent intent = new Intent(mActivity, AboutUYIActivity.class);
					mActivity.startActivity(intent);
				}
			});
  		}
  	}
  	
  	@JavascriptInterface
  	public void feedback(){
  		if(mActivity != null){
  			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Intent intent = new Intent(mActivity, FeedbackActivity.class);
					mActivity.startActivity(intent);
				}
			});
  		}
  	}
  	
  	@JavascriptInterface
  	public void loginType(final String type){
  		if(mActivity != null){
  			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Intent intent = new Intent(mActivity, LoginActivity.class);
					// The chosen login type is forwarded under logintype; mtype 37 and 38 also
					// pass a sign extra.
					intent.putExtra("logintype", type);
					mActivity.startActivity(intent);
				} 
			});
  		}
  	}
  	
  	@JavascriptInterface
  	public void specialDialog(final String specialdialogjson){
  		if(mActivity != null){
  			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// The JSON describes a dialog that SpecialDialogLogic builds and shows; empty
					// or "undefined" input opens nothing.
					if(!TextUtils.isEmpty(specialdialogjson) && !"undefined".equals(specialdialogjson)){
						GetDialogInfoEntity entity = new Gson().fromJson(specialdialogjson, GetDialogInfoEntity.class);
						if(entity != null){
							// handlerDialogLogic runs on the UI thread here, as it does for mtype
							// 49.
							new SpecialDialogLogic(mActivity,entity).handlerDialogLogic();
						}
					}
				}
			});
  		}
  	}
  	
  	@JavascriptInterface
  	public void checkSmsCode(final String type){
  		if(mActivity != null){
  			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// type must be non-empty; the screen reports back to the host with request
					// code 10002, which mtype 62 also uses.
					if(!TextUtils.isEmpty(type)){
						Intent intent = new Intent(mActivity, UyiBandingSmsCodeActivity.class);
						intent.putExtra("type", type);
						mActivity.startActivityForResult(intent, 10002);
					}
				}
			});
  		}
  	}
  	
  	@JavascriptInterface
  	public void invokebytype(final String json){
  		// A finishing host is skipped before posting, so no dialog or screen is attached to an
  		// Activity that is closing.
  		if(mActivity != null && !mActivity.isFinishing()){
  			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// Catches parse errors and anything thrown by handlerTaskByType on the direct
					// path. The confirm-dialog path calls handlerTaskByType later, from the dialog
					// callback, which lies outside this try.
					try{
			  			if(!TextUtils.isEmpty(json) && !"undefined".equals(json)){
			  				MessageEntityRs entity = new Gson().fromJson(json, MessageEntityRs.class);
			  				if(entity != null){
			  					// A missing dialog_isshow defaults to "2", and only "1" asks
			  					// first. For example, {"mtype":"10","ranktype":"1"} with no
			  					// dialog_isshow runs at once and opens the ranking screen for type
			  					// "1".
			  					String dialogIsShow = !TextUtils.isEmpty(entity.dialog_isshow) ? entity.dialog_isshow : "2";
			  					if("1".equals(dialogIsShow)){
			  						String message_ok = mActivity.getString(R.string.util_ok);
			  						String message_cancel = mActivity.getString(R.string.util_cancel);
			  						// Button labels supplied by the page win; empty ones fall back
			  						// to util_ok and util_cancel.
			  						String ok_text = !TextUtils.isEmpty(entity.dialog_ok) ? entity.dialog_ok : message_ok;
			  						String cancel_text = !TextUtils.isEmpty(entity.dialog_cancel) ? entity.dialog_cancel : message_cancel;
			  						
			  						mMyDialog.getAlertDialog(mActivity, entity.dialog_title,entity.dialog_content, ok_text, cancel_text, new UyiCommonCallBack() {
										@Override
										public void commonCallback(boolean isSuccess, String successDes, String failReason) {
											if(isSuccess){
												// Only a positive answer runs the task; cancelling
												// drops it.
												handlerTaskByType(entity);
											}
										}
									});
			  					}else{
			  						handlerTaskByType(entity);
			  					}
			  				}
			  			}
			  		}catch(Exception e){
			  			e.printStackTrace();
			  		}
				}
			});
  		}
  	}
  	
  	/**
  	 * Dispatches one parsed message on its mtype string. Comparisons use "x".equals(mtype), so a
  	 * null mtype matches no branch; unknown codes and "8" do nothing. It runs on the UI thread,
  	 * called from invokebytype either directly or from the confirm dialog. Many branches mirror a
  	 * named bridge method, using fields of the entity in place of arguments.
  	 */
  	private void handlerTaskByType(final MessageEntityRs entity){
  		if(entity == null){
      		return;
      	}
      	
      	if("1".equals(entity.mtype)){//弹窗
      		// A notice dialog with a single chatroom_res_iknow button; its callback ignores the
      		// answer.
      		mMyDialog.getAlertDialog(mActivity,true,entity.title, entity.content, mActivity.getString(R.string.chatroom_res_iknow),new UyiCommonCallBack() {
				
				@Override
				public void commonCallback(boolean isSuccess, String successDes, String failReason) {
					
				}
			});
      	}else if("2".equals(entity.mtype)){//离线升级
      		// On confirm, NotificationDownloadService is started with id 0 and the message url;
      		// mtype 52 does the same without asking.
      		mMyDialog.getAlertDialog(mActivity, entity.title, entity.content, mActivity.getString(R.string.util_ok), mActivity.getString(R.string.util_cancel), new UyiCommonCallBack() {
				
				@Override
				public void commonCallback(boolean isSuccess, String successDes, String failReason) {
					if(isSuccess){
						Intent intent = new Intent(mActivity,NotificationDownloadService.class);
						intent.putExtra("id", 0);
						intent.putExtra("url",entity.url);
						mActivity.startService(intent);
					}
				}
			});
      	}else if("3".equals(entity.mtype)){//连接
      		mMyDialog.getAlertDialog(mActivity, entity.title, entity.content, mActivity.getString(R.string.util_ok), mActivity.getString(R.string.util_cancel), new UyiCommonCallBack() {
				
				@Override
				public void commonCallback(boolean isSuccess, String successDes, String failReason) {
					if(isSuccess){
						// Posts to url with no body and never reads the response; the new thread
						// keeps the request off the UI thread.
						Thread thread = new Thread(){
							@Override
							public void run() {
								HttpConnectionUtil.getInstance().syncConnect(entity.url, null, HttpConnectionUtil.HttpMethod.POST);
							}
						};
						
						thread.start();
					}
				}
			});
      	}else if("4".equals(entity.mtype)){//充值
      		// Unlike payStyle, isH5In is not set here, and the room id is sent as friendid.
      		Intent intent = new Intent(mActivity, PayStyleActivity.class);
			intent.putExtra("friendid", entity.roomid);
			mActivity.startActivity(intent);
      	}else if("5".equals(entity.mtype)){//房间
      		// Builds a room entity from the flat room fields of the message; userid is also filled
      		// with the room id, and the user image, name and levels come from the room head icon,
      		// name and level fields.
      		ChatroomRsEntity roomEntity = new ChatroomRsEntity();
			roomEntity.roomid = entity.roomid;
			roomEntity.roomVedioLink = entity.roomVedioLink;
			roomEntity.roomisonline = entity.roomisonline;
			roomEntity.userid = entity.roomid;
			roomEntity.useridentity = entity.roomrole;
			roomEntity.userimage = entity.roomheadiconurl;
			roomEntity.username = entity.roomname;
			roomEntity.usertalentlevel = entity.roomtalentlevel;
			roomEntity.userwealthlever = entity.roomricheslevel;
			roomEntity.roomimage = entity.roomimage;
			roomEntity.roomtype = entity.roomtype;
			
			// Same default entry that enterChatroom uses, but never routed through
			// WebJSNativeCallBack.
			ChatroomUtil.getInstance(mActivity, roomEntity).enterChatroom(mActivity,roomEntity, false);
      	}else if("6".equals(entity.mtype)){//打开webview
      		Intent intent = new Intent(mActivity, UyiWebPageActivity.class);
			intent.putExtra("url", entity.url);
			mActivity.startActivity(intent);
      	}else if("7".equals(entity.mtype)){//个人信息
      		mActivity.startActivity(new Intent(mActivity,UserinfoModifyActivity.class));
      	}else if("8".equals(entity.mtype)){
      	}else if("9".equals(entity.mtype)){//访问个人详细资料
      		// Sends ismeinterface false, an extra the getUserInfo methods never set.
      		mActivity.startActivity(new Intent(mActivity, MainMyInfoActivity.class).putExtra("ismeinterface",false).putExtra("friendid", entity.friendid));
      	}else if("10".equals(entity.mtype)){//日榜
      		// An empty rank type ends the branch so RankingTypeActivity never gets a missing type;
      		// rankposition may still be empty.
      		if(TextUtils.isEmpty(entity.ranktype)){
      			return;
      		}
      		Intent intent = new Intent(mActivity, RankingTypeActivity.class);
      		intent.putExtra("type", entity.ranktype);
      		intent.putExtra("position", entity.rankposition);
      		mActivity.startActivity(intent);
      	}else if("11".equals(entity.mtype)){//直接购买靓号
      		GetIDGoodsInfoEntity goodsInfo = new GetIDGoodsInfoEntity();
			goodsInfo.sku = entity.sku;
			goodsInfo.pcount = entity.pcount;
			
			Intent intent = new Intent(mActivity,UyiIDGoodsInfoActivity.class);
			intent.putExtra("idgoodsinfo", goodsInfo);
			mActivity.startActivity(intent);
      	}else if("12".equals(entity.mtype)){//公会,公会id
      		Intent intent=new Intent(mActivity,SociatyAGInfoActivity.class);
            intent.putExtra("type","1");
            intent.putExtra("groupid",entity.groupid);
            mActivity.startActivity(intent);
      	}else if("13".equals(entity.mtype)){//主播认证
      		if(mLoginEntity != null){
      			// Same login gate and fixed type "1" as uyiBandingStatus.
      			Intent intent = new Intent(mActivity,UyiBandingStatusActivity.class);
				intent.putExtra("type", "1");
				mActivity.startActivity(intent);
      		}else{
      			MyDialog.getInstance().getToast(mActivity, mActivity.getString(R.string.dialog_login));
      		}
      	}else if("14".equals(entity.mtype)){//关注
      		mActivity.startActivity(new Intent(mActivity,FindUserActivity.class).putExtra("type", entity.type));
      	}else if("15".equals(entity.mtype)){//动态 
      		Intent intent = new Intent(mActivity,UyiDynamicActivity.class);
			intent.putExtra("type",entity.type);
			intent.putExtra("friendid",entity.friendid);
			mActivity.startActivity(intent);
      	}else if("16".equals(entity.mtype)){//uyi靓号
      		Intent intent= new Intent(mActivity,UyiIDGoodsActivity.class);
			mActivity.startActivity(intent);
      	}else if("17".equals(entity.mtype)){//进入uyi购物车
      		mActivity.startActivity(new Intent(mActivity,UyiGetBuyCarListActivity.class));
      	}else if("18".equals(entity.mtype)){//购买漂亮号
      		mActivity.startActivity(new Intent(mActivity, BeautifulNumActivity.class).putExtra("buydes",entity.content));
      	}else if("19".equals(entity.mtype)){//热门公会
      		mActivity.startActivity(new Intent(mActivity,UyiHotAGActivity.class));
      	}else if("20".equals(entity.mtype)){//消息中心-关注消息
      		// mtype 20 and 21 are handled identically; both pass entity.type to the message list.
      		Intent intent = new Intent(mActivity,UyiMessageListActivity.class);
			intent.putExtra("type", entity.type);
			mActivity.startActivity(intent);
      	}else if("21".equals(entity.mtype)){//消息中心
      		Intent intent = new Intent(mActivity,UyiMessageListActivity.class);
			intent.putExtra("type", entity.type);
			mActivity.startActivity(intent);
      	}else if("22".equals(entity.mtype)){//公会群聊
      		Intent intent = new Intent(mActivity,UyiAGChattingActivity.class);
			mActivity.startActivity(intent);
      	}else if("23".equals(entity.mtype)){//动态相关的信息
      		Intent intent = new Intent(mActivity,UyiMessageDynamicCommentListActivity.class);
			// Unlike uyiMessageDynamicCommentList, the string "undefined" is not replaced here;
			// only null or empty becomes "3".
			if(!TextUtils.isEmpty(entity.type))
				intent.putExtra("type", entity.type);
			else
				intent.putExtra("type", "3");
			mActivity.startActivity(intent);
      	}else if("24".equals(entity.mtype)){//gold account
      		if(mLoginEntity != null){
      			mActivity.startActivity(new Intent(mActivity,GoldAccountActivity.class));
      		}else{
      			mMyDialog.getToast(mActivity, mActivity.getString(R.string.dialog_login));
      		}
      	}else if("25".equals(entity.mtype)){//动态
      		Intent intent = new Intent(mActivity,UyiDynamicActivity.class);
			intent.putExtra("type",entity.type);
			intent.putExtra("friendid",entity.friendid);
			mActivity.startActivity(intent);
      	}else if("26".equals(entity.mtype)){//每日任务
      		if(mLoginEntity != null){
      			mActivity.startActivity(new Intent(mActivity,DailyTaskActivity.class));
      		}else{
      			mMyDialog.getToast(mActivity, mActivity.getString(R.string.dialog_login));
      		}
      	}else if("27".equals(entity.mtype) || "28".equals(entity.mtype) || "29".equals(entity.mtype) || "30".equals(entity.mtype)){
      		// Codes 27 to 30 share one screen and are told apart only by entity.type; isself
      		// follows the same rule as myPrivateList, where only "2" means false.
      		Intent intent = new Intent(mActivity, MyPrivateActivity.class);
			intent.putExtra("type", entity.type);
			intent.putExtra("title", entity.title);
			if("2".equals(entity.isself))
				intent.putExtra("isself", false);
			else
				intent.putExtra("isself", true);
			intent.putExtra("userid", entity.friendid);
			mActivity.startActivity(intent);
      	}else if("31".equals(entity.mtype)){//消息中心-帐号管理
      		if (mLoginEntity != null) {
				mActivity.startActivity(new Intent(mActivity,AccountManageActivity.class));
			} else {
				MyDialog.getInstance().getToast(mActivity, mActivity.getString(R.string.dialog_login));
			}
      	}else if("32".equals(entity.mtype)){//消息中心-修改密码
      		if (mLoginEntity != null) {
      			// Same login-type rule as modifyPassword: types "1" to "3" also need a non-empty
      			// isbangemail.
      			if("1".equals(mLoginEntity.logintype) || "2".equals(mLoginEntity.logintype) || "3".equals(mLoginEntity.logintype)){
					if(!TextUtils.isEmpty(mLoginEntity.isbangemail)){
						mActivity.startActivity(new Intent(mActivity, ModifyPasswordActivity.class));
					}else{
						MyDialog.getInstance().getToast(mActivity,mActivity.getString(R.string.can_not_change_pwd));
					}
				}else{
					mActivity.startActivity(new Intent(mActivity, ModifyPasswordActivity.class));
				}
			} else {
				MyDialog.getInstance().getToast(mActivity, mActivity.getString(R.string.dialog_login));
			}
      	}else if("33".equals(entity.mtype)){//消息中心-首选项设置
      		if (mLoginEntity != null) {
				Intent intent = new Intent(mActivity, UyiMessageSettingActivity.class);
				mActivity.startActivity(intent);
			}else{
				MyDialog.getInstance().getToast(mActivity, mActivity.getString(R.string.dialog_login));
			}
      	}else if("34".equals(entity.mtype)){//隐身特权
      		if (mLoginEntity != null) {
				Intent intent = new Intent(mActivity,UyiRoomSettingActivity.class);
				mActivity.startActivity(intent);
			}else{
				MyDialog.getInstance().getToast(mActivity, mActivity.getString(R.string.dialog_login));
			}
      	}else if("35".equals(entity.mtype)){//青少年模式
      		Intent intent = new Intent(mActivity,TeenagerModelActivity.class);
      		mActivity.startActivity(intent);
      	}else if("36".equals(entity.mtype)){//关于优益播
      		Intent intent = new Intent(mActivity,AboutUYIActivity.class);
      		mActivity.startActivity(intent);
      	}else if("37".equals(entity.mtype) || "38".equals(entity.mtype)){//直播第三方，登录页面使用相应的登录方式登录
      		// Codes 37 and 38 both open login with the message's login type and its sign extra.
      		Intent intent = new Intent(mActivity, LoginActivity.class);
			intent.putExtra("logintype", entity.type);
			intent.putExtra("sign", entity.sign);
			mActivity.startActivity(intent);
      	}else if("39".equals(entity.mtype)){//直播第三方，打开动态详情页面
      		// dynamicjson is a JSON string nested inside the message and is parsed in a second
      		// Gson pass.
      		if(!TextUtils.isEmpty(entity.dynamicjson) && !"undefined".equals(entity.dynamicjson)){
				GetDynamicBaseEntity dynamicEntity = new Gson().fromJson(entity.dynamicjson, GetDynamicBaseEntity.class);
				if(dynamicEntity != null){
					Intent intent = new Intent(mActivity,TLiveDynamicDetailsActivity.class);
					intent.putExtra("entity", dynamicEntity);
					intent.putExtra("postion", "-1");
					mActivity.startActivityForResult(intent,102);
				}
			}
      	}else if("40".equals(entity.mtype)){//直播第三方，H5微店，点击购买uyi靓号
      		GetIDGoodsInfoEntity goodsInfo = new GetIDGoodsInfoEntity();
			goodsInfo.sku = entity.sku;
			goodsInfo.pcount = entity.pcount;
			// The message content becomes the goods name, which getIDGoodsInfo and mtype 11 leave
			// unset.
			goodsInfo.goodsname = entity.content;
			Intent intent = new Intent(mActivity,UyiIDGoodsInfoActivity.class);
			intent.putExtra("idgoodsinfo", goodsInfo);
			mActivity.startActivity(intent);
      	}else if("41".equals(entity.mtype)){//直接购买座驾
      		Intent intent = new Intent();
            intent.setClass(mActivity, BuyCarPageActivity.class);  
            intent.putExtra("buy_car_category",entity.category);
            intent.putExtra("buy_car_name", entity.carname);
            mActivity.startActivity(intent);
      	}else if("42".equals(entity.mtype)){//integral Mall
      		if(mLoginEntity != null){
      			mActivity.startActivity(new Intent(mActivity,IntegralMallActivity.class));
      		}else{
      			mMyDialog.getToast(mActivity, mActivity.getString(R.string.dialog_login));
      		}
      	}else if("43".equals(entity.mtype)){//发表动态
      		if(mLoginEntity != null){
      			mActivity.startActivity(new Intent(mActivity,SendTrendsActivity.class));
      		}else{
      			mMyDialog.getToast(mActivity, mActivity.getString(R.string.dialog_login));
      		}
      	}else if("44".equals(entity.mtype)){//转发动态
      		if(mLoginEntity != null){
      			// Only a non-empty nested JSON string leads to SendTrendsActivity opening in
      			// forward mode.
      			if(!TextUtils.isEmpty(entity.dynamicjson)){
      				GetDynamicBaseEntity dynamicEntity = new Gson().fromJson(entity.dynamicjson, GetDynamicBaseEntity.class);
      				if(entity != null){
      					Intent intent = new Intent(mActivity,SendTrendsActivity.class);
      					intent.putExtra("entity", dynamicEntity);
      					intent.putExtra("postion", "-1");
      					intent.putExtra("isforward", true);
      					mActivity.startActivity(intent);
      				}
      			}
      		}else{
      			mMyDialog.getToast(mActivity, mActivity.getString(R.string.dialog_login));
      		}
      	}else if("45".equals(entity.mtype)){//关系绑定
      		Intent intent = new Intent(mActivity,UyiAddBandingActivity.class);
			intent.putExtra("type", entity.type);
			mActivity.startActivity(intent);
      	}else if("46".equals(entity.mtype)){//意见反馈
      		Intent intent = new Intent(mActivity,FeedbackActivity.class);
      		mActivity.startActivity(intent);
      	}else if("47".equals(entity.mtype)){//dot to dot，不关闭页面
      		// Shows the toast and leaves the page open; an empty des shows nothing.
      		if(mMyDialog != null && !TextUtils.isEmpty(entity.des))
      			mMyDialog.getToast(mActivity, entity.des);
      	}else if("48".equals(entity.mtype)){//dot to dot，并关闭当前页面
      		if(mMyDialog != null && !TextUtils.isEmpty(entity.des))//提示文字
      			mMyDialog.getToast(mActivity, entity.des);
      		
      		// Closes the host Activity after the toast, even when des is empty.
      		mActivity.finish();
      	}else if("49".equals(entity.mtype)){//dot to dot
      		if(!TextUtils.isEmpty(entity.specialdialogjson)){
      			// Same special-dialog handling as specialDialog, but fed from a nested JSON field
      			// of the message.
      			GetDialogInfoEntity dialogInfo = new Gson().fromJson(entity.specialdialogjson, GetDialogInfoEntity.class);
  				if(dialogInfo != null){
  					new SpecialDialogLogic(mActivity, dialogInfo).handlerDialogLogic();
  				}
      		}
      	}else if("50".equals(entity.mtype)){//群动态
      		
      		Intent intent=new Intent(mActivity,SociatyAGInfoActivity.class);
            // Sends type "2", unlike the "1" that mtype 12 and startAGInfo send to the same
            // screen.
            intent.putExtra("type","2");
            intent.putExtra("groupid",entity.groupid);
            mActivity.startActivity(intent);
      	}else if("51".equals(entity.mtype)){//抢红包，同意直播间里
      		// The whole message is handed to the host; instanceof is already false for null, so
      		// the null test does not change the outcome.
      		if(ih5BaseCallBAck != null && ih5BaseCallBAck instanceof UyiLiveInterface.IH5RobRedEnvelop){
  				((UyiLiveInterface.IH5RobRedEnvelop)ih5BaseCallBAck).robRedEnvelop(entity);
      		}
      	}else if("52".equals(entity.mtype)){//升级
      		
      		Intent intent = new Intent(mActivity,NotificationDownloadService.class);
			intent.putExtra("id", 0);
			intent.putExtra("url",entity.url);
			// Starts the download at once, unlike mtype 2, which asks first.
			mActivity.startService(intent);
      	}else if("53".equals(entity.mtype)){//连接
      		Thread thread = new Thread(){
				@Override
				public void run() {
					// Same body-less POST as mtype 3, sent without a confirm dialog.
					HttpConnectionUtil.getInstance().syncConnect(entity.url, null, HttpConnectionUtil.HttpMethod.POST);
				}
			};
			
			thread.start();
      	}else if("54".equals(entity.mtype)){//弹窗引导关注
      		if(ih5BaseCallBAck != null && ih5BaseCallBAck instanceof UyiLiveInterface.IH5AttentionCallBack){
      			((UyiLiveInterface.IH5AttentionCallBack)ih5BaseCallBAck).attentionCallBack(entity);
      		}
      	}else if("55".equals(entity.mtype)){
      		// Codes 55 to 60 share one host callback and pass their own mtype first so the host
      		// can tell the login variants apart.
      		if(ih5BaseCallBAck != null && ih5BaseCallBAck instanceof UyiLiveInterface.IH5LoginFromRoom){
      			((UyiLiveInterface.IH5LoginFromRoom)ih5BaseCallBAck).login(entity.mtype, entity.title, entity.content,entity.sign);
      		}
      	}else if("56".equals(entity.mtype)){
      		
      		if(ih5BaseCallBAck != null && ih5BaseCallBAck instanceof UyiLiveInterface.IH5LoginFromRoom){
      			((UyiLiveInterface.IH5LoginFromRoom)ih5BaseCallBAck).login(entity.mtype, entity.title, entity.content,entity.sign);
      		}
      	}else if("57".equals(entity.mtype)){//打开第三方登录吧
      		
      		if(ih5BaseCallBAck != null && ih5BaseCallBAck instanceof UyiLiveInterface.IH5LoginFromRoom){
      			((UyiLiveInterface.IH5LoginFromRoom)ih5BaseCallBAck).login(entity.mtype, entity.title, entity.content,entity.sign);
      		}
      	}else if("58".equals(entity.mtype)){//loginwithphone
      		
      		if(ih5BaseCallBAck != null && ih5BaseCallBAck instanceof UyiLiveInterface.IH5LoginFromRoom){
      			((UyiLiveInterface.IH5LoginFromRoom)ih5BaseCallBAck).login(entity.mtype, entity.title, entity.content,entity.sign);
      		}
      	}else if("59".equals(entity.mtype)){//loginwithemail
      		
      		if(ih5BaseCallBAck != null && ih5BaseCallBAck instanceof UyiLiveInterface.IH5LoginFromRoom){
      			((UyiLiveInterface.IH5LoginFromRoom)ih5BaseCallBAck).login(entity.mtype, entity.title, entity.content,entity.sign);
      		}
      	}else if("60".equals(entity.mtype)){//reg phone
      		
      		if(ih5BaseCallBAck != null && ih5BaseCallBAck instanceof UyiLiveInterface.IH5LoginFromRoom){
      			((UyiLiveInterface.IH5LoginFromRoom)ih5BaseCallBAck).login(entity.mtype, entity.title, entity.content,entity.sign);
      		}
      	}else if("61".equals(entity.mtype)){//退出登录
      		((UyiBaseActivity)mActivity).startChangeAccount(mActivity, DB_CommonData.getLoginInfo(null));

  			// The account switch above casts the host to UyiBaseActivity. Afterwards, a
  			// closeActivity broadcast lists UyiWebPageActivity by class name in activitynames, so
  			// receivers of that action can close open web pages.
  			Intent intent2 = new Intent("closeActivity");
  		    ArrayList<String> arrayList=new ArrayList<String>();
  		    arrayList.add(UyiWebPageActivity.class.getName());
  		    intent2.putStringArrayListExtra("activitynames",arrayList);
  		    mActivity.sendBroadcast(intent2);
  		    
  		  // The toast shows entity.des after the switch and broadcast.
  		  if(mMyDialog != null)
      			mMyDialog.getToast(mActivity, entity.des);
      	}else if("62".equals(entity.mtype)){
      		Intent intent = new Intent(mActivity, UyiBandingSmsCodeActivity.class);
			intent.putExtra("type", entity.type);
			// Same launch as checkSmsCode with request code 10002, but without its empty-type
			// check.
			mActivity.startActivityForResult(intent,10002);
      	}else if("63".equals(entity.mtype)){
      		// okjson is passed on as a raw string; an empty value is dropped before the host
      		// callback is consulted.
      		if(!TextUtils.isEmpty(entity.okjson)){
      			if(ih5BaseCallBAck != null && ih5BaseCallBAck instanceof UyiLiveInterface.IH5DotToDotCallBackFor20){
      				((UyiLiveInterface.IH5DotToDotCallBackFor20)ih5BaseCallBAck).callback(entity.okjson);
      			}
      		}
      	}else if("64".equals(entity.mtype)){//跳转到uBean充值页面
      		if(mLoginEntity != null){
      			Intent intent = new Intent(mActivity,UBeanExchangeActivity.class);
				// The code "64" is passed on as the mtype extra.
				intent.putExtra("mtype", "64");
				mActivity.startActivity(intent);
      		}else{
      			MyDialog.getInstance().getToast(mActivity, mActivity.getString(R.string.dialog_login));
      		}
      	}else if("65".equals(entity.mtype)){//H5弹窗确定
      		// A single-button dialog using the page's own title, content and button text, with no
      		// fallback for an empty label.
      		mMyDialog.getAlertDialog(mActivity,true, entity.dialog_title, entity.dialog_content, entity.dialog_ok,new UyiCommonCallBack() {
				
				@Override
				public void commonCallback(boolean isSuccess, String successDes, String failReason) {
					
				}
			});
      	}else if("66".equals(entity.mtype)){//跳转到靓号商城指定界面
      		Intent intent=new Intent(mActivity,UyiIDGoodsActivity.class);
			// Passes menutype, an extra that uyiIDGoods and mtype 16 never send.
			intent.putExtra("menutype", entity.menutype);
			mActivity.startActivity(intent);
      	}
  	}
    
    @JavascriptInterface
    public void closeDialog() {
		// Without a callback, which is the case for the first two constructors, the call is
		// ignored.
		if(mCallBack != null){
    		mCallBack.closeDialog();
    	}
    }
    
    @JavascriptInterface
    public void toastText(String msg){
    	// Not posted to the UI thread; the message goes to getToast as received.
    	if(mMyDialog != null){
    		mMyDialog.getToast(mActivity, msg);
    	}
    }
    
	/**
	 * Host hooks used by the callback constructor: closeDialog backs the page's closeDialog call,
	 * and enterChatRoom receives the room parsed by enterChatroom instead of the default
	 * ChatroomUtil entry.
	 */
	public interface WebJSNativeCallBack {
		public void closeDialog();
		public void enterChatRoom(ChatroomRsEntity entity);
	}
}
