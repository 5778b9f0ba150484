/*
 * Binds a caller-owned list of GetAGListByTypeRsEntity records to rows of a hot army-group list.
 * getView inflates hotarmygroup_list_item only when no recycled row is offered, and keeps its
 * child views in a ViewHolder stored as the row's tag. It then fills the row from the record at
 * that position. The header picture loads through the ImageLoader passed to the constructor, and
 * its fade-in plays only the first time a URL completes, tracked in mDisplayedImages until
 * removeDisplayImages clears it. The logo area is delegated to ArmyGroupUtil, which receives
 * either the sociaty or the army-group values depending on leveltype.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.function.logic.ArmyGroupUtil;
import com.telletro.showvideo.http.entity.GetAGListByTypeRsEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 热门军团列表
 */
public class HotAGAdapter extends BaseAdapter
{

    /**
     * getView casts this to Activity for ArmyGroupUtil, so the constructor must be given an
     * Activity rather than another Context.
     */
    private Context mContext;

    /**
     * Kept by reference, not copied, so getCount and getView see whatever the caller later puts in
     * this list.
     */
    private ArrayList<GetAGListByTypeRsEntity> mGetAGListByTypeRsList;

    private LayoutInflater mInflater;

    private DisplayImageOptions mOptions;

    private ImageLoader mImageLoader;

    public HotAGAdapter(Context cxt,
            ArrayList<GetAGListByTypeRsEntity> userInfoList,
            ImageLoader imageLoader)
    {
        this.mContext = cxt;
        mGetAGListByTypeRsList = userInfoList;
        mImageLoader = imageLoader;

        mInflater = LayoutInflater.from(mContext);

        // One placeholder serves for loading, empty URI and failure, and images are cached in
        // memory and on disc; RoundedBitmapDisplayer(0) means a corner radius of zero.
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_showimage)
                .showImageForEmptyUri(R.drawable.default_showimage)
                .showImageOnFail(R.drawable.default_showimage)
                .cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(0)).build();
    }

    /**
     * URLs whose fade-in has already played; the synchronized wrapper makes each contains and add
     * call atomic on its own.
     */
    private List<String> mDisplayedImages = Collections
            .synchronizedList(new LinkedList<String>());

    /**
     * After clearing, every URL fades in again the next time its load completes.
     */
    public void removeDisplayImages()
    {
        mDisplayedImages.clear();
    }

    @Override
    public int getCount()
    {
        return mGetAGListByTypeRsList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mGetAGListByTypeRsList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so an id belongs to a slot rather than to a record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final GetAGListByTypeRsEntity info = mGetAGListByTypeRsList
                .get(position);
        final ViewHolder holder;
        // A null convertView means no row is available for reuse; otherwise the holder is read
        // back from the tag, saving the findViewById calls.
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.hotarmygroup_list_item,
                    null);
            holder.agheader_imageview = (ImageView) convertView
                    .findViewById(R.id.agheader_imageview);
            holder.armygroup_aglevel_imageview = (ImageView) convertView
                    .findViewById(R.id.armygroup_aglevel_imageview);

            holder.agname_textview = (TextView) convertView
                    .findViewById(R.id.agname_textview);
            holder.count_textview = (TextView) convertView
                    .findViewById(R.id.count_textview);
            holder.armygroup_shortname_textview = (TextView) convertView
                    .findViewById(R.id.armygroup_shortname_textview);
            holder.hot_ag_ag_logo = (LinearLayout) convertView
                    .findViewById(R.id.hot_ag_ag_logo);
            holder.divider_line_imageview = (ImageView) convertView
                    .findViewById(R.id.divider_line_imageview);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // 军团头像
        if (!TextUtils.isEmpty(info.agheadiconurl))
        {
            mImageLoader.displayImage(info.agheadiconurl,
                    holder.agheader_imageview, mOptions,
                    new ImageLoadingListener()
                    {
                        @Override
                        public void onLoadingStarted(String imageUri, View view)
                        {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                FailReason failReason)
                        {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri,
                                View view, Bitmap loadedImage)
                        {

                            // The src bitmap is cleared so that only the background, which is
                            // stretched to the view's bounds, shows the loaded picture.
                            holder.agheader_imageview.setImageBitmap(null);

                            holder.agheader_imageview
                                    .setBackgroundDrawable(new BitmapDrawable(
                                            mContext.getResources(),
                                            loadedImage));

                            if (loadedImage != null)
                            {
                                ImageView imageView = (ImageView) view;
                                // Example: the first completed load of URL A fades in over 500 ms
                                // and records A, so a later row bound to A shows it without
                                // animation.
                                boolean firstDisplay = !mDisplayedImages
                                        .contains(imageUri);
                                if (firstDisplay)
                                {
                                    FadeInBitmapDisplayer.animate(imageView,
                                            500);
                                    mDisplayedImages.add(imageUri);
                                }
                            }

                        }

                        @Override
                        public void onLoadingCancelled(String imageUri,
                                View view)
                        {

                        }
                    });
        }
        else
        {
            // With no URL, cancelling the pending task on this reused ImageView keeps a late
            // result from the row's previous record off the default background.
            mImageLoader.cancelDisplayTask(holder.agheader_imageview);
            holder.agheader_imageview
                    .setBackgroundResource(R.drawable.ic_launche);
        }

        {
            // 处理军团/公会logo
            if ("2".equals(info.leveltype))
            {
                ArmyGroupUtil.getInstance().getSociatyLogo((Activity) mContext,
                        holder.hot_ag_ag_logo, info.sociatyshortname,
                        info.sociatyvaluelevel, info.sociatylevel);
            }
            else
            {
                ArmyGroupUtil.getInstance().getAgLogo((Activity) mContext,
                        holder.hot_ag_ag_logo, info.agshortname, null,
                        info.aglevel);
            }

            // Empty values are set to "" explicitly, because a recycled row would otherwise keep
            // the previous record's text.
            if (!TextUtils.isEmpty(info.agname))
            {
                holder.agname_textview.setText(info.agname);
            }
            else
            {
                holder.agname_textview.setText("");
            }

            if (!TextUtils.isEmpty(info.agdes))
            {
                // agdes is parsed as HTML, so tags in it render as styled text instead of literal
                // markup.
                holder.count_textview.setText(Html.fromHtml(info.agdes));
            }
            else
            {
                holder.count_textview.setText("");
            }

        }

        return convertView;
    }

    /**
     * Child views looked up once when the row is inflated; each later bind of the same row reuses
     * them through the tag.
     */
    static class ViewHolder
    {
        ImageView agheader_imageview, // 军团头像
                armygroup_aglevel_imageview, // 军团等级
                divider_line_imageview; // 分割线

        LinearLayout hot_ag_ag_logo;

        TextView agname_textview, // 军团名称
                count_textview, armygroup_shortname_textview;
    }
}
