/*
 * Shows a strip of small rounded badges in a live room: a balloon count, a headline count, and one
 * badge per gift-rank entry. The builder-style setters store the counts, server mark, room type
 * and gift list. starAddItemView then renders the headline and gift badges, and addBallonView
 * renders the balloon badge separately. Incremental changes arrive through the counter methods and
 * through upDataGiftInfo, which keys gift entries by productid. The gift list and the children of
 * giftRankLayout share one index order, and upDataGiftInfo depends on that order to find the badge
 * for an entry.
 */
package com.telletro.showvideo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.activity.RankingTypeActivity;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.function.logic.WebJSNativeInvoke;
import com.telletro.showvideo.http.entity.RoomGiftRankEntity;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;

import java.util.ArrayList;

public class RoomGiftRankLinView extends LinearLayout {
    public Context context;
    private LinearLayout topAndBallonLayout;
    private LinearLayout giftRankLayout;
    public LayoutInflater mInflater;
    private View headLineView;
    private View ballonRootview;
    public int mBallonNum;
    public int mHeadLineNum;
    private int mBallonCirclebg;
    private int mBallonNumTvColor;
    private int mBallonBgColor;
    private int mRoomType;
    /**
     * Clamped to at most 9. Set from the login record in initBaseInfo and replaced by
     * upDataExperiencelevel.
     */
    private int experiencelevel = 0;
    private String servermark;

    /**
     * Three parallel ten-entry colour-resource tables for the balloon circle, the number text and
     * the translucent badge background. Every place that reads them in this class uses index 0.
     */
    private int[] mBallonCircleBgColors = {R.color.uyi_balloon1_bg,
            R.color.uyi_balloon2_bg, R.color.uyi_balloon3_bg,
            R.color.uyi_balloon4_bg, R.color.uyi_balloon5_bg,
            R.color.uyi_balloon6_bg, R.color.uyi_balloon7_bg,
            R.color.uyi_balloon8_bg, R.color.uyi_balloon9_bg,
            R.color.uyi_balloon10_bg};

    private int[] mBallonNumTextColors = {R.color.uyi_balloon1_bg,
            R.color.uyi_balloon2_bg, R.color.uyi_balloon3_bg,
            R.color.uyi_balloon4_bg, R.color.uyi_balloon5_bg,
            R.color.uyi_balloon6_bg, R.color.uyi_balloon7_bg,
            R.color.uyi_balloon8_bg, R.color.uyi_balloon9_bg,
            R.color.uyi_balloon10_bg};

    private int[] mBalloBgColors = {R.color.ue_color_4000aaff,
            R.color.ue_color_40175ce6, R.color.ue_color_404019ff,
            R.color.ue_color_408000ff, R.color.ue_color_40bf00e6,
            R.color.ue_color_40e600bf, R.color.ue_color_40f4227b,
            R.color.ue_color_40f22c44, R.color.ue_color_40ffaa00,
            R.color.ue_color_40f1d516};

    /**
     * Entry i corresponds to child i of giftRankLayout. Any change to one must be mirrored in the
     * other.
     */
    public ArrayList<RoomGiftRankEntity> grlist = new ArrayList<>();
    public LoginEntity loginEntity;


    public RoomGiftRankLinView(Context context) {
        super(context);
        initBaseInfo(context);
    }

