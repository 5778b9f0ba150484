/*
 * Shows one icon and name for each GuardianExplain item, loading the images with Glide. Tapping a
 * row opens a one-button alert with the item's name as title and its content as message; rows
 * without content open nothing. The look model set through setLookModel or changeLookModel decides
 * both the dialog styling and the text colours, through LookModelUtil.isNightTimeStyle. The
 * context must be an Activity, because it is cast to one for the screen width and for the dialog.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.dialog.MyAlertDialog;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.http.entity.GuardianExplain;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.LookModelUtil;
import com.telletro.showvideo.util.PhoneInformationUtil;

import java.util.ArrayList;

public class GuradPrivilegeAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private ArrayList<GuardianExplain> datalist;
	private int itemH;
	private MyDialog mMyDialog;
    private String lookModel;
	public GuradPrivilegeAdapter(Context context, ArrayList<GuardianExplain> datalist) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.mMyDialog=MyDialog.getInstance();
		this.datalist = datalist;
		// The cast throws ClassCastException if the context is not an Activity; itemH is one fifth
		// of the screen width, for example 216 on a screen 1080 pixels wide.
		itemH=PhoneInformationUtil.getInstance((Activity) context).getScreenW()/5;
	}
	public GuradPrivilegeAdapter setLookModel(String lookModel){
		this.lookModel=lookModel;
		return GuradPrivilegeAdapter.this;
	}

	/**
	 * Same as setLookModel; neither refreshes the list, so visible rows take the new colours only
	 * on their next getView.
	 */
	public GuradPrivilegeAdapter changeLookModel(String lookModel){
		this.lookModel=lookModel;
		return GuradPrivilegeAdapter.this;
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so getView is never asked for a row and needs no null check
		// of its own.
		return (datalist != null? datalist.size():0);
	}
	@Override
	public Object getItem(int position) {
		return (datalist != null? datalist.get(position):null);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final  GuardianExplain  entity=datalist.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder =new ViewHolder();
			convertView =inflater.inflate(R.layout.item_privileguard, null);
			holder.privileguard_iv=(ImageView) convertView.findViewById(R.id.privileguard_iv);
			holder.privileguard_tv=(TextView) convertView.findViewById(R.id.privileguard_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		Glide.with(context)
		.load(entity.url)
		.into(holder.privileguard_iv);
		holder.privileguard_tv.setText(entity.name);
		// A new listener is set on every bind so that a recycled row opens the dialog for its
		// current item, not the one it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(entity!=null&&!TextUtils.isEmpty(entity.content)) {
					// The style callback only adds night styling, so in day mode the dialog keeps
					// its default look. Each backslash followed by n in the content becomes a real
					// line break, and the button callback does nothing.
					mMyDialog.setDialogStyle(new UyiLiveInterface.DialogStyle() {
						@Override
						public void dialogStyle(MyAlertDialog.Builder alertBuilder) {
							if(LookModelUtil.isNightTimeStyle(context, lookModel) ){
								LookModelUtil.setDialogNightStyle(context,alertBuilder);
								if(alertBuilder!=null){
									alertBuilder.setPositivBgDrawable(context.getResources().getDrawable(R.drawable.selector_dialog_night_konw_bg));
								}
							}
						}
					}).getAlertDialog((Activity) context, true, entity.name, entity.content.replace("\\n", "\n"), context.getString(R.string.chatroom_res_iknow), new UyiCommonCallBack() {

						@Override
						public void commonCallback(boolean isSuccess, String returnStr, String flagId) {

						}
					});
				}
				// Tracking runs on every tap, whether or not a dialog was shown.
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// In both modes, rows with content get the first colour of the pair and rows without
		// content get a grey.
		if (LookModelUtil.isNightTimeStyle(context, lookModel) ) {
			if(entity!=null&&!TextUtils.isEmpty(entity.content)) {
				holder.privileguard_tv.setTextColor(context.getResources().getColor(R.color.ue_night_color_ffffff));
			}else{
				holder.privileguard_tv.setTextColor(context.getResources().getColor(R.color.ue_night_color_999999));
			}
		} else {
			if(entity!=null&&!TextUtils.isEmpty(entity.content)) {
				holder.privileguard_tv.setTextColor(context.getResources().getColor(R.color.ue_setting_textview_color));
			}else{
				holder.privileguard_tv.setTextColor(context.getResources().getColor(R.color.ue_color_cccccc));
			}
		}
		return convertView;
	}
	static class ViewHolder {
		public ImageView privileguard_iv;
		public TextView privileguard_tv;
	}
}
