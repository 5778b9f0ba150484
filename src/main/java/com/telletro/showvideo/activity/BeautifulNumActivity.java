/*
 * Runs the screen where a user searches for a beautiful number (pretty code), sees the matching
 * items, and buys one with gold, plus a grid of recommended codes and a row of recent owners.
 * Every network reply comes back through mHandler, keyed by the request code given to HttpMessage:
 * 10142 fills the recommendations, 10139 the search results, and 10140 the purchase. A purchase
 * that reports a new user id chains three more steps: 10037 validates the login, RegUserLoginLogic
 * logs in on a worker thread, and 10097 saves the account. getBeautifulNumResult is the state
 * shared by searching, picking a recommendation and buying. mLoginEntity is the cached login, and
 * many branches read it or change it.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.snail.antifake.UyiPhoneInfo;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.AccountManageEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.AccountManageService;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.adapter.BeautifulNumAdapter;
import com.telletro.showvideo.adapter.PrettyCodeRecommendAdapter;
import com.telletro.showvideo.analysis.AnalysisUtils;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.cube.views.GridViewWithHeaderAndFooter;
import com.telletro.showvideo.cube.views.ptr.PtrClassicFrameLayout;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.RqLogic;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.BuyBeautifulNumResult;
import com.telletro.showvideo.http.entity.BuyBeautifulNumRq;
import com.telletro.showvideo.http.entity.GetBeautifulNumItemEntity;
import com.telletro.showvideo.http.entity.GetBeautifulNumResult;
import com.telletro.showvideo.http.entity.GetBeautifulNumRq;
import com.telletro.showvideo.http.entity.GetUserInfoRq;
import com.telletro.showvideo.http.entity.GetUserInfoRs;
import com.telletro.showvideo.http.entity.PrettyCodeRecommendRq;
import com.telletro.showvideo.http.entity.PrettyCodeRecommendRs;
import com.telletro.showvideo.http.entity.PrettyCodeRecommendRsListEntity;
import com.telletro.showvideo.http.entity.PrettyCodeRecommendtListEntity;
import com.telletro.showvideo.http.entity.UserInfoRsEntity;
import com.telletro.showvideo.http.entity.ValidateLoginRq;
import com.telletro.showvideo.http.entity.ValidateLoginRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.telletro.showvideo.view.BackEditText;
import com.telletro.showvideo.view.CircleImageView;
import com.telletro.showvideo.view.MyListView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Listens to clicks on its own buttons and passes itself to PrettyCodeRecommendAdapter as the
 * IBuyPrettyCode listener, so picking a recommended code reaches selectPrettyCode and loads that
 * code into the search area.
 */
public class BeautifulNumActivity extends UEBaseActivity implements View.OnClickListener,UyiLiveInterface.IBuyPrettyCode{
    private Button leftBtn;
    private TextView titleTextView;
    private Button search_bt;
    private BackEditText search_conent_et;
    private RelativeLayout main_oldprice_rl;
    private TextView main_oldprice_tv;
    private TextView main_currentprice_tv;
    private TextView main_title_tv;
    private TextView subhead_tv;
    private LoginService mLoginService;
    /**
     * Cached login row, read again from the database in onResume; it is null when nobody is logged
     * in, and the click, search and buy paths check for that before using it.
     */
    private LoginEntity mLoginEntity;
    private AccountManageService mAccountService;
    
    private MyListView listview;
    private GridViewWithHeaderAndFooter recommemd_lv;
    private BeautifulNumAdapter mAdapter;
    /**
     * Backs mAdapter. It is refilled in place with clear and addAll, so the adapter keeps the same
     * list instance and only needs notifyDataSetChanged.
     */
    public ArrayList<GetBeautifulNumItemEntity> list = new ArrayList<GetBeautifulNumItemEntity>();
    /**
     * Backs codeRecommendAdapter and is filled the same in-place way from the 10142 reply.
     */
    public ArrayList<PrettyCodeRecommendRsListEntity> recommendRsLists = new ArrayList<PrettyCodeRecommendRsListEntity>();
    
    private PrettyCodeRecommendAdapter codeRecommendAdapter;
    
    private TextView pay_tv;
    protected LinearLayout recharge_lin;
    
    private PhoneInformationUtil mUtils;
    private CircleImageView user_photo_iv;
    private MyDialog mMyDialog;
    
    /**
     * Tip text for the footer, taken from the "buydes" intent extra or "" if the extra is absent.
     * The recommendation reply may later replace it with the server's text.
     */
    private String buydes;
    /**
     * Holds the password between validateAccountLoginRq and the 10037 branch, which passes it on
     * to userAccountLoginLogic.
     */
    private String password;
    
    protected LinearLayout owner_lin;
    private TextView buy_beaytifulnum_tip_tv;
    protected LinearLayout recentlybuy_layout;
    
    /**
     * Result of the last search, or one built in selectPrettyCode from a recommendation.
     * requestBuyBeautifulNum reads its key.sign and key.isbuy, and clearing the search box sets it
     * to null so a stale code cannot be bought.
     */
    private GetBeautifulNumResult getBeautifulNumResult;
    
    /**
     * The header holds the search-result list and the footer holds the tip and owner row; both are
     * added to recommemd_lv, so their children are looked up on these views rather than on the
     * activity.
     */
    private View headerView;
    private View footView;
    private PrettyCodeRecommendRs prettyCodeRecommendRs;
    
