/*
 * A RelativeLayout that shows a live room's red envelope labels and handles opening and robbing
 * them. Each label is inflated from one entity, and the fan-exclusive type "7" gets a countdown.
 * Every label view carries its KnockListener under the R.id.reddowncount tag, so sign-based
 * removal and timer cancelling work from the views while redEnvelopData holds the entities. A
 * click or a finished countdown opens either an H5 dialog from SpecialDialogLogic, whose rob
 * action comes back through ih5RobRedEnvelop, or the local callback with an "@userid"-joined
 * string. Call setRoomid and setRedEnvelopData before intRedLableLayout; updataRedEnvelopLable
 * refetches the room list and rebuilds every label.
 */
package com.telletro.showvideo.view;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.SpecialDialogLogic;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.BaseEntity;
import com.telletro.showvideo.http.entity.GetRoomRedEnvelopeRq;
import com.telletro.showvideo.http.entity.GetRoomRedEnvelopeRs;
import com.telletro.showvideo.http.entity.KnockNewRedEnvelopeRq;
import com.telletro.showvideo.http.entity.KnockNewRedEnvelopeRs;
import com.telletro.showvideo.http.entity.MessageEntityRs;
import com.telletro.showvideo.http.entity.RedEnvolopSign;
import com.telletro.showvideo.http.entity.RedInfoEntity;
import com.telletro.showvideo.http.listener.ResponseListener;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.http.message.HttpRequest;
import com.telletro.showvideo.popwindow.UyiRedEnvelopePopLogic;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedEnveRelative extends RelativeLayout{
	/**
	 * Only "0" shows the layout and lets clicks, finished timers and automatic popups open
	 * dialogs; any other value hides it and suppresses all of them.
	 */
	private String mCurrentScreenType = "0"; //当前屏幕状态
	private MyDialog myDialog;
	private LoginEntity mLoginEntity;
	private Context mContext;
	private UyiLiveInterface.RedEnvelop redEnvelopCallBack;
	/**
	 * The rob request sends "-1" when this is empty, but the list refresh sends it unchanged.
	 */
	private String roomid;
	/**
	 * Entities behind the labels. Removal matches by sign here and in the child tags separately,
	 * so the list and the views stay in step by content, not by index.
	 */
	private ArrayList<RedInfoEntity> redEnvelopData = new ArrayList<RedInfoEntity>();
	/**H5红包dialog中点击抢红包的回调**/
	public UyiLiveInterface.IH5RobRedEnvelop ih5RobRedEnvelop = new UyiLiveInterface.IH5RobRedEnvelop() {
		@Override
		public void robRedEnvelop(MessageEntityRs entity) {
			// SpecialDialogLogic instances get this callback, so a rob in any H5 dialog goes to
			// requestRobRedEnvelop.
			requestRobRedEnvelop(entity);
		}
	};
	public RedEnveRelative(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	public RedEnveRelative(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	public RedEnveRelative(Context context) {
		super(context);
		init(context);
	}
	
	/**
	 * All three constructors call this. The stored login may be null until onResume supplies one.
	 */
	public void init(Context context){
		this.mContext = context;
		mLoginEntity = DB_CommonData.getLoginInfo(context);
		myDialog = new MyDialog();
	}
	/**resume当中调用,更新loginentity**/
	public void onResume(LoginEntity loginEntity){
		// A null argument keeps the previously loaded login.
		if (loginEntity != null) {
			mLoginEntity = loginEntity;
		}
	}
	public void setRedEnvelopCallBack(UyiLiveInterface.RedEnvelop redEnvelopCallBack) {
		this.redEnvelopCallBack = redEnvelopCallBack;
	}

	public RedEnveRelative setRoomid(String roomid) {
		this.roomid = roomid;
		return this;
	}

	/**
	 * Copies the input in reverse order, so [a, b, c] is stored as [c, b, a]. Null or empty input
	 * leaves the current data and views untouched. No views are created here; intRedLableLayout
	 * must follow.
	 */
	public RedEnveRelative setRedEnvelopData(ArrayList<RedInfoEntity> redEnvelopData) {
		try {
			if (redEnvelopData != null && redEnvelopData.size() > 0) {
				/**执行setRedEnvelopData时先清空数据，防止重复**/
				removeAllViews();
				this.redEnvelopData.clear();
				for (int i = redEnvelopData.size() - 1; i >= 0; i--) {
					this.redEnvelopData.add(redEnvelopData.get(i));
				}
			}
		}catch(NullPointerException e){
		}
		return this;
	}

	public void setCurrentScreenType(String currentScreenType){
		mCurrentScreenType = currentScreenType;
		if ("0".equals(currentScreenType)) {
			setVisibility(View.VISIBLE);
		}else {
			setVisibility(View.INVISIBLE);
		}
	}
	/**根据红包数据初始化红包view**/
	public void intRedLableLayout(){
		if (redEnvelopData != null && redEnvelopData.size() > 0) {
			RedInfoEntity redInfoEntity;
			for (Iterator<RedInfoEntity> iterator = redEnvelopData.iterator(); iterator.hasNext();) {
				redInfoEntity = iterator.next();
				View inflateLabelView = inflateLabelView(redInfoEntity);
				if (inflateLabelView != null) {
					addView(inflateLabelView);
				} else {
					iterator.remove();
				}
           }
		}
	}
	/**
	 * 填充红包view界面
	 * **/
	private View inflateLabelView(RedInfoEntity redInfoEntity){
		// Returns null only for a null entity. Types other than 5, 6 and 7 keep the layout's
		// background and time visibility and get no timer.
		View redenvActivityView = null;
		if (redInfoEntity != null) {
			DownTimer downTimer = null;
			redenvActivityView = LayoutInflater.from(mContext).inflate(R.layout.layout_redenvelop, null);
			ImageView redenvelop_bg_iv = (ImageView) redenvActivityView.findViewById(R.id.redenvelop_bg_iv);
			TextView time_tv = (TextView) redenvActivityView.findViewById(R.id.time_tv);
			int redEnvBgId = getBgbyRedEnvlopType(redInfoEntity);
			if (redEnvBgId != -1) {
				redenvelop_bg_iv.setBackgroundResource(redEnvBgId);
			}
			//幸运红包type5
			if ("5".equals(redInfoEntity.type)) {
				time_tv.setVisibility(View.GONE);
			}else if ("6".equals(redInfoEntity.type)) {//商品红包
				time_tv.setVisibility(View.GONE);
			}else if ("7".equals(redInfoEntity.type)) {//粉丝专属红包
				// A time of "0" hides the clock, but a timer is still started. Its zero-length
				// countdown finishes at once, and onFinish skips the popup because time is "0".
				if ("0".equals(redInfoEntity.time)) {
					time_tv.setText("00:00");
					time_tv.setVisibility(View.GONE);
				}else{
					time_tv.setVisibility(View.VISIBLE);
				}
				// start() returns the DownTimer even when time is not numeric; then no
				// CountDownTimer exists and cancelling does nothing.
				downTimer = new DownTimer(time_tv, redInfoEntity).start();
			}
			KnockListener knockRedEnvelopListener = new KnockListener(downTimer, redInfoEntity);
			// The tag is how removeViewBySign and onDestory find this label's entity and timer.
			redenvActivityView.setTag(R.id.reddowncount, knockRedEnvelopListener);
			redenvActivityView.setOnClickListener(knockRedEnvelopListener);
		}
		return redenvActivityView;
	}
	/**
	 * Returns -1 for a null entity or a type outside 5, 6 and 7, and the caller then leaves the
	 * background unchanged.
	 */
	private int getBgbyRedEnvlopType(RedInfoEntity redInfoEntity){
		int bgId = -1;
		if (redInfoEntity != null) {
			switch (redInfoEntity.type) {
			case "5":
				bgId = R.drawable.envelop_lucky;
				break;
			case "6":
				bgId = R.drawable.envelop_commod;
				break;
			case "7":
				bgId = R.drawable.envelop_fans;
				break;

			default:
				break;
		   }
		}
		return bgId;
	}
	/**add 单个红包**/
	private void addSingleRedEnvLable(RedInfoEntity redInfoEntity){
		View redEnvlopeView = inflateLabelView(redInfoEntity);
		if (redEnvlopeView != null) {
			redEnvelopData.add(redInfoEntity);
			addView(redEnvlopeView, 0);
		}
	}
	/**单纯只是add红包，用于开启第一个倒计时**/
	public void onlyAddRedEnvlable(final RedInfoEntity redInfoEntity){
		post(new Runnable() {
			@Override
			public void run() {
				if ("7".equals(redInfoEntity.type)) {
					addSingleRedEnvLable(redInfoEntity);
				}
			}
		});
	}
	
	/**传入单个红包弹出红包详细dialog界面**/
	public void showH5RedEnvelopDialog(final RedInfoEntity redInfoEntity){
		// After the type-specific step, a refresh is always requested, and a successful response
		// rebuilds every label, including one just added here.
		post(new Runnable() {
			@Override
			public void run() {
				if ("7".equals(redInfoEntity.type)) {
					addSingleRedEnvLable(redInfoEntity);
				}
				// These types pop their dialog at once, and only when the screen type is "0"; they
				// get no label here.
				if ("5".equals(redInfoEntity.type)||"6".equals(redInfoEntity.type)) {//幸运红包和商品红包直接弹出dialog
					if ("0".equals(mCurrentScreenType)) {
						new SpecialDialogLogic((Activity)mContext, redInfoEntity.dialog_key).setIH5BaseCallBAck(ih5RobRedEnvelop).handlerDialogLogic();
					}
				}
				updataRedEnvelopLable();
			}
		});
	}
	
	/**
	 * 按sign移除红包view
	 * @param sign
	 */
	public void removeViewBySign(final String sign) {
		// Posted to the view's queue. Removes only the first entity and the first child whose sign
		// matches, so duplicate signs need one call each. An empty sign does nothing.
		post(new Runnable() {
			@Override
			public void run() {
				if (TextUtils.isEmpty(sign)) {
					return;
				}
				if (redEnvelopData != null && redEnvelopData.size() > 0) {
					RedInfoEntity redInfoEntity;
					for (Iterator<RedInfoEntity> iterator = redEnvelopData.iterator(); iterator.hasNext();) {
						redInfoEntity = iterator.next();
						if (sign.equals(redInfoEntity.sign)) {
							iterator.remove();
							break;
						}
					}
				}
				if (getChildCount() > 0) {
					int childCount = getChildCount();
					// Caching childCount is fine because the loop breaks right after removeView.
					for (int i = 0; i < childCount; i++) {
						View redenvLable = getChildAt(i);
						Object object =  redenvLable.getTag(R.id.reddowncount);
						if (object != null && object instanceof KnockListener) {
							KnockListener knockRedEnvelopListener = (KnockListener) object;
							RedInfoEntity redInfoEntity = knockRedEnvelopListener.getRedInfoEntity();
							if (redInfoEntity != null && sign.equals(redInfoEntity.sign)) {
								// The countdown is cancelled before removal so it cannot later
								// update a detached view or pop a dialog.
								knockRedEnvelopListener.cancelDownCount();
								removeView(redenvLable);
								break;
							}
						}
					}
				}
			}
		});
	}
	/**
	 * msgtype==24,sign={"sign":""}
	 * **/
	public void parse24public(final JSONObject package24){
		try {
			String sign = "";
			if (package24.has("sign")) {
				sign = package24.getString("sign");
			}
			removeViewBySign(sign);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 按传入的sign值移除失效的红包
	 * @param lastsigns
	 */
	public void removeDisableRedEnvelop(ArrayList<RedEnvolopSign> lastsigns){
		// Each non-empty sign posts its own removal, run later in order on the view's queue.
		if (lastsigns != null && lastsigns.size() > 0) {
			for (RedEnvolopSign redEnvolopSign : lastsigns) {
				if (!TextUtils.isEmpty(redEnvolopSign.sign)) {
					removeViewBySign(redEnvolopSign.sign);
				}
			}
		}
	}
	
	/**
	 * Pairs a label's entity with its countdown; the timer is null for types 5 and 6.
	 */
	class KnockListener implements View.OnClickListener  {
		private DownTimer downTimer;
		private RedInfoEntity redInfoEntity;
		public KnockListener(DownTimer downTimer, RedInfoEntity redInfoEntity) {
			this.downTimer = downTimer;
			this.redInfoEntity = redInfoEntity;
		}
		public RedInfoEntity getRedInfoEntity() {
			return redInfoEntity;
		}

		@Override
		public void onClick(View v) {
			// Clicks do nothing unless an entity exists and the screen type is "0", but the
			// analytics call below runs on every click.
			if (redInfoEntity != null && "0".equals(mCurrentScreenType)) {
				//粉丝专属红包7
				if ("7".equals(redInfoEntity.type)) {
					// Both type branches act the same way: the H5 dialog when dialog_key has a
					// non-empty durl, otherwise the local callback.
					if (redInfoEntity.dialog_key != null && !TextUtils.isEmpty(redInfoEntity.dialog_key.durl)) {
						new SpecialDialogLogic((Activity)mContext, redInfoEntity.dialog_key).setIH5BaseCallBAck(ih5RobRedEnvelop).handlerDialogLogic();
					}else {
						if (redEnvelopCallBack != null) {
							redEnvelopCallBack.showLocalRedEnvelop(spellRedDeloptData(redInfoEntity), false);
						}
					}
				}else {
					if (redInfoEntity.dialog_key != null && !TextUtils.isEmpty(redInfoEntity.dialog_key.durl)) {
						new SpecialDialogLogic((Activity)mContext, redInfoEntity.dialog_key).setIH5BaseCallBAck(ih5RobRedEnvelop).handlerDialogLogic();
					}else {
						if (redEnvelopCallBack != null) {
							redEnvelopCallBack.showLocalRedEnvelop(spellRedDeloptData(redInfoEntity), false);
						}
					}
				}
			}
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        }
		/**销毁红包当中的倒计时计时器**/
		public void cancelDownCount(){
			if (downTimer != null) {
				downTimer.cancelDownCount();
			}
		}
	}
	
	class  DownTimer {
		private CountDownTimer countDownTimer;
		private TextView time_tv;
		/**
		 * Set when the countdown ends and only exposed through isFinish().
		 */
		private boolean isFinish = false;
		private RedInfoEntity redInfoEntity;
		public DownTimer(TextView time_tv, RedInfoEntity redInfoEntity) {
			this.time_tv = time_tv;
			this.redInfoEntity = redInfoEntity;
		}
		public DownTimer start(){
			// The countDownTimer null check makes repeated start calls create only one timer.
			// Non-numeric time creates none.
			if (countDownTimer == null && redInfoEntity != null && CommonData.isNumeric(redInfoEntity.time)) {
				int time = Integer.valueOf(redInfoEntity.time);
				// Seconds become milliseconds with one tick per second; a time of "90" counts
				// 90000 ms, and each tick shows the remaining whole seconds through
				// getPKTimeCalculate.
				countDownTimer = new CountDownTimer(time*1000, 1000) {
					
					@Override
					public void onTick(long millisUntilFinished) {
						String mMagicAlias = CommonData.getPKTimeCalculate(millisUntilFinished/1000L);
						time_tv.setText(mMagicAlias);
					}
					
					@Override
					public void onFinish() {
						isFinish = true;
						time_tv.setText("00:00");
						time_tv.setVisibility(View.GONE);
						// This path needs only a non-null dialog_key, while onClick also requires
						// a non-empty durl.
						if (redInfoEntity != null && !"0".equals(redInfoEntity.time) && "0".equals(mCurrentScreenType)) {
							//幸运红包5,商品红包6,粉丝专属红包
							if (redInfoEntity.dialog_key != null ) {
								new SpecialDialogLogic((Activity)mContext, redInfoEntity.dialog_key).setIH5BaseCallBAck(ih5RobRedEnvelop).handlerDialogLogic();
							}else {
								if (redEnvelopCallBack != null) {
									redEnvelopCallBack.showLocalRedEnvelop(spellRedDeloptData(redInfoEntity), false);
								}
							}
						}
					}
				}.start();
			}
			return this;
		}
		
		public void cancelDownCount(){
			if(countDownTimer != null){
				countDownTimer.cancel();
			}
		}
		
		public boolean isFinish() {
			return isFinish;
		}
	}
	/**
	 * 红包拼接data
	 * @param redInfoEntity
	 * @return
	 */
	private String spellRedDeloptData(RedInfoEntity redInfoEntity){
		String  result = "";
        String msgtype = "";
		if ("6".equals(redInfoEntity.type)) {
            msgtype = "28";
		}else if ("5".equals(redInfoEntity.type)) {
            msgtype = "22";
        } else if ("7".equals(redInfoEntity.type)) {
            msgtype = "47";
        }
		result = msgtype + "@userid" + redInfoEntity.username + "@userid" + redInfoEntity.userid + "@userid"
					  + redInfoEntity.talentlevel + "@userid" + redInfoEntity.richlevel + "@userid" + redInfoEntity.role + "@userid" + redInfoEntity.headiconurl
					  + "@userid" + redInfoEntity.sign + "@userid" + "0" + "@userid" + "0" + "@userid" + "0" + "@userid" + redInfoEntity.content;
		return result;
	}
	/**取消所有红包的倒计时*/
	public void onDestory(){
		if (getChildCount() > 0) {
			int childCount = getChildCount();
			for (int i = 0; i < childCount; i++) {
				Object object = getChildAt(i).getTag(R.id.reddowncount);
				if (object != null && object instanceof KnockListener) {
					((KnockListener)object).cancelDownCount();
				}
			}
		}
	}
	
	/**
	 * Registered popup logics. Within this class they are only added and removed.
	 */
	private ArrayList<UyiRedEnvelopePopLogic> redEnvelopDialoglist = new ArrayList<UyiRedEnvelopePopLogic>();

	public void addRedEnvelopDialog(UyiRedEnvelopePopLogic redEnvelopDialog){
		if (redEnvelopDialog != null) {
			redEnvelopDialoglist.add(redEnvelopDialog);
		}
	}

	public void removeRedEnvelopDialog(UyiRedEnvelopePopLogic redEnvelopDialog){
		if (redEnvelopDialog != null) {
			redEnvelopDialoglist.remove(redEnvelopDialog);
		}
	}
	/**
	 * 拼接当前红包的sign值
	 * [{"sign":"df34r3r"},{"sign":"dfgfd"}]
	 * @return
	 */
	public String validateRedSigns(){
		// One object per non-null entity in list order, and "[]" for an empty list. With org.json,
		// putting a null sign removes the key and gives "{}".
		JSONArray jsonArray = new JSONArray();
		if (redEnvelopData != null) {
			for (RedInfoEntity redInfoEntity : redEnvelopData) {
				if (redInfoEntity != null) {
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("sign", redInfoEntity.sign);
						jsonArray.put(jsonObject);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return jsonArray.toString();
	}

	/**
	 * 请求抢红包
	 * @param messageEntityRs
	 */
	private void requestRobRedEnvelop(final MessageEntityRs messageEntityRs){
		// Missing login or room id are sent as "-1"; type and command come from the dialog's
		// message.
		KnockNewRedEnvelopeRq knockRedEnvelopeRq = new KnockNewRedEnvelopeRq();
		knockRedEnvelopeRq.sign = messageEntityRs.sign;
		if (mLoginEntity != null) {
			knockRedEnvelopeRq.userid = mLoginEntity.userid;
		}else {
			knockRedEnvelopeRq.userid = "-1";
		}
		if (!TextUtils.isEmpty(roomid)) {
			knockRedEnvelopeRq.roomid = roomid;
		}else {
			knockRedEnvelopeRq.roomid = "-1";
		}
		knockRedEnvelopeRq.type = messageEntityRs.type;
		knockRedEnvelopeRq.command = messageEntityRs.des;
		knockRedEnvelopeRq.version = UpdataVersionLogic.mCurrentVersion;
		knockRedEnvelopeRq.channelID = LocalInformation.getChannelId(mContext);
		knockRedEnvelopeRq.deviceid = LocalInformation.getUdid(mContext);

		// The Handler binds to the looper of the calling thread, so the response is handled there.
		// 10104 is the request code passed to HttpMessage.
		new HttpMessage(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				KnockNewRedEnvelopeRs knockRedEnvelopeRs = msg.getData().getParcelable("result");
				// No parsed result shows a generic failure toast, "0" shows the server's message,
				// "1" is a win, and any other result is ignored.
				if (knockRedEnvelopeRs == null) {
					myDialog.getToast(mContext, mContext.getString(R.string.system_setting_res_serverrequestfail));
				} else if ("0".equals(knockRedEnvelopeRs.result)) {
					//0代表手慢
					myDialog.getToast(mContext, knockRedEnvelopeRs.msg);
				} else if ("1".equals(knockRedEnvelopeRs.result)) {//1 抢到
					if (knockRedEnvelopeRs.key != null) {
						if (!TextUtils.isEmpty(knockRedEnvelopeRs.key.getcoin)) {
							try {
								// Adds the won coins to the stored gold and saves it; getcoin "50"
								// with myGold "120" stores "170". A parse failure or missing login
								// skips the update silently.
								long count = Long.parseLong(knockRedEnvelopeRs.key.getcoin) + Long.parseLong(mLoginEntity.myGold);
								mLoginEntity.myGold = count+"";
								LoginService loginService = new LoginService();
								loginService.saveOrUpdateLoginInfo(mLoginEntity);
							}catch (Exception e){
							}
						}
						// Removes the label whose sign comes back in the response key.
						removeViewBySign(knockRedEnvelopeRs.key.sign);
						// Commodity envelopes also send their command text through the callback.
						if ("6".equals(messageEntityRs.type) &&  redEnvelopCallBack != null) {
							redEnvelopCallBack.sendCommandText(messageEntityRs.des);
						}
						if (redEnvelopCallBack != null) {//发送拼接的23消息
							redEnvelopCallBack.send23Message(getKnockRedEnvelopeMessage(knockRedEnvelopeRs.key.getcoin, messageEntityRs));
						}
					}
				}
			}
		}, 10104, knockRedEnvelopeRq);
	}
	private String getKnockRedEnvelopeMessage(String getcoin, MessageEntityRs messageEntityRs){
		String talentlevel = "0";
		String richeslevel = "1";
		if (!TextUtils.isEmpty(mLoginEntity.talentlevel)) {
			talentlevel = mLoginEntity.talentlevel;
		}
		if (!TextUtils.isEmpty(mLoginEntity.richeslevel)) {
			richeslevel = mLoginEntity.richeslevel;
		}
		String role = ChatroomUtil.getUserRole(roomid, mLoginEntity, null, null);
		StringBuffer str = new StringBuffer();
		str.append("23");
		if ("1".equals(mLoginEntity.isonstealth)) {
			//隐身时只拼接隐身昵称
			str.append("@userid" + ChatroomUtil.getStealthNickName(mLoginEntity));
		} else {
			str.append("@userid" + mLoginEntity.username);
			str.append("@userid" + mLoginEntity.userid);
			str.append("@userid" + talentlevel);
			str.append("@userid" + richeslevel);
			str.append("@userid" + role);
			str.append("@userid" + mLoginEntity.headiconurl);
		}
		str.append("@userid" + messageEntityRs.content);
		str.append("@userid" + getcoin);
		return str.toString();
	}

	/**请求房间红包列表并刷新红包view*/
	public void updataRedEnvelopLable(){
		GetRoomRedEnvelopeRq getRoomRedEnvelopeRq = new GetRoomRedEnvelopeRq();
		if (mLoginEntity != null) {
			getRoomRedEnvelopeRq.userid = mLoginEntity.userid;
			getRoomRedEnvelopeRq.p = mLoginEntity.password;
		}else {
			getRoomRedEnvelopeRq.userid = "-1";
			getRoomRedEnvelopeRq.p = "-1";
		}
		getRoomRedEnvelopeRq.roomid = roomid;
		getRoomRedEnvelopeRq.version = UpdataVersionLogic.mCurrentVersion;
		getRoomRedEnvelopeRq.channelID = LocalInformation.getChannelId(mContext);
		getRoomRedEnvelopeRq.deviceid = LocalInformation.getUdid(mContext);
		HttpRequest.getRoomRedEnvelopeRequest(getRoomRedEnvelopeRq, new ResponseListener() {

			@Override
			public void responseCallback(boolean sSuccess, BaseEntity response, String des) {
				GetRoomRedEnvelopeRs getRoomRedEnvelopeRs = (GetRoomRedEnvelopeRs) response;
				//1:成功
				if (getRoomRedEnvelopeRs != null && "1".equals(getRoomRedEnvelopeRs.result) && getRoomRedEnvelopeRs.redlist != null) {
					// Timers are cancelled first because the views that hold them are removed
					// below.
					onDestory();
					removeAllViews();
					redEnvelopData.clear();
					setRedEnvelopData(getRoomRedEnvelopeRs.redlist);
					intRedLableLayout();
				}
			}
		});
	}
	
}
