/*
 * Shows one row per ranking category: an icon, a title, and a strip of overlapping round avatars
 * for that category's top entries. `getView` reuses a ViewHolder from the view tag, delegates the
 * binding to `createView`, and forces every row to 88dp tall. The avatar strip is rebuilt from
 * scratch on each bind, and Glide loads every avatar into a `MySimpleTarget` that sets the bitmap
 * directly. `setHeadListData` swaps the whole list; the caller still has to notify the adapter.
 */
package com.telletro.showvideo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.http.entity.RankListItemEntity;
import com.telletro.showvideo.http.entity.RankListTopLevelItemEntity;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.view.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RankingListShowAdapter extends BaseAdapter{

    private Context mContext;

    /**
     * Starts as an empty list, so an adapter built with the one-argument constructor reports zero
     * rows until data is set.
     */
    List<RankListItemEntity> mRankings = new ArrayList<RankListItemEntity>();

    public RankingListShowAdapter(Context cxt) {
        mContext = cxt;
    }

    public RankingListShowAdapter(Context cxt, List<RankListItemEntity> rankings) {
        this.mContext = cxt;
        this.mRankings = rankings;
    }

    @Override
    public int getCount() {

        return mRankings.size();
    }

    @Override
    public Object getItem(int position) {

        return mRankings.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder=new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ranking_list_show_item, null);
            viewHolder.list_head_img = (ImageView) convertView.findViewById(R.id.list_head_img);
            viewHolder.list_title = (TextView) convertView.findViewById(R.id.list_title);
            viewHolder.headimages_rl = (RelativeLayout) convertView.findViewById(R.id.headimages_rl);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        convertView =createView(convertView,position,viewHolder);
        // Reapplied on each bind, so every row, new or recycled, is exactly 88dp tall.
        convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DipUtils.dip2px(mContext,88)));

        return convertView;
    }

    /**
     * 设置图标、标题及头像列表
     */
    public View createView(View convertView, final int position, ViewHolder viewHolder) {

        if (mRankings == null) {
            return convertView;
        }

        Log.d("RankingListShowAdapter","createView: "+mRankings.get(position).head_img);
        // `head_img` must be the decimal string of a drawable resource id; any other text makes
        // `parseInt` throw `NumberFormatException`.
        viewHolder.list_head_img.setImageDrawable(mContext.getResources().getDrawable(Integer.parseInt(mRankings.get(position).head_img)));

        viewHolder.list_title.setText(mRankings.get(position).title);

        //设置头像，图片平铺
        // The avatar strip is rebuilt from scratch on each bind, so a recycled row never keeps
        // the previous category's avatars.
        viewHolder.headimages_rl.removeAllViews();
        if(mRankings.get(position).headlistData != null && mRankings.get(position).headlistData.size() > 0){

            //调整顺序 1 3 2 ---> 2 3 1
            List<RankListTopLevelItemEntity> headlist = new ArrayList<RankListTopLevelItemEntity>(mRankings.get(position).headlistData);
            Collections.reverse(headlist);
            int realWidth = DipUtils.dip2px(mContext, 32);
            int padding = DipUtils.dip2px(mContext,25);
            int lastindexpos = mRankings.get(position).headlistData.size() - 1;
            // Walking the reversed copy from its end visits the original list from first to last.
            // With three entries, i=2 places the original first entry at the right edge with
            // margin 0, i=1 sits 25dp in, and i=0 sits 50dp in. At 32dp wide each avatar overlaps
            // its neighbour by 7dp, and later-added views draw on top.
            for(int i=mRankings.get(position).headlistData.size()-1; i >= 0; i--) {
                RankListTopLevelItemEntity RankListTopLevelItemEntity = headlist.get(i);
                View levelView = LayoutInflater.from(mContext).inflate(R.layout.layout_mainfind_toplevel, null);
                CircleImageView headimageview = (CircleImageView) levelView.findViewById(R.id.head_iv);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(realWidth, realWidth);

                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.setMargins(0, 0, (lastindexpos - i) * padding, 0);
                // The bitmap goes straight into the avatar view inflated in this pass; that view
                // is dropped by `removeAllViews` on the next bind.
                Glide.with(mContext).load(RankListTopLevelItemEntity.headiconurl).asBitmap().into(new MySimpleTarget(headimageview, RankListTopLevelItemEntity));
                viewHolder.headimages_rl.addView(levelView, layoutParams);
            }
        }


        return convertView;
    }

    /**
     * Glide target that only sets the loaded bitmap on the given ImageView.
     */
    public class MySimpleTarget extends SimpleTarget<Bitmap>{
        private ImageView imageView;
        private RankListTopLevelItemEntity rankListTopLevelItemEntity;
        public MySimpleTarget(ImageView imageView,RankListTopLevelItemEntity rankListTopLevelItemEntity) {
            this.imageView = imageView;
            this.rankListTopLevelItemEntity = rankListTopLevelItemEntity;
        }

        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            imageView.setImageBitmap(resource);
        }
    }

    /**
     * Returns the number of categories, not the number of avatars, and 0 when the list is null.
     */
    public int getHeadlistDataSize(){

        return mRankings == null ? 0 : mRankings.size();
    }

    static class ViewHolder{

        ImageView list_head_img;
        TextView  list_title;
        RelativeLayout headimages_rl;

    }
    /**
     * Only replaces the reference; the caller must call `notifyDataSetChanged` for the list to
     * redraw.
     */
    public void setHeadListData(List<RankListItemEntity> data){

        this.mRankings = data;
    }
}
