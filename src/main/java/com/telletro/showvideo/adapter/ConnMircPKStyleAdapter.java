/*
 * Lists PK style options as rows of text and, when showstyle is "3", lets the user move a single
 * chosen mark between them. The choice lives on each entity's isselect field: "2" marks the chosen
 * entity and "1" one that was just unchosen, while mSelectTimePosition remembers the chosen index.
 * A click moves the "2" from the remembered index to the clicked entity and redraws the list.
 * getView then reports each entity it binds with isselect "2" to the
 * UyiLiveInterface.ConnMircPkStyle callback, so onSelect runs on every redraw of the chosen row,
 * not only after a click.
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

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.http.entity.ConnMircPkStyleEntity;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.LookModelUtil;

import java.util.ArrayList;

/**
 * PK功能列表适配器ViewHoder
 */
public class ConnMircPKStyleAdapter extends BaseAdapter{
    private LayoutInflater mInflater;
    private ArrayList<ConnMircPkStyleEntity> connMircPkStyleEntities;

    /**
     * Set on each click in single-choice mode to the clicked entity.
     */
    private ConnMircPkStyleEntity mSelectEntity;

    private UyiLiveInterface.ConnMircPkStyle callBack;

    private String showstyle;//3：选项只能一个

    /**
     * Index of the chosen entity, 0 until a click or a bind of a row with isselect "2". A click
     * resets the entity at this index to "1", so it must still be a valid index of the list at
     * that moment.
     */
    private int mSelectTimePosition = 0;

    /**
     * null until set; passed to LookModelUtil.isNightTimeStyle on every bind. setLookModel and
     * changeLookModel both store it, and only changeLookModel returns this for chaining.
     */
    private String lookModel;

    public void setLookModel(String lookModel) {
        this.lookModel = lookModel;
    }

    public ConnMircPKStyleAdapter changeLookModel(String lookModel) {
        this.lookModel = lookModel;
        return this;
    }

    private Activity mActivity;

    /**
     * Keeps the caller's list itself. The callback must not be null, because getView calls
     * onSelect whenever it binds a chosen entity.
     */
    public ConnMircPKStyleAdapter(Activity at, String showstyle, ArrayList<ConnMircPkStyleEntity> list
            ,UyiLiveInterface.ConnMircPkStyle callBack){
        mActivity = at;
        this.connMircPkStyleEntities = list;
        this.showstyle = showstyle;

        mInflater = LayoutInflater.from(at);
        this.callBack = callBack;
    }

    @Override
    public int getCount() {
        return connMircPkStyleEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return connMircPkStyleEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Fetched before the holder so the click listener below can capture this row's entity.
        final ConnMircPkStyleEntity entity = connMircPkStyleEntities.get(position);

        ViewHolder holder;
        if(convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_connmircpkstyle, null);

            holder.connectmircpk_layout = (RelativeLayout) convertView.findViewById(R.id.connectmircpk_layout);
            holder.connectmircpk_tv = (TextView) convertView.findViewById(R.id.connectmircpk_tv);
            holder.connectmircpk_iv = (ImageView) convertView.findViewById(R.id.connectmircpk_iv);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Replaced on every bind so it captures this row's entity and position, not those of the
        // item the recycled view showed before.
        holder.connectmircpk_layout.setOnClickListener(new View.OnClickListener() { // 设置每个子类的点击事件
            @Override
            public void onClick(View v) {
                // Example: three entities, entity 0 at "2" and the index at 0. Clicking row 2 sets
                // entity 0 to "1", entity 2 to "2" and the index to 2, then the redraw binds row 2
                // and calls onSelect(entity 2). With any other showstyle a click is only logged.
                if("3".equals(showstyle)) {
                    connMircPkStyleEntities.get(mSelectTimePosition).isselect = "1";
                    entity.isselect = "2";
                    mSelectTimePosition = position;
                    mSelectEntity = entity;
                    notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // An empty or null stylename clears the text, so a recycled row does not show the previous
        // option's name.
        if (!TextUtils.isEmpty(entity.stylename)){
            holder.connectmircpk_tv.setText(entity.stylename);
        }else{
            holder.connectmircpk_tv.setText("");
        }

        // Binding a chosen row also resyncs mSelectTimePosition to it and fires onSelect, so a
        // list that starts with an entity at "2" reports it on first display without any click.
        if("2".equals(entity.isselect)){
            mSelectTimePosition = position;
            callBack.onSelect(entity);
            // The activated flag on the layout and the text lets the state-list background and
            // ColorStateList applied below style the chosen row.
            holder.connectmircpk_layout.setActivated(true);
            holder.connectmircpk_tv.setActivated(true);
            holder.connectmircpk_iv.setVisibility(View.VISIBLE);
        }else{
            holder.connectmircpk_layout.setActivated(false);
            holder.connectmircpk_tv.setActivated(false);
            holder.connectmircpk_iv.setVisibility(View.INVISIBLE);
        }

        //判断是否为夜间模式
        if(LookModelUtil.isNightTimeStyle(mActivity,lookModel)){
            // The resources are picked again on each bind, so rows follow the current lookModel.
            holder.connectmircpk_layout.setBackground(mActivity
                    .getResources().getDrawable(R.drawable.selector_mircpkfunction_night_bg));
            holder.connectmircpk_tv.setTextColor(mActivity
                    .getResources().getColorStateList(R.color.selector_ordertime_text_night_bg));
            holder.connectmircpk_iv.setVisibility(View.INVISIBLE);
        }else{
            holder.connectmircpk_layout.setBackground(mActivity
                    .getResources().getDrawable(R.drawable.selector_mircpkfunction_bg));
            holder.connectmircpk_tv.setTextColor(mActivity
                    .getResources().getColorStateList(R.color.selector_ordertime_text_bg));
            holder.connectmircpk_iv.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    static class ViewHolder{
        RelativeLayout connectmircpk_layout;
        TextView connectmircpk_tv;
        ImageView connectmircpk_iv;
    }


}
