/*
 * Declares only nested callback interfaces, with no state, fields or method bodies of its own, so
 * each contract is implemented elsewhere and referred to as UyiLiveInterface.Name. Several
 * interfaces declare the same signature (showLoginPage in three, changeStealthToOnline in two), so
 * one class can satisfy all of them with one method. Four chat-facing interfaces extend
 * CollectURLNameCallBack, and the H5 callbacks share an empty base type. Since nothing here holds
 * state or orders calls, any call order is set by the implementers and their callers.
 */
package com.telletro.showvideo.pushlive;

import android.content.Intent;
import android.graphics.Bitmap;
import android.telephony.TelephonyManager;

import com.faceunity.nama.FURenderer;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvideo.callback.CollectURLNameCallBack;
import com.telletro.showvideo.dialog.MyAlertDialog;
import com.telletro.showvideo.http.entity.FunctionItem;
import com.telletro.showvideo.http.entity.GetDGiftListRs;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.http.entity.MessageEntityRs;
import com.telletro.showvideo.http.entity.PrettyCodeRecommendtListEntity;
import com.telletro.showvideo.http.entity.RedEnvolopSign;
import com.telletro.showvideo.http.entity.SaveAccountEntity;
import com.telletro.showvideo.http.entity.UpdateVersionRs;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import org.jivesoftware.smack.packet.Message;
import org.json.JSONArray;

/**
 * Acts purely as a namespace; it is never instantiated for its own behaviour because it has no
 * members besides the nested interfaces.
 */
public class UyiLiveInterface {
	public interface UserPushLiveCallBack {
		void showUserInfoPopup(String fansId);
	}

	public interface UserGioderCallBack {
		void showLoginPage();
	}

	public interface PDialogIntercepter {
		/**
		 * The boolean result is the only thing the caller gets back, so every yes-or-no decision
		 * must fit in it.
		 */
		boolean isShowDialog();
	}

	public interface CarLeaveCallBack {
		void carLeave(String fansId);
	}

	public interface OnSelectedChangeListener {
		/*
		 *
		 * @param pos
		 *            选中Item的位置
		 *
		 * @param isSelected
		 *            true表示选中了，false表示取消了
		 */
		void selectChanged(int pos, boolean isSelected);
	}

	// 连麦
	public interface ConnectionMircCallBack {
		void initConnMirc(String frindid);
	}

	// 发红包的回调
	public interface RedEnvelop {
		// 通知正常的打开红包弹窗
		void showLocalRedEnvelop(String sign, boolean isconfirm);

		// 聊天回调
		void sendCommandText(String cmd);

		// 红包成功发个23消息
		void send23Message(String sign);
	}

	/**
	 * 
	 * 视频播放一些回调
	 *
	 */
	public interface VideoPlayAreaCallBack {
		void videoCompletion();

		void videoError();
	}

	// 连麦动画的回调
	public interface ConnMircPkStyle {
		void onSelect(Object info);
	}

	public interface PermissionFilter {
		/**
		 * Returns an array rather than acting through a callback, so the caller decides what to do
		 * with the strings it gets.
		 */
		String[] filter();
	}

	/**
	 * Declares the same void onAction() as the next interface; keeping two types lets a caller
	 * accept both listeners as separate parameters that the compiler will not let be swapped.
	 */
	public interface NegativeBtFromDeniedDialog {
		void onAction();
	}

	public interface PositiveBtFromDeniedDialog {
		void onAction();
	}

	public interface DeniedDialog {
		void showDialog();
	}

	// 红包在线的回调
	public interface PeopelChanged {
		void peopleNum(String peoplenum);

		/**
		 * The one member of this callback that returns a value, so the callback can be asked for
		 * data as well as told of changes.
		 */
		String validateRedSigns();

		/**
		 * Takes a whole list, so several entries can be handled in one call rather than one call
		 * per entry.
		 */
		void disableRedEnvelop(ArrayList<RedEnvolopSign> sign);
	}

	// 彩蛋的回调
	public interface BallonStatus {
		void ballonStatus(int index, int giftNum);
	}

	// 登录的回调
	public interface ILoginResult {
		void onLoginResult(LoginEntity info);
	}

	public interface DialogStyle {
		void dialogStyle(MyAlertDialog.Builder builder);
	}

	public interface AnimalListener {
		void pauseAnimalEnd();

		void quitAnimalEnd();

		void enterAnimmalEnd();
	}

	public interface GetVersionCallBack {
		void getVersionInfo(UpdateVersionRs info);
	}

	public interface DyGiftListCallBack {
		void getDyGiftList(GetDGiftListRs info);
	}

	public interface DailyCallBack {
		void refreshRedDit(String num);
	}

	public interface IUnZipFinish {
		void unZipfinish(String path);
	}

	public interface IDownFinish {
		void downFinish(String path);
	}

