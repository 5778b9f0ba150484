package com.telletro.showvideo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.google.gson.Gson;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvideo.activity.FeedbackActivity;
import com.telletro.showvideo.activity.IntegralMallActivity;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.activity.PayStyleActivity;
import com.telletro.showvideo.activity.UyiIDGoodsActivity;
import com.telletro.showvideo.activity.UyiWebPageActivity;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.AddFunctionLogic;
import com.telletro.showvideo.chatroom.CarPositionPopLogic;
import com.telletro.showvideo.chatroom.ChatroomPkLogic;
import com.telletro.showvideo.chatroom.ConnectAnchorLogic;
import com.telletro.showvideo.chatroom.DailyTaskLogic;
import com.telletro.showvideo.chatroom.SendBroadcastPopLogic;
import com.telletro.showvideo.chatroom.SendRedEnvelopesPopLogic;
import com.telletro.showvideo.chatroom.UyiChatroomGameViewListPopLogic;
import com.telletro.showvideo.chatroom.UyiChatroomGameViewPopLogic;
import com.telletro.showvideo.chatroom.UyiGuardianPopLogic;
import com.telletro.showvideo.function.logic.LimitByUnPhoneLogic;
import com.telletro.showvideo.function.logic.SpecialDialogLogic;
import com.telletro.showvideo.function.logic.WebJSNativeInvoke;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.FunctionItem;
import com.telletro.showvideo.pushlive.LivePushContentPresenter;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.viewholders.LivePushContentHolder;

/**
 * Fragment for the live push screen that receives callbacks from the presenter, popups and chat
 * room logic, and routes function items to the matching popup, dialog or page.
 */
