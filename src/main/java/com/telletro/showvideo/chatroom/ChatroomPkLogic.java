package com.telletro.showvideo.chatroom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.FindUserActivity;
import com.telletro.showvideo.activity.RandomPKListActivity;
import com.telletro.showvideo.adapter.PKObjectAdapter;
import com.telletro.showvideo.adapter.PKStyleAdapter;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.BaseEntity;
import com.telletro.showvideo.http.entity.EndConnMircRq;
import com.telletro.showvideo.http.entity.EndConnMircRs;
import com.telletro.showvideo.http.entity.InitRoomConnMircEntity;
import com.telletro.showvideo.http.entity.InitRoomConnMircPkRs;
import com.telletro.showvideo.http.entity.InitRoomMircPkRq;
import com.telletro.showvideo.http.entity.PkAcceptRq;
import com.telletro.showvideo.http.entity.PkAcceptRs;
import com.telletro.showvideo.http.entity.PkTypeListEntity;
import com.telletro.showvideo.http.entity.PkobjectListEntity;
import com.telletro.showvideo.http.listener.ResponseListener;
import com.telletro.showvideo.http.message.HttpRequest;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.LookModelUtil;
import com.telletro.showvideo.util.PhoneInformationUtil;

/**
 * Bottom dialog with which the anchor starts or ends a PK. It works like ConnectMircLogic with
 * type "2": every view creation asks the server for the PK state (styles, kinds of opponent, and
 * the running PK if any). An opponent is picked in FindUserActivity (request 105) or, for a random
 * PK, in RandomPKListActivity (request 106); the host hands the result to activityForResult.
 */
public class ChatroomPkLogic extends DialogFragment {

	private Activity mActivity;
	private Dialog mDialog;
	private MyDialog mMyDialog;
	private Handler handler = new Handler();
	private LoginEntity mLoginEntity;
	private PhoneInformationUtil mPhoneUtil;
	private CountDownTimer countDownTimer;

	//view
	private View mRootView;
	private TextView pk_title_tv;//标题
	private GridView pk_style_gv;//PK玩法列表
	private GridView pk_object_gv;//PK对象类型列表
	private TextView pk_object_tv;//选择的PK对象
	private TextView pk_punish_tv;//惩罚显示
	private TextView pk_pay_tv;//发起PK == 结束PK

	//body data
	private PKStyleAdapter styleAdapter;
	private PKObjectAdapter objectAdapter;
	private InitRoomConnMircEntity pkEntity;
	private String pkStyle;//PK玩法的类型
	private String pkStyleDes;//PK玩法显示的文本
	private String objectType;//PK对象类型，"2" 随机PK
	private String objectDes;
	private String pkFriendId;
	private String pkFriendName;
	private String punishDes;
	private String roomid;
	private String lookModel;
	private int windowsSize = 0;

	public ChatroomPkLogic() {
	}

	public ChatroomPkLogic(Activity at) {
		mActivity = at;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mActivity = (Activity) context;
	}

	public ChatroomPkLogic setLookModel(String lookModel) {
		this.lookModel = lookModel;
		return this;
	}

	public ChatroomPkLogic setRoomid(String roomid) {
		this.roomid = roomid;
		return this;
	}

	/**
	 * A value of zero or less makes onStart compute the height from the screen size.
	 */
	public ChatroomPkLogic setWindowsSize(int windowsSize) {
		this.windowsSize = windowsSize;
		return this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NORMAL, R.style.BottomDialog);
		mMyDialog = MyDialog.getInstance();
		mPhoneUtil = PhoneInformationUtil.getInstance(mActivity);
		mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.chatroom_pk_pop, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mRootView = view;
		initView();
		setViewShowStyle();
		setDayViewShowStyle();
		initViewListener();
		updataBottomView();
		requestInitPk();
		SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		if (windowsSize <= 0) {
			int w = mPhoneUtil.getScreenW();
			windowsSize = (mPhoneUtil.getScreenH() - w * 3 / 4) - mPhoneUtil.getStatusBarHeight();
		}
		mDialog = getDialog();
		if (mDialog != null) {
			mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, windowsSize);
			mDialog.setCanceledOnTouchOutside(true);
			Window window = mDialog.getWindow();
			WindowManager.LayoutParams params = window.getAttributes();
			params.gravity = Gravity.BOTTOM;
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			window.setAttributes(params);
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// The countdown writes to pk_pay_tv, so it stops with the dialog.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	/**
	 * Restyles only while the dialog is showing; otherwise the model is applied at the next
	 * onViewCreated.
	 */
	public ChatroomPkLogic changeLookModel(String lookModel) {
		this.lookModel = lookModel;
		if (mDialog != null && mDialog.isShowing()) {
			setViewShowStyle();
			setDayViewShowStyle();
			if (styleAdapter != null) {
				styleAdapter.changeLookModel(lookModel).notifyDataSetChanged();
			}
			if (objectAdapter != null) {
				objectAdapter.changeLookModel(lookModel).notifyDataSetChanged();
			}
		}
		return this;
	}

