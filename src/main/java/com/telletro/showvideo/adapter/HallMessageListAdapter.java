/*
 * Binds message rows for a ListView in one of two layouts, chosen by the type string fixed at
 * construction. Types "1" and "2" show titled system messages whose HTML body is rendered through
 * UyiHtmlImageManageLogic. Type "3" shows comments on dynamics, with an avatar, user name, medals
 * and a text or image excerpt. Each bind reuses the ViewHolder kept in the row's tag and attaches
 * new listeners that capture that row's entity and position. Deletion goes through the public
 * mPositionList: a long-press dialog fills it with the chosen position and then calls
 * requestDeleteMessage on the hosting list activity.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.activity.TLiveDynamicDetailsActivity;
import com.telletro.showvideo.activity.UyiMessageDynamicCommentListActivity;
import com.telletro.showvideo.activity.UyiMessageListActivity;
import com.telletro.showvideo.activity.UyiWebPageActivity;
import com.telletro.showvideo.chatroom.ChatroomMessageAdapter;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.dynamic.HtmlImageManageLogic;
import com.telletro.showvideo.emoji.SwitcheSpan;
import com.telletro.showvideo.function.logic.MessageManageLogic;
import com.telletro.showvideo.function.logic.RankingTypeLogic;
import com.telletro.showvideo.function.logic.UyiHtmlImageManageLogic;
import com.telletro.showvideo.function.logic.WebJSNativeInvoke;
import com.telletro.showvideo.http.entity.GetDynamicBaseEntity;
import com.telletro.showvideo.http.entity.MessageEntityRs;
import com.telletro.showvideo.http.entity.MessageLinkEntity;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.view.CircleImageView;
import com.telletro.showvideo.view.RankingHorizontalScrollView;

import java.util.ArrayList;

public class HallMessageListAdapter extends BaseAdapter {
	/**
	 * Positions chosen for deletion, as decimal strings. Each delete choice clears the list before
	 * adding its one entry, so right after a dialog choice it holds exactly that row.
	 */
	public ArrayList<String> mPositionList = new ArrayList<String>();
	private Activity mActivity;
	private MyDialog mMyDialog;
	private LayoutInflater mInflater;
	/**
	 * Read once at construction, so a login change made later is not seen by this adapter's header
	 * clicks.
	 */
	private LoginEntity mLoginEntity;
	private ArrayList<MessageEntityRs> mMessageList;
	/**
	 * "1" and "2" select the system-message layout and "3" the dynamic-comment layout. Because it
	 * never changes, every recycled view comes from the same layout and its tag always holds a
	 * matching holder.
	 */
	private String mType;
	private boolean isDarkMode = false;
	/**
	 * mItemParams is one instance applied to every system row. Its margins are fixed here, and
	 * only its bottom margin is changed per bind.
	 */
	private LinearLayout.LayoutParams mParams1,mItemParams;
	/**
	 * The list is kept by reference rather than copied, so changes the caller makes to it appear
	 * after notifyDataSetChanged. Each 12dp margin is converted to pixels once, with the
	 * activity's display metrics.
	 */
	public HallMessageListAdapter(Activity at,
								  ArrayList<MessageEntityRs> list,String type,boolean isDarkMode) {
		mActivity = at;
		mMyDialog = MyDialog.getInstance();
		mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
		mInflater = LayoutInflater.from(at);
		mMessageList = list;
		mType = type;
		this.isDarkMode = isDarkMode;
		mParams1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mParams1.topMargin = DipUtils.dip2px(mActivity,12);
		mItemParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mItemParams.topMargin = DipUtils.dip2px(mActivity,12);
		mItemParams.leftMargin = DipUtils.dip2px(mActivity,12);
		mItemParams.rightMargin = DipUtils.dip2px(mActivity,12);
	}

	@Override
	public int getCount() {
		return mMessageList.size();
	}

	@Override
	public Object getItem(int position) {
		return mMessageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not follow an item when rows are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if("1".equals(mType)){
			return getPSystemView(position, convertView, parent);
		}else if("2".equals(mType)){
			return getPSystemView(position, convertView, parent);
		}else if("3".equals(mType)){
			return getDCommentView(position, convertView, parent);
		}
		return convertView;
	}

	/**
	 * Fills a system-message row: time, bold title, HTML body with tappable links, and an optional
	 * detail footer, plus click and long-press handlers.
	 */
	private View getPSystemView(final int position, View convertView,
								ViewGroup parent){
		final MessageEntityRs entity = mMessageList.get(position);
		ViewHolder holder;
		View rowView=convertView;
		if (convertView == null) {
			holder = new ViewHolder();
			rowView = mInflater.inflate(R.layout.hallmessage_list_show_item, null);
			holder.root_layout = (LinearLayout) rowView.findViewById(R.id.root_layout);
			holder.detail_layout = (LinearLayout) rowView.findViewById(R.id.detail_layout);
			holder.content_layout = (LinearLayout) rowView.findViewById(R.id.content_layout);
			holder.messageitem_layout = (LinearLayout) rowView.findViewById(R.id.messageitem_layout);
			holder.time_textview = (TextView) rowView.findViewById(R.id.time_textview);
			holder.title_textview = (TextView) rowView.findViewById(R.id.title_textview);
			holder.content_textview = (TextView) rowView.findViewById(R.id.content_textview);
			holder.detail_textview = (TextView) rowView.findViewById(R.id.detail_textview);
			holder.delete_imageview = (ImageView) rowView.findViewById(R.id.delete_imageview);
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) rowView.getTag();
		}

		// The delete icon is hidden and its listener removed on every bind, so a recycled row
		// never keeps a handler from an earlier row.
		holder.delete_imageview.setVisibility(View.GONE);
		holder.delete_imageview.setOnClickListener(null);
		// Only the last row gets a 24dp bottom margin. Because mItemParams is shared, setting it here
		// also moves the bottom margin of every other row that uses it, and they take the value at
		// their next layout pass.
		if(position + 1 == mMessageList.size()){
			mItemParams.bottomMargin = DipUtils.dip2px(mActivity,24);
		}else {
			mItemParams.bottomMargin = 0;
		}
		holder.messageitem_layout.setLayoutParams(mItemParams);
		//时间信息
		holder.time_textview.setVisibility(View.VISIBLE);
		// A non-empty time is formatted by checkAddTimeWhole. An empty one clears the text so a
		// recycled row does not show the previous row's time.
		if(!TextUtils.isEmpty(entity.time)){
			holder.time_textview.setText(CommonData.getInstance().checkAddTimeWhole(entity.time));
		}else{
			holder.time_textview.setText("");
		}

		isExistPosition(position + "");
		
		// Set on every bind because the paint belongs to a recycled view.
		holder.title_textview.getPaint().setFakeBoldText(true);
		if (!TextUtils.isEmpty(entity.title)) {
			holder.title_textview.setText(Html.fromHtml(entity.title));
		}else{
			holder.title_textview.setText("");
		}
		// A body is built when either content or spcontent is present.
		// MessageManageLogic.getMessageContent decides how the two are combined.
		if(!TextUtils.isEmpty(entity.content) || !TextUtils.isEmpty(entity.spcontent)) {
			String contentStr  = MessageManageLogic.getMessageContent(entity);
			if (isDarkMode){
				// In dark mode every occurrence of the text 333333 in the body becomes ffffff
				// before parsing. The contains check skips the regex pass when there is nothing to
				// replace.
				if(contentStr.contains("333333")){
					contentStr = contentStr.replaceAll("333333","ffffff");
				}
			}
			UyiHtmlImageManageLogic.getIntance(mActivity).setTextParseData(holder.content_textview, contentStr,
					null,new ChatroomMessageAdapter.ChatroomMessageAdapterCallBack() {
						@Override
						public boolean clickableSpan(String urlName) {
							if(!TextUtils.isEmpty(urlName)){
								// Link names are Base64 text of a JSON MessageLinkEntity. Only
								// type "1" acts, and it opens UyiWebPageActivity with the entity's
								// id passed as the "url" extra. Any other type does nothing.
								String data = new String(Base64.decode(urlName,Base64.DEFAULT));
								MessageLinkEntity messageLinkEntity = new Gson().fromJson(data,MessageLinkEntity.class);
								if(messageLinkEntity != null && "1".equals(messageLinkEntity.type)){
									Intent intent = new Intent(mActivity, UyiWebPageActivity.class);
									intent.putExtra("url", messageLinkEntity.id);
									mActivity.startActivity(intent);
								}
							}
							return false;
						}

						@Override
						public void notifyDataSetChanged() {

						}

						@Override
						public boolean medalClicked(String id, String name) {
							return false;
						}
					});
		}else{
			holder.content_textview.setText("");
		}

		// An isdetails of "1" or "2" shows the footer, using detailsdes or the default detail
		// string when that is empty. Any other value hides the footer and clears it.
		if("1".equals(entity.isdetails) || "2".equals(entity.isdetails)){
			holder.detail_layout.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(entity.detailsdes)) {
				holder.detail_textview.setText(entity.detailsdes);
			}else{
				holder.detail_textview.setText(mActivity.getString(R.string.message_res_detail));
			}
		}else{
			holder.detail_layout.setVisibility(View.GONE);
			holder.detail_textview.setText("");
		}

		holder.content_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if("1".equals(entity.isdetails) || "2".equals(entity.isdetails)){
					// Uses the same isdetails test as the footer, so only rows showing a footer
					// react. The whole entity is serialized to JSON and
					// WebJSNativeInvoke.invokebytype decides what to open.
					new WebJSNativeInvoke(mActivity).invokebytype(new Gson().toJson(entity));
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		holder.content_layout.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Delete is offered only in type "2" lists. The position captured when the row was
				// bound is the one queued for deletion, in place of any a failed delete left.
				if("2".equals(mType)){
					// Offers a one-item dialog whose only choice is delete.
					mMyDialog.getAlertDialogList(mActivity,
                            new String[] { mActivity.getString(R.string.message_res_delete) },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    mPositionList.clear();
                                    mPositionList.add(position + "");
                                    // The request is sent only when hosted by
                                    // UyiMessageListActivity, with argument "1". Under any other
                                    // activity the choice only records the position.
                                    if (mActivity instanceof UyiMessageListActivity) {
                                        UyiMessageListActivity activity = (UyiMessageListActivity) mActivity;
                                        activity.requestDeleteMessage("1");
                                    }
                                    SensorsDataAutoTrackHelper.trackDialog(arg0, arg1);
                                }
                            });
				}
				// The long press is consumed only when the delete dialog is offered, so the normal
				// click does not fire after it.
				return "2".equals(mType);
			}
		});
		return rowView;
	}

	/**
	 * Fills a dynamic-comment row: avatar, medals, user name, comment text, time and either an
	 * image or a text excerpt of the dynamic, plus row, header and long-press handlers.
	 */
	private View getDCommentView(final int position, View convertView,
								 ViewGroup parent){
		final MessageEntityRs entity = mMessageList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.dcomment_list_show_item, null);
			holder.dcontent_layout = (LinearLayout) convertView.findViewById(R.id.dcontent_layout);
			holder.time_textview = (TextView) convertView.findViewById(R.id.time_textview);

			holder.header_view = convertView.findViewById(R.id.header_view);

			holder.header_imageview = (CircleImageView) convertView.findViewById(R.id.header_imageview);
			holder.list_username = (TextView) convertView.findViewById(R.id.list_username);
			holder.list_content = (TextView) convertView.findViewById(R.id.list_content);
			holder.dcontent_textview = (TextView) convertView.findViewById(R.id.dcontent_textview);
			holder.dcontent_imageview = (ImageView) convertView.findViewById(R.id.dcontent_imageview);
			holder.rankingtype_layout = (RankingHorizontalScrollView) convertView.findViewById(R.id.rankingtype_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The detail page opens only when d_delete is "1". It receives a GetDynamicBaseEntity
		// built from d_did and friendid, postion -1, select "hallmessage" and the d_pid.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if("1".equals(entity.d_delete)){
					GetDynamicBaseEntity getDynamicBaseEntity = new GetDynamicBaseEntity();
					getDynamicBaseEntity.did = entity.d_did;
					getDynamicBaseEntity.userid = entity.friendid;
					Intent intent = new Intent(mActivity, TLiveDynamicDetailsActivity.class);
					intent.putExtra("entity", getDynamicBaseEntity);
					intent.putExtra("postion", -1);
					intent.putExtra("select", "hallmessage");
					intent.putExtra("pid", entity.d_pid);
					mActivity.startActivity(intent);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// Always offers delete, which reaches the request only when hosted by
		// UyiMessageDynamicCommentListActivity, with argument "2".
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				mMyDialog.getAlertDialogList(mActivity, new String[] { mActivity.getString(R.string.message_res_delete) },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                mPositionList.clear();
                                mPositionList.add(position + "");
                                if (mActivity instanceof UyiMessageDynamicCommentListActivity) {
                                    UyiMessageDynamicCommentListActivity activity = (UyiMessageDynamicCommentListActivity) mActivity;
                                    activity.requestDeleteMessage("2");
                                }
                                SensorsDataAutoTrackHelper.trackDialog(arg0, arg1);
                            }
                        });
				// Returning false leaves the press unconsumed, so the row's click handler can
				// still run when the finger lifts.
				return false;
			}
		});
		// Loading with the application context ties the request to the application rather than to
		// this activity's lifecycle. dynamic_bg covers both loading and failure.
		Glide.with(mActivity.getApplicationContext()).load(entity.d_headurl)
				.placeholder(R.drawable.dynamic_bg)
				.error(R.drawable.dynamic_bg)
				.dontAnimate()
				.centerCrop().into(holder.header_imageview);
		holder.header_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the commenter's profile unless the logged-in user is that commenter. A
				// missing login or an empty user id counts as a different user.
				if(mLoginEntity == null 
						|| TextUtils.isEmpty(mLoginEntity.userid)
						|| !mLoginEntity.userid.equals(entity.friendid)){
					Intent intent = new Intent(mActivity, MainMyInfoActivity.class);
					intent.putExtra("friendid", entity.friendid);
					mActivity.startActivity(intent);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// A non-empty medalmark is drawn into the layout at a 16dp size by RankingTypeLogic. An
		// empty one hides the layout.
		if(!TextUtils.isEmpty(entity.medalmark))RankingTypeLogic.getInstance(MyApplicationProxy.getInstance().getApplication())
				.getRankingMark(holder.rankingtype_layout,entity.medalmark,DipUtils.dip2px(mActivity,16f));
		else holder.rankingtype_layout.setVisibility(View.GONE);

		if (!TextUtils.isEmpty(entity.d_username)) {
			holder.list_username.setText(Html.fromHtml(entity.d_username));
		}else{
			holder.list_username.setText("");
		}
		//时间信息
		holder.time_textview.setVisibility(View.VISIBLE);
		if(!TextUtils.isEmpty(entity.time)){
			// Shows d_time as given, without the formatting that system rows apply.
			holder.time_textview.setText(entity.d_time);
		}else{
			holder.time_textview.setText("");
		}
		if (!TextUtils.isEmpty(entity.content)) {
			// Emoji codes are turned into image references at size 16, and the result is written
			// back into the entity, so later binds of the same row start from the converted text.
			entity.content = SwitcheSpan.textToImageId(entity.content, 16);
			// After this step no "<img" remains, because each one became "1<rimg". A second pass
			// on rebind therefore finds nothing to rewrite.
			entity.content = entity.content.replace("<img", "1<rimg");
			// Removes opening and closing anchor tags but keeps their inner text. For example, "<a
			// href='x'>hi</a>" becomes "hi".
			entity.content = entity.content.replaceAll("</{0,1}a[\\W\\w+]{0,}?>", "");
			// Tapping a link span opens the same detail page as tapping the row, under the same
			// d_delete "1" condition.
			HtmlImageManageLogic.getIntance(mActivity).setUnMovementTextView
					(holder.list_content,entity.content,new LiveroomMessageAdapter.LiveroomMessageAdapterListener() {
				
				@Override
				public void notifyDataSetChanged() {
				}
				
				@Override
				public boolean clickableSpan(MessageLinkEntity mEntity) {
					if("1".equals(entity.d_delete)){
						GetDynamicBaseEntity getDynamicBaseEntity = new GetDynamicBaseEntity();
						getDynamicBaseEntity.did = entity.d_did;
						getDynamicBaseEntity.userid = entity.friendid;
						Intent intent = new Intent(mActivity, TLiveDynamicDetailsActivity.class);
						intent.putExtra("entity", getDynamicBaseEntity);
						intent.putExtra("postion", -1);
						intent.putExtra("select", "hallmessage");
						intent.putExtra("pid", entity.d_pid);
						mActivity.startActivity(intent);
					}
					return false;
				}
			});
		}else{
			holder.list_content.setText("");
		}

		int width = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int height = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		// With d_type "1", d_des is loaded as an image URL and the text excerpt is hidden.
		// Otherwise d_des is treated as text.
		if("1".equals(entity.d_type)){
			holder.dcontent_layout.setVisibility(View.GONE);
			holder.dcontent_imageview.setVisibility(View.VISIBLE);
			Glide.with(mActivity.getApplicationContext()).load(entity.d_des).dontAnimate().centerCrop().into(holder.dcontent_imageview);
		}else{
			holder.dcontent_layout.setVisibility(View.VISIBLE);
			holder.dcontent_imageview.setVisibility(View.GONE);
			if(!TextUtils.isEmpty(entity.d_des)){
				// Goes through the same emoji and anchor conversion as the comment and is stored
				// back in the entity. The dark-mode rewrite goes into the local copy only, so the
				// stored text keeps its original colors.
				entity.d_des = SwitcheSpan.textToImageId(entity.d_des, 16);
				entity.d_des = entity.d_des.replace("<img", "1<rimg");
				entity.d_des = entity.d_des.replaceAll("</{0,1}a[\\W\\w+]{0,}?>", "");
				String d_des = entity.d_des;
				if (isDarkMode){
					if(d_des.contains("333333")){
						d_des = d_des.replaceAll("333333","ffffff");
					}
				}
				HtmlImageManageLogic.getIntance(mActivity).setUnMovementTextView
						(holder.dcontent_textview,d_des,new LiveroomMessageAdapter.LiveroomMessageAdapterListener() {

					@Override
					public void notifyDataSetChanged() {
					}

					@Override
					public boolean clickableSpan(MessageLinkEntity mEntity) {
						return false;
					}
				});
			}else{
				holder.dcontent_textview.setText("");
			}
		}
		return convertView;
	}

	/**
	 * One holder type serves both layouts. Each layout fills only its own fields and leaves the
	 * rest null.
	 */
	static class ViewHolder {
		LinearLayout root_layout;
		LinearLayout detail_layout;
		LinearLayout content_layout;
		TextView time_textview;
		TextView title_textview;
		TextView content_textview;
		TextView detail_textview;
		ImageView delete_imageview;
		LinearLayout dcontentroot_layout;
		LinearLayout dcontent_layout;
		View header_view;
		CircleImageView header_imageview;
		TextView list_username;
		TextView list_content;

		TextView dcontent_textview;

		ImageView dcontent_imageview;

		LinearLayout messageitem_layout;
		RankingHorizontalScrollView rankingtype_layout;
	}

	/**
	 * Scans linearly for an entry equal to the given string. With the list ["3"], "3" gives true
	 * and "03" gives false, and an empty list always gives false.
	 */
	private boolean isExistPosition(String position){
		int size = mPositionList.size();
		if(size > 0){
			for(int i = 0;i< size;i++){
				if(position.equals(mPositionList.get(i))){
					return true;
				}
			}
		}
		return false;
	}
}
