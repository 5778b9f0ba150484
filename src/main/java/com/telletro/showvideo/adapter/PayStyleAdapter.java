/*
 * Lists recharge payment types, each row showing an optional icon loaded with Glide, a name and a
 * tag marking the chosen entry. The constructor maps the payment style saved in shared preferences
 * under "keypaystyle" to a list type code. If no entry carries that type, it falls back to the
 * first entry whose select flag is "1". getView marks a row by the position set through
 * setPayStyleSelect once one exists, otherwise by that remembered type, otherwise by each entry's
 * own select flag.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.http.entity.GetRechargePayTypetEntity;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.http.util.KOStringUtil;

import java.util.ArrayList;

public class PayStyleAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	
	/**
	 * -1 means no row has been tapped yet, so getView decides the marked row from mPayTypeRecord
	 * or the select flags instead.
	 */
	private int mSelectPosition = -1;

	/**
	 * Type code to preselect; stays empty when the saved style maps to nothing and no entry is
	 * flagged.
	 */
	private String mPayTypeRecord = "";

	private Activity mActivity;
	private ArrayList<GetRechargePayTypetEntity> mPayTypeList;

	public PayStyleAdapter(Activity activity, ArrayList<GetRechargePayTypetEntity> payTypeList) {
		mActivity = activity;
		this.mPayTypeList = payTypeList;
		mInflater = LayoutInflater.from(mActivity);

		//获取上次选择的支付类型
		String payStyle = SharePreferenceSave.getInstance(mActivity).getParameterSharePreference("keypaystyle");
		// The literal string "null" counts as missing. Only saved values 1, 2, 3, 5, 6 and 7 map
		// to a type: saved "5" gives "1", while saved "4" leaves the record empty.
		if(!TextUtils.isEmpty(payStyle) && !"null".equals(payStyle)){
			if("1".equals(payStyle)){
				mPayTypeRecord = "2";
			}else if("2".equals(payStyle)){
				mPayTypeRecord = "4";
			}else if("3".equals(payStyle)){
				mPayTypeRecord = "3";
			}else if("5".equals(payStyle)){
				mPayTypeRecord = "1";
			}else if("6".equals(payStyle)){
				mPayTypeRecord = "6";
			}else if("7".equals(payStyle)){
				mPayTypeRecord = "7";
			}
		}

		if(payTypeList != null){
			int payTypeSize = payTypeList.size();
			if(payTypeSize > 0){
				//上次选择的类型不在列表中时，改用列表中默认选中的类型
				boolean exist = false;
				// A mapped type found among the entries is kept; null entries are skipped during
				// the search.
				for(int i=0;i<payTypeSize;i++){
					GetRechargePayTypetEntity payTypetEntity = payTypeList.get(i);
					if(payTypetEntity != null){
						String type = payTypetEntity.type;
						if(mPayTypeRecord.equals(type)){
							exist = true;
							break;
						}
					}
				}

				if(!exist){
					// Takes the first entry flagged "1". If none is flagged, the record keeps its
					// earlier value, and getView then marks no row by type.
					for(int i=0;i<payTypeSize;i++){
						GetRechargePayTypetEntity payTypetEntity = payTypeList.get(i);
						String select = payTypetEntity.select;
						if("1".equals(select)){
							mPayTypeRecord = payTypetEntity.type;
							break;
						}
					}
				}
			}
		}

	}

	@Override
	public int getCount() {
		
		return mPayTypeList.size();
	}

	@Override
	public Object getItem(int position) {
		
		return mPayTypeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GetRechargePayTypetEntity enty = mPayTypeList.get(position);
		
		ViewHolder holder;
		// Inflates and caches child views only for new rows; recycled rows reuse the holder stored
		// in the tag.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.paystyle_list_show_item, null);
			holder.paystyle_layout = (RelativeLayout)convertView.findViewById(R.id.paystyle_layout);
			holder.paystyle_textview = (TextView)convertView.findViewById(R.id.paystyle_textview);
			holder.paystyle_imageview = (ImageView)convertView.findViewById(R.id.paystyle_imageview);
			holder.select_tag = (ImageView)convertView.findViewById(R.id.select_tag);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		
		// Visibility is set in both branches so a recycled row never keeps the icon state of the
		// entry it showed before.
		if(!TextUtils.isEmpty(enty.url)){
			holder.paystyle_imageview.setVisibility(View.VISIBLE);
			Glide.with(mActivity)
					.load(enty.url)
					.into(holder.paystyle_imageview);
		}else{
			holder.paystyle_imageview.setVisibility(View.GONE);
		}
		
		if(!TextUtils.isEmpty(enty.name)){
			holder.paystyle_textview.setText(enty.name);
		}else{
			holder.paystyle_textview.setText("");
		}
		
		// The order of precedence is an explicit tap, then the remembered type, then the server
		// select flag. Every branch calls payStyleSelect so a recycled row's tag is always reset.
		if(mSelectPosition >= 0){
			if(mSelectPosition == position){
				payStyleSelect(holder,enty,true);
			}else{
				payStyleSelect(holder,enty,false);
			}
		}else{
			if(!KOStringUtil.getInstance().isNull(mPayTypeRecord)){
				if(mPayTypeRecord.equals(enty.type)){
					payStyleSelect(holder,enty,true);
				}else{
					payStyleSelect(holder,enty,false);
				}
			}else{
				if("1".equals(enty.select)){
					payStyleSelect(holder,enty,true);
				}else{
					payStyleSelect(holder,enty,false);
				}
			}
		}
		

		return convertView;
	}
	
	/**
	 * 设置选中的支付类型
	 * @param selectposition
	 */
	public void setPayStyleSelect(int selectposition){
		
		// Redraws only when the position actually changes, so tapping the selected row again does
		// nothing.
		if(mSelectPosition != selectposition){
			mSelectPosition = selectposition;
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Selection is shown only through the visibility of select_tag.
	 */
	private void payStyleSelect(ViewHolder holder,GetRechargePayTypetEntity enty,boolean isSelect){
		if(isSelect){
			holder.select_tag.setVisibility(View.VISIBLE);
		}else{
			holder.select_tag.setVisibility(View.GONE);
		}
		
	}
	
	private static class ViewHolder {
		RelativeLayout paystyle_layout;
		TextView paystyle_textview;
		ImageView paystyle_imageview;
		ImageView select_tag;
	}
}