public class LivePushContentFragment extends Fragment implements LivePushContentPresenter.ILivePushContentPresenter,
									View.OnClickListener,
									UyiChatroomGameViewListPopLogic.UyiChatroomGameViewListPopListener,
									UyiGuardianPopLogic.IUyiGuardianPopLogic,
									UyiLiveInterface.IAudienceCircleAdapter,
									UyiLiveInterface.IParentChatForExtennal,
									UyiLiveInterface.IAudiencelistPopLogic,
									UyiLiveInterface.RedEnvelop,
									Handler.Callback,
									UyiLiveInterface.AddFunctionCallBack,
									UyiLiveInterface.PeopelChanged,
									UyiLiveInterface.IChatRoomCommonBack
{
	private LivePushContentHolder viewHolder;

	private Activity mActivity;

	private LivePushContentPresenter mPresenter = new LivePushContentPresenter(this);

	private LoginEntity mLoginEntity;

	private FunctionItem mFunctionItem;

	private LimitByUnPhoneLogic mLimitByUnPhoneLogic;

	private ChatroomRsEntity mChatroomRsEntity;

	private UyiGuardianPopLogic mUyiGuardianPopLogic;

	private SendBroadcastPopLogic mSendBroadcastPopLogic;

	private SendRedEnvelopesPopLogic mSendRedEnvelopesPopLogic;

	private UyiChatroomGameViewListPopLogic mUyiChatroomGameViewListPopLogic;

	private UyiChatroomGameViewPopLogic mUyiChatroomGameViewPopLogic;

	private CarPositionPopLogic mCarPositionPopLogic;

	private ConnectAnchorLogic mConnectAnchorLogic;

	private ChatroomPkLogic chatroomPkLogic;

	private DailyTaskLogic dailyTaskLogic;

	private AddFunctionLogic addFunctionLogic;

    /**
     * View mode handed to every popup and dialog this fragment opens; it starts as "1".
     */
    private String lookModel = "1";

	// Dispatches a function item to the popup, page or action that matches its type
	@Override
	public void functionCallback(final FunctionItem itemdata) {
		// Returns when type is null or empty, so nothing opens and no click is recorded. itemdata
		// itself is read before this check and must not be null.
		if (TextUtils.isEmpty(itemdata.type)){
			return;
		}
		switch (itemdata.type){
			case "1"://聊天室的守护功能
				if (mLoginEntity != null){
					shutUnnecesseryView(null);
					// shutUnnecesseryView(null) runs before the new popup is built and shown, and
					// the same order is used in the other login-gated branches.
					mUyiGuardianPopLogic = UyiGuardianPopLogic.getInstance(getActivity(),this.mChatroomRsEntity,this).setWindowsSize(getPopupWindowHight());
					mUyiGuardianPopLogic.setLookModel(lookModel);
					mUyiGuardianPopLogic.showPopupWindow();
					// When isclick is "1", the item is stored on the application-wide proxy and
					// the value read back from the proxy goes to addFunctionLogic. Most branches
					// repeat this, but only inside their own guards, so a logged-out user records
					// nothing.
					if ("1".equals(itemdata.isclick)){
						MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
						if (addFunctionLogic != null){
							addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
						}
					}
				}
				break;
			case "2"://聊天室的发送红包功能
				if (mLoginEntity != null){
					shutUnnecesseryView(null);
					mSendRedEnvelopesPopLogic = SendRedEnvelopesPopLogic.getInstance(mActivity,this.mChatroomRsEntity).setLookModel(lookModel).setWindowsSize(getPopupWindowHight());
					mSendRedEnvelopesPopLogic.showPopupWindow();
					if ("1".equals(itemdata.isclick)){
						MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
						if (addFunctionLogic != null){
							addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
						}
					}
				}
				break;
			case "3"://聊天室的广播功能
				// The limit check runs before any login check. The click below is recorded whether
				// or not the limit applied.
				if (mLimitByUnPhoneLogic.isLimitActivity()){
					mLimitByUnPhoneLogic.setHandlerMessage(1);
				}else{
					shutUnnecesseryView(null);
					mSendBroadcastPopLogic = SendBroadcastPopLogic.getInstance(getActivity(),this.mChatroomRsEntity,new UyiCommonCallBack() {
						@Override
						public void commonCallback(boolean isSuccess, String successDes, String failReason) {
							// A broadcast is sent only on success with non-empty text. A failure
							// or empty text sends nothing.
							if(isSuccess && !TextUtils.isEmpty(successDes)){
								mPresenter.sendBroadcast(successDes);
							}
						}
					}).setLookModel(lookModel).setWindowsSize(getPopupWindowHight());
					// Shown through the activity's platform fragment manager. Case 12 uses
					// getFragmentManager() and case 14 the support manager, so each dialog type
					// stays with its own manager.
					mSendBroadcastPopLogic.show(getActivity().getFragmentManager(), "SendBroadcastPopLogic");
				}
				if ("1".equals(itemdata.isclick)){
					MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
					if (addFunctionLogic != null){
						addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
					}
				}
				break;
			case "4": //聊天室的座驾管理
				if (mLoginEntity != null){
					shutUnnecesseryView(null);
					// Reuses the existing mCarPositionPopLogic instance rather than creating a new
					// one, so it must be set before a type "4" item arrives.
					mCarPositionPopLogic.setLookModel(lookModel).showPopupWindow();
					if ("1".equals(itemdata.isclick)){
						MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
						if (addFunctionLogic != null){
							addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
						}
					}
				}
				break;
			case "5": //聊天室内的游戏功能列表
				if (mLoginEntity != null){
					shutUnnecesseryView(null);
					mUyiChatroomGameViewListPopLogic = UyiChatroomGameViewListPopLogic.getInstance(getActivity(),this.mChatroomRsEntity).setWindowsSize(getPopupWindowHight());
					mUyiChatroomGameViewListPopLogic.setLookModel(lookModel);
					mUyiChatroomGameViewListPopLogic.showPopupWindow(this);
					if ("1".equals(itemdata.isclick)){
						MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
						if (addFunctionLogic != null){
							addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
						}
					}
				}
				break;
			case "6": //聊天室内的ID商品页面
				if (mLoginEntity != null){
					shutUnnecesseryView(null);
					startActivity(new Intent(getActivity(), UyiIDGoodsActivity.class));
					if ("1".equals(itemdata.isclick)){
						MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
						if (addFunctionLogic != null){
							addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
						}
					}
				}
				break;
			case "7": //聊天室内的充值功能
				if (mLoginEntity != null){
					shutUnnecesseryView(null);
					// The pay page opens only when a room user id exists, and that id goes in as
					// "friendid". The click is still recorded when the page does not open.
					if (mChatroomRsEntity != null && !TextUtils.isEmpty(mChatroomRsEntity.userid)){
						Intent payIntent = new Intent(getActivity(), PayStyleActivity.class);
						payIntent.putExtra("friendid", this.mChatroomRsEntity.userid);
						startActivity(payIntent);
					}
					if ("1".equals(itemdata.isclick)){
						MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
						if (addFunctionLogic != null){
							addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
						}
					}
				}
				break;
			case "8": //聊天室内的积分商城
				// Needs a login and a true result from getServerMarkStatus for index 3 on the
				// login's servermark. If either fails, nothing happens and no click is recorded.
				if (mLoginEntity != null && CommonData.getServerMarkStatus(mLoginEntity.servermark,3)){
					shutUnnecesseryView(null);
					startActivity(new Intent(getActivity(), IntegralMallActivity.class));
					if ("1".equals(itemdata.isclick)){
						MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
						if (addFunctionLogic != null){
							addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
						}
					}
				}
				break;
			case "11": //聊天室内的连麦功能
				if (mLoginEntity != null){
					shutUnnecesseryView(null);
					// Reads roomid straight from mChatroomRsEntity without the null check used in
					// case 7.
					mConnectAnchorLogic = new ConnectAnchorLogic(mActivity, this.mChatroomRsEntity.roomid).setLookModel(lookModel);
					mConnectAnchorLogic.showPopupWindow();
					if ("1".equals(itemdata.isclick)){
						MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
						if (addFunctionLogic != null){
							addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
						}
					}
				}
				break;
			case "12": //聊天室内的PK功能
				if (mLoginEntity != null){
					// The PK dialog is built before other views are shut, which is the reverse of
					// the other branches.
					chatroomPkLogic = new ChatroomPkLogic(mActivity).setLookModel(lookModel).setRoomid(this.mChatroomRsEntity.roomid).setWindowsSize(getPopupWindowHight());
					shutUnnecesseryView(null);
					chatroomPkLogic.show(getFragmentManager(),"ChatroomPkLogic");
					if ("1".equals(itemdata.isclick)){
						MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
						if (addFunctionLogic != null){
							addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
						}
					}
				}
				break;
			case "13": { //聊天室内的意见反馈功能
				Intent intent = new Intent(mActivity, FeedbackActivity.class);
				intent.putExtra("title", getString(R.string.chatroom_res_advice));
				startActivity(intent);
				if ("1".equals(itemdata.isclick)){
					MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
					if (addFunctionLogic != null){
						addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
					}
				}
				break;
			}
			case "14": //聊天室内的每日任务功能
				shutUnnecesseryView(null);
				// stasktype "1" opens the daily task dialog, with the room id set only when room
				// data exists. "2" opens the item's url in a web page. Any other value opens
				// nothing, but the click below is still recorded.
				if ("1".equals(itemdata.stasktype)){
					dailyTaskLogic = new DailyTaskLogic();
					if (mChatroomRsEntity != null) {
						dailyTaskLogic.setRoomid(mChatroomRsEntity.roomid);
					}
					// The cast requires mActivity to be a FragmentActivity.
					dailyTaskLogic.setLookModel(lookModel)
								.setWindowsSize(getPopupWindowHight())
								.setDailyCalBack(addFunctionLogic)
								.show(((FragmentActivity)mActivity).getSupportFragmentManager(),"dailytaskfragment");
				}else if ("2".equals(itemdata.stasktype)){
					Intent i_dailyTask = new Intent(mActivity, UyiWebPageActivity.class);
					i_dailyTask.putExtra("url",itemdata.url);
					startActivity(i_dailyTask);
				}else if ("3".equals(itemdata.stasktype)){

				}
				if ("1".equals(itemdata.isclick)){
					MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
					if (addFunctionLogic != null){
						addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
					}
				}
				break;
			case "15": //分享直播间
				shareLiveRooom();
				if ("1".equals(itemdata.isclick)){
					MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
					if (addFunctionLogic != null){
						addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
					}
				}
				break;
			case "16": //H5返回其他界面的按键功能
				// Types 16, 17, 19, 20 and 101 never write to the proxy or to addFunctionLogic.
				if (itemdata.returnkey != null){
					WebJSNativeInvoke mWebJSNativeInvoke = new WebJSNativeInvoke(mActivity);
					Gson gson = new Gson();
					// returnkey is turned back into a JSON string because invokebytype takes text.
					String returnkey = gson.toJson(itemdata.returnkey);
					mWebJSNativeInvoke.invokebytype(returnkey);
				}
				break;
			case "17":
				if (itemdata.dialog_key != null){
					SpecialDialogLogic mSrSpecialDialogLogic = new SpecialDialogLogic(mActivity,itemdata.dialog_key);
					mSrSpecialDialogLogic.handlerDialogLogic();
				}
				break;
			case "18"://房间显示特殊弹窗
				if ("1".equals(itemdata.room_dialog_type)){
					// Values 2 to 6 overwrite itemdata.type with 1 to 5 and call this method
					// again, so the caller's item is changed for good. Click recording then
					// happens in the branch the call lands in. An unmatched room_dialog_type does
					// nothing.
					onClick(viewHolder.chatroom_gift_btn);
				}else if ("2".equals(itemdata.room_dialog_type)){
					//type1守护
					itemdata.type = "1";
					functionCallback(itemdata);
				}else if ("3".equals(itemdata.room_dialog_type)){
					//type2发送红包
					itemdata.type = "2";
					functionCallback(itemdata);
				}else if ("4".equals(itemdata.room_dialog_type)){
					//type3广播
					itemdata.type = "3";
					functionCallback(itemdata);
				}else if ("5".equals(itemdata.room_dialog_type)){
					//type4座驾管理
					itemdata.type = "4";
					functionCallback(itemdata);
				}else if ("6".equals(itemdata.room_dialog_type)){
					//type5游戏功能列表
					itemdata.type = "5";
					functionCallback(itemdata);
				}else if ("7".equals(itemdata.room_dialog_type)){
					onClick(viewHolder.over_audience_layout);
				}else if ("8".equals(itemdata.room_dialog_type)){
					//私聊
					changePrivateUser("",itemdata.friendid);
				}else if ("9".equals(itemdata.room_dialog_type)){
					//activity弹窗
					showActivityPopup(itemdata.aurl);
				}
				break;
			case "19":
				mPresenter.handle52msgfor19(itemdata.animkey);
				break;
			case "20":
				if (itemdata.dialog_key != null){
					if (addFunctionLogic != null){
						// The red dot is updated before the dialog is built, and only when
						// dialog_key is present.
						addFunctionLogic.showRedDitTv(itemdata.isshow);
					}
					SpecialDialogLogic mSrSpecialDialogLogic = new SpecialDialogLogic(mActivity,itemdata.dialog_key);
					mSrSpecialDialogLogic.setIH5BaseCallBAck(new UyiLiveInterface.IH5DotToDotCallBackFor20() {
						@Override
						public void callback(String eventBack) {
							// Each H5 event string is parsed as a FunctionItem and forwarded to
							// dotTodotTaskType.
							FunctionItem mFunctionItem = new Gson().fromJson(eventBack,FunctionItem.class);
							dotTodotTaskType(mFunctionItem);
						}
					}).handlerDialogLogic();
				}
				break;
			case "21":
				showActivityPopup(itemdata.url);
				if ("1".equals(itemdata.isclick)){
					MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
					if (addFunctionLogic != null){
						addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
					}
				}
				break;
			case "22":
			case "23":
			case "24":
			case "25":
				// Types 22 to 25 share one game popup with no login check, and mLoginEntity is
				// passed as it stands. The item is also kept in mFunctionItem.
				mFunctionItem = itemdata;
				mUyiChatroomGameViewPopLogic = UyiChatroomGameViewPopLogic.getInstance(mActivity, itemdata,mLoginEntity);
				mUyiChatroomGameViewPopLogic.showPopupWindow();
				if ("1".equals(itemdata.isclick)){
					MyApplicationProxy.getInstance().setmFunctionItem(itemdata);
					if (addFunctionLogic != null){
						addFunctionLogic.setDynamicTaskData(MyApplicationProxy.getInstance().getmFunctionItem());
					}
				}
				break;
			case "101":  //礼物排行增加气球数
				if (viewHolder.gift_rank_layout != null) {
					// Adds the item's count to the gift rank balloons only when that view exists
					// in the holder.
					viewHolder.gift_rank_layout.additionalBallonNum(itemdata.count);
				}
				break;
		}
	}
}