    public RoomGiftRankLinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBaseInfo(context);
    }

    public RoomGiftRankLinView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        initBaseInfo(context);
    }

    /**
     * experiencelevel is parsed only when the login record exists and its text is neither empty
     * nor the literal "null". Any other non-integer text makes Integer.parseInt throw out of the
     * constructor.
     */
    public void initBaseInfo(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);

        loginEntity = DB_CommonData.getLoginInfo(context);

        if (null != loginEntity) {
            if (!TextUtils.isEmpty(loginEntity.experiencelevel) && !"null".equals(loginEntity.experiencelevel)) {
                experiencelevel = Integer.parseInt(loginEntity.experiencelevel);
            }
        }
        if (experiencelevel >= 9) {
            experiencelevel = 9;
        }
        mBallonCirclebg = mBallonCircleBgColors[0];
        mBallonNumTvColor = mBallonNumTextColors[0];
        mBallonBgColor = mBalloBgColors[0];


    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Builds the default children only when the XML declared none, so children written in the
        // layout file are left in place and the container fields stay null.
        if (getChildCount() == 0) {
            iniRankParentLayout();
        }
    }

    /**
     * Builds two containers. The first holds the balloon badge and then the headline badge; both
     * are hidden until their counts are applied. The second holds the gift badges. Each badge is
     * 20dp tall, at least 48dp wide, has an 8dp right margin and a 12dp corner radius.
     */
    private void iniRankParentLayout() {
        topAndBallonLayout = new LinearLayout(context);
        LayoutParams topLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        topAndBallonLayout.setLayoutParams(topLp);
        addView(topAndBallonLayout);

        // Inflated without a parent, so its layout params have to be set by hand right after.
        ballonRootview = mInflater.inflate(R.layout.layout_roomgiftrank, null);
        View ballonRoot = ballonRootview.findViewById(R.id.rootview);
        LinearLayout.LayoutParams lp_c_rank_item = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DipUtils.dip2px(context, 20));
        lp_c_rank_item.setMargins(0, 0, DipUtils.dip2px(context, 8), 0);
        ballonRootview.setLayoutParams(lp_c_rank_item);
        ballonRootview.setMinimumWidth(DipUtils.dip2px(context, 48));
        GradientDrawable gd_gift_num = new GradientDrawable();
        gd_gift_num.setColor(getResources().getColor(mBallonBgColor));
        gd_gift_num.setCornerRadius(DipUtils.dip2px(context, 12));
        ballonRoot.setBackground(gd_gift_num);
        ballonRootview.setVisibility(View.GONE);
        topAndBallonLayout.addView(ballonRootview);

        headLineView = mInflater.inflate(R.layout.layout_roomgiftrank, null);
        View headLineRoot = headLineView.findViewById(R.id.rootview);
        LinearLayout.LayoutParams lp_headline = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DipUtils.dip2px(context, 20));
        lp_headline.setMargins(0, 0, DipUtils.dip2px(context, 8), 0);
        headLineView.setLayoutParams(lp_headline);
        headLineView.setMinimumWidth(DipUtils.dip2px(context, 48));
        GradientDrawable gd_headline_num = new GradientDrawable();
        gd_headline_num.setColor(getResources().getColor(R.color.ue_color_40ffd400));
        gd_headline_num.setCornerRadius(DipUtils.dip2px(context, 12));
        headLineRoot.setBackground(gd_headline_num);
        headLineView.setVisibility(View.GONE);
        topAndBallonLayout.addView(headLineView);

        giftRankLayout = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        giftRankLayout.setLayoutParams(lp);
        addView(giftRankLayout);
    }


    /**
     * Non-numeric input keeps the previous count. Like the other setters, it returns this so that
     * calls can be chained before starAddItemView.
     */
    public RoomGiftRankLinView setBallonNum(String mBallonNum) {
        if (CommonData.isNumeric(mBallonNum)) {
            this.mBallonNum = Integer.valueOf(mBallonNum);
        }
        return this;
    }

    public RoomGiftRankLinView setHeadLineNum(String mHeadLineNum) {
        // Null or empty text keeps the old value, while non-integer text such as "abc" resets the
        // count to 0.
        if (!TextUtils.isEmpty(mHeadLineNum)) {
            try {
                this.mHeadLineNum = Integer.parseInt(mHeadLineNum);
            } catch (NumberFormatException e) {
                this.mHeadLineNum = 0;
            }
        }
        return this;
    }

    public RoomGiftRankLinView setServermark(String servermark) {
        this.servermark = servermark;
        return this;
    }

    public RoomGiftRankLinView setRoomType(int roomType) {
        this.mRoomType = roomType;
        return this;
    }

    /**
     * Appends to the existing list without clearing it, so a second call adds duplicates. A null
     * or empty list is ignored.
     */
    public RoomGiftRankLinView setGiftRankInfo(ArrayList<RoomGiftRankEntity> giftRankList) {
        if (giftRankList != null && giftRankList.size() > 0)
            grlist.addAll(giftRankList);
        return this;
    }

    public void starAddItemView() {

        // Covers views created in code, where onFinishInflate never runs, and XML with its own
        // children: both leave the containers null, so the strip is cleared and rebuilt. The
        // balloon badge is not rendered here.
        if (topAndBallonLayout == null || giftRankLayout == null) {
            this.removeAllViews();
            iniRankParentLayout();
        }
        addHeadLineView();
        addGiftRankView();
    }

    public void addBallonView() {

        if (null != ballonRootview) {
            View circleBgView = ballonRootview.findViewById(R.id.circle_bg_vw);
            TextView numTv = (TextView) ballonRootview.findViewById(R.id.num_tv);
            ImageView giftIv = (ImageView) ballonRootview.findViewById(R.id.gift_iv);
            View overLayout = ballonRootview.findViewById(R.id.over_layout);
            // Room type 1 gets one overlay background; every other value gets the other.
            if (mRoomType == 1) {
                overLayout.setBackgroundResource(R.drawable.liveroom_thot_bg);
            } else {
                overLayout.setBackgroundResource(R.drawable.selector_audiencecount_bg);
            }
            giftIv.setImageResource(R.drawable.white_ballon);
            GradientDrawable gd_gift_num = new GradientDrawable();
            gd_gift_num.setColor(getResources().getColor(mBallonCirclebg));
            gd_gift_num.setCornerRadius(DipUtils.dip2px(context, 12));
            circleBgView.setBackground(gd_gift_num);
            numTv.setText("" + mBallonNum);
            numTv.setTextColor(getResources().getColor(mBallonNumTvColor));

            // The balloon badge is shown only when the server mark enables counts for balloons and
            // headlines.
            if (!ChatroomUtil.getChatroomServerMarkStatus(servermark, ChatroomUtil.KEY_ISSHOW_COUNT_OF_BALLON_OR_HEADNEWS)) {
                ballonRootview.setVisibility(View.GONE);
            } else {
                ballonRootview.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Fills the headline badge with its colour, icon and count. Clicking it opens the ranking
     * screen with type "6".
     */
    public void addHeadLineView() {
        if (null != headLineView) {
            View circleBgView = headLineView.findViewById(R.id.circle_bg_vw);
            TextView numTv = (TextView) headLineView.findViewById(R.id.num_tv);
            ImageView giftIv = (ImageView) headLineView.findViewById(R.id.gift_iv);
            View overLayout = headLineView.findViewById(R.id.over_layout);
            if (mRoomType == 1) {
                overLayout.setBackgroundResource(R.drawable.liveroom_thot_bg);
            } else {
                overLayout.setBackgroundResource(R.drawable.selector_audiencecount_bg);
            }
            GradientDrawable gd_gift_num = new GradientDrawable();
            gd_gift_num.setColor(getResources().getColor(R.color.ue_color_ffd400));
            gd_gift_num.setCornerRadius(DipUtils.dip2px(context, 12));
            circleBgView.setBackground(gd_gift_num);
            numTv.setText(String.valueOf(mHeadLineNum));
            numTv.setTextColor(getResources().getColor(R.color.ue_color_ffd400));
            giftIv.setImageResource(R.drawable.small_headline);
            overLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, RankingTypeActivity.class);
                    intent.putExtra("type", "6");
                    context.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Visible only when the count is positive and the server mark allows counts. A count
            // of 0 hides the badge even when the flag is set.
            if (mHeadLineNum > 0 && ChatroomUtil.getChatroomServerMarkStatus(servermark, ChatroomUtil.KEY_ISSHOW_COUNT_OF_BALLON_OR_HEADNEWS)) {
                if (mHeadLineNum > 0)
                    setHeadLineVisible(View.VISIBLE);
            } else {
                setHeadLineVisible(View.GONE);
            }
        }
    }

    /**
     * Rebuilds every gift badge from grlist in order, after removing the old ones, so child
     * indexes line up with list indexes again.
     */
    public void addGiftRankView() {
        if (null == grlist || null == giftRankLayout) {
            return;
        }
        giftRankLayout.removeAllViews();

        for (int n = 0; n < grlist.size(); n++) {
            addItemGiftRankView(grlist.get(n));
        }

    }

    /**
     * Inflates one gift badge, appends it to the end of giftRankLayout and binds it to one entry.
     */
    private void addItemGiftRankView(final RoomGiftRankEntity giftRankEntity) {
        View rank_item = mInflater.inflate(R.layout.layout_roomgiftrank, null);
        View rootview = rank_item.findViewById(R.id.rootview);
        LinearLayout.LayoutParams lp_c_rank_item = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DipUtils.dip2px(context, 20));
        lp_c_rank_item.setMargins(0, 0, DipUtils.dip2px(context, 8), 0);
        rank_item.setLayoutParams(lp_c_rank_item);
        rank_item.setMinimumWidth(DipUtils.dip2px(context, 48));
        TextView numTv = (TextView) rank_item.findViewById(R.id.num_tv);
        ImageView giftIv = (ImageView) rank_item.findViewById(R.id.gift_iv);
        GradientDrawable gd_gift_num = new GradientDrawable();
        gd_gift_num.setColor(getResources().getColor(R.color.ue_color_40ff7fff));
        gd_gift_num.setCornerRadius(DipUtils.dip2px(context, 12));
        rootview.setBackground(gd_gift_num);
        View over_layout = rank_item.findViewById(R.id.over_layout);
        if (mRoomType == 1) {
            over_layout.setBackgroundResource(R.drawable.liveroom_thot_bg);
        } else {
            over_layout.setBackgroundResource(R.drawable.selector_audiencecount_bg);
        }
        numTv.setTextColor(getResources().getColor(R.color.ue_color_ff7fff));
        numTv.setPadding(0, 0, DipUtils.dip2px(context, 8), 0);
        //文本解析
        if (!TextUtils.isEmpty(giftRankEntity.rankingdes))
            numTv.setText(Html.fromHtml(giftRankEntity.rankingdes));

        // Loading through the application context ties the Glide request to the application
        // lifecycle instead of this view's screen.
        Glide.with(MyApplicationProxy.getInstance().getApplication()).load(giftRankEntity.purl).into(giftIv);
        over_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking serialises returnkey to JSON with Gson and hands it to
                // WebJSNativeInvoke. The cast requires this view's context to be an Activity.
                if (null != giftRankEntity && null != giftRankEntity.returnkey) {
                    String json = new Gson().toJson(giftRankEntity.returnkey);
                    new WebJSNativeInvoke((Activity) context).invokebytype(json);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        giftRankLayout.addView(rank_item);
    }

    /**
     * Only VISIBLE and GONE change the whole strip; INVISIBLE is ignored.
     */
    public void isShowTopAndBallonCount(int isshow) {
        if (isshow == View.VISIBLE) {
            this.setVisibility(View.VISIBLE);
        } else if (isshow == View.GONE) {
            this.setVisibility(View.GONE);
        }
    }


    /**
     * Updates the stored count and the text only; the badge's visibility is left unchanged.
     * Exceptions are swallowed, so failing input leaves whatever had been set before the failure.
     */
    public void setBallonNumViewValue(String ballonNum) {
        try {
            if (CommonData.isNumeric(ballonNum)) {
                mBallonNum = Integer.valueOf(ballonNum);
                if (null != ballonRootview) {
                    TextView numTv = (TextView) ballonRootview.findViewById(R.id.num_tv);
                    if (numTv != null) {
                        numTv.setText(ballonNum);
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    public void setHeadLineNumViewValue(String headLineNum) {
        try {
            if (CommonData.isNumeric(headLineNum)) {
                mHeadLineNum = Integer.valueOf(headLineNum);
                // When the badge exists, visibility follows the count alone: a positive count
                // shows it and zero or less hides it. The server mark is not consulted here,
                // unlike in addHeadLineView.
                if (null == headLineView) {
                    addHeadLineView();
                } else {
                    if (mHeadLineNum > 0) {
                        if (headLineView.getVisibility() == View.GONE) {
                            headLineView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        headLineView.setVisibility(View.GONE);
                    }

                    TextView numTv = (TextView) headLineView.findViewById(R.id.num_tv);
                    if (numTv != null) {
                        numTv.setText(String.valueOf(mHeadLineNum));
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    public int getHeadLineNum() {
        return mHeadLineNum;
    }

    /**
     * Adds a delta to the balloon count and redraws, for example 12 + "3" = 15, which is then
     * shown as "15". The int sum wraps around on overflow.
     */
    public void additionalBallonNum(String ballonNum) {
        try {
            if (CommonData.isNumeric(ballonNum)) {
                mBallonNum = mBallonNum + Integer.valueOf(ballonNum);
                setBallonNumViewValue(String.valueOf(mBallonNum));
            }
        } catch (Exception e) {
        }


    }

    /**
     * Adds a delta to the headline count, for example 0 + "2" = 2. The new count is positive, so
     * setHeadLineNumViewValue shows the badge.
     */
    public void additionalHeadLineNum(String lindLineNum) {
        try {
            if (CommonData.isNumeric(lindLineNum)) {
                mHeadLineNum = mHeadLineNum + Integer.valueOf(lindLineNum);
                setHeadLineNumViewValue(String.valueOf(mHeadLineNum));
            }
        } catch (Exception e) {
        }

    }

    /**
     * Does nothing until the headline badge has been built.
     */
    public void setHeadLineVisible(int visble) {
        if (null != headLineView) {
            headLineView.setVisibility(visble);
        }
    }

    /**
     * Replaces the cached login record.
     */
    public void onResum(LoginEntity mLoginEntity) {
        loginEntity = mLoginEntity;
        setBalloonImageview(loginEntity);
    }

    private void setBalloonImageview(LoginEntity loginEntity) {
    }

    /**
     * For type "0", removes the first entry with a matching productid together with its badge. For
     * type "1", updates the matching entry and its badge in place, or appends a new entry and
     * badge when none matches. Any other type is ignored.
     */
    public void upDataGiftInfo(RoomGiftRankEntity giftEntity) {
        if (null != giftEntity) {
            //更新数据
            if ("0".equals(giftEntity.type)) {
                for (int i = 0; i < grlist.size(); i++) {
                    RoomGiftRankEntity giftRankEntity = grlist.get(i);
                    // Calls equals on the stored entry's productid, so a stored entry with a null
                    // productid throws here.
                    if (giftRankEntity.productid.equals(giftEntity.productid)) {
                        grlist.remove(i);
                        // Removing at the same index keeps the list and the children aligned.
                        giftRankLayout.removeViewAt(i);
                        break;
                    }
                }

            } else if ("1".equals(giftEntity.type)) {
                int n = 0;
                while (n < grlist.size()) {
                    RoomGiftRankEntity giftRankEntity = grlist.get(n);
                    if (giftEntity.productid.equals(giftRankEntity.productid)) {

                        // Fields are copied only while the strip has children. Otherwise the entry
                        // is left as it was, but the break still prevents an append.
                        if (null != giftRankLayout && giftRankLayout.getChildCount() > 0) {
                            giftRankEntity.productid = giftEntity.productid;
                            giftRankEntity.purl = giftEntity.purl;
                            giftRankEntity.rankingdes = giftEntity.rankingdes;
                            giftRankEntity.returnkey = giftEntity.returnkey;
                            View view = giftRankLayout.getChildAt(n);
                            if (null != view) {
                                TextView numTv = (TextView) view.findViewById(R.id.num_tv);
                                ImageView giftIv = (ImageView) view.findViewById(R.id.gift_iv);
                                numTv.setPadding(0, 0, DipUtils.dip2px(context, 8), 0);
                                if (!TextUtils.isEmpty(giftEntity.rankingdes)) {
                                    numTv.setText(Html.fromHtml(giftEntity.rankingdes));
                                }
                                Glide.with(MyApplicationProxy.getInstance().getApplication()).load(giftEntity.purl).into(giftIv);
                            }
                        }

                        break;
                    } else {
                        n++;
                    }
                }

                // n reaches the list size only when no entry matched. Example: with productids [A,
                // B], type "1" for C ends the loop at n = 2, so C is appended at index 2.
                if (n == grlist.size()) {
                    //新增数据
                    grlist.add(giftEntity);
                    RoomGiftRankEntity giftRankEntity = giftEntity;
                    addItemGiftRankView(giftRankEntity);
                }
            }

        }
    }

    /**
     * Stores the clamped level and repaints the balloon circle and number colours using the
     * index-0 table entries. Missing child views are skipped.
     */
    public void upDataExperiencelevel(int exlevel) {
        experiencelevel = exlevel;
        if (experiencelevel >= 9) {
            experiencelevel = 9;
        }
        mBallonCirclebg = mBallonCircleBgColors[0];
        mBallonNumTvColor = mBallonNumTextColors[0];
        if (null != ballonRootview) {
            View circleBgView = ballonRootview.findViewById(R.id.circle_bg_vw);
            TextView numTv = (TextView) ballonRootview.findViewById(R.id.num_tv);
            if (null != circleBgView) {
                GradientDrawable gd_gift_num = new GradientDrawable();
                gd_gift_num.setColor(getResources().getColor(mBallonCirclebg));
                gd_gift_num.setCornerRadius(DipUtils.dip2px(context, 12));
                circleBgView.setBackground(gd_gift_num);
            }
            if (null != numTv) {
                numTv.setTextColor(getResources().getColor(mBallonNumTvColor));
            }
        }
    }
}
