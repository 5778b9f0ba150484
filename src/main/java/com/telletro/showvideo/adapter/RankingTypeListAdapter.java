/*
 * Binds a list of ranking entries to list rows, reusing each row's child views through a
 * ViewHolder kept in the row's tag. getView inflates or recycles a row and passes it to
 * createView. createView fills the name, id, level badges, medals, group logo, pretty number, rank
 * badge, role icons, gift icon and avatar, and picks the text and badge layout from the ranking
 * type string given to the constructor. At most one row is expanded at a time: mCurrentPosition
 * holds its index, and tapping a row's gift area toggles that index and rebinds the list. On
 * rebind, createView fills the expanded row with sub-rows that getRankingTypeListItem builds from
 * the entity's nested list. Clicks open a profile screen or a chat room, or show a toast when the
 * target is the logged-in user, and each click is also reported to the analytics helper.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.service.GoodsListService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.ArmyGroupUtil;
import com.telletro.showvideo.function.logic.LevelManageLogic;
import com.telletro.showvideo.function.logic.RankingTypeLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.http.entity.UserInfoRsEntity;
import com.telletro.showvideo.pic.UyiImageCacheHandler;
import com.telletro.showvideo.pic.UyiImageCacheHandler.UyiImageCacheHandlerCallBack;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.TLiveLocalResourceUtil;
import com.telletro.showvideo.view.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 排行列表信息适配器
 */
public class RankingTypeListAdapter extends BaseAdapter {
	/**
	 * Activity used to inflate layouts, convert dp to pixels, start screens, read resources and
	 * show toasts.
	 */
	private Activity mActivity;
	/**
	 * Backing list stored by reference, not copied. getCount, getItem and createView all read it
	 * directly.
	 */
	private ArrayList<UserInfoRsEntity> mUserInfoList;
	/**
	 * Avatar options: images are cached in memory and on disk and drawn with a
	 * RoundedBitmapDisplayer of radius 0, which leaves the bitmap corners unrounded.
	 */
	private DisplayImageOptions mOptions;
	/**
	 * Synchronized list of image strings; the only thing this class does with it is clear it in
	 * removeDisplayImages.
	 */
	private List<String> mDisplayedImages = Collections
			.synchronizedList(new LinkedList<String>());

	/**
	 * Looks up a gift's goods record by product id; the record's purl is the gift image that main
	 * rows and sub-rows show.
	 */
	private GoodsListService mGoodsListService;
	/**
	 * Sets the rich-level badge found inside a row view, for main rows and sub-rows alike.
	 */
	private LevelManageLogic mLevelManageLogic;
	private ImageLoader mImageLoader;
	/**
	 * Ranking type code from the caller. createView compares it with "1" to "6" to choose the rank
	 * badge, the gift area and the content text; the gift icon callback uses it to pick its size.
	 */
	private String mType;
	
	/**当前展开状态下的position值*/
	private int mCurrentPosition = -1;
	/**
	 * Gift icon size used when mType is "5" or "6"; layoutParams_12dp serves all other types, and
	 * the constructor builds both at 16 by 16 dp.
	 */
	private LayoutParams layoutParams_14dp;
	private LayoutParams layoutParams_12dp;
	
	/**
	 * Stores the list, the type and the tab position, then works out the dp-based sizes once so
	 * that binding a row does not recompute them. The position becomes mTabPosition, which
	 * createView checks against 3 for types "2" and "3" to choose the header margins.
	 */
	public RankingTypeListAdapter(Activity at,
			ArrayList<UserInfoRsEntity> userInfoList, String type, int position) {
		this.mActivity = at;
		this.mUserInfoList = userInfoList;
		mImageLoader = ImageLoader.getInstance();

		mType = type;

		mGoodsListService = new GoodsListService();
		mParams = new LayoutParams(DipUtils.dip2px(mActivity, 30),
				DipUtils.dip2px(mActivity, 30));
		// Header size of 50 by 66 dp. This one instance is shared by every row, and createView
		// rewrites its gravity and margins during binding.
		headerParams = new LayoutParams(DipUtils.dip2px(mActivity, 50),
				DipUtils.dip2px(mActivity, 66));
		mOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();
		mTabPosition = position;
		
		layoutParams_14dp = new LayoutParams(DipUtils.dip2px(mActivity, 16), DipUtils.dip2px(mActivity, 16));
		layoutParams_12dp = new LayoutParams(DipUtils.dip2px(mActivity, 16), DipUtils.dip2px(mActivity, 16));
		
		// The field declaration sets mNameHight to 0, so this branch always runs and sets it to 16
		// dp. The value is then passed as the size argument to getRankingMark for the medals in
		// both main rows and sub-rows.
		if(this.mNameHight==0){
			this.mNameHight = DipUtils.dip2px(mActivity, 16);
		}
		
		mLevelManageLogic = new LevelManageLogic(mActivity);
	}

	/**
	 * Empties the synchronized image list; the row data and the expanded position are left as they
	 * are.
	 */
	public void removeDisplayImages() {
		mDisplayedImages.clear();
	}

