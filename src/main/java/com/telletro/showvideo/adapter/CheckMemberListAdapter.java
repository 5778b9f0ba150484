/*
 * Fills a list of group member applications, one row per entry, showing the applicant's avatar,
 * name, levels, apply time and reason, and either approve/refuse buttons or a result icon. Tapping
 * approve or refuse builds an AGCheckingRq and hands it to HttpMessage together with the adapter's
 * Handler, and the reply is handled on the main looper under code 10055. On success the list logic
 * reloads from its header and the caller's callback receives the new examine count. For some
 * activity positions, approval first opens a pull-down dialog; its pull action requests a row list
 * under code 10124, and a pick from that list stores a prow in the shared mProw field that
 * requestAGChecking later reads. A progress dialog is opened before each request and closed when
 * its reply is handled.
 */
package com.telletro.showvideo.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.LivePlayActivity;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.activity.UyiAbovePLeaderActivity;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.ListBean;
import com.telletro.showvideo.dialog.MyAlertDialog;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.CheckMemberListLogic;
import com.telletro.showvideo.function.logic.LevelManageLogic;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.AGCheckingRq;
import com.telletro.showvideo.http.entity.AGCheckingRs;
import com.telletro.showvideo.http.entity.AgRowLisRs;
import com.telletro.showvideo.http.entity.AgRowListRq;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.NewAGCheckMemberListRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.LocalInformation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Keeps the caller's list by reference rather than copying it, so changes the caller makes to that
 * list show up after notifyDataSetChanged.
 */
public class CheckMemberListAdapter extends BaseAdapter {
	private UyiAbovePLeaderActivity mActivity;
	private UyiCommonCallBack mCallback;
	private ArrayList<NewAGCheckMemberListRsEntity> mCMemberList;
	/**
	 * Assigned only when the pull-down approve dialog is opened. The row-list pick listener writes
	 * the chosen description into it, and that listener is reached only through the pull action of
	 * such a dialog.
	 */
	private MyAlertDialog.Builder builder;
	private LoginEntity mLoginEntity;
	private CheckMemberListLogic mCheckMemberListLogic;
	private LevelManageLogic mLevelManageLogic;
	protected ImageLoader mImageLoader;
	protected DisplayImageOptions mOptions;
	private MyDialog mMyDialog;
	/**
	 * Prow code sent with the next check request; when it is empty, requestAGChecking sends "-1".
	 * The approve button and a pick in the row-list dialog overwrite it, while the refuse path
	 * does not reset it, so a refusal carries whatever value was set last.
	 */
	private String mProw = "";
	private Handler mHandler;

