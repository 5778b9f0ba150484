/*
 * Adapter that fills a multi-column grid of room background images. The constructor computes one
 * cell size from the screen width and column count, and every row bound in getView reuses it. Each
 * row loads the entity's url with Glide and shows a selection marker only when the entity's
 * isselect is "1". Recycled rows are reset each time, so their size, image and marker never carry
 * over from an earlier item.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.http.entity.GetRoomBgListRsEntity;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.PhoneInformationUtil;

import java.util.ArrayList;

/**
 * 房间背景列表adapter
 */
public class GetRoomBgListAdapter extends BaseAdapter{
	private Activity mActivity;
	private LayoutInflater mInflater;
	private ArrayList<GetRoomBgListRsEntity> mList;
	private PhoneInformationUtil mPhoneUtil;
	/**
	 * Pixel size of each background image, set once in the constructor and applied to every row.
	 */
	int mImageW=0;
	int mImageH=0;
	
	public GetRoomBgListAdapter(Activity activity,LoginEntity loginEntity,
			ArrayList<GetRoomBgListRsEntity> list,int columns) {
		mActivity=activity;
		mInflater=LayoutInflater.from(activity);
		mList=list;
		mPhoneUtil = PhoneInformationUtil.getInstance(mActivity);
		// Reserves 6 dp for each of the columns+1 gaps and splits the remaining width evenly, so
		// columns must be at least 1. For example, a 1080 px screen with 3 columns and 24 dp
		// converting to 72 px gives (1080-72)/3 = 336.
		mImageW=(mPhoneUtil.getScreenW()-DipUtils.dip2px(mActivity, (columns+1)*6))/columns;
		// Gives a 9:16 portrait cell, multiplying before dividing to keep integer precision, so
		// 336*16/9 = 597.
		mImageH=mImageW*16/9;
	}
	
	@Override
	public int getCount() {
		// Reads the caller's list directly, so changes to it show up in the rows that are bound
		// afterwards.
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
		final GetRoomBgListRsEntity entity=mList.get(pos);
		ViewHolder holder;
		// New rows are inflated once and keep their views in a holder on the tag, and recycled
		// rows take the holder back from the tag.
		if(null==convertView){
			holder=new ViewHolder();
			convertView=mInflater.inflate(R.layout.item_roombglist, null);
			holder.roombglist_imageview=(ImageView)convertView.findViewById(R.id.roombglist_imageview);
			holder.select_imageview=(ImageView)convertView.findViewById(R.id.select_imageview);
			
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		
		// The size is set on every bind because a recycled row's layout params may not match this
		// adapter's cell size.
		ViewGroup.LayoutParams mParams=holder.roombglist_imageview.getLayoutParams();
		mParams.width=mImageW;
		mParams.height=mImageH;
		holder.roombglist_imageview.setLayoutParams(mParams);
		
		// Glide gets the application context, so the load is not tied to the activity, and a
		// failed load shows the default background.
		Glide.with(MyApplicationProxy.getInstance().getApplication())
			.load(entity.url)
			.error(R.drawable.chatroom_surface_default_bg)
			.into(holder.roombglist_imageview);
		
		
		// Comparing from the literal keeps a null isselect safe and treats it as not selected;
		// both branches set visibility so a recycled row never keeps an old marker.
		if("1".equals(entity.isselect)){
			holder.select_imageview.setVisibility(View.VISIBLE);
		}else{
			holder.select_imageview.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	
	static class ViewHolder{
    	ImageView roombglist_imageview;
    	ImageView select_imageview;
    }
}
