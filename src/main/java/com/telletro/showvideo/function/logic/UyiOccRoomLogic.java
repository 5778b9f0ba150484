/*
 * Builds a horizontal row of room tiles from a list and decides where a tap on each tile leads.
 * Each tile shows the room image loaded through Glide, and shows the online count view only for
 * rooms whose roomisonline is "1". Tapping an online room copies the entity into a
 * ChatroomRsEntity and then either starts LivePlayActivity for room type "2" or enters the
 * chatroom through ChatroomUtil. Tapping an offline room opens that user's profile. getInstance
 * keeps one shared object whose activity is replaced on each call, so views built later use the
 * latest activity.
 */
package com.telletro.showvideo.function.logic;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.LivePlayActivity;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GetOccRoomListEntity;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.DipUtils;

import java.util.ArrayList;

public class UyiOccRoomLogic {

	private MyDialog mMyDialog;
	private Activity mActivity;
	/**
	 * Shared across callers: each call replaces the kept activity with the one passed.
	 */
	private static UyiOccRoomLogic instance = null;
	private UyiOccRoomLogic(Activity at, ImageLoader im) {
		mActivity = at;
		mMyDialog = MyDialog.getInstance();
	}

	public static UyiOccRoomLogic getInstance(Activity at, ImageLoader im) {
		// The first call creates the object. Later calls reuse it and only swap in the passed
		// activity, keeping the dialog obtained on the first call.
		UyiOccRoomLogic occRoomLogic = instance;
		if(occRoomLogic==null){
			occRoomLogic =  new UyiOccRoomLogic(at, im);
		}
		occRoomLogic.mActivity = at;
		instance = occRoomLogic;
		return instance;
	}

	public View getOccRoomView(ArrayList<GetOccRoomListEntity> list) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout mainLayout = new LinearLayout(mActivity);
		mainLayout.setOrientation(LinearLayout.HORIZONTAL);
		mainLayout.setLayoutParams(layoutParams);

		// A null or empty list returns an empty row.
		if (list != null && list.size() > 0) {
			int size = list.size();
			for (int i = 0; i < size; i++) {
				final GetOccRoomListEntity entity = list.get(i);

				View mainView = LayoutInflater.from(mActivity).inflate(
						R.layout.uyioccroom_list_show_item, null);
				RelativeLayout mRootLayout = (RelativeLayout) mainView
						.findViewById(R.id.root_item_layout);
				// The padding gives 16dp outer margins and 2dp gaps. The first tile gets 16dp left
				// and 2dp right, the last gets 16dp right, and the rest get 2dp right. A
				// single-tile list takes only the first branch, so it gets no 16dp right padding.
				if (i == 0) {
					mRootLayout.setPadding(
							DipUtils.dip2px(mActivity, 16), 0,
							DipUtils.dip2px(mActivity, 2), 0);
				} else if (i == (size - 1)) {
					mRootLayout.setPadding(DipUtils.dip2px(mActivity, 0),
							0, DipUtils.dip2px(mActivity, 16), 0);
				} else {
					mRootLayout.setPadding(0, 0,
							DipUtils.dip2px(mActivity, 2), 0);

				}
				final ImageView headerImageView = (ImageView) mainView
						.findViewById(R.id.liveroom_headerimage);

				final TextView onlineCount_textview = (TextView) mainView
						.findViewById(R.id.onlinecount_textview);
				// Loads through the application context rather than the activity, caches the
				// source image on disk, and falls back to default_showimage on error.
				Glide.with(MyApplicationProxy.getInstance().getApplication())
						.load(entity.roomimage)
						.asBitmap()
						.error(R.drawable.default_showimage)
						.diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.into(headerImageView);

				mainView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 1表示在线
						if (entity != null && entity.roomisonline.equals("1")) {

							ChatroomRsEntity chatroomRsEntity = new ChatroomRsEntity();
							chatroomRsEntity.roomid = entity.roomid;
							chatroomRsEntity.roomVedioLink = entity.roomVedioLink;
							chatroomRsEntity.roomisonline = entity.roomisonline;
							// The room id also serves as the user id in the chatroom entity.
							chatroomRsEntity.userid = entity.roomid;
							chatroomRsEntity.useridentity = entity.roomrole;
							chatroomRsEntity.userimage = entity.roomheadiconurl;
							chatroomRsEntity.username = entity.roomname;
							chatroomRsEntity.usertalentlevel = entity.roomtalentlevel;
							chatroomRsEntity.userwealthlever = entity.roomricheslevel;
							chatroomRsEntity.roomimage = entity.roomimage;
							chatroomRsEntity.roomtype = entity.roomtype;
							// Room type "2" opens LivePlayActivity with the entity as the
							// "chatroomRs" extra; any other type goes through ChatroomUtil.
							if ("2".equals(chatroomRsEntity.roomtype)) {
								LoginEntity loginEntity = DB_CommonData.getLoginInfo(mActivity);
								if (loginEntity != null) {
									// 主播推流中不能进入其他直播间
									if (ChatroomUtil.isAnchor(loginEntity.role, ChatroomUtil.ANCHOR_MARK)
											&& ConstantUtil.ISPUSHING) {
										if (mMyDialog != null && mActivity != null) {
											mMyDialog.getToast(mActivity, mActivity.getString(R.string.pushlive_skip_tip));
										}
										SensorsDataAutoTrackHelper.trackViewOnClick(v);
										return;
									}
								}
								Intent livePlayIntent = new Intent(mActivity, LivePlayActivity.class);
								livePlayIntent.putExtra("chatroomRs", chatroomRsEntity);
								mActivity.startActivity(livePlayIntent);
							} else {
								ChatroomUtil.getInstance(mActivity,
										chatroomRsEntity).enterChatroom(
										mActivity, chatroomRsEntity, false);
							}
						} else {
							// An offline room opens the owner's profile, with roomid passed as
							// friendid and ismeinterface set to false. If that id belongs to the
							// logged-in user, a tip toast is shown instead.
							if (!DB_CommonData
									.isCurrentLoginUserId(entity.roomid)) {
								Intent mainMyInfoIntent = new Intent(mActivity,
										MainMyInfoActivity.class);
								mainMyInfoIntent.putExtra("friendid",
										entity.roomid);
								mainMyInfoIntent.putExtra("ismeinterface",
										false);
								mActivity.startActivity(mainMyInfoIntent);
							} else {
								mMyDialog
										.getToast(
												mActivity,
												mActivity
														.getString(R.string.system_res_lookuserinfo_tip));
							}
						}
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
				if (entity.roomisonline.equals("1")) {
					onlineCount_textview.setVisibility(View.VISIBLE);
				} else {
					onlineCount_textview.setVisibility(View.GONE);
				}
				mainLayout.addView(mainView);
			}
		}
		return mainLayout;
	}

}
