/*
 * Shows a full-screen red-envelope popup built from a chat message split on "@userid", lets the
 * user open the envelope, and reports the result. showPopupWindow splits the message into
 * mMessages, and setRedEnvelopeView fills the header image, the labels and the button according to
 * the first field. For fan envelopes it first asks the server for the envelope status, which
 * controls the button and may start a countdown that asks again. A click builds a
 * KnockNewRedEnvelopeRq and sends it through HttpMessage. RefreshHandler receives the reply on the
 * main looper, credits the coins to the stored login record and calls back into IRedEnvelopDialog.
 */
package com.telletro.showvideo.popwindow;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.switfpass.pay.utils.MD5;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.BaseEntity;
import com.telletro.showvideo.http.entity.KnockNewRedEnvelopeRq;
import com.telletro.showvideo.http.entity.KnockNewRedEnvelopeRs;
import com.telletro.showvideo.http.entity.KnockREStatusKey;
import com.telletro.showvideo.http.entity.KnockREStatusRq;
import com.telletro.showvideo.http.entity.KnockREStatusRs;
import com.telletro.showvideo.http.listener.ResponseListener;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.http.message.HttpRequest;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.view.CircleImageView;

/**
 * One instance listens for both dismiss and click, so it owns the popup, the countdown and the
 * parsed message state for a single envelope.
 */
public class UyiRedEnvelopePopLogic implements PopupWindow.OnDismissListener ,View.OnClickListener{

	private Activity mActivity;
	/** 房间ID */
	private String roomid;
	/**
	 * Bound to the main looper, so the knock reply and its view updates run on the UI thread.
	 */
	private Handler mUIHandler;
	/** 红包对话框弹出框 */
	private PopupWindow mPopupWindow;
	/** 红包消息拆分后的字段 */
	private String[] mMessages;
	/** 接口 */
	private UyiLiveInterface.IRedEnvelopDialog mCallback;
	/**
	 * Becomes "6" only when a password envelope is knocked, and nothing in this class resets it;
	 * the reply handler checks it before sending the command text.
	 */
	private String mType = "";
	private Button knockredenvelopes_btn;
	private KnockREStatusRs knockREStatusRs;
	/** 是否是系统红包 */
	private boolean isSystemMessage = false;
	
	protected DisplayImageOptions mOptions;
	protected ImageLoader mImageLoader;
	
	private LoginEntity mLoginEntity;
	private LoginService mLoginService;
	private MyDialog mMyDialog;
	
	/**
	 * Created only when a status reply has istime "2"; onDismiss cancels it.
	 */
	private CountDownTimer mCountDownTimer;
	/** 红包类型 */
	private String redType;
	/** 敲开新红包数据 */
	private KnockREStatusKey statusKey;
	
	/**
	 * Login info is read once here and may be null, which onClick checks. Images are cached in
	 * memory and on disk and decoded as RGB_565.
	 */
	public UyiRedEnvelopePopLogic(Activity Activity) {
		mActivity = Activity;
		mLoginEntity = DB_CommonData.getLoginInfo(Activity);
		mLoginService = new LoginService();
		mMyDialog = MyDialog.getInstance();
		
		mImageLoader = ImageLoader.getInstance();
		mOptions = new DisplayImageOptions.Builder()
		.cacheInMemory()
		.cacheOnDisc()
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		Looper mainLooper = Looper.getMainLooper();
		mUIHandler = new RefreshHandler(mainLooper);
	}
	public UyiRedEnvelopePopLogic setRoomId(String roomid) {
		this.roomid = roomid;
		return this;
	}
	public UyiRedEnvelopePopLogic setKnockREStatusRs(KnockREStatusRs knockREStatusRs) {
		this.knockREStatusRs = knockREStatusRs;
		return this;
	}	

	/**
	 * Builds a new instance on every call; there is no shared instance.
	 */
	public static UyiRedEnvelopePopLogic getInstance(Activity activity){
		return new UyiRedEnvelopePopLogic(activity);
	}

