package com.telletro.showvideo.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.ChatRecordEntity;
import com.telletro.showvide.db.service.ChatRecordService;
import com.telletro.showvideo.activity.NewFriendListActivity;
import com.telletro.showvideo.activity.PLetterMessageActivity;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.emoji.SwitcheSpan;
import com.telletro.showvideo.entity.ChatRecordListEntity;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 最新好友
 * 
 */
public class NewFriendListAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * Only read as a NewFriendListActivity: the delete action calls resetListData on it after
	 * removing a conversation.
	 */
	private NewFriendListActivity mActivity;
	private LayoutInflater mInflater;

	private ChatRecordService mChatRecordService;
	private ArrayList<ChatRecordListEntity> mChatRecordList;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	private MyDialog mMyDialog;

	private static final String TAG = "ChatRecordAdapter";

	/**
	 * Keyed by Integer; no code in this adapter adds entries, so the size and contents come only
	 * from callers that write through getChecked.
	 */
	private Map<Integer, ChatRecordListEntity> mCheckeddata = new HashMap<Integer, ChatRecordListEntity>();

	public NewFriendListAdapter(NewFriendListActivity activity, ArrayList<ChatRecordListEntity> chatRecordList) {
		mActivity = activity;
		mInflater = LayoutInflater.from(mActivity);
		mChatRecordList = chatRecordList;
		mImageLoader = ImageLoader.getInstance();
		mMyDialog = MyDialog.getInstance();
		mChatRecordService = new ChatRecordService();
		/* 初始化mOptions，用来显示图片 */
		mOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();
	}

	@Override
	public int getCount() {
		return mChatRecordList.size();
	}

	@Override
	public Object getItem(int position) {
		return mChatRecordList.get(position);
	}

	/**
	 * 
	 * 得到选择的个数
	 */
	public int getCheckedSize() {
		return mCheckeddata.size();
	}

	/**
	 * 清空已选择的集合
	 * 
	 */
	public void removeAllChecked() {
		mCheckeddata.clear();
	}

	/**
	 * 得到已经选择的集合
	 */
	public Map<Integer, ChatRecordListEntity> getChecked() {
		// Returns the live map, not a copy, so callers that add or remove entries change what
		// getCheckedSize reports.
		return mCheckeddata;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final ChatRecordListEntity entity;
		// A position past the end of the list (list shrunk before the view refreshed) returns the
		// recycled view unchanged, or null if there is none.
		try {
			entity = mChatRecordList.get(position);
		} catch (Exception e) {
			return convertView;
		}

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.chat_list_show_item, null);
			holder.list_head_img = (CircleImageView) convertView
					.findViewById(R.id.list_head_img);
			holder.circle_layout = (LinearLayout) convertView
					.findViewById(R.id.circle_layout);
			holder.circle_textview = (TextView) convertView
					.findViewById(R.id.circle_textview);
			holder.username_textview = (TextView) convertView
					.findViewById(R.id.username_textview);
			holder.list_username = (TextView) convertView
					.findViewById(R.id.list_username);

			holder.list_content = (TextView) convertView
					.findViewById(R.id.list_content);
			holder.time_textview = (TextView) convertView
					.findViewById(R.id.time_textview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Listeners are set on every bind, not only at inflation, because a recycled row must open
		// and delete the entity it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, PLetterMessageActivity.class);
				// Uses the friend info userid here, while delete uses mLastChatRecord ids; both
				// objects must be non-null for a row to work.
				intent.putExtra("friendid", entity.mFriendInfoEntity.userid);
				mActivity.startActivity(intent);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		convertView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				mMyDialog.getAlertDialogList(
						mActivity,
						new String[] { mActivity
								.getString(R.string.message_res_delete) },
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

								// Deletes every stored record between this friend and my_id, then
								// resetListData reloads the list so the row disappears.
								mChatRecordService
										.delete(entity.mLastChatRecord.friend_id,
												entity.mLastChatRecord.my_id);
								mActivity.resetListData();
								SensorsDataAutoTrackHelper.trackDialog(dialog, which);
							}
						});
				// Returning true consumes the long press so no click follows it.
				return true;
			}
		});

		ChatRecordEntity chatRecordEntity = entity.mLastChatRecord;
		// 头像链接
		if (!TextUtils.isEmpty(entity.mFriendInfoEntity.headiconurl)) {
			Glide.with(mActivity).load(entity.mFriendInfoEntity.headiconurl).error(R.drawable.ic_launche).into(holder.list_head_img);
		} else {
			holder.list_head_img.setImageBitmap(BitmapFactory.decodeResource(
					mActivity.getResources(), R.drawable.ic_launche));
		}
		holder.list_username.setVisibility(View.GONE);
		holder.username_textview.setText(entity.mFriendInfoEntity.username);

		// chatrecord is converted to emoji span text; an empty result clears the text so a
		// recycled row does not keep the old message.
		String content = SwitcheSpan.getSmileUniCode(chatRecordEntity.chatrecord);
		if (!TextUtils.isEmpty(content)) {
			holder.list_content.setText(SwitcheSpan.setChangeEmoji(mActivity,
					content));
		} else {
			holder.list_content.setText("");
		}
		holder.time_textview.setText(CommonData.getInstance().checkAddTime(
				chatRecordEntity.chattime));
		// mMsg_count is concatenated to a string first; the badge rules then cover positive, zero
		// and other values separately.
		if(CommonData.isNumeric(entity.mMsg_count + "")){
			if(entity.mMsg_count > 0){
				// Counts above 99 show as "99+" to keep the badge at most three characters wide.
				if(entity.mMsg_count > 99){
					holder.circle_textview.setText("99+");
				}else{
					holder.circle_textview.setText(entity.mMsg_count + "");
				}

				// Length is taken from the raw count, so 100 and above still use this wide branch
				// even though the text is "99+".
				if((entity.mMsg_count + "").length() >= 2){
					RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DipUtils.dip2px(mActivity, 18));
					holder.circle_layout.setLayoutParams(linearParams);
					holder.circle_layout.setPadding(DipUtils.dip2px(mActivity, 6), 0, DipUtils.dip2px(mActivity, 6), 0);

					// Measured with UNSPECIFIED specs so the width follows the text before layout;
					// the badge is then centred on a point 53dp from the left.
					int w = View.MeasureSpec.makeMeasureSpec(0,
							View.MeasureSpec.UNSPECIFIED);
					int h = View.MeasureSpec.makeMeasureSpec(0,
							View.MeasureSpec.UNSPECIFIED);
					holder.circle_layout.measure(w, h);

					//得到控件的宽度
					int width = holder.circle_layout.getMeasuredWidth();

					holder.circle_layout.setBackgroundResource(R.drawable.ue_circle_large);
					// Example on a 2x density screen: 53dp is 106px; a 40px wide badge gives
					// leftMargin 106 - 20 = 86px.
					linearParams.leftMargin= DipUtils.dip2px(mActivity, 53)-width/2;
					// Top margin centres the 18dp tall badge on a point 19dp down: 19dp - 9dp =
					// 10dp.
					linearParams.topMargin=DipUtils.dip2px(mActivity, 19)- DipUtils.dip2px(mActivity, 18)/2;
					holder.circle_layout.setLayoutParams(linearParams);
				}else{
					holder.circle_layout.setBackgroundResource(R.drawable.ue_circle_large);

					// Single digit counts get a fixed 18x18dp round badge, centred on the same
					// point as the wide badge.
					RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(DipUtils.dip2px(mActivity, 18), DipUtils.dip2px(mActivity, 18));

					linearParams.leftMargin= DipUtils.dip2px(mActivity, 53)-DipUtils.dip2px(mActivity, 18)/2;
					linearParams.topMargin=DipUtils.dip2px(mActivity, 19)- DipUtils.dip2px(mActivity, 18)/2;
					holder.circle_layout.setLayoutParams(linearParams);
				}
				holder.circle_textview.setVisibility(View.VISIBLE);
				holder.circle_layout.setVisibility(View.VISIBLE);
			}else if(entity.mMsg_count == 0){
				holder.circle_layout.setVisibility(View.GONE);
				holder.circle_textview.setText("");
			}
		}else{
			holder.circle_layout.setVisibility(View.GONE);
			holder.circle_textview.setText("");
		}


		return convertView;
	}

	@Override
	public void onClick(View v) {
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	static class ViewHolder {
		CircleImageView list_head_img; // 头像
		TextView username_textview; // 人名
		TextView list_username;
		TextView list_content;
		TextView circle_textview;
		LinearLayout circle_layout;
		TextView time_textview;
	}
}
