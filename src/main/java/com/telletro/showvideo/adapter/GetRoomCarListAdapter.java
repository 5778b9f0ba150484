/*
 * Adapter that lists the cars in a room, one row per entity. Rows alternate left and right
 * backgrounds by position, and they switch to night drawables when LookModelUtil reports night
 * style for the current lookModel. Each row loads the car image with Glide and renders the
 * entity's HTML content; in night style, dark text color codes become white. Tapping a row opens
 * another user's profile, or it passes the car id to carLeaveCallBack for the current user's own
 * row. When no login was present at construction, a tap shows a toast instead.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.http.entity.GetRoomCarListRsEntity;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.LookModelUtil;

import java.util.ArrayList;

/**
 * 座驾列表
 */
public class GetRoomCarListAdapter extends BaseAdapter{
	private Activity mActivity;
	/**
	 * Read once in the constructor, so a login that happens after the adapter is built is not seen
	 * by the click handler.
	 */
	private LoginEntity mLoginEntity;
	private ArrayList<GetRoomCarListRsEntity> mList;
	private MyDialog mMyDialog;
	/**
	 * May be null, in which case taps on the current user's row do nothing beyond tracking.
	 */
	private UyiLiveInterface.CarLeaveCallBack carLeaveCallBack;
	/**
	 * Style key read on every bind, so a change only affects rows bound after it.
	 */
	private String lookModel;
	
	public GetRoomCarListAdapter(Activity activity,ArrayList<GetRoomCarListRsEntity> list, UyiLiveInterface.CarLeaveCallBack carLeaveCallBack) {
		this.carLeaveCallBack = carLeaveCallBack;
		mActivity=activity;
		mLoginEntity= DB_CommonData.getLoginInfo(mActivity);
		mMyDialog=MyDialog.getInstance();
		mList=list;
	}
	
	public void setLookModel(String lookModel) {
		this.lookModel = lookModel;
	}
	
	/**
	 * Does the same as setLookModel but returns the adapter for call chaining.
	 */
	public GetRoomCarListAdapter changeLookModel(String lookModel) {
		this.lookModel = lookModel;
		return this;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int pos=position;
		final GetRoomCarListRsEntity entity=mList.get(pos);
		ViewHolder holder;
		if(null==convertView){
			holder=new ViewHolder();
			// Inflates with a null parent, so the root's layout params come from the list rather
			// than the item XML.
			convertView=LayoutInflater.from(mActivity).inflate(R.layout.roomcar_list_show_item, null);
			
			holder.roomcar_layout=(LinearLayout)convertView.findViewById(R.id.roomcar_layout);
			holder.carimage_imageview=(ImageView)convertView.findViewById(R.id.carimage_imageview);
			holder.carcommon_textview=(TextView)convertView.findViewById(R.id.carcommon_textview);
			
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		
		// Even positions (0, 2, 4) get the left background and odd ones get the right, so
		// neighbouring rows alternate whether in night or day style.
		if (LookModelUtil.isNightTimeStyle(mActivity, lookModel)) {
			if(pos%2==0) {
				holder.roomcar_layout.setBackgroundResource(R.drawable.selector_parkcarleft_night_bg);
			}else {
				holder.roomcar_layout.setBackgroundResource(R.drawable.selector_parkcarright_night_bg);
			}
		} else {
			if(pos%2==0) {
				holder.roomcar_layout.setBackgroundResource(R.drawable.selector_parkcarleft_bg);
			}else {
				holder.roomcar_layout.setBackgroundResource(R.drawable.selector_parkcarright_bg);
			}
		}
		
		// Decodes as a bitmap and shows the default room background both while loading and when
		// the load fails.
		Glide.with(MyApplicationProxy.getInstance().getApplication())
			.load(entity.carimage).asBitmap()
			.placeholder(R.drawable.liveroom_default_bg)
			.error(R.drawable.liveroom_default_bg)
			.into(holder.carimage_imageview);
		
		// A null or empty content leaves the text view unchanged.
		if(!TextUtils.isEmpty(entity.content)) {
			if (LookModelUtil.isNightTimeStyle(mActivity, lookModel)) {
				// Literal string replacement in the HTML turns the dark text color white so it
				// stays readable on the night background.
				String content = entity.content.replace("#333333", "#ffffff");
				holder.carcommon_textview.setText(Html.fromHtml(content));
			} else {
				holder.carcommon_textview.setText(Html.fromHtml(entity.content));
			}
			
		}
		
		// A new listener is set on each bind and captures this row's final entity, so a recycled
		// row acts on its current item.
		holder.roomcar_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(null!=mLoginEntity){
					// Another user's car opens MainMyInfoActivity with ismeinterface false and
					// that user's id as friendid.
					if(!DB_CommonData.isCurrentLoginUserId(entity.userid)){
						Intent intent=new Intent(mActivity,MainMyInfoActivity.class);
						intent.putExtra("ismeinterface", false);
						intent.putExtra("friendid",entity.userid);
						mActivity.startActivity(intent);
					}else{
						if (carLeaveCallBack != null) {
							carLeaveCallBack.carLeave(entity.carid);
						}
					}
				}else{
					mMyDialog.getToast(mActivity, mActivity.getString(R.string.userinfo_res_unlogin));
				}
				// Runs after whichever branch was taken, so every tap is tracked, including taps
				// when no one is logged in.
				SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
			}
		});
		
		return convertView;
	}
	
	
	static class ViewHolder{
    	LinearLayout roomcar_layout;
    	ImageView carimage_imageview;
    	TextView carcommon_textview;
    }
}
