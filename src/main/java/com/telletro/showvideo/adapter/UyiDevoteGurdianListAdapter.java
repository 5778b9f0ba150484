/*
 * Fills a guardian list in which each row is either a real guardian or a placeholder whose userid
 * is "-1" and which serves as an add entry. A real guardian shows a name, a head icon and a badge
 * chosen by guardian type. Tapping a real guardian opens that user's profile, except for the
 * logged-in user, who gets a toast instead. Tapping the placeholder calls back into the owning
 * fragment through DevoteGuardianCallBack. The name color for night or day depends on a look-model
 * setting read once from shared preferences in the constructor.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.ChatroomActivity;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.fragment.UyiDevoteFragment;
import com.telletro.showvideo.http.entity.GetRoomGuardianListRsEntity;
import com.telletro.showvideo.util.LookModelUtil;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.view.CircleImageView;

import java.util.ArrayList;

public class UyiDevoteGurdianListAdapter extends BaseAdapter {
    private Activity mActivity;
    private LayoutInflater mInflater;
    private ArrayList<GetRoomGuardianListRsEntity>
            mGetRoomGuardianListRsEntity = null;
    private UyiDevoteFragment.DevoteGuardianCallBack mDevoteGuardianCallBack;
    /**
     * Read once at construction, so a later change to the preference is seen only by a new
     * adapter; an empty or missing value falls back to "1".
     */
    private String lookModel;

    public UyiDevoteGurdianListAdapter(Activity cxt,
                                       ArrayList<GetRoomGuardianListRsEntity> dataList,
                                       UyiDevoteFragment.DevoteGuardianCallBack mDevoteGuardianCallBack) {
        this.mActivity = cxt;
        this.mInflater = LayoutInflater.from(cxt);
        this.mGetRoomGuardianListRsEntity = dataList;
        this.mDevoteGuardianCallBack = mDevoteGuardianCallBack;
        SharePreferenceSave sharePreferenceSave = new SharePreferenceSave(mActivity);
        lookModel = sharePreferenceSave.getParameterSharePreference("key_look_model");
        if (TextUtils.isEmpty(lookModel)){
            lookModel = "1";
        }
    }

    @Override
    public int getCount() {
        return mGetRoomGuardianListRsEntity.size();
    }

    @Override
    public Object getItem(int position) {
        return mGetRoomGuardianListRsEntity.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final GetRoomGuardianListRsEntity entity = mGetRoomGuardianListRsEntity.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = this.mInflater.inflate(R.layout.item_devote_guardian, null);
            holder.devoteguardian_defend_head_img =
                    (CircleImageView) convertView.findViewById(R.id.devoteguardian_defend_head_img);
            holder.devoteguardian_constellation_img =
                    (ImageView) convertView.findViewById(R.id.devoteguardian_constellation_img);
            holder.devoteguardian_name_tv =
                    (TextView) convertView.findViewById(R.id.devoteguardian_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows whose userid is not "-1" are real guardians. A null entity matches neither branch,
        // and the view is returned unbound, exactly as inflated or as recycled.
        if (entity != null && !"-1".equals(entity.userid)) {
            holder.devoteguardian_name_tv.setText(entity.username);
            // Loads through the application context, so the request is not tied to this activity's
            // lifecycle; a failed load shows the default image.
            Glide.with(MyApplicationProxy.getInstance().getApplication())
                    .load(entity.headiconurl).error(R.drawable.default_showimage)
                    .into(holder.devoteguardian_defend_head_img);
            // type "1", "2" and "3" pick the bronze, silver and gold badge images.
            if ("1".equals(entity.type)) {
                holder.devoteguardian_constellation_img.setImageResource(R.drawable.bronzeguardian_img);
            } else if ("2".equals(entity.type)) {
                holder.devoteguardian_constellation_img.setImageResource(R.drawable.silverguardian_img);
            } else if ("3".equals(entity.type)) {
                holder.devoteguardian_constellation_img.setImageResource(R.drawable.goldguardian_img);
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the row is the logged-in user, a tip toast is shown instead of the
                    // profile screen. Any other user opens MainMyInfoActivity with ismeinterface
                    // false and that user's id as friendid.
                    if(!DB_CommonData.isCurrentLoginUserId( entity.userid)){
                        ChatroomActivity.
                                isPressEnter = false;
                        Intent intent = new Intent(mActivity, MainMyInfoActivity.class);
                        intent.putExtra("ismeinterface", false);
                        intent.putExtra("friendid", entity.userid);
                        mActivity.startActivity(intent);
                    }else{
                        MyDialog.getInstance().getToast(
                                mActivity,mActivity.getString(R.string. system_res_lookuserinfo_tip ));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // LookModelUtil decides the night style from the activity and the stored look model.
            // Both branches set a color, so a recycled placeholder row does not keep its own
            // color.
            if (LookModelUtil.isNightTimeStyle(mActivity,lookModel)){
                holder.devoteguardian_name_tv.setTextColor(mActivity.getResources().getColor(R.color.white));
            }else{
                holder.devoteguardian_name_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_setting_textview_color));
            }

        } else if (entity != null && "-1".equals(entity.userid)) {
            // The placeholder shows its username in the ue_main_bg color and uses the add tag as
            // the head view's background, not as its image.
            holder.devoteguardian_name_tv.setText(entity.username);
            holder.devoteguardian_name_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_main_bg));
            holder.devoteguardian_defend_head_img.setBackgroundResource(R.drawable.snatch_treasure_add_tag);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback is optional; without one, a tap only records the click for
                    // analytics.
                    if (null != mDevoteGuardianCallBack) {
                        mDevoteGuardianCallBack.devoteGuardianCallBack();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        return convertView;
    }

    /**
     * Child views cached per inflated row in that row's tag.
     */
    static class ViewHolder {
        CircleImageView devoteguardian_defend_head_img;
        ImageView devoteguardian_constellation_img;
        TextView devoteguardian_name_tv;
    }
}
