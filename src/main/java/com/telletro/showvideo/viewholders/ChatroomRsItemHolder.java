/*
 * Backs a two-column list of live rooms. getView reuses or inflates a cell and binds a
 * ChatroomRsEntity to it. It sizes the cover to a square and sets the tap and long-press handlers.
 * A tap opens a profile, a push-stream room or a chatroom. A long press starts one inline preview
 * through RoomListVideoLogic. That preview is tracked by the pair mLongPosition and
 * mSelectViewHolder, and stopRoomlistVideo ends it and restores the cell's labels. setVisiableItem
 * and getView call stopRoomlistVideo when the previewed row scrolls away or its cell is recycled.
 */
package com.telletro.showvideo.viewholders;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.entity.RetentionEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.LivePlayActivity;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.RankingTypeLogic;
import com.telletro.showvideo.function.logic.RetentionQueneLogic;
import com.telletro.showvideo.function.logic.RoomListVideoLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.ChatroomRsKeyEntity;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.PhoneInformationUtil;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ChatroomRsItemHolder extends BaseAdapter {
    private Activity mActivity;
    private ArrayList<ChatroomRsEntity> mChatroomRsList;
    private PhoneInformationUtil mUtils;
    private int mHeigh = 0;
    /**
     * Side of the square cover and preview area, in pixels. It is computed once in the
     * constructor; while it is 0, getView leaves the views' sizes alone.
     */
    private int mWidth = 0;
    private String mFragmentType;
    private RoomListVideoLogic mRoomListVideoLogic;
    protected ImageLoader mImageLoader = ImageLoader.getInstance();
    /**
     * Image-loader settings that fall back to the default room background for the stub, an empty
     * URI and a failed load, with memory and disk caching and RGB_565 bitmaps.
     */
    protected DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.liveroom_default_bg)
            .showImageForEmptyUri(R.drawable.liveroom_default_bg)
            .showImageOnFail(R.drawable.liveroom_default_bg).cacheInMemory()
            .cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();

    private LayoutInflater mInflater;
    private LoginEntity mLoginEntity;
    /**
     * List position of the room whose preview is playing, or -1 when none is. It is set together
     * with mSelectViewHolder, and stopRoomlistVideo looks the entity up at this index, so it must
     * stay a valid index while that holder is set.
     */
    private int mLongPosition = -1;
    /**
     * Cell showing the running preview, with its labels hidden; stopRoomlistVideo restores it and
     * then clears this field.
     */
    private ViewHolder mSelectViewHolder;

    /**
     * Keeps the list reference it is given, so getCount and getView always read the caller's
     * current contents. The login record is read once here, so later login changes are not seen by
     * the click handlers.
     */
    public ChatroomRsItemHolder(Activity at, ArrayList<ChatroomRsEntity> hlist, String fragmentType)
    {
        mActivity = at;
        mInflater = LayoutInflater.from(at);
        mChatroomRsList = hlist;
        mLoginEntity = DB_CommonData.loginInfo;
        this.mFragmentType = fragmentType;
        if(mWidth==0){
            mUtils = PhoneInformationUtil.getInstance(mActivity);
            // Half of the screen width left after subtracting DipUtils.dip2px(mActivity, 18). For
            // example, a screen width of 1080 with 54 returned by that call gives (1080 - 54) / 2
            // = 513.
            mWidth = (mUtils.getScreenW()-DipUtils.dip2px(mActivity,18))/2;
        }
    }
    public int getCount() {
        return mChatroomRsList.size();
    }

    public Object getItem(int position) {
        return mChatroomRsList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        View view;
        final ViewHolder holder;
        final ChatroomRsEntity entity = mChatroomRsList.get(position);
        // A recycled view is reused only if it carries a ViewHolder tag; otherwise a fresh cell is
        // inflated and its holder is stored as the tag.
        if (convertView == null || convertView.getTag() == null)
        {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.liveroom_list_show_item, null);
            holder.root_item_layout = (RelativeLayout) view.findViewById(R.id.root_item_layout);
            holder.rankingtype_layout = (LinearLayout) view.findViewById(R.id.rankingtype_layout);
            holder.liveroom_headerimage = (SimpleDraweeView) view.findViewById(R.id.liveroom_headerimage);
            holder.roomlistvideo_layout = (LinearLayout) view.findViewById(R.id.roomlistvideo_layout);
            holder.userlevel_imageview = (ImageView)view.findViewById(R.id.userlevel_imageview);
            holder.transparent_imageview = (ImageView)view.findViewById(R.id.transparent_imageview);
            holder.userlevel_textview = (TextView) view.findViewById(R.id.userlevel_textview);
            holder.onlinecount_textview = (TextView) view.findViewById(R.id.onlinecount_textview);
            holder.onlinecount_wacthing = (TextView) view.findViewById(R.id.onlinecount_wacthing);
            holder.address_textview = (TextView) view.findViewById(R.id.address_textview2);
            holder.occag_textview = (TextView) view.findViewById(R.id.occag_textview);
            holder.mark_layout = (LinearLayout) view.findViewById(R.id.mark_layout);
            holder.chatroom_loading_progressbar = (ProgressBar) view.findViewById(R.id.chatroom_loading_progressbar);
            view.setTag(holder);

        }else{
            view=convertView;
            holder = (ViewHolder) view.getTag();
        }

        // A recycled cell that still holds the preview of another room stops it before rebinding.
        if (holder == mSelectViewHolder && position != mLongPosition) {
            stopRoomlistVideo();
        }
        //排位图标
        RankingTypeLogic.getInstance(mActivity).getRankingMark(holder.rankingtype_layout, entity.medalmark, DipUtils.dip2px(mActivity, 20));

        holder.address_textview.getPaint().setFakeBoldText(true);//加粗
        // Fragment type "4" shows the room's distance in the address slot; every other type shows
        // its address.
        if("4".equals(mFragmentType)){
            if(!TextUtils.isEmpty(entity.distance)){
                holder.address_textview.setText(entity.distance);
            }
        }else{
            if(!TextUtils.isEmpty(entity.address)){
                holder.address_textview.setText(entity.address);
            }
        }
        if(!TextUtils.isEmpty(entity.username)){
            // The user name is parsed as HTML, so markup in it is rendered rather than shown as
            // text.
            holder.userlevel_textview.setText(Html.fromHtml(entity.username));
        }else{
            holder.userlevel_textview.setText("");
        }
        // An empty count or "0" blanks both count texts; any other value, including "-1", is shown
        // with the watching label made visible.
        if(!TextUtils.isEmpty(entity.count) && !entity.count.equals("0") ){
            Log.d("ChatroomRsItemHolder","getView: "+entity.count);
            holder.onlinecount_textview.setText(entity.count);
            holder.onlinecount_wacthing.setVisibility(View.VISIBLE);
        }else{
            holder.onlinecount_textview.setText("");
            holder.onlinecount_wacthing.setText("");
        }
        holder.userlevel_imageview.setImageResource(ChatroomUtil.getTalentLevelDrawableID(entity.usertalentlevel));
        //----微调上下间距处理-----
        if(mWidth != 0){
            RelativeLayout.LayoutParams layout_params = (RelativeLayout.LayoutParams) holder.liveroom_headerimage.getLayoutParams();
            if (layout_params == null)
            {
                layout_params = new RelativeLayout.LayoutParams(mWidth, mWidth);
            }

            layout_params.width = layout_params.height = mWidth;
            holder.liveroom_headerimage.setLayoutParams(layout_params);

            // These params are read from the cover again, not from the video layout, so the
            // preview area gets the cover's params object and the same square size.
            RelativeLayout.LayoutParams layout_params_play = (RelativeLayout.LayoutParams) holder.liveroom_headerimage.getLayoutParams();
            if (layout_params_play == null)
            {
                layout_params_play = new RelativeLayout.LayoutParams(mWidth, mWidth);
            }
            layout_params_play.width = layout_params_play.height = mWidth;
            holder.roomlistvideo_layout.setLayoutParams(layout_params_play);
        }
        // Matches the halved width: even positions (0, 2, …) get 6 units of left padding and odd
        // ones get 6 units of right padding, as left and right columns.
        if (position % 2 == 0)
        {
            holder.root_item_layout.setPadding(DipUtils.dip2px(mActivity, 6), 0, 0, 0);
        }
        else
        {
            holder.root_item_layout.setPadding(0, 0, DipUtils.dip2px(mActivity, 6), 0);
        }
        //直播间封面
        holder.liveroom_headerimage.setImageURI(entity.roomimage);
        holder.transparent_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // roomisonline "0" opens the anchor's profile, or only shows a toast when the
                // anchor is the logged-in user. Any other value tries to enter the room.
                if ("0".equals(entity.roomisonline))
                {//个人主页
                    //查看主播资料, 非本人
                    if (!DB_CommonData
                            .isCurrentLoginUserId(entity.userid))
                    {
                        mActivity.startActivity(new Intent(mActivity,
                                MainMyInfoActivity.class).putExtra("ismeinterface",
                                false).putExtra("friendid",
                                entity.userid));
                    }
                    else
                    {//查看主播资料, 是本人
                        MyDialog.getInstance().getToast(mActivity,
                                mActivity.getString(R.string.system_res_lookuserinfo_tip));
                    }
                }
                else
                {//跳转房间
                    //这里需要判断是否在直播,如果count==-1 说明不在直播
                    if ("-1".equals(entity.count))
                    {
                        MyDialog.getInstance()
                                .getToast(
                                        mActivity,
                                        mActivity
                                                .getString(R.string.chatroom_res_not_living));
                    }
                    else
                    {
                        // Room type "2" is a push stream opened in LivePlayActivity. It is refused
                        // with a toast while the logged-in user is an anchor and
                        // ConstantUtil.ISPUSHING is set.
                        if ("2".equals(entity.roomtype)){
                            if(null != mLoginEntity && ChatroomUtil.isAnchor(mLoginEntity.role, ChatroomUtil.ANCHOR_MARK)&&ConstantUtil.ISPUSHING){
                                //主播不能观看别人的推流直播
                                if(mActivity!=null){
                                    MyDialog.getInstance().getToast(mActivity, mActivity.getString(R.string.pushlive_skip_tip));
                                }
                                // Tracked here because the early return skips the tracking call at
                                // the end of onClick.
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }else{
                                //推流直播
                                Intent intent = new Intent(mActivity,LivePlayActivity.class);
                                intent.putExtra("type",mFragmentType);
                                // The position is passed as a string, the same form used for
                                // ChatroomUtil.setType below.
                                intent.putExtra("mposition",""+position);
                                intent.putExtra("chatroomRs",entity);
                                mActivity.startActivity(intent);
                            }
                        }else{
                            //网络视频
                            //退出视频播放
                            stopRoomlistVideo();
                            ChatroomUtil.getInstance(mActivity,entity).setType(mFragmentType,""+position).enterChatroom(mActivity, entity, true);
                        }

                        // Only fragment type "1" queues a retention record, and only after a room
                        // was actually entered. Missing ids and levels become "-1", except rlevel,
                        // which stays unset when nobody is logged in.
                        if("1".equals(mFragmentType)){
                            //保存视频广告中心数据
                            RetentionEntity retention = new RetentionEntity();
                            if(null != mLoginEntity && !TextUtils.isEmpty(mLoginEntity.userid)) {
                                retention.uid = mLoginEntity.userid;
                                retention.rlevel = !TextUtils.isEmpty(mLoginEntity.richeslevel) ? mLoginEntity.richeslevel : "-1";
                            }else{
                                retention.uid = "-1";
                            }

                            if(entity != null){
                                retention.rid = !TextUtils.isEmpty(entity.roomid) ? entity.roomid : "-1" ;
                                retention.tlevel = !TextUtils.isEmpty(entity.usertalentlevel) ? entity.usertalentlevel : "-1";
                            }
                            retention.type = "2";
                            RetentionQueneLogic.getInstance().saveToDB(retention);
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //直播间播放
        holder.transparent_imageview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The condition reduces to mLongPosition != position, so a long press on the cell
                // already previewing does nothing.
                if (mLongPosition == -1 || (mLongPosition!=-1 && mLongPosition!=position)) {
                    //1、关闭
                    stopRoomlistVideo();
                    //2、开启
                    mRoomListVideoLogic = new RoomListVideoLogic(mActivity,holder.roomlistvideo_layout, entity, 2, new UyiCommonCallBack() {
                        @Override
                        public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                            holder.chatroom_loading_progressbar.setVisibility(View.GONE);
                        }
                    });
                    mRoomListVideoLogic.playRoomlistVideo();
                    // Hides the labels and shows the spinner once playback starts. The position
                    // and holder are recorded next so that stopRoomlistVideo can later undo
                    // exactly this cell.
                    playVideoController(holder);
                    mLongPosition = position;
                    mSelectViewHolder = holder;
                    // The overlay's background is cleared so the video shows through;
                    // stopRoomlistVideo puts ue_transparent_bg back.
                    holder.transparent_imageview.setBackgroundResource(android.R.color.transparent);
                }
                // Returning true consumes the long press, so no click is delivered after it and
                // the room is not entered.
                return true;
            }
        });
        updateOccag(holder, entity);
        setVideoType(holder,entity);
        return view;
    }
    /**
     * The short name is shown only when the logged-in user has a non-empty groupid equal to the
     * room's groupid; otherwise the view is hidden.
     */
    private void updateOccag(ViewHolder h, ChatroomRsEntity entity){
        if(mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.groupid) && mLoginEntity.groupid.equals(entity.groupid)){
            h.occag_textview.setVisibility(View.VISIBLE);
            h.occag_textview.setText(entity.agshortname);
        }else{
            h.occag_textview.setVisibility(View.GONE);
        }
    }
    /**
     * Rebuilds the mark images on every bind. Clearing the container first keeps a recycled cell
     * from piling up old marks, and an empty or null remarklist hides the container.
     */
    private void setVideoType(ViewHolder h,ChatroomRsEntity entity){
        if(entity != null && entity.remarklist != null && entity.remarklist.size()>0){
            h.mark_layout.removeAllViews();
            h.mark_layout.setVisibility(View.VISIBLE);

            for (int i = 0; i <entity.remarklist.size(); i++) {
                ChatroomRsKeyEntity r = entity.remarklist.get(i);
                float w;
                float y;
                // Width and height come from r.w and r.h, with empty or non-numeric text becoming
                // 0. For example, w "40" and h "20" give LayoutParams of dip2px(40) by dip2px(20).
                if(!TextUtils.isEmpty(r.w) && CommonData.isFloatNumeric(r.w)){
                    w = Float.parseFloat(r.w);
                }else{
                    w = 0;
                }


                if(!TextUtils.isEmpty(r.h) && CommonData.isFloatNumeric(r.h)){
                    y = Float.parseFloat(r.h);
                }else{
                    y = 0;
                }
                if(w>0){

                }else if(w==0){

                }else{

                }

                LinearLayout.LayoutParams vP = new LinearLayout.LayoutParams(DipUtils.dip2px(mActivity, w), DipUtils.dip2px(mActivity, y));
                // Every image after the first is spaced from the one above it by a 4-unit top
                // margin.
                if(i>0){
                    vP.topMargin = DipUtils.dip2px(mActivity, 4);
                }
                ImageView v = new ImageView(mActivity);
                v.setLayoutParams(vP);
                if(i==0){
                    //第一张设置上方圆角
                    Glide.with(mActivity).load(r.url).dontAnimate().centerCrop().bitmapTransform(new RoundedCornersTransformation(mActivity, 14, 0, RoundedCornersTransformation.CornerType.TOP)).into(v);
                }else{
                    Glide.with(mActivity).load(r.url).dontAnimate().centerCrop().into(v);
                }
                h.mark_layout.addView(v);
            }
        }else{
            h.mark_layout.setVisibility(View.GONE);
        }
    }
    /**
     * Visible rows run from onscrollFirstItem to onscrollFirstItem + onscrollVisiableItem - 1.
     * With first 4 and count 6 that is 4..9, so a preview at 10 is stopped. When mLongPosition is
     * -1 and a stop is triggered, it finds nothing to stop.
     */
    public void setVisiableItem(int onscrollFirstItem,int onscrollVisiableItem) {
        if(mLongPosition < onscrollFirstItem || mLongPosition > onscrollFirstItem+onscrollVisiableItem-1){
            stopRoomlistVideo();
        }
    }

    /** 退出视频播放 */
    public void stopRoomlistVideo() {
        // The cell is restored before the -1 reset below, because updateOccag and setVideoType
        // still need mLongPosition to find its entity.
        if (mSelectViewHolder != null) {
            mSelectViewHolder.transparent_imageview.setBackgroundResource(R.drawable.ue_transparent_bg);
            mSelectViewHolder.chatroom_loading_progressbar.setVisibility(View.GONE);
            updateOccag(mSelectViewHolder, mChatroomRsList.get(mLongPosition));
            setVideoType(mSelectViewHolder, mChatroomRsList.get(mLongPosition));
            // Makes visible every label playVideoController hid; the occag and mark views get
            // their visibility from the rebinding calls above.
            mSelectViewHolder.rankingtype_layout.setVisibility(View.VISIBLE);
            mSelectViewHolder.userlevel_textview.setVisibility(View.VISIBLE);
            mSelectViewHolder.address_textview.setVisibility(View.VISIBLE);
            mSelectViewHolder.onlinecount_textview.setVisibility(View.VISIBLE);
            mSelectViewHolder.onlinecount_wacthing.setVisibility(View.VISIBLE);
            mSelectViewHolder = null;
        }
        // The player is stopped and released on its own check, so a call with no preview running
        // does nothing.
        if(mRoomListVideoLogic != null){
            mRoomListVideoLogic.stopPlayVideo();
            mLongPosition = -1;
            mRoomListVideoLogic = null;
        }
    }
    /**
     * Shows the loading spinner and hides every label over the cover so the preview is
     * unobstructed. The player's callback or stopRoomlistVideo hides the spinner again.
     */
    public void playVideoController(ViewHolder h) {
        h.chatroom_loading_progressbar.setVisibility(View.VISIBLE);
        h.rankingtype_layout.setVisibility(View.GONE);
        h.occag_textview.setVisibility(View.GONE);
        h.mark_layout.setVisibility(View.GONE);
        h.userlevel_textview.setVisibility(View.GONE);
        h.address_textview.setVisibility(View.GONE);
        h.onlinecount_textview.setVisibility(View.GONE);
        h.onlinecount_wacthing.setVisibility(View.GONE);
    }
    /**
     * Loads url as a bitmap, showing defaultResourceId until it arrives, and caches it on disk
     * with DiskCacheStrategy.ALL. The result is then shown with its corners rounded by radius
     * pixels.
     */
    public static void loadRoundImage(final Context context,
                                      final int radius, String url,
                                      int defaultResourceId,
                                      final ImageView mIvUserPhoto) {
        Glide.with(context).load(url).asBitmap().placeholder(defaultResourceId).diskCacheStrategy(DiskCacheStrategy.ALL).into(new BitmapImageViewTarget(mIvUserPhoto) {
            @Override
            protected void setResource(Bitmap resource) {
                // The plain bitmap is set first and then replaced by the rounded drawable built
                // from it.
                super.setResource(resource);
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circularBitmapDrawable.setCornerRadius(radius);
                mIvUserPhoto.setImageDrawable(circularBitmapDrawable);
            }
        });
    }
    /**
     * Caches a cell's child views so rebinding avoids repeated findViewById lookups; it lives in
     * the cell's tag.
     */
    static class ViewHolder {
        RelativeLayout root_item_layout;
        LinearLayout rankingtype_layout;
        SimpleDraweeView liveroom_headerimage;//直播间封面照片
        LinearLayout roomlistvideo_layout;
        ImageView transparent_imageview;
        TextView address_textview;
        TextView userlevel_textview;
        ImageView userlevel_imageview;
        TextView onlinecount_textview;
        TextView onlinecount_wacthing;
        TextView occag_textview;
        LinearLayout mark_layout;
        ProgressBar chatroom_loading_progressbar;
    }
}