    protected LinearLayout liveroom_loading_layout;
    protected View mLoadView = null;
    private TextView nodata;
    private PtrClassicFrameLayout mPtrFrame;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are found and listeners set before the first request. The adapters are not created
        // here: initViewData creates them from onResume.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beautifulnum);
        initData();
        initTitle();
        initView();
        initViewInfo();
        initlistener();
        requestRecommendPrettyCode();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the login on every resume, so coming back from the login or pay screen shows the
        // current avatar and gold balance.
        mLoginEntity = DB_CommonData.getLoginInfo(null);
        initViewData();
    }
    
    private void initData(){
        if(getIntent() != null){
            buydes = getIntent().hasExtra("buydes") ? getIntent().getStringExtra("buydes"): "";
        }
        mUtils = PhoneInformationUtil.getInstance(this);
        mAccountService = new AccountManageService();
        mLoginService = new LoginService();
        mMyDialog = MyDialog.getInstance();
        mLoginEntity = DB_CommonData.getLoginInfo(null);
    }
    
    private void initTitle(){
        titleTextView = (TextView) findViewById(R.id.topTitle);
        // Fake bold is set on the paint, so the title's text style in the layout is left as it is.
        titleTextView.setText(getString(R.string.userinfo_res_number_type_nice));//美靓号
        titleTextView.getPaint().setFakeBoldText(true);
        leftBtn = (Button)findViewById(R.id.leftBtn);
        leftBtn.setBackgroundResource(R.drawable.top_btn_back);
        leftBtn.setOnClickListener(this);
    }

    private void initView(){
        // Inflated with no parent, so they stay detached until initViewInfo adds them to the grid.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_buyprettycodeheader, null);
        footView = LayoutInflater.from(this).inflate(R.layout.layout_buyprettycodefoot, null);
        search_conent_et = (BackEditText) findViewById(R.id.search_conent_et);
        search_bt = (Button) findViewById(R.id.search_bt);
        buy_beaytifulnum_tip_tv = (TextView) footView.findViewById(R.id.buy_beaytifulnum_tip_tv);
        owner_lin = (LinearLayout) footView.findViewById(R.id.owner_lin);
        recentlybuy_layout = (LinearLayout) footView.findViewById(R.id.recentlybuy_layout);

        user_photo_iv = (CircleImageView) findViewById(R.id.user_photo_iv);
        main_oldprice_rl = (RelativeLayout) findViewById(R.id.main_oldprice_rl);
        
        main_oldprice_tv = (TextView) findViewById(R.id.main_oldprice_tv);
        main_currentprice_tv = (TextView) findViewById(R.id.main_currentprice_tv);

        main_title_tv = (TextView) findViewById(R.id.main_title_tv);
        subhead_tv = (TextView) findViewById(R.id.subhead_tv);
        
        pay_tv = (TextView) findViewById(R.id.pay_tv);
        recharge_lin = (LinearLayout) findViewById(R.id.recharge_lin);
        
        listview = (MyListView) headerView.findViewById(R.id.listview);
        recommemd_lv = (GridViewWithHeaderAndFooter) findViewById(R.id.recommemd_lv);
        
        liveroom_loading_layout = (LinearLayout) findViewById(R.id.liveroom_loading_layout);
        nodata = (TextView)findViewById(R.id.nodata);
    }
    
    private void initViewInfo(){
        recommemd_lv.addHeaderView(headerView);
        recommemd_lv.addFooterView(footView);
        // HTML parsing is used only for non-empty text; an empty tip is set as plain text.
        if(!TextUtils.isEmpty(buydes)){
            buy_beaytifulnum_tip_tv.setText(Html.fromHtml(buydes));
        }else{
            buy_beaytifulnum_tip_tv.setText(buydes);
        }
    }

    private void initlistener(){
        pay_tv.setOnClickListener(this);
        search_bt.setOnClickListener(this);
        recharge_lin.setOnClickListener(this);
        recentlybuy_layout.setOnClickListener(this);
        
        // Emptying the box drops the last search result, shows the tip again, greys out the pay
        // button and resets the loading views. Any non-empty text only restyles the search button,
        // so a search still needs a tap.
        search_conent_et.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(TextUtils.isEmpty(s)){
                    getBeautifulNumResult = null;
                    buy_beaytifulnum_tip_tv.setVisibility(View.VISIBLE);
                    search_bt.setBackgroundResource(R.drawable.shape_search_nodata_bg);
                    pay_tv.setBackgroundResource(R.color.ue_setting_item_select_color);
                    loadingResetShow(INTIT_STATE);
                }else{
                    search_bt.setBackgroundResource(R.drawable.ue_liveroom_reg_confirm_bg);
                }
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }
            
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        
        // Returning false lets the edit text handle the touch as usual. ACTION_DOWN turns focus
        // and the cursor back on, which dispatchTouchEvent may have turned off.
        search_conent_et.setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    search_conent_et.setFocusable(true);
                    search_conent_et.setFocusableInTouchMode(true);
                    search_conent_et.setCursorVisible(true);
                }else if(event.getAction() == MotionEvent.ACTION_UP){
                    search_conent_et.setSelected(true);
                }
                return false;
            }
        });
    }
    
    /**
     * UI界面赋值
     */
    private void initViewData(){
        // Shows the avatar and formatted gold balance for a logged-in user, or a balance of "0"
        // otherwise. Because this runs on every resume, the null checks make sure each adapter is
        // created and attached only once.
        if(this.mLoginEntity != null){
            Glide.with(this).load(this.mLoginEntity.headiconurl).error(R.drawable.default_visitor).into(user_photo_iv);  
            subhead_tv.setText(Html.fromHtml(getString(R.string.beautifulnum_res_remaining_sum,CommonData.getformatMoney(this.mLoginEntity.myGold))));
        }else{
            subhead_tv.setText(Html.fromHtml(getString(R.string.beautifulnum_res_remaining_sum,"0")));
        }
        main_title_tv.setText(Html.fromHtml(getString(R.string.beautifulnum_res_price)));
        pay_tv.setText(getString(R.string.userinfo_res_purchase));
        if(mAdapter == null){
            mAdapter = new BeautifulNumAdapter(this, list);
            listview.setAdapter(mAdapter);
        }
        
        if(codeRecommendAdapter == null){
            codeRecommendAdapter = new PrettyCodeRecommendAdapter(this, recommendRsLists,this);
            recommemd_lv.setAdapter(codeRecommendAdapter);
        }

    }
    
    
    @Override
    public void onClick(View view) {
       // After the switch, every click, whatever its view, is reported to
       // SensorsDataAutoTrackHelper.
       switch (view.getId()) {
       case R.id.leftBtn:
           finish();
           break;
       case R.id.pay_tv:
           requestBuyBeautifulNum();
           break;
       case R.id.recentlybuy_layout:
           Intent intent = new Intent();
           intent.setClass(this, UserListByTypeActivity.class);
           intent.putExtra("type", "1");
           startActivity(intent);
           break;
       case R.id.recharge_lin:
           
           // Recharging needs a login. Without one, a dialog asks the user to log in, and
           // confirming it opens LoginActivity.
           if(mLoginEntity != null)
               startActivity(new Intent(this,PayStyleActivity.class));
           else{
               mMyDialog.getAlertDialog(this, getString(R.string.userinfo_res_unlogin), new UyiCommonCallBack() {
                   
                   @Override
                   public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                       if(isSuccess){
                           Intent intent = new Intent(getApplicationContext(),LoginActivity.class);
                           startActivity(intent);
                       }
                   }
               });
           }
           
           break;
       case R.id.search_bt:
           
           requestBeautifulNum();
           break;
       default:
           break;
    }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    
    /**
     * 搜索美靓号
     */
    private void requestBeautifulNum(){
        // An empty box sends nothing. Otherwise the keyword goes out in rq.sign, with user id "-1"
        // when no one is logged in, and the reply comes back as message 10139.
        if(TextUtils.isEmpty(search_conent_et.getText()))
            return;
        String keywords = search_conent_et.getText().toString();
        mMyDialog.getProgressDialog(this);
        GetBeautifulNumRq rq = new GetBeautifulNumRq();
        if(mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid))
            rq.userid      = mLoginEntity.userid;
        else
            rq.userid      = "-1";//未登录
        rq.sign     =  keywords;
        rq.channelID   = LocalInformation.getChannelId(this);
        rq.version     = UpdataVersionLogic.mCurrentVersion;
        rq.deviceid = LocalInformation.getUdid(this);
        new HttpMessage(mHandler, 10139, rq);
    }
    
    private void requestRecommendPrettyCode(){
        // Reads the login from the database instead of the field, because this runs from onCreate
        // before onResume refreshes mLoginEntity.
        LoginEntity mLoginEntityTemp = DB_CommonData.getLoginInfo(null);
        // Shows the loading layout and hides the grid; every outcome of the 10142 branch switches
        // back to LOADING_SUCCESS_STATE.
        loadingResetShow(R.id.liveroom_loading_layout);
        PrettyCodeRecommendRq rq = new PrettyCodeRecommendRq();
        if (mLoginEntityTemp!= null && !TextUtils.isEmpty(mLoginEntityTemp.userid)) {
            rq.userid = mLoginEntityTemp.userid;
        } else {
            rq.userid = "-1";
        }
        rq.channelID   = LocalInformation.getChannelId(this);
        rq.version     = UpdataVersionLogic.mCurrentVersion;
        rq.deviceid = LocalInformation.getUdid(this);
        new HttpMessage(mHandler,10142,rq);
    }
    
    /**
     * Built during field setup on the main thread, so it uses the main looper and its replies can
     * touch views. Each reply carries its parcelable under "result", and msg.what says which
     * request it answers.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
            // A null reply or result "0" empties the list, hides the header and greys out the pay
            // button; "0" also shows the server message. Result "1" with items fills the list and
            // sets the price area through updataBuyInfo. Result "1" with no items leaves the list
            // and header as they were.
            case 10139: {
                mMyDialog.closeProgressDialog(null);
                Bundle bd = msg.getData();
                getBeautifulNumResult = bd
                        .getParcelable("result");
                if (getBeautifulNumResult == null) {
                    loadingResetShow(LOADING_SUCCESS_STATE);
                    if(headerView != null)
                        headerView.setVisibility(View.GONE);
                    if (list != null) {
                        list.clear();
                    }
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    pay_tv.setBackgroundResource(R.color.ue_setting_item_select_color);
                } else {
                    if ("0".equals(getBeautifulNumResult.result)) {
                        loadingResetShow(LOADING_SUCCESS_STATE);
                        mMyDialog.getToast(BeautifulNumActivity.this,getBeautifulNumResult.msg);
                        if(headerView != null)
                            headerView.setVisibility(View.GONE);
                        if (list != null) {
                            list.clear();
                        }
                        
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        pay_tv.setBackgroundResource(R.color.ue_setting_item_select_color);
                    } else if ("1".equals(getBeautifulNumResult.result)) {
                        loadingResetShow(LOADING_SUCCESS_STATE);
                        if (getBeautifulNumResult.list != null
                                && getBeautifulNumResult.list.size() > 0) {
                            if(headerView != null)
                                headerView.setVisibility(View.VISIBLE);
                            if (list != null) {

                                list.clear();
                                list.addAll(getBeautifulNumResult.list);
                            }
                            updataBuyInfo(getBeautifulNumResult.key.price,getBeautifulNumResult.key.myGolddes,getBeautifulNumResult.key.pricetype);
                        }
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
                break;
            // Purchase reply. A null reply shows a request-failure toast, result "0" shows the
            // server message, and result "1" acts on key.type.
            case 10140:
                mMyDialog.closeProgressDialog(null);
                Bundle bdRs = msg.getData();
                BuyBeautifulNumResult buyBeautifulNumResult = bdRs
                        .getParcelable("result");
                if (buyBeautifulNumResult == null) {
                    mMyDialog.getToast(BeautifulNumActivity.this, getResources().getString(R.string.system_setting_res_serverrequestfail));
                } else {
                    if ("0".equals(buyBeautifulNumResult.result)) {
                                mMyDialog.getToast(BeautifulNumActivity.this,buyBeautifulNumResult.msg);
                    } else if ("1".equals(buyBeautifulNumResult.result)) {
                        if (buyBeautifulNumResult.key != null) {
                            if("1".equals(buyBeautifulNumResult.key.type)){
                                mMyDialog.getToast(BeautifulNumActivity.this,buyBeautifulNumResult.key.des);
                                updataBuyInfo(buyBeautifulNumResult.key.price,buyBeautifulNumResult.key.myGolddes,getBeautifulNumResult.key.pricetype);
                                // The limit of -1 keeps trailing empty parts. For example
                                // "a-12345-1" splits into three parts, and content[2] "1" stores
                                // the whole string as the prettycode and finishes. "a-12345-" also
                                // gives three parts, but content[2] is "", so neither branch runs
                                // and the screen stays open.
                                String[] content = buyBeautifulNumResult.key.prettycode.split("-",-1);
                                if(content.length > 2){
                                    // third part: "0" logs in again with the new user id, "1" only stores the code locally
                                    if("0".equals(content[2])){
                                        // Removes the account record and all stored login rows
                                        // before validating again. The in-memory entity now
                                        // carries the new id from content[1], and its password is
                                        // kept in the field for the 10037 branch.
                                        mAccountService.deleteById(mLoginEntity.userid);
                                        mLoginService.deleteAll();
                                        mLoginEntity.userid =content[1];
                                        password = mLoginEntity.password;
                                        validateAccountLoginRq(content[1],password);
                                    }else if("1".equals(content[2])){
                                        // The bought code is saved only if the user has none yet;
                                        // the screen finishes in either case.
                                        if(mLoginEntity != null && TextUtils.isEmpty(mLoginEntity.prettycode)){
                                            mLoginEntity.prettycode = buyBeautifulNumResult.key.prettycode;
                                            mLoginService.saveOrUpdateLoginInfo(mLoginEntity);
                                        }
                                        finish();
                                    }
                                }
                            }else if("2".equals(buyBeautifulNumResult.key.type)){
                                String des1 = buyBeautifulNumResult.key.des;
                                // Uses key.dialog_des when present and falls back to key.des.
                                // Confirming the dialog opens PayStyleActivity.
                                String dialog_des = TextUtils.isEmpty(buyBeautifulNumResult.key.dialog_des) ? des1 : buyBeautifulNumResult.key.dialog_des;
                                mMyDialog.getAlertDialog(BeautifulNumActivity.this,
                                        getString(R.string.chatroom_res_notaccount),
                                        dialog_des, null, true, new UyiCommonCallBack() {
                                    
                                    @Override
                                    public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                                        if(isSuccess){
                                            startActivity(new Intent(BeautifulNumActivity.this, PayStyleActivity.class));
                                        }
                                    }
                                });
                            }else if("3".equals(buyBeautifulNumResult.key.type)){
                                mMyDialog.getToast(BeautifulNumActivity.this,buyBeautifulNumResult.key.des);
                            }
                        }
                    }
                }
                break;
            // Reply to validateAccountLoginRq. Every branch closes the progress dialog except the
            // blacklist branch and the one that goes on to log in; on that path, the 10097 branch
            // or onPostExecute closes it later.
            case 10037:
                ValidateLoginRs validateLoginRs = msg.getData().getParcelable("result");
                if(validateLoginRs == null){
                    mMyDialog.getToast(BeautifulNumActivity.this, getString(R.string.system_setting_res_serverrequestfail));
                    mMyDialog.closeProgressDialog("CLOSE_DIALOG");
                }else{
                    if("0".equals(validateLoginRs.result)){
                        mMyDialog.getToast(BeautifulNumActivity.this, validateLoginRs.msg);
                        mMyDialog.closeProgressDialog("CLOSE_DIALOG");
                    }else if("1".equals(validateLoginRs.result)){
                    	 if(validateLoginRs.key != null && !TextUtils.isEmpty(validateLoginRs.key.isblack) && "1".equals(validateLoginRs.key.isblack)){
    				            mMyDialog.getToast(BeautifulNumActivity.this, validateLoginRs.key.isblackdes);
    				            // Waits one second on a separate thread so the toast can show,
    				            // then exits the app.
    				            new Thread(){
                                    @Override
                                    public void run() {
                                        try {
                                            Thread.sleep(1000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        CommonData.exitApp(BeautifulNumActivity.this);
                                    };
                                }.start();
                    	    }else if(validateLoginRs.key != null && "2".equals(validateLoginRs.key.isexitlogin)){
                                mMyDialog.getToast(BeautifulNumActivity.this, validateLoginRs.msg);
                                mMyDialog.closeProgressDialog("CLOSE_DIALOG");
                            }else if(validateLoginRs.key != null && !TextUtils.isEmpty(validateLoginRs.key.userid)){
                                if("1".equals(validateLoginRs.key.type)){
                                    mMyDialog.getToast(BeautifulNumActivity.this, validateLoginRs.key.des);
                                    mMyDialog.closeProgressDialog("CLOSE_DIALOG");
                                }else{
                                	// Records the login for analytics, then starts the background
                                	// login with the password saved before validation.
                                	AnalysisUtils mAnalysisUtils = new AnalysisUtils(getApplication());
                                    mAnalysisUtils.getIAnalysisData().login(validateLoginRs.key.userid);
                                    userAccountLoginLogic(validateLoginRs.key.userid, password);
                                }
                            }else{
                                mMyDialog.getToast(BeautifulNumActivity.this, getString(R.string.system_setting_res_serverrequestfail));
                                mMyDialog.closeProgressDialog("CLOSE_DIALOG");
                            }
                        
                    }
                }
                break;
                case 10097:
                    // Reply to getUserinfo. On result "1" with a logged-in user, the first list
                    // entry becomes both the new login row and the account record, each keeping
                    // the old password, and the screen finishes.
                    mMyDialog.closeProgressDialog("CLOSE_DIALOG");
                    GetUserInfoRs userInfoRs = (GetUserInfoRs) msg.getData()
                            .getParcelable("result");
                     if(userInfoRs != null && "1".equals(userInfoRs.result)){
                        if(mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)){
                            LoginEntity loginEntity=CommonData.getInstance().userTransform(userInfoRs.list.get(0),userInfoRs.list.get(0).userid, mLoginEntity.password);
                            AccountManageEntity mAccountEntity = setDefaultAccount(userInfoRs.list.get(0));
                            //保存账户信息
                            mAccountService.saveOrUpdateLoginInfo(mAccountEntity);
                            //开始保存用户信息
                            mLoginService.saveOrUpdateLoginInfo(loginEntity);
                            finish();
                        }
                        
                    }else if(userInfoRs != null && "0".equals(userInfoRs.result)){
                        mMyDialog.getToast(BeautifulNumActivity.this,userInfoRs.msg);
                    }
                     break;
                case 10142:
                    // Recommendation reply. Each outcome hides the loading layout. On success, the
                    // grid items, footer tip and owner row are each replaced only when the reply
                    // carries data for them.
                    prettyCodeRecommendRs = (PrettyCodeRecommendRs) msg.getData().getParcelable("result");
                    if(prettyCodeRecommendRs == null){
                        loadingResetShow(LOADING_SUCCESS_STATE);
                        mMyDialog.getToast(BeautifulNumActivity.this, getString(R.string.error_network));
                    }else{
                        if("0".equals(prettyCodeRecommendRs.result)){
                            loadingResetShow(LOADING_SUCCESS_STATE);
                            mMyDialog.getToast(BeautifulNumActivity.this, prettyCodeRecommendRs.msg);
                        }else if("1".equals(prettyCodeRecommendRs.result)){
                            loadingResetShow(LOADING_SUCCESS_STATE);
                            if(prettyCodeRecommendRs.slist != null && prettyCodeRecommendRs.slist.size() > 0){
                                recommendRsLists.clear();
                                recommendRsLists.addAll(prettyCodeRecommendRs.slist);
                            }
                            if(prettyCodeRecommendRs.key != null && !TextUtils.isEmpty(prettyCodeRecommendRs.key.buydes)){
                                buy_beaytifulnum_tip_tv.setText(Html.fromHtml(prettyCodeRecommendRs.key.buydes));
                            }
                            if(prettyCodeRecommendRs.plist != null && prettyCodeRecommendRs.plist.size() > 0){
                                setHasJoinUser(prettyCodeRecommendRs.plist);
                            }
                            // The adapter is notified even when slist was empty, so the grid keeps
                            // its earlier items.
                            codeRecommendAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }

            
            return false;
        }
    });
    
    /**
     * 获取用户信息
     * @param userid
     */
  private void getUserinfo(String userid) {
      if (!TextUtils.isEmpty(userid)) {
          GetUserInfoRq rq = new GetUserInfoRq();
          rq.userid = userid;
          rq.friendid = "-1";
          rq.type = "1";
          rq.version = UpdataVersionLogic.mCurrentVersion;
          rq.channelID = LocalInformation.getChannelId(this);
          rq.deviceid = LocalInformation.getUdid(this);

          new HttpMessage(mHandler, 10097, rq);
      }
}
    /**
     * Logs in in the background. A failed first try waits 5 seconds and tries once more. On success,
     * at either try, the login is stored and user info is requested, which finishes in the 10097
     * branch.
     */
    class RegUserLoginLogic extends AsyncTask<LoginEntity, Void, String> {

      /**
       * Returns the login result string, or null when no entity is passed. The first try uses the
       * activity as context and the retry uses the application context. On success, mLoginEntity
       * is reloaded from the database on this worker thread before user info is requested.
       */
      @Override
      protected String doInBackground(LoginEntity... params) {
          LoginEntity userEntity = params[0];
          if (userEntity != null) {
              String Rs =RqLogic.getInstance().sendLogin(BeautifulNumActivity.this,userEntity.userid,userEntity.password);
              if (Rs!="login_ok") {
                  try {
                      Thread.sleep(5000);
                  } catch (InterruptedException e) {
                      e.printStackTrace();
                  }
                  Rs = RqLogic.getInstance().sendLogin(getApplicationContext(), userEntity.userid,userEntity.password);
              }
              if (Rs=="login_ok") {
                  mLoginService.saveOrUpdateLoginInfo(userEntity);
                  mLoginEntity = DB_CommonData.getLoginInfo(BeautifulNumActivity.this);
                  //登录成功，并且存入本地数据库之后，立即获取用户信息
                  getUserinfo(userEntity.userid);
              }
              return Rs;
          }
          return null;
      }

      @Override
      protected void onPreExecute() {
          super.onPreExecute();
      }

      /**
       * Any result other than success is shown as a toast and closes the progress dialog. On
       * success the dialog stays open until the 10097 branch closes it.
       */
      @Override
      protected void onPostExecute(String result) {
          if(result!="login_ok"){
              mMyDialog.getToast(BeautifulNumActivity.this,result);
              mMyDialog.closeProgressDialog("CLOSE_DIALOG");
          }
          super.onPostExecute(result);
      }
  }
    
    /**
     * Joins the lines without their line breaks and trims the result, so "ab\ncd\n" becomes
     * "abcd". An IOException stops the read and returns what was read so far. The stream is closed
     * in the finally block either way.
     */
    public String convertStreamToString(InputStream is) {

        BufferedReader reader = new BufferedReader(new InputStreamReader(is));

        StringBuilder sb = new StringBuilder();

        String line = null;

        try {

            while ((line = reader.readLine()) != null) {

                sb.append(line);

            }

        } catch (IOException e) {

            e.printStackTrace();

        } finally {

            try {

                is.close();

            } catch (IOException e) {

                e.printStackTrace();

            }

        }

        return sb.toString().trim();

    }
    /**
     * Removes tabs, line breaks and runs of whitespace, so "a b\tc\n" becomes "abc". A null input
     * gives "".
     */
    public  String replaceBlank(String str) {
        String dest = "";
         if (str!=null) {
              Pattern p = Pattern.compile("\t|\r|\n|\\s*");
              Matcher m = p.matcher(str);
              dest = m.replaceAll("");
         }
         return dest;
    }
    
    
    /**
     * old is the price, now the gold balance text, and sub the pricetype, which counts only when
     * it splits into exactly four parts. With "3-T-100-80", the title is "T", the old price "100"
     * is shown and the current price is "80". With "2-T-100-80", the old price row is hidden. With
     * "1-...", any other part count or an empty sub, the title is old and both price views are
     * hidden. Any other first part leaves the title unchanged. The local names shadow the fields,
     * hence the this. prefixes.
     */
    private void updataBuyInfo(String old,String now,String sub) {
        String main_oldprice_tv = null;
        String main_currentprice_tv = null;
        String main_title_tv = old;
        if(!TextUtils.isEmpty(sub)){
            String[] content = sub.split("-",-1);
            if(content != null &&  content.length == 4){
                if("1".equals(content[0])){
                }else if("2".equals(content[0])){
                    main_title_tv = content[1];
                    main_currentprice_tv = content[3];
                }else if("3".equals(content[0])){
                    main_title_tv = content[1];
                    main_oldprice_tv = content[2];
                    main_currentprice_tv = content[3];
                }else{
                    main_title_tv = null;
                }
            }
        }
        
        if(!TextUtils.isEmpty(main_title_tv))
            this.main_title_tv.setText(Html.fromHtml(main_title_tv));
        
        if(!TextUtils.isEmpty(main_oldprice_tv)){
            this.main_oldprice_rl.setVisibility(View.VISIBLE);
            this.main_oldprice_tv.setText(Html.fromHtml(main_oldprice_tv));
        }else{
            this.main_oldprice_rl.setVisibility(View.GONE);
            this.main_oldprice_tv.setText("");
        }
        
        if(!TextUtils.isEmpty(main_currentprice_tv)){
            this.main_currentprice_tv.setVisibility(View.VISIBLE);
            this.main_currentprice_tv.setText(Html.fromHtml(main_currentprice_tv));
        }else{
            this.main_currentprice_tv.setVisibility(View.GONE);
            this.main_currentprice_tv.setText("");
        }
        
        this.subhead_tv.setText(Html.fromHtml(now));
        // The pay button gets its active background only when the current result says the code can
        // be bought (isbuy "1").
        if(getBeautifulNumResult != null && getBeautifulNumResult.key != null && "1".equals(getBeautifulNumResult.key.isbuy)){
            pay_tv.setBackgroundResource(R.drawable.ue_pimmediate_bg);
        }else{
            pay_tv.setBackgroundResource(R.color.ue_setting_item_select_color);
        }
    }
    
    /**
     * 购买美靓号
     */
    private void requestBuyBeautifulNum(){
        // Needs a result whose key has a non-empty sign. When logged in, it goes on only if isbuy
        // is "1" and then shows the server's confirm dialog. When logged out, it offers the login
        // screen instead.
        if(getBeautifulNumResult == null || getBeautifulNumResult.key == null || TextUtils.isEmpty(getBeautifulNumResult.key.sign)){
            return;
        }else if(mLoginEntity != null){
            if("1".equals(getBeautifulNumResult.key.isbuy)){
                mMyDialog.getAlertDialog(this, getBeautifulNumResult.key.title,  getBeautifulNumResult.key.content, null, true, new UyiCommonCallBack() {
                    
                    @Override
                    public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                        if(isSuccess){
                            mMyDialog.getProgressDialog(BeautifulNumActivity.this);
                            BuyBeautifulNumRq rq = new BuyBeautifulNumRq();
                            if(mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid))
                                rq.userid      = mLoginEntity.userid;
                            else
                                rq.userid      = "-1";//未登录
                            rq.sign     =  getBeautifulNumResult.key.sign;
                            // Sends the stored login password along with the code's sign; the
                            // reply arrives as message 10140.
                            rq.p     =  mLoginEntity.password;
                            rq.channelID   = LocalInformation.getChannelId(BeautifulNumActivity.this);
                            rq.version     = UpdataVersionLogic.mCurrentVersion;
                            rq.deviceid = LocalInformation.getUdid(BeautifulNumActivity.this);
                            new HttpMessage(mHandler, 10140, rq);
                        }
                    }
                });
            }
        }else{
            mMyDialog.getAlertDialog(this, getString(R.string.userinfo_res_unlogin), new UyiCommonCallBack() {
                
                @Override
                public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                    if(isSuccess){
                        Intent intent = new Intent(getApplicationContext(),LoginActivity.class);
                        startActivity(intent);
                    }
                }
            });
        }
    }
        
    /**
     * 账号登录验证
     *
     */
    private void validateAccountLoginRq(String userid,String password) {
        // Sends the new user id and password together with device, network and notification
        // details. The reply is handled in the 10037 branch.
        mMyDialog.getProgressDialog(this, null);
        ValidateLoginRq rq = new ValidateLoginRq();
        rq.userid = userid;
        rq.roomid = "-1";
        rq.deviceid = LocalInformation.getUdid(this);
        rq.etype = "2";
        rq.entertype = "5";
        rq.pnames = CommonData.getAllPackageName();
        rq.imei = mUtils.getIMEI();
        rq.imsi = mUtils.getIMSI();
        rq.version = UpdataVersionLogic.mCurrentVersion;
        rq.channelID = LocalInformation.getChannelId(this);
        rq.password = password;
        rq.pbrand= mUtils.getPhoneBaseInfo();
        rq.phoneinfo= UyiPhoneInfo.getPhoneinfo(this);
        rq.deviceid = LocalInformation.getUdid(this);
        rq.isnotify=CommonData.getNotifyPerssionState(this);
        rq.notifytype=CommonData.getNotifyStateByType(this);
        rq.devicetoken=CommonData.getUmUUID();
        if(mUtils != null){
        rq.conntype = mUtils.getNetworkType();}
        new HttpMessage(mHandler, 10037, rq);
    }
    
    /***
     * 登录逻辑登录
     */
    private void userAccountLoginLogic(String account, String password) {
        // Only the id and password are filled in; the full row is loaded later from the user info
        // reply.
        LoginEntity user = new LoginEntity();
        user.userid = account;
        user.password = password;
        // 发起登录请求
        RegUserLoginLogic loginTask = new RegUserLoginLogic();
        // Runs on a newly created cached thread pool, so it does not queue behind other tasks on
        // the AsyncTask default executor.
        loginTask.executeOnExecutor(Executors.newCachedThreadPool(), user);
    }
    
    //推荐美丽号
    @Override
    public void selectPrettyCode(PrettyCodeRecommendtListEntity prettyCodeRsEntity,String prettyCode) {
        // Entries without items are ignored. Otherwise the recommendation's items fill the header
        // list, and its key becomes getBeautifulNumResult's key, so a purchase uses the
        // recommended sign. The code is then written into the search box, the prices are updated
        // and the grid scrolls to the top where the header list sits.
        if(prettyCodeRsEntity != null &&  prettyCodeRsEntity.list != null && prettyCodeRsEntity.list.size() > 0){
            headerView.setVisibility(View.VISIBLE);
            list.clear();
            list.addAll(prettyCodeRsEntity.list);
            mAdapter.notifyDataSetChanged();
            if(getBeautifulNumResult == null){
                getBeautifulNumResult = new GetBeautifulNumResult();
            }
            getBeautifulNumResult.key = prettyCodeRsEntity.key;
            search_bt.setBackgroundResource(R.drawable.ue_liveroom_reg_confirm_bg);
            search_conent_et.setText(prettyCode);
            updataBuyInfo(getBeautifulNumResult.key.price,getBeautifulNumResult.key.myGolddes,getBeautifulNumResult.key.pricetype);
            if(recommemd_lv != null)
                recommemd_lv.smoothScrollToPosition(0);
        }
    }
    
    private void setHasJoinUser(ArrayList<UserInfoRsEntity> membeListInfo){
        
        // Rebuilds the owner row only when there are entries; an empty list leaves the old row in
        // place. Each item is a fifth of the screen width, for example 216 px on a 1080 px screen.
        if(membeListInfo != null && membeListInfo.size() > 0){
            owner_lin.removeAllViews();
            int screenW = PhoneInformationUtil.getInstance(this).getScreenW();
            final int itemW = screenW/5 - 0;
            LinearLayout.LayoutParams layoutParams = new  LinearLayout.LayoutParams(itemW,LinearLayout.LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < membeListInfo.size(); i++) {
                final UserInfoRsEntity entity = membeListInfo.get(i);
                
                LinearLayout  layout_luckmember_item= (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_winning_member_item, null);
                CircleImageView userinfo_header_imageview = (CircleImageView) layout_luckmember_item.findViewById(R.id.userinfo_header_imageview);
                
                TextView join_count_tv = (TextView) layout_luckmember_item.findViewById(R.id.join_count_tv);
                join_count_tv.setText(entity.username);
                // roomisonline "1" or "2" marks the avatar with a room background, and tapping it
                // enters the room through ChatroomUtil. Otherwise the tap opens the profile, or
                // shows a toast if the entry is the current user.
                if("1".equals(entity.roomisonline)){
                    userinfo_header_imageview.setBackgroundResource(R.drawable.ranking_play);
                }else if("2".equals(entity.roomisonline)){
                    userinfo_header_imageview.setBackgroundResource(R.drawable.trackroom);
                }
                Glide.with(MyApplicationProxy.getInstance().getApplication()).load(entity.headiconurl).error(R.drawable.default_visitor).into(userinfo_header_imageview);
                owner_lin.addView(layout_luckmember_item,layoutParams);
                
                layout_luckmember_item.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        if("1".equals(entity.roomisonline) || "2".equals(entity.roomisonline)){
                            ChatroomUtil.skipPage(BeautifulNumActivity.this, entity);
                        }else{
                            if(!DB_CommonData.isCurrentLoginUserId(entity.userid)){
                                Intent mIntent = new Intent(BeautifulNumActivity.this, MainMyInfoActivity.class);
                                startActivity(mIntent.putExtra("ismeinterface",false).putExtra("friendid",entity.userid));
                            }else{
                                MyDialog.getInstance().getToast(BeautifulNumActivity.this, getString(R.string.system_res_lookuserinfo_tip));
                            } 
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            
        }
    }
    
    /**
     * Both constants share loadingResetShow's switch with view ids: INTIT_STATE and
     * LOADING_SUCCESS_STATE show the grid, the loading id shows only the spinner, and the nodata
     * id shows the empty text above the grid.
     */
    private final int INTIT_STATE = 0;
    private final int LOADING_SUCCESS_STATE = 1;
    private void loadingResetShow(int state){
        switch (state) {
        case INTIT_STATE://刚初始化
            
            liveroom_loading_layout.setVisibility(View.GONE);
            nodata.setVisibility(View.GONE);    
            recommemd_lv.setVisibility(View.VISIBLE);
            break;
        case LOADING_SUCCESS_STATE://加载成功
            liveroom_loading_layout.setVisibility(View.GONE);
            nodata.setVisibility(View.GONE);
            recommemd_lv.setVisibility(View.VISIBLE);
            break;
            
        case R.id.liveroom_loading_layout:
            liveroom_loading_layout.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
            recommemd_lv.setVisibility(View.GONE);
            break;
            
        case R.id.nodata:
            liveroom_loading_layout.setVisibility(View.GONE);   
            nodata.setVisibility(View.VISIBLE); 
            recommemd_lv.setVisibility(View.VISIBLE);
            break;
        }
    }
    
    private AccountManageEntity setDefaultAccount(UserInfoRsEntity arsEntity){
        // Copies the server's user fields into an account record, with islogin "0". The password
        // comes from mLoginEntity, which the 10097 caller has checked is not null.
        AccountManageEntity accountEntity = new AccountManageEntity();
        accountEntity.userid     = arsEntity.userid;
        accountEntity.password   = mLoginEntity.password;
        accountEntity.username   = arsEntity.username;
        accountEntity.talentlevel=arsEntity.talentlevel;
        accountEntity.richeslevel= arsEntity.richeslevel;  
        accountEntity.role       = arsEntity.role;
        accountEntity.headiconurl= arsEntity.headiconurl;
        accountEntity.groupid = arsEntity.groupid;
        //家族信息
        accountEntity.aglevel = arsEntity.aglevel;
        accountEntity.agname = arsEntity.agname;
        accountEntity.agtype = arsEntity.agtype;
        accountEntity.agshortname = arsEntity.agshortname;
        accountEntity.agvaluelevel = arsEntity.agvaluelevel;
        accountEntity.shinelevel = arsEntity.shinelevel;
        //公会信息
        accountEntity.pagratio = arsEntity.pagratio;
        accountEntity.pagupneed = arsEntity.pagupneed;
        accountEntity.prettycode = arsEntity.prettycode;
        accountEntity.leveltype = arsEntity.leveltype;
        accountEntity.sociatyid = arsEntity.sociatyid;
        accountEntity.sociatyshortname = arsEntity.sociatyshortname;
        accountEntity.sociatyvaluelevel = arsEntity.sociatyvaluelevel;
        accountEntity.sociatylevel = arsEntity.sociatylevel;
        accountEntity.islogin = "0";
        return accountEntity;
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When a finger lifts outside the search box, the keyboard is hidden. The box stays
        // selected if it has text, and otherwise loses its selection and cursor. The event is then
        // passed on as usual.
        if(ev.getAction() == MotionEvent.ACTION_UP){
            if(!(CommonData.isTouchPointInView(search_conent_et,(int)ev.getRawX(),(int)ev.getRawY()))){
                SystemControllerUtil.getInstance(this).shutdownKeybroad(search_conent_et);
                if(!TextUtils.isEmpty(search_conent_et.getText().toString())){
                   search_conent_et.setSelected(true);
                }else{
                    search_conent_et.setSelected(false);
                    search_conent_et.setCursorVisible(false);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
