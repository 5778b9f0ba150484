/*
 * Shows the list of devices saved for the logged-in account and lets the user remove one of them.
 * The login record read at start supplies the user id and password for both requests, and the list
 * request is sent once the views and adapter exist. The adapter reports the chosen device through
 * entityInfo, which keeps it in mRemoveEntity. A later result with request code 100 and result
 * code 200 sends the removal with that device's sign, and a successful removal reloads the list.
 * Both responses may carry a returnkey, which is serialized with Gson and handed to
 * WebJSNativeInvoke.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.adapter.AccountProtectAdapter;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.function.logic.WebJSNativeInvoke;
import com.telletro.showvideo.http.entity.BaseEntity;
import com.telletro.showvideo.http.entity.RemoveSaveAccountRq;
import com.telletro.showvideo.http.entity.RemoveSaveAccountRs;
import com.telletro.showvideo.http.entity.SaveAccountEntity;
import com.telletro.showvideo.http.entity.SaveAccountRq;
import com.telletro.showvideo.http.entity.SaveAccountRs;
import com.telletro.showvideo.http.listener.ResponseListener;
import com.telletro.showvideo.http.message.HttpRequest;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;

public class AccountProtectActivity extends UEBaseActivity implements View.OnClickListener,UyiLiveInterface.RemoveDevice {

    private Button leftBtn;
    private TextView titleTextView;
    private ListView devicelist_lv;
    private AccountProtectAdapter adapter;
    private LoginEntity loginEntity;
    private View liveroom_loading_layout;
    private TextView nodata;
    private TextView tip_tv;
    private MyDialog myDialog;
    /**
     * Backs the adapter. The list response clears and refills this same object and then calls
     * notifyDataSetChanged, so it must stay the reference given to the adapter.
     */
    private ArrayList<SaveAccountEntity> listData = new ArrayList<>();
    /**
     * Set by entityInfo from the adapter and read only when the removal request is built.
     */
    private SaveAccountEntity mRemoveEntity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.actiity_accountprotect);
        // initData must run first because requestSaveAccount reads loginEntity. initViewData needs
        // the ListView found by initView, and the adapter must exist before the request so the
        // response can refresh it.
        initData();
        topInit();
        initView();
        initViewData();
        requestSaveAccount();

    }

    private void initData() {
        loginEntity = DB_CommonData.getLoginInfo(this);
        myDialog = new MyDialog();
    }

    private void topInit() {
        leftBtn = (Button) (findViewById(R.id.leftBtn));
        leftBtn.setBackgroundResource(R.drawable.top_btn_back);
        leftBtn.setOnClickListener(this);

        titleTextView = (TextView) (findViewById(R.id.topTitle));
        titleTextView.setText(getString(R.string.auccountprotect_title));
        titleTextView.getPaint().setFakeBoldText(true);
    }

    private void initView() {
        devicelist_lv = (ListView) findViewById(R.id.devicelist_lv);
        tip_tv = (TextView) findViewById(R.id.tip_tv);
        nodata = (TextView) findViewById(R.id.nodata);
        liveroom_loading_layout = findViewById(R.id.liveroom_loading_layout);
    }

    private void initViewData() {
        adapter = new AccountProtectAdapter(AccountProtectActivity.this,listData);
        adapter.setCallBack(this);
        devicelist_lv.setAdapter(adapter);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair 100 and 200 starts a removal; any other result is passed to super and
        // ignored here.
        if(requestCode == 100 && resultCode == 200){
            //删除设备
            requeestRemoveSaveAccount();
        }
    }

    private void requeestRemoveSaveAccount() {
        RemoveSaveAccountRq rq = new RemoveSaveAccountRq();
        rq.userid = loginEntity.userid;
        rq.p = loginEntity.password;
        rq.deviceid = LocalInformation.getUdid(this);
        // The sign identifies which saved device to remove. If entityInfo was never called, the
        // request carries "-1" instead.
        rq.sign = mRemoveEntity != null ? mRemoveEntity.sign : "-1";
        rq.devicetoken = CommonData.getUmUUID();
        rq.version = UpdataVersionLogic.mCurrentVersion;
        rq.channelID = LocalInformation.getChannelId(this);

        HttpRequest.removeSaveAccount(rq, new ResponseListener(){

            @Override
            public void responseCallback(boolean sSuccess, BaseEntity baseEntity, String des) {
                // Only a RemoveSaveAccountRs with result "1" has any effect. A null entity,
                // another type or any other result leaves the screen unchanged and shows no
                // message.
                if(baseEntity != null && baseEntity instanceof RemoveSaveAccountRs){
                    RemoveSaveAccountRs rs = (RemoveSaveAccountRs) baseEntity;
                    if("1".equals(rs.result)){ //删除成功
                        if(rs.returnkey != null){
                            WebJSNativeInvoke invoke = new WebJSNativeInvoke(AccountProtectActivity.this);
                            Gson gson = new Gson();
                            // returnkey is turned back into JSON text because invokebytype takes a
                            // string.
                            String str = gson.toJson(rs.returnkey);
                            invoke.invokebytype(str);
                        }

                        // The list is fetched again so the removed device disappears from the
                        // screen.
                        requestSaveAccount();
                    }
                }
            }
        });
    }

    private void requestSaveAccount() {
        SaveAccountRq rq = new SaveAccountRq();
        rq.userid = loginEntity.userid;
        rq.p = loginEntity.password;
        rq.deviceid = LocalInformation.getUdid(this);
        rq.devicetoken = CommonData.getUmUUID();
        rq.version = UpdataVersionLogic.mCurrentVersion;
        rq.channelID = LocalInformation.getChannelId(this);

        HttpRequest.requestSaveAccountList(rq, new ResponseListener(){

            @Override
            public void responseCallback(boolean sSuccess, BaseEntity entity, String des) {
                if(entity == null){
                    // A failed fetch shows the no-data view only when nothing is listed yet; a
                    // failed refresh keeps the previous rows.
                    if(adapter == null || adapter.getCount() == 0){//空页面操作
                        loadingResetShow(R.id.nodata);
                    }
                }else{
                    // Any non-null response hides the loading and no-data views before the result
                    // code is checked.
                    loadingResetShow(R.id.devicelist_lv);
                    final SaveAccountRs rs = (SaveAccountRs) entity;
                    if("1".equals(rs.result)){
                        if(rs.key != null && rs.key.list != null){
                            // The contents are replaced, not appended, so each successful fetch is
                            // taken as the full device list.
                            listData.clear();
                            listData.addAll(rs.key.list);
                            adapter.notifyDataSetChanged();
                            if(!TextUtils.isEmpty(rs.key.des)){
                                // The tip text is set through a Handler post, so it runs in a
                                // later pass of the callback thread's message loop rather than
                                // inline.
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        tip_tv.setText(rs.key.des);
                                    }
                                });

                            }
                        }

                        // returnkey is checked separately from the list, so it is forwarded even
                        // when key.list is null.
                        if(rs.key!=null &&rs.key.returnkey != null){//  判断跳转
                            WebJSNativeInvoke invoke = new WebJSNativeInvoke(AccountProtectActivity.this);
                            Gson gson = new Gson();
                            String str = gson.toJson(rs.key.returnkey);
                            invoke.invokebytype(str);
                        }
                    }else if("0".equals(rs.result)){
                        // Result "0" shows the server's msg as a toast; any other result code is
                        // ignored.
                        myDialog.getToast(AccountProtectActivity.this,rs.msg);
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.leftBtn) {
            finish();
        }
        // Every click is reported to the analytics helper, including the back button after finish
        // has been called.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void entityInfo(SaveAccountEntity entity) {
        // Called through the adapter callback set in initViewData. The stored entity stays until
        // it is replaced, so a later removal reuses it.
        mRemoveEntity = entity;
    }


    /**
     * 显示页面
     *
     * @param ids
     */
    private void loadingResetShow(int... ids) {
        // Each id is applied in order, so with several ids the last matching one decides the
        // visibility, and unknown ids change nothing. The nodata case keeps the loading layout
        // visible as well: loadingResetShow(R.id.nodata) leaves both views shown.
        for (Integer id : ids) {
            if (id == R.id.devicelist_lv) {
                liveroom_loading_layout.setVisibility(View.GONE);
                nodata.setVisibility(View.GONE);

            } else if (id == R.id.liveroom_loading_layout) {
                liveroom_loading_layout.setVisibility(View.VISIBLE);
                nodata.setVisibility(View.GONE);

            } else if (id == R.id.nodata) {
                liveroom_loading_layout.setVisibility(View.VISIBLE);
                nodata.setVisibility(View.VISIBLE);
            }
        }
    }

}
