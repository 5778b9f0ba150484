/*
 * Binds a list of GetRoomAGListEntity rows into ranked list items. Each row shows a position
 * badge, a circular head icon, a group logo and an HTML-formatted value, and tapping a row opens
 * SociatyAGInfoActivity for that group. getView reuses inflated rows through a ViewHolder kept in
 * the view tag, so every shown field is set again on each call. The adapter reads the caller's
 * list directly, so its count and items follow whatever that list holds when the ListView asks.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.activity.ChatroomActivity;
import com.telletro.showvideo.activity.SociatyAGInfoActivity;
import com.telletro.showvideo.function.logic.ArmyGroupUtil;
import com.telletro.showvideo.http.entity.GetRoomAGListEntity;
import com.telletro.showvideo.view.CircleImageView;

import java.util.ArrayList;

public class UyiChatroomAGListAdapter extends BaseAdapter {
    private Activity mActivity;
    private LayoutInflater mInflater;
    /**
     * The caller's list itself, not a copy. It must be non-null before the list view first asks
     * for a count, since getCount calls size() on it.
     */
    private ArrayList<GetRoomAGListEntity> mGetRoomAGListEntity = null;
    private ImageLoader mImageLoader;
    /**
     * Caches decoded icons in memory and on disk and decodes them as RGB_565, which uses 2 bytes
     * per pixel instead of the 4 of ARGB_8888 and drops alpha.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().
            cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).
            build();

    public UyiChatroomAGListAdapter(
            Activity cxt, ArrayList<GetRoomAGListEntity> userInfoList) {
        this.mActivity = cxt;
        this.mInflater = LayoutInflater.from(cxt);
        this.mGetRoomAGListEntity = userInfoList;
        mImageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return mGetRoomAGListEntity.size();
    }

    @Override
    public Object getItem(int position) {
        return mGetRoomAGListEntity.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an entity gets a different id if its index changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final GetRoomAGListEntity entity = mGetRoomAGListEntity.get(position);
        // Inflates and looks up child views only when no recycled row is given; on reuse the
        // holder stored in the tag saves the findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = this.mInflater.inflate(R.layout.chatroomag_list_show_item, null);
            holder.userinfo_header_imageview = (CircleImageView) convertView.findViewById(R.id.userinfo_header_imageview);
            holder.userinfo_username_textview = (TextView) convertView.findViewById(R.id.userinfo_username_textview);
            holder.rankingposition_textview = (TextView) convertView.findViewById(R.id.rankingposition_textview);
            holder.userinfo_value_textview = (TextView) convertView.findViewById(R.id.userinfo_value_textview);
            holder.agmark_layout = (LinearLayout) convertView.
                    findViewById(com.telletro.onevideo.activity.R.id.agmark_layout);
            holder.armygroup_shortname_textview = (TextView) convertView.
                    findViewById(com.telletro.onevideo.activity.R.id.armygroup_shortname_textview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A final copy so that the anonymous loading listener below can capture it.
        final ViewHolder viewHolder = holder;
        if (!TextUtils.isEmpty(entity.agheadiconurl)) {
            mImageLoader.displayImage(entity.agheadiconurl, holder.userinfo_header_imageview, mOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Drops any background on the image view before showing the loaded bitmap.
                    viewHolder.userinfo_header_imageview.setBackgroundDrawable(null);
                    viewHolder.userinfo_header_imageview.setImageBitmap(loadedImage);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        } else {
            // Cancels any load still pending for this recycled image view, so an earlier row's
            // icon cannot arrive later and replace the default image.
            mImageLoader.cancelDisplayTask(holder.userinfo_header_imageview);
            holder.userinfo_header_imageview.setImageResource(R.drawable.default_showimage);
        }

        // Rank is one-based: position 0 shows 1.
        holder.rankingposition_textview.setText(String.valueOf(position + 1));
        // Positions 0 to 2 (ranks 1 to 3) get the red badge and red head border, and position 3
        // (rank 4) onward gets grey. Both branches set both values, so a recycled row never keeps
        // the other style.
        if (position > 2) {
            holder.rankingposition_textview.setBackgroundResource(R.drawable.devotelist_greyround_img);
            holder.userinfo_header_imageview.setBorderColor(
                    mActivity.getResources().getColor(R.color.ue_myinfo_address_color));
        } else {
            holder.rankingposition_textview.setBackgroundResource(R.drawable.devotelist_redround_img);
            holder.userinfo_header_imageview.setBorderColor(
                    mActivity.getResources().getColor(R.color.ue_float_red_bg));
        }

        // leveltype "2" builds the sociaty logo from the sociaty fields; any other value,
        // including null, builds the ag logo from the ag fields.
        if ("2".equals(entity.leveltype)) {
            ArmyGroupUtil.getInstance().getSociatyLogo(mActivity, holder.agmark_layout,
                    entity.sociatyshortname, entity.sociatyvaluelevel, entity.sociatylevel);
        } else {
            ArmyGroupUtil.getInstance().getAgLogo(mActivity, holder.agmark_layout,
                    entity.agshortname, entity.agvaluelevel, entity.aglevel);
        }

        // agvalue is parsed as HTML so that markup in it is rendered; an empty or null value
        // writes an empty string, which clears text left by a recycled row.
        if (!TextUtils.isEmpty(entity.agvalue)) {
            holder.userinfo_value_textview.setText(Html.fromHtml(entity.agvalue));
        } else {
            holder.userinfo_value_textview.setText("");
        }

        // A new listener is set on every bind, so the click uses the entity for this position and
        // not the one the recycled row held before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the chatroom's static isPressEnter flag before opening the group info
                // screen, which gets type "1" and this row's groupid as extras.
                ChatroomActivity.isPressEnter = false;
                Intent intent = new Intent(mActivity, SociatyAGInfoActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("groupid", entity.groupid);
                mActivity.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    /**
     * Child views looked up once per inflated row and kept in that row's tag.
     */
    static class ViewHolder {
        CircleImageView userinfo_header_imageview;
        TextView userinfo_username_textview;
        TextView rankingposition_textview;
        TextView userinfo_value_textview;
        LinearLayout agmark_layout;
        TextView armygroup_shortname_textview;
    }
}
