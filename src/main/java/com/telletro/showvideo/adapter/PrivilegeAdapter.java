/*
 * Binds a list of PrivilegeEntiry records to list rows, choosing one of two row layouts by a
 * string type code: "4" and "5" use the car row filled by handlerCarListLogic, while every other
 * code uses the privilege row, whose visibility is set by showView and whose text and image are
 * filled by initViewData. Each bind that meets a row with isselect "1" records that row's list
 * index in beforeSelectIndex. getBeforeSelectIndex and updataGoodsNum read that index to clear the
 * old selection, mark a new one and redraw. Row views are recycled through a ViewHolder kept in
 * each view's tag, so any widget state a bind does not set stays from the row the view showed
 * before.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.http.entity.PrivilegeEntiry;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;

import java.util.List;

/**
 * 车辆\特权\美号\徽章\当前用户的数据适配器
 * 
 */
public class PrivilegeAdapter extends BaseAdapter {

	private Activity mActivity;
	private List<PrivilegeEntiry> list;
	// 列表类型;"4"和"5"使用车辆列表布局
	private String mType;
	/**
	 * Starts at -1, meaning no selected row has been bound yet. Only binding writes it, and each
	 * write is the index of the row being bound, so it holds the last selected row drawn. It can
	 * lag behind isselect until the list redraws.
	 */
	private int beforeSelectIndex = -1;
	private LayoutInflater mInflater;
	/**
	 * A single 96×48 dp size with a 12 dp right margin, converted to pixels once and shared by
	 * every row that uses it.
	 */
	private RelativeLayout.LayoutParams carImageLayoutParams;
	private boolean isNightMode = false;

