/*
 * Builds and runs a bottom gift panel for a chat room: a popup with paged gift tabs, a recipient
 * label, a count picker, a broadcast switch and a balance line, and it sends the chosen gift over
 * HTTP. showPopupWindow must be called first, because it fixes the recipient string, inflates and
 * wires the views once, and asks the server for stock and balances. Both server replies come back
 * to one main-thread Handler, keyed by the message's what value. That Handler updates the cached
 * login entity, the local gift table and the per-type tab badges. The shared preference
 * goldDouLuckyGift is read at nearly every step to choose between the gold-coin and gold-bean
 * balance, the top-up screen and the payment type. The caller's GoodsListCallBack is told about
 * closes, sends, touches and custom drawing mode.
 */
package com.telletro.showvideo.gift;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.snail.antifake.UyiPhoneInfo;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.GiftStyleTitlesSevice;
import com.telletro.showvide.db.service.GoodsListService;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.ChatroomActivity;
import com.telletro.showvideo.activity.PayStyleActivity;
import com.telletro.showvideo.activity.UBeanExchangeActivity;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.dialog.SGiftCountDialog;
import com.telletro.showvideo.entity.CoordinateSingleton;
import com.telletro.showvideo.event.AbnormalComboEvent;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.AnchorInfoEntity;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GiftStockListRq;
import com.telletro.showvideo.http.entity.GiftStockListRs;
import com.telletro.showvideo.http.entity.GiftStyleTitleEntity;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.http.entity.SendGiftByTypeRq;
import com.telletro.showvideo.http.entity.SendGiftByTypeRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.pic.UyiImageCacheHandler;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.LookModelUtil;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles its own clicks for the balance line, the top-up link, the count picker, the broadcast
 * row and the send button. All visible content lives in mRootView inside mPopupWindow.
 */
public class SendGiftPopView extends View implements View.OnClickListener {
	/**
	 * Anchor data set through setAkey. When present and no explicit recipient is given, it
	 * replaces the chat room entity's user fields in the default recipient string.
	 */
	protected AnchorInfoEntity akey;
	private Activity mActivity;
	private PhoneInformationUtil mPhoneUtil;
	private SharePreferenceSave mSave;
	private ChatroomRsEntity mChatroomRs;
	/**
	 * Screen width, height and status bar height are read once in the constructor and used only to
	 * derive mGiftH.
	 */
	private int mScreenW = 0;
	private int mScreenH = 0;
	private int mStatusBarH = 0;
	/**
	 * Panel height in pixels. A value of 0 means showPopupWindow derives it from the screen size
	 * on the first build.
	 */
	private int mGiftH = 0;
	/**
	 * Login record loaded once in the constructor. Handler replies overwrite its balance and level
	 * fields and persist it through mLoginService. While it is null, the send button only shows a
	 * login toast and requestGiftStockList returns early.
	 */
	private LoginEntity mLoginEntity;
	private View mRootView;

	private GoodsListCallBack mCallBack;
	private PopupWindow mPopupWindow;
	// 发送礼物对象
	private String mSendTo;
	// 发送礼物数量
	private int count = 1;
	private String[] SENDGIFTCOUNT = { "1", "10", "50", "99", "300", "520", "888", "1314", "3344","9999"};
	private MyDialog mMyDialog;
	private GoodsListService mGoodsListService;
	/**
	 * Filled by the latest stock reply with clear and addAll, so the pager adapter and the
	 * background save keep working on this one list object.
	 */
	private ArrayList<GoodsListRsEntity> mGoodList = new ArrayList<GoodsListRsEntity>();// 礼物列表
	// 选择礼物对象
	private GoodsListRsEntity mSelectGoods;
	/**
	 * Last gift shown in the description area. The balance-line click uses it to swap between its
	 * coin and bean descriptions without a new selection.
	 */
	private GoodsListRsEntity mDescribedGoods ;
	/**
	 * Tab titles read from local storage in the constructor. They seed the pager adapter and the
	 * tab row before a stock reply supplies flist.
	 */
	private ArrayList<GiftStyleTitleEntity> giftStyleTitles;

	private LinearLayout giftmain_layout,container_giftstyle_lin;//giftmain_layout-最外层布局;container_giftstyle_lin-发送礼物类表
	private LinearLayout giftdes_layout;
	private LinearLayout giftdes_onclick_layout;
	private LinearLayout bottom_layout;
	private LinearLayout broadcast_select_layout;
	private LinearLayout giftcount_layout;
	private LinearLayout accountbalance_lin;
	private TextView commission_textview;
	private TextView giftdes_textview;
	private TextView accountbalance_textview;
	private TextView golddou_coin;
	private TextView sendtowho_textview;
	private TextView giftcount_textview;
	private TextView ballon_title_tv;
	private TextView giftnum_title_tv;
	private TextView runway_textview;
	private TextView sendto_title_tv;
	private Button sendgift_sendgift_btn;
	private Switch gift_ranway_switch;
	private ImageView giftdes_imageview;
	private ViewPager viewpager;
	private PagerSlidingTabStrip sendgift_pageslidingtab;
	/**
	 * URL and price of the last selected gift. They are handed to the callback when custom drawing
	 * mode is picked in the count dialog.
	 */
	private String currentSelectUrl;
	private int currentSelectPrice;
	/**
	 * Selected gift per pager position, so a page shows its own description again when it is
	 * revisited.
	 */
	private HashMap<Integer, GoodsListRsEntity> mSelectGoodsMap = new HashMap<Integer, GoodsListRsEntity>();
	private UyiLiveInterface.IChatRoomCommonBack iChatRoomCommonBack = null;
	private String lookModel;
	private String isdefine = "2";//1：自定义礼物,2：默认已有礼物
	/**
	 * Stock total per gift type (ptype), summed from each stock reply and shown as a badge on the
	 * matching tab label.
	 */
	HashMap<String,Integer> repertoryGiftCount = new HashMap<String, Integer>();
	public static String SelfEvent = "SelfEvent";
	/**
	 * One event instance is created in the constructor and posted again on every balance-line tap.
	 */
	private AbnormalComboEvent event;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.accountbalance_lin:

