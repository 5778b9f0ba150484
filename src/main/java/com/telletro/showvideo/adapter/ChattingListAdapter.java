/*
 * Binds a list of chat records to rows of a chat screen: records with issend 0 go on the left with
 * the friend's avatar, and all other records go on the right with the logged-in user's avatar.
 * getView reuses row views through ViewHolder and asks showMessageTime whether the row shows a
 * timestamp. A long press opens a copy/delete dialog, and onLongClickMessage carries out the
 * choice on both the shared in-memory list and the database through ChatRecordService. Tapping the
 * failure mark on a right-side record resends it through RqLogic with a body from
 * getChatJbodyEntity, then updates the record and rebinds the list.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.ChatRecordEntity;
import com.telletro.showvide.db.entity.FriendInfoEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.ChatRecordService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.emoji.SwitcheSpan;
import com.telletro.showvideo.entity.ChatJbodyEntity;
import com.telletro.showvideo.function.logic.RqLogic;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.view.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 消息对话框列表数据绑定器
 */
public class ChattingListAdapter extends BaseAdapter implements OnClickListener
{
	private static final String TAG = "ChattingListAdapter";

	/**
	 * Held as an Activity, not a plain Context, because onLongClickMessage needs runOnUiThread and
	 * the avatar handlers start activities from it.
	 */
	private Activity mContext;

	private LayoutInflater mInflater;
	/**
	 * 聊天对象
	 */
	private FriendInfoEntity mFriendInfo;
	/**
	 * 聊天数据库记录
	 */
	private ArrayList<ChatRecordEntity> mChatRecordList;
	/**
	 * 头像
	 */
	private ImageLoader mImageLoader;
	// 图片加载配置
	private DisplayImageOptions mOptions;
	/**
	 * 提醒弹框
	 */
	private MyDialog mMyDialog;

	private ChatRecordService mChatRecordService;

	/**
	 * Read once in the constructor, so right-side rows show this snapshot of the login data until
	 * a new adapter is built.
	 */
	private LoginEntity mLoginEntity;

	/**
	 * Formats a record's chattime string, parsed as epoch milliseconds, into the time text sent
	 * with a resent message.
	 */
	private SimpleDateFormat df = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	public ChattingListAdapter(Activity cxt,
			ArrayList<ChatRecordEntity> chatRecordList,
			FriendInfoEntity friendinfo, ImageLoader mimage,
			DisplayImageOptions options, Handler handler)
	{
		this.mContext = cxt;
		this.mInflater = LayoutInflater.from(cxt);

		// The list is stored, not copied, so deletions in onLongClickMessage and read-flag updates
		// on resend change the caller's list too.
		this.mChatRecordList = chatRecordList;
		this.mFriendInfo = friendinfo;
		this.mImageLoader = mimage;
		this.mOptions = options;
		this.mMyDialog = MyDialog.getInstance();
		mChatRecordService = new ChatRecordService();
		this.mLoginEntity = DB_CommonData.getLoginInfo(mContext);
	}

