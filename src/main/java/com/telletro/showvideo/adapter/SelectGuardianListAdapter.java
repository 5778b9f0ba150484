/*
 * Binds a list of guardian options for the selection screen. Each row shows the option's image and
 * name, marks an occupied option, and highlights one option as selected. Until a row is tapped,
 * the highlight follows the name passed to the constructor. A tap on a free row stores its
 * position in mSelectPosition and finishes the activity, after which getSelectPoistion returns
 * that index. A stored look-model value of "2" switches the text colors and row background to
 * their night versions.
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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.activity.UyiSelectGuardianListActivity;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.http.entity.SelectGuardianListEntity;
import com.telletro.showvideo.util.SharePreferenceSave;

import java.util.ArrayList;

/**
 * Description:选择守护关系适配器
 */
public class SelectGuardianListAdapter extends BaseAdapter
{
	private Activity mActivity;
	private LayoutInflater mInflater;
	private ArrayList<SelectGuardianListEntity> mSelectGuardianList;
	private MyDialog mMyDialog;
	private String cname;
	private String lookModel;
	private String fromWhere;
	/**
	 * -1 means no row has been tapped yet, so setValue picks the highlighted row by comparing
	 * names with cname instead of comparing positions.
	 */
	private int mSelectPosition = -1;

	public SelectGuardianListAdapter(UyiSelectGuardianListActivity at, ArrayList<SelectGuardianListEntity> list,String c)
	{
		this.mInflater = LayoutInflater.from(at);
		this.mActivity = at;
		this.mSelectGuardianList = list;
		this.mMyDialog = MyDialog.getInstance();
		this.cname = c;
		// The look model is read only once here, so a change saved later is not seen by this
		// adapter.
		lookModel = new SharePreferenceSave(at).getParameterSharePreference("key_look_model");
	}

	@Override
	public int getCount()
	{
		return mSelectGuardianList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mSelectGuardianList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder = null;
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			// Rows are inflated once and then reused, and the holder stored as the tag lets a
			// recycled row skip the findViewById lookups.
			convertView = mInflater.inflate(R.layout.selectguardian_list_show_item, null);
			viewHolder.root_layout = (RelativeLayout) convertView.findViewById(R.id.root_layout);
			viewHolder.select_tag_iv = (ImageView) convertView.findViewById(R.id.select_tag_iv);
			viewHolder.constellatory_imageview = (ImageView) convertView.findViewById(R.id.constellatory_imageview);
			viewHolder.constellatoryname_textview = (TextView) convertView.findViewById(R.id.constellatoryname_textview);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		setValue(viewHolder, mSelectGuardianList.get(position), position);
		return convertView;
	}

	private void setValue(final ViewHolder viewHolder, final SelectGuardianListEntity mSelectData, final int position)
	{
		if (mSelectData != null)
		{
			Glide.with(mActivity).load(mSelectData.gimage).into(viewHolder.constellatory_imageview);
			// An isuse of "1" marks an occupied option: the row is shown unselected, with the
			// occupied label in the unfocused color instead of its own name.
			if ("1".equals(mSelectData.isuse))
			{
				viewHolder.root_layout.setSelected(false);
				viewHolder.select_tag_iv.setVisibility(View.GONE);
				viewHolder.constellatoryname_textview.setText(mActivity.getString(R.string.chatroom_res_occupied));
				viewHolder.constellatoryname_textview.setTextColor(mActivity.getResources().getColor(R.color.ue_liveroom_reg_unfocus));
			}
			else
			{
				if ("2".equals(lookModel))
				{
					// Color state lists let the text color follow the row's selected state, which
					// is set below.
					viewHolder.constellatoryname_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.selector_gurad_type_tv_color_night));
				}else{
					viewHolder.constellatoryname_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.selector_gurad_type_tv_color));
				}

				
				// When cname is empty, setText is skipped, so a recycled row keeps the text from
				// its earlier binding.
				if (!TextUtils.isEmpty(mSelectData.cname))
				{
					viewHolder.constellatoryname_textview.setText(mSelectData.cname);
				}
				// Example: with cname "A" and no tap yet, only rows named "A" are highlighted.
				// Once row 3 is tapped, only position 3 is highlighted, whatever its name.
				if (mSelectPosition == -1)
				{
					if (!TextUtils.isEmpty(cname) && cname.equals(mSelectData.cname))
					{
						viewHolder.root_layout.setSelected(true);
						viewHolder.select_tag_iv.setVisibility(View.VISIBLE);
					}
					else
					{
						viewHolder.root_layout.setSelected(false);
						viewHolder.select_tag_iv.setVisibility(View.GONE);
					}

				}
				else
				{
					if (mSelectPosition == position)
					{
						viewHolder.root_layout.setSelected(true);
						viewHolder.select_tag_iv.setVisibility(View.VISIBLE);
					}
					else
					{
						viewHolder.root_layout.setSelected(false);
						viewHolder.select_tag_iv.setVisibility(View.GONE);
					}
				}
			

			}
			// The listener is set again on each bind so that it captures this row's current
			// position and entity. Tapping an occupied row only shows a toast, while tapping a
			// free row stores its position and closes the activity.
			viewHolder.root_layout.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					if ("1".equals(mSelectData.isuse))
					{
						mMyDialog.getToast(mActivity, mActivity.getString(R.string.chatroom_res_guardianisuse));
					}
					else
					{
						mSelectPosition = position;
						mActivity.finish();
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}

			});
			// The night-mode step runs last, so it hides the selection tick even on the selected
			// row and swaps the background for the night selector.
			if ("2".equals(lookModel)){
				viewHolder.select_tag_iv.setVisibility(View.GONE);
				viewHolder.root_layout.setBackground(mActivity.getResources().getDrawable(R.drawable.selector_item_guard_night_bg));

			}
		}

	}

	public void setFromWhere(String fromWhere)
	{
		this.fromWhere = fromWhere;
	}

	static class ViewHolder
	{
		RelativeLayout root_layout;
		ImageView select_tag_iv;
		ImageView constellatory_imageview;
		TextView constellatoryname_textview;
	}

	public int getSelectPoistion(){
		return mSelectPosition;
	}
}
