/*
 * Shows the comments under one dynamic post, with an avatar, name, medal badges, time and rich
 * content in each row. A click on the row or its content for another user's comment broadcasts a
 * "publiccomment" intent carrying the row position, the comment pid and the author's id and name.
 * Clicks on the viewer's own comments send nothing. A long press can open DynamicCommentDialog,
 * whose deleteComment callback drops the row from the shared list and broadcasts "deletecomment".
 * Avatar and name clicks open MainMyInfoActivity for other users. The login entity is read once in
 * the constructor, so a later login or logout does not reach this adapter.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.dialog.DynamicCommentDialog;
import com.telletro.showvideo.dynamic.HtmlImageManageLogic;
import com.telletro.showvideo.emoji.SwitcheSpan;
import com.telletro.showvideo.function.logic.DynamicCommentLogic;
import com.telletro.showvideo.function.logic.RankingTypeLogic;
import com.telletro.showvideo.http.entity.GetDynamicBaseEntity;
import com.telletro.showvideo.http.entity.GetDynamicCEntity;
import com.telletro.showvideo.http.entity.MessageLinkEntity;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.view.CircleImageView;

import java.util.ArrayList;

public class DynamicDetailsAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * The caller's list itself; a deletion confirmed in the dialog removes from it directly.
     */
    private ArrayList<GetDynamicCEntity> mList;
    private LayoutInflater mInflater;
    private Activity mActivity;
    /**
     * null when DB_CommonData has no login, which turns off replies, deletion and profile opening.
     */
    private LoginEntity mLoginEntity;
    /**
     * The post these comments belong to: its userid decides whether the viewer owns the post, and
     * its did and userid go to the delete dialog.
     */
    private GetDynamicBaseEntity mGetDynamicBaseEntity;

    public DynamicDetailsAdapter(Activity at, GetDynamicBaseEntity getDynamicBaseEntity, ArrayList<GetDynamicCEntity> list) {
        this.mActivity = at;
        this.mList = list;
        this.mGetDynamicBaseEntity = getDynamicBaseEntity;
        mLoginEntity = DB_CommonData.getLoginInfo(at);
        mInflater = LayoutInflater.from(mActivity);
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        ViewHolder holder;

        // Fetched before the holder so every listener below captures this row's comment and
        // position.
        final GetDynamicCEntity entity = mList.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            // A null parent means the row root's XML layout params are ignored, and the ListView
            // assigns default ones.
            convertView = mInflater.inflate(
                    R.layout.dynamicdetails_item, null);
            holder.dynamicdetails_layout = (RelativeLayout) convertView
                    .findViewById(R.id.dynamicdetails_layout);
            holder.dcontentroot_layout = (LinearLayout) convertView
                    .findViewById(R.id.dcontentroot_layout);

            holder.header_imageview = (CircleImageView) convertView
                    .findViewById(R.id.header_imageview);// 头像
            holder.header_view = convertView
                    .findViewById(R.id.header_view);

            holder.list_username = (TextView) convertView
                    .findViewById(R.id.list_username);//用户名字
            holder.rankingtype_layout = (LinearLayout) convertView
                    .findViewById(R.id.rankingtype_layout);//标示

            holder.time_textview = (TextView) convertView
                    .findViewById(R.id.time_textview);

            holder.list_content = (TextView) convertView
                    .findViewById(R.id.list_content);//内容

            // The tag carries the holder, so recycled rows skip the findViewById lookups.
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Listeners are set on each bind because they capture entity and position, which change
        // when a view is recycled for another row.
        holder.dynamicdetails_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 自已的评论信息不进行回复评论(不能给自已发送广播)
                boolean isCommentReply = false;
                // entity.userid must not be null here. Only comments by someone other than the
                // viewer lead to a reply.
                if (mLoginEntity != null && !entity.userid.equals(mLoginEntity.userid)) {
                    isCommentReply = true;
                }

                if (isCommentReply) {
                    // Any receiver registered for the "publiccomment" action gets the position,
                    // pid and the author's id and name.
                    Intent intent = new Intent("publiccomment");
                    intent.putExtra("position", position);
                    intent.putExtra("pid", entity.pid);
                    intent.putExtra("cruserid", entity.userid);
                    intent.putExtra("crusername", entity.username);
                    mActivity.sendBroadcast(intent);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            }
        });

        // Repeats the row's reply rule for taps on the content text, because a child with its own
        // click listener takes the click instead of the row.
        holder.list_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 自已的评论信息不进行回复评论(不能给自已发送广播)
                boolean isCommentReply = false;
                if (mLoginEntity != null && !entity.userid.equals(mLoginEntity.userid)) {
                    isCommentReply = true;
                }

                if (isCommentReply) {
                    Intent intent = new Intent("publiccomment");
                    intent.putExtra("position", position);
                    intent.putExtra("pid", entity.pid);
                    intent.putExtra("cruserid", entity.userid);
                    intent.putExtra("crusername", entity.username);
                    mActivity.sendBroadcast(intent);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            }
        });

        // Long press opens the delete dialog when the viewer owns the post or wrote the comment.
        // The event is consumed only then, so the reply click does not fire after it.
        holder.dynamicdetails_layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With a login, two cases allow deletion: the viewer wrote the post, which covers
                // any comment on it, or the viewer wrote this comment. Example: post by A, comment
                // by B; A or B may delete, C gets false and the long press is not consumed.
                boolean isDelete = false;
                /*1.如果是自已的动态,则自已的评论和别人的评论都可以进行删除  */
                /*2.自己的评论可以进行删除  */
                if(mLoginEntity != null){
                    if(mLoginEntity == null
                            || mLoginEntity.userid.equals(mGetDynamicBaseEntity.userid)){
                        isDelete = true;
                    }else if(mLoginEntity == null
                            || mLoginEntity.userid.equals(entity.userid)){
                        isDelete = true;
                    }
                }

                if(isDelete){
                    // A new dialog is built for each long press, with its own listener capturing
                    // this adapter.
                    DynamicCommentDialog dynamicCommentDialog = new DynamicCommentDialog();
                    dynamicCommentDialog.setListener(new UyiLiveInterface.TLiveDynamicListener() {
                        @Override
                        public void callback(String toid, String tname, String commentid, String content) {
                        }

                        @Override
                        public void deleteComment(int position, int sposition) {
                            if (mLoginEntity == null) {
                                return;
                            }

                            mList.remove(position);
                            notifyDataSetChanged();

                            Intent intent = new Intent("deletecomment");
                            mActivity.sendBroadcast(intent);
                        }
                    });

                    // Arguments for the dialog: post id, -1 as sposition, post author id, the
                    // comment as a Parcelable, its row position and the delete flag.
                    Bundle bundle = new Bundle();
                    bundle.putString("did", mGetDynamicBaseEntity.did);
                    bundle.putInt("sposition", -1);//动态删除
                    bundle.putString("publicid", mGetDynamicBaseEntity.userid);
                    bundle.putParcelable("entity", entity);
                    bundle.putInt("position", position);
                    bundle.putBoolean("isdelete", isDelete);
                    dynamicCommentDialog.setArguments(bundle);
                    // Shown through the activity's framework FragmentManager under the tag
                    // "dynamiccomment".
                    dynamicCommentDialog.show(mActivity.getFragmentManager(), "dynamiccomment");
                }

                return isDelete;
            }
        });


        holder.header_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The viewer's own avatar opens nothing; the click is still logged.
                if (mLoginEntity != null&&!entity.userid.equals(mLoginEntity.userid)) {
                    Intent intent = new Intent(mActivity, MainMyInfoActivity.class);
                    intent.putExtra("friendid", entity.userid);
                    mActivity.startActivity(intent);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Loading with the application context ties the request to the application lifecycle, not
        // to this activity; dynamic_bg shows while loading and on error. An empty headurl starts
        // no load.
        if (!TextUtils.isEmpty(entity.headurl)) {
            Glide.with(mActivity.getApplicationContext())
                    .load(entity.headurl).placeholder(R.drawable.dynamic_bg)
                    .error(R.drawable.dynamic_bg).dontAnimate().centerCrop().into(holder.header_imageview);
        }

        // An empty medalmark clears any badges left in a recycled row.
        if (!TextUtils.isEmpty(entity.medalmark)) {
            // Badges are built into rankingtype_layout from medalmark, with a size of 14dp
            // converted to pixels.
            RankingTypeLogic.getInstance(mActivity).getRankingMark(holder.rankingtype_layout
                    , entity.medalmark, DipUtils.dip2px(mActivity, 14));
        } else {
            holder.rankingtype_layout.removeAllViews();
        }

        // An empty or null name clears the text left by a recycled row.
        if (!TextUtils.isEmpty(entity.username)) {
            holder.list_username.setText(entity.username);
        } else {
            holder.list_username.setText("");
        }
        holder.list_username.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rule as the avatar: only other users' profiles open.
                if (mLoginEntity != null&&!entity.userid.equals(mLoginEntity.userid)) {
                    Intent intent = new Intent(mActivity, MainMyInfoActivity.class);
                    intent.putExtra("friendid", entity.userid);
                    mActivity.startActivity(intent);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            }
        });

        // The time string is shown exactly as stored; empty or null clears the field.
        if (!TextUtils.isEmpty(entity.time)) {
            holder.time_textview.setText(entity.time);
        } else {
            holder.time_textview.setText("");
        }

        if (!TextUtils.isEmpty(entity.content)) {
            // The converted text is written back into the entity, so every later bind of this row
            // processes the already converted content again.
            entity.content = SwitcheSpan.textToImageId(entity.content,16);
            // Example: "a<img src=x>" becomes "a1<rimg src=x>". A second pass finds no "<img"
            // left, so this replacement changes nothing then.
            entity.content = entity.content.replace("<img", "1" + "<rimg");
            // list_content shows the processed content with clickable spans. A tapped link opens
            // the profile of linkEntity.id with ismeinterface set to false, and the method returns
            // false.
            HtmlImageManageLogic.getIntance(mActivity).setTextViewFixTouchConsume(holder.list_content, entity.content, new LiveroomMessageAdapter.LiveroomMessageAdapterListener() {
                @Override
                public boolean clickableSpan(MessageLinkEntity linkEntity) {
                    mActivity.startActivity(new Intent(mActivity, MainMyInfoActivity.class)
                            .putExtra("ismeinterface", false).putExtra("friendid", linkEntity.id));
                    return false;
                }

                @Override
                public void notifyDataSetChanged() {

                }

            });
        } else {
            holder.list_content.setText("");
        }

        return convertView;
    }

    /**
     * Renders one comment through DynamicCommentLogic. Its deleteComment removes the sub-reply at
     * sposition from the splist of the comment at position and redraws; a negative sposition
     * leaves the list unchanged.
     */
    private void setDynamicCommentLogic(final ViewHolder viewHolder, GetDynamicBaseEntity mDynamicBaseEntity
            , final GetDynamicCEntity entity
            , final int position) {

        DynamicCommentLogic.getInstance(mActivity
                , mLoginEntity).changeDCommentTOHtml(mDynamicBaseEntity
                , entity, position, new UyiLiveInterface.TLiveDynamicListener() {
            /*回复别人评论*/
            @Override
            public void callback(String toid, String tname, String commentid, String content) {
            }

            @Override
            public void deleteComment(int position, int sposition) {
                if (mLoginEntity == null) {
                    return;
                }

                // sposition must be below that comment's splist size, and position a valid index
                // of mList.
                if(sposition >= 0){
                    mList.get(position).splist.remove(sposition);
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    static class ViewHolder {
        RelativeLayout dynamicdetails_layout;
        LinearLayout dcontentroot_layout;
        CircleImageView header_imageview;//头像
        View header_view;
        TextView list_username;
        LinearLayout rankingtype_layout;//标示
        TextView time_textview;
        TextView list_content;
    }
}
