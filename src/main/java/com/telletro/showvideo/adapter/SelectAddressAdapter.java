/*
 * Shows provinces as an accordion in which at most one row is expanded, tracked by
 * `mSelectPosition`. Tapping a province that has cities expands it, and its cities are rebuilt in
 * `addAddressToLayout`. Tapping a province without cities reports the province name through
 * `AddressInterface.getAddress`, and tapping a city reports "province city". `getView` reapplies
 * the expanded or collapsed look from `mSelectPosition` on every bind, so recycled rows and
 * `notifyDataSetChanged` refreshes stay consistent with the click state.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.entity.AddressCityEntity;
import com.telletro.showvideo.entity.AddressEntity;
import com.telletro.showvideo.util.DipUtils;

import java.util.ArrayList;

public class SelectAddressAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Activity mActivity;
    private ArrayList<AddressEntity> mAddressList;
    /**
     * -1 means no row is expanded; otherwise it holds the one expanded position.
     */
    private int mSelectPosition = -1;
    /**
     * Receives each chosen address string; it must be non-null, because both province and city
     * clicks call it.
     */
    private AddressInterface mListener;

    public SelectAddressAdapter(Activity at, ArrayList<AddressEntity> list, AddressInterface listener) {
        mInflater = LayoutInflater.from(at);
        mActivity = at;
        mAddressList = list;
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mAddressList.size();
    }

    @Override
    public Object getItem(int position) {
        return mAddressList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final AddressEntity entity = mAddressList.get(position);
        ViewHolder holder = null;
        // Also inflates a new row when a recycled view carries no holder tag.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.selectaddress_item, null);
            holder.root_layout = (LinearLayout)convertView.findViewById(R.id.root_layout);
            holder.addaddress_layout = (LinearLayout)convertView.findViewById(R.id.addaddress_layout);
            holder.address_textview = (TextView)convertView.findViewById(R.id.address_textview);
            holder.address_imageview = (ImageView)convertView.findViewById(R.id.address_imageview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final copy so the click listener changes this row's own views directly, without waiting
        // for a rebind.
        final ViewHolder viewHolder = holder;

        holder.root_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 当前没有展开的item
                if (mSelectPosition == -1) {
                    // 点击了未被展开的item，则赋值选中位置信息
                    mSelectPosition = position;
                    // 将被点击item（从缩进状态变为展开状态）展开，并赋值，并显示
                    viewHolder.addaddress_layout.setVisibility(View.VISIBLE);

                    // Even a city-less province stores its position here. For example, tapping
                    // city-less A and then B, which has cities, goes to the else branch with B
                    // different from A, so B becomes the expanded row.
                    if (null != entity.c && entity.c.size() > 0) {
                        // 当前省份有市，背景为选中背景，箭头为向上箭头
                        viewHolder.root_layout.setBackgroundResource(R.color.ue_daynight_accountmanage_line);
                        viewHolder.address_imageview.setBackgroundResource(R.drawable.address_up);
                    } else {
                        // 当前省份没有市，背景为窗口背景，没有箭头，直接返回当前省份信息
                        viewHolder.root_layout.setBackgroundResource(R.drawable.selector_adresscellclick_bg);
                        viewHolder.address_imageview.setBackgroundResource(android.R.color.transparent);
                        mListener.getAddress(entity.p);
                    }
                    // 添加城市信息并显示，当前省份有市，显示市信息
                    addAddressToLayout(viewHolder.addaddress_layout, entity.p, entity.c);
                } else {
                    if (null != entity.c && entity.c.size() > 0) {
                        // 当前省份有市
                        if (mSelectPosition == position) {
                            // 已经展开此省份位置item，修改为缩放状态，设置箭头，以及显示层级
                            mSelectPosition = -1;
                            viewHolder.addaddress_layout.setVisibility(View.GONE);
                            // Collapsing only hides the city layout; the list of city rows stays
                            // until the next bind rebuilds it.
                            viewHolder.address_imageview.setBackgroundResource(R.drawable.address_down);
                        } else {
                            // 已经展开其他item，并且点击了本item，刷新列表，让已经展开的item缩放，展开此item
                            mSelectPosition = position;
                            // Rebinds every visible row, so the previously expanded row collapses
                            // through the collapsed branch below, and this row expands through the
                            // expanded branch.
                            notifyDataSetChanged();
                        }
                    } else {
                        // 当前省份没有市，背景为窗口背景，没有箭头，直接返回当前省份信息
                        viewHolder.root_layout.setBackgroundResource(R.drawable.selector_adresscellclick_bg);
                        viewHolder.address_imageview.setBackgroundResource(android.R.color.transparent);
                        // Reports the province again on each tap, without changing
                        // `mSelectPosition`.
                        mListener.getAddress(entity.p);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Set to "" explicitly so a recycled row never keeps the previous province's name.
        if (!TextUtils.isEmpty(entity.p)) {
            holder.address_textview.setText(entity.p);
        } else {
            holder.address_textview.setText("");
        }

        // The expanded or collapsed look is derived from `mSelectPosition` alone, not from
        // whatever state the recycled view had.
        if (mSelectPosition == position) {
            // 当前位置被点击，展开状态
            holder.addaddress_layout.setVisibility(View.VISIBLE);
            if (null != entity.c && entity.c.size() > 0) {
                // 当前省份有市
                holder.root_layout.setBackgroundResource(R.color.ue_daynight_accountmanage_line);
                holder.address_imageview.setBackgroundResource(R.drawable.address_up);
            } else {
                // 当前省份没有市，背景为窗口背景，没有箭头
                holder.root_layout.setBackgroundResource(R.drawable.selector_adresscellclick_bg);
                holder.address_imageview.setBackgroundResource(android.R.color.transparent);
            }
            // The expanded row's city list is rebuilt on each bind; a null or empty list leaves
            // the layout empty.
            addAddressToLayout(holder.addaddress_layout, entity.p, entity.c);
        } else {
            // 当前位置未被点击，缩减状态
            holder.addaddress_layout.setVisibility(View.GONE);
            // Collapsed provinces with cities keep the highlighted background but show the down
            // arrow.
            if (null != entity.c && entity.c.size() > 0) {
                // 当前省份有市
                holder.root_layout.setBackgroundResource(R.color.ue_daynight_accountmanage_line);
                holder.address_imageview.setBackgroundResource(R.drawable.address_down);
            } else {
                // 当前省份没有市，背景为窗口背景，没有箭头
                holder.root_layout.setBackgroundResource(R.drawable.selector_adresscellclick_bg);
                holder.address_imageview.setBackgroundResource(android.R.color.transparent);
            }
        }

        return convertView;
    }

    private void addAddressToLayout(LinearLayout rootLayout, final String provice, ArrayList<AddressCityEntity> cityList) {
        // The existing children are always cleared, so a recycled layout keeps no stale cities.
        // Only a non-empty list rebuilds it.
        if (null == rootLayout) {
            return;
        }
        rootLayout.removeAllViews();
        if (null == cityList) {
            return;
        }
        // A size of zero returns after the clear, so an empty city list leaves an empty layout.
        final int size = cityList.size();
        if (size > 0) {
            // 清空之前的信息，添加新的列表信息
            rootLayout.removeAllViews();
        } else {
            return;
        }
        for (int i=0; i<size; i++) {
            final AddressCityEntity entity = cityList.get(i);
            // Each city reuses the province row layout, but its arrow is hidden and its divider is
            // indented.
            View item_View = LayoutInflater.from(mActivity).inflate(R.layout.selectaddress_item, null);
            final LinearLayout root_Layout = (LinearLayout)item_View.findViewById(R.id.root_layout);
            root_Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The report joins the province and city with one space; for province "X" and
                    // city "Y" it sends "X Y".
                    mListener.getAddress(provice + " " + entity.n);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            root_Layout.setBackgroundResource(R.drawable.uyi_rankingtype_color);
            TextView textView = (TextView)item_View.findViewById(R.id.address_textview);
            textView.setText(entity.n);
            ImageView imageView = (ImageView)item_View.findViewById(R.id.address_imageview);
            imageView.setVisibility(View.GONE);
            View lineView = item_View.findViewById(R.id.line_view);
            // The divider is 1 pixel tall, full width, and starts 16dp in from the left.
            LinearLayout.LayoutParams line_Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            line_Params.leftMargin = DipUtils.dip2px(mActivity, 16);
            lineView.setLayoutParams(line_Params);
            rootLayout.addView(item_View);
        }
    }

    static class ViewHolder {
        LinearLayout root_layout;
        TextView address_textview;
        ImageView address_imageview;
        LinearLayout addaddress_layout;
    }

    /**
     * Callback that receives the selected address, either a province alone or "province city".
     */
    public interface AddressInterface {
        void getAddress(String address);
    }
}
