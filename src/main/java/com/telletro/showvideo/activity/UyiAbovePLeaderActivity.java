/*
 * Builds a screen whose content comes from one of two logic singletons, chosen by the "type"
 * extra. TYPE selects the AGHumanChangeLogic view; any other value selects the
 * CheckMemberListLogic view. Position, position name and group id are read from extras in onCreate
 * and exposed through getPosition and getAGId. A result code of 101 makes the human-change view
 * refresh.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.AGHumanChangeLogic;
import com.telletro.showvideo.function.logic.CheckMemberListLogic;
import com.telletro.showvideo.util.SystemControllerUtil;

public class UyiAbovePLeaderActivity extends MyAcitvity {

    /**
     * The "type" extra value that selects the human-change view.
     */
    public static final String TYPE = "affais";

    private AGHumanChangeLogic mAGHumanChangeLogic;

    /**
     * These defaults stay in place when there is no login entity and getArmyGroupInfo is skipped.
     */
    private String mPosition = "";
    private String mPositionName = "";
    private String mAgId = "-1";
    private LoginEntity mLoginEntity;

    private MyDialog mMyDialog;


    private Button   leftBtn; //返回
    private TextView titleTextView; //标题
    private Button   rightBtn; //右边按钮

    private LinearLayout content_lin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abovepleader);
        mMyDialog = MyDialog.getInstance();
        mLoginEntity = DB_CommonData.getLoginInfo(this);
        // finish does not stop onCreate, so init still runs here and builds the views.
        if (mLoginEntity == null) {
            mMyDialog.getToast(this, getString(R.string.error_res_exception));
            this.finish();
        } else {
            getArmyGroupInfo();
        }
        init();
    }

    public void init() {
        topInit();
        centerInit();
    }

    //标签初始化
    private void topInit() {
        titleTextView = (TextView) findViewById(R.id.topTitle);
        titleTextView.getPaint().setFakeBoldText(true);

        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setBackgroundResource(R.drawable.top_btn_back);
        leftBtn.setOnClickListener(UyiAbovePLeaderActivity.this);

        rightBtn = (Button) findViewById(R.id.rightBtn);
        rightBtn.setVisibility(View.GONE);

        if (null != getIntent()) {
            Intent data = getIntent();
            String titleString = "";
            // Without a "title" extra, the title is set to an empty string.
            if (data.hasExtra("title")) {
                titleString = data.getStringExtra("title");
            }
            titleTextView.setText(titleString);
        }
    }

    //内容部分
    private void centerInit() {

        content_lin = (LinearLayout) findViewById(R.id.content_lin);

        if (null != getIntent()) {

            // The hasExtra check comes before the string comparison; any other type, or none,
            // falls to the member-list view.
            if (getIntent().hasExtra("type") && getIntent().getStringExtra("type").equals(TYPE)) {
                mAGHumanChangeLogic = AGHumanChangeLogic.getInstance();
                View changeHuman = mAGHumanChangeLogic.showHumanChangeLogic(this);
                content_lin.addView(changeHuman, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                );

            } else {
                // The callback passed here does nothing with the result.
                View v = CheckMemberListLogic.getInstance().showCheckMemberListLogic(this, new UyiCommonCallBack() {
                    @Override
                    public void commonCallback(boolean isSuccess, String errorcode, String msg) {

                    }
                });
                content_lin.addView(v, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                );
            }
        } else {
            // Only a missing intent closes the screen at this point.
            this.finish();
        }
    }


    public String getPosition() {
        return mPosition;
    }

    public String getAGId() {
        return mAgId;
    }

    /**
     * Needs mLoginEntity non-null, which onCreate checks. An empty or missing position or name
     * falls back to the login entity's values, and an empty agid falls back to "-1".
     */
    private void getArmyGroupInfo() {
        Bundle mBundle = getIntent().getExtras();
        String position = null;
        String posionname = null;
        String agid = null;
        if (mBundle != null) {
            position = mBundle.getString("position");
            posionname = mBundle.getString("positionname");
            agid = mBundle.getString("agid");
        }
        if (!TextUtils.isEmpty(position)) {
            mPosition = position;
        } else {
            mPosition = mLoginEntity.mypositon;
        }
        if (!TextUtils.isEmpty(posionname)) {
            mPositionName = posionname;
        } else {
            mPositionName = mLoginEntity.mypositonname;
        }
        if (!TextUtils.isEmpty(agid)) {
            mAgId = agid;
        } else {
            mAgId = "-1";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked; the request code is ignored. Nothing happens unless the
        // human-change view was built.
        if (101 == resultCode) {
            if (null != mAGHumanChangeLogic) {
                mAGHumanChangeLogic.onHeaderRefresh();
            }
        }
    }

    public void onClick(View v) {
        // Runs the parent click handling first. The back button then hides the keyboard and
        // finishes, and every click is tracked.
        super.onClick(v);
        if (v.getId() == R.id.leftBtn) {
            SystemControllerUtil.getInstance(this).shutdownKeybroad(leftBtn);
            this.finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