	public interface IDanMakuChatMessage {
		/**
		 * LinkedBlockingQueue is a thread-safe FIFO from java.util.concurrent, so the implementer
		 * may take messages while another thread keeps adding them to the same queue.
		 */
		void setPublicChatMessage(LinkedBlockingQueue<String> queue);
	}

	public interface INetConnectivityChangeReceiver {
		void snedExitRoomPresence(Intent intent);

		void chatRoomDialog(String[] controlResult);

		void chatRoomMessageNotice(String fromid, String text);

		void changeNetSuccess();

		void phoneState(TelephonyManager telManager);

		void actionScreenNO();

		void systemShutOpenfire();

		void dotTodotTaskType(FunctionItem item);

		void onFinishActivity();
	}

	/**
	 * Mixes queries (getConnmircFriendid, isIsconnMircing, getNickName, geFURenderer) with
	 * commands, so implementers must be able to answer state questions as well as act.
	 */
	public interface ILivePushActivity {

		void sendLocalPublicChat(String msg);

		void showBeautyPop(String pushFlag);

		void resetMultiUserChat(String reEntry);

		void fromContentFragmentflip();

		String getConnmircFriendid();

		boolean isIsconnMircing();

		void sendMessage(String message);

		void changeMultiUserChatNickName();

		void setfriendconnmircPushUrl(String remoteurl);

		void finishConnMirc();

		void performCamera();

		void changeStealthToOnline();

		String getNickName();

		void sendPrivatePublicChat(String message, boolean isAdmin);

		FURenderer geFURenderer();

		void popUpWindow(String messagebody);

		void reJoinChatRoom(String messagebody);

		/**
		 * Same signature as in UserGioderCallBack and IChatRoomCommonBack, so one implementation
		 * serves all three.
		 */
		void showLoginPage();

		/**
		 * Takes a Smack packet Message directly, tying implementers to that library's message
		 * type.
		 */
		void handlerGiftImageCacheLogic(String uid, String[] userInfo,
				Message imessage, GoodsListRsEntity grs, Bitmap firstbitmap,
				boolean isInRoom);

		void isCloseRoomSound(boolean isClose);

		void sendLocalMsgToChatroom(String messagebody);

	}

	// 发红包完成错误之后弹框
	public interface IRedEnvelopDialog {
		void send23message(String message, String sign);

		void removeRedEnvbySign(String sign);

		void sendCommodMessage(String sign);
	}

	public interface TLiveDynamicListener {
		void callback(String toid, String tname, String commentid,
				String content);

		void deleteComment(int position, int commentPosition);
	}

	/**
	 * Implementers must also supply every member of CollectURLNameCallBack besides setAudListData.
	 */
	public interface IAudiencelistPopLogic extends CollectURLNameCallBack {
		void setAudListData(String count, boolean isUpdate);

	}

	public interface RemoveDevice {
		void entityInfo(SaveAccountEntity bean);
	}

	public interface IPublicChatForExternal extends CollectURLNameCallBack {
	}

	public interface IPrivateChatForExternal extends CollectURLNameCallBack {
	}

	/**
	 * Both parents add nothing beyond CollectURLNameCallBack, so this type carries only that
	 * interface's members, inherited once through two paths.
	 */
	public interface IParentChatForExtennal extends IPublicChatForExternal,
			IPrivateChatForExternal {
	}

	public interface AddFunctionCallBack {
		void functionCallback(FunctionItem fa);
	}

	public interface IAudienceCircleAdapter {
		void onClickPerson(int uid);
	}

	// 聊天总逻辑的回调
	public interface IChatRoomCommonBack {
		void showLoginPage();

		/**
		 * Returns an org.json JSONArray, leaving the implementer to build the array.
		 */
		JSONArray getCoordinates();
	}

	/**
	 * Empty base type; a single IH5BaseCallBAck reference can hold any of the four H5 callbacks
	 * below, and callers must cast to reach their methods.
	 */
	public interface IH5BaseCallBAck {
	}

	public interface IH5AttentionCallBack extends IH5BaseCallBAck {
		void attentionCallBack(MessageEntityRs mr);
	}

	public interface IH5DotToDotCallBackFor20 extends IH5BaseCallBAck {
		void callback(String dotDot);
	}

	public interface IH5RobRedEnvelop extends IH5BaseCallBAck {
		void robRedEnvelop(MessageEntityRs mr);
	}

	public interface IH5LoginFromRoom extends IH5BaseCallBAck {
		void login(String type, String account, String credential, String sign);
	}

	public interface PKCallBack {
		void requestOfRequestPk();
	}

	public interface IBuyPrettyCode {
		void selectPrettyCode(PrettyCodeRecommendtListEntity entity,
				String message);
	}

	// 解除隐身的回调
	public interface IRelieveCloaking {
		/**
		 * Matches ILivePushActivity.changeStealthToOnline exactly, so a class implementing both
		 * needs one method.
		 */
		void changeStealthToOnline();
	}
}