			// A stored value of "1" means bean mode. The branches below write the opposite value,
			// so each tap flips between the two modes.
			String certificationStyle = mSave.getParameterSharePreference("goldDouLuckyGift");
			EventBus.getDefault().post(event);
			// 切换发送礼物模式
			if(certificationStyle.equals("1")){
				setAccountBalance();
				mSave.saveOnlyParameters("goldDouLuckyGift", "2");
				if (mDescribedGoods != null) {
					if (!TextUtils.isEmpty(mDescribedGoods.pdes)){
						this.giftdes_textview.setText(Html.fromHtml(mDescribedGoods.pdes));
					}
				}
				mPagerAdapter.refreshAdapter(this.mGoodList);
			}else{
				mSave.saveOnlyParameters("specialdouLuckygift", "2");
				setPointsBalance();
				mSave.saveOnlyParameters("goldDouLuckyGift", "1");
				if (mDescribedGoods != null) {
					if (!TextUtils.isEmpty(mDescribedGoods.pudoudes)){
						this.giftdes_textview.setText(Html.fromHtml(mDescribedGoods.pudoudes));
					}else if (!TextUtils.isEmpty(mDescribedGoods.pdes)){
						this.giftdes_textview.setText(Html.fromHtml(mDescribedGoods.pdes));
					}
				}
			}
			// Runs after either branch, once the new mode is stored, so the grid is redrawn from
			// the same list under that mode.
			mPagerAdapter.refreshAdapter(this.mGoodList);
			break;
		// In bean mode this opens the bean exchange screen; otherwise it opens the payment screen
		// with the chat room entity's userid as friendid. Both paths set isejeic to "1" and close
		// the panel.
		case R.id.golddou_coin:
			ChatroomActivity.isPressEnter = false;
			Intent it = null;
			if(mSave.getParameterSharePreference("goldDouLuckyGift").equals("1")){
				it = new Intent(mActivity, UBeanExchangeActivity.class);
				this.mSave.saveOnlyParameters("isejeic", "1");
			}else{
				it = new Intent(mActivity, PayStyleActivity.class);
				it.putExtra("friendid", mChatroomRs.userid);
				this.mSave.saveOnlyParameters("isejeic", "1");
			}
			mActivity.startActivity(it);
			mPopupWindow.dismiss();
			break;
		case R.id.giftcount_layout:

