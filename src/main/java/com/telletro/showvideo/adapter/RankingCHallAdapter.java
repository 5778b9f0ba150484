/*
 * Binds a caller-owned list of ranked users into recycled rows of `rankingchall_list_item`.
 * `getView` caches each row's child views in a ViewHolder kept in the view tag, then rewrites
 * every part of the row on each bind so a recycled row shows nothing from its previous user. A
 * live-room button can open a live player or a chatroom, and tapping the row opens another user's
 * profile. Avatars load through `ImageLoader`, and each avatar URI fades in only the first time it
 * appears. `removeDisplayImages` clears that memory so every avatar fades in again on its next
 * load.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.LivePlayActivity;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.ArmyGroupUtil;
import com.telletro.showvideo.function.logic.LevelManageLogic;
import com.telletro.showvideo.function.logic.RankingTypeLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.UserInfoRsEntity;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.TLiveLocalResourceUtil;
import com.telletro.showvideo.view.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class RankingCHallAdapter extends BaseAdapter {

    private Activity 		mActivity;
    /**
     * Held by reference, not copied, so changes the caller makes to this list show up after
     * `notifyDataSetChanged`.
     */
    private ArrayList<UserInfoRsEntity> mUserInfoList;
    private LayoutInflater 	mInflater;
    private ImageLoader     mImageLoader;
    /**
     * Caches in memory and on disk; `RoundedBitmapDisplayer(0)` uses a corner radius of zero.
     */
    private DisplayImageOptions mOptions;   // 显示图片的配置
    /**
     * Height in pixels of 16dp, passed to `RankingTypeLogic.getRankingMark` as the medal height
     * for every row.
     */
    private int mNameHight = 0;
    private LevelManageLogic mLevelManageLogic;

    // 用于记录上一次显示过的头像
    private List<String> mDisplayedImages = Collections.synchronizedList(new LinkedList<String>());

    public RankingCHallAdapter(Activity at, ArrayList<UserInfoRsEntity> userInfoList){
        mActivity 		= at;
        mUserInfoList 	= userInfoList;

        mInflater = LayoutInflater.from(at);
        mImageLoader = ImageLoader.getInstance();

        mOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(0))
                .build();

        if (mNameHight == 0) {
            mNameHight = DipUtils.dip2px(mActivity, 16);
        }

        mLevelManageLogic = new LevelManageLogic(mActivity);
    }

    /**
     * 清空用于记录用户头像是否显示过的数据，
     * 用以重新显示头像淡入效果
     */
    public void removeDisplayImages() {
        mDisplayedImages.clear();
    }

    @Override
    public int getCount() {
        // The list must be non-null; an empty list gives zero rows.
        return mUserInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mUserInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final UserInfoRsEntity entity = mUserInfoList.get(position);
        ViewHolder holder = null;
        // Views are looked up only when a new row is inflated; recycled rows get them back from
        // the holder in the tag.
        if(convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.rankingchall_list_item, null);
            holder.rankingtype_layout = (LinearLayout)convertView.findViewById(R.id.rankingtype_layout);
            holder.userinfo_position_textview = (TextView)convertView.findViewById(R.id.userinfo_position_textview);
            holder.root_layout = (LinearLayout)convertView.findViewById(R.id.root_layout);
            holder.userinfo_header_imageview = (CircleImageView)convertView.findViewById(R.id.userinfo_header_imageview);
            holder.userinfo_username_textview = (TextView)convertView.findViewById(R.id.userinfo_username_textview);
            holder.time_textview = (TextView)convertView.findViewById(R.id.time_textview);
            holder.armygroup_shortname_textview = (TextView)convertView.findViewById(R.id.armygroup_shortname_textview);
            holder.userinfo_level02_imageview = (ImageView)convertView.findViewById(R.id.userinfo_level02_imageview);
            holder.ranking_list_ag_logo = (LinearLayout) convertView.findViewById(R.id.ranking_list_ag_logo);
            holder.pretty_layout = (LinearLayout) convertView.findViewById(R.id.pretty_layout);
            holder.prettyid_textview = (TextView) convertView.findViewById(R.id.prettyid_textview);
            holder.rankingplay_imageview = (ImageView)convertView.findViewById(R.id.rankingplay_imageview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // Only "1" (`ranking_play` icon) or "2" (`trackroom` icon) shows the play button; any
        // other value, null or empty hides it. Each branch sets visibility, so a recycled row
        // never keeps a stale button.
        if (!TextUtils.isEmpty(entity.roomisonline)) {
            if ("1".equals(entity.roomisonline) || "2".equals(entity.roomisonline)) {
                holder.rankingplay_imageview.setVisibility(View.VISIBLE);

                if ("1".equals(entity.roomisonline)) {
                    holder.rankingplay_imageview.setBackgroundResource(R.drawable.ranking_play);
                } else if ("2".equals(entity.roomisonline)) {
                    holder.rankingplay_imageview.setBackgroundResource(R.drawable.trackroom);
                }
                // Set again on each bind so the listener captures this row's entity, not the one
                // the recycled view last showed.
                holder.rankingplay_imageview.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // Copies the room's fields, not the ranked user's own, into a chatroom
                        // request; `userid` is filled from `roomid`.
                        ChatroomRsEntity chatroomRsEntity = new ChatroomRsEntity();
                        chatroomRsEntity.roomid = entity.roomid;
                        chatroomRsEntity.roomVedioLink = entity.roomVedioLink;
                        chatroomRsEntity.roomisonline = entity.roomisonline;
                        chatroomRsEntity.userid = entity.roomid;
                        chatroomRsEntity.useridentity = entity.roomrole;
                        chatroomRsEntity.userimage = entity.roomheadiconurl;
                        chatroomRsEntity.username = entity.roomname;
                        chatroomRsEntity.usertalentlevel = entity.roomtalentlevel;
                        chatroomRsEntity.userwealthlever = entity.roomricheslevel;
                        chatroomRsEntity.roomimage = entity.roomimage;
                        chatroomRsEntity.roomtype = entity.roomtype;

                        // Room type "2" opens `LivePlayActivity` directly, unless the logged-in
                        // user is an anchor who is currently pushing, in which case only a toast
                        // is shown. Every other room type goes through
                        // `ChatroomUtil.enterChatroom`.
                        if ("2".equals(entity.roomtype)) {
                            // 当前用户为主播身份,并且正在推流，需要提示先关闭直播
                            LoginEntity ue = DB_CommonData.getLoginInfo(mActivity);
                            if(ue != null && ChatroomUtil.isAnchor(ue.role, ChatroomUtil.ANCHOR_MARK)
                                    && ConstantUtil.ISPUSHING) {
                                if (mActivity != null) {
                                    MyDialog.getInstance().getToast(mActivity, mActivity.getString(R.string.pushlive_skip_tip));
                                }
                            } else {
                                Intent intent = new Intent(mActivity, LivePlayActivity.class);
                                intent.putExtra("chatroomRs", chatroomRsEntity);
                                mActivity.startActivity(intent);
                            }
                        } else {
                            ChatroomUtil chatroomutil = ChatroomUtil.getInstance(mActivity, chatroomRsEntity);
                            chatroomutil.enterChatroom(mActivity, chatroomRsEntity, false);
                        }

                        // Analytics click tracking runs after whichever branch handled the tap.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                holder.rankingplay_imageview.setVisibility(View.GONE);
            }
        } else {
            holder.rankingplay_imageview.setVisibility(View.GONE);
        }

        holder.root_layout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Another user's row opens their profile with `ismeinterface` false and their id
                // as `friendid`; the user's own row only shows a toast.
                if(!DB_CommonData.isCurrentLoginUserId(entity.userid)){
                    mActivity.startActivity(new Intent(mActivity, MainMyInfoActivity.class)
                            .putExtra("ismeinterface", false)
                            .putExtra("friendid", entity.userid));

                }else{
                    MyDialog.getInstance().getToast(mActivity, mActivity.getString(R.string.system_res_lookuserinfo_tip));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.userinfo_position_textview.setText(entity.challdes);

        // 将自定义ViewHolder变量添加成final类型，在onLoadingComplete中使用
        final ViewHolder viewHolder = holder;
        // The same listener handles every load; only `onLoadingComplete` does any work.
        mImageLoader.displayImage(entity.headiconurl, holder.userinfo_header_imageview, mOptions,
                new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String arg0, View arg1) {
                    }

                    @Override
                    public void onLoadingFailed(String arg0, View arg1,
                                                FailReason arg2) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        // Clears any background on the avatar view so only the loaded bitmap
                        // shows.
                        viewHolder.userinfo_header_imageview.setBackgroundDrawable(null);
                        viewHolder.userinfo_header_imageview.setImageBitmap(loadedImage);
                        if (loadedImage != null) {
                            ImageView imageView = (ImageView)view;
                            // 是否第一次显示
                            boolean firstDisplay = !mDisplayedImages.contains(imageUri);
                            if (firstDisplay) {
                                // 图片淡入效果
                                FadeInBitmapDisplayer.animate(imageView, 500);
                                mDisplayedImages.add(imageUri);
                            }
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String arg0, View arg1) {
                    }
                });
        // Set to "" explicitly so a recycled row does not keep the previous user's name.
        if(!TextUtils.isEmpty(entity.username)){
            holder.userinfo_username_textview.setText(entity.username);
        } else {
            holder.userinfo_username_textview.setText("");
        }

        if ( !TextUtils.isEmpty(entity.rankingdes) ) {
            holder.time_textview.setText(entity.rankingdes);
        }else {
            holder.time_textview.setText("");
        }

        // 设置富豪等级相关背景及数字长度
        mLevelManageLogic.setRichLevelBgResource(convertView, entity.richkey, entity.richlever, "40", "16", entity.shinelevel);

        // The talent level maps to a drawable through `ChatroomUtil`; this runs on each bind, so
        // the icon always matches the current row.
        holder.userinfo_level02_imageview.setBackgroundResource(ChatroomUtil.getTalentLevelDrawableID(entity.talentlevel));


        // Both branches draw into the same `ranking_list_ag_logo` container. Level type "2" uses
        // the `sociaty` fields, and any other value uses the `ag` fields.
        if ("2".equals(entity.leveltype)) {
            // 显示公会信息 显示公会等级信息
            ArmyGroupUtil.getInstance().getSociatyLogo(mActivity, holder.ranking_list_ag_logo, entity.sociatyshortname, entity.sociatyvaluelevel, entity.sociatylevel);
        } else {
            // 军团信息显示
            ArmyGroupUtil.getInstance().getAgLogo(mActivity, holder.ranking_list_ag_logo, entity.agshortname, entity.agvaluelevel, entity.aglevel);
        }


        if (!TextUtils.isEmpty(entity.prettycode)) {
            // A limit of -1 keeps trailing empty parts. At least three dash-separated parts are
            // needed: part 2 picks the background and text colour, and part 1 is the text shown.
            // For example, "a-b-c" shows "b" styled by "c", while "a-b" hides the layout.
            String[] prettyAry = entity.prettycode.split("-", -1);
            if (prettyAry.length > 2) {
                holder.pretty_layout.setVisibility(View.VISIBLE);
                holder.pretty_layout.setBackgroundResource(CommonData.getPrettyCodeBgByType(prettyAry[2]));
                holder.prettyid_textview.setTextColor(CommonData.getPrettyCodeColorByType(prettyAry[2]));
                holder.prettyid_textview.setText(prettyAry[1]);
                // A new helper is created for each bound row that has a valid pretty code.
                new TLiveLocalResourceUtil(mActivity).setPrettyCodeTextViewStyles(holder.prettyid_textview, true);
            } else {
                holder.pretty_layout.setVisibility(View.GONE);
            }
        } else {
            holder.pretty_layout.setVisibility(View.GONE);
        }

        //设置勋章
        RankingTypeLogic.getInstance(mActivity).getRankingMark(holder.rankingtype_layout, entity.medalmark, mNameHight);

        return convertView;
    }

    /**
     * Caches the row's child views so `findViewById` runs only when a row is first inflated.
     */
    static class ViewHolder {
        LinearLayout rankingtype_layout;
        LinearLayout root_layout;
        TextView userinfo_position_textview;
        CircleImageView userinfo_header_imageview;
        TextView userinfo_username_textview;
        TextView armygroup_shortname_textview;
        TextView time_textview;
        ImageView userinfo_level02_imageview;
        LinearLayout pretty_layout;
        TextView prettyid_textview;
        LinearLayout ranking_list_ag_logo;

        ImageView rankingplay_imageview;
    }
}