	public PrivilegeAdapter(Context mActivity, List<PrivilegeEntiry> list, String mType, boolean isNightMode) {
		// The context must be an Activity; any other Context fails this cast with a
		// ClassCastException.
		this.mActivity = (Activity) mActivity;
		this.list = list;
		this.mType = mType;
		carImageLayoutParams = new RelativeLayout.LayoutParams(DipUtils.dip2px(this.mActivity,96), DipUtils.dip2px(this.mActivity,48));
		carImageLayoutParams.setMargins(0,0,DipUtils.dip2px(this.mActivity,12),0);
		this.isNightMode = isNightMode;
		this.mInflater =  LayoutInflater.from(mActivity);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// With a null list this returns the position as a boxed Integer, so the PrivilegeEntiry
		// casts in the selection methods need a non-null list.
		return list != null ? list.get(position) : position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup vg) {
		ViewHolder viewHolder;
		View view;
		final PrivilegeEntiry privilegeEntiry = list.get(position);
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// mType is set only in the constructor, so a recycled convertView always comes from
			// the same layout and its holder has the matching fields filled.
			if ("4".equals(mType) || "5".equals(mType)) {
				view = mInflater.inflate(R.layout.item_myowecar, null);
				viewHolder.buycar_layout = (LinearLayout) view.findViewById(R.id.buycar_layout);
				viewHolder.carimage_imageview = (ImageView) view.findViewById(R.id.carimage_imageview);
				viewHolder.carname_textview = (TextView) view.findViewById(R.id.carname_textview);
				viewHolder.cargrowvalue_textview = (TextView) view.findViewById(R.id.cargrowvalue_textview);
				viewHolder.value_textview = (TextView) view.findViewById(R.id.value_textview);
				viewHolder.oldvalue_textview = (TextView) view.findViewById(R.id.oldvalue_textview);
				viewHolder.select_iv = (ImageView) view.findViewById(R.id.select_iv);
			} else {
				view = mInflater.inflate(R.layout.item_myinfo_privilege, null);
				viewHolder.info_medal_imageview = (ImageView) view.findViewById(R.id.info_medal_imageview);
				viewHolder.select_iv = (ImageView) view.findViewById(R.id.select_iv);
				viewHolder.pretty_layout = (LinearLayout) view.findViewById(R.id.pretty_layout);
				viewHolder.prettyid_textview = (TextView) view.findViewById(R.id.prettyid_textview);
				viewHolder.name_tv = (TextView) view.findViewById(R.id.name_tv);
				viewHolder.explain_tv = (TextView) view.findViewById(R.id.explain_tv);
			}
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}
		if ("4".equals(mType) || "5".equals(mType)) {
			handlerCarListLogic(viewHolder,privilegeEntiry);
		}else{
			// Visibility is settled before the text is filled; for type "3" both steps read the
			// same third prettycode field, so they agree on which view shows the mark.
			showView(viewHolder,mType,privilegeEntiry);
			initViewData(viewHolder,privilegeEntiry);
		}
		return view;
	}

	private void showView(ViewHolder viewHolder,String type,PrivilegeEntiry privilegeEntiry){
		if(type.equals("1")){		//特权
			viewHolder.name_tv.setVisibility(View.VISIBLE);
			viewHolder.pretty_layout.setVisibility(View.GONE);
			viewHolder.select_iv.setVisibility(View.GONE);
		}else if (type.equals("2")){	//徽章
			viewHolder.name_tv.setVisibility(View.VISIBLE);
			viewHolder.pretty_layout.setVisibility(View.GONE);
			viewHolder.select_iv.setVisibility(View.GONE);
		}else if (type.equals("3")) {	//美号
			// Splitting with limit -1 keeps trailing empty fields, so "a-b-0" gives ["a","b","0"].
			// The code needs at least three fields, or index 2 throws. A third field of "0" shows
			// the mark in name_tv, and any other value shows it in pretty_layout.
			String prettyStr[] = privilegeEntiry.prettycode.split("-", -1);
			if("0".equals(prettyStr[2])){
				viewHolder.pretty_layout.setVisibility(View.GONE);
				viewHolder.name_tv.setVisibility(View.VISIBLE);
			}else{
				viewHolder.pretty_layout.setVisibility(View.VISIBLE);
				viewHolder.name_tv.setVisibility(View.GONE);
			}
			if(privilegeEntiry.isselect.equals("1")){
				// indexOf finds the first element equal to this entry, so equal duplicates would
				// all report the first one's index.
				beforeSelectIndex =  list.indexOf(privilegeEntiry);
				viewHolder.select_iv.setVisibility(View.VISIBLE);
			}else {
				viewHolder.select_iv.setVisibility(View.GONE);
			}
		}else if (type.equals("4")) {	//车辆
			viewHolder.info_medal_imageview.setLayoutParams(carImageLayoutParams);
			viewHolder.pretty_layout.setVisibility(View.GONE);
			viewHolder.name_tv.setVisibility(View.VISIBLE);
			if(privilegeEntiry.isselect.equals("1")){//选中状态
				beforeSelectIndex =  list.indexOf(privilegeEntiry);
				viewHolder.select_iv.setVisibility(View.VISIBLE);
			}else {
				viewHolder.select_iv.setVisibility(View.GONE);
			}
		}
	}

	private void initViewData(ViewHolder viewHolder,PrivilegeEntiry privilegeEntiry){
		String nmtitle = privilegeEntiry.nmtitle;
		// In night mode every "333333" inside nmtitle becomes "ffffff" before HTML parsing, so
		// markup such as color="#333333" renders as color="#ffffff". nstitle does not get this
		// change.
		if(isNightMode && !TextUtils.isEmpty(nmtitle)) {
			if(nmtitle.contains("333333")) {
				nmtitle = nmtitle.replaceAll("333333", "ffffff");
			}
		}
		if (mType.equals("1")) { // 当前-特权
			// isexpire "1" gets the normal colours; any other value, including null, gets the
			// unfocus colour on both texts.
			if ("1".equals(privilegeEntiry.isexpire)) {
				viewHolder.name_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_daynight_setting_textview));
				viewHolder.explain_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_myinfo_address_color));
			}else {
				viewHolder.name_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_liveroom_reg_unfocus));
				viewHolder.explain_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_liveroom_reg_unfocus));
			}
			viewHolder.explain_tv.setText(Html.fromHtml(privilegeEntiry.nstitle));
			viewHolder.explain_tv.setTextSize(12);
			viewHolder.name_tv.setText(Html.fromHtml(nmtitle));
			Glide.with(mActivity).load(privilegeEntiry.imageurl).into(viewHolder.info_medal_imageview);
		}else if (mType.equals("3")) { // 当前-美号
			String prettyStr[] = privilegeEntiry.prettycode.split("-", -1);
			if (privilegeEntiry.isexpire.equals("1")) {
				viewHolder.name_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_daynight_setting_textview));
				viewHolder.prettyid_textview.setTextColor(mActivity.getResources().getColor(R.color.uyi_balloon9_bg));
				viewHolder.explain_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_myinfo_address_color));
			}else {
				viewHolder.name_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_liveroom_reg_unfocus));
				viewHolder.prettyid_textview.setTextColor(mActivity.getResources().getColor(R.color.ue_liveroom_reg_unfocus));
				viewHolder.explain_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_liveroom_reg_unfocus));
			}
			viewHolder.explain_tv.setText(Html.fromHtml(privilegeEntiry.nstitle));
			viewHolder.explain_tv.setTextSize(12);
			// This matches the visibility choice in showView: with "0" the mark goes to the
			// visible name_tv, and otherwise to prettyid_textview.
			if("0".equals(prettyStr[2])){
				viewHolder.name_tv.setText(privilegeEntiry.prettymark);
			}else{
				viewHolder.prettyid_textview.setText(privilegeEntiry.prettymark);
			}
			// This runs after the expiry colours above, so prettyid_textview always ends with the
			// colour chosen from the third prettycode field.
			viewHolder.prettyid_textview.setTextColor(CommonData.getPrettyCodeColorByType(prettyStr[2]));
			Glide.with(mActivity).load(privilegeEntiry.imageurl).into(viewHolder.info_medal_imageview);
		}else if ("4".equals(mType)) { // 当前-车辆
			if ("1".equals(privilegeEntiry.isexpire)) {
				viewHolder.name_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_daynight_setting_textview));
				viewHolder.explain_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_myinfo_address_color));
			}else {
				viewHolder.name_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_liveroom_reg_unfocus));
				viewHolder.explain_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_liveroom_reg_unfocus));
			}
			viewHolder.name_tv.setText(privilegeEntiry.mtitle);
			viewHolder.explain_tv.setText(privilegeEntiry.stitle);
			viewHolder.explain_tv.setTextSize(12);
			Glide.with(mActivity).load(privilegeEntiry.imageurl).into(viewHolder.info_medal_imageview);
		}else {		//当前-徽章
			viewHolder.name_tv.setText(Html.fromHtml(nmtitle));
			viewHolder.explain_tv.setText(Html.fromHtml(privilegeEntiry.nstitle));
			viewHolder.explain_tv.setTextSize(12);
			Glide.with(mActivity).load(privilegeEntiry.imageurl).into(viewHolder.info_medal_imageview);
		}
	}

	/**
	 * 车辆列表的逻辑处理
	 */
	private void handlerCarListLogic(ViewHolder viewHolder, PrivilegeEntiry privilegeEntiry){
		// An empty field clears the text rather than skipping it, so a recycled row does not keep
		// the previous car's text. The night-mode swap is the same as in initViewData.
		if (!TextUtils.isEmpty(privilegeEntiry.html_t)) {
			String html_t = privilegeEntiry.html_t;
			if(isNightMode && html_t.contains("333333")) {
				html_t = html_t.replaceAll("333333", "ffffff");
			}
			viewHolder.carname_textview.setText(Html.fromHtml(html_t));
		} else {
			viewHolder.carname_textview.setText("");
		}
		if (!TextUtils.isEmpty(privilegeEntiry.html_c1)) {
			viewHolder.cargrowvalue_textview.setText(Html.fromHtml(privilegeEntiry.html_c1));
		} else {
			viewHolder.cargrowvalue_textview.setText("");
		}
		if (!TextUtils.isEmpty(privilegeEntiry.html_c2)) {
			viewHolder.value_textview.setText(Html.fromHtml(privilegeEntiry.html_c2));
		} else {
			viewHolder.value_textview.setText("");
		}

		// Loads through the application context rather than the activity; a failed load shows the
		// default background drawable.
		Glide.with(MyApplicationProxy.getInstance().getApplication())
				.load(privilegeEntiry.imageurl)
				.error(R.drawable.chatroom_surface_default_bg)
				.into(viewHolder.carimage_imageview);
		if(privilegeEntiry.isselect.equals("1")){
			beforeSelectIndex =  list.indexOf(privilegeEntiry);
			viewHolder.select_iv.setVisibility(View.VISIBLE);
		}else {
			viewHolder.select_iv.setVisibility(View.GONE);
		}
	}

	/**
	 * Swaps the list without redrawing and leaves beforeSelectIndex unchanged; the caller must
	 * call notifyDataSetChanged.
	 */
	public void setData(List<PrivilegeEntiry> entiries){
		this.list = entiries;
	}

	/**
	 * Moves the selection and returns the index that was selected before. For example, if row 2
	 * was selected and position 5 is passed, row 2 becomes "0", row 5 becomes "1", and the method
	 * returns 2. beforeSelectIndex becomes 5 only when row 5 is next bound.
	 */
	public int getBeforeSelectIndex(int position) {
		if (beforeSelectIndex != -1) {
			((PrivilegeEntiry)getItem(beforeSelectIndex)).isselect = "0";
		}
		((PrivilegeEntiry)getItem(position)).isselect = "1";
		notifyDataSetChanged();
		return beforeSelectIndex;
	}

	/**
	 * With flag true this only clears the old selection. With flag false it also marks position as
	 * selected, like getBeforeSelectIndex but returning nothing. After a clear, beforeSelectIndex
	 * keeps the old index, because binding writes it only for a selected row.
	 */
	public void updataGoodsNum(boolean flag, int position) {
		if (beforeSelectIndex != -1) {
			((PrivilegeEntiry)getItem(beforeSelectIndex)).isselect = "0";
		}
		if (!flag) {
			((PrivilegeEntiry)getItem(position)).isselect = "1";
		}
		notifyDataSetChanged();
	}

	/**
	 * Only the fields for the inflated layout are looked up. The car row leaves the privilege
	 * fields null and the privilege row leaves the car fields null; select_iv is set in both.
	 */
	static class ViewHolder{
		public LinearLayout pretty_layout;
		public TextView prettyid_textview;
		public ImageView info_medal_imageview;
		public TextView name_tv;
		public TextView explain_tv;
		//车辆
		LinearLayout buycar_layout = null;
		ImageView carimage_imageview = null;
		TextView carname_textview = null;
		TextView cargrowvalue_textview = null;
		TextView value_textview = null;
		TextView oldvalue_textview = null;
		public ImageView select_iv = null;// 选中状态的图片

	}
}
