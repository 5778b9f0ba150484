/*
 * Fills a list with GetBuyCarListRsEntity rows, each showing a car image, name, grow value, price,
 * a struck-through old price and an optional tag. Tapping a row opens BuyCarPageActivity. getView
 * reuses inflated rows through the ViewHolder stored as the view tag. On each call every field is
 * either set or cleared, so a recycled row never keeps the previous entity's text. The list is
 * kept by reference, so the adapter reflects changes to it once the host notifies it.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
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
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvideo.activity.BuyCarPageActivity;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.http.entity.GetBuyCarListRsEntity;

import java.util.ArrayList;

public class GetBuyCarListAdapter extends BaseAdapter{

    private LayoutInflater mInflater;
    private ArrayList<GetBuyCarListRsEntity> mList;
    private Activity mActivity;
    /**
     * When true, getView rewrites the car name HTML by text substitution before rendering it.
     */
    private boolean isDarkModel;

    public GetBuyCarListAdapter(Activity at, LoginEntity loginEntity, ArrayList<GetBuyCarListRsEntity> list, boolean isDarkModel) {
        this.mActivity = at;
        mInflater = LayoutInflater.from(mActivity);
        mList = list;
        this.isDarkModel = isDarkModel;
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
        // Ids are positions, so an id only identifies an entity while the list stays unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        final GetBuyCarListRsEntity entity = mList.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the ListView does not supply layout params for the
            // item's root.
            convertView = mInflater.inflate(R.layout.item_buycarlist, null);
            holder.buycar_layout = (RelativeLayout) convertView.findViewById(R.id.buycar_layout);
            holder.carimage_imageview = (ImageView) convertView.findViewById(R.id.carimage_imageview);
            holder.carname_textview = (TextView) convertView.findViewById(R.id.carname_textview);
            holder.cargrowvalue_textview = (TextView) convertView.findViewById(R.id.cargrowvalue_textview);
            holder.value_textview = (TextView) convertView.findViewById(R.id.value_textview);
            holder.oldvalue_textview = (TextView) convertView.findViewById(R.id.oldvalue_textview);
            holder.tag_tv = (TextView) convertView.findViewById(R.id.tag_tv);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // A new listener is set on every call and captures this position's entity, so a recycled
        // row opens the car it now shows. The intent carries category and carname, and the click
        // is then reported to SensorsDataAutoTrackHelper.
        holder.buycar_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(mActivity, BuyCarPageActivity.class);
                intent.putExtra("buy_car_category",entity.category);
                intent.putExtra("buy_car_name",entity.carname);
                mActivity.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

        if (!TextUtils.isEmpty(entity.carnamedes)){
            String nameDetail = entity.carnamedes;
            // In dark mode every "333333" in the HTML becomes "ffffff"; nothing else in the text
            // changes.
            if (isDarkModel){
                if (nameDetail.contains("333333")){
                    nameDetail = nameDetail.replaceAll("333333","ffffff");
                }
            }
            holder.carname_textview.setText(Html.fromHtml(nameDetail));
        }else {
            holder.carname_textview.setText("");
        }
        if (!TextUtils.isEmpty(entity.cargrowvalue)){

            holder.cargrowvalue_textview.setText(Html.fromHtml(entity.cargrowvalue));

        }else {
            holder.cargrowvalue_textview.setText("");
        }

        // Runs for every row, empty carimage included, with chatroom_surface_default_bg as the
        // error drawable; Glide cancels any earlier load on the reused ImageView when this one
        // starts.
        Glide.with(MyApplicationProxy.getInstance().getApplication())
                .load(entity.carimage)
                .error(R.drawable.chatroom_surface_default_bg)
                .into(holder.carimage_imageview);

        if (!TextUtils.isEmpty(entity.carvaluedes)){
            holder.value_textview.setText(Html.fromHtml(entity.carvaluedes));
        }else {
            holder.value_textview.setText("");
        }

        // The old value is set as plain text rather than through Html.fromHtml, and its paint
        // flags are set to strike-through; an empty value hides the view instead.
        if (!TextUtils.isEmpty(entity.caroldvalue)){
            holder.oldvalue_textview.setVisibility(View.VISIBLE);
            holder.oldvalue_textview.setText(entity.caroldvalue);
            holder.oldvalue_textview.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }else {
            holder.oldvalue_textview.setVisibility(View.GONE);
        }

        // When rdes is empty the tag is cleared as well as hidden.
        if (!TextUtils.isEmpty(entity.rdes)){
            holder.tag_tv.setVisibility(View.VISIBLE);
            holder.tag_tv.setText(Html.fromHtml(entity.rdes));
        }else {
            holder.tag_tv.setVisibility(View.GONE);
            holder.tag_tv.setText("");
        }


        return convertView;
    }






    /**
     * Holds the child views looked up once per inflated row, so later getView calls skip
     * findViewById.
     */
    static class ViewHolder {
        RelativeLayout buycar_layout;
        ImageView carimage_imageview;
        TextView carname_textview;
        TextView cargrowvalue_textview;
        TextView value_textview;
        TextView oldvalue_textview;
        TextView tag_tv;
    }





}
