/*
 * Turns the room's audience into seat avatars, each with an optional identity tag.
 * setAudienceLists rebuilds mAudienceLists from the nickname field of each GetRoomAudListRsEntity,
 * where that field packs several values joined by "@userid", and entries with fewer than five
 * fields are dropped. getView splits each kept string again, reads field 4 to resolve an identity
 * tag through ChatroomUtil and field 5 as the avatar image. Taps on the overlay view go to the
 * IAudienceCircleAdapter callback together with the row position.
 */
package com.telletro.showvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.http.entity.GetRoomAudListRsEntity;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.DipUtils;

import java.util.ArrayList;

/**
 * 观众座位适配器
 */

public class AudienceCircleAdapter extends BaseAdapter {

    private Context context;
    private final String roomid;
    private UyiLiveInterface.IAudienceCircleAdapter iAudienceCircleAdapter;

    public AudienceCircleAdapter(Context context, String roomid, UyiLiveInterface.IAudienceCircleAdapter iAudienceCircleAdapter) {
        this.context = context;
        this.roomid = roomid;
        this.iAudienceCircleAdapter = iAudienceCircleAdapter;
    }


    /***
     * 过滤掉字段数不足的观众数据，合规的加入列表
     *
     * @param addUser 以 "@userid" 分隔的观众信息
     */
    private void optimizationAudienceList(String addUser) {
        // Limit -1 keeps trailing empty fields, so "a@userid@userid@userid@userid" still splits
        // into five fields and is kept, while an entry with only three separators gives four
        // fields and is dropped.
        String[] mAddUser = addUser.split("@userid", -1);
        boolean isJust = true;//新来观察者是否合规
        if (mAddUser.length < 5) {
            isJust = false;
        }
        if (isJust) {
            mAudienceLists.add(addUser);
        }
    }


    /**
     * Holds only entries that passed the field-count check, which lets getView and analysisGuard
     * read index 4 without a bounds check.
     */
    public ArrayList<String> mAudienceLists = new ArrayList<>();

    @Override
    public int getCount() {
        return mAudienceLists != null ? mAudienceLists.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mAudienceLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ItemViewHolder holder = new ItemViewHolder();
        String bean = mAudienceLists.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_audience_circle, null);
            holder.audience_iv = convertView.findViewById(R.id.audience_iv);
            holder.tag_iv = convertView.findViewById(R.id.tag_iv);
            holder.over_click_vw = convertView.findViewById(R.id.over_click_vw);
            // Each seat is given a fixed size of 40 by 32 dp, whatever size its layout declares.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(DipUtils.dip2px(context, 40), DipUtils.dip2px(context, 32));
            convertView.setLayoutParams(layoutParams);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        String[] split = bean.split("@userid", -1);

        // -1 means no identity was found, and the tag image is cleared.
        int idType = analysisGuard(split);
        if (idType != -1) {
            holder.tag_iv.setBackgroundResource(idType);
        } else {
            holder.tag_iv.setBackgroundResource(0);
        }
        // Only entries with a sixth field carry an avatar URL; with exactly five fields Glide is
        // given null.
        Glide.with(context).load(split.length > 5 ? split[5] : null).into(holder.audience_iv);
        // A new listener is attached on every bind so that a recycled view reports its current
        // position, not the one it was first built for.
        holder.over_click_vw.setOnClickListener(new InerOnClickListener(position));
        return convertView;
    }

    /**
     * 根据用户身份解析对应的标识图标资源，无身份时返回 -1
     */
    private int analysisGuard(String[] split) {
        // The first lookup passes "1" with no room, and only when it answers "-1" is the
        // room-scoped lookup with "3" and roomid tried.
        String userRoleIdentity = ChatroomUtil.getUserRoleIdentity(split[4], "1", null);
        int idType = -1;
        if ("-1".equals(userRoleIdentity)) {
            String roomRoleIdentity = ChatroomUtil.getUserRoleIdentity(split[4], "3", roomid);
            if (!"-1".equals(roomRoleIdentity)) {
                // The returned strings are drawable resource ids written as decimal text, so they
                // are parsed straight into ids.
                idType = Integer.valueOf(roomRoleIdentity);
            }
        } else {
            idType = Integer.parseInt(userRoleIdentity);
            // Small chat identity icons are swapped for their larger seat versions; an id with no
            // match here is used unchanged.
            if (idType == R.drawable.chatroomowner_img) {
                idType = R.drawable.cr_anchor;
            } else if (idType == R.drawable.mrg_identity) {
                idType = R.drawable.cr_official;
            } else if (idType == R.drawable.manage_img) {
                idType = R.drawable.cr_manage;
            } else if (idType == R.drawable.sociaty_identity) {
                idType = R.drawable.sociaty_big_identity;
            } else if (idType == R.drawable.sociatymer_identity) {
                idType = R.drawable.sociatymer_big_identity;
            }
        }
        return idType;
    }

    /**
     * The adapter does not call notifyDataSetChanged here, so callers must call it for the list
     * view to redraw.
     */
    public void setAudienceLists(ArrayList<GetRoomAudListRsEntity> audienceLists) {
        mAudienceLists.clear();
        for (int i = 0; i < audienceLists.size(); i++) {
            optimizationAudienceList(audienceLists.get(i).nickname);

        }
    }


    class ItemViewHolder {
        public ImageView audience_iv;
        public View over_click_vw;
        public ImageView tag_iv;
    }

    class InerOnClickListener implements View.OnClickListener {
        private int position = -1;

        public InerOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // -1 is the field's default and is skipped; the callback receives the row position,
            // not the audience string.
            if (position != -1 && iAudienceCircleAdapter != null) {
                iAudienceCircleAdapter.onClickPerson(position);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
