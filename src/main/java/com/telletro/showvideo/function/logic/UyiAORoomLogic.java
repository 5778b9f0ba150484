/*
 * Fetches the full chat room list, then pages through the user's followed-user list and stores
 * those users as friend records. It then hands the callback the rooms owned by followed users,
 * plus the customer-service room. The constructor starts the chain: requestChatroomList, then
 * requestFriendList once per page, then AttentionChatroomLogic, then the callback. Both lists are
 * static and so shared by every instance, and each non-empty room response clears them. Responses
 * are posted to a Handler bound to the constructing thread.
 */
package com.telletro.showvideo.function.logic;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.telletro.showvide.db.entity.FriendInfoEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.FriendInfoService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.callback.UyiAORoomCallBack;
import com.telletro.showvideo.http.entity.BaseEntity;
import com.telletro.showvideo.http.entity.ChatroomListRq;
import com.telletro.showvideo.http.entity.ChatroomRs;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.RequestFriendListRq;
import com.telletro.showvideo.http.entity.UserInfoRs;
import com.telletro.showvideo.http.entity.UserInfoRsEntity;
import com.telletro.showvideo.http.listener.ResponseListener;
import com.telletro.showvideo.http.message.HttpRequest;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;
import java.util.concurrent.Executors;

/**
 * 密友聊天室和公共聊天室
 */
public class UyiAORoomLogic {

	private LoginEntity mLoginEntity;
	private Activity mActivity;
	private UyiAORoomCallBack mCallBack;
	/**
	 * 所有聊天室列表
	 */
	public static ArrayList<ChatroomRsEntity> mAllChatroomRsList = new ArrayList<ChatroomRsEntity>();
	/**
	 * 关注用户信息
	 */
	public static ArrayList<UserInfoRsEntity> mAttendUserList = new ArrayList<UserInfoRsEntity>();

	private int mPage = 1;
	/**
	 * Sent as the request type and also passed to saveFriend as its type argument.
	 */
	private int mType = 1;

	/**
	 * Handler() binds to the constructing thread's looper, so response handling runs on that
	 * thread.
	 */
	private Handler handler=new Handler();
	
	public UyiAORoomLogic(Activity at, UyiAORoomCallBack call) {
		this.mActivity=at;
		this.mCallBack=call;
		this.mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
		
		// 请求群列表
		requestChatroomList();
	}
	
	class AttentionChatroomLogic extends AsyncTask<Void, Void, Void>{
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			ArrayList<FriendInfoEntity> tempFriendList = new ArrayList<FriendInfoEntity>();
			// mLoginEntity is non-null here, because this task is started only from the logged-in
			// branch of requestFriendList.
			for (int i = 0; i < mAttendUserList.size(); i++) {// 把关注用户数据转换为好友数据，存入列表
				UserInfoRsEntity data = mAttendUserList.get(i);
				FriendInfoEntity entity = CommonData.getInstance().friendInfoTransform(
						data, mLoginEntity.userid);
				tempFriendList.add(entity);
			}
			// 密友数据保存
			new FriendInfoService().saveFriend(tempFriendList, mType + "");
			
			// The callback is invoked from the background thread, not the main thread.
			mCallBack.oRoomCallBack(getAttendChatroomList());
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}
	
	/**
	 * 获取聊天室:所有聊天室根据关注的人筛选出聊天室
	 * @return
	 */
	public static ArrayList<ChatroomRsEntity> getAttendChatroomList(){
		ArrayList<ChatroomRsEntity> tempList=new ArrayList<ChatroomRsEntity>();
		
		//其实对象（其实用户id和id相同）
		ChatroomRsEntity  AORoomEntity=null;
		// Remembers the first room whose roomid equals the customer-service constant.
		if (mAllChatroomRsList!=null && mAllChatroomRsList.size()>0) {
			int size=mAllChatroomRsList.size();
			for (int i = 0; i < size; i++) {
				if (ConstantUtil.KEY_CUSTOMSERVICE_ROOMID.equals(mAllChatroomRsList.get(i).roomid)) {
					AORoomEntity = mAllChatroomRsList.get(i);
					break;
				}
			}
		}
		
		int allRoomSize = mAllChatroomRsList.size();
		int attendUserSize = mAttendUserList.size();
		// For example, rooms R1(u1) and R2(u2) with followed users [u2, u3] give [R2]. A room is
		// added once for each followed entry with the same userid.
		if (allRoomSize > 0 && attendUserSize > 0) {
			gotoNextCycle:
			for (int i = 0; i < allRoomSize; i++) {
				for (int j = 0; j < attendUserSize; j++) {
					try {
						if (mAllChatroomRsList.get(i).userid.equals(mAttendUserList.get(j).userid)) {// 找到与列表内一样并且加入关注的聊天室
							tempList.add(mAllChatroomRsList.get(i));
						} else {// 未找到，继续比较下一个关注用户
							continue;
						}
					} catch (Exception e) {
						// A room with a null userid is skipped, and matching goes on with the
						// next room.
						continue gotoNextCycle;// 一个循环外的java简单用法
					}
				}
			}
		} 
		
		// The customer-service room is appended at the end unless it already matched, so with no
		// matches the result is that room alone or an empty list.
		boolean isFind=false;
		int tempSize=tempList.size();
		if (tempSize>0) {
			for (int i = 0; i < tempSize; i++) {
				if (ConstantUtil.KEY_CUSTOMSERVICE_ROOMID.equals(tempList.get(i).roomid)) {
					isFind=true;
					break;
				}
			}
			// 把其实用户，添加到聊天室的数据集中
			if (!isFind&& AORoomEntity!=null) {
				tempList.add(AORoomEntity);
			}
		}else {	// tempList为空时
			if (AORoomEntity!=null) {
				tempList.add(AORoomEntity);
			}
		}
		return tempList;
	}
	
