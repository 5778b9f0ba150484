/*
 * Makes sure a friend record for a user id exists locally before chat counts are reloaded.
 * saveFriendInfo looks the id up in FriendInfoService: a hit reloads chat counts at once, while a
 * miss sends a user-info request. The reply comes back through the handler, which converts the
 * first returned user against the logged-in user's id, saves it, and then reloads chat counts. The
 * handler reads the mLoginEntity set by the latest saveFriendInfo call, so another call made
 * before the reply arrives replaces it.
 */
package com.telletro.showvideo.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.telletro.showvide.db.entity.FriendInfoEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.FriendInfoService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.function.logic.UyiLoadChatCountLogic;
import com.telletro.showvideo.http.entity.GetUserInfoRq;
import com.telletro.showvideo.http.entity.GetUserInfoRs;
import com.telletro.showvideo.http.message.HttpMessage;

/**
 * 保存好友关系鉴别
 */
public class SaveFriendInfoUtil {
	
	private static SaveFriendInfoUtil saveFriendInfoUtil;
	private Context mContext;
	private FriendInfoService friendInfoService = new FriendInfoService();
	private FriendInfoEntity entity = null;
	private LoginEntity mLoginEntity;
	
	/**
	 * Built with only a callback, so it runs on the Looper of the thread that created the
	 * instance.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			// A message without the isNetWork flag reads as false and is ignored.
			if(!msg.getData().getBoolean("isNetWork")){
				return false;
			}
			if(msg.what == 10097){
					GetUserInfoRs mGetUserInfoRs = msg.getData().getParcelable("result");
					if(mGetUserInfoRs !=null && "1".equals(mGetUserInfoRs.result)){
						// Only the first user in the list is saved; an empty list, a null list or
						// a missing login record saves nothing and does not reload chat counts.
						if(mGetUserInfoRs.list != null && mGetUserInfoRs.list.size() > 0 ){
							if(mLoginEntity != null){
								entity = CommonData.getInstance().friendInfoTransform(mGetUserInfoRs.list.get(0), mLoginEntity.userid);
								friendInfoService.save(entity);
								new UyiLoadChatCountLogic(mContext, true).execute();
							}
						}
					}
			}
			return false;
		}
	});
	
	public static SaveFriendInfoUtil getInstance(Context cxt){
		if(saveFriendInfoUtil == null){
			// Keeps the application context rather than the context passed in.
			saveFriendInfoUtil = new SaveFriendInfoUtil(cxt.getApplicationContext());
		}
		return saveFriendInfoUtil;
	}
	
	public SaveFriendInfoUtil(Context cxt){
		this.mContext = cxt;
	}
	
	public synchronized void saveFriendInfo(String userid){
		entity = friendInfoService.getFriendInfo(userid);
		mLoginEntity = DB_CommonData.getLoginInfo(mContext);
		if(entity == null){
			GetUserInfoRq mGetUserInfoRq = new GetUserInfoRq();
			mGetUserInfoRq.userid = "-1";
			mGetUserInfoRq.friendid = userid;
			mGetUserInfoRq.type = "2";
			mGetUserInfoRq.version = UpdataVersionLogic.mCurrentVersion;
			mGetUserInfoRq.channelID = LocalInformation.getChannelId(mContext);
			mGetUserInfoRq.deviceid = LocalInformation.getUdid(mContext);
			new HttpMessage(handler, 10097, mGetUserInfoRq);
		}else{
			new UyiLoadChatCountLogic(mContext, true).execute();
		}
	}
}
