package com.telletro.showvideo.function.logic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.IntegralMallActivity;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.http.entity.GetMPropsListRsEntity;
import com.telletro.showvideo.http.entity.GetMedalListRsEntity;
import com.telletro.showvideo.http.entity.PrivilegeGuardListEntity;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.view.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Builds the horizontal rows shown on the "my info" page for medals, props and guardians. Every
 * row is a LinearLayout 120dp tall that holds one inflated item per entry.
 */
public class MyInfoPrivilegeLogic {

    /** 铜卡 */
    public static final String BRONZE_GUARDIAN = "1";
    /** 银卡 */
    public static final String SILVER_GUARDIAN = "2";
    /** 金卡 */
    public static final String GOLD_GUARDIAN = "3";

    // 已经淡入显示过的图片地址，避免重复播放淡入动画
    private List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
    private ImageLoader mImageLoader;
    private Activity mActivity;

    /**
     * This is a process-wide singleton. The Activity and ImageLoader passed in the first call are
     * kept for good, and later calls with other arguments get back that same first instance.
     */
    private static MyInfoPrivilegeLogic instance;

    private MyInfoPrivilegeLogic(Activity at, ImageLoader ImageLoader) {
        this.mActivity = at;
        mImageLoader = ImageLoader;
    }

    /**
     * Not synchronized. It should only be called from the UI thread, because a concurrent first
     * call could build two instances.
     */
    public static MyInfoPrivilegeLogic getInstance(Activity at, ImageLoader ImageLoader) {
        if (instance == null) {
            instance = new MyInfoPrivilegeLogic(at, ImageLoader);
        }
        return instance;
    }

    /**
     * 勋章墙
     * 
     * @return View
     * */
    public View getMyMedalView(ArrayList<GetMedalListRsEntity> data) {
        LinearLayout.LayoutParams accessParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, DipUtils.dip2px(mActivity, 120));
        LinearLayout accessLayout = new LinearLayout(mActivity);
        accessLayout.setLayoutParams(accessParams);
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                final GetMedalListRsEntity mData = data.get(i); // 当前加载数据
                View convertView = mActivity.getLayoutInflater().inflate(R.layout.mycar_list_show_item, null);

                RelativeLayout root_layout = (RelativeLayout) convertView.findViewById(R.id.root_layout);
                root_layout.setLayoutParams(new RelativeLayout.LayoutParams(
                        PhoneInformationUtil.getInstance(mActivity).getScreenW() / 4, RelativeLayout.LayoutParams.WRAP_CONTENT));
                root_layout.setMinimumWidth(PhoneInformationUtil.getInstance(mActivity).getScreenW() / 4);
                final ImageView medal_imageview = (ImageView) convertView.findViewById(R.id.carimage_imageview);

                ViewGroup.LayoutParams mParams = medal_imageview.getLayoutParams();
                mParams.height = (int) mActivity.getResources().getDimension(R.dimen.uyi_40_dp);
                mParams.width = (int) mActivity.getResources().getDimension(R.dimen.uyi_40_dp);

                medal_imageview.setLayoutParams(mParams);
                TextView colorful_textview = (TextView) convertView.findViewById(R.id.carname_textview);
                TextView cargrowvalue_textview = (TextView) convertView.findViewById(R.id.cargrowvalue_textview);
                cargrowvalue_textview.setVisibility(View.GONE);
                TextView validity_textview = (TextView) convertView.findViewById(R.id.validity_textview);
                ImageView coat_imageview = (ImageView) convertView.findViewById(R.id.select_imageview);
                coat_imageview.setVisibility(View.GONE);
                // A non-empty medalid takes priority: the image comes from RankingTypeLogic, and
                // medalurl is ignored even when it is set.
                if (!TextUtils.isEmpty(mData.medalid)) {
                    RankingTypeLogic.getInstance(mActivity.getApplicationContext())
                            .setRankingMark2Img(medal_imageview, mData.medalid);
                } else {
                    if (!TextUtils.isEmpty(mData.medalurl)) {
                        if (mImageLoader != null && medal_imageview != null) {
                            // The tag records which URL this view expects. onLoadingComplete
                            // compares against it, so a bitmap that arrives late for another URL
                            // is not shown.
                            medal_imageview.setTag(mData.medalurl);
                            mImageLoader.displayImage(mData.medalurl, medal_imageview, new ImageLoadingListener() {

                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    // The image is cleared first, so a mismatched load leaves the
                                    // view blank instead of showing the wrong picture.
                                    medal_imageview.setImageBitmap(null);
                                    if (imageUri.equals(medal_imageview.getTag())) {
                                        medal_imageview.setImageBitmap(loadedImage);
                                    }
                                    
                                    if (loadedImage != null) {
                                        ImageView imageView = (ImageView) view;
                                        // The fade-in plays only the first time a given URL loads.
                                        // displayedImages is shared by every list and lives as
                                        // long as the singleton.
                                        boolean firstDisplay = !displayedImages.contains(imageUri);
                                        if (firstDisplay) {
                                            FadeInBitmapDisplayer.animate(imageView, 500);
                                            displayedImages.add(imageUri);
                                        }
                                    }
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {

                                }
                            });
                        }
                    }
                }
                if (!TextUtils.isEmpty(mData.medalname)) {
                    colorful_textview.setText(mData.medalname);
                }
                if (!TextUtils.isEmpty(mData.medalcount)) {
                    // The count is shown with the localized unit string appended after it.
                    validity_textview.setText(mData.medalcount + mActivity.getString(R.string.userinfo_res_geunit));
                }

