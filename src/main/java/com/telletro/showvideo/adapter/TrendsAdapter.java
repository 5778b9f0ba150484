/*
 * Binds a list of posts (GetDynamicBaseEntity) into recycled trends_item rows and handles the taps
 * on them. getView inflates a row or reuses one, then passes it to createData. createData fills in
 * the author, badges, text, pictures, the forwarded-post box, and the attention, praise, forward,
 * comment and delete controls. It also attaches fresh click listeners that capture that row's
 * entity and position. Taps start other activities, flip local state, or send praise and delete
 * requests, and their callbacks update the entity, mList and, while it still shows that entity,
 * the row. mLoginEntity gates most actions and changes only through refreshLoginEntity.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.LivePlayActivity;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.activity.SendTrendsActivity;
import com.telletro.showvideo.activity.TLiveDynamicDetailsActivity;
import com.telletro.showvideo.callback.TLiveCommonListener;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.dynamic.HtmlImageManageLogic;
import com.telletro.showvideo.emoji.SwitcheSpan;
import com.telletro.showvideo.entity.CommonEntity;
import com.telletro.showvideo.function.logic.ArmyGroupUtil;
import com.telletro.showvideo.function.logic.ChattingPopLogic;
import com.telletro.showvideo.function.logic.LevelManageLogic;
import com.telletro.showvideo.function.logic.RankingTypeLogic;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.BaseEntity;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.DelMyDynamicRq;
import com.telletro.showvideo.http.entity.DelMyDynamicRs;
import com.telletro.showvideo.http.entity.DynamicPraiseRq;
import com.telletro.showvideo.http.entity.DynamicPraiseRs;
import com.telletro.showvideo.http.entity.GetDynamicBaseEntity;
import com.telletro.showvideo.http.entity.MessageLinkEntity;
import com.telletro.showvideo.http.listener.ResponseListener;
import com.telletro.showvideo.http.message.HttpRequest;
import com.telletro.showvideo.popwindow.UserinfoTopRightPopLogic;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.TLiveLocalResourceUtil;
import com.telletro.showvideo.view.CircleImageView;
import com.telletro.showvideo.view.MyGridView;
import com.telletro.showvideo.view.TextViewFixTouchConsume;

import java.util.ArrayList;

public class TrendsAdapter extends BaseAdapter {
	private Activity mActivity;
	private LayoutInflater mInflater;
	private int mScreenWidth;
	/**
	 * The caller's list object itself, not a copy. The delete callback removes from it, and the
	 * praise and attention handlers write entities back into it by position.
	 */
	private ArrayList<GetDynamicBaseEntity> mList;
	/**
	 * Null means no login. Praise, comment, forward and open-detail taps then only record the
	 * click, and requests send "-1" in place of user fields.
	 */
	private LoginEntity mLoginEntity;
	private MyDialog mMyDialog;
	private ChattingPopLogic mChattingPopLogic;
	/**
	 * 12dp converted to pixels in the constructor. It is the forwarded box padding, the top margin
	 * in mTLayoutParams and forward_view's top margin, so the overlay and the box line up.
	 */
	private int mTDP=0;
	/**
	 * Top-margin params for forwarded posts (dtype "3"); mZeroLayoutParams below is used for dtype
	 * "2". Both are built once and reused for every row.
	 */
	private RelativeLayout.LayoutParams mTLayoutParams;
	private RelativeLayout.LayoutParams mZeroLayoutParams;
	/**
	 * Keeps its last value between taps; requestFAttention overwrites it only when stype is "2" or
	 * "3".
	 */
	private String attiontype = "1";
	/**
	 * Read when the top-right icon is tapped: false opens a popup window, true opens an alert
	 * dialog.
	 */
	private boolean isChangePopWindowShow = false;
	private LevelManageLogic mLevelManageLogic;
	/**异步加载图片*/
	private com.nostra13.universalimageloader.core.ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	public TrendsAdapter(Activity mActivity,ArrayList<GetDynamicBaseEntity> list) {
		super();
		this.mActivity = mActivity;
		this.mList = list;
		mInflater = LayoutInflater.from(mActivity);
		mScreenWidth=PhoneInformationUtil.getInstance(mActivity).getScreenW();
		
		mImageLoader=com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		// RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving bitmap memory at
		// the cost of alpha.
		mOptions = new DisplayImageOptions.Builder()
	        .cacheInMemory()
	        .cacheOnDisc()
	        .bitmapConfig(Bitmap.Config.RGB_565)
	        .build();
		// Login info is read once here. A later login or logout reaches this adapter only through
		// refreshLoginEntity.
		mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
		// Shared MyDialog instance used for the toasts and the delete confirmation.
		mMyDialog=MyDialog.getInstance();
		mTDP=DipUtils.dip2px(mActivity, 12);
		
		mTLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mTLayoutParams.topMargin = mTDP;
		
		mZeroLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mZeroLayoutParams.topMargin = 0;
		mLevelManageLogic = new LevelManageLogic(mActivity);
	}
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift after a row is deleted.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final GetDynamicBaseEntity entity = mList.get(position);
		// A new row looks up its child views once and caches them in a ViewHolder stored as the
		// view's tag. Recycled rows read the holder back and skip every findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.trends_item, null);
			
			holder.root_layout = (LinearLayout) convertView
					.findViewById(R.id.root_layout);
			holder.userinfotop_layout = (RelativeLayout) convertView
					.findViewById(R.id.userinfotop_layout);
			holder.trends_user_img = (CircleImageView) convertView
					.findViewById(R.id.trends_user_img);
			holder.rankingtype_layout = (LinearLayout) convertView
					.findViewById(R.id.rankingtype_layout);
			holder.trends_user_name = (TextView) convertView
					.findViewById(R.id.trends_user_name);
			holder.trends_time = (TextView) convertView
					.findViewById(R.id.trends_time);
			holder.trends_praise_tv = (TextView) convertView
					.findViewById(R.id.trends_praise_tv);
			holder.trends_see_all_tv = (TextView) convertView
					.findViewById(R.id.trends_see_all_tv);
			holder.trends_praise_count_layout = (LinearLayout) convertView
					.findViewById(R.id.trends_praise_count_layout);
			holder.trends_praise_count_tv = (TextView) convertView
					.findViewById(R.id.trends_praise_count_tv);
			holder.trends_comment_count_layout = (LinearLayout) convertView
					.findViewById(R.id.trends_comment_count_layout);
			holder.trends_comment_count_tv = (TextView) convertView
					.findViewById(R.id.trends_comment_count_tv);
			holder.trends_forward_layout = (LinearLayout) convertView
					.findViewById(R.id.trends_forward_layout);
			holder.forward_imageview = (ImageView) convertView
					.findViewById(R.id.forward_imageview);
			holder.forward_textview = (TextView) convertView
					.findViewById(R.id.forward_textview);
			holder.trends_delete_layout = (LinearLayout) convertView
					.findViewById(R.id.trends_delete_layout);
			holder.delete_textview = (TextView) convertView
					.findViewById(R.id.delete_textview);
			holder.pop_imageview = (ImageView) convertView
					.findViewById(R.id.pop_imageview);
			holder.praise_imageview = (ImageView) convertView
					.findViewById(R.id.praise_imageview);
			holder.trends_comment_layout = (LinearLayout) convertView
					.findViewById(R.id.trends_comment_layout);
			holder.level02_imageview = (ImageView) convertView
					.findViewById(R.id.level02_imageview);
			holder.ag_ag_logo = (LinearLayout) convertView
					.findViewById(R.id.ag_ag_logo);
			holder.pretty_layout = (LinearLayout) convertView
					.findViewById(R.id.pretty_layout);
			holder.prettyid_textview = (TextView) convertView
					.findViewById(R.id.prettyid_textview);
			holder.trends_send_des_tv = (TextViewFixTouchConsume) convertView
					.findViewById(R.id.trends_send_des_tv);

			holder.dynamic_gridview_layout = (LinearLayout) convertView
					.findViewById(R.id.dynamic_gridview_layout);
			holder.forward_view = convertView.findViewById(R.id.forward_view);
			holder.trends_fsend_des_tv = (TextView) convertView
					.findViewById(R.id.trends_fsend_des_tv);

			holder.pic_gridview = (MyGridView) convertView
					.findViewById(R.id.pic_gridview);
			holder.delete_textview = (TextView) convertView
					.findViewById(R.id.delete_textview);
			holder.attention_layout = (LinearLayout) convertView.findViewById(R.id.attention_layout);
			holder.attention_textview = (TextView) convertView.findViewById(R.id.attention_textview);
			holder.header_view = convertView.findViewById(R.id.header_view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Runs for new and recycled rows alike, which is why most branches in createData set both
		// states of a view: they overwrite what the previous entity left there.
		createData(convertView,entity, holder,position);
		return convertView;
	}

	/**
	 * Fills one row from entity and rebinds every listener. The listeners capture entity,
	 * viewHolder and position, so a later tap acts on what was bound here, even if the list has
	 * changed since.
	 */
	private void createData(final View convertView,final GetDynamicBaseEntity entity,final ViewHolder viewHolder,final int position) {
		// Records which entity the holder shows now. The praise response compares against it by
		// reference before touching the row.
		viewHolder.boundEntity = entity;

		
		viewHolder.userinfotop_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkMyInfo(entity,false);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		if (!TextUtils.isEmpty(entity.headiconurl)) {
			// Glide is given the application context, so the load follows the application's
			// lifecycle rather than the activity's. The same drawable serves as placeholder and
			// error image.
			Glide.with(mActivity.getApplicationContext())
			.load(entity.headiconurl)
			.placeholder(R.drawable.dynamic_bg)
			.error(R.drawable.dynamic_bg)
			.dontAnimate()
			.centerCrop()
			.into(viewHolder.trends_user_img);
		}
		// roomisonline "1" frames the avatar with the playing background; a tap on header_view
		// then tries to enter the room.
		if ("1".equals(entity.roomisonline)) {
			viewHolder.header_view.setBackgroundResource(R.drawable.ranking_play);
			if (!TextUtils.isEmpty(entity.roomimage)
					&& mImageLoader != null && mOptions !=  null) {
				mImageLoader.displayImage(entity.roomimage, 
						new ImageView(mActivity),mOptions, 
						new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri, View view) {
							}

							@Override
							public void onLoadingFailed(String imageUri, View view,
									FailReason failReason) {
							}

							@Override
							public void onLoadingComplete(String imageUri, View view,
									Bitmap loadedImage) {
							}

							@Override
							public void onLoadingCancelled(String imageUri, View view) {
							}
						});
			}
		} else {
			viewHolder.header_view.setBackgroundResource(R.drawable.tlive_headimg_bg);
		}
		// Header taps pass true and can enter a live room. Name and top-layout taps pass false and
		// only lead to the profile page.
		viewHolder.header_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkMyInfo(entity,true);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// An empty medalmark clears any marks left in a recycled row.
		if (!TextUtils.isEmpty(entity.medalmark)) {
			RankingTypeLogic.getInstance(mActivity).getRankingMark(
					viewHolder.rankingtype_layout, entity.medalmark,
					DipUtils.dip2px(mActivity, 14));
		} else {
			viewHolder.rankingtype_layout.removeAllViews();
		}

		if (!TextUtils.isEmpty(entity.username)) {
			viewHolder.trends_user_name.setText(entity.username);
		}else {
			viewHolder.trends_user_name.setText("");
		}
		viewHolder.trends_user_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkMyInfo(entity,false);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		// Sets the rich-level badge inside the whole row view from the entity's rich and shine
		// fields; the two strings are passed through as given.
		mLevelManageLogic.setRichLevelBgResource(convertView,
				entity.richkey, entity.richlever, "40", "16" , entity.shinelevel);
		
		viewHolder.level02_imageview.setBackgroundResource(ChatroomUtil
				.getTalentLevelDrawableID(entity.talentlevel));
		// leveltype "2" shows a logo built from the sociaty* fields. Any other value, including
		// null, uses the ag* fields.
		if ("2".equals(entity.leveltype)) {
			ArmyGroupUtil.getInstance().getSociatyLogo(mActivity, viewHolder.ag_ag_logo, 
					entity.sociatyshortname, entity.sociatyvaluelevel, entity.sociatylevel);
		}else {
			ArmyGroupUtil.getInstance().getAgLogo(mActivity, viewHolder.ag_ag_logo, entity.agshortname,
					entity.agvaluelevel, entity.aglevel);
		}
		
		if (!TextUtils.isEmpty(entity.prettycode )) {
			// The limit -1 keeps trailing empty pieces. At least three pieces are needed: piece 1
			// is the displayed id and piece 2 picks the background and text color. For example
			// "x-8888-3" shows "8888" styled by "3", while "x-8888" hides the layout.
			String [] pretty = entity.prettycode.split("-",-1);
			if (pretty.length > 2) {
				viewHolder.pretty_layout.setVisibility(View.VISIBLE);
				viewHolder.pretty_layout.setBackgroundResource(CommonData.getPrettyCodeBgByType(pretty[2]));
				viewHolder.prettyid_textview.setTextColor(CommonData.getPrettyCodeColorByType(pretty[2]));
				viewHolder.prettyid_textview.setText(pretty[1]);
				TLiveLocalResourceUtil tLiveLocalResourceUtil = new TLiveLocalResourceUtil(mActivity);
				tLiveLocalResourceUtil.setPrettyCodeTextViewStyles(viewHolder.prettyid_textview,true);
			}else {
				viewHolder.pretty_layout.setVisibility(View.GONE);
			}
		}else {
			viewHolder.pretty_layout.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(entity.des)) {
			viewHolder.trends_time.setText(entity.des);
		}else {
			viewHolder.trends_time.setText("");
		}
		
		// isshowcolor "2" frames the text with 4dp padding on a light gray background. Other
		// values reset both, because a recycled row may still carry the frame.
		if("2".equals(entity.isshowcolor)){
			viewHolder.trends_send_des_tv.setPadding(DipUtils.dip2px(mActivity, 4), DipUtils.dip2px(mActivity, 4), 
					DipUtils.dip2px(mActivity, 4), DipUtils.dip2px(mActivity, 4));
			viewHolder.trends_send_des_tv.setBackgroundColor(mActivity.getResources().getColor(R.color.ue_color_ebebeb));
		}else {
			viewHolder.trends_send_des_tv.setPadding(0,0,0,0);
			viewHolder.trends_send_des_tv.setBackgroundColor(mActivity.getResources().getColor(android.R.color.transparent));
		}
		
		viewHolder.pic_gridview.setOnTouchInvalidPositionListener(new MyGridView.OnTouchInvalidPositionListener() {
			@Override
			public boolean onTouchInvalidPosition(int motionEvent) {
				return false;
			}
		}, true);
		// A null or empty piclist hides the grid. One picture gives a single column with no gaps;
		// two or more give three columns with 6dp gaps. A new DynamicImageAdapter is built on
		// every bind, so a recycled grid never shows the previous row's pictures.
		if (entity.piclist != null) {
			int pos = entity.piclist.size();
			if (pos > 0) {
				viewHolder.pic_gridview.setVisibility(View.VISIBLE);
				if(pos == 1){
					viewHolder.pic_gridview.setNumColumns(1);
					viewHolder.pic_gridview.setVerticalSpacing(0);
					viewHolder.pic_gridview.setHorizontalSpacing(0);
				}else{
					viewHolder.pic_gridview.setNumColumns(3);
					viewHolder.pic_gridview.setVerticalSpacing(DipUtils.dip2px(mActivity, 6));
					viewHolder.pic_gridview.setHorizontalSpacing(DipUtils.dip2px(mActivity, 6));
				}
				DynamicImageAdapter adapter = new DynamicImageAdapter(
						mActivity, entity.piclist, entity.dtype);
				viewHolder.pic_gridview.setAdapter(adapter);
			} else {
				viewHolder.pic_gridview.setVisibility(View.GONE);
			}
		} else {
			viewHolder.pic_gridview.setVisibility(View.GONE);
		}
		// Both texts start empty, so a type that sets neither leaves both text views cleared
		// below.
		String content = "";
		String fscontent = "";
		// dtype "1" is text only. "2" shows the picture box without a frame. "3" is a forwarded
		// post: a gray framed box padded by mTDP, the forwarded text, and a tappable overlay on
		// top.
		if ("1".equals(entity.dtype)) {
			viewHolder.dynamic_gridview_layout.setVisibility(View.GONE);
			viewHolder.trends_fsend_des_tv.setVisibility(View.GONE);
			content = entity.content;
			viewHolder.forward_view.setVisibility(View.GONE);
			// Clearing the listener matters because this forward_view may still hold the listener
			// from a forwarded post the row showed before.
			viewHolder.forward_view.setOnClickListener(null);
		} else if ("2".equals(entity.dtype)) {
			viewHolder.dynamic_gridview_layout.setVisibility(View.VISIBLE);
			viewHolder.trends_fsend_des_tv.setVisibility(View.GONE);
			viewHolder.dynamic_gridview_layout.setBackgroundResource(android.R.color.transparent);
			viewHolder.dynamic_gridview_layout.setPadding(0, 0, 0, 0);
			viewHolder.dynamic_gridview_layout.setLayoutParams(mZeroLayoutParams);
			content = entity.content;
			viewHolder.forward_view.setVisibility(View.GONE);
			viewHolder.forward_view.setOnClickListener(null);
		} else if ("3".equals(entity.dtype)) {
			viewHolder.dynamic_gridview_layout.setVisibility(View.VISIBLE);
			viewHolder.trends_fsend_des_tv.setVisibility(View.VISIBLE);
			viewHolder.dynamic_gridview_layout.setBackgroundResource(R.color.ue_color_e0e0e0);
			int length = mTDP;
			viewHolder.dynamic_gridview_layout.setPadding(length, length, length, length);
			viewHolder.dynamic_gridview_layout.setLayoutParams(mTLayoutParams);
			content = entity.content;
			fscontent = entity.fcontent;
			viewHolder.forward_view.setVisibility(View.VISIBLE);
		}

		if (!TextUtils.isEmpty(content)) {
			// Emoji codes are converted by SwitcheSpan at size 16, and every "<img" becomes
			// "1<rimg" before HtmlImageManageLogic renders the result. A tapped link span opens
			// that user's profile page and then returns false.
			content = SwitcheSpan.textToImageId(content,16);
			String result = content.replace("<img", "1<rimg");
			HtmlImageManageLogic.getIntance(mActivity)
					.setTextViewFixTouchConsume(viewHolder.trends_send_des_tv,
							result,
							new LiveroomMessageAdapter.LiveroomMessageAdapterListener() {

								@Override
								public void notifyDataSetChanged() {

								}

								@Override
								public boolean clickableSpan(
										MessageLinkEntity entity) {
									mActivity.startActivity(new Intent(mActivity, MainMyInfoActivity.class)
									.putExtra("ismeinterface", false)
									.putExtra("friendid", entity.id));
									return false;
								}
							});
		} else {
			viewHolder.trends_send_des_tv.setText("");
		}

		if (!TextUtils.isEmpty(fscontent)) {
			// Forwarded text goes through the same conversion but is rendered with
			// setTextParseData onto a plain TextView.
			fscontent = SwitcheSpan.textToImageId(fscontent,16);
			String result = fscontent.replace("<img", "1<rimg");
			HtmlImageManageLogic.getIntance(mActivity).setTextParseData(viewHolder.trends_fsend_des_tv, result, 
					new LiveroomMessageAdapter.LiveroomMessageAdapterListener() {

				@Override
				public void notifyDataSetChanged() {
				}
				@Override
				public boolean clickableSpan(MessageLinkEntity entity) {
					mActivity.startActivity(new Intent(mActivity, MainMyInfoActivity.class)
					.putExtra("ismeinterface", false)
					.putExtra("friendid", entity.id));
					return false;
				}
			});
		} else {
			viewHolder.trends_fsend_des_tv.setText("");
		}
		
		// Only dtype "3" makes forward_view visible. The overlay must match the box, whose size
		// exists only after layout, so this one-shot listener waits for measurement. It then gives
		// forward_view exactly w×h plus the mTDP top margin and removes itself, so it runs once
		// per bind.
		if(viewHolder.forward_view.getVisibility() == View.VISIBLE){
			viewHolder.dynamic_gridview_layout.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							int h = viewHolder.dynamic_gridview_layout.getMeasuredHeight();
							int w = viewHolder.dynamic_gridview_layout.getMeasuredWidth();
							RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w, h);
							layoutParams.topMargin=mTDP;
							viewHolder.forward_view.setLayoutParams(layoutParams);
							viewHolder.dynamic_gridview_layout.getViewTreeObserver()
							.removeGlobalOnLayoutListener(this);
						}
					});
			// Opens the original post through a stub entity holding only odid and ouserid, with
			// "postion" -1 because it is not in this list. When isoriginal is "2" the tap is only
			// recorded.
			viewHolder.forward_view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!"2".equals(entity.isoriginal)){
						GetDynamicBaseEntity forwardEntity = new GetDynamicBaseEntity();
						forwardEntity.did = entity.odid;
						forwardEntity.userid = entity.ouserid;
						Intent intent = new Intent(mActivity,TLiveDynamicDetailsActivity.class);
						intent.putExtra("entity", forwardEntity);
						intent.putExtra("postion", -1);
						intent.putExtra("select", "hallmessage");
						intent.putExtra("friendid", entity.ouserid);
						intent.putExtra("pid", entity.odid);
						mActivity.startActivity(intent);
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
		
		// stype "3" and "2" swap the time for an attention button: "3" shows add-attention and "2"
		// shows already-attention. Each tap flips between the two locally through
		// requestFAttention.
		if ("3".equals(entity.stype)) {
			viewHolder.attention_layout.setVisibility(View.VISIBLE);
			viewHolder.trends_time.setVisibility(View.GONE);
			setAtentionStatus(viewHolder, entity, position, false);
			viewHolder.attention_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					requestFAttention(viewHolder,entity,position);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		} else if ("2".equals(entity.stype)) {
			viewHolder.attention_layout.setVisibility(View.VISIBLE);
			viewHolder.trends_time.setVisibility(View.GONE);
			setAtentionStatus(viewHolder, entity, position, true);
			viewHolder.attention_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					requestFAttention(viewHolder,entity,position);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}else {
			viewHolder.attention_layout.setVisibility(View.GONE);
			viewHolder.trends_time.setVisibility(View.VISIBLE);
			viewHolder.attention_layout.setOnClickListener(null);
		}
		
		String praiseStr;
		// ispraise "1" shows the selected icon and red (ff401a) count text; anything else shows
		// gray 999999. The praise tap handler reads this text color back to decide its direction,
		// so the two colors must stay distinct.
		if ("1".equals(entity.ispraise)) {
			praiseStr = mActivity.getString(R.string.tlive_trends_alreadypraise);
			viewHolder.praise_imageview.setBackgroundResource(R.drawable.dynamic_praise_select);
			viewHolder.trends_praise_count_tv.setTextColor(mActivity
					.getResources().getColor(R.color.ue_color_ff401a));
		} else {
			praiseStr = mActivity.getString(R.string.tlive_trends_praise);
			viewHolder.praise_imageview.setBackgroundResource(R.drawable.dynamic_praise_unselect);
			viewHolder.trends_praise_count_tv.setTextColor(mActivity
					.getResources().getColor(R.color.ue_color_999999));
		}
		// The count is shown only when numeric and above zero. For example "7" shows "7", while
		// "0", "-2" or a non-numeric value show the praise label.
		if(CommonData.isNumeric(entity.pcount)){
			int pcount = Integer.parseInt(entity.pcount);
			if(pcount > 0){
				viewHolder.trends_praise_count_tv.setText(pcount+"");
			}else {
				viewHolder.trends_praise_count_tv.setText(praiseStr);
			}
		}else {
			viewHolder.trends_praise_count_tv.setText(praiseStr);
		}
		
		// isforward "1" colors the forward control red, the same color pair as praise. The count
		// below follows the same numeric-and-positive rule, falling back to the forward label.
		if ("1".equals(entity.isforward)) {
			viewHolder.forward_imageview.setBackgroundResource(R.drawable.dynamic_forword_select);
			viewHolder.forward_textview.setTextColor(mActivity
					.getResources().getColor(R.color.ue_color_ff401a));
		} else {
			viewHolder.forward_imageview.setBackgroundResource(R.drawable.dynamic_forword_unselect);
			viewHolder.forward_textview.setTextColor(mActivity
					.getResources().getColor(R.color.ue_color_999999));
		}
		if(CommonData.isNumeric(entity.fcount)){
			int fcount = Integer.parseInt(entity.fcount);
			if(fcount > 0){
				viewHolder.forward_textview.setText(fcount+"");
			}else {
				viewHolder.forward_textview.setText(mActivity.getString(R.string.dynamic_forward));
			}
		}else {
			viewHolder.forward_textview.setText(mActivity.getString(R.string.dynamic_forward));
		}
		
		viewHolder.trends_see_all_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// "See all" appears only above ten comments. For example "12" formats the string with
		// "12", while "10" or a non-numeric count hides it.
		if ( (!TextUtils.isEmpty(entity.ccount)) && CommonData.isNumeric(entity.ccount)) {
			int ccount = Integer.parseInt(entity.ccount);
			if (ccount > 10) {
				viewHolder.trends_see_all_tv.setVisibility(View.VISIBLE);
				viewHolder.trends_see_all_tv.setText(String.format(
						mActivity.getString(R.string.tlive_trends_see_all),
						entity.ccount+""));
			}else {
				viewHolder.trends_see_all_tv.setVisibility(View.GONE);
			}
		}else {
			viewHolder.trends_see_all_tv.setVisibility(View.GONE);
		}
		
		// The tap direction comes from the current text color, not from entity.ispraise. Gray
		// means like: the count goes up by one, ispraise becomes "1", the row turns red, and the
		// request is sent with type "0". Red means unlike: the count goes down and type "1" is
		// sent. For example, gray with pcount "5" shows "6" at once, before any response. Any
		// other color only records the click.
		viewHolder.trends_praise_count_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mLoginEntity == null) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				int colorValue = viewHolder.trends_praise_count_tv.getCurrentTextColor();
				if (mActivity.getResources().getColor(R.color.ue_color_999999) == colorValue) {
					GetDynamicBaseEntity getDynamicBaseEntity = mList.get(position);
					getDynamicBaseEntity.ispraise ="1";
					if(CommonData.isNumeric(entity.pcount)){
						// The count is read from the captured entity but written into the entity
						// currently at position in mList.
						int pcount = Integer.parseInt(entity.pcount);
						pcount += 1;
						getDynamicBaseEntity.pcount = pcount + "";
						// Unliking "1" gives 0, which falls back to the praise label rather than
						// showing "0".
						if(pcount > 0){
							viewHolder.trends_praise_count_tv.setText(getDynamicBaseEntity.pcount);
						}else {
							viewHolder.trends_praise_count_tv.setText(mActivity.getString(R.string.tlive_trends_alreadypraise));
						}
					}else {
						viewHolder.trends_praise_count_tv.setText(mActivity.getString(R.string.tlive_trends_alreadypraise));
					}
					mList.set(position, getDynamicBaseEntity);
					viewHolder.praise_imageview.setBackgroundResource(R.drawable.dynamic_praise_select);
					viewHolder.trends_praise_count_tv.setTextColor(mActivity
							.getResources().getColor(R.color.ue_color_ff401a));
					requestDynamicPraise(entity, "0",viewHolder,position);
				} else if (mActivity.getResources()
						.getColor(R.color.ue_color_ff401a) == colorValue) {
					GetDynamicBaseEntity getDynamicBaseEntity = mList.get(position);
					getDynamicBaseEntity.ispraise ="0";
					if(CommonData.isNumeric(entity.pcount)){
						int pcount = Integer.parseInt(entity.pcount);
						pcount -= 1;
						getDynamicBaseEntity.pcount = pcount + "";
						if(pcount > 0){
							viewHolder.trends_praise_count_tv.setText(getDynamicBaseEntity.pcount);
						}else {
							viewHolder.trends_praise_count_tv.setText(mActivity.getString(R.string.tlive_trends_praise));
						}
					}else {
						viewHolder.trends_praise_count_tv.setText(mActivity.getString(R.string.tlive_trends_praise));
					}
					mList.set(position, getDynamicBaseEntity);
					viewHolder.praise_imageview.setBackgroundResource(R.drawable.dynamic_praise_unselect);
					viewHolder.trends_praise_count_tv.setTextColor(mActivity
							.getResources().getColor(R.color.ue_color_999999));
					requestDynamicPraise(entity, "1",viewHolder,position);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		// Opens the detail page with the keyboard raised. The activity gets the result under
		// request code 102, with this row's position under "postion".
		viewHolder.trends_comment_count_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mLoginEntity == null) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				Intent intent = new Intent(mActivity,TLiveDynamicDetailsActivity.class);
				intent.putExtra("entity", entity);
				intent.putExtra("postion", position);
				intent.putExtra("isUpKeyBoard", true);
				mActivity.startActivityForResult(intent, 102);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		// Forwarding needs a login and is refused, with a toast, for the user's own post or one
		// whose isforward is "1". Otherwise SendTrendsActivity opens for result under code 901.
		viewHolder.trends_forward_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mLoginEntity == null ) {
					//没有登录不能转发动态
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return ;
				}
				// Compares against the login captured in the field, which refreshLoginEntity can
				// replace.
				if (entity.userid.equals(mLoginEntity.userid)) {
					//不能转发自己的动态
					mMyDialog.getToast(mActivity, mActivity.getString(R.string.dynamic_noforwardmyself));
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return ;
				}
				if ("1".equals(entity.isforward)) {
					//转发的动态不可再次转发
					mMyDialog.getToast(mActivity, mActivity.getString(R.string.dynamic_noforwarddouble));
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return ;
				}
				Intent intent = new Intent(mActivity, SendTrendsActivity.class);
				intent.putExtra("entity", entity);
				intent.putExtra("postion", position);
				intent.putExtra("isforward", true);
				mActivity.startActivityForResult(intent, 901);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		// Tapping anywhere else on the row opens the same detail page under code 102, without the
		// keyboard flag.
		viewHolder.root_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mLoginEntity == null) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return ;
				}
				Intent intent = new Intent(mActivity,TLiveDynamicDetailsActivity.class);
				intent.putExtra("entity", entity);
				intent.putExtra("postion", position);
				mActivity.startActivityForResult(intent, 102);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		viewHolder.root_layout.setBackgroundResource(
				R.drawable.tlive_cellclick_bg);
		// The comment label follows the same rule as the praise count: positive numbers are shown,
		// anything else shows the comment text.
		setTrendsComment(viewHolder.trends_comment_count_tv,entity.ccount);
		if(CommonData.isNumeric(entity.ccount)){
			int ccount = Integer.parseInt(entity.ccount);
			if(ccount > 0){
				viewHolder.trends_comment_count_tv.setText(ccount+"");
			}else {
				viewHolder.trends_comment_count_tv.setText(mActivity.getString(R.string.tlive_trends_comment));
			}
		}else {
			viewHolder.trends_comment_count_tv.setText(mActivity.getString(R.string.tlive_trends_comment));
		}
		
		// isdelete "1" shows the delete button. Only a positive answer in the confirmation dialog
		// sends requestDelMyDynamic, with the position captured in this bind.
		if("1".equals(entity.isdelete)){
			viewHolder.trends_delete_layout.setVisibility(View.VISIBLE);
			viewHolder.trends_delete_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mMyDialog.getAlertDialog(mActivity,  
							mActivity.getString(R.string.tlive_liveroom_deletedy),
							mActivity.getString(R.string.tlive_liveroom_deletedydes),null,true,
							new TLiveCommonListener() {
								@Override
								public void commonCallback(boolean isSuccess,
										CommonEntity commonEntity) {
									if(isSuccess){
										// 删除动态
										requestDelMyDynamic(entity,position);
									}
								}
					});
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}else {
			viewHolder.trends_delete_layout.setVisibility(View.GONE);
			viewHolder.trends_delete_layout.setOnClickListener(null);
		}
		
		// istipblack "1" shows the top-right menu icon. On tap, the UserinfoTopRightPopLogic
		// instance receives the current isChangePopWindowShow and then opens either an alert
		// dialog or a popup for entity.userid.
		if ("1".equals(entity.istipblack)) {
			viewHolder.pop_imageview.setVisibility(View.VISIBLE);
			viewHolder.pop_imageview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UserinfoTopRightPopLogic mUserinfoTopRightPopLogic = UserinfoTopRightPopLogic
							.getInstance(mActivity);
					mUserinfoTopRightPopLogic
							.setChangePopWindow(isChangePopWindowShow);
					if (isChangePopWindowShow) {
						mUserinfoTopRightPopLogic.showAlertDialogById(
								entity.userid,
								new UserinfoTopRightPopLogic.CallBack() {

									@Override
									public void callToblack() {

									}

									@Override
									public void callWhistleBlowing() {

									}

									@Override
									public void callAboutAtention(
											String isattention) {

									}

									@Override
									public void onDestory() {

									}
								});
					} else {
						mUserinfoTopRightPopLogic.showPopupWindowById(
								entity.userid,
								new UserinfoTopRightPopLogic.CallBack() {

									@Override
									public void callToblack() {

									}

									@Override
									public void callWhistleBlowing() {

									}

									@Override
									public void callAboutAtention(
											String isattention) {

									}

									@Override
									public void onDestory() {

									}
								});
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}else {
			viewHolder.pop_imageview.setVisibility(View.GONE);
			viewHolder.pop_imageview.setOnClickListener(null);
		}

	}

	/**
	 * Sets tv to the count when str is numeric and positive, otherwise to the comment label; for
	 * example "3" gives "3" and "0" gives the label.
	 */
	private void setTrendsComment(TextView tv,String str) {
		if(CommonData.isNumeric(str)){
			int ccount = Integer.parseInt(str);
			if(ccount > 0){
				tv.setText(ccount+"");
			}else {
				tv.setText(mActivity.getString(R.string.tlive_trends_comment));
			}
		}else {
			tv.setText(mActivity.getString(R.string.tlive_trends_comment));
		}
	}
	
	/**
	 * Child views found once per inflated row, plus boundEntity, the entity most recently bound
	 * into the row.
	 */
	static class ViewHolder {
		LinearLayout root_layout;
		RelativeLayout userinfotop_layout;
		CircleImageView trends_user_img;
		TextView trends_user_name, trends_time, trends_praise_tv,
				trends_see_all_tv, trends_praise_count_tv, trends_comment_count_tv,
				forward_textview, delete_textview, trends_fsend_des_tv,attention_textview;
		TextViewFixTouchConsume trends_send_des_tv;
		ImageView forward_imageview, pop_imageview, praise_imageview, level02_imageview;
		MyGridView pic_gridview;
		LinearLayout trends_forward_layout, trends_comment_layout,
				trends_comment_count_layout, trends_delete_layout,
				trends_praise_count_layout,dynamic_gridview_layout,attention_layout;
		LinearLayout ag_ag_logo,rankingtype_layout;
		View forward_view;
		LinearLayout pretty_layout;
		TextView prettyid_textview;
		View header_view;
		GetDynamicBaseEntity boundEntity;
	}
	

	/**
	 * Sends a praise request for entity.did; the tap handler passes type "0" when liking and "1"
	 * when unliking. The response key's type sets the final state: "1" marks the post unpraised,
	 * anything else praised. A null response or key leaves the state the tap already set.
	 */
	private void requestDynamicPraise(GetDynamicBaseEntity entity,
			String type, final ViewHolder viewHolder, final int position) {
		DynamicPraiseRq rq = new DynamicPraiseRq();
		if (mLoginEntity != null) {
			rq.userid = mLoginEntity.userid;
			rq.p = mLoginEntity.password;
			rq.username = mLoginEntity.username;
		} else {
			rq.userid = "-1";
			rq.p = "-1";
			rq.username = "-1";
		}
		rq.publicid = entity.userid;
		rq.type = type;
		rq.did = entity.did;
		rq.version = UpdataVersionLogic.mCurrentVersion;
		rq.channelID = LocalInformation.getChannelId(mActivity);
		rq.deviceid = LocalInformation.getUdid(mActivity);
		final GetDynamicBaseEntity praiseEntity = entity;
		HttpRequest.requestDynamicPraise(rq, new ResponseListener() {

			@Override
			public void responseCallback(boolean sSuccess, BaseEntity entity,
					String failReason) {
				// The listener hands back a BaseEntity, which is cast to the praise response type
				// here.
				DynamicPraiseRs rs = (DynamicPraiseRs) entity;
				if (rs != null && rs.key != null) {
					String pcount = "";
					String tStr = "";
					// A reference comparison: false once the row has been rebound to another
					// entity while the request was pending.
					boolean isBound = viewHolder.boundEntity == praiseEntity;
					if ("1".equals(rs.key.type)) {
						// The response can arrive after the list has changed. The tapped entity is
						// updated directly, and the view holder only if it still shows that entity.
						GetDynamicBaseEntity getDynamicBaseEntity = praiseEntity;
						getDynamicBaseEntity.ispraise ="0";
						// The count is not taken from the response; it is the value the tap
						// handler already stored on the entity.
						pcount = getDynamicBaseEntity.pcount;
						tStr = mActivity.getString(R.string.tlive_trends_praise);
						if (isBound) {
							viewHolder.praise_imageview.setBackgroundResource(R.drawable.dynamic_praise_unselect);
							viewHolder.trends_praise_count_tv.setTextColor(mActivity
									.getResources().getColor(
											R.color.ue_color_999999));
						}
					} else {
						GetDynamicBaseEntity getDynamicBaseEntity = praiseEntity;
						getDynamicBaseEntity.ispraise = "1";
						pcount = getDynamicBaseEntity.pcount;
						tStr = mActivity.getString(R.string.tlive_trends_alreadypraise);
						if (isBound) {
							viewHolder.praise_imageview.setBackgroundResource(R.drawable.dynamic_praise_select);
							viewHolder.trends_praise_count_tv.setTextColor(mActivity
									.getResources().getColor(
											R.color.ue_color_ff401a));
						}
					}
					// The entity was updated above either way; the rest only changes row text,
					// which must not land on a row now showing another post.
					if (!isBound) {
						return;
					}
					if(CommonData.isNumeric(pcount)){
						int cori = Integer.parseInt(pcount);
						if(cori > 0){
							viewHolder.trends_praise_count_tv.setText(cori+"");
						}else {
							viewHolder.trends_praise_count_tv.setText(tStr);
						}
					}else {
						viewHolder.trends_praise_count_tv.setText(tStr);
					}
				}
			}
		});
	}

	/**
	 * Asks the server to delete entity.did. Result "1" shows a success toast, removes the item at
	 * the position captured at bind time and refreshes the list. Any other result, or a null
	 * response, shows the failure toast.
	 */
	private void requestDelMyDynamic(final GetDynamicBaseEntity entity,final int position) {
		DelMyDynamicRq rq = new DelMyDynamicRq();
		if (mLoginEntity != null) {
			rq.userid = mLoginEntity.userid;
			rq.p = mLoginEntity.password;
		} else {
			rq.userid = "-1";
			rq.p = "-1";
		}
		rq.did = entity.did;
		rq.version = UpdataVersionLogic.mCurrentVersion;
		rq.channelID = LocalInformation.getChannelId(mActivity);
		rq.deviceid = LocalInformation.getUdid(mActivity);
		HttpRequest.requestDelMyDynamic(rq, new ResponseListener() {

			@Override
			public void responseCallback(boolean sSuccess, BaseEntity entity,
					String failReason) {
				DelMyDynamicRs rs = (DelMyDynamicRs) entity;
				if (rs != null && "1".equals(rs.result)) {
					mMyDialog.getToast(mActivity, mActivity.getString(R.string.tlive_trends_delsuccess));
					// The size check keeps remove from throwing when the list has shrunk since
					// this row was bound.
					if(mList.size() > position){
						mList.remove(position);
					}
					// Triggers getView again for the visible rows, so the positions captured in
					// their listeners are refreshed.
					notifyDataSetChanged();
				}else {
					mMyDialog.getToast(mActivity, mActivity.getString(R.string.tlive_trends_delfail));
				}
			}
		});
	}

	/**
	 * Flips the attention state of one row locally. stype "3" sets attiontype "1" and marks it
	 * followed, so stype becomes "2". stype "2" sets "2" and unmarks it, so stype becomes "3".
	 */
	private void requestFAttention(final ViewHolder viewHolder,final GetDynamicBaseEntity getDynamicBaseEntity,final int position){
		if(getDynamicBaseEntity == null){
			return;
		}
		if (getDynamicBaseEntity != null && !TextUtils.isEmpty(getDynamicBaseEntity.stype)) {
			if ("3".equals(getDynamicBaseEntity.stype)) {
				attiontype = "1";
			} else if ("2".equals(getDynamicBaseEntity.stype)) {
				attiontype = "2";
			} 
		}
		if ("1".equals(attiontype)) {
			setAtentionStatus(viewHolder, getDynamicBaseEntity, position, true);
		} else if ("2".equals(attiontype)) {
			setAtentionStatus(viewHolder, getDynamicBaseEntity, position, false);
		}
	}
	
	/**
	 * true writes stype "2" and shows the already-attention style; false writes "3" and shows the
	 * add-attention style. The entity is set back into mList at position, so a later rebind shows
	 * the same state.
	 */
	private void setAtentionStatus(ViewHolder viewHolder,final GetDynamicBaseEntity getDynamicBaseEntity,final int position, boolean isattention) {
		if (isattention) {
			getDynamicBaseEntity.stype = "2";
			mList.set(position, getDynamicBaseEntity);
			viewHolder.attention_textview.setText(mActivity
					.getString(R.string.tlive_live_alreadyattention));
			viewHolder.attention_textview.setTextColor(mActivity.getResources()
					.getColor(R.color.white));
			viewHolder.attention_layout.setBackgroundResource(R.drawable.tlive_dyardyattention_bg);
		} else {
			getDynamicBaseEntity.stype = "3";
			mList.set(position, getDynamicBaseEntity);
			viewHolder.attention_textview.setText(mActivity
					.getString(R.string.tlive_live_addattention));
			viewHolder.attention_textview.setTextColor(mActivity.getResources()
					.getColor(R.color.white));
			viewHolder.attention_layout.setBackgroundResource(R.drawable.tlive_dyattention_bg);
		}
	}
	
	/**
	 * 处理跳转
	 */
	private void checkMyInfo(final GetDynamicBaseEntity entity,boolean isRoomOnline) {
		if (mLoginEntity == null || TextUtils.isEmpty(mLoginEntity.userid)
				|| (!mLoginEntity.userid.equals(entity.userid))) {
			if(isRoomOnline){
				if("1".equals(entity.roomisonline)){
					// Builds the room descriptor from the entity's room* fields; its userid is
					// filled from roomid.
					ChatroomRsEntity chatroomRsEntity = new ChatroomRsEntity();
					chatroomRsEntity.roomid = entity.roomid;
					chatroomRsEntity.roomVedioLink = entity.roomVedioLink;
					chatroomRsEntity.roomisonline = entity.roomisonline;
					chatroomRsEntity.userid = entity.roomid;
					chatroomRsEntity.useridentity = entity.roomrole;
					chatroomRsEntity.userimage = entity.roomheadiconurl;
					chatroomRsEntity.username = entity.roomname;
					chatroomRsEntity.usertalentlevel = entity.roomtalentlevel;
					chatroomRsEntity.userwealthlever = entity.roomricheslevel;
					chatroomRsEntity.roomimage = entity.roomimage;
					chatroomRsEntity.roomtype = entity.roomtype;
					// roomtype "2" opens LivePlayActivity, while other types go through
					// ChatroomUtil.enterChatroom. For type "2", a logged-in anchor with
					// ConstantUtil.ISPUSHING set gets a toast and stays here.
					if ("2".equals(chatroomRsEntity.roomtype)) {
						// This check reads the stored login fresh from DB_CommonData instead of
						// using mLoginEntity.
						LoginEntity loginInfo = DB_CommonData.getLoginInfo(mActivity);
						if (loginInfo != null && ChatroomUtil.isAnchor(loginInfo.role,ChatroomUtil.ANCHOR_MARK)) {
							if (ConstantUtil.ISPUSHING) {
								if (mActivity != null) {
									MyDialog.getInstance().getToast(mActivity,mActivity.getString(R.string.pushlive_skip_tip));
								}
								return;
							}
						}
						Intent intent = new Intent(mActivity,LivePlayActivity.class);
						intent.putExtra("chatroomRs", chatroomRsEntity);
						mActivity.startActivity(intent);
					}else {
						ChatroomUtil.getInstance(mActivity,chatroomRsEntity).enterChatroom(mActivity,chatroomRsEntity,false);
					}
				}else {
					Intent intent = new Intent(mActivity,MainMyInfoActivity.class);
					intent.putExtra("friendid", entity.userid);
					mActivity.startActivity(intent);
				}
			}else {
				Intent intent = new Intent(mActivity,MainMyInfoActivity.class);
				intent.putExtra("friendid", entity.userid);
				mActivity.startActivity(intent);
			}
		}
	}

	/**
	 * Read when the icon is tapped, so a change applies to rows already bound.
	 */
	public void setChangePopWindow(boolean isChange) {
		isChangePopWindowShow = isChange;
	}
	
	/**
	 * Listeners read mLoginEntity when clicked rather than when bound, so a refreshed login
	 * applies to visible rows without a rebind.
	 */
	public void refreshLoginEntity(){
		mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
	}
}