	/**
	 * 夜间模式下设置view的显示效果
	 */
	private void setViewShowStyle() {
		if (mRootView == null || mActivity == null) return;
		if (LookModelUtil.isNightTimeStyle(mActivity, lookModel)) {
			mRootView.setBackgroundColor(mActivity.getResources().getColor(R.color.ue_night_color_242933));
			pk_title_tv.setTextColor(mActivity.getResources().getColor(R.color.white));
			pk_object_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_night_color_595959));
			pk_punish_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_night_color_999999));
			pk_pay_tv.setBackgroundResource(R.drawable.selector_redpay_night_bg);
		}
	}

	private void setDayViewShowStyle() {
		if (mRootView == null || mActivity == null) return;
		if (LookModelUtil.isDayTimeStyle(mActivity, lookModel)) {
			mRootView.setBackgroundColor(mActivity.getResources().getColor(R.color.ue_color_f2f2f2));
			pk_title_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_color_333333));
			pk_object_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_color_999999));
			pk_punish_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_color_999999));
			pk_pay_tv.setBackgroundResource(R.drawable.selector_redpay_bg);
		}
	}

	private void initView() {
		pk_title_tv = (TextView) mRootView.findViewById(R.id.pk_title_tv);
		pk_style_gv = (GridView) mRootView.findViewById(R.id.pk_style_gv);
		pk_object_gv = (GridView) mRootView.findViewById(R.id.pk_object_gv);
		pk_object_tv = (TextView) mRootView.findViewById(R.id.pk_object_tv);
		pk_punish_tv = (TextView) mRootView.findViewById(R.id.pk_punish_tv);
		pk_pay_tv = (TextView) mRootView.findViewById(R.id.pk_pay_tv);
		// Selected state drives the pay button selector drawable.
		pk_pay_tv.setSelected(true);

		styleAdapter = new PKStyleAdapter(mActivity, new UyiLiveInterface.ConnMircPkStyle() {
			@Override
			public void onSelect(Object info) {
				PkTypeListEntity entity = (PkTypeListEntity) info;
				pkStyle = entity.pkstyle;
				pkStyleDes = entity.pkstyledes;
				updataBottomView();
			}
		});
		styleAdapter.setLookModel(lookModel);
		pk_style_gv.setAdapter(styleAdapter);
	}

	private void initViewListener() {
		pk_object_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The opponent can be picked only for a new PK without a server-assigned one.
				if (pkEntity != null && "1".equals(pkEntity.mtype) && TextUtils.isEmpty(pkEntity.mid)) {
					if ("2".equals(objectType)) {//随机PK
						Intent intent = new Intent(mActivity, RandomPKListActivity.class);
						intent.putExtra("sign", objectType);
						intent.putExtra("title", objectDes);
						intent.putExtra("roomid", roomid);
						mActivity.startActivityForResult(intent, 106);
					} else {
						Intent intent = new Intent(mActivity, FindUserActivity.class);
						intent.putExtra("title", mActivity.getString(R.string.chatroom_res_pk_object));
						intent.putExtra("type", "3");
						mActivity.startActivityForResult(intent, 105);
					}
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		pk_pay_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks before the init reply do nothing; mtype "1" starts a PK, any other ends it.
				if (pkEntity != null) {
					if ("1".equals(pkEntity.mtype)) {
						requestPk();
					} else {
						requestFinishPk();
					}
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * 初始化PK信息
	 */
	private void requestInitPk() {
		InitRoomMircPkRq rq = new InitRoomMircPkRq();
		if (mLoginEntity != null) {
			rq.userid = mLoginEntity.userid;
			rq.p = mLoginEntity.password;
		} else {
			rq.userid = "-1";
			rq.p = "-1";
		}
		rq.roomid = roomid;
		rq.type = "2";
		rq.channelID = LocalInformation.getChannelId(mActivity);
		rq.version = UpdataVersionLogic.mCurrentVersion;
		rq.deviceid = LocalInformation.getUdid(mActivity);
		HttpRequest.requestInitRoomMircPk(rq, new ResponseListener() {
			@Override
			public void responseCallback(boolean sSuccess, final BaseEntity entity, String des) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						InitRoomConnMircPkRs rs = (InitRoomConnMircPkRs) entity;
						if (rs != null) {
							if ("0".equals(rs.result)) {
								mMyDialog.getToast(mActivity, rs.msg);
							} else if ("1".equals(rs.result) && rs.key != null) {
								upDataViewData(rs);
							}
						}
					}
				});
			}
		});
	}

	private void upDataViewData(InitRoomConnMircPkRs rs) {
		pkEntity = rs.key;
		punishDes = pkEntity.punishdes;
		// A PK under way (or a server-assigned opponent) fixes the opponent and style.
		if ("1".equals(pkEntity.mtype) && TextUtils.isEmpty(pkEntity.mid)) {
			pkFriendId = "";
			pkFriendName = "";
		} else {
			pkFriendId = pkEntity.mid;
			pkFriendName = pkEntity.mname;
			pkStyle = pkEntity.pkstyle;
			pkStyleDes = pkEntity.pkstyledes;
		}
		styleAdapter.setPkEntityKey(pkEntity);
		if (rs.list != null && rs.list.size() > 0) {
			styleAdapter.setPkStyleEntities(rs.list);
			styleAdapter.notifyDataSetChanged();
			pk_style_gv.setVisibility(View.VISIBLE);
		} else {
			pk_style_gv.setVisibility(View.GONE);
		}
		if (rs.olist != null && rs.olist.size() > 0) {
			objectAdapter = new PKObjectAdapter(mActivity, rs.olist, new UyiLiveInterface.ConnMircPkStyle() {
				@Override
				public void onSelect(Object info) {
					PkobjectListEntity entity = (PkobjectListEntity) info;
					// Another kind of opponent drops the one picked before.
					if (objectType != null && !objectType.equals(entity.otype) && "1".equals(pkEntity.mtype) && TextUtils.isEmpty(pkEntity.mid)) {
						pkFriendId = "";
						pkFriendName = "";
					}
					objectType = entity.otype;
					objectDes = entity.opkdes;
					styleAdapter.setRandPk("2".equals(objectType));
					updataBottomView();
				}
			});
			objectAdapter.setPkEntityKey(pkEntity);
			objectAdapter.setLookModel(lookModel);
			pk_object_gv.setAdapter(objectAdapter);
			pk_object_gv.setVisibility(View.VISIBLE);
		} else {
			pk_object_gv.setVisibility(View.GONE);
		}
		updataBottomView();
	}

	/**
	 * Takes the opponent picked in FindUserActivity (105) or RandomPKListActivity (106). A random
	 * opponent brings its own punishment and style, which then shows as selected.
	 */
	public void activityForResult(int requestCode, String friendID, String friendName, String pkdes, String pkstyle) {
		pkFriendId = friendID;
		pkFriendName = friendName;
		if (requestCode == 106) {
			punishDes = pkdes;
			pkStyle = pkstyle;
			if (styleAdapter != null && !TextUtils.isEmpty(pkstyle)) {
				for (PkTypeListEntity et : styleAdapter.getPkStyleEntities()) {
					et.isselect = pkstyle.equals(et.pkstyle) ? "2" : "1";
				}
				styleAdapter.setDefualSelect();
				styleAdapter.notifyDataSetChanged();
			}
		}
		updataBottomView();
	}

	/**
	 * PK对象、惩罚及按钮的显示
	 * PK标志，1 新建,2 PK中, 3 结束
	 */
	private void updataBottomView() {
		if (mRootView == null) return;
		if (!TextUtils.isEmpty(pkFriendName)) {
			pk_object_tv.setText(mActivity.getString(R.string.chatroom_res_pk_object) + "：" + pkFriendName);
		} else {
			pk_object_tv.setText("");
		}
		if (!TextUtils.isEmpty(punishDes)) {
			pk_punish_tv.setText(mActivity.getString(R.string.chatroom_res_pk_punish) + "：" + punishDes);
		} else {
			pk_punish_tv.setText("");
		}
		if (pkEntity == null || "1".equals(pkEntity.mtype)) {//发起PK
			pk_pay_tv.setText(mActivity.getString(R.string.chatroom_res_pk_initiate));
		} else if ("2".equals(pkEntity.mtype)) {//PK中
			countTime(pkEntity.time);
		} else if ("3".equals(pkEntity.mtype)) {//PK已经结束
			pk_pay_tv.setText(mActivity.getString(R.string.chatroom_res_pk_finish));
		}
	}

	/**
	 * 发起PK
	 */
	private void requestPk() {
		if (TextUtils.isEmpty(pkFriendId)) {
			mMyDialog.getToast(mActivity, mActivity.getString(R.string.chatroom_res_pk_object_hint));
			return;
		}
		PkAcceptRq rq = new PkAcceptRq();
		if (mLoginEntity != null) {
			rq.userid = mLoginEntity.userid;
			rq.p = mLoginEntity.password;
		} else {
			rq.userid = "-1";
			rq.p = "-1";
		}
		rq.friendid = pkFriendId;
		rq.type = "1";
		rq.pkstyle = pkStyle;
		rq.pkstyledes = pkStyleDes;
		rq.punishdes = punishDes;
		rq.version = UpdataVersionLogic.mCurrentVersion;
		rq.channelID = LocalInformation.getChannelId(mActivity);
		rq.deviceid = LocalInformation.getUdid(mActivity);
		HttpRequest.requestPkOrAccept(rq, new ResponseListener() {
			@Override
			public void responseCallback(boolean sSuccess, final BaseEntity entity, String des) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						PkAcceptRs rs = (PkAcceptRs) entity;
						if (rs != null) {
							if ("0".equals(rs.result)) {
								mMyDialog.getToast(mActivity, rs.msg);
							} else if ("1".equals(rs.result)) {
								if (rs.key != null && !TextUtils.isEmpty(rs.key.des)) {
									mMyDialog.getToast(mActivity, rs.key.des);
								}
								dismissAllowingStateLoss();
							}
						}
					}
				});
			}
		});
	}

	/**
	 * 结束PK（EndConnMircRq type "2"，与退出直播时相同）
	 */
	private void requestFinishPk() {
		mMyDialog.getAlertDialog(mActivity, mActivity.getString(R.string.chatroom_res_pk_finish),
				mActivity.getString(R.string.chatroom_res_pk_finish_content),
				null,
				true,
				new UyiCommonCallBack() {
					@Override
					public void commonCallback(boolean isSuccess, String successDes, String failReason) {
						if (isSuccess) {
							EndConnMircRq rq = new EndConnMircRq();
							if (mLoginEntity != null) {
								rq.userid = mLoginEntity.userid;
								rq.p = mLoginEntity.password;
							} else {
								rq.userid = "-1";
								rq.p = "-1";
							}
							rq.friendid = pkFriendId;
							rq.type = "2";
							rq.version = UpdataVersionLogic.mCurrentVersion;
							rq.channelID = LocalInformation.getChannelId(mActivity);
							rq.deviceid = LocalInformation.getUdid(mActivity);
							HttpRequest.requestFinishConnMirc(rq, new ResponseListener() {
								@Override
								public void responseCallback(boolean success, final BaseEntity entity, String des) {
									handler.post(new Runnable() {
										@Override
										public void run() {
											EndConnMircRs rs = (EndConnMircRs) entity;
											if (rs != null && "1".equals(rs.result)) {
												dismissAllowingStateLoss();
											}
										}
									});
								}
							});
						}
					}
				});
	}

	/**
	 * endtime is the number of seconds left; non-numeric values leave the button text unchanged.
	 */
	private void countTime(String endtime) {
		if (CommonData.isNumeric(endtime)) {
			long longTime = Long.valueOf(endtime);
			if (countDownTimer != null) {
				countDownTimer.cancel();
			}
			countDownTimer = new CountDownTimer(longTime * 1000, 1000) {

				@Override
				public void onTick(long millisUntilFinished) {
					pk_pay_tv.setText(mActivity.getString(R.string.chatroom_res_connectmirc_downtime, String.valueOf(millisUntilFinished / 1000)));
				}

				@Override
				public void onFinish() {
					pk_pay_tv.setText(mActivity.getString(R.string.chatroom_res_pk_finish));
				}
			}.start();
		}
	}
}