			// The count dialog and its listener are built on the first tap and reused for later
			// taps.
			if (mSGiftCountDialog == null) {
				mSGiftCountDialog = new SGiftCountDialog();

				mSGiftCountDialog.setListener(new SGiftCountDialog.OnGiftNumLinstener() {

					@Override
					public void getGiftNum(String num) {

						// 赠送礼物总个数
						if (num.equals(mActivity.getString(R.string.chatroom_res_drawing))) {
							isdefine = "1";
							mCallBack.selectDefine(true,currentSelectUrl,currentSelectPrice);
							giftcount_textview.setText(num);
						}else{
							mCallBack.selectDefine(false,null,0);
							isdefine  = "2";
							count = Integer.parseInt(num);
							giftcount_textview.setText("" + num);
						}
						// Custom mode hides the description box. Normal mode shows it only once a
						// gift has been selected.
						isHideGiftDec(isdefine);
					}
				});
			}
			// The current look model is set before each show, so a reused dialog follows the
			// present day or night style.
			mSGiftCountDialog.setLookModel(lookModel).show(mActivity.getFragmentManager(), "giftdialog");
			break;
		case R.id.broadcast_select_layout:
			//礼物广播点击
			if (gift_ranway_switch.isChecked()) {
				gift_ranway_switch.setChecked(false);
			}else{
				gift_ranway_switch.setChecked(true);
			}
			break;
		case R.id.sendgift_sendgift_btn:// 发送礼物
			/**
			 * 校验登录、礼物和接收对象
			 */
			if (mLoginEntity != null) {// 登录
				if (mSelectGoods != null) {// 选择礼物商品
					if (!TextUtils.isEmpty(mSendTo)) {
						// A count of 0 is sent as 1.
						if (count == 0) {
							count = 1;
						}
						// Closing the popup fires its dismiss listener, which reports -1; the
						// explicit call below then reports 0 before the request goes out.
						if(mPopupWindow != null){
							mPopupWindow.dismiss();
						}
						mCallBack.popuDismiss(0);
						// The value returned by ChatroomUtil.getRealUserid becomes both reciveid
						// and revicename in the request.
						httpSendGiftByType(ChatroomUtil.getRealUserid(mSendTo));
					} else {
						mMyDialog.getToast(mActivity, mActivity.getString(R.string.chatroom_res_selectchatobject));
					}
				} else {
					mMyDialog.getToast(mActivity, mActivity.getString(R.string.chatroom_res_pleaseselectgift));
				}
			} else {
				mMyDialog.getToast(mActivity, mActivity.getString(R.string.dialog_login));
			}
			break;
		default:
			break;
		}
		// Runs for every click, including ids that match no case.
		SensorsDataAutoTrackHelper.trackViewOnClick(view); //添加效果统计
	}
	// 赠送弹框
	private SGiftCountDialog mSGiftCountDialog;
	/**
	 * Created in setCurrentView, so it stays null until the popup has been built once.
	 * changeLookModel and the stock reply's post-save step both check for that.
	 */
	private SendGiftPagerAdapter mPagerAdapter;

	/**
	 * Loads the services, the stored login, the tab titles and the screen metrics, then builds the
	 * reply Handler. An exception at any step is swallowed, and fields set after that step keep
	 * their defaults.
	 */
	public SendGiftPopView(Activity at) {

		super(at);
		try {

			mActivity = at;

			mSave = SharePreferenceSave.getInstance(at);
			mMyDialog = MyDialog.getInstance();
			event = new AbnormalComboEvent();
			mGoodsListService = new GoodsListService();
			mLoginService = new LoginService();
			GiftStyleTitlesSevice mGiftStyleTitlesSevice = new GiftStyleTitlesSevice();
			giftStyleTitles = mGiftStyleTitlesSevice.getInitConfList();
			mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
			mPhoneUtil = PhoneInformationUtil.getInstance(at);
			mScreenW = mPhoneUtil.getScreenW();
			mScreenH = mPhoneUtil.getScreenH();
			mStatusBarH = mPhoneUtil.getStatusBarHeight();
			if(mActivity != null){
				// The Handler runs on the activity's main looper, so the reply code below can
				// update views and the login entity directly.
				mHandler = new Handler(mActivity.getMainLooper(), new Handler.Callback() {

					@Override
					public boolean handleMessage(Message msg) {
						switch (msg.what) {
							// Stock reply, the what value sent by requestGiftStockList. On result
							// "1" it replaces mGoodList, copies any non-empty balances into the
							// login entity, redraws the balance line for the active mode and saves
							// the entity. It then rebuilds the badges and tab titles from flist.
							case 10064:// 礼物库存
								GiftStockListRs mGiftStockListRs = msg.getData().getParcelable("result");
								if (mGiftStockListRs != null && "1".equals(mGiftStockListRs.result)) {
									if (mGiftStockListRs.list != null) {
										mGoodList.clear();
										mGoodList.addAll(mGiftStockListRs.list);
									}
									if (mGiftStockListRs.key != null) {
										if (!TextUtils.isEmpty(mGiftStockListRs.key.myDou)) {
											mLoginEntity.myUDou = mGiftStockListRs.key.myDou;
										}
										if (!TextUtils.isEmpty(mGiftStockListRs.key.myGold)) {
											mLoginEntity.myGold = mGiftStockListRs.key.myGold;
										}
										if (!TextUtils.isEmpty(mGiftStockListRs.key.myIntegral)) {
											mLoginEntity.myIntegral = mGiftStockListRs.key.myIntegral;
										}
										// The balances were already copied just above; this block
										// only chooses which line to redraw: bean in mode "1",
										// coin otherwise.
										if(mSave.getParameterSharePreference("goldDouLuckyGift").equals("1")){
											if(!TextUtils.isEmpty(mGiftStockListRs.key.myDou)){
												mLoginEntity.myUDou = mGiftStockListRs.key.myDou;
												setPointsBalance();
											}
										}else{
											if(!TextUtils.isEmpty(mGiftStockListRs.key.myGold)){
												mLoginEntity.myGold = mGiftStockListRs.key.myGold;
												setAccountBalance();
											}
										}
										mLoginService.updateLoginInfo(mLoginEntity);
									}
									// setRepertoryNum must run before updataGiftStyleTitle,
									// because the labels read the per-type totals it writes.
									setRepertoryNum(mGiftStockListRs.flist);
									updataGiftStyleTitle(mGiftStockListRs.flist);
								}else{// 服务器请求失败
									mMyDialog.getToast(mActivity, mActivity.getString(R.string.system_setting_res_serverrequestfail));
								}
								break;
							// Send reply, the what value sent by httpSendGiftByType. A null result
							// shows a request-failure toast; "0" is a refused send; "2" offers a
							// top-up; "3" offers the bean exchange; "1" is a success.
							case 10089:// 发送礼物
								SendGiftByTypeRs msgRs = msg.getData().getParcelable("result");
								if (msgRs == null) {// 服务器请求失败
									mMyDialog.getToast(mActivity, mActivity.getString(R.string.system_setting_res_serverrequestfail));
									mMyDialog.closeProgressDialog(null);
								} else if (msgRs != null && "0".equals(msgRs.result)) {// 发送失败
									// A refusal whose message equals this fixed text gets the bean
									// exchange dialog. Any other refusal message is shown as a
									// toast.
									if ("金豆余额不足".equals(msgRs.msg)) {
										mMyDialog.getAlertDialog(mActivity, mActivity.getString(R.string.chatroom_res_notaccount1), mActivity.getString(R.string.chatroom_res_notaccounttip1), mActivity.getString(R.string.userinfo_res_doutobi), mActivity.getString(R.string.util_cancel), new UyiCommonCallBack() {

											@Override
											public void commonCallback(boolean isSuccess, String successDes, String failReason) {
												if (isSuccess) {
													ChatroomActivity.isPressEnter = false;
													// 金豆兑换界面
													Intent it = new Intent(mActivity, UBeanExchangeActivity.class);
													mActivity.startActivity(it);
												}
											}
										});
									}else{
										mMyDialog.getToast(mActivity, msgRs.msg);
									}
									mMyDialog.closeProgressDialog(null);
								} else if (msgRs != null && "2".equals(msgRs.result)) {// 余额不足充值
									// When confirmed, opens the payment screen with the chat room
									// entity's userid as friendid.
									mMyDialog.getAlertDialog(mActivity, mActivity.getString(R.string.chatroom_res_notaccount), mActivity.getString(R.string.chatroom_res_notaccounttip), mActivity.getString(R.string.chatroom_res__recharge), mActivity.getString(R.string.util_cancel), new UyiCommonCallBack() {

										@Override
										public void commonCallback(boolean isSuccess, String successDes, String failReason) {
											if (isSuccess) {
												ChatroomActivity.isPressEnter = false;
												// 充值界面
												Intent it = new Intent(mActivity, PayStyleActivity.class);
												it.putExtra("friendid", mChatroomRs.userid);
												mActivity.startActivity(it);
											}
										}
									});
									mMyDialog.closeProgressDialog(null);
								} else if (msgRs != null && "3".equals(msgRs.result)) {// 余额不足金豆
									mMyDialog.getAlertDialog(mActivity, mActivity.getString(R.string.chatroom_res_notaccount1), mActivity.getString(R.string.chatroom_res_notaccounttip1), mActivity.getString(R.string.userinfo_res_doutobi), mActivity.getString(R.string.util_cancel), new UyiCommonCallBack() {

										@Override
										public void commonCallback(boolean isSuccess, String successDes, String failReason) {
											if (isSuccess) {
												ChatroomActivity.isPressEnter = false;
												// 金豆兑换界面
												Intent it = new Intent(mActivity, UBeanExchangeActivity.class);
												mActivity.startActivity(it);
											}
										}
									});
								} else if (msgRs != null && "1".equals(msgRs.result)) {// 发送礼物成功
									// The count defaults to 1 and is taken from the reply only
									// when it is numeric, e.g. "99" gives 99, while "" or "x" give
									// 1.
									int mGiftCount = 1;
									if (!TextUtils.isEmpty(msgRs.count) && CommonData.isNumeric(msgRs.count)) {
										mGiftCount = Integer.parseInt(msgRs.count);
									}
									// The gift is looked up in the local table by the reply's
									// productid. The selected gift is used when the id is empty or
									// not found.
									GoodsListRsEntity goods = null;
									if (!TextUtils.isEmpty(msgRs.productid)) {
										goods = mGoodsListService.getGoodsByProductid(msgRs.productid);
									}
									if (null == goods) {
										goods = mSelectGoods;
									}
									// The last argument is "1" when the broadcast switch is on and
									// "0" when it is off. The switch is read when the reply
									// arrives, not when the request was sent.
									if (gift_ranway_switch.isChecked()) {
										mCallBack.sendgiftCallBack(mGiftCount, mSendTo, goods, msgRs,isdefine,"1");
									}else{
										mCallBack.sendgiftCallBack(mGiftCount, mSendTo, goods, msgRs,isdefine,"0");
									}
									// Wealth level is kept only when it is numeric and not
									// negative, e.g. "-1" is ignored. totalvalue is copied as it
									// is whenever the reply carries a userid.
									if(msgRs.userid != null){
										if(!TextUtils.isEmpty(msgRs.richeslevel)&&CommonData.isNumeric(msgRs.richeslevel)
												&&Integer.parseInt(msgRs.richeslevel)>=0){
											mLoginEntity.richeslevel = msgRs.richeslevel;
										}
										mLoginEntity.totalvalue = msgRs.totalvalue;
									}
									// The reply's bean balance is used in mode "1" and its value
									// field as the coin balance otherwise. An empty field leaves
									// the old balance and the balance line unchanged.
									if(mSave.getParameterSharePreference("goldDouLuckyGift").equals("1")){
										if(!TextUtils.isEmpty(msgRs.myDou)){
											mLoginEntity.myUDou = msgRs.myDou;
											setPointsBalance();
										}
									}else{
										if(!TextUtils.isEmpty(msgRs.value)){
											mLoginEntity.myGold = msgRs.value;
											setAccountBalance();
										}
									}
					
									mLoginService.updateLoginInfo(mLoginEntity);
									if (!TextUtils.isEmpty(msgRs.des)) {
					
										mMyDialog.getToast(mActivity, msgRs.des);
									}
									mMyDialog.closeProgressDialog(null);
								} else {
									mMyDialog.closeProgressDialog(null);
								}
								break;
							default:
								break;
						}
						// Returning false lets the Handler's own handleMessage run after this
						// callback.
						return false;
					}
				});
		}
		} catch (Exception e) {
		}

	}

	/**
	 * Stays null when the activity was null at construction. Both requests post their replies to
	 * it, and requestGiftKuCun posts its runnable to it.
	 */
	private Handler mHandler;
	private LoginService mLoginService;

	/**
	 * Returns a new instance on each call; nothing is cached.
	 */
	public static SendGiftPopView getInstance(Activity at) {
		return new SendGiftPopView(at);
	}

	/**
	 * Must be set before the first showPopupWindow, since the height is applied only when the
	 * popup is first built.
	 */
	public SendGiftPopView setWindowsSize(int windowsSize) {
		mGiftH = windowsSize;
		return this;
	}

	public SendGiftPopView setLookModel(String lookModel) {
		this.lookModel = lookModel;
		return this;
	}

	public SendGiftPopView setiChatRoomCommonBack(UyiLiveInterface.IChatRoomCommonBack iChatRoomCommonBack) {
		this.iChatRoomCommonBack = iChatRoomCommonBack;
		return this;
	}

	/**
	 * The views, the adapter and an open count dialog are restyled only while the popup is
	 * showing. Otherwise only the field changes.
	 */
	public SendGiftPopView changeLookModel(String lookModel){
		this.lookModel = lookModel;
		if(mPopupWindow != null && mPopupWindow.isShowing()){
			// Both style methods run, and each one acts only when its own look-model test passes.
			setViewShowStyle();
			setDayViewShowStyle();
			if(mPagerAdapter != null){
				mPagerAdapter.changeLookModel(lookModel);
				mPagerAdapter.refreshAdapter(mGoodList);
			}
			if(mSGiftCountDialog != null && mSGiftCountDialog.isShow() == true){
				mSGiftCountDialog.changeLookModel(lookModel);
			}
		}
		return this;
	}

	/**
	 * Sets the recipient and callback on every call, builds the popup on the first call, shows it
	 * at the bottom, then requests stock.
	 */
	public void showPopupWindow(ChatroomRsEntity chatroomRs,String sendto, GoodsListCallBack callBack) {
		try {
			mChatroomRs = chatroomRs;
			mCallBack = callBack;
			// An empty sendto falls back to a string built from akey when set, else from the chat
			// room entity. The fields are joined by "@userid" in the order name, id, talent level,
			// wealth level, role, head icon, and later splits read them by index.
			if(!TextUtils.isEmpty(sendto)){
				mSendTo = sendto;
			}else{
				if (akey != null) {
					mSendTo = akey.a_username + "@userid" + akey.a_userid + "@userid" + akey.a_talentlevel + "@userid" + akey.a_richlever + "@userid" + akey.a_role + "@userid" + akey.a_headiconurl;
				}else {
					mSendTo = chatroomRs.username + "@userid" + chatroomRs.userid + "@userid" + chatroomRs.usertalentlevel + "@userid" + chatroomRs.userwealthlever + "@userid" + chatroomRs.useridentity + "@userid" + chatroomRs.userimage;
				}
			}

			// Views are inflated and wired only here. setCurrentView writes the recipient label
			// and count from the fields as they are at this first build.
			if (mPopupWindow == null) {
				mRootView = mActivity.getLayoutInflater().inflate(R.layout.sendgift, null);
				setCurrentView(mRootView);
				setViewShowStyle();
				// Without a preset height, the panel takes the screen height minus three quarters
				// of the width and the status bar, e.g. 1920 - (1080*3/4 + 60) = 1920 - 870 = 1050
				// pixels.
				if (mGiftH == 0) {// 未设置高度时按屏幕尺寸计算礼物面板高度
					mGiftH = mScreenH - (mScreenW * 3 / 4 + mStatusBarH);
				}
				// The window spans the whole screen. Only giftmain_layout is sized to mGiftH and
				// aligned to the bottom of its parent.
				mPopupWindow = new PopupWindow(mRootView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mGiftH);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				giftmain_layout.setLayoutParams(params);
			}
			mPopupWindow.setFocusable(true);
			mPopupWindow.setAnimationStyle(R.style.PopupAnimationVertical);
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
			// Reports -1 to the callback on every close, whatever closed the popup.
			mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					mCallBack.popuDismiss(-1);
				}
			});
		} catch (Exception e) {
		}
		// Sits outside the try, so a stock request is still made if building or showing the popup
		// threw.
		requestGiftStockList();

	}



	/**
	 * Applies the night colours only when the look model counts as night, and does nothing
	 * otherwise. The views from setCurrentView are needed, hence the mRootView check.
	 */
	private void setViewShowStyle() {
		if(mActivity == null || mRootView == null){
			return;
		}
		if(LookModelUtil.isNightTimeStyle(mActivity,lookModel)){
			giftmain_layout.setBackgroundColor(mActivity.getResources().getColor(R.color.ue_night_color_242933));
			sendgift_pageslidingtab.setBackground(mActivity.getResources().getDrawable(R.drawable.line_e0e0e0_bottom_write_night_bg));
			// The night style drops the sliding block drawable; the day style sets one.
			sendgift_pageslidingtab.setSlidingBlockDrawable(null);
			giftdes_textview.setTextColor(mActivity.getResources().getColor(R.color.ue_night_color_ffffff));
			giftdes_onclick_layout.setBackground(mActivity.getResources().getDrawable(R.drawable.ue_sendgiftdes_night_bg));
			viewpager.setBackgroundColor(mActivity.getResources().getColor(R.color.ue_night_color_242933));
			bottom_layout.setBackground(mActivity.getResources().getDrawable(R.drawable.line_e0e0e0_top_write_night_bg));
			sendtowho_textview.setTextColor(mActivity.getResources().getColor(R.color.white));
			sendto_title_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_night_color_999999));
			giftnum_title_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_night_color_999999));
			accountbalance_textview.setTextColor(mActivity.getResources().getColor(R.color.white));
			ballon_title_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_night_color_999999));
			runway_textview.setTextColor(mActivity.getResources().getColor(R.color.ue_night_color_999999));
			setGiftTitleColor();

		}
	}

	/**
	 * Day counterpart of setViewShowStyle, changing the same views. It acts only when the look
	 * model counts as day.
	 */
	private void setDayViewShowStyle() {
		if(mActivity == null || mRootView == null){
			return;
		}

		if(LookModelUtil.isDayTimeStyle(mActivity,lookModel)){
			giftmain_layout.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
			sendgift_pageslidingtab.setBackground(mActivity.getResources().getDrawable(R.drawable.line_e0e0e0_bottom_write_bg));
			sendgift_pageslidingtab.setSlidingBlockDrawable(mActivity.getResources().getDrawable(R.drawable.sliding_gift_image));
			giftdes_textview.setTextColor(mActivity.getResources().getColor(R.color.ue_color_999999));
			giftdes_onclick_layout.setBackground(mActivity.getResources().getDrawable(R.drawable.ue_sendgiftdes_bg));
			viewpager.setBackgroundColor(mActivity.getResources().getColor(R.color.ue_color_f2f2f2));
			bottom_layout.setBackground(mActivity.getResources().getDrawable(R.drawable.line_e0e0e0_top_write_bg));
			sendtowho_textview.setTextColor(mActivity.getResources().getColor(R.color.ue_color_999999));
			sendto_title_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_color_333333));
			giftnum_title_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_color_333333));
			accountbalance_textview.setTextColor(mActivity.getResources().getColor(R.color.ue_color_999999));
			ballon_title_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_color_333333));
			runway_textview.setTextColor(mActivity.getResources().getColor(R.color.ue_color_333333));
			setGiftTitleColor();
		}
	}

	/**
	 * Restyles whichever tab labels are in container_giftstyle_lin at the time of the call.
	 * updataGiftStyleTitle calls it again after each rebuild, so new labels get the style too.
	 */
	private void setGiftTitleColor(){
		if(mActivity == null || mRootView == null){
			return;
		}
		if(LookModelUtil.isNightTimeStyle(mActivity,lookModel)){
			int childCount = container_giftstyle_lin.getChildCount();
			if(childCount >0){
				for(int i=0;i<childCount;i++){
					View tabView = container_giftstyle_lin.getChildAt(i);
					TextView giftTitle = (TextView) tabView.findViewById(R.id.gift_title);
					LinearLayout giftnumLin = (LinearLayout) tabView.findViewById(R.id.gift_num_lin);
					giftTitle.setTextColor(mActivity.getResources().getColorStateList(R.color.selector_slide_gift_night));
					giftnumLin.setBackground(mActivity.getResources().getDrawable(R.drawable.ue_circle_gift_repertory_night_bg));
				}
			}
		}else if(LookModelUtil.isDayTimeStyle(mActivity,lookModel)){
			int childCount = container_giftstyle_lin.getChildCount();
			if(childCount >0){
				for(int i=0;i<childCount;i++){
					View tabView = container_giftstyle_lin.getChildAt(i);
					TextView giftTitle = (TextView) tabView.findViewById(R.id.gift_title);
					LinearLayout giftnumLin = (LinearLayout) tabView.findViewById(R.id.gift_num_lin);
					giftTitle.setTextColor(mActivity.getResources().getColorStateList(R.color.selector_slide_gift));
					giftnumLin.setBackground(mActivity.getResources().getDrawable(R.drawable.ue_circle_gift_repertory_bg));
				}
			}
		}
	}

	/**
	 * 初始化界面元素
	 * @param mRootView
	 */
	private void setCurrentView(View mRootView) {
		// The view lookups must come before the balance, label and style calls that use these
		// views.
		giftmain_layout = (LinearLayout) mRootView.findViewById(R.id.giftmain_layout);
		container_giftstyle_lin = (LinearLayout) mRootView.findViewById(R.id.container_giftstyle_lin);
		giftdes_layout = (LinearLayout) mRootView.findViewById(R.id.giftdes_layout);
		giftdes_onclick_layout = (LinearLayout) mRootView.findViewById(R.id.giftdes_onclick_layout);
		// Every touch on the description area is forwarded to the callback. In normal mode,
		// lifting the finger closes the popup; in custom mode it stays open. Returning true takes
		// the whole gesture.
		giftdes_layout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent mv) {
				mCallBack.sentDownEvent(mv);
				if(isdefine.equals("2") && mv.getAction() == MotionEvent.ACTION_UP){
					if(mPopupWindow != null){
						mPopupWindow.dismiss();
					}
				}
				return true;
			}
		});
		bottom_layout = (LinearLayout) mRootView.findViewById(R.id.bottom_layout);
		sendto_title_tv = (TextView) mRootView.findViewById(R.id.sendto_title_tv);
		giftnum_title_tv = (TextView) mRootView.findViewById(R.id.giftnum_title_tv);
		ballon_title_tv = (TextView)mRootView.findViewById(R.id.ballon_title_tv);
		runway_textview = (TextView) mRootView.findViewById(R.id.runway_textview);
		giftdes_imageview = (ImageView) mRootView.findViewById(R.id.giftdes_imageview);
		commission_textview = (TextView) mRootView.findViewById(R.id.commission_textview);//返佣设置
		giftdes_textview = (TextView) mRootView.findViewById(R.id.giftdes_textview);
		broadcast_select_layout = (LinearLayout) mRootView.findViewById(R.id.broadcast_select_layout);
		broadcast_select_layout.setOnClickListener(this);
		sendgift_pageslidingtab = (PagerSlidingTabStrip) mRootView.findViewById(R.id.sendgift_pageslidingtab);
		viewpager = (ViewPager) mRootView.findViewById(R.id.viewpager);
		accountbalance_lin = (LinearLayout) mRootView.findViewById(R.id.accountbalance_lin);
		accountbalance_lin.setOnClickListener(this);
		golddou_coin = (TextView) mRootView.findViewById(R.id.golddou_coin);
		golddou_coin.setOnClickListener(this);
		accountbalance_textview = (TextView) mRootView.findViewById(R.id.accountbalance_textview);
		sendtowho_textview = (TextView) mRootView.findViewById(R.id.sendtowho_textview);

		giftcount_layout = (LinearLayout) mRootView.findViewById(R.id.giftcount_layout);
		giftcount_layout.setOnClickListener(this);

		giftcount_textview = (TextView) mRootView.findViewById(R.id.giftcount_textview);
		gift_ranway_switch = (Switch)mRootView.findViewById(R.id.gift_ranway_switch);
		sendgift_sendgift_btn = (Button) mRootView.findViewById(R.id.sendgift_sendgift_btn);
		sendgift_sendgift_btn.setOnClickListener(this);

		mPagerAdapter = new SendGiftPagerAdapter(mActivity,giftStyleTitles,
				new SendgiftSelectCallback(){


					@Override
					public void selectSendgift(GoodsListRsEntity goods, int position) {
						// Stores the gift under its page position so onPageSelected can show it
						// again.
						mSelectGoodsMap.put(position, goods);
						mSelectGoods = goods;
						String  certificationStyle= mSave.getParameterSharePreference("goldDouLuckyGift");
						//判断是否是发幸运金豆礼物
						if(goods.sgifttype.equals("16")){
							setPointsBalance();
							mSave.saveOnlyParameters("goldDouLuckyGift", "1");
							if(!certificationStyle.equals("1")){
								mSave.saveOnlyParameters("specialdouLuckygift", "1");
							}
						}else{
							//判断发送礼物是否是幸运金豆礼物
							if(certificationStyle.equals("1")){
								//判断是否在幸运发送礼物的模式
								if(mSave.getParameterSharePreference("specialdouLuckygift").equals("1")){
									setAccountBalance();//发送普通礼物
									mSave.saveOnlyParameters("goldDouLuckyGift", "2");
								}else{
									mSave.saveOnlyParameters("specialdouLuckygift", "2");
									setPointsBalance();
								}
							}else{
								mSave.saveOnlyParameters("goldDouLuckyGift", "2");
								mSave.saveOnlyParameters("specialdouLuckygift", "2");
								setAccountBalance();
							}
						}
						setGiftInfo(goods);
						currentSelectUrl = goods.purl;
						// pvalue must be a whole-number string for Integer.valueOf.
						currentSelectPrice = Integer.valueOf(goods.pvalue);
						// 手势直播礼物创建手势
						if(!TextUtils.isEmpty(isdefine)){
							if(isdefine.equals("1")){
								mCallBack.startGestureDraw(currentSelectUrl,currentSelectPrice);
							}
						}
					}
				});
		mPagerAdapter.setLookModel(lookModel);
		viewpager.setAdapter(mPagerAdapter);
		// Keeps up to five pages on each side of the current one built.
		viewpager.setOffscreenPageLimit(5);
		sendgift_pageslidingtab.setViewPager(viewpager);

		sendgift_pageslidingtab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int position) {
				// Pages whose ptype is "4" hide the broadcast row.
				if("4".equals(mPagerAdapter.getPtype(position))){
					broadcast_select_layout.setVisibility(View.GONE);
				}else{
					broadcast_select_layout.setVisibility(View.VISIBLE);

				}
				// A page with no remembered gift hides the description box.
				GoodsListRsEntity gift_info = mSelectGoodsMap.get(position);
				if(gift_info != null){
					setGiftInfo(gift_info);
				}else{
					giftdes_onclick_layout.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		// The first balance line follows the stored mode, so a reopened panel starts in the last
		// chosen mode.
		if(mSave.getParameterSharePreference("goldDouLuckyGift").equals("1")){
			setPointsBalance();
		}else{
			setAccountBalance();
		}

		if (mSendTo != null) {
			// Shows field 0, the name. Splitting with -1 keeps empty trailing fields, so the
			// indexes stay fixed.
			String[] sendTos = mSendTo.split("@userid", -1);
			sendtowho_textview.setText(sendTos[0]);
		}
		giftcount_textview.setText("" + count);
		// The switch starts from the stored choice. Its listener is attached afterwards, so this
		// setChecked does not write the preference back.
		if("1".equals(mSave.getParameterSharePreference("giftissendbroadcast"))){
			gift_ranway_switch.setChecked(true);
		}else{
			gift_ranway_switch.setChecked(false);
		}
		gift_ranway_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					mSave.saveOnlyParameters("giftissendbroadcast", "1");
				}else{
					mSave.saveOnlyParameters("giftissendbroadcast", "0");
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
			}
		});

		// Labels come from the locally stored titles. Badges appear only once a stock reply has
		// filled repertoryGiftCount.
		updataGiftStyleTitle(giftStyleTitles);

	}

	/**
	 * Shows the coin balance formatted by CommonData.getformatMoney, or 0 when it is missing,
	 * followed by a coloured swap mark. The night and day branches differ only in the case of the
	 * colour hex.
	 */
	private void setAccountBalance(){

		golddou_coin.setText("充值金币");
		if (LookModelUtil.isNightTimeStyle(mActivity,lookModel)) {
			if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.myGold)) {
				accountbalance_textview.setText(Html.fromHtml(CommonData.getformatMoney(mLoginEntity.myGold) + mActivity.getString(R.string.userinfo_res_treasure)+"  <font color='#ff7fff'>⇌</font>"));
			} else {
				accountbalance_textview.setText(Html.fromHtml("0" + mActivity.getString(R.string.userinfo_res_treasure) +"  <font color='#ff7fff'>⇌</font>"));
			}
		}else{
			if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.myGold)) {
				accountbalance_textview.setText(Html.fromHtml(CommonData.getformatMoney(mLoginEntity.myGold) + mActivity.getString(R.string.userinfo_res_treasure)+"  <font color='#FF7FFF'>⇌</font>"));
			} else {
				accountbalance_textview.setText(Html.fromHtml("0" + mActivity.getString(R.string.userinfo_res_treasure) +"  <font color='#FF7FFF'>⇌</font>"));
			}
		}
	}

	/**
	 * Bean counterpart of setAccountBalance, reading myUDou and showing the bean label.
	 */
	private void setPointsBalance(){
		golddou_coin.setText("兑换金豆");

		if (LookModelUtil.isNightTimeStyle(mActivity,lookModel)) {
			if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.myUDou)) {
				accountbalance_textview.setText(Html.fromHtml(CommonData.getformatMoney(mLoginEntity.myUDou) + mActivity.getString(R.string.recharge_res_goldbean)+"  <font color='#ff7fff'>⇌</font>"));
			} else {
				accountbalance_textview.setText(Html.fromHtml("0" + mActivity.getString(R.string.recharge_res_goldbean) +"  <font color='#ff7fff'>⇌</font>"));
			}
		}else{
			if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.myUDou)) {
				accountbalance_textview.setText(Html.fromHtml(CommonData.getformatMoney(mLoginEntity.myUDou) + mActivity.getString(R.string.recharge_res_goldbean)+"  <font color='#FF7FFF'>⇌</font>"));
			} else {
				accountbalance_textview.setText(Html.fromHtml("0" + mActivity.getString(R.string.recharge_res_goldbean) +"  <font color='#FF7FFF'>⇌</font>"));
			}
		}
	}

	/**
	 * 加载礼物介绍信息
	 * @param goods
	 */
	private void setGiftInfo(GoodsListRsEntity goods) {
		if(goods == null){
			return;
		}
		// Visibility is set from the current mode first, so custom mode keeps the box hidden while
		// the rest is filled.
		isHideGiftDec(isdefine);
		// The image arrives through a callback. The bitmap is cleared and the drawable is set as
		// the background.
		UyiImageCacheHandler.getInstance(mActivity).handlerGiftImage(goods.purl,new UyiImageCacheHandler.UyiImageCacheHandlerCallBack() {

			@Override
			public void getDrawable(Drawable drawable) {
				giftdes_imageview.setImageBitmap(null);
				giftdes_imageview.setBackgroundDrawable(drawable);
			}
		});
		// An empty commission leaves the previous text in place.
		if(!TextUtils.isEmpty(goods.pcommission)){
			commission_textview.setText(Html.fromHtml(goods.pcommission));
		}
		// Recorded before the text is set, so the balance-line toggle can redraw this gift's
		// description.
		mDescribedGoods = goods;// 记录当前礼物，切换金币/金豆模式时刷新介绍

			// With an empty pdes the description text is not touched. In bean mode, a null
			// pudoudes also leaves it as it was.
			if (!TextUtils.isEmpty(goods.pdes)) {
				if(mSave.getParameterSharePreference("goldDouLuckyGift").equals("1")){
					if(goods.pudoudes != null){
						giftdes_textview.setText(Html.fromHtml(goods.pudoudes));

					}

				}else{
					giftdes_textview.setText(Html.fromHtml(goods.pdes));
				}
			}
	}

	/**
	 * 发送礼物请求
	 */
	private void httpSendGiftByType(String reciveid) {
		// Builds the send request from the login, the switch, the mode, the selected gift and
		// device data, and posts it with the what value that the Handler's send branch matches. It
		// reads mLoginEntity, mChatroomRs and mSelectGoods directly, so showPopupWindow and the
		// send button checks must have run first.
		SendGiftByTypeRq rq = new SendGiftByTypeRq();
		if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
			rq.userid = mLoginEntity.userid;
		}else{
			rq.userid = "-1";
		}
		if(gift_ranway_switch.isChecked()){
			rq.issbcast = "1";
		}else{
			rq.issbcast = "0";
		}
		rq.isdefine = isdefine;	// 1：自定义礼物,2：默认已有礼物
		rq.p = mLoginEntity.password;
		rq.reciveid = reciveid;
		rq.roomid = mChatroomRs.roomid;
		rq.ptype = mSelectGoods.ptype;
		rq.productid = mSelectGoods.productid;
		rq.value = mSelectGoods.pvalue;
		// Sent as text, e.g. a count of 520 becomes "520".
		rq.count = count + "";
		rq.descrption = "1";
		rq.revicename = reciveid;
		rq.imei = mPhoneUtil.getIMEI();
		rq.imsi = mPhoneUtil.getIMSI();
		rq.deviceid = LocalInformation.getUdid(mActivity);
		rq.iscarom = "0";//0,表示不是连击礼物  

		// consumetype follows the stored mode: bean mode "1" sends "2", and any other value sends
		// "1".
		if(mSave.getParameterSharePreference("goldDouLuckyGift").equals("1")){
			rq.consumetype = "2" ;//1,表示金币,2,表示金豆, 
		}else{
			rq.consumetype = "1" ;//1,表示金币,2,表示金豆
		}
		
		rq.comboCount = "0";
		// The coordinates are also stored in CoordinateSingleton, so they outlive this request.
		rq.coordinate = getCoordinates();
		CoordinateSingleton.getInstance().coordinate = rq.coordinate;

		rq.version = UpdataVersionLogic.mCurrentVersion;
		rq.channelID = LocalInformation.getChannelId(mActivity);
		rq.phoneinfo = UyiPhoneInfo.getPhoneinfo(mActivity);
		rq.deviceid = LocalInformation.getUdid(mActivity);
		new HttpMessage(mHandler, 10089, rq);
	}

	private void requestGiftStockList() {
		// Returns early without a logged-in userid. The friend id is field 1 of the recipient
		// string; when it is "00000" and there are more than five fields, the part of field 5
		// before the first "@@" is used, e.g. field 5 "A@@B" gives A.
		if (mLoginEntity == null || TextUtils.isEmpty(mLoginEntity.userid)) {
			return;
		}
		GiftStockListRq rq = new GiftStockListRq();
		//接受者id
		String[] sendTos = mSendTo.split("@userid",-1);
		if(sendTos != null && sendTos.length > 1){
			rq.friendid = sendTos[1];
			if("00000".equals(sendTos[1]) && sendTos.length > 5){
				rq.friendid = sendTos[5].split("@@", -1)[0];
			}
		}
		rq.userid = mLoginEntity.userid;
		rq.roomid = mChatroomRs.roomid;

		rq.version = UpdataVersionLogic.mCurrentVersion;
		rq.channelID = LocalInformation.getChannelId(mActivity);
		rq.deviceid = LocalInformation.getUdid(mActivity);
		new HttpMessage(mHandler, 10064, rq);
	}

	/**
	 * 设置礼物库存
	 */
	private void setRepertoryNum(final ArrayList<GiftStyleTitleEntity> newlist) {

		// Every type in newlist starts from 0, so a type with no stocked gifts gets a hidden
		// badge. The map is never cleared, so types missing from newlist keep their old totals.
		if(newlist != null && newlist.size()>0){
			for(GiftStyleTitleEntity entity : newlist){
				if(entity != null){
					repertoryGiftCount.put(entity.ptype,0);
				}
			}
		}
		if(mGoodList != null && mGoodList.size() > 0){
			for(GoodsListRsEntity goods : mGoodList){
				// A count that is not a whole number adds nothing, as the gift grid shows no
				// stock badge for it.
				if(repertoryGiftCount.containsKey(goods.ptype) && CommonData.isNumeric(goods.count)){
					// Counts add up per type, e.g. two gifts of one type with counts "2" and "5"
					// give 7.
					int count = repertoryGiftCount.get(goods.ptype) + Integer.valueOf(goods.count);
					repertoryGiftCount.put(goods.ptype, count);
				}
			}
		}
		if(mGoodList != null && mGoodList.size() > 0){
			// Rewrites the local gift table off the main thread: delete everything, save the list,
			// then clear UyiRequestGiftList's cached list and call getGiftList again. Each step
			// runs only if the one before it succeeded.
			new AsyncTask<Void, Void, Void>() {

				@Override
				protected Void doInBackground(Void... params) {
					boolean isDeleted = mGoodsListService.deleteAll();
					if (isDeleted) {
						boolean isSaved = mGoodsListService.saveAll(mGoodList);
						if(isSaved){
							if(UyiRequestGiftList.getGiftList().size()>0){
								UyiRequestGiftList.getGiftList().clear();
							}
							UyiRequestGiftList.getGiftList();
						}
					}
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					// Back on the main thread, the adapter gets the new titles and is refreshed
					// whether or not the save succeeded.
					if(mPagerAdapter != null){
						mPagerAdapter.setSendgiftTitle(newlist);
						mPagerAdapter.notifyDataSetChanged();
						mPagerAdapter.refreshAdapter(mGoodList);
					}
					super.onPostExecute(result);
				}
			}.execute();
		}
	}

	/**
	 * 设置手势礼物数量
	 * @param num 礼物数量
	 */
	public void setGestureGiftNum(int num){
		// Sets the count only; the label and the mode are left as they are.
		count = num;
	}
	/***
	 * 系统礼物下拉列表选择，手势切换
	 * @param num 
	 */
	public void setBottomGiftNum(int num ){
		count = num ;
		giftcount_textview.setText("" + count);//进入界面数量重置
		isdefine = "2";//数量重置，进入系统礼物选择界面，清空手绘礼物记录
		isHideGiftDec(isdefine);
	}

	/**
	 * Only "1" hides the box. Any other value shows it once a gift is selected, and leaves it
	 * unchanged when none is.
	 */
	public void isHideGiftDec(String isdefine){
		if(isdefine.equals("1")){
			giftdes_onclick_layout.setVisibility(View.INVISIBLE);
		}else{
			if(mSelectGoods != null){
				giftdes_onclick_layout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 修改礼物接收对象
	 * @param akey
	 */
	public void changeSentToInfo(AnchorInfoEntity akey){
		// Nothing changes without akey or a current recipient.
		if(akey == null || TextUtils.isEmpty(mSendTo)){
			return;
		}
		String[] sendTos = mSendTo.split("@userid", -1);
		// The recipient is replaced only when field 4, the role, passes ChatroomUtil.isAnchor with
		// ANCHOR_MARK, which needs at least five fields. The label shows the new name.
		if(sendTos.length >= 5 && ChatroomUtil.isAnchor(sendTos[4],ChatroomUtil.ANCHOR_MARK)){
			mSendTo = akey.a_username+ "@userid" + akey.a_userid + "@userid" + akey.a_talentlevel + "@userid" + akey.a_richlever + "@userid" + akey.a_role + "@userid" + akey.a_headiconurl;
			sendtowho_textview.setText(akey.a_username);
		}
	}

	/**
	 * 添加礼物标题
	 */

	public void updataGiftStyleTitle(ArrayList<GiftStyleTitleEntity> newlist){

		try{
			// A null or empty list keeps the old labels. Otherwise every label is rebuilt, and any
			// exception is swallowed.
			if(newlist != null && newlist.size() > 0){
				container_giftstyle_lin.removeAllViews();
				LayoutInflater inflat = LayoutInflater.from(mActivity);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				params.gravity = Gravity.CENTER_HORIZONTAL;
				for (GiftStyleTitleEntity entity : newlist){
					View tabView = inflat.inflate(R.layout.item_giftstyle_lable, null);
					TextView giftTitle = (TextView) tabView.findViewById(R.id.gift_title);
					TextView repertoryNum = (TextView) tabView.findViewById(R.id.gift_num_tv);
					LinearLayout giftnumLin = (LinearLayout) tabView.findViewById(R.id.gift_num_lin);
					giftTitle.setText(entity.tabname);
					// A type missing from the map keeps the layout's default badge. Otherwise the
					// badge shows only totals above 0, e.g. 7 shows "7" and 0 hides it.
					if(repertoryGiftCount.containsKey(entity.ptype)){
						int num = repertoryGiftCount.get(entity.ptype);
						if(num > 0){
							giftnumLin.setVisibility(View.VISIBLE);
							repertoryNum.setText(String.valueOf(num));
						}else{
							giftnumLin.setVisibility(View.GONE);
						}
					}

					container_giftstyle_lin.addView(tabView, params);
				}
				setGiftTitleColor();
			}
		}catch(Exception e){

		}


	}

	private String getRoomid() {
		if (akey != null && !TextUtils.isEmpty(akey.a_userid)) {
			return akey.a_userid;
		}
		return mChatroomRs.roomid;
	}

	public SendGiftPopView setAkey(AnchorInfoEntity key) {
		this.akey = key;
		return this;
	}

	/**
	 * Needs the popup built by showPopupWindow.
	 */
	public boolean isShowing(){
		return mPopupWindow.isShowing();
	}

	/**
	 * Closing fires the dismiss listener, which reports -1 to the callback.
	 */
	public void dismis(){
		mPopupWindow.dismiss();
	}

	public String getCoordinates() {
		String coordinate = "";
		// Without the chat room callback this returns an empty string. Otherwise it returns the
		// callback's coordinates as text, passed through CommonData.getEncodeStrByBase64.
		if(iChatRoomCommonBack != null){
			coordinate = iChatRoomCommonBack.getCoordinates().toString();
			coordinate = CommonData.getEncodeStrByBase64(coordinate);
		}
		return  coordinate;
	}
	
	public void requestGiftKuCun(final String roomid) {
		// Needs mHandler, which is null if the activity was null at construction. Sends a stock
		// request for the given room with friendid "-1". The reply only refreshes mGoodList and
		// the local table, and only when its list is non-empty; balances, badges and titles stay
		// as they are.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					GiftStockListRq rq = new GiftStockListRq();
					//接受者id
					rq.friendid = "-1";
					if (mLoginEntity != null) {
						rq.userid = mLoginEntity.userid;
					}else {
						rq.userid = "-1";
					}
					rq.roomid = roomid;

					rq.version = UpdataVersionLogic.mCurrentVersion;
					rq.channelID = LocalInformation.getChannelId(mActivity);
					rq.deviceid = LocalInformation.getUdid(mActivity);
					// The reply goes to a new Handler made inside the posted runnable, on
					// mHandler's looper, so the popup's own stock branch does not run for it.
					new HttpMessage(new Handler() {

						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							GiftStockListRs mGiftStockListRs = msg.getData().getParcelable("result");
							if (mGiftStockListRs != null && "1".equals(mGiftStockListRs.result)) {
								if (mGiftStockListRs.list != null && mGiftStockListRs.list.size() > 0) {
									mGoodList.clear();
									mGoodList.addAll(mGiftStockListRs.list);
									new AsyncTask<Void, Void, Void>() {

										@Override
										protected Void doInBackground(Void... params) {
											// Same delete, save and cache-clear order as in
											// setRepertoryNum, but no adapter refresh follows.
											boolean isDeleted = mGoodsListService.deleteAll();
											if (isDeleted) {
												boolean isSaved = mGoodsListService.saveAll(mGoodList);
												if(isSaved) {
													if (UyiRequestGiftList.getGiftList().size() > 0) {
														UyiRequestGiftList.getGiftList().clear();
													}
													UyiRequestGiftList.getGiftList();
												}
											}
											return null;
										}

										@Override
										protected void onPostExecute(Void result) {
											super.onPostExecute(result);
										}
									}.execute();
								}
							}
						}
					}, 10064, rq);
				} catch (Exception e) {
				}
			}
		});
	}
}
