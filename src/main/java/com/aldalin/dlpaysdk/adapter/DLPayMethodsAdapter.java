/*
 * Backs a list of payment methods in which each item is a channel key string. getView either
 * inflates a new row or reuses a recycled one, then sets the row's label and icon from that key.
 * Layouts, views and drawables are looked up by resource name through ResourceUtil. A ViewHolder
 * stored as each row's tag keeps the row's two child views, so findViewById runs only when a row
 * is first inflated.
 */
package com.aldalin.dlpaysdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldalin.dlpaysdk.util.ResourceUtil;

import java.util.List;

public class DLPayMethodsAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Holds the row being bound; it is reassigned at the start of every getView call and is not
	 * read anywhere else.
	 */
	private ViewHolder vh;
	/**
	 * Channel keys in display order; the list is kept by reference, so getCount and getView read
	 * whatever it holds at the time they are called.
	 */
	private List<String> typeList;
	
	
	public DLPayMethodsAdapter(Context ct,List<String> list){
		this.context = ct;
		this.typeList = list;
	}
	
	@Override
	public int getCount() {
		return typeList.size();
	}

	@Override
	public Object getItem(int position) {
		return typeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means there is no recycled row, so a row is inflated and its holder
		// is stored as the tag; otherwise the holder set here earlier is read back from the tag.
		if(convertView == null){
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					ResourceUtil.getLayoutId(context, "dapaysdk_paymethods_item"), null);
			vh.pay_txt = (TextView) convertView.findViewById(ResourceUtil.getId(context, "pay_txt"));
			vh.pay_iv = (ImageView) convertView.findViewById(ResourceUtil.getId(context, "pay_iv"));
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		
		// Keys are matched exactly and case-sensitively; a key other than these four sets nothing,
		// so the row keeps the text and icon of the layout or of the row it was recycled from.
		if(TextUtils.equals("alipay",typeList.get(position))){
			vh.pay_txt.setText("支付宝支付");
			vh.pay_iv.setBackgroundResource(ResourceUtil.getDrawableId(context, "zhi"));
		}else if (TextUtils.equals("bfb", typeList.get(position))) {
			vh.pay_txt.setText("百度钱包");
			vh.pay_iv.setBackgroundResource(ResourceUtil.getDrawableId(context, "baidu"));
		} else if (TextUtils.equals("citicwx", typeList.get(position))) {
        	vh.pay_txt.setText("微信支付");
        	vh.pay_iv.setBackgroundResource(ResourceUtil.getDrawableId(context, "weixin"));
		} else if(TextUtils.equals("dk", typeList.get(position))){
        	vh.pay_txt.setText("充值卡支付");
        	vh.pay_iv.setBackgroundResource(ResourceUtil.getDrawableId(context, "card"));
		}
		return convertView;
	}
	
	/**
	 * Caches one row's label and icon views so later binds skip the lookup.
	 */
	class ViewHolder{
		private TextView pay_txt;
		private ImageView pay_iv;
	}
	
}