	/**
	 * 请求房间列表
	 */
	private synchronized void requestChatroomList() {
		ChatroomListRq requestData = new ChatroomListRq();
		requestData.page = "0-1";
		requestData.param = "123456";

		requestData.channelID = LocalInformation.getChannelId(mActivity);
		requestData.version = UpdataVersionLogic.mCurrentVersion;
		requestData.deviceid = LocalInformation.getUdid(mActivity);
		HttpRequest.requestAllRoomList(requestData, new ResponseListener() {

			@Override
			public void responseCallback(boolean sSuccess, final BaseEntity entity,
					String des) {
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						ChatroomRs returnValue = (ChatroomRs) entity;

						// A null entity or a result other than "1" delivers a result filtered from
						// the lists as they already stand, without clearing them.
						if (returnValue != null&& "1".equals(returnValue.result)) {
							ArrayList<ChatroomRsEntity> allList = returnValue.list;
							if (allList!=null&&allList.size()>0) {
								//如果已经请求过了，就不必要在进来叠加数据了；利于后面去掉找不到Entity数据报错
								mAttendUserList.removeAll(mAttendUserList);//先清空
								mAllChatroomRsList.removeAll(mAllChatroomRsList);//先清空
								
								mAllChatroomRsList.addAll(allList);// 所有加群集合数据成功
								
								// Follow pages are fetched only after the rooms are stored, since
								// the filter needs both lists.
								requestFriendList();
							}else {//返回  房间列表为空
								mCallBack.oRoomCallBack(getAttendChatroomList());
							}
						}else {
							mCallBack.oRoomCallBack(getAttendChatroomList());
						}
					}
				});
				
			}
		});
	}

	
	/**
	 * 请求关注列表
	 */
	private void requestFriendList() {
		if (mLoginEntity != null
				&& !TextUtils.isEmpty(mLoginEntity.userid)) {
			RequestFriendListRq rq = new RequestFriendListRq();
			rq.userid = mLoginEntity.userid;
			rq.type = "" + mType;
			rq.page = "" + mPage;
			
			rq.version = UpdataVersionLogic.mCurrentVersion;
			rq.deviceid = LocalInformation.getUdid(mActivity);
			HttpRequest.requestNewFriendList(rq, new ResponseListener() {

				@Override
				public void responseCallback(boolean sSuccess,
						final BaseEntity entity, String des) {
					
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							UserInfoRs returnValue = (UserInfoRs) entity;

							if (returnValue != null
									&& "1".equals(returnValue.result)
									&& null!=returnValue.list) {
									int size=returnValue.list.size();
									if (size>0) {
										// 关注列表
										mAttendUserList.addAll(returnValue.list);
									}
									
									mPage++;// 页数++
									
									// Another page is requested only when this one has more than
									// 10 entries. For example, 11 entries fetch the next page,
									// while 10 end the paging and save.
									if (size > 10) {
										
											// 再次请求
											requestFriendList();
									} else {
										new AttentionChatroomLogic().executeOnExecutor(Executors.newCachedThreadPool());
									}
							} else {
								// A failed page still saves and delivers whatever earlier pages
								// collected.
								new AttentionChatroomLogic().executeOnExecutor(Executors.newCachedThreadPool());
							}
						}
					});
				}
			});
		} else {// 未登录
			// The follow list was just cleared, so the result holds only the customer-service
			// room, or nothing.
			mCallBack.oRoomCallBack(getAttendChatroomList());
		}
	}

	
}
