/*
 * Feeds the settings list, where each SetListEntity supplies left, center and right titles as HTML
 * and its type decides whether a new-version badge appears. The adapter keeps its own copy of the
 * entries and detects system night mode once, at construction, to lighten a dark text color in the
 * left titles. It hides the divider under the last row and forwards row taps to the registered
 * onClickSettingPageAdapter.
 */
package com.telletro.showvideo.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.SetListEntity;

import java.util.ArrayList;

public class SettingPageAdapter extends BaseAdapter
{
	/**
	 * This list holds a copy, so later changes to the caller's list show only after updata and a
	 * notifyDataSetChanged.
	 */
	private ArrayList<SetListEntity> mList = new ArrayList<SetListEntity>();
	private onClickSettingPageAdapter onClickMyTextView;
	private LayoutInflater inflater;
	private boolean isNightMode=false;

	public void setOnClickSettingPageAdapter(onClickSettingPageAdapter onClickMyTextView)
	{
		this.onClickMyTextView = onClickMyTextView;
	}

	public interface onClickSettingPageAdapter
	{
		void click(SetListEntity mData);
	}

	public SettingPageAdapter(Context context, ArrayList<SetListEntity> list)
	{
		inflater = LayoutInflater.from(context);
		// The list passed in must not be null, because addAll would throw.
		mList.addAll(list);
		
		//判断当前系统是不是夜间模式
		if((context.getResources().getConfiguration().uiMode & 0x30)==0x20){
			isNightMode = true;
		}else{
			isNightMode = false;
		}
	}

	@Override
	public int getCount()
	{
		return mList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * A null list leaves the current entries in place. This method does not call
	 * notifyDataSetChanged, so the caller must trigger the refresh.
	 */
	public void updata(ArrayList<SetListEntity> list)
	{
		if (list != null)
		{
			mList.clear();
			mList.addAll(list);
		}
	}

	@Override
	public View getView(int position, View itemView, ViewGroup parent)
	{
		final SetListEntity mData = mList.get(position);
		ViewHolder item;
		if (itemView == null)
		{
			item = new ViewHolder();
			itemView = inflater.inflate(R.layout.item_settingpage, null);
			item.title_tv = (TextView) itemView.findViewById(R.id.title_tv);
			item.title_instruct_tv = (TextView) itemView.findViewById(R.id.title_instruct_tv);
			item.content_tv = (TextView) itemView.findViewById(R.id.content_tv);
			item.line_vw = itemView.findViewById(R.id.line_vw);
			item.newversion_imageview = (ImageView) itemView.findViewById(R.id.newversion_imageview);
			item.m_settingpage = (RelativeLayout) itemView.findViewById(R.id.m_settingpage);
			itemView.setTag(item);
		}
		else
		{
			item = (ViewHolder) itemView.getTag();
		}

		if (!TextUtils.isEmpty(mData.ltitle))
		{
			String ss=mData.ltitle;
			// In night mode, every "333333" in the left title's markup becomes "ffffff", turning a
			// dark font color into white; the other two titles are left unchanged.
			if(isNightMode && ss.contains("333333")){
				ss=ss.replaceAll("333333", "ffffff");
			}
			
			item.title_tv.setText(Html.fromHtml(ss));
		}
		else
		{
			item.title_tv.setText("");
		}
		if (!TextUtils.isEmpty(mData.ctitle))
		{
			item.title_instruct_tv.setText(Html.fromHtml(mData.ctitle));
		}
		else
		{
			item.title_instruct_tv.setText("");
		}
		if (!TextUtils.isEmpty(mData.rtitle))
		{
			item.content_tv.setText(Html.fromHtml(mData.rtitle));
		}
		else
		{
			item.content_tv.setText("");
		}
		//设置版本升级状态  type==8
		if("8".equals(mData.type)){
			// The badge reads the static UpdataVersionLogic.isNewVersion at bind time, so it
			// reflects that flag only when the row is redrawn.
			if(UpdataVersionLogic.isNewVersion){
				//有新版本显示
				item.newversion_imageview.setVisibility(View.VISIBLE);
			}else
			{
				item.newversion_imageview.setVisibility(View.GONE);
			}
		}
		else
		{
			item.newversion_imageview.setVisibility(View.GONE);
		}

		// The last row has no divider beneath it, and every other row shows one.
		if (position == getCount() - 1)
		{
			item.line_vw.setVisibility(View.GONE);
		}
		else
		{
			item.line_vw.setVisibility(View.VISIBLE);
		}
		// Without a registered listener no click handler is set here, so a recycled row keeps any
		// handler attached by an earlier bind.
		if (onClickMyTextView != null)
		{
			item.m_settingpage.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					onClickMyTextView.click(mData);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}

		return itemView;
	}

	static class ViewHolder
	{
		RelativeLayout m_settingpage;
		TextView title_tv;
		TextView title_instruct_tv;
		TextView content_tv;
		View line_vw;
		ImageView newversion_imageview;
	}
}
