/*
 * Builds one row view per call for a room's contribution ranking list. getDevoteItem inflates the
 * item layout and sizes the avatar, crown badge and text column by rank position. It then fills in
 * the avatar, name and value from the entity and sets a tap that opens the user's profile. The
 * ImageLoader and the display options made in the constructor are shared by every item. An entity
 * with no userid still gets its sized layout, but no data and no click handler.
 */
package com.telletro.showvideo.chatroom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.ChatroomActivity;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.http.entity.GetRoomDevoteListRsEntity;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.view.CircleImageView;

public class UyiDevoteListLogic {
	Activity mActivity;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	
	public UyiDevoteListLogic(Activity activity) {
		mActivity = activity;
		mImageLoader = ImageLoader.getInstance();
		// Empty or failing avatar URLs show the default image. Bitmaps are cached in memory and on
		// disk, and are decoded as RGB_565 to use two bytes per pixel.
		mOptions = new DisplayImageOptions.Builder()
							.showImageForEmptyUri(R.drawable.default_showimage)
							.showImageOnFail(R.drawable.default_showimage)
							.cacheInMemory()
							.cacheOnDisc()
							.bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	
	/**
	 * index is the zero-based rank. Rank 0 gets a 60dp avatar, ranks 1 and 2 get 48dp, and every
	 * later rank gets 38dp. The view is inflated without a parent, so the caller must add it to a
	 * container.
	 */
	public View getDevoteItem(final GetRoomDevoteListRsEntity entity,int index){
		View item = LayoutInflater.from(mActivity).inflate(R.layout.devote_list_show_item, null);
		final CircleImageView userinfo_header_imageview= (CircleImageView) item.findViewById(R.id.userinfo_header_imageview);
		TextView userinfo_username_textview= (TextView) item.findViewById(R.id.userinfo_username_textview);
		ImageView rankingposition_imageview= (ImageView) item.findViewById(R.id.rankingposition_imageview);
		TextView userinfo_value_textview= (TextView) item.findViewById(R.id.userinfo_value_textview);
		LinearLayout devote_item_text_layout= (LinearLayout) item.findViewById(R.id.devote_item_text_layout);
		
		RelativeLayout.LayoutParams rankingPositionLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams textLayoutLp = null;
		// The space left after 232dp is split six ways, and 4dp is kept as a gap. For example, if
		// dip2px gives 696 for 232 and 12 for 4 on a 1080px-wide screen, then emptyW = (1080 -
		// 696) / 6 - 12 = 52.
		int emptyW = (PhoneInformationUtil.getInstance(mActivity).getScreenW()-DipUtils.dip2px(mActivity, 232))/6-DipUtils.dip2px(mActivity, 4);//我中间留了4dp的间隙
		
		RelativeLayout.LayoutParams pic_lp= null;
		switch (index) {
		case 0:
			pic_lp = new RelativeLayout.LayoutParams(DipUtils.dip2px(mActivity, 60), DipUtils.dip2px(mActivity, 60));
			// The text column is as wide as the avatar plus emptyW, so the name and value sit
			// under the avatar with the same spacing in every rank.
			textLayoutLp = new LinearLayout.LayoutParams(DipUtils.dip2px(mActivity, 60)+emptyW, LinearLayout.LayoutParams.WRAP_CONTENT);
			rankingposition_imageview.setImageResource(R.drawable.crown1);
			// The bottom margin is the avatar size minus 4dp (60 to 56, 48 to 44, 38 to 34), which
			// places the crown near the avatar's top edge.
			rankingPositionLp.bottomMargin=DipUtils.dip2px(mActivity, 56);
			break;
		case 1:
			pic_lp = new RelativeLayout.LayoutParams(DipUtils.dip2px(mActivity, 48), DipUtils.dip2px(mActivity, 48));
			textLayoutLp = new LinearLayout.LayoutParams(DipUtils.dip2px(mActivity, 48)+emptyW, LinearLayout.LayoutParams.WRAP_CONTENT);
			rankingposition_imageview.setImageResource(R.drawable.crown2);
			rankingPositionLp.bottomMargin=DipUtils.dip2px(mActivity, 44);
			break;
		case 2:
			pic_lp = new RelativeLayout.LayoutParams(DipUtils.dip2px(mActivity, 48), DipUtils.dip2px(mActivity, 48));
			textLayoutLp = new LinearLayout.LayoutParams(DipUtils.dip2px(mActivity, 48)+emptyW, LinearLayout.LayoutParams.WRAP_CONTENT);
			rankingposition_imageview.setImageResource(R.drawable.crown3);
			rankingPositionLp.bottomMargin=DipUtils.dip2px(mActivity, 44);
			break;
		case 3:
			pic_lp = new RelativeLayout.LayoutParams(DipUtils.dip2px(mActivity, 38), DipUtils.dip2px(mActivity, 38));
			textLayoutLp = new LinearLayout.LayoutParams(DipUtils.dip2px(mActivity, 38)+emptyW, LinearLayout.LayoutParams.WRAP_CONTENT);
			rankingposition_imageview.setImageResource(R.drawable.crown4);
			rankingPositionLp.bottomMargin=DipUtils.dip2px(mActivity, 34);
			break;
		case 4:
			pic_lp = new RelativeLayout.LayoutParams(DipUtils.dip2px(mActivity, 38), DipUtils.dip2px(mActivity, 38));
			textLayoutLp = new LinearLayout.LayoutParams(DipUtils.dip2px(mActivity, 38)+emptyW, LinearLayout.LayoutParams.WRAP_CONTENT);
			rankingposition_imageview.setImageResource(R.drawable.crown5);
			rankingPositionLp.bottomMargin=DipUtils.dip2px(mActivity, 34);
			break;
		default:
			pic_lp = new RelativeLayout.LayoutParams(DipUtils.dip2px(mActivity, 38), DipUtils.dip2px(mActivity, 38));
			
			
			textLayoutLp = new LinearLayout.LayoutParams(DipUtils.dip2px(mActivity, 38)+emptyW, LinearLayout.LayoutParams.WRAP_CONTENT);
			
			rankingposition_imageview.setImageResource(R.drawable.crown1);
			rankingPositionLp.bottomMargin=DipUtils.dip2px(mActivity, 56);
			break;
		}
		// The crown and the avatar are both anchored to the bottom of the item, and the crown is
		// also centered horizontally, so only the bottom margins set above separate them.
		rankingPositionLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rankingPositionLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rankingposition_imageview.setLayoutParams(rankingPositionLp);
		
		pic_lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		userinfo_header_imageview.setLayoutParams(pic_lp);
		
		// An 8dp bottom margin spaces the name and value block from the next element in its linear
		// layout.
		textLayoutLp.bottomMargin=DipUtils.dip2px(mActivity, 8);
		devote_item_text_layout.setLayoutParams(textLayoutLp);
		
		
		// Rows without a userid are left as sized placeholders: no avatar, no text and no click
		// handler.
		if(!TextUtils.isEmpty(entity.userid)){
			if(!TextUtils.isEmpty(entity.headiconurl)){
				// The listener sets the bitmap on success and sets the default image on failure.
				// Both paths first clear the view's background.
				mImageLoader.displayImage(entity.headiconurl, userinfo_header_imageview, mOptions, new ImageLoadingListener(){
                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                            Bitmap loadedImage) {
                    	userinfo_header_imageview.setBackgroundDrawable(null);
                    	userinfo_header_imageview.setImageBitmap(loadedImage);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                            FailReason failReason) {
                    	userinfo_header_imageview.setBackgroundDrawable(null);
                    	userinfo_header_imageview.setImageResource(R.drawable.default_showimage);
                    }

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }
				});
		    }else{
		    	userinfo_header_imageview.setImageResource(R.drawable.default_showimage);
		    }
		    if(!TextUtils.isEmpty(entity.username))
		    	userinfo_username_textview.setText(Html.fromHtml(entity.username));
		    else
		    	userinfo_username_textview.setText("");
		    if(!TextUtils.isEmpty(entity.count))
		    	userinfo_value_textview.setText(Html.fromHtml(entity.count));
		    else
		    	userinfo_value_textview.setText("");
						
			// The listener captures entity, so each row opens the profile of its own user.
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Tapping your own row shows a toast instead of opening a profile. For other
					// users, a static flag on ChatroomActivity is cleared before the profile
					// screen starts, with that user's id and ismeinterface set to false.
					if(!DB_CommonData.isCurrentLoginUserId(entity.userid)){
						ChatroomActivity.isPressEnter = false;
						mActivity.startActivity(new Intent(mActivity,MainMyInfoActivity.class)
								.putExtra("ismeinterface", false)
								.putExtra("friendid", entity.userid));
					}else{
						MyDialog.getInstance().getToast(mActivity, mActivity.getString(R.string.system_res_lookuserinfo_tip));
					}
					// The click is reported for analytics in both branches.
					SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
				}
			});
		}
		return item;
	}
	
}
