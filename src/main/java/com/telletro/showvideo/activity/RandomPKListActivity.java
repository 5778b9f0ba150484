/*
 * Shows a paged grid of random PK candidates for the room passed in the intent and returns the one
 * the user taps. requestPageData sends the current page with the stored login (or "-1" values),
 * merges the returned list into itemDatas and advances page only on result "1". Scrolling near the
 * end requests the next page, and a header pull resets page to 1. isRequesting blocks overlapping
 * requests until resetView. Tapping a row puts the friend's id, name, punishment text and PK style
 * into a RESULT_OK intent and finishes.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.cube.views.GridViewWithHeaderAndFooter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.cube.views.ptr.PtrDefaultHandler;
import com.telletro.showvideo.cube.views.ptr.PtrFrameLayout;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.BaseEntity;
import com.telletro.showvideo.http.entity.InitRoomConnMircEntity;
import com.telletro.showvideo.http.entity.RandomPkListRq;
import com.telletro.showvideo.http.entity.RandomPkListRs;
import com.telletro.showvideo.http.listener.ResponseListener;
import com.telletro.showvideo.http.message.HttpRequest;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;

/**
 * @describe 随机PK列表的页面
 */
public class RandomPKListActivity extends UyiBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private GridViewWithHeaderAndFooter detaillist_gv;
    private PtrClassicFrameLayout refresh_layout;
    private View mLoadView, liveroom_loading_layout;
    private ItemInfoAdapter adapter;
    private ArrayList<InitRoomConnMircEntity> itemDatas;
    private LoginEntity loginEntity;
    /**
     * Set false when a later page comes back empty, which stops scroll-driven loading; a
     * successful first page sets it true again.
     */
    private boolean canRequest = true;//判断是否还有数据可以继续往上拉
    /**
     * Next page to request; starts at 1, and a pull sets it back to 1.
     */
    private int page = 1;
    private Button leftBtn;
    private TextView titleTextView, nodata;

    private String sign;
    private String title;
    private String roomid;
    private MyDialog myDialog;
    /**
     * Set to true when a request is sent; resetView() sets it back to false. The guards that check
     * it skip a new request while one is pending.
     */
    protected boolean isRequesting = false;
    private MyDialog mMyDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_random_pklist);
        // initView must run before topInit and initViewData, which use the views it finds.
        initView();
        // initData runs before topInit, which shows title, and before the first request, which
        // sends roomid.
        initData();
        topInit();
        initViewData();
        requestPageData(loginEntity);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            sign = intent.getStringExtra("sign");
            title = intent.getStringExtra("title");
            roomid = intent.getStringExtra("roomid");
        }
        myDialog = MyDialog.getInstance();
        // May be null; requestPageData then sends "-1" as user id and password.
        loginEntity = DB_CommonData.getLoginInfo(getApplicationContext());
        adapter = new ItemInfoAdapter();
        itemDatas = new ArrayList<>();
        mMyDialog = new MyDialog();
    }

    private void initView() {
        mLoadView = LayoutInflater.from(this).inflate(R.layout.kryptanium_adapterview_footer, null);
        refresh_layout = (PtrClassicFrameLayout) this.findViewById(R.id.refresh_layout);
        detaillist_gv = (GridViewWithHeaderAndFooter) findViewById(R.id.detaillist_gv);
        liveroom_loading_layout = findViewById(R.id.liveroom_loading_layout);
        nodata = (TextView) findViewById(R.id.nodata);
    }

    private void topInit() {
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setBackgroundResource(R.drawable.top_btn_back);
        leftBtn.setOnClickListener(this);

        titleTextView = (TextView) findViewById(R.id.topTitle);
        titleTextView.setText(title);
        titleTextView.getPaint().setFakeBoldText(true);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.leftBtn) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only logs; each row view carries its own click listener set in getView, which does the
        // selection.
        Log.e("哈哈", "item点击事件");
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * Reads the outer itemDatas field on every call, so it shows whichever list that field
     * currently holds.
     */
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
        public View getView(int position, View view, ViewGroup viewGroup) {
            final InitRoomConnMircEntity entity = itemDatas.get(position);
            ViewHolder viewHolder;
            // A recycled row reuses the holder stored in its tag instead of looking the views up
            // again.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(RandomPKListActivity.this).inflate(R.layout.item_integerinfo, null);
                viewHolder.head_iv = (ImageView) view.findViewById(R.id.head_iv);
                viewHolder.title_tv = (TextView) view.findViewById(R.id.title_tv);
                viewHolder.content_tv = (TextView) view.findViewById(R.id.content_tv);
                viewHolder.times_tv = (TextView) view.findViewById(R.id.times_tv);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // Glide shows default_showimage when the head image fails to load.
            Glide.with(RandomPKListActivity.this).load(entity.headurl).error(R.drawable.default_showimage).into(viewHolder.head_iv);
            viewHolder.title_tv.setText(entity.mname);
            viewHolder.content_tv.setText(Html.fromHtml(entity.content));

            // Tapping a row returns the entity's fields to the caller with RESULT_OK and closes
            // this screen.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("friendid", entity.mid);
                    bundle.putString("friendname", entity.mname);
                    bundle.putString("punishdes", entity.punishdes);
                    bundle.putString("pkstyle", entity.pkstyle);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            return view;
        }

        class ViewHolder {
            ImageView head_iv;
            TextView title_tv;
            TextView content_tv;
            TextView times_tv;
        }

    }

    private void initViewData() {
        mLoadView.findViewById(R.id.footer_layout).setBackgroundResource(R.color.ue_color_f2f2f2);
        // Replaces the list built in initData; the adapter reads the field, so this empty list is
        // the one shown.
        itemDatas = new ArrayList<>();
        detaillist_gv.addFooterView(mLoadView);
        mLoadView.setVisibility(View.GONE);
        detaillist_gv.setAdapter(adapter);
        detaillist_gv.setOnItemClickListener(this);
        detaillist_gv.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Remembers the page seen at the last scroll check. If it has moved ahead of page, it
            // is brought back to page and the scroll callback returns early.
            int temPager = 1;

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstItem, int visibleCount, int totalCount) {
                if (temPager > page) {  //由于网络延迟的原因在数据拿回来之前,一直请求,产生的无用循环
                    temPager = page;
                    return;
                }
                temPager = page;
                // Fires when at most one item lies past the visible ones; e.g. totalCount 10,
                // firstItem 6, visibleCount 3 gives 10 − 9 = 1. The totalCount > 2 check skips
                // lists that are almost empty.
                if (totalCount > 2 && totalCount - (firstItem + visibleCount) <= 1) {  //判断滑动到最后一条自动加载下一页
                    // page > 1 means the first page has loaded, so scrolling never sends the first
                    // request itself.
                    if (page > 1 && canRequest) {
                        if (!isRequesting) {
                            mLoadView.setVisibility(View.VISIBLE);
                            requestPageData(loginEntity);
                        }
                    }
                }
            }
        });

        refresh_layout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // When a request is pending the pull does nothing here; that request's resetView
                // later closes the header.
                if (!isRequesting) {     //当正在请求中，请勿继续去请求加载更多
                    page = 1;
                    requestPageData(loginEntity);
                }
            }
        });
    }

    /**
     * 请求随机PK列表数据
     */
    public void requestPageData(LoginEntity loginEntity) {
        RandomPkListRq request = new RandomPkListRq();
        // With no stored login, "-1" is sent for both user id and password.
        if (loginEntity == null) {
            request.userid = "-1";
            request.p = "-1";
        } else {
            request.userid = loginEntity.userid;
            request.p = loginEntity.password;
        }
        // The request carries the page field as text, so whatever page holds when this is called
        // is what gets fetched.
        request.page = page + "";
        request.roomid = roomid;
        request.version = UpdataVersionLogic.mCurrentVersion;
        request.channelID = LocalInformation.getChannelId(this);
        request.deviceid = LocalInformation.getUdid(this);

        // Cleared only by resetView, which every non-null response reaches after its result is
        // handled.
        isRequesting = true;
        HttpRequest.getRandomPkList(request, new ResponseListener() {

            @Override
            public void responseCallback(boolean sSuccess, final BaseEntity responseEntity, String des) {
                // On a null response resetView() is also called, so the footer and the refresh
                // header are hidden.
                if (responseEntity == null) {
                    //请求失败
                    MyDialog mMyDialog = new MyDialog();
                    mMyDialog.getToast(RandomPKListActivity.this, getString(R.string.system_setting_res_serverrequestfail));
                    resetView();

                } else if (responseEntity != null) {
                    RandomPkListRs response = (RandomPkListRs) responseEntity;
                    // Result "0" shows the server's message and leaves page unchanged, so the next
                    // attempt asks for the same page; any result other than "0" or "1" only
                    // reaches resetView.
                    if ("0".equals(response.result)) {
                        MyDialog mMyDialog = new MyDialog();
                        mMyDialog.getToast(RandomPKListActivity.this, response.msg);

                    } else if ("1".equals(response.result)) {
                        // 请求成功
                        if (response.key != null) {
                            titleTextView.setText(response.key.title);
                        }
                        if (response.list != null) {
                            // The first page replaces the list; later pages append, and an empty
                            // later page sets canRequest false.
                            if (page == 1) {
                                canRequest = true;   //只要当拖拽刷新成功这条数据才有效
                                itemDatas.clear();
                                itemDatas.addAll(response.list);
                            } else {
                                canRequest = (response.list.size() > 0);
                                itemDatas.addAll(response.list);
                            }
                        } else {
                            canRequest = true;
                        }
                        // The adapter's count is itemDatas' size, so an empty merged list shows
                        // the no-data text.
                        if (adapter.getCount() > 0) {
                            loadingResetShow(R.id.detaillist_gv, "");
                        } else {
                            loadingResetShow(R.id.nodata, getString(R.string.error_nodata));
                        }
                        // Advanced only on success; e.g. after page 1 loads, page becomes 2, which
                        // then allows the scroll check to fire.
                        page++;
                    }
                    resetView();
                }
            }
        });
    }

    /**
     * The detaillist_gv case hides loading and no-data but leaves the grid's own visibility as it
     * was; an empty nodatastr keeps the previous text.
     */
    private void loadingResetShow(int type, String nodatastr) {
        switch (type) {
            case R.id.detaillist_gv:
                liveroom_loading_layout.setVisibility(View.GONE);
                nodata.setVisibility(View.GONE);
                break;

            case R.id.liveroom_loading_layout:
                liveroom_loading_layout.setVisibility(View.VISIBLE);
                nodata.setVisibility(View.GONE);
                break;

            case R.id.nodata:
                liveroom_loading_layout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(nodatastr)) {
                    nodata.setText(nodatastr);
                }
                nodata.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 重置界面
     */
    private void resetView() {
        // Reopens the isRequesting guard, hides the footer, closes the header and redraws the grid
        // with the merged list.
        isRequesting = false;
        if (mLoadView != null)
            mLoadView.setVisibility(View.GONE);
        if (refresh_layout != null)
            refresh_layout.refreshComplete();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }


}