                accessLayout.addView(convertView);
            }
        }
        return accessLayout;
    }

    /**
     * 道具
     * 
     * @return View
     * */
    public View getToolView(List<GetMPropsListRsEntity> data) {
        LinearLayout.LayoutParams accessParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, DipUtils.dip2px(mActivity, 120));
        LinearLayout accessLayout = new LinearLayout(mActivity);
        accessLayout.setLayoutParams(accessParams);

        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                final GetMPropsListRsEntity mData = data.get(i); // 当前加载数据
                View convertView = mActivity.getLayoutInflater().inflate(R.layout.mycar_list_show_item, null);

                RelativeLayout root_layout = (RelativeLayout) convertView.findViewById(R.id.root_layout);
                root_layout.setLayoutParams(new RelativeLayout.LayoutParams(
                        PhoneInformationUtil.getInstance(mActivity).getScreenW() / 4, RelativeLayout.LayoutParams.WRAP_CONTENT));
                root_layout.setMinimumWidth(PhoneInformationUtil.getInstance(mActivity).getScreenW() / 4);
                final ImageView medal_imageview = (ImageView) convertView.findViewById(R.id.carimage_imageview);

                ViewGroup.LayoutParams mParams = medal_imageview.getLayoutParams();
                mParams.height = (int) mActivity.getResources().getDimension(R.dimen.uyi_40_dp);
                mParams.width = (int) mActivity.getResources().getDimension(R.dimen.uyi_40_dp);
                medal_imageview.setLayoutParams(mParams);
                TextView colorful_textview = (TextView) convertView.findViewById(R.id.carname_textview);
                TextView cargrowvalue_textview = (TextView) convertView.findViewById(R.id.cargrowvalue_textview);
                cargrowvalue_textview.setVisibility(View.GONE);
                TextView validity_textview = (TextView) convertView.findViewById(R.id.validity_textview);
                ImageView coat_imageview = (ImageView) convertView.findViewById(R.id.select_imageview);
                coat_imageview.setVisibility(View.GONE);

                // Unlike the medal path, this one has no null check on mImageLoader, so the
                // singleton must have been built with a non-null loader.
                if (!TextUtils.isEmpty(mData.prop_url)) {
                    medal_imageview.setTag(mData.prop_url);
                    mImageLoader.displayImage(mData.prop_url, medal_imageview, new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            medal_imageview.setImageBitmap(null);
                            if (imageUri.equals(medal_imageview.getTag())) {
                                medal_imageview.setImageBitmap(loadedImage);
                            }

                            if (loadedImage != null) {
                                ImageView imageView = (ImageView) view;
                                boolean firstDisplay = !displayedImages.contains(imageUri);
                                if (firstDisplay) {
                                    FadeInBitmapDisplayer.animate(imageView, 500);
                                    displayedImages.add(imageUri);
                                }
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                }
                if (!TextUtils.isEmpty(mData.propname)) {
                    colorful_textview.setText(mData.propname);
                }
                if (!TextUtils.isEmpty(mData.propcount)) {
                    validity_textview.setText(mData.propcount + mActivity.getString(R.string.userinfo_res_geunit));
                }
                accessLayout.addView(convertView);
            }
            // The exchange item is added after every prop in both branches, so it is always the
            // last child.
            View addToolsView = getExchangeView();
            accessLayout.addView(addToolsView);
        } else {
            View addToolsView = getExchangeView();
            accessLayout.addView(addToolsView);
        }
        return accessLayout;
    }

    /**
     * 守护
     * 
     * @return View
     * */
    public View getGuardView(final ArrayList<PrivilegeGuardListEntity> data) {
        LinearLayout.LayoutParams accessParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, DipUtils.dip2px(mActivity, 120));
        LinearLayout accessLayout = new LinearLayout(mActivity);
        accessLayout.setLayoutParams(accessParams);

        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                final PrivilegeGuardListEntity mData = data.get(i); // 当前加载数据
                if (mData != null) {
                    View convertView = mActivity.getLayoutInflater().inflate(R.layout.item_defend_hlv, null);
                    LinearLayout root_layout = (LinearLayout) convertView.findViewById(R.id.root_layout);
                    // root_layout is given RelativeLayout params here. This works only if the
                    // parent in item_defend_hlv is a RelativeLayout.
                    root_layout.setLayoutParams(new RelativeLayout.LayoutParams(
                            PhoneInformationUtil.getInstance(mActivity).getScreenW() / 3, LinearLayout.LayoutParams.WRAP_CONTENT));
                    root_layout.setMinimumWidth(PhoneInformationUtil.getInstance(mActivity).getScreenW() / 3);
                    ImageView myinfo_defend_type_img = (ImageView) convertView.findViewById(R.id.myinfo_defend_type_img);
                    TextView defend_name_tv = (TextView) convertView.findViewById(R.id.myinfo_defend_name_tv);
                    TextView myinfo_defend_time_tv = (TextView) convertView.findViewById(R.id.myinfo_defend_time_tv);
                    CircleImageView head_img = (CircleImageView) convertView.findViewById(R.id.myinfo_defend_head_img);

                    if (!TextUtils.isEmpty(mData.gRName)) {
                        defend_name_tv.setText(mData.gRName);
                    }

                    if (!TextUtils.isEmpty(mData.gEDate)) {
                        myinfo_defend_time_tv.setText(mData.gEDate);
                    }

                    // Only the codes 1, 2 and 3 get a badge. Any other value leaves the type image
                    // with no background.
                    if (!TextUtils.isEmpty(mData.gType)) {
                        if (BRONZE_GUARDIAN.equals(mData.gType)) {
                            myinfo_defend_type_img.setBackgroundResource(R.drawable.bronzeguardian_img);
                        } else if (SILVER_GUARDIAN.equals(mData.gType)) {
                            myinfo_defend_type_img.setBackgroundResource(R.drawable.silverguardian_img);
                        } else if (GOLD_GUARDIAN.equals(mData.gType)) {
                            myinfo_defend_type_img.setBackgroundResource(R.drawable.goldguardian_img);
                        }
                    }
                    if (!TextUtils.isEmpty(mData.gRIUrl)) {
                        mImageLoader.displayImage(mData.gRIUrl, head_img, new ImageLoadingListener() {

                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                CircleImageView civ = (CircleImageView) view;
                                // The placeholder background is removed so the loaded avatar is
                                // not drawn over it.
                                civ.setBackgroundDrawable(null);
                                civ.setImageBitmap(loadedImage);
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {

                            }
                        });
                    }
                    convertView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // Tapping opens the guardian's profile. Tapping your own entry shows a
                            // toast instead of opening the page.
                            if (!DB_CommonData.isCurrentLoginUserId(mData.gRoomid)) {
                                mActivity.startActivity(new Intent(mActivity, MainMyInfoActivity.class).putExtra(
                                        "ismeinterface", false).putExtra("friendid", mData.gRoomid));
                            } else {
                                MyDialog.getInstance().getToast(mActivity,
                                        mActivity.getString(R.string.system_res_lookuserinfo_tip));
                            }
                            // The analytics hook runs after either branch, so every tap is
                            // tracked.
                            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                        }
                    });
                    accessLayout.addView(convertView);
                }
            }
        }
        return accessLayout;
    }

    /**
     * 获取兑换item
     * 
     * @return View
     * */
    public View getExchangeView() {
        View convertView = mActivity.getLayoutInflater().inflate(R.layout.mycar_list_show_item, null);
        View normal_layout = convertView.findViewById(R.id.myinfo_carlist_normal_layout);
        // The normal item content is hidden so that only the add/exchange layout is used.
        normal_layout.setVisibility(View.GONE);
        LinearLayout add_layout = (LinearLayout) convertView.findViewById(R.id.myinfo_carlist_add_layout);
        // add_layout is also set to GONE, so this item takes no space and cannot be tapped as the
        // code stands.
        add_layout.setVisibility(View.GONE);
        // The width is a quarter of the screen so it lines up with the prop items.
        add_layout.setLayoutParams(new RelativeLayout.LayoutParams(
                PhoneInformationUtil.getInstance(mActivity).getScreenW() / 4, RelativeLayout.LayoutParams.WRAP_CONTENT));
        TextView myinfo_carlist_add_tv = (TextView) convertView.findViewById(R.id.myinfo_carlist_add_tv);
        myinfo_carlist_add_tv.setText(mActivity.getString(R.string.userinfo_res_exchange_tool));

        add_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(mActivity, IntegralMallActivity.class);
                mActivity.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });

        return convertView;
    }
}