	public CheckMemberListAdapter(UyiAbovePLeaderActivity cxt, CheckMemberListLogic checkMemberListLogic,
								  LoginEntity loginEntity, ArrayList<NewAGCheckMemberListRsEntity> mcMemberList,
								  UyiCommonCallBack callback) {
		mActivity = cxt;
		mCallback = callback;
		mCMemberList = mcMemberList;
		mLoginEntity = loginEntity;
		mCheckMemberListLogic = checkMemberListLogic;
		mLevelManageLogic = new LevelManageLogic(mActivity);
		mImageLoader = ImageLoader.getInstance();
		// Caches in memory and on disc, and decodes to RGB_565, which uses 2 bytes per pixel
		// instead of the 4 used by ARGB_8888.
		mOptions = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
		mMyDialog = MyDialog.getInstance();
		// Bound to the activity's main looper, so HTTP replies and progress-dialog changes run on
		// the UI thread whichever thread posts them. Returning false also lets the Handler's own
		// handleMessage run.
		mHandler = new Handler(cxt.getMainLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
					// Code 1 opens the progress dialog; both request paths send it before building
					// their request.
					case 1:
						mMyDialog.getProgressDialog(mActivity, null);
						break;
					case 3:
						mMyDialog.closeProgressDialog(null);
						break;
					// Row-list reply. A null parcel shows a request-failed toast, result "0" shows
					// the server's message, and "1" turns each row into a ListBean for a choice
					// dialog. Any other result shows nothing, but the progress dialog is still
					// closed.
					case 10124:
						Bundle bundle = msg.getData();
						AgRowLisRs rs = bundle.getParcelable("result");
						if (null == rs) {
							mMyDialog.getToast(mActivity, mActivity.getResources().getString(R.string.system_setting_res_serverrequestfail));
						} else {
							if ("0".equals(rs.result))
								mMyDialog.getToast(mActivity, rs.msg);
							else if ("1".equals(rs.result)) {
								final List<ListBean> beanList = new ArrayList<ListBean>();
								if (rs.list != null && rs.list.size() > 0) {
									for (int i = 0; i < rs.list.size(); i++) {
										ListBean bean = new ListBean();
										bean.setProw_des(rs.list.get(i).prowdes);
										bean.setProw(rs.list.get(i).prow);
										bean.setSecTitle(rs.list.get(i).agbaseinfo);
										// Only an ismanchu of exactly "1" marks the bean as
										// special; an empty, null or any other value gives false.
										if (!TextUtils.isEmpty(rs.list.get(i).ismanchu)) {
											if("1".equals(rs.list.get(i).ismanchu)){
												bean.setSpe(true);
											}else{
												bean.setSpe(false);
											}
										}else{
											bean.setSpe(false);
										}
										beanList.add(bean);
									}
								}
								// Picking item i copies its prow into mProw and sets the pull-down
								// dialog's second message to its description and second title,
								// joined by four spaces. beanList is final so the listener can
								// index it by the clicked position.
								mMyDialog.getAlertDialogBeanList(mActivity, beanList, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int item) {
										mProw = beanList.get(item).getProw();
										builder.set2Message(beanList.get(item).getProw_des() + "    "
												+ beanList.get(item).getSecTitle());
										SensorsDataAutoTrackHelper.trackDialog(dialog, item);
									}
								});
							}
						}
						mMyDialog.closeProgressDialog(null);
						break;
					// Check reply. Result "1" with a key present reloads the list and passes
					// key.examinecount to the callback as its success text. Result "1" with a null
					// key only closes the progress dialog.
					case 10055:
						Bundle bundle1 = msg.getData();
						AGCheckingRs agCheckingRs = bundle1.getParcelable("result");
						if (null == agCheckingRs)
							mMyDialog.getToast(mActivity, mActivity.getResources().getString(R.string.system_setting_res_serverrequestfail));
						else {
							if ("0".equals(agCheckingRs.result))
								mMyDialog.getToast(mActivity, agCheckingRs.msg);
							else if ("1".equals(agCheckingRs.result) && null != agCheckingRs.key) {
								mCheckMemberListLogic.onHeaderRefresh();
								mCallback.commonCallback(true, agCheckingRs.key.examinecount, null);
							}
						}
						mMyDialog.closeProgressDialog(null);
						break;
					// Code 2 redraws the rows from the current list contents and closes the
					// progress dialog.
					case 2:
						notifyDataSetChanged();
						mMyDialog.closeProgressDialog(null);
						break;
				}
				return false;
			}
		});
	}

	@Override
	public int getCount() {
		// The list must be non-null; the count follows its current size.
		return mCMemberList.size();
	}

	@Override
	public Object getItem(int position) {
		return mCMemberList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when entries are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Both branches bind through createView, which looks up every child view again on each
		// call; no holder is stored in the view's tag.
		if (null == convertView) {
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.checkmember_list_show_item, null);
			createView(convertView, position);
		} else {
			createView(convertView, position);
		}
		return convertView;
	}

	public View createView(View convertView, final int position) {
		// position must lie within the shared list, or get throws.
		final NewAGCheckMemberListRsEntity entity = mCMemberList.get(position);
		final ViewHolder viewHolder = new ViewHolder();
		viewHolder.root_layout = convertView.findViewById(R.id.root_layout);
		viewHolder.userinfo_header_imageview = (ImageView) convertView.findViewById(R.id.userinfo_header_imageview);
		viewHolder.rankingplay_imageview = (ImageView) convertView.findViewById(R.id.rankingplay_imageview);
		viewHolder.userinfo_level02_imageview = (ImageView) convertView.findViewById(R.id.userinfo_level02_imageview);
		viewHolder.userinfo_username_textview = (TextView) convertView.findViewById(R.id.userinfo_username_textview);
		viewHolder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
		viewHolder.userinfo_applyreason_textview = (TextView) convertView.findViewById(R.id.userinfo_applyreason_textview);
		viewHolder.userinfo_through_textview = (ImageView) convertView.findViewById(R.id.userinfo_through_textview);
		viewHolder.coperate_layout = (LinearLayout) convertView.findViewById(R.id.coperate_layout);
		viewHolder.humanchange_ag_logo=(LinearLayout)convertView.findViewById(R.id.humanchange_ag_logo);
		// This logo is hidden on every row drawn by this adapter.
		viewHolder.humanchange_ag_logo.setVisibility(View.GONE);
		// A tap opens the member's profile (ismeinterface false, friendid the entry's userid),
		// except for the logged-in user, who gets a tip instead. With no userid the listener is
		// cleared, so a recycled row does not keep an earlier member's click.
		if (!TextUtils.isEmpty(entity.userid)) {
			viewHolder.root_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (!DB_CommonData.isCurrentLoginUserId(entity.userid))
						mActivity.startActivity(new Intent(mActivity, MainMyInfoActivity.class)
								.putExtra("ismeinterface", false).putExtra("friendid", entity.userid));
					else
						MyDialog.getInstance().getToast(mActivity, mActivity.getString(R.string.system_res_lookuserinfo_tip));
					SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
				}
			});
		} else
			viewHolder.root_layout.setOnClickListener(null);

		// roomisonline "1" shows the play icon and "2" the track-room icon, and both make the icon
		// enter the room. Empty or other values hide the icon.
		if (!TextUtils.isEmpty(entity.roomisonline)) {
			if ("1".equals(entity.roomisonline)
					|| "2".equals(entity.roomisonline)) {
				viewHolder.rankingplay_imageview.setVisibility(View.VISIBLE);
				if ("1".equals(entity.roomisonline)) {
					viewHolder.rankingplay_imageview.setBackgroundResource(R.drawable.ranking_play);
				} else if ("2".equals(entity.roomisonline)) {
					viewHolder.rankingplay_imageview.setBackgroundResource(R.drawable.trackroom);
				}
				viewHolder.rankingplay_imageview.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Copies the entry's room fields into a fresh ChatroomRsEntity; userid is
						// filled from roomid, and the user name, image and levels come from the
						// room-prefixed fields.
						ChatroomRsEntity entityTemp = new ChatroomRsEntity();
						entityTemp.roomid = entity.roomid;
						entityTemp.roomVedioLink = entity.roomVedioLink;
						entityTemp.roomisonline = entity.roomisonline;

						entityTemp.userid = entity.roomid;
						entityTemp.useridentity = entity.roomrole;
						entityTemp.userimage = entity.roomheadiconurl;
						entityTemp.username = entity.roomname;
						entityTemp.usertalentlevel = entity.roomtalentlevel;
						entityTemp.userwealthlever = entity.roomricheslevel;
						entityTemp.roomimage = entity.roomimage;
						entityTemp.roomtype = entity.roomtype;

						// roomtype "2" opens LivePlayActivity with the entity as the "chatroomRs"
						// extra; any other type goes through ChatroomUtil.enterChatroom. An anchor
						// who is currently pushing gets a tip and stays put, and the click is
						// tracked before that early return.
						if ("2".equals(entityTemp.roomtype)) {
							if (mLoginEntity != null
									&& ChatroomUtil.isAnchor(mLoginEntity.role, ChatroomUtil.ANCHOR_MARK)
									&& ConstantUtil.ISPUSHING) {
								if (mMyDialog != null && mActivity != null)
									mMyDialog.getToast(mActivity, mActivity.getString(R.string.pushlive_skip_tip));
								SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
								return;
							}
							Intent intent = new Intent(mActivity, LivePlayActivity.class);
							intent.putExtra("chatroomRs", entityTemp);
							mActivity.startActivity(intent);
						} else {
							ChatroomUtil chatroomUtil = ChatroomUtil.getInstance(mActivity, entityTemp);
							chatroomUtil.enterChatroom(mActivity, entityTemp, false);
						}
						SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
					}
				});

			} else
				viewHolder.rankingplay_imageview.setVisibility(View.GONE);

		} else {
			viewHolder.rankingplay_imageview.setVisibility(View.GONE);
		}

		viewHolder.userinfo_through_btn = (Button) convertView.findViewById(R.id.userinfo_through_btn);
		// When d_prow is empty the approve listener is cleared, so a recycled row does nothing
		// when tapped.
		if (!TextUtils.isEmpty(entity.d_prow)) {
			viewHolder.userinfo_through_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Approval acts only when the activity position is non-empty and not "0".
					// Position "1" sends the approval at once with the row's d_prow. Any other
					// value opens a pull-down dialog preset to the row's prow description and base
					// info, and its OK button sends the approval with mProw, which a pick in the
					// row list may have changed since.
					if (!TextUtils.isEmpty(mActivity.getPosition()) && !"0".equals(mActivity.getPosition())) {
						if("1".equals(mActivity.getPosition())){
							mProw = entity.d_prow;
							requestAGChecking(entity, "1");
						}else{
							mProw = entity.d_prow;
							builder = mMyDialog.getPullDownAlertDialog(mActivity, mActivity.getResources().getString(R.string.armygroup_res_new_member_check),
									entity.d_prowdes + "    " + entity.agbaseinfo, mActivity.getResources().getString(R.string.util_ok),
									mActivity.getResources().getString(R.string.util_cancel), new UyiCommonCallBack() {
										@Override
										public void commonCallback(boolean onSuccess, String successDES, String onFailReason) {
											if (onSuccess)
												requestAGChecking(entity, "1");
										}
									}, true, new PullCallBack());
						}
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
				}
			});
		} else
			viewHolder.userinfo_through_btn.setOnClickListener(null);
		viewHolder.userinfo_refuse_btn = (Button) convertView.findViewById(R.id.userinfo_refuse_btn);
		// Refuse always gets a listener. It asks for confirmation, with the username formatted
		// into the message, and then sends type "2".
		viewHolder.userinfo_refuse_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mMyDialog.getAlertDialog(
						mActivity,
						mActivity.getResources().getString(R.string.armygroup_res_new_member_check),
						String.format(
								mActivity.getResources().getString(R.string.armygroup_res_new_member_check_refuse),
								entity.username), mActivity.getResources().getString(R.string.util_ok), mActivity
								.getResources().getString(R.string.util_cancel), new UyiCommonCallBack() {
							@Override
							public void commonCallback(boolean onSuccess, String successDES, String onFailReason) {
								if (onSuccess)
									requestAGChecking(entity, "2");
							}
						});
				SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
			}
		});
		// Content is filled in after every listener is wired, on the same view that is returned.
		setValue(convertView, viewHolder, entity);
		return convertView;
	}

	/**
	 * Pull action of the approve dialog. It shows progress and requests the group's row list,
	 * whose reply arrives on mHandler as code 10124.
	 */
	class PullCallBack implements MyAlertDialog.PullDownCallBack {
		@Override
		public void pullDownClickBack() {
			mHandler.sendEmptyMessage(1);
			AgRowListRq rq = new AgRowListRq();
			// As in requestAGChecking, the user id falls back to "-1" when there is no login
			// entity or its userid is empty.
			if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid))
				rq.userid = mLoginEntity.userid;
			else
				rq.userid = "-1";
			rq.groupid = mLoginEntity.groupid;
			rq.version = UpdataVersionLogic.mCurrentVersion;
			rq.channelID = LocalInformation.getChannelId(mActivity);
			rq.deviceid = LocalInformation.getUdid(mActivity);
			new HttpMessage(mHandler, 10124, rq);
		}
	}

	/**
	 * Called with "1" from approve and "2" from refuse. It sends the applicant as friendid, the
	 * activity position as mypositon, and mProw, or "-1" when mProw is empty. The reply is handled
	 * on mHandler as code 10055.
	 */
	private void requestAGChecking(final NewAGCheckMemberListRsEntity entity, String Type) {
		mHandler.sendEmptyMessage(1);
		AGCheckingRq rq = new AGCheckingRq();
		if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid))
			rq.userid = mLoginEntity.userid;
		else
			rq.userid = "-1";

		rq.friendid = entity.userid;
		rq.groupid = mLoginEntity.groupid;
		rq.mypositon = mActivity.getPosition();
		if (!TextUtils.isEmpty(mProw)) {
			rq.prow = mProw;
		} else {
			rq.prow = "-1";
		}
		rq.type = Type;
		rq.version = UpdataVersionLogic.mCurrentVersion;
		rq.channelID = LocalInformation.getChannelId(mActivity);
		rq.deviceid = LocalInformation.getUdid(mActivity);
		new HttpMessage(mHandler, 10055, rq);
	}

	private void setValue(View convertView, final ViewHolder viewHolder, final NewAGCheckMemberListRsEntity entity) {
		// Glide ties the load to the activity's lifecycle and shows default_showimage if loading
		// fails.
		Glide.with(mActivity)
				.load(entity.headiconurl)
				.error(R.drawable.default_showimage)
				.into(viewHolder.userinfo_header_imageview);

		if (!TextUtils.isEmpty(entity.username))
			viewHolder.userinfo_username_textview.setText(entity.username);

		mLevelManageLogic.setRichLevelBgResource(convertView, entity.richkey, entity.richlever, "40", "16"
				, entity.shinelevel);

		viewHolder.userinfo_level02_imageview.setBackgroundResource(ChatroomUtil
				.getTalentLevelDrawableID(entity.talentlevel));

		// Time and reason are set only when present, so an empty value leaves whatever text a
		// recycled row already showed.
		if (!TextUtils.isEmpty(entity.time)) {
			viewHolder.time_tv.setText(setTime(entity.time));
		}
		if (!TextUtils.isEmpty(entity.des))
			viewHolder.userinfo_applyreason_textview.setText(entity.des);
		// ischeck "1" shows the approve/refuse layout. "2" hides it and shows the right icon, and
		// "3" shows the error icon. An empty or other value leaves visibility as the recycled view
		// had it.
		if (!TextUtils.isEmpty(entity.ischeck))
			if ("1".equals(entity.ischeck)) {
				viewHolder.coperate_layout.setVisibility(View.VISIBLE);
				viewHolder.userinfo_through_textview.setVisibility(View.GONE);
			} else if ("2".equals(entity.ischeck)) {
				viewHolder.coperate_layout.setVisibility(View.GONE);
				viewHolder.userinfo_through_textview.setVisibility(View.VISIBLE);
				viewHolder.userinfo_through_textview.setImageBitmap(BitmapFactory.decodeResource(
						mActivity.getResources(), R.drawable.right));
			} else if ("3".equals(entity.ischeck)) {
				viewHolder.coperate_layout.setVisibility(View.GONE);
				viewHolder.userinfo_through_textview.setVisibility(View.VISIBLE);
				viewHolder.userinfo_through_textview.setImageBitmap(BitmapFactory.decodeResource(
						mActivity.getResources(), R.drawable.error));
			}
	}

	/**
	 * Holds the child views that createView looks up for one bind.
	 */
	static class ViewHolder {
		RelativeLayout root_layout;
		ImageView userinfo_header_imageview, rankingplay_imageview,
				userinfo_level02_imageview, userinfo_through_textview;
		TextView userinfo_username_textview, time_tv, userinfo_applyreason_textview;
		LinearLayout coperate_layout,humanchange_ag_logo;
		Button userinfo_through_btn, userinfo_refuse_btn;
	}

	/**
	 * An empty input returns "" without parsing. Otherwise the string becomes epoch milliseconds,
	 * and checkAddTime formats them; a failed parse hands checkAddTime an empty string.
	 */
	private String setTime(String oldTime) {
		if (TextUtils.isEmpty(oldTime))
			return "";
		String timeLong = getTimestamp(oldTime);
		return CommonData.getInstance().checkAddTime(timeLong);
	}

	/**
	 * 转换时间: converts a "yyyy-MM-dd HH:mm:ss" string to epoch milliseconds,
	 * or an empty string if it cannot be parsed.
	 */
	public String getTimestamp(String timeStr) {
		String date = "";
		// Parsing uses the device's default time zone, so the same text yields different millis in
		// different zones. Two strings one hour apart differ by "3600000".
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		try {
			Date d;
			d = sdf.parse(timeStr);
			long l = d.getTime();
			date = String.valueOf(l);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}
}