	@Override
	public int getCount() {
		// The count is the size of the backing list, so the list must be non-null before the
		// adapter is attached.
		return mUserInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mUserInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever entries are inserted or removed
		// ahead of a row.
		return position;
	}

	/**
	 * A new row is inflated and its child views are looked up once into a ViewHolder stored as the
	 * row's tag; a recycled row gets the same holder back from getTag. Because the holder outlives
	 * any single entity, createView sets each shown value and visibility on every bind.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflating with a null parent means the inflater does not apply the root element's
			// layout_ attributes from the XML.
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.ranking_type_list_show_item, null);
			viewHolder.userinfo_position_imageview = (ImageView) convertView.findViewById(R.id.userinfo_position_imageview);
			viewHolder.userinfo_position_textview = (TextView) convertView.findViewById(R.id.userinfo_position_textview);
			viewHolder.ranking_gift_layout = (RelativeLayout) convertView.findViewById(R.id.ranking_gift_layout);
			viewHolder.ranking_gift_imageview = (ImageView) convertView.findViewById(R.id.ranking_gift_imageview);
			viewHolder.ranking_item_layout = (LinearLayout) convertView.findViewById(R.id.ranking_item_layout);
			viewHolder.userinfo_header_imageview = (CircleImageView) convertView.findViewById(R.id.userinfo_header_imageview);
			viewHolder.expand_imageview = (ImageView) convertView.findViewById(R.id.expand_imageview);
			viewHolder.ranking_giftsource_layout = (RelativeLayout) convertView.findViewById(R.id.ranking_giftsource_layout);
			viewHolder.rankingheader_layout = (LinearLayout) convertView.findViewById(R.id.rankingheader_layout);

			viewHolder.rankingplay_imageview = (ImageView) convertView.findViewById(R.id.rankingplay_imageview);
			viewHolder.userinfo_username_textview = (TextView) convertView.findViewById(R.id.userinfo_username_textview);
			viewHolder.userinfo_userid_textview = (TextView) convertView.findViewById(R.id.userinfo_userid_textview);
			viewHolder.userinfo_level02_imageview = (ImageView) convertView.findViewById(R.id.userinfo_level02_imageview);
			viewHolder.rankingtype_list_ag_logo = (LinearLayout) convertView.findViewById(R.id.rankingtype_list_ag_logo);
			viewHolder.pretty_layout = (LinearLayout) convertView.findViewById(R.id.pretty_layout);
			viewHolder.prettyid_textview = (TextView) convertView.findViewById(R.id.prettyid_textview);
			viewHolder.rankingtype_layout = (LinearLayout) convertView.findViewById(R.id.rankingtype_layout);
			viewHolder.userinfo_content_textview = (TextView) convertView.findViewById(R.id.userinfo_content_textview);
			viewHolder.userinfo_vipidentity_imageview = (ImageView) convertView.findViewById(R.id.userinfo_vipidentity_imageview);
			viewHolder.userinfo_roleidentity_imageview = (ImageView) convertView.findViewById(R.id.userinfo_roleidentity_imageview);
			viewHolder.userinfo_params_layout = (LinearLayout) convertView.findViewById(R.id.userinfo_params_layout);
			viewHolder.rightinfo_layout = (LinearLayout) convertView.findViewById(R.id.rightinfo_layout);
			viewHolder.divider_line_imageview = (ImageView) convertView.findViewById(R.id.divider_line_imageview);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		return createView(convertView, position,viewHolder);
	}
	
	
	/**
	 * Fills one row for the entity at position, using the holder that getView attached to the same
	 * view. Steps in order: play button, name and id, level badges, medals, group logo, pretty
	 * number, profile click, rank badge by type, role and VIP icons, expansion, gift icon, avatar,
	 * content text by type, and divider. Later steps can override earlier ones. For type "6", the
	 * rank badge is set only near the end, from rankingdes.
	 */
	public View createView(View convertView, final int position,final ViewHolder viewHolder){
		final UserInfoRsEntity entity = this.mUserInfoList.get(position);
		
		// A roomisonline value of "1" shows the ranking_play drawable and "2" shows trackroom,
		// each with a tap that enters the room. Any other value, an empty string or null hides the
		// button; TextUtils.isEmpty treats null as empty.
		if(!TextUtils.isEmpty(entity.roomisonline)){
			if("1".equals(entity.roomisonline) || "2".equals(entity.roomisonline)){
				viewHolder.rankingplay_imageview.setVisibility(View.VISIBLE);
				
				if("1".equals(entity.roomisonline) ){
					viewHolder.rankingplay_imageview.setBackgroundResource(R.drawable.ranking_play);
				}else if("2".equals(entity.roomisonline) ){
					viewHolder.rankingplay_imageview.setBackgroundResource(R.drawable.trackroom);
				}
				
				viewHolder.rankingplay_imageview.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Copies the entity's room fields into a new room entity, using roomid as
						// the room owner's user id, and ChatroomUtil enters that room. The final
						// argument is false.
						ChatroomRsEntity entity_room = new ChatroomRsEntity();
						entity_room.roomid = entity.roomid;
						entity_room.roomVedioLink = entity.roomVedioLink;
						entity_room.roomisonline = entity.roomisonline;
						
						entity_room.userid = entity.roomid;
						entity_room.useridentity = entity.roomrole;
						entity_room.userimage = entity.roomheadiconurl;
						entity_room.username = entity.roomname;
						entity_room.usertalentlevel = entity.roomtalentlevel;
						entity_room.userwealthlever = entity.roomricheslevel;
						entity_room.roomimage = entity.roomimage;
						ChatroomUtil.getInstance(mActivity, entity_room).enterChatroom(mActivity, entity_room,false);
						SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
					}
				});
				
			}else{
				viewHolder.rankingplay_imageview.setVisibility(View.GONE);
			}
		}else{
			viewHolder.rankingplay_imageview.setVisibility(View.GONE);
		}
		
		// An empty or null name and id are written as empty text, so a recycled row does not show
		// the previous entity's values. A userid of "1001" is shown as "(1001)".
		if(!TextUtils.isEmpty(entity.username)){
			viewHolder.userinfo_username_textview.setText(entity.username);
		}else{
			viewHolder.userinfo_username_textview.setText("");
		}
		if(!TextUtils.isEmpty(entity.userid)){
			viewHolder.userinfo_userid_textview.setText("("+entity.userid+")");
		}else{
			viewHolder.userinfo_userid_textview.setText("");
		}
		
		//等级
		mLevelManageLogic.setRichLevelBgResource(convertView, entity.richkey,entity.richlever,"40","16",entity.shinelevel);
		// The rich-level badge just before this line is located through the whole row view with
		// the size strings "40" and "16". The talent level is mapped to a drawable id by
		// ChatroomUtil and set as this image's background.
		viewHolder.userinfo_level02_imageview.setBackgroundResource(ChatroomUtil.getTalentLevelDrawableID(entity.talentlevel));
		//勋章
		RankingTypeLogic.getInstance(mActivity).getRankingMark(viewHolder.rankingtype_layout, entity.medalmark,mNameHight);
		
		//协会工会
		if("2".equals(entity.leveltype)){
			
			// A leveltype of "2" draws the sociaty logo from the sociaty fields. Any other value,
			// including null, draws the ag logo from the ag fields, in the same container.
			ArmyGroupUtil.getInstance().getSociatyLogo(mActivity,viewHolder.rankingtype_list_ag_logo,entity.sociatyshortname,entity.sociatyvaluelevel,entity.sociatylevel);
		}else{
			
			ArmyGroupUtil.getInstance().getAgLogo(mActivity,viewHolder.rankingtype_list_ag_logo, entity.agshortname, entity.agvaluelevel,entity.aglevel);
		}
		
		//靓号
		if(!TextUtils.isEmpty(entity.prettycode)){
			// Splitting with limit -1 keeps trailing empty parts, and at least three parts are
			// needed. Part 1 is the shown number and part 2 picks the background and text colour;
			// part 0 is not read. For example, "x-8888-3" shows "8888" with the style for type
			// "3", while "x-8888" hides the layout.
			String []ss = entity.prettycode.split("-",-1);
			if(ss.length>2){
				viewHolder.pretty_layout.setVisibility(View.VISIBLE);
				viewHolder.pretty_layout.setBackgroundResource(CommonData.getPrettyCodeBgByType(ss[2]));
				viewHolder.prettyid_textview.setTextColor(CommonData.getPrettyCodeColorByType(ss[2]));
				viewHolder.prettyid_textview.setText(ss[1]);
				
				new TLiveLocalResourceUtil(mActivity).setPrettyCodeTextViewStyles(viewHolder.prettyid_textview, true);
				
			}else{
				viewHolder.pretty_layout.setVisibility(View.GONE);
			}
		}else{
			viewHolder.pretty_layout.setVisibility(View.GONE);
		}
		

		// Tapping the user info area opens the profile of entity.userid with ismeinterface set to
		// false. If that id belongs to the logged-in user, a toast is shown instead.
		viewHolder.userinfo_params_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (DB_CommonData.isCurrentLoginUserId(entity.userid) == false) {
					mActivity.startActivity(new Intent(mActivity,
							MainMyInfoActivity.class).putExtra(
							"ismeinterface", false).putExtra("friendid",
							entity.userid));
				} else {
					MyDialog.getInstance().getToast(mActivity,
							mActivity.getString(R.string.system_res_lookuserinfo_tip));
				}
				
				SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
			
			}
		});

		// For type "6", a rankingdes of "0" or "1" resizes the gift area to 50 by 66 dp and clears
		// the background of the gift source area; any other value only makes it visible. The rank
		// badge for this type is not set here.
		if ("6".equals(mType)) {
			if("0".equals(entity.rankingdes)){
				//今天开立
				viewHolder.ranking_gift_layout.setVisibility(View.VISIBLE);
				LayoutParams params = new LayoutParams(DipUtils.dip2px(mActivity, 50),DipUtils.dip2px(mActivity, 66));
				viewHolder.ranking_gift_layout.setLayoutParams(params);
				viewHolder.ranking_giftsource_layout.setBackgroundResource(android.R.color.transparent);
			}else if("1".equals(entity.rankingdes)){
				//本届比赛
				viewHolder.ranking_gift_layout.setVisibility(View.VISIBLE);
				LayoutParams params = new LayoutParams(DipUtils.dip2px(mActivity, 50),DipUtils.dip2px(mActivity, 66));
				viewHolder.ranking_gift_layout.setLayoutParams(params);
				viewHolder.ranking_giftsource_layout.setBackgroundResource(android.R.color.transparent);
			}else{
				viewHolder.ranking_gift_layout.setVisibility(View.VISIBLE);
			}
		} else if ("1".equals(mType) || "2".equals(mType) || "3".equals(mType)) {
			viewHolder.userinfo_position_imageview.setVisibility(View.VISIBLE);
			viewHolder.userinfo_position_textview.setVisibility(View.VISIBLE);
			if (position == 0) {
				viewHolder.userinfo_position_imageview.setImageResource(R.drawable.rank_one);
				viewHolder.userinfo_position_textview.setText(entity.rankingNo);
			} else if (position == 1) {
				viewHolder.userinfo_position_imageview.setImageResource(R.drawable.rank_two);
				viewHolder.userinfo_position_textview.setText(entity.rankingNo);
			} else if (position == 2) {
				viewHolder.userinfo_position_imageview.setImageResource(R.drawable.rank_three);
				viewHolder.userinfo_position_textview.setText(entity.rankingNo);
			} else {

				viewHolder.userinfo_position_imageview.setVisibility(View.VISIBLE);
				viewHolder.userinfo_position_textview.setVisibility(View.VISIBLE);
				viewHolder.userinfo_position_imageview.setImageResource(R.drawable.rank_nomal);
				viewHolder.userinfo_position_textview.setText(entity.rankingNo);
			}
			
			viewHolder.ranking_gift_layout.setVisibility(View.GONE);
		} else {
			// Every other type, including a null mType, shows the gift area and uses the same
			// badge choice as types "1" to "3".
			viewHolder.ranking_gift_layout.setVisibility(View.VISIBLE);
			viewHolder.userinfo_position_imageview.setVisibility(View.VISIBLE);
			viewHolder.userinfo_position_textview.setVisibility(View.VISIBLE);
			if (position == 0) {
				viewHolder.userinfo_position_imageview.setImageResource(R.drawable.rank_one);
				viewHolder.userinfo_position_textview.setText(entity.rankingNo);
			} else if (position == 1) {
				viewHolder.userinfo_position_imageview.setImageResource(R.drawable.rank_two);
				viewHolder.userinfo_position_textview.setText(entity.rankingNo);
			} else if (position == 2) {
				viewHolder.userinfo_position_imageview.setImageResource(R.drawable.rank_three);
				viewHolder.userinfo_position_textview.setText(entity.rankingNo);
			} else {
				viewHolder.userinfo_position_imageview.setVisibility(View.VISIBLE);
				viewHolder.userinfo_position_textview.setVisibility(View.VISIBLE);
				viewHolder.userinfo_position_imageview.setImageResource(R.drawable.rank_nomal);
				viewHolder.userinfo_position_textview.setText(entity.rankingNo);
			}
		}
		
		// getUserRoleIdentity returns "-1" when there is no icon, and otherwise a string that is
		// parsed into a drawable resource id; a non-numeric string would make parseInt throw. Mode
		// "1" fills the role icon here, and mode "2" fills the VIP icon below.
		String isRole = ChatroomUtil.getUserRoleIdentity(entity.role, "1", null);
		if("-1".equals(isRole)){
			viewHolder.userinfo_roleidentity_imageview.setBackgroundDrawable(null);
			viewHolder.userinfo_roleidentity_imageview.setVisibility(View.GONE);
		}else{
			viewHolder.userinfo_roleidentity_imageview.setBackgroundResource(Integer.parseInt(isRole));
			viewHolder.userinfo_roleidentity_imageview.setVisibility(View.VISIBLE);
		}
		
		isRole = ChatroomUtil.getUserRoleIdentity(entity.role, "2", null);
		if("-1".equals(isRole)){
			viewHolder.userinfo_vipidentity_imageview.setBackgroundDrawable(null);
			viewHolder.userinfo_vipidentity_imageview.setVisibility(View.GONE);
		}else{
			viewHolder.userinfo_vipidentity_imageview.setBackgroundResource(Integer.parseInt(isRole));
			viewHolder.userinfo_vipidentity_imageview.setVisibility(View.VISIBLE);
		}

		// Sub-rows are removed on every bind so that a recycled row starts empty. Only the row
		// whose position equals mCurrentPosition gets one sub-row per nested entry, and that row
		// shows the up arrow while all others show the down arrow.
		viewHolder.ranking_item_layout.removeAllViews();
		if (mCurrentPosition == position) {
			if (entity.list != null && entity.list.size() > 0) {
				for (int i = 0; i < entity.list.size(); i++) {
					View view = this.getRankingTypeListItem(entity.list.get(i),i);
					// Each loop pass installs an equivalent listener on the container, and that
					// listener only reports the click to analytics.
					viewHolder.ranking_item_layout.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
						}
					});
					viewHolder.ranking_item_layout.addView(view);
				}
			}
			viewHolder.expand_imageview.setBackgroundResource(R.drawable.ranking_nextup_img);
		}else{
			viewHolder.expand_imageview.setBackgroundResource(R.drawable.ranking_nextdown_img);
		}
		
		// Any entity with a non-empty nested list shows the gift area whatever its type,
		// overriding the hiding done for types "1" to "3". The area then becomes the expand or
		// collapse toggle, and the expand arrow is shown.
		if (entity.list != null && entity.list.size() > 0) {

			viewHolder.ranking_gift_layout.setVisibility(View.VISIBLE);

			if (viewHolder.ranking_gift_layout.getVisibility() == View.VISIBLE) {
				viewHolder.ranking_gift_layout
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// 切换展开项，再次点击同一项则收起
								if(mCurrentPosition != position){
									// Example: with row 2 expanded, tapping row 5 sets the index
									// to 5; tapping row 5 again sets it to -1, which matches no
									// position, so every row collapses.
									mCurrentPosition = position;
								}else{
									mCurrentPosition = -1;
								}
								// Rebinding all visible rows removes the old row's sub-rows and
								// builds the new row's sub-rows through createView.
								notifyDataSetChanged();
								
								SensorsDataAutoTrackHelper.trackViewOnClick(v);
							}
						});

				viewHolder.expand_imageview.setVisibility(View.VISIBLE);

			}

		} else {
			// Without a nested list the gift area is hidden, its tap opens the profile just like
			// the user info area, and the expand arrow is hidden.
			viewHolder.ranking_gift_layout.setVisibility(View.GONE);
			viewHolder.ranking_gift_layout.setOnClickListener(new OnClickListener() {
				
						@Override
						public void onClick(View v) {
							if (DB_CommonData.isCurrentLoginUserId(entity.userid) == false) {
								mActivity.startActivity(new Intent(mActivity,
										MainMyInfoActivity.class).putExtra(
										"ismeinterface", false).putExtra("friendid",
										entity.userid));
							} else {
								MyDialog.getInstance().getToast(mActivity,
										mActivity.getString(R.string.system_res_lookuserinfo_tip));
							}
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
				
						}
					});
			
			viewHolder.expand_imageview.setVisibility(View.GONE);
		}

		// The gift record is looked up by productid in the local goods service. If it has a purl,
		// the image cache handler returns a Drawable through the callback. The callback sizes the
		// icon by type, clears any bitmap and sets the drawable as the background.
		if(!TextUtils.isEmpty(entity.productid)){
			GoodsListRsEntity goEntity = mGoodsListService.getGoodsByProductid(entity.productid);
			if(goEntity!=null && !TextUtils.isEmpty(goEntity.purl)){
				UyiImageCacheHandler.getInstance(mActivity).handlerGiftImage(goEntity.purl, new UyiImageCacheHandlerCallBack() {
					
					@Override
					public void getDrawable(Drawable drawable) {
						if("5".equals(mType)||"6".equals(mType)){
							viewHolder.ranking_gift_imageview.setLayoutParams(layoutParams_14dp);
						}else{
							viewHolder.ranking_gift_imageview.setLayoutParams(layoutParams_12dp);
						}
						viewHolder.ranking_gift_imageview.setImageBitmap(null);
						viewHolder.ranking_gift_imageview.setBackgroundDrawable(drawable);
					}
				});
			}
		}

		// The avatar is loaded by Universal Image Loader with mOptions. When loading completes,
		// the view's background is cleared and the bitmap is set. Start, failure and cancel leave
		// the view unchanged.
		mImageLoader.displayImage(entity.headiconurl,viewHolder.userinfo_header_imageview, mOptions,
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
						viewHolder.userinfo_header_imageview.setBackgroundDrawable(null);
						viewHolder.userinfo_header_imageview.setImageBitmap(loadedImage);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});

		// Type "6" shows agcount as HTML. The badge depends on rankingdes: "0" gives rank_one with
		// the today string, "1" gives rank_nomal with the competition string, and anything else
		// gives rank_nomal with agdes as HTML. The badge text is white in all three cases.
		if ("6".equals(mType)) {
			if(!TextUtils.isEmpty(entity.agcount)){
				viewHolder.userinfo_content_textview.setText(Html.fromHtml(entity.agcount));
			}else{
				viewHolder.userinfo_content_textview.setText("");
			}
			
			if("0".equals(entity.rankingdes)){
				viewHolder.userinfo_position_imageview.setVisibility(View.VISIBLE);
				viewHolder.userinfo_position_textview.setVisibility(View.VISIBLE);
				viewHolder.userinfo_position_imageview.setImageResource(R.drawable.rank_one);
				viewHolder.userinfo_position_textview.setTextColor(mActivity.getResources().getColor(R.color.white));
				viewHolder.userinfo_position_textview.setText(mActivity.getString(R.string.chatroom_res_todayopline));
			}else if("1".equals(entity.rankingdes)){
				viewHolder.userinfo_position_textview.setVisibility(View.VISIBLE);
				viewHolder.userinfo_position_imageview.setVisibility(View.VISIBLE);
				viewHolder.userinfo_position_imageview.setImageResource(R.drawable.rank_nomal);
				viewHolder.userinfo_position_textview.setTextColor(mActivity.getResources().getColor(R.color.white));
				viewHolder.userinfo_position_textview.setText(mActivity.getString(R.string.ranking_res_competition));
			}else{
				
				viewHolder.userinfo_position_imageview.setVisibility(View.VISIBLE);
				viewHolder.userinfo_position_textview.setVisibility(View.VISIBLE);
				viewHolder.userinfo_position_imageview.setImageResource(R.drawable.rank_nomal);
				viewHolder.userinfo_position_textview.setTextColor(mActivity.getResources().getColor(R.color.white));
				if(!TextUtils.isEmpty(entity.agdes)){
					viewHolder.userinfo_position_textview.setText(Html.fromHtml(entity.agdes));
				}else{
					viewHolder.userinfo_position_textview.setText("");
				}
				
			}
			
			
		} else {
			// Type "1" shows rankingdes as it is, or empty text when it is empty.
			if ("1".equals(mType)) {
				if(!TextUtils.isEmpty(entity.rankingdes)){
					viewHolder.userinfo_content_textview.setText(entity.rankingdes);
				}else{
					viewHolder.userinfo_content_textview.setText("");
				}
				
			} else if ("2".equals(mType)) {
				
				// Type "2" formats rankingdes through CommonData.getStringFormat and shows "- -"
				// when it is empty.
				if (!TextUtils.isEmpty(entity.rankingdes)) {
					viewHolder.userinfo_content_textview
							.setText(CommonData.getStringFormat(mActivity,
									entity.rankingdes));
				} else {
					viewHolder.userinfo_content_textview.setText("- -");
				}
				// On tab position 3 the shared header params are centred with 8 dp margins on both
				// sides and applied to this row. The other branch only rewrites the shared params
				// object and does not apply it to this row.
				if (mTabPosition == 3) {
					headerParams.gravity = Gravity.CENTER;
					headerParams.leftMargin = DipUtils.dip2px(mActivity, 8);
					headerParams.rightMargin = DipUtils.dip2px(mActivity, 8);
					viewHolder.rankingheader_layout.setLayoutParams(headerParams);
				} else {
					headerParams.gravity = Gravity.CENTER;
					headerParams.leftMargin = DipUtils.dip2px(mActivity, 0);
					headerParams.rightMargin = DipUtils.dip2px(mActivity, 8);
				}
			} else if ("3".equals(mType)) {

				// Type "3" formats the text like type "2" but shows empty text when rankingdes is
				// empty, and uses the same header rule.
				if (!TextUtils.isEmpty(entity.rankingdes)) {
					viewHolder.userinfo_content_textview
							.setText(CommonData.getStringFormat(mActivity,
									entity.rankingdes));
				} else {
					viewHolder.userinfo_content_textview.setText("");
				}
				if (mTabPosition == 3) {
					headerParams.gravity = Gravity.CENTER;
					headerParams.leftMargin = DipUtils.dip2px(mActivity, 8);
					headerParams.rightMargin = DipUtils.dip2px(mActivity, 8);
					viewHolder.rankingheader_layout.setLayoutParams(headerParams);
				} else {
					headerParams.gravity = Gravity.CENTER;
					headerParams.leftMargin = DipUtils.dip2px(mActivity, 0);
					headerParams.rightMargin = DipUtils.dip2px(mActivity, 8);
				}
			} else if("4".equals(mType)|| "5".equals(mType)){
				// Types "4" and "5" show rankingdes as it is.
				if(!TextUtils.isEmpty(entity.rankingdes)){
					viewHolder.userinfo_content_textview.setText(entity.rankingdes);
				}else{
					viewHolder.userinfo_content_textview.setText("");
				}
				
				// For types 4 and 5 the right side opens the profile of friendid, not userid. Without
				// friendid the listener is cleared, so a recycled view does not keep the previous
				// listener.
				if (!TextUtils.isEmpty(entity.friendid)) {
					viewHolder.rightinfo_layout.setOnClickListener(new OnClickListener() {
					
								@Override
								public void onClick(View v) {
									if (DB_CommonData.isCurrentLoginUserId(entity.friendid) == false) {
										mActivity.startActivity(new Intent(mActivity,
												MainMyInfoActivity.class).putExtra(
												"ismeinterface", false).putExtra("friendid",
												entity.friendid));
									} else {
										MyDialog.getInstance().getToast(mActivity,
												mActivity.getString(R.string.system_res_lookuserinfo_tip));
									}
									SensorsDataAutoTrackHelper.trackViewOnClick(v);
						
								}
							});
				} else {
					viewHolder.rightinfo_layout.setOnClickListener(null);
				}
			}else {
				// Any remaining type, including null, shows rankingdes as it is.
				if(!TextUtils.isEmpty(entity.rankingdes)){
					viewHolder.userinfo_content_textview.setText(entity.rankingdes);
				}else{
					viewHolder.userinfo_content_textview.setText("");
				}
				
			}
		}
		 // The first row hides its divider view, and every other row shows it.
		 if(position==0){
			 viewHolder.divider_line_imageview.setVisibility(View.GONE);
		 }else{
			 viewHolder.divider_line_imageview.setVisibility(View.VISIBLE);
		 }
		 
		return convertView;
	}

	private LayoutParams mParams;
	private LayoutParams headerParams;

	/**
	 * Caches the child views of one main row. getView fills every field except topranking_textview
	 * and ranking_position_rl.
	 */
	static class ViewHolder {
		TextView topranking_textview;
		RelativeLayout ranking_position_rl;
		ImageView userinfo_position_imageview;
		TextView userinfo_position_textview;
		RelativeLayout ranking_gift_layout;
		RelativeLayout ranking_giftsource_layout;
		ImageView ranking_gift_imageview;
		CircleImageView userinfo_header_imageview;
		
		LinearLayout ranking_item_layout;
		ImageView expand_imageview;
		LinearLayout rankingheader_layout;
		ImageView rankingplay_imageview;
		TextView userinfo_username_textview;
		TextView userinfo_userid_textview;
		ImageView userinfo_level02_imageview;
		LinearLayout pretty_layout;
		TextView prettyid_textview;
		LinearLayout rankingtype_layout;
		LinearLayout rankingtype_list_ag_logo;
		TextView userinfo_content_textview;
		ImageView userinfo_vipidentity_imageview;
		ImageView userinfo_roleidentity_imageview;
		LinearLayout userinfo_params_layout;
		LinearLayout rightinfo_layout;
		ImageView divider_line_imageview;
	}
	
	/**
	 * Set from the constructor's position argument and read only for types "2" and "3".
	 */
	private int mTabPosition=-1;
	private int mNameHight=0;
	/**
	 * Builds a fresh sub-row for one nested entity, using the same layout as main rows; it is
	 * never recycled and is added to the expanded row's container. The rank area and the top
	 * ranking layout are hidden with GONE. The gift area is hidden with INVISIBLE, which, unlike
	 * GONE, still keeps its space in the layout. The position argument is not read.
	 */
	private View getRankingTypeListItem(final UserInfoRsEntity entity,int position){
		View convertView = LayoutInflater.from(mActivity).inflate(R.layout.ranking_type_list_show_item, null);
		LinearLayout rankingtype_layout = (LinearLayout) convertView.findViewById(R.id.rankingtype_layout);
		RankingTypeLogic.getInstance(mActivity).getRankingMark(rankingtype_layout, entity.medalmark,mNameHight);
		
		View divider_line_imageview = convertView.findViewById(R.id.divider_line_imageview);
		divider_line_imageview.setVisibility(View.VISIBLE);
		
		View ranking_gift_layout = convertView.findViewById(R.id.ranking_gift_layout);
		ranking_gift_layout.setVisibility(View.INVISIBLE);
		
		View topranking_layout = convertView.findViewById(R.id.topranking_layout);
		topranking_layout.setVisibility(View.GONE);
		
		LinearLayout userinfo_params_layout = (LinearLayout) convertView.findViewById(R.id.userinfo_params_layout);
		// The info area of a sub-row takes the expand background selector, and tapping it opens
		// the nested entity's profile.
		userinfo_params_layout.setBackgroundResource(R.drawable.selector_rankexpand_bg);
		
		View rankingposition_textview = convertView.findViewById(R.id.ranking_position_rl);
		rankingposition_textview.setVisibility(View.GONE);
		
		
		userinfo_params_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (DB_CommonData.isCurrentLoginUserId(entity.userid) == false) {
					mActivity.startActivity(new Intent(mActivity,
							MainMyInfoActivity.class).putExtra(
							"ismeinterface", false).putExtra("friendid",
							entity.userid));
				} else {
					MyDialog.getInstance().getToast(mActivity,
							mActivity.getString(R.string.system_res_lookuserinfo_tip));
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
				
			}
		});
		
		final CircleImageView userinfo_header_imageview = (CircleImageView) convertView.findViewById(R.id.userinfo_header_imageview);
		mImageLoader.displayImage(entity.headiconurl, userinfo_header_imageview, mOptions,new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				userinfo_header_imageview.setBackgroundDrawable(null);
				userinfo_header_imageview.setImageBitmap(loadedImage);
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				
			}
		});
		
		ImageView rankingplay_imageview = (ImageView) convertView.findViewById(R.id.rankingplay_imageview);
		if(!TextUtils.isEmpty(entity.roomisonline)){
			if("1".equals(entity.roomisonline) || "2".equals(entity.roomisonline)){
				rankingplay_imageview.setVisibility(View.VISIBLE);
				
				if("1".equals(entity.roomisonline) ){
					rankingplay_imageview.setBackgroundResource(R.drawable.ranking_play);
				}else if("2".equals(entity.roomisonline) ){
					rankingplay_imageview.setBackgroundResource(R.drawable.trackroom);
				}
				
				rankingplay_imageview.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						ChatroomRsEntity entity_room = new ChatroomRsEntity();
						entity_room.roomid = entity.roomid;
						entity_room.roomVedioLink = entity.roomVedioLink;
						entity_room.roomisonline = entity.roomisonline;
						
						entity_room.userid = entity.roomid;
						entity_room.useridentity = entity.roomrole;
						entity_room.userimage = entity.roomheadiconurl;
						entity_room.username = entity.roomname;
						entity_room.usertalentlevel = entity.roomtalentlevel;
						entity_room.userwealthlever = entity.roomricheslevel;
						entity_room.roomimage = entity.roomimage;
						ChatroomUtil.getInstance(mActivity, entity_room).enterChatroom(mActivity, entity_room,false);
						SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
					}
				});
			}else{
				rankingplay_imageview.setVisibility(View.GONE);
			}
		}else{
			rankingplay_imageview.setVisibility(View.GONE);
		}
		
		TextView userinfo_content_textview = (TextView) convertView.findViewById(R.id.userinfo_content_textview);
		// Content text in sub-rows: type "6" shows agcount as HTML, and every other type shows
		// rankingdes unformatted, so types "2" and "3" differ here from main rows.
		if("6".equals(mType)){
			if(!TextUtils.isEmpty(entity.agcount)){
				userinfo_content_textview.setText(Html.fromHtml(entity.agcount));
			}else{
				userinfo_content_textview.setText("");
			}
		}else{
			
			if(!TextUtils.isEmpty(entity.rankingdes)){
				userinfo_content_textview.setText(entity.rankingdes);
			}else{
				userinfo_content_textview.setText("");
			}
		}
		
		TextView userinfo_username_textview = (TextView) convertView.findViewById(R.id.userinfo_username_textview);
		userinfo_username_textview.setText(entity.username);
		
		TextView userinfo_userid_textview = (TextView) convertView.findViewById(R.id.userinfo_userid_textview);
		userinfo_userid_textview.setText("("+entity.userid+")");
		
		ImageView userinfo_level02_imageview = (ImageView) convertView.findViewById(R.id.userinfo_level02_imageview);
		LinearLayout rankingtype_list_ag_logo = (LinearLayout) convertView.findViewById(R.id.rankingtype_list_ag_logo);
		LinearLayout pretty_layout = (LinearLayout) convertView.findViewById(R.id.pretty_layout);
		TextView prettyid_textview = (TextView) convertView.findViewById(R.id.prettyid_textview);
		
		final ImageView ranking_gift_imageview = (ImageView) convertView.findViewById(R.id.ranking_gift_imageview);
		//等级
		mLevelManageLogic.setRichLevelBgResource(convertView, entity.richkey,entity.richlever,"40","16",entity.shinelevel);
		userinfo_level02_imageview.setBackgroundResource(ChatroomUtil.getTalentLevelDrawableID(entity.talentlevel));
		//协会工会
		if("2".equals(entity.leveltype)){
			
			ArmyGroupUtil.getInstance().getSociatyLogo(mActivity,rankingtype_list_ag_logo,entity.sociatyshortname,entity.sociatyvaluelevel,entity.sociatylevel);
		}else{
			
			ArmyGroupUtil.getInstance().getAgLogo(mActivity,rankingtype_list_ag_logo, entity.agshortname, entity.agvaluelevel,entity.aglevel);
		}
		
		//靓号
		if(!TextUtils.isEmpty(entity.prettycode)){
			// Sub-rows need at least two parts to go further. Types "4" and "5" then always hide
			// the pretty number, and other types need three parts, read as in createView.
			String []ss = entity.prettycode.split("-",-1);
			if(ss.length>1){
				if("4".equals(mType)|| "5".equals(mType)){
					pretty_layout.setVisibility(View.GONE);
				}else{
					if(ss.length>2){
						pretty_layout.setVisibility(View.VISIBLE);
						pretty_layout.setBackgroundResource(CommonData.getPrettyCodeBgByType(ss[2]));
						prettyid_textview.setText(ss[1]);
						prettyid_textview.setTextColor(CommonData.getPrettyCodeColorByType(ss[2]));
						new TLiveLocalResourceUtil(mActivity).setPrettyCodeTextViewStyles(prettyid_textview, true);
						
					}else{
						pretty_layout.setVisibility(View.GONE);
					}
				}
				
			}else{
				pretty_layout.setVisibility(View.GONE);
			}
		}else{
			pretty_layout.setVisibility(View.GONE);
		}
		
		// Same gift lookup and icon sizing as in createView, applied to this sub-row's own image
		// view.
		if(!TextUtils.isEmpty(entity.productid)){
			GoodsListRsEntity goEntity = mGoodsListService.getGoodsByProductid(entity.productid);
			if(goEntity!=null && !TextUtils.isEmpty(goEntity.purl)){
				UyiImageCacheHandler.getInstance(mActivity).handlerGiftImage(goEntity.purl, new UyiImageCacheHandlerCallBack() {
					
					@Override
					public void getDrawable(Drawable drawable) {
						if("5".equals(mType)||"6".equals(mType)){
							ranking_gift_imageview.setLayoutParams(layoutParams_14dp);
						}else{
							ranking_gift_imageview.setLayoutParams(layoutParams_12dp);
						}
						
						ranking_gift_imageview.setImageBitmap(null);
						ranking_gift_imageview.setBackgroundDrawable(drawable);
					}
				});
			}
		}
		
		// The caller, createView, adds the returned view to the expanded row's
		// ranking_item_layout.
		return convertView;
	}
}
