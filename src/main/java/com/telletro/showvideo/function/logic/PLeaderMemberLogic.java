package com.telletro.showvideo.function.logic;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.http.entity.NewAGMemberListRsEntity;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.view.CircleImageView;

import java.util.ArrayList;

/**
 * Singleton that builds the guild member row. The ImageLoader argument is accepted but not used,
 * because avatars load through Glide.
 */
public class PLeaderMemberLogic {

    private Activity mActivity;

    private static PLeaderMemberLogic instance;

    private PLeaderMemberLogic(Activity at, ImageLoader ImageLoader) {
        this.mActivity = at;
    }

    /**
     * Shared across callers: each call replaces the kept Activity with the one passed.
     */
    public static PLeaderMemberLogic getInstance(Activity at, ImageLoader ImageLoader) {
        if (instance == null) {
            instance = new PLeaderMemberLogic(at, ImageLoader);
        }
        instance.mActivity = at;
        return instance;
    }

    /**
     * 公会成员
     * 
     * @return View
     * */
    public View getMyMemberView(ArrayList<NewAGMemberListRsEntity> data) {
        LinearLayout.LayoutParams accessParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout accessLayout = new LinearLayout(mActivity);
        accessLayout.setOrientation(LinearLayout.HORIZONTAL);
        accessLayout.setLayoutParams(accessParams);

        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                (PhoneInformationUtil.getInstance(mActivity).getScreenW() / 5), LinearLayout.LayoutParams.WRAP_CONTENT);
        int len = data != null ? data.size() : 0;
        if (data != null && data.size() > 0) {
            for (int i = 0; i < len; i++) {
                final NewAGMemberListRsEntity mData = data.get(i);
                LinearLayout convertView = (LinearLayout) LayoutInflater.from(mActivity).inflate(
                        R.layout.mymember_list_show_item, null);
                convertView.setLayoutParams(itemParams);

                CircleImageView head_img = (CircleImageView) convertView.findViewById(R.id.userinfo_header_imageview);
                TextView position_tv = (TextView) convertView.findViewById(R.id.userinfo_userid_textview);

                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Opening the profile is blocked for the logged-in user, who gets a toast
                        // instead.
                        if (!DB_CommonData.isCurrentLoginUserId(mData.userid)) {
                            mActivity.startActivity(new Intent(mActivity, MainMyInfoActivity.class).putExtra(
                                    "ismeinterface", false).putExtra("friendid", mData.userid));
                        } else {
                            MyDialog.getInstance().getToast(mActivity,
                                    mActivity.getString(R.string.system_res_lookuserinfo_tip));
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                    }
                });

                // Glide is bound to the application context, so loads are not tied to the Activity
                // lifecycle. On failure or a null URL it shows default_visitor.
                Glide.with(MyApplicationProxy.getInstance().getApplication()).load(mData.headiconurl)
                        .error(R.drawable.default_visitor).into(head_img);

                if (!TextUtils.isEmpty(mData.positonname)) {
                    position_tv.setText(mData.positonname);
                }
                accessLayout.addView(convertView);
            }
        }
        return accessLayout;
    }
}