	@Override
	public int getCount()
	{
		return this.mChatRecordList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return this.mChatRecordList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position doubles as the row id, so ids are not stable across deletions.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final ChatRecordEntity entity = mChatRecordList.get(position);
		final String mTempContent = entity.chatrecord;
		ViewHolder holder;
		// A view that has no ViewHolder tag is inflated fresh, and the holder is built once and
		// stored in the tag so recycled rows skip the findViewById calls.
		if (convertView == null || convertView.getTag() == null)
		{
			holder = new ViewHolder();
			convertView = mInflater
					.inflate(R.layout.plettermessage_list_item, null);

			holder.left_text_layout = (LinearLayout) convertView
					.findViewById(R.id.left_text_layout);
			holder.right_text_layout = (LinearLayout) convertView
					.findViewById(R.id.right_text_layout);

			holder.rightmsgfail_layout = (LinearLayout) convertView
					.findViewById(R.id.rightmsgfail_layout);

			holder.left_gift_layout = (LinearLayout) convertView
					.findViewById(R.id.left_gift_layout);
			holder.right_gift_layout = (LinearLayout) convertView
					.findViewById(R.id.right_gift_layout);

			holder.left_image_layout = (LinearLayout) convertView
					.findViewById(R.id.left_image_layout);
			holder.right_image_layout = (LinearLayout) convertView
					.findViewById(R.id.right_image_layout);

			holder.left_giftroot_layout = (LinearLayout) convertView
					.findViewById(R.id.left_giftroot_layout);
			holder.right_giftroot_layout = (LinearLayout) convertView
					.findViewById(R.id.right_giftroot_layout);

			holder.lefthead_text_imageview = (CircleImageView) convertView
					.findViewById(R.id.lefthead_text_imageview);
			holder.righthead_text_imageview = (CircleImageView) convertView
					.findViewById(R.id.righthead_text_imageview);

			holder.lefthead_gift_imageview = (CircleImageView) convertView
					.findViewById(R.id.lefthead_gift_imageview);
			holder.righthead_gift_imageview = (CircleImageView) convertView
					.findViewById(R.id.righthead_gift_imageview);

			holder.lefthead_image_imageview = (CircleImageView) convertView
					.findViewById(R.id.lefthead_image_imageview);
			holder.righthead_image_imageview = (CircleImageView) convertView
					.findViewById(R.id.righthead_image_imageview);

			holder.left_giftinfo_imageview = (ImageView) convertView
					.findViewById(R.id.left_giftinfo_imageview);
			holder.right_giftinfo_imageview = (ImageView) convertView
					.findViewById(R.id.right_giftinfo_imageview);

			holder.leftimage_imageview = (ImageView) convertView
					.findViewById(R.id.leftimage_imageview);
			holder.rightimage_imageview = (ImageView) convertView
					.findViewById(R.id.rightimage_imageview);

			holder.time_textview = (TextView) convertView
					.findViewById(R.id.time_textview);

			holder.left_text_textview = (TextView) convertView
					.findViewById(R.id.left_text_textview);
			holder.right_text_textview = (TextView) convertView
					.findViewById(R.id.right_text_textview);
			holder.left_maingift_textview = (TextView) convertView
					.findViewById(R.id.left_maingift_textview);
			holder.left_subgift_textview = (TextView) convertView
					.findViewById(R.id.left_subgift_textview);
			holder.left_bottomgift_textview = (TextView) convertView
					.findViewById(R.id.left_bottomgift_textview);
			holder.right_maingift_textview = (TextView) convertView
					.findViewById(R.id.right_maingift_textview);
			holder.right_subgift_textview = (TextView) convertView
					.findViewById(R.id.right_subgift_textview);
			holder.right_bottomgift_textview = (TextView) convertView
					.findViewById(R.id.right_bottomgift_textview);

			holder.leftrcorner_view = convertView
					.findViewById(R.id.leftrcorner_view);
			holder.rightrcorner_view = convertView
					.findViewById(R.id.rightrcorner_view);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// An empty string from showMessageTime hides the time row, so recycled views never keep a
		// timestamp from an earlier record.
		String messagetime = showMessageTime(position);
		if (!TextUtils.isEmpty(messagetime))
		{
			holder.time_textview.setVisibility(View.VISIBLE);
			holder.time_textview.setText(messagetime);
		}
		else
		{
			holder.time_textview.setVisibility(View.GONE);
		}

		// The gift and image sections are hidden on every bind, so a row only ever shows the text
		// section for its side.
		holder.left_gift_layout.setVisibility(View.GONE);
		holder.right_gift_layout.setVisibility(View.GONE);
		holder.left_image_layout.setVisibility(View.GONE);
		holder.right_image_layout.setVisibility(View.GONE);

		// A value of 0 means a received message on the friend's side, and any other value means a
		// message on the user's own side.
		if (entity.issend == 0)
		{
			holder.left_text_layout.setVisibility(View.VISIBLE);
			holder.right_text_layout.setVisibility(View.GONE);
			// The avatar click handler and image load happen only when the friend has a head icon
			// URL, so with no URL the view keeps whatever it was bound with before.
			if (!TextUtils.isEmpty(mFriendInfo.headiconurl))
			{
				holder.lefthead_text_imageview
						.setOnClickListener(new OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								// Opens the profile screen for any user other than the logged-in
								// one, with ismeinterface false and the friend's id, and for the
								// logged-in user shows a toast instead.
								if (!DB_CommonData.isCurrentLoginUserId(
										mFriendInfo.friend_id))
								{
									mContext.startActivity(new Intent(mContext,
											MainMyInfoActivity.class).putExtra(
													"ismeinterface", false)
													.putExtra("friendid",
															mFriendInfo.friend_id));
								}
								else
								{
									MyDialog.getInstance().getToast(mContext,
											mContext.getString(
													R.string.system_res_lookuserinfo_tip));
								}
								SensorsDataAutoTrackHelper.trackViewOnClick(v);
							}
						});
				Glide.with(mContext)
						.load(mFriendInfo.headiconurl)
						.error(R.drawable.default_showimage)
						.into(holder.lefthead_text_imageview);
			}

			holder.left_text_textview
					.setOnLongClickListener(new OnLongClickListener()
					{
						@Override
						public boolean onLongClick(View v)
						{
							// The order of the dialog items sets the index that onLongClickMessage
							// gets: 0 for copy and 1 for delete.
							mMyDialog.getAlertDialogList(mContext,
									new String[] {
											mContext
													.getString(
															R.string.message_res_copy),
											mContext
													.getString(
															R.string.message_res_delete)
											},
									new DialogInterface.OnClickListener()
									{
										@Override
										public void onClick(
												DialogInterface dialog,
												int which)
										{
											onLongClickMessage(which, entity,
													mTempContent, position);
											
											SensorsDataAutoTrackHelper.trackDialog(dialog, which);
										}
									});
							// Returning false reports the long press as not consumed by this
							// listener.
							return false;
						}
					});

			// The text is cleared first because only type 1 records get text here, so every other
			// type shows an empty bubble instead of stale text from a recycled view.
			holder.left_text_textview.setText("");
			if (entity.type == 1)
			{
				// The stored text goes through getSmileUniCode and then setChangeEmoji, so the
				// bubble shows emoji spans.
				holder.left_text_textview
						.setText(SwitcheSpan
								.setChangeEmoji(
										mContext,
										SwitcheSpan.getSmileUniCode(
												entity.chatrecord)));
			}
		}
		else
		{
			holder.left_text_layout.setVisibility(View.GONE);
			holder.right_text_layout.setVisibility(View.VISIBLE);
			
			// A read value of -1 marks a send failure, which shows the failure mark and makes it a
			// resend button.
			if(entity.read == -1){
				holder.rightmsgfail_layout.setVisibility(View.VISIBLE);
				holder.rightmsgfail_layout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							// chattime is parsed as milliseconds and formatted with df, for
							// example a value of 0 becomes the epoch instant in the device's time
							// zone. If the string is not numeric, the parse throws and the catch
							// below skips the resend.
							if(RqLogic.getInstance().sendPacketResults(mContext,
									entity.friend_id,
									entity.chatrecord,
									df.format(new Long(entity.chattime)), ""+entity.type,getChatJbodyEntity())){
								// On success the database row, found by systime, gets read "0",
								// and the same change is made to the in-memory entity so the next
								// bind hides the failure mark without a reload.
								mChatRecordService.updateChatRecord("0", entity.systime);
								entity.read = 0 ;
								mChatRecordList.set(position, entity);
								notifyDataSetChanged();
							}
						} catch (Exception e) {
						}
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			}else{
				// Clearing the listener stops a recycled row that had showed a failed message from
				// resending this record.
				holder.rightmsgfail_layout.setVisibility(View.GONE);
				holder.rightmsgfail_layout.setOnClickListener(null);
			}

