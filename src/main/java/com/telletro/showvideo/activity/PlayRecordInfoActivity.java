/*
 * Shows the details of one match: onCreate reads the match sign from the launching Intent, wires
 * the title bar and views, then sends one request built from the stored login info. The Handler
 * callback fills the title, the HTML description and the item list, and switches between the
 * loading and no-data overlays. ItemInfoAdapter reads itemDatas from the outer activity every time
 * the list asks, so changing that list and calling notifyDataSetChanged is how new rows appear.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.GetPlayRecordTwoListEntity;
import com.telletro.showvideo.http.entity.GetPlayRecordTwoRq;
import com.telletro.showvideo.http.entity.GetPlayRecordTwoRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;

/**
 * 直播回顾详情
 */
public class PlayRecordInfoActivity extends UEBaseActivity implements View.OnClickListener {
    private Button leftBtn;
    private TextView titleTextView;
    /**
     * Stays null when the Intent has no "sign" extra, and is then sent as null in the request.
     */
    private String sign;//当前比赛sign值
    private ListView listView;//信息列表
    private TextView des_tv;//比赛描述
    private View liveroom_loading_layout;
    private TextView nodata;//无信息展示

    private ItemInfoAdapter adapter;
    /**
     * Row data shared with ItemInfoAdapter, which reads this field directly rather than keeping
     * its own copy.
     */
    private ArrayList<GetPlayRecordTwoListEntity> itemDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playrecordinfo);
        // initData must run first because initViewData hands the adapter created there to the list
        // view.
        initData();
        topInit();
        initView();
        initViewData();
        requestPlayRecordInfo();
    }

    /**
     * 获取前一个页面传过来的值，当前比赛的sign
     */
    private void initData() {
        Intent intent = this.getIntent();
        if (intent != null) {
            sign = intent.getStringExtra("sign");
        }
        adapter = new ItemInfoAdapter();
        itemDatas = new ArrayList<>();
    }

    private void topInit() {
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setBackgroundResource(R.drawable.top_btn_back);
        leftBtn.setOnClickListener(this);
        titleTextView = (TextView) findViewById(R.id.topTitle);
        titleTextView.getPaint().setFakeBoldText(true);
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.playrecord_lv);
        des_tv = (TextView) findViewById(R.id.des_tv);
        liveroom_loading_layout = findViewById(R.id.liveroom_loading_layout);
        nodata = (TextView) findViewById(R.id.nodata);
    }

    private void initViewData() {
        // The adapter reads the field each time, so replacing the list created in initData does
        // not disconnect it.
        itemDatas = new ArrayList<>();
        listView.setAdapter(adapter);
    }

    private void requestPlayRecordInfo() {
        loadingResetShow(R.id.liveroom_loading_layout);
        // The user id and password come from the stored login record and are read without a null
        // check, so this assumes a login is stored.
        LoginEntity info = DB_CommonData.getLoginInfo(null);
        GetPlayRecordTwoRq rq = new GetPlayRecordTwoRq();
        rq.userid = info.userid;
        rq.p = info.password;
        rq.sign = sign;

        rq.version = UpdataVersionLogic.mCurrentVersion;
        rq.channelID = LocalInformation.getChannelId(this);
        rq.deviceid = LocalInformation.getUdid(this);

        // The Handler is created on the main thread here, so handleMessage can touch views
        // directly.
        new HttpMessage(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                //获取的是比赛
                GetPlayRecordTwoRs rs = msg.getData().getParcelable("result");
                // A missing result and a result of "0" both show the no-data view with whatever
                // text the layout already gives it.
                if (rs == null) {
                    loadingResetShow(R.id.nodata);
                    return;
                }
                if ("0".equals(rs.result)) {
                    loadingResetShow(R.id.nodata);
                    return;
                } else if ("1".equals(rs.result) && rs.key != null) {
                    titleTextView.setText(rs.key.title);
                    if (!TextUtils.isEmpty(rs.key.des)) {
                        des_tv.setText(Html.fromHtml(rs.key.des));
                    }
                    // The list is cleared before the new rows are added, so a repeated response
                    // replaces the rows rather than adding to them.
                    itemDatas.clear();
                    if (rs.key.list != null && rs.key.list.size() > 0) {
                        loadingResetShow(R.id.playrecord_lv);
                        itemDatas.addAll(rs.key.list);
                        adapter.notifyDataSetChanged();
                    } else {
                        loadingResetShow(R.id.nodata);
                        nodata.setText(getString(R.string.error_nodata));
                    }
                }


            }
        }, 10159, rq);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.leftBtn) { // 返回上一个页面   不需要返回值
            finish();
        }
        // Every click is reported for tracking, not only the back button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Only the loading overlay and the no-data text are toggled; the list view's own visibility is
     * never changed, and unknown ids change nothing.
     */
    private void loadingResetShow(int value) {
        switch (value) {
            case R.id.liveroom_loading_layout:
                liveroom_loading_layout.setVisibility(View.VISIBLE);
                nodata.setVisibility(View.GONE);
                break;
            case R.id.nodata:
                liveroom_loading_layout.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
                break;
            case R.id.playrecord_lv:
                liveroom_loading_layout.setVisibility(View.GONE);
                nodata.setVisibility(View.GONE);
                break;
        }
    }

    class ItemInfoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return itemDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return itemDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            GetPlayRecordTwoListEntity entity = itemDatas.get(position);

            // A recycled row keeps its ViewHolder in its tag, so findViewById runs only once per
            // inflated row.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(PlayRecordInfoActivity.this).inflate(R.layout.item_playrecordinfo, null);
                holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
                holder.content_tv = (TextView) convertView.findViewById(R.id.content_tv);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.title_tv.setText(entity.title);
            holder.content_tv.setText(entity.content);

            return convertView;
        }

        class ViewHolder {
            //标题
            TextView title_tv;
            //内容
            TextView content_tv;


        }
    }
}
