/*
 * Feeds a ListView of users for a connect-mic picker, one row per ConnMircListItemEntity, showing
 * an avatar, the room name parsed as HTML, wealth and talent badges, a guild logo and a check
 * mark. getView inflates a row or reuses a recycled one, then hands it to createView, which binds
 * the entity, applies night or day styling from lookModel and enables or disables the row from
 * mStatus. The chosen user's room id lives in mFriendid. Binding a row whose m_type is "1" records
 * it, and a click clears every m_type through clealSelect, records the clicked id and passes the
 * entity to the registered listener.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.function.logic.ArmyGroupUtil;
import com.telletro.showvideo.function.logic.LevelManageLogic;
import com.telletro.showvideo.http.entity.ConnMircListItemEntity;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LookModelUtil;

import java.util.ArrayList;

/**
 * 连麦用户列表适配器ViewHoder
 */
public class ConnMircListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<ConnMircListItemEntity> mUserInfoList;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;
    private Activity mActivity;

    /**
     * Rows get a click listener only if this is set when they are bound, so set it before the list
     * is first shown.
     */
    private onClickSettingPageAdapter onClickMyTextView;

    private int mNameHight = 0;//名字最小高度
    private LevelManageLogic mLevelManageLogic;

    /**
     * Passed to LookModelUtil.isNightTimeStyle on every bind. setLookModel returns this so it can
     * be chained after the constructor, and a change shows only on rows bound afterwards.
     */
    private String lookModel = "1";

    public ConnMircListAdapter setLookModel(String lookModel) {
        this.lookModel = lookModel;
        return this;
    }

    /**
     * Room id of the chosen user, "-1" until a row with m_type "1" is bound or a row is clicked.
     * Binding also writes it, so with several m_type "1" entries it holds the roomid of the last
     * such row drawn, which depends on scrolling.
     */
    public String mFriendid = "-1";

    /**
     * "2" disables each row's layout in createView, so a disabled row does not fire its click
     * listener; any other value, null included, enables it. A new value from setStatus reaches
     * only rows bound afterwards.
     */
    public String mStatus;

    /**
     * Keeps the caller's list itself, so later changes to it appear once the caller notifies the
     * adapter; the list must not be null because getCount reads its size.
     */
    public ConnMircListAdapter(Activity at, ArrayList<ConnMircListItemEntity> userInfoList, String status) {
        this.mInflater = LayoutInflater.from(at);
        this.mActivity = at;
        this.mUserInfoList = userInfoList;
        this.mImageLoader = ImageLoader.getInstance();
        this.mStatus = status;
        mLevelManageLogic = new LevelManageLogic(mActivity);

        // These Universal Image Loader options are built here, but createView loads the avatar
        // through Glide.
        mOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_showimage) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.default_showimage) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory() // 设置下载的图片是否缓存在内存中
                .cacheOnDisc() // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
                .build();

        // mNameHight is still 0 in a new instance, so this always runs and stores
        // DipUtils.dip2px(mActivity, 16).
        if(mNameHight == 0)
            mNameHight = DipUtils.dip2px(mActivity, 16);
    }

    public void setOnClickSettingPageAdapter(onClickSettingPageAdapter onClickMyTextView) {
        this.onClickMyTextView = onClickMyTextView;
    }

    public interface onClickSettingPageAdapter {
        void click(ConnMircListItemEntity entity);
    }

    @Override
    public int getCount() {
        return  mUserInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mUserInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder ;
        if (convertView == null) {
            viewHolder = new ViewHolder();

            // Inflating with a null parent ignores the root's layout params from the XML; the
            // ListView gives the row default ones.
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.connmirc_list_item, null);

            viewHolder.userinfo_header_imageview = (ImageView) convertView.findViewById(R.id.userinfo_header_imageview);// 头像
            viewHolder.userinfo_level02_imageview = (ImageView) convertView.findViewById(R.id.userinfo_level02_imageview);//等级标示
            viewHolder.m_roomname = (TextView) convertView.findViewById(R.id.m_roomname);// 房间名字
            viewHolder.accountselect_imageview = (ImageView) convertView.findViewById(R.id.accountselect_imageview);// 是否选中
            viewHolder.m_s_roomname = (TextView) convertView.findViewById(R.id.m_s_roomname);//房间ID
            viewHolder.agmark_layout = (LinearLayout) convertView.findViewById(R.id.agmark_layout);
            viewHolder.audienceitem_layout = (LinearLayout) convertView.findViewById(R.id.audienceitem_layout);
            viewHolder.line_vw = convertView.findViewById(R.id.line_vw);

            // Storing the holder as the tag lets a recycled row skip the findViewById lookups; the
            // else branch reads it back.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = ((ViewHolder) convertView.getTag());
        }

        // New and recycled rows both go through createView, so it must set every view on each call
        // to overwrite what the previous item left.
        createView(viewHolder, position,convertView);

        return convertView;
    }

    /**
     * 刷新子项
     * @param position
     */
    public void createView(final ViewHolder viewHolder, int position,View convertView){
        // position must be a valid index of mUserInfoList; binding may also change mFriendid.
        final ConnMircListItemEntity entity = mUserInfoList.get(position);

        //头像
        Glide.with(mActivity).load(entity.headurl).asBitmap()
                .error(R.drawable.default_showimage)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(viewHolder.userinfo_header_imageview);

        // Tags in roomname are rendered and entities decoded instead of shown as literal text.
        viewHolder.m_roomname.setText(Html.fromHtml(entity.roomname));

        //财富等级
        mLevelManageLogic.setRichLevelBgResource(convertView, null, entity.richeslevel, "40", "16", "");

        // Setting the badge on every bind replaces the one a recycled row showed for its previous
        // item.
        viewHolder.userinfo_level02_imageview
                .setBackgroundResource(ChatroomUtil.getTalentLevelDrawableID(entity.talentlevel));

        ArmyGroupUtil.getInstance().getSociatyLogo(mActivity, viewHolder.agmark_layout, entity.agshortname, "", entity.aglevel);

        // m_type "1" shows the check mark and records this roomid; any other value, null included,
        // hides it. Example: entities with m_type "0", "1", "0" bound in order leave mFriendid
        // equal to the second entity's roomid.
        if("1".equals(entity.m_type)){
            mFriendid = entity.roomid;
            viewHolder.accountselect_imageview.setVisibility(View.VISIBLE);
        }else{
            viewHolder.accountselect_imageview.setVisibility(View.GONE);
        }

        //判断是否为夜间模式
        if(LookModelUtil.isNightTimeStyle(mActivity,lookModel)) {
            // Each branch sets background, name colour and divider colour together, so a recycled
            // row never keeps the other mode's look.
            viewHolder.audienceitem_layout.setBackground(mActivity.getResources()
                    .getDrawable(R.drawable.selector_bt_onclick_24_bg));
            viewHolder.m_roomname.setTextColor(mActivity.getResources()
                    .getColor(R.color.white));
            viewHolder.line_vw.setBackgroundColor(mActivity.getResources()
                    .getColor(R.color.ue_night_color_333740));
        }else{
            viewHolder.audienceitem_layout.setBackground(mActivity.getResources()
                    .getDrawable(R.drawable.selector_hunman_change_item_bg));
            viewHolder.m_roomname.setTextColor(mActivity.getResources()
                    .getColor(R.color.ue_color_333333));
            viewHolder.line_vw.setBackgroundColor(mActivity.getResources()
                    .getColor(R.color.all_sodler_color));
        }

        if("2".equals(mStatus)){
            viewHolder.audienceitem_layout.setEnabled(false);
        }else{
            viewHolder.audienceitem_layout.setEnabled(true);
        }

        // The listener is reassigned on each bind because it captures this row's entity; a
        // recycled row would otherwise act on the item it showed before.
        if(onClickMyTextView != null) {
            // 设置每个子类的点击事件
            viewHolder.audienceitem_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Clearing every m_type first leaves no entry at "1" after a click. Check
                    // marks follow m_type only when rows are bound again, since no redraw is
                    // requested here.
                    clealSelect();
                    mFriendid = entity.roomid;
                    onClickMyTextView.click(entity);
                    // Reports the click to Sensors Analytics after the callback has run.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Sets m_type to "0" on every entry. It neither changes mFriendid nor redraws rows.
     */
    public void clealSelect(){
        for(ConnMircListItemEntity entity : mUserInfoList){
            entity.m_type = "0";
        }
    }

    static class ViewHolder {
        ImageView userinfo_header_imageview;//头像
        TextView m_roomname;//房间名字
        TextView m_s_roomname;//房间ID
        ImageView userinfo_level02_imageview;//主播等级标示
        ImageView accountselect_imageview;
        LinearLayout agmark_layout;
        LinearLayout audienceitem_layout;
        View line_vw;
    }

    /**
     * Returns the last recorded room id, or "-1" if none has been recorded yet.
     */
    public String getmFriendid() {
        return mFriendid;
    }


    public void setStatus(String status) {
        mStatus = status;
    }
}