	/**
	 * Returns null when the message is empty or the activity is finishing. Otherwise it returns
	 * this, even when an exception stopped the popup from showing, because the catch block
	 * swallows it.
	 */
	public UyiRedEnvelopePopLogic showPopupWindow(String messsage, boolean isSystemMessage, UyiLiveInterface.IRedEnvelopDialog callback) {
		//输入非空校验
		if (TextUtils.isEmpty(messsage)) {
			return null;
		}
		if (mActivity != null && mActivity.isFinishing()) {
			return null;
		}
		try {
			// Every later index depends on fixed positions, so trailing empty fields must survive;
			// for example "a@userid" gives ["a", ""] and not ["a"].
			mMessages = messsage.split("@userid", -1); // 要加 -1 才能保留末尾的空字段
			this.isSystemMessage = isSystemMessage;
			mCallback = callback;

			View pupView = LayoutInflater.from(mActivity).inflate(R.layout.knockredenvelope, null);
			setRedEnvelopeView(pupView);
			if (null == mPopupWindow) {// 初始化
				mPopupWindow = new PopupWindow(pupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			}
			// Focusable, outside-touchable and a non-null background together let an outside touch
			// or the back key dismiss the window.
			mPopupWindow.setFocusable(true);
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			// Dismissal goes through onDismiss, which stops any running countdown.
			mPopupWindow.setOnDismissListener(this);
			mPopupWindow.showAtLocation(pupView, Gravity.CENTER, 0, 0);
		} catch (Exception e) {
		}
		return this;
	}
	/** 设置敲红包显示方式  */
	private void setRedEnvelopeView(View pupView) {
		//获取屏幕宽高
		int mScreenWidth = PhoneInformationUtil.getInstance(mActivity).getScreenW();
		int mScreenHeith = PhoneInformationUtil.getInstance(mActivity).getScreenH();
		RelativeLayout sendredenvelopes_layout = (RelativeLayout)pupView.findViewById(R.id.sendredenvelopes_layout);
		LinearLayout.LayoutParams frameLayoutParams;
		LinearLayout.LayoutParams moneypmountparams ;
		//屏幕横竖屏判断
		if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			// In portrait the box is 3/4 of the screen width wide and as tall as the width. On a
			// 1080-pixel-wide screen that gives 810x1080, and the button is 810 pixels minus
			// 2x30dp wide and 48dp tall.
			frameLayoutParams = new LinearLayout.LayoutParams((mScreenWidth*3)/4, mScreenWidth);
			moneypmountparams = new LinearLayout.LayoutParams(((mScreenWidth*3)/4) - DipUtils.dip2px(mActivity, 30)*2, DipUtils.dip2px(mActivity, 48));
		}else{
			// In landscape the height drives the size. A 1080-pixel-high screen gives a 1080x810
			// box, and the button is 1080 pixels minus 2x30dp wide.
			frameLayoutParams = new LinearLayout.LayoutParams(mScreenHeith, (mScreenHeith*3)/4);
			moneypmountparams = new LinearLayout.LayoutParams(mScreenHeith - DipUtils.dip2px(mActivity, 30)*2, DipUtils.dip2px(mActivity, 48));
		}
		//设置整个背景大小
		sendredenvelopes_layout.setLayoutParams(frameLayoutParams);
		
		//删除按钮监听
		ImageView delete_imageview = (ImageView)pupView.findViewById(R.id.delete_imageview);
		delete_imageview.setOnClickListener(this);
		
		CircleImageView head_imageview = (CircleImageView)pupView.findViewById(R.id.head_imageview);
		
		// Field 6 is used as the image URL. When it is empty, no load starts and the layout's
		// default image stays.
		if (!TextUtils.isEmpty(mMessages[6])) {
			mImageLoader.displayImage(mMessages[6],head_imageview,mOptions, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {

				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					// The background is cleared so the layout's placeholder does not show behind
					// the loaded bitmap.
					head_imageview.setBackgroundDrawable(null);
					head_imageview.setImageBitmap(loadedImage);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {

				}
			});
		}
		moneypmountparams.bottomMargin = DipUtils.dip2px(mActivity, 30);
		knockredenvelopes_btn = (Button) pupView.findViewById(R.id.knockredenvelopes_btn);
		
		knockredenvelopes_btn.setLayoutParams(moneypmountparams);
		knockredenvelopes_btn.setOnClickListener(this);

		TextView command_textview = (TextView) pupView.findViewById(R.id.command_textview);
		TextView userinfo_textview = (TextView) pupView.findViewById(R.id.userinfo_textview);
		//判断是什么类型的红包
		if (("22".equals(mMessages[0])) || "9922".equals(mMessages[0]) || "7".equals(mMessages[0]) || "997".equals(mMessages[0])) {// 22 9922 7 997 是手气红包

			userinfo_textview.setText(Html.fromHtml("来自<font color='#ffffff'>"+TextUtils.htmlEncode(mMessages[1])+"</font>的<br/>手气红包"));//来源
			knockredenvelopes_btn.setText(mActivity.getString(R.string.userinfo_res_knockredenvelopes));
			if ("22".equals(mMessages[0]) || "9922".equals(mMessages[0])) {
				command_textview.setText(mMessages[11]);
			}else if ("7".equals(mMessages[0]) || "997".equals(mMessages[0])) {
				command_textview.setText(mMessages[24]);
			}
			redType = "5";
		}else if (("28".equals(mMessages[0])) || "9928".equals(mMessages[0]) || "11".equals(mMessages[0]) || "9911".equals(mMessages[0])) {// 28 9928 11 9911 是口令红包

			userinfo_textview.setText(Html.fromHtml("来自<font color='#ffffff'>"+TextUtils.htmlEncode(mMessages[1])+"</font>的<br/>口令红包"));//来源
			knockredenvelopes_btn.setText(mActivity.getString(R.string.redenvelope_res_scommandkredenvelopes));
			if ("28".equals(mMessages[0]) || "9928".equals(mMessages[0])) {
				command_textview.setText(mMessages[11]);
			}else if ("11".equals(mMessages[0]) || "9911".equals(mMessages[0])) {
				command_textview.setText(mMessages[24]);
			}
			redType = "6";
		}else if (("47".equals(mMessages[0])) || "9947".equals(mMessages[0]) || "200".equals(mMessages[0]) || "99200".equals(mMessages[0])) {// 47 9947 200 99200 是粉丝红包


				userinfo_textview.setText(Html.fromHtml("来自<font color='#ffffff'>"+TextUtils.htmlEncode(mMessages[1])+"</font>的<br/>粉丝红包"));//来源
				knockredenvelopes_btn.setText(mActivity.getString(R.string.userinfo_res_knockredenvelopes));
				// These locals shadow the roomid field; the value taken from the message is sent
				// as the command of the status request.
				String sign = "";
				String roomid = "";
				if ("47".equals(mMessages[0]) || "9947".equals(mMessages[0])) {
					sign = mMessages[7];
					roomid = mMessages[11];
					command_textview.setText(mMessages[11]);
				}else if ("200".equals(mMessages[0]) || "99200".equals(mMessages[0])) {
					sign = mMessages[21];
					roomid = mMessages[24];
					command_textview.setText(mMessages[24]);
				}
				// The button starts with the inactive background until the status reply restyles
				// it.
				knockredenvelopes_btn.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_robredenvelop_not));
				redType = "7";
				//敲开红包状态操作
				requestKnockREStatus(sign, roomid);
				
			
		}
	}


	/** 窗口消失回调 */
	@Override
	public void onDismiss() {
		// Cancelling stops onFinish from firing after the window closes, which would otherwise
		// send another status request.
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
		}

	}
	/**
	 * 拼接23消息
	 * @param getCoin
	 * @return
	 */
	private String getKnockRedEnvelopeMessage(String getCoin) {
		/** 等级信息 */
		String talentlevel = "0";
		String richeslevel = "1";
		if (!TextUtils.isEmpty(mLoginEntity.talentlevel)) {
			talentlevel = mLoginEntity.talentlevel;
		}
		if (!TextUtils.isEmpty(mLoginEntity.richeslevel)) {
			richeslevel = mLoginEntity.richeslevel;
		}
		//判断用户角色
		String role =  ChatroomUtil.getUserRole(roomid, mLoginEntity, null, null);

		String mNickName;
		// A user with isonstealth "1" is sent with the stealth nickname in place of the six fields
		// name, id, levels, role and icon.
		if ("1".equals(mLoginEntity.isonstealth)) {
			mNickName = ChatroomUtil.getStealthNickName(mLoginEntity);
		}else {
			mNickName = mLoginEntity.username
					+ "@userid" + mLoginEntity.userid
					+ "@userid" + talentlevel
					+ "@userid" + richeslevel
					+ "@userid" + role

					+ "@userid" + mLoginEntity.headiconurl;
		}

		// Result layout: "23", the sender block, fields 1 through 6 of the received message, then
		// the coin amount, all joined by "@userid".
		String message = "23" + "@userid" + mNickName + "@userid";
		message += mMessages[1] + "@userid";
		message += mMessages[2] + "@userid";
		message += mMessages[3] + "@userid";
		message += mMessages[4] + "@userid";
		message += mMessages[5] + "@userid";
		message += mMessages[6] + "@userid";
		message += getCoin;
		return message;
	}

	/** 按钮点击事件 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.delete_imageview:// 删除按钮
			if (mPopupWindow != null) {
				mPopupWindow.dismiss();
			}
			break;
		case R.id.knockredenvelopes_btn:
			// Checked before any message field is read, so a user who is not logged in only sees a
			// toast.
			if (mLoginEntity == null) {
				mMyDialog.getToast(mActivity, mActivity.getResources().getString(R.string.dialog_login));
				return;
			}
			if ("7".equals(redType)) {
				if (statusKey == null) {
					return;
				}
				// isfan "2" blocks the knock and shows the server's des text instead.
				if ("2".equals(statusKey.isfan)) {
					if (mMyDialog != null) {
						mMyDialog.getToast(mActivity, statusKey.des);
					}
					return ;
				}
				
			}
			
			
			// System messages need at least 22 fields because the sign is at index 21; other
			// messages need 11 because the room is at index 10. Shorter messages are ignored
			// silently.
			int requiredLength = isSystemMessage ? 22 : 11;
			if (mMessages == null || mMessages.length < requiredLength) {
				return;
			}
			// The popup closes before the request goes out, so the result can only appear through
			// toasts and callback actions.
			if (mPopupWindow != null) {
				mPopupWindow.dismiss();
			}
			KnockNewRedEnvelopeRq knockredenvelopesrequest = new KnockNewRedEnvelopeRq();
			knockredenvelopesrequest.userid = mLoginEntity.userid;
			if (isSystemMessage) {
				knockredenvelopesrequest.sign = mMessages[21];
				if (!TextUtils.isEmpty(mMessages[7])) {
					knockredenvelopesrequest.roomid = mMessages[7];
				} else {
					// An empty room field is sent as "-1".
					knockredenvelopesrequest.roomid = "-1";
				}
				// 7、997 手气红包;11、9911 口令红包
				if ("7".equals(mMessages[0]) || "997".equals(mMessages[0])) {
					knockredenvelopesrequest.type = "5";
				} else if ("11".equals(mMessages[0]) || "9911".equals(mMessages[0])) {
					knockredenvelopesrequest.type = "6";
					mType = "6";
				} else if ("200".equals(mMessages[0]) || "99200".equals(mMessages[0])) {// 粉丝红包
					knockredenvelopesrequest.type = "7";
				}
				// The command is sent only when field 24 exists; otherwise the request field stays
				// unset.
				if (mMessages.length >= 25) {
					knockredenvelopesrequest.command = mMessages[24];
				}
			} else {
				knockredenvelopesrequest.sign = mMessages[7];
				if (!TextUtils.isEmpty(mMessages[10])) {
					knockredenvelopesrequest.roomid = mMessages[10];
				} else {
					knockredenvelopesrequest.roomid = "-1";
				}
				// 手气红包
				if ("22".equals(mMessages[0]) || "9922".equals(mMessages[0])) {
					knockredenvelopesrequest.type = "5";
				} else if ("28".equals(mMessages[0]) || "9928".equals(mMessages[0])) {// 口令红包
					knockredenvelopesrequest.type = "6";
					mType = "6";
				}else if ("47".equals(mMessages[0]) || "9947".equals(mMessages[0])) {// 粉丝红包
					knockredenvelopesrequest.type = "7";
				}
				// Same rule for other messages, which use field 11.
				if (mMessages.length >= 12) {
					knockredenvelopesrequest.command = mMessages[11];
				}
			}
			knockredenvelopesrequest.version = UpdataVersionLogic.mCurrentVersion;
			knockredenvelopesrequest.channelID = LocalInformation.getChannelId(mActivity);
			knockredenvelopesrequest.deviceid= LocalInformation.getUdid(mActivity);
			// The handler branch for 10104 receives this reply.
			new HttpMessage(mUIHandler, 10104, knockredenvelopesrequest);
			break;
		default:
			break;
		}
		
	}
	private class RefreshHandler extends Handler{

		public RefreshHandler(Looper looper) {
			super(looper);
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			
			case 10104:
				// The reply is read as a parcelable under "result"; null is reported as a request
				// failure.
				KnockNewRedEnvelopeRs knockredenvelopesresult = (KnockNewRedEnvelopeRs)msg.getData().getParcelable("result");
				if (knockredenvelopesresult == null) {// 请求异常
					mMyDialog.getToast(mActivity, mActivity.getString(R.string.system_setting_res_serverrequestfail));
				}else if ("0".equals(knockredenvelopesresult.result)) {// 请求失败
					mMyDialog.getToast(mActivity, knockredenvelopesresult.msg);
				}else if ("1".equals(knockredenvelopesresult.result)) {// 返回成功
					if (knockredenvelopesresult.key != null) {						
						if (!TextUtils.isEmpty(knockredenvelopesresult.key.getcoin)) {
							try {								
								// Adds the won coins to the local balance. For example, getcoin
								// "50" plus myGold "120" stores "170". If parsing fails, the
								// balance stays unchanged but the callbacks below still run.
								Long getgold = Long.parseLong(knockredenvelopesresult.key.getcoin);
								Long mygold = Long.parseLong(mLoginEntity.myGold);
								mLoginEntity.myGold = ((getgold + mygold) + "");
								mLoginService.saveOrUpdateLoginInfo(mLoginEntity);
								
							} catch (Exception e) {
							}
						}						
						// The envelope is removed by sign first. A password envelope also sends
						// the reply message, and then the type-23 message is sent.
						mCallback.removeRedEnvbySign(knockredenvelopesresult.key.sign);
						//发送口令红包公屏消息
						if ("6".equals(mType)) {
							mCallback.sendCommodMessage(knockredenvelopesresult.msg);
						}
						mCallback.send23message(getKnockRedEnvelopeMessage(knockredenvelopesresult.key.getcoin), knockredenvelopesresult.key.sign);
					} 
					
				}
				break;
			
			default:
				break;
			}
			
		}

	}
	/**
	 * 敲开新红包状态接口
	 */
	private void requestKnockREStatus(final String sign, final String roomid) {
		// Without a login, the request uses userid "-1" and the MD5 of "-1" in place of the
		// password hash.
		KnockREStatusRq rq = new KnockREStatusRq();
		if (mLoginEntity != null) {
			rq.userid = mLoginEntity.userid;
			rq.p = MD5.md5s(mLoginEntity.password);
		} else {
			rq.userid = "-1";
			rq.p = MD5.md5s("-1");
		}
		rq.roomid = this.roomid; // 当前房间号
		rq.sign = sign; // 红包签名
		rq.type = "7";// 红包类型(5、手气  6、口令  7、粉丝)
		// Receives the value from field 11 or 24, the same field shown as the command text.
		rq.command = roomid; // 红包口令
		rq.version = UpdataVersionLogic.mCurrentVersion;
		rq.channelID = LocalInformation.getChannelId(mActivity);
		rq.deviceid = LocalInformation.getUdid(mActivity);
		HttpRequest.knockREStatusRequest(rq, new ResponseListener() {
			
			@Override
			public void responseCallback(boolean sSuccess, BaseEntity entity, String des) {
				// A null entity and result "0" both end in a toast; no state changes.
				if (entity== null) {
					MyDialog dialog = new MyDialog();
					dialog.getToast(mActivity, mActivity.getString(R.string.system_setting_res_serverrequestfail));
				}else if (entity != null) {
					KnockREStatusRs result = (KnockREStatusRs) entity;
					if ("0".equals(result.result)) {
						MyDialog dialog = new MyDialog();
						dialog.getToast(mActivity, result.msg);
					}else if ("1".equals(result.result)) {
						if (result.key != null) {
							statusKey = result.key;
							// isclick sets the enabled state first. istime "1" below turns the
							// button on anyway, so the later branch wins.
							if ("1".equals(result.key.isclick)) {
								knockredenvelopes_btn.setEnabled(true);
							}else if ("2".equals(result.key.isclick)) {
								knockredenvelopes_btn.setEnabled(false);
							}
							if ("1".equals(result.key.istime)) {
								knockredenvelopes_btn.setEnabled(true);
								// isfan "1" gets the active white-on-colour look; any other value
								// gets the grey inactive look.
								if ("1".equals(result.key.isfan)) {
									knockredenvelopes_btn.setBackground(mActivity.getResources().getDrawable(R.drawable.ue_smscodetime));
									knockredenvelopes_btn.setTextColor(mActivity.getResources().getColor(R.color.white));
								}else {
									knockredenvelopes_btn.setTextColor(mActivity.getResources().getColor(R.color.ue_color_9a9a9a));
									knockredenvelopes_btn.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_robredenvelop_not));
								}
								knockredenvelopes_btn.setText(result.key.content);
							}else if ("2".equals(result.key.istime)) {
								knockredenvelopes_btn.setTextColor(mActivity.getResources().getColor(R.color.ue_color_ff401a));
								knockredenvelopes_btn.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_robredenvelop_not));
								// The countdown runs only for a numeric time. For example, "90"
								// gives 90000 ms with 1-second ticks, and each tick shows the
								// remaining seconds formatted by getPKTimeCalculate.
								if (CommonData.isNumeric(result.key.time)) {
									int nums = Integer.valueOf(result.key.time);
									mCountDownTimer = new CountDownTimer(nums*1000, 1000) {

										@Override
										public void onTick(long millisUntilFinished) {

											String value = CommonData.getPKTimeCalculate(millisUntilFinished/1000);
											knockredenvelopes_btn.setText(value);
										}

										@Override
										public void onFinish() {
											

											// When it finishes, the status is requested again, and
											// that reply may enable the button or start a new
											// countdown.
											requestKnockREStatus(sign, roomid);
										}
									};
									mCountDownTimer.start();
								}
							}
							
							
							
						}
					}
				}
				
			}
		});
	}

}