			holder.right_text_textview.setText("");
			// Without a logged-in user id, the right bubble keeps the empty text set just above
			// and gets no avatar or long-press handler.
			if (mLoginEntity != null
					&& !TextUtils.isEmpty(mLoginEntity.userid))
			{
				if (!TextUtils.isEmpty(mLoginEntity.headiconurl))
				{
					holder.righthead_text_imageview
							.setOnClickListener(new OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									if (!DB_CommonData
											.isCurrentLoginUserId(
													mLoginEntity.userid))
									{
										mContext.startActivity(new Intent(
												mContext,
												MainMyInfoActivity.class).putExtra(
														"ismeinterface", false)
														.putExtra("friendid",
																mLoginEntity.userid));
									}
									else
									{
										MyDialog.getInstance()
												.getToast(
														mContext,
														mContext.getString(
																R.string.system_res_lookuserinfo_tip));
									}
									SensorsDataAutoTrackHelper.trackViewOnClick(v);
								}
							});
					
					Glide.with(mContext)
							.load(mLoginEntity.headiconurl)
							.error(R.drawable.default_showimage)
							.into(holder.righthead_text_imageview);
				}

				holder.right_text_textview
						.setOnLongClickListener(new OnLongClickListener()
						{
							@Override
							public boolean onLongClick(View v)
							{
								mMyDialog.getAlertDialogList(mContext,
										new String[] {
												mContext.getString(R.string.message_res_copy),
												mContext.getString(R.string.message_res_delete)
												},
										new DialogInterface.OnClickListener()
										{
											@Override
											public void onClick(
													DialogInterface dialog,
													int which)
											{
												onLongClickMessage(which,
														entity, mTempContent,
														position);
												
												SensorsDataAutoTrackHelper.trackDialog(dialog, which);
											}
										});
								return false;
							}
						});
				if (entity.type == 1)
				{
					holder.right_text_textview
						.setText(SwitcheSpan
								.setChangeEmoji(
										mContext,
										SwitcheSpan.getSmileUniCode(
												entity.chatrecord)));
				}
			}
		}
		return convertView;
	}

	/**
	 * 获取发送消息的JSON字符串（Base64编码）
	 */
	private String getChatJbodyEntity()
	{
		// Fields a1 to a5 take the sender's values from the stored login info, b1 to b5 take the
		// chat partner's values, and c1 takes the app's current version. The result is passed as
		// the last argument of sendPacketResults when a failed message is resent.
		ChatJbodyEntity entity = new ChatJbodyEntity();
		Gson mGson = new Gson();
		entity.a1 = DB_CommonData.getLoginInfo(mContext).userid;
		entity.a2 = DB_CommonData.getLoginInfo(mContext).username;
		entity.a3 = DB_CommonData.getLoginInfo(mContext).talentlevel;
		entity.a4 = DB_CommonData.getLoginInfo(mContext).richeslevel;
		entity.a5 = DB_CommonData.getLoginInfo(mContext).role;

		entity.b1 = mFriendInfo.friend_id;
		entity.b2 = mFriendInfo.username;
		entity.b3 = mFriendInfo.talentlevel;
		entity.b4 = mFriendInfo.richeslevel;
		entity.b5 = mFriendInfo.role;

		entity.c1 = UpdataVersionLogic.mCurrentVersion;

		// Gson serializes the entity to JSON before CommonData encodes that JSON text.
		return CommonData.getEncodeStrByBase64(mGson.toJson(entity));
	}

	/**
	 * 复制、删除
	 */
	private void onLongClickMessage(int which, final ChatRecordEntity entity,
			String contentText, final int position)
	{
		if (which == 0)
		{
			// The copied text is the raw record passed through setChangeEmoji with the application
			// context, unlike the displayed text, which first goes through getSmileUniCode.
			ClipboardManager clip = (ClipboardManager) mContext
					.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clipData = ClipData.newPlainText("Label",
					SwitcheSpan.setChangeEmoji(
							mContext.getApplicationContext(), contentText));
			// Copying happens only when ClipData returns a clip, and it replaces the clipboard's
			// primary clip.
			if (clipData != null)
			{
				clip.setPrimaryClip(clipData);
			}
		}
		else if (which == 1)
		{
			// Deletion is posted to the UI thread because the list backing the adapter is changed
			// and notifyDataSetChanged must run there.
			mContext.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					try {
						// The element at the bind-time position is removed by value, then the
						// database row is deleted by friend id, own id and the record's _id.
						mChatRecordList.remove(
								mChatRecordList.get(position));
						mChatRecordService.deleteByID(entity.friend_id,entity.my_id, ""+entity._id);
						
						// Any exception in the removal or delete is caught before this call, so
						// the list is rebound only when both steps succeed.
						notifyDataSetChanged();
					} catch (Exception e) {
					}
				}
			});
		}
	}

	/**
	 * 显示消息时间
	 */
	private String showMessageTime(int position)
	{
		String showDate = "";
		// The first record always gets a timestamp, since it has no earlier message to compare
		// against.
		if (position == 0)
		{
			return CommonData
					.checkAddTimeWhole(mChatRecordList.get(position).chattime);
		}
		try
		{
			// Both neighbouring chattime strings are parsed as epoch milliseconds, and a parse
			// failure falls to the catch below, which leaves the time hidden.
			Long previousDateLong = Long
					.parseLong(mChatRecordList.get(position - 1).chattime);
			Long itemDateLong = Long
					.parseLong(mChatRecordList.get(position).chattime);

			Date previousDate = new Date(previousDateLong);
			Date itemDate = new Date(itemDateLong);

			// The result of isYeaterdayMethod picks the case: -1 shows the time only after a gap,
			// 0 always shows it, and any other value leaves it hidden.
			int m = CommonData.isYeaterdayMethod(previousDate, itemDate);
			if (m == -1)
			{
				// Integer division rounds the gap down to whole minutes, so 600000 ms gives 10 and
				// shows the time, while 599999 ms gives 9 and hides it. A negative gap, from
				// records out of order, also hides it.
				if ((itemDate.getTime() - previousDate.getTime()) / 60000 >= 10)
				{
					showDate = CommonData.checkAddTimeWhole(mChatRecordList
							.get(position).chattime);
				}
			}
			else if (m == 0)
			{
				showDate = CommonData
						.checkAddTimeWhole(mChatRecordList.get(position).chattime);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();

		}
		return showDate;
	}

	@Override
	public void onClick(View v)
	{
		// The adapter's own click handler only reports the click to analytics, and none of the row
		// views shown here are wired to it.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * Holds every view of the inflated row. The gift and image views are looked up here, but
	 * getView only hides their enclosing layouts.
	 */
	static class ViewHolder
	{
		LinearLayout left_text_layout;
		LinearLayout right_text_layout;
		LinearLayout rightmsgfail_layout;
		LinearLayout left_gift_layout;
		LinearLayout right_gift_layout;
		LinearLayout left_image_layout;
		LinearLayout right_image_layout;
		LinearLayout left_giftroot_layout;
		LinearLayout right_giftroot_layout;
		
		CircleImageView lefthead_text_imageview;
		CircleImageView righthead_text_imageview;
		CircleImageView righthead_gift_imageview;
		CircleImageView lefthead_gift_imageview;
		CircleImageView lefthead_image_imageview;
		CircleImageView righthead_image_imageview;

		ImageView left_giftinfo_imageview;
		ImageView right_giftinfo_imageview;

		ImageView leftimage_imageview;
		ImageView rightimage_imageview;

		TextView time_textview;
		TextView left_text_textview;
		TextView right_text_textview;
		TextView left_maingift_textview;
		TextView left_subgift_textview;
		TextView left_bottomgift_textview;
		TextView right_maingift_textview;
		TextView right_subgift_textview;
		TextView right_bottomgift_textview;

		View leftrcorner_view;
		View rightrcorner_view;
	}
}
