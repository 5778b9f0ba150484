package com.telletro.showvideo.fragment;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.chatroom.AddFunctionLogic;
import com.telletro.showvideo.chatroom.AudienceListLogic;
import com.telletro.showvideo.chatroom.CarPositionPopLogic;
import com.telletro.showvideo.chatroom.ScreenAnimationLogic;
import com.telletro.showvideo.chatroom.UyiChatroomGameViewListPopLogic;
import com.telletro.showvideo.chatroom.UyiGuardianPopLogic;
import com.telletro.showvideo.function.logic.AddActicityListLogic;
import com.telletro.showvideo.function.logic.ArmygroupLestLogic;
import com.telletro.showvideo.function.logic.PopularLoveLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.FunctionItem;
import com.telletro.showvideo.http.entity.RedEnvolopSign;
import com.telletro.showvideo.http.entity.RedInfoEntity;
import com.telletro.showvideo.liveplay.LivePlayContentPresenter;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.viewholders.LivePlayContentHolder;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LivePlayContentFragment extends Fragment implements LivePlayContentPresenter.ILivePlayContentPresenter,
														UyiLiveInterface.IAudienceCircleAdapter,
														View.OnClickListener,
														UyiChatroomGameViewListPopLogic.UyiChatroomGameViewListPopListener,
														UyiGuardianPopLogic.IUyiGuardianPopLogic,
														Handler.Callback,
														UyiLiveInterface.IParentChatForExtennal,
														UyiLiveInterface.IAudiencelistPopLogic,
														UyiLiveInterface.RedEnvelop,
														UyiLiveInterface.IRelieveCloaking,
														UyiLiveInterface.AddFunctionCallBack,
														UyiLiveInterface.PeopelChanged,
														UyiLiveInterface.IChatRoomCommonBack {
	
	private LivePlayContentHolder viewHolder;

	private Activity mActivity;
	
	private Handler mHandler = new Handler(this);
	
	private PhoneInformationUtil phoneInformationUtil;//手机尺寸的帮助方法类
	
	public AudienceListLogic mAudienceListLogic;//用户列表逻辑
	
	private Timer mTimer;

	private LivePlayContentPresenter mPresenter = new LivePlayContentPresenter(this,"1");

	private AddActicityListLogic addActicityListLogic;//活动列表的逻辑

	private ChatroomRsEntity mChatroomRsEntity;
	
	private SharePreferenceSave mSave;

	private CarPositionPopLogic mCarPositionPopLogic;

	private PopularLoveLogic mPopularLoveLogic;
	private ScreenAnimationLogic mScreenAnimationLogic;//玩法视频

	private AddFunctionLogic addFunctionLogic;//添加多任务的view的逻辑

	boolean isConnectMicPK = false;

	private Timer mPkTimer;
	private long mPKTime = -1;


	@Override
	public void onDestroy() {
		super.onDestroy();
		// viewHolder is dereferenced without a null check, so this assumes the holder was created
		// before destroy.
		if (viewHolder.redenvelop_layout != null){
			viewHolder.redenvelop_layout.onDestory();
		}
		if(mPopularLoveLogic != null){
			mPopularLoveLogic.shutdownAnim();
		}
		if (null != addActicityListLogic) addActicityListLogic.onDestroy();
		if (null != mCarPositionPopLogic) mCarPositionPopLogic.requestParOrleave("-1","2");
		// Unregistering here stops bus events from reaching a destroyed fragment.
		EventBus.getDefault().unregister(this);
		if(mScreenAnimationLogic != null){
			mScreenAnimationLogic.onDestroy();
		}
		if (null != this.mAudienceListLogic)mAudienceListLogic.onDestroy();
		// Only mTimer is cancelled here; mPkTimer keeps posting to mHandler until its countdown
		// passes zero.
		if (null != mTimer) mTimer.cancel();
		mPresenter.onDestroy();
	}

	@Override
	public void peopleNum(String num) {
		setAudListData(num,true);
	}

	@Override
	public void disableRedEnvelop(ArrayList<RedEnvolopSign> signArrayList) {
		viewHolder.redenvelop_layout.removeDisableRedEnvelop(signArrayList);
	}

	@Override
	public String validateRedSigns() {
		return viewHolder.redenvelop_layout.validateRedSigns();
	}

	@Override
	public void showLocalRedEnvelop(String string, boolean isson) {
		mPresenter.showKnockRedenvelopes(string,false);
	}

	@Override
	public void sendCommandText(String text) {// 发送自定义信息
		// The message uses the format "0@userid<nick>@userid<text>", and it is sent both to the
		// server and to the local chat so the sender sees it too.
		String str = "0" + "@userid"+mPresenter.getNickName()+ "@userid"+ text;// 发送到openfire的数据组装
		mPresenter.sendMessageToOpenFire(str);
		mPresenter.sendMessageToLocal(str);
	}

	@Override
	public void send23Message(String string) {
		mPresenter.sendMessageToOpenFire(string);
		mPresenter.sendMessageToLocal(string);
	}

	@Override
	public void showLoginPage() {
		if (null != mPresenter) mPresenter.showLoginPage();
	}

	@Override
	public JSONArray getCoordinates() {
		if (viewHolder.hdgift_rl != null)
			return viewHolder.hdgift_rl.getJsonPoints();
		return new JSONArray();
	}

	@Override
	public PopularLoveLogic getPopularLoveLogic(){
		return mPopularLoveLogic;
	}

	@Override
	public void dotTodotTaskType(FunctionItem functionTask) {
		if(functionTask == null ) return;
		if("1".equals(functionTask.type)){//是系统发的任务拖拽消失命令
			// A system-sent hide command applies only to this room and only when the task type
			// matches the task currently shown.
			if(mChatroomRsEntity != null && !TextUtils.isEmpty(functionTask.roomid) && functionTask.roomid.equals(mChatroomRsEntity.roomid)){//房间id相等
				FunctionItem dynamicTaskData = addFunctionLogic.getDynamicTaskData();//当前的任务
				if(!TextUtils.isEmpty(functionTask.tasktype) && dynamicTaskData != null && functionTask.tasktype.equals(dynamicTaskData.type)){//系统发的命令和任务类型相吻合
					addFunctionLogic.setDynamicTaskIvIsShow(View.GONE);
				}
			}
		}else if("2".equals(functionTask.type)){//是用户发的任务拖拽消失命令
			// A user-sent command is turned into an ordinary function callback by moving tasktype
			// into type before it is passed on.
			functionTask.type = functionTask.tasktype;
			functionCallback(functionTask);
		}
	}

	@Override
	public void showH5RedEnvelopDialog(RedInfoEntity redInfoEntity) {
		viewHolder.redenvelop_layout.showH5RedEnvelopDialog(redInfoEntity);
	}
	@Override
	public void onlyAddRedEnvlable(RedInfoEntity redInfoEntity) {
		viewHolder.redenvelop_layout.onlyAddRedEnvlable(redInfoEntity);
	}

	@Override
	public void removeViewBySign(String packetid){
		viewHolder.redenvelop_layout.removeViewBySign(packetid);
	}

	@Override
	public void startPk(final JSONObject pkinfo) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					String pktime = "0";
					String lvalue = "0";
					String rvalue = "0";
					if (pkinfo.has("time")){
						pktime = pkinfo.getString("time");
					}
					if (pkinfo.has("lvalue")){
						lvalue = pkinfo.getString("lvalue");
					}
					if (pkinfo.has("rvalue")){
						rvalue = pkinfo.getString("rvalue");
					}
					// The des value is read but not used; a non-string value would throw here and
					// skip the whole update.
					if (pkinfo.has("des")){
						pkinfo.getString("des");
					}
					// The PK UI is shown only when time is numeric. A missing time stays "0",
					// which is numeric, so it still shows with a zero countdown that the timer
					// ends on its first tick.
					if (!TextUtils.isEmpty(pktime) && CommonData.isNumeric(pktime)) {//数字判断
						mPKTime = Long.parseLong(pktime);
						viewHolder.pk_punishment_rl.setVisibility(View.VISIBLE);
						viewHolder.pk_layout.setVisibility(View.VISIBLE);
						// The room sound status is toggled only when the state changes, so
						// repeated start or looping messages don't call it again.
						if (!isConnectMicPK) {
							isConnectMicPK = true;
							setCloseRoomSoundStatus(isConnectMicPK);
						}
						//设置时间
						viewHolder.pktime_textview.setText(CommonData.getPKTimeCalculate(mPKTime));
						viewHolder.left_photo_iv.setOnClickListener(leftOnListener);
						viewHolder.right_photo_iv.setOnClickListener(rightOnListener);
						startPkTimer();
						long left = 0;
						if (!TextUtils.isEmpty(lvalue) && CommonData.isNumeric(lvalue)) {//数字判断
							left = Long.parseLong(lvalue);
						}
						long right = 0;
						if (!TextUtils.isEmpty(rvalue) && CommonData.isNumeric(rvalue)) {//数字判断
							right = Long.parseLong(rvalue);
						}
						setPkRatioLayout(left, right);
						//左上pk整体布局修正
						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.pk_layout.getLayoutParams();
						// The top margin is the screen height minus 370 dp and the status bar,
						// plus 88 dp, minus 82 dp, which nets to screen height minus status bar
						// minus 364 dp. On a 1920 px screen at density 3 with a 72 px status bar,
						// that is 1920 - 72 - 1092 = 756 px.
						layoutParams.setMargins(0,
								phoneInformationUtil.getScreenH() - DipUtils.dip2px(MyApplicationProxy.getInstance().getApplication(), 370) -
										phoneInformationUtil.getStatusBarHeight() + DipUtils.dip2px(MyApplicationProxy.getInstance().getApplication(), 88) -
										DipUtils.dip2px(MyApplicationProxy.getInstance().getApplication(), 82), 0, 0);
						viewHolder.pk_layout.setLayoutParams(layoutParams);
						//pk排行榜位置修正
						setRecyclerViewMargin(DipUtils.dip2px(MyApplicationProxy.getInstance().getApplication(), 36));
					}
				}catch (JSONException e){
					e.printStackTrace();
				}catch (Exception e){

				}

			}
		});
	}

	@Override
	public void pkLooping(final String[] bodys) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// The message fields are read by position: 2 is passed to requestPKAnchorInfo, 3
				// is the time, 5 and 6 are the scores, and 8 is decoded into the leaderboard JSON.
				// A body with fewer than 9 entries throws inside this Runnable.
				String pktime = bodys[3];
				String lvalue = bodys[5];
				String rvalue = bodys[6];
				String fighturl = bodys[7];
				try {
					String fightinfo = CommonData.getUidFromBase64(bodys[8]);
					JSONObject object = new JSONObject(fightinfo);
					//pk排行榜
					if ( (object.has("alist") && (object.get("alist") != null)) ) {
						JSONArray objectlist =  (JSONArray) object.get("alist");
						viewHolder.armygroup_left_hlv.removeAllViews();
						viewHolder.armygroup_left_hlv.addView(ArmygroupLestLogic.getInstance(mActivity).getMyMemberView(objectlist));
					}
					if (object.has("blist") && (object.get("blist") != null) ) {
						JSONArray objectlist =  (JSONArray) object.get("blist");
						viewHolder.armygroup_right_hlv.removeAllViews();
						viewHolder.armygroup_right_hlv.addView(ArmygroupLestLogic.getInstance(mActivity).getMyMemberView(objectlist));
					}

				}catch (JSONException e){
					e.printStackTrace();
				}

				// A missing, non-numeric or non-positive time means the PK is over, and the else
				// branch tears the PK UI down. The inner check repeats this condition.
				if (!TextUtils.isEmpty(pktime) && CommonData.isNumeric(pktime) && Long.parseLong(pktime) > 0) {//数字判断
					if (Long.parseLong(pktime) > 0) {
						// mPKTime is -1 only when no countdown is running, so the timer starts
						// only on the first looping message. Later messages just reset mPKTime,
						// and the running timer counts down from the new value.
						if (mPKTime == -1) {
							mPKTime = Long.parseLong(pktime);
							startPkTimer();
						}
						mPKTime = Long.parseLong(pktime);

						requestPKAnchorInfo(bodys[2]);

						viewHolder.pk_punishment_rl.setVisibility(View.VISIBLE);
						viewHolder.pk_layout.setVisibility(View.VISIBLE);
						if (!isConnectMicPK) {
							isConnectMicPK = true;
							setCloseRoomSoundStatus(isConnectMicPK);
						}
						setRecyclerViewMargin(DipUtils.dip2px(MyApplicationProxy.getInstance().getApplication(), 36));
						viewHolder.left_photo_iv.setOnClickListener(leftOnListener);
						viewHolder.right_photo_iv.setOnClickListener(rightOnListener);


						long left = 0;
						if (!TextUtils.isEmpty(lvalue) && CommonData.isNumeric(lvalue)) {//数字判断
							left = Long.parseLong(lvalue);
						}
						long right = 0;
						if (!TextUtils.isEmpty(rvalue) && CommonData.isNumeric(rvalue)) {//数字判断
							right = Long.parseLong(rvalue);
						}
						setPkRatioLayout(left, right);

						//左上角pk整体布局
						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.pk_layout.getLayoutParams();
						layoutParams.setMargins(0,
								phoneInformationUtil.getScreenH() - DipUtils.dip2px(MyApplicationProxy.getInstance().getApplication(), 370) -
										phoneInformationUtil.getStatusBarHeight() + DipUtils.dip2px(MyApplicationProxy.getInstance().getApplication(), 88) -
										DipUtils.dip2px(MyApplicationProxy.getInstance().getApplication(), 82), 0, 0);
						viewHolder.pk_layout.setLayoutParams(layoutParams);
					}
				} else {
					// This is already on the handler thread; posting again only delays the reset
					// until after other queued work.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							mPKTime = -1;
							viewHolder.pk_punishment_rl.setVisibility(View.GONE);
							viewHolder.pk_layout.setVisibility(View.GONE);
							if (isConnectMicPK) {
								isConnectMicPK = false;
								setCloseRoomSoundStatus(isConnectMicPK);
							}
							setRecyclerViewMargin(0);
						}
					});
				}

			}
		});
	}

	@Override
	public void finishPk() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mPKTime = -1;
				viewHolder.pk_punishment_rl.setVisibility(View.GONE);
				viewHolder.pk_layout.setVisibility(View.GONE);
				if (isConnectMicPK) {
					isConnectMicPK = false;
					setCloseRoomSoundStatus(isConnectMicPK);
				}
				setRecyclerViewMargin(0);
			}
		});
	}

	@Override
	public void reEnterRoomForLogin() {
		this.onResume();
	}

	@Override
	public SharePreferenceSave getSharePreferenceSave() {
		// When mSave is null, a new instance is returned each call and is never stored.
		return mSave == null ? new SharePreferenceSave(mActivity) : mSave;
	}

	private void startPkTimer() {
		// Any earlier PK timer is cancelled first so that only one countdown decrements mPKTime.
		if (null != mPkTimer) mPkTimer.cancel();
		mPkTimer = new Timer();
		mPkTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// This runs on the Timer thread, not the main thread, so every view change is
				// posted to mHandler. mPKTime is also written on the main thread by startPk,
				// pkLooping and finishPk without any synchronization.
				mPKTime--;
				if (mPKTime >= 0){
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							//设置时间
							viewHolder.pktime_textview.setText(CommonData.getPKTimeCalculate(mPKTime));
						}
					});
				}else {
					mPKTime = -1;
					mPkTimer.cancel();
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							mPKTime = -1;
							viewHolder.pk_punishment_rl.setVisibility(View.GONE);
							viewHolder.pk_layout.setVisibility(View.GONE);
							if (isConnectMicPK) {
								isConnectMicPK = false;
								setCloseRoomSoundStatus(isConnectMicPK);
							}
							setRecyclerViewMargin(0);
						}
					});
				}
			}
		}, 1000, 1000);
	}

	//设置pk投票单位的weight
	private void setPkRatioLayout(long left,long right){
		Object lefttag  = viewHolder.leftvalue_textview.getTag();
		Object righttag  = viewHolder.rightvalue_textview.getTag();
		//判断如果前后两次数值相同 不重新绘制图
		if(lefttag != null && righttag != null && ((Long)lefttag).longValue() == left && ((Long)righttag).longValue() == right)return;

		viewHolder.leftvalue_textview.setText(""+left);
		viewHolder.rightvalue_textview.setText(""+right);

		viewHolder.leftvalue_textview.setTag(left);
		viewHolder.rightvalue_textview.setTag(right);

		LinearLayout.LayoutParams leftparam = (LinearLayout.LayoutParams) viewHolder.leftrate_textview.getLayoutParams();
		LinearLayout.LayoutParams rightparam = (LinearLayout.LayoutParams) viewHolder.rightrate_textview.getLayoutParams();

		int allWidth = phoneInformationUtil.getScreenW() - DipUtils.dip2px(MyApplicationProxy.getInstance().getApplication(), 24);
		//颜色背景处理判断
		if( left == 0 && right == 0){
			viewHolder.leftrate_textview.setSelected(false);
			viewHolder.rightrate_textview.setSelected(false);
			// When both scores are 0, both weights become 1 so the two bars split the width evenly
			// instead of both having weight 0. The text and tag still hold the real zeros, since
			// they were set earlier.
			left = 1;//都为零特殊处理
			right = 1;
		}else if(left == 0 && right > 0){
			viewHolder.rightrate_textview.setSelected(true);
		}else if(left > 0 && right == 0){
			viewHolder.leftrate_textview.setSelected(true);
		}else {
			viewHolder.leftrate_textview.setSelected(false);
			viewHolder.rightrate_textview.setSelected(false);
		}

		// The weights are crossed on purpose: a LinearLayout gives the larger weight the larger
		// share, so the left bar gets the right score as its weight. With left 30 and right 10,
		// the left bar takes 10/40 of allWidth and the right bar 30/40.
		leftparam.weight = right;
		rightparam.weight = left;
		viewHolder.leftrate_textview.setLayoutParams(leftparam);
		viewHolder.rightrate_textview.setLayoutParams(rightparam);
	}
}
