package com.telletro.showvideo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import com.telletro.showvide.db.entity.FriendInfoEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.adapter.AudienceCircleAdapter;
import com.telletro.showvideo.chatroom.AddFunctionLogic;
import com.telletro.showvideo.chatroom.AudienceListLogic;
import com.telletro.showvideo.chatroom.AudienceSmallRoomPopLogic;
import com.telletro.showvideo.chatroom.CarPositionPopLogic;
import com.telletro.showvideo.chatroom.ChatroomPkLogic;
import com.telletro.showvideo.chatroom.ChatroomShareLogic;
import com.telletro.showvideo.chatroom.ConnectAnchorLogic;
import com.telletro.showvideo.chatroom.ConnectMircLogic;
import com.telletro.showvideo.chatroom.DailyTaskLogic;
import com.telletro.showvideo.chatroom.SendBroadcastPopLogic;
import com.telletro.showvideo.chatroom.SendRedEnvelopesPopLogic;
import com.telletro.showvideo.chatroom.UyiChatroomGameViewListPopLogic;
import com.telletro.showvideo.chatroom.UyiGuardianPopLogic;
import com.telletro.showvideo.function.logic.ArmygroupLestLogic;
import com.telletro.showvideo.function.logic.UseLastFaceLogic;
import com.telletro.showvideo.gift.SendGiftPopView;
import com.telletro.showvideo.http.entity.RedEnvolopSign;
import com.telletro.showvideo.http.entity.SelectGuardianListEntity;
import com.telletro.showvideo.popwindow.UyiChatroomUserInfoPopLogic;
import com.telletro.showvideo.pushlive.LivePushContentPresenter;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LookModelUtil;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.viewholders.LivePushContentHolder;

import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LivePushContentFragment extends Fragment implements
        LivePushContentPresenter.ILivePushContentPresenter, View.OnClickListener,
		UyiChatroomGameViewListPopLogic.UyiChatroomGameViewListPopListener, UyiGuardianPopLogic.IUyiGuardianPopLogic, UyiLiveInterface.IAudienceCircleAdapter,
        UyiLiveInterface.IParentChatForExtennal, UyiLiveInterface.IAudiencelistPopLogic, UyiLiveInterface.RedEnvelop, Handler.Callback, UyiLiveInterface.AddFunctionCallBack, UyiLiveInterface.PeopelChanged, UyiLiveInterface.IChatRoomCommonBack {
    private LivePushContentHolder viewHolder;
    /**
     * The handler uses this fragment as its Callback and is bound to the thread that created the
     * fragment.
     */
    private Handler mHandler = new Handler(this);
    private Activity mActivity;
    private boolean isPKing = false;
    private SharePreferenceSave mSave;
    private String lookModel = "1";
    private LoginEntity mLoginEntity;
    private String mAudCount = "0";
    private AudienceCircleAdapter audienceAdapter;
	private UseLastFaceLogic mUseLastFaceLogic;
    private UyiGuardianPopLogic mUyiGuardianPopLogic;
    private UyiChatroomGameViewListPopLogic mUyiChatroomGameViewListPopLogic;
    private PhoneInformationUtil phoneInformationUtil;
    private ChatroomPkLogic chatroomPkLogic;
    private ConnectMircLogic mConnectMircLogic;
    private String screenStyle = "0";//0 竖屏  1 横屏
    private FriendInfoEntity right_PK_Anchorinfo;
    /**
     * -1 marks "no PK timer running"; any other value is the remaining PK time as received.
     */
    private long mPKTime = -1;
    private LivePushContentPresenter mPresenter = new LivePushContentPresenter(this);
    private DailyTaskLogic dailyTaskLogic;
    /**< 红包相关  begin */
    private SendRedEnvelopesPopLogic mSendRedEnvelopesPopLogic;
    /**< 红包相关  end */
    private SendBroadcastPopLogic mSendBroadcastPopLogic;	//全站广播
    public AudienceListLogic mAudienceListLogic;
    private AudienceSmallRoomPopLogic audienceSmallRoomPopLogic;
    private UyiChatroomUserInfoPopLogic personInfoPoup;
    private CarPositionPopLogic mCarPositionPopLogic;  //座驾数据信息
    private ConnectAnchorLogic mConnectAnchorLogic;
    private SendGiftPopView sendGiftPopView;
    private AddFunctionLogic addFunctionLogic;
    private ChatroomShareLogic mChatroomShareLogic;

    @Override
    public void setAudListData(String data, boolean isupdate) {
        if (viewHolder.chatroom_audience_text != null) {
            int onLineNum = 0;
            if (!TextUtils.isEmpty(data) && CommonData.isNumeric(data)) {
                onLineNum = Integer.parseInt(data);
            }
            // Counts of 50 or fewer never reach the label or mAudCount, so the last value above 50
            // stays shown; a non-numeric or empty string parses as 0 and is ignored the same way.
            if(onLineNum>50){
                viewHolder.chatroom_audience_text.setText(onLineNum + mActivity.getResources().getString(com.telletro.onevideo.activity.R.string.chatroom_res_visitor_person));
                mAudCount = onLineNum+"";
                if (audienceSmallRoomPopLogic != null) {
                    audienceSmallRoomPopLogic.setNum(mAudCount);
                }
            }
        }
    }

    @Override
    public String getAudCount() {
        return mAudCount;
    }

    @Override
    public void changeStealthToOnline() {
        // Reloads the login entity from the database so later reads see the new online state.
        mLoginEntity = DB_CommonData.getLoginInfo(null);
    }

    @Override
    public void onClickPerson(int positon) {
        // The adapter item must be a String nickname; the cast fails for any other type.
        String name = (String) audienceAdapter.getItem(positon);
        clickableSpan(name);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch tests resultCode, not requestCode, against the guardian code; the other
        // branches test requestCode. dailyTaskLogic receives every result whichever branch ran.
        if(resultCode == ConstantUtil.KEY_GUARDIAN_REQUESTCODE){
            Bundle bundle = data.getExtras();
            if(bundle!=null) {
                if (mUyiGuardianPopLogic != null) {
                    mUyiGuardianPopLogic.setActivityGuardianInfo((SelectGuardianListEntity) bundle.get("constellation"), (String) bundle.get("constellationtype"));
                }
            }
        }else if (requestCode == 104) {
            // data is checked for null here but not in the guardian branch above; getExtras may
            // still return null, and the getString calls below would then fail.
            if (mConnectMircLogic != null && data != null) {
                Bundle bundle = data.getExtras();
                String friendID = bundle.getString("friendid");
                String friendName = bundle.getString("friendname");
                mConnectMircLogic.activityForResult(friendID, friendName);
            }
        }else if(requestCode == 105 || requestCode == 106){
            if (chatroomPkLogic != null && data != null) {
                Bundle bundle = data.getExtras();
                String friendID = bundle.getString("friendid");
                String friendName = bundle.getString("friendname");
                String pkdes = bundle.getString("punishdes");
                String pkstyle = bundle.getString("pkstyle");
                chatroomPkLogic.activityForResult(requestCode, friendID, friendName, pkdes,pkstyle);
            }
        }
        if(dailyTaskLogic != null){
            dailyTaskLogic.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void peopleNum(String num) {
        setAudListData(num, true);
    }

    @Override
    public void disableRedEnvelop(ArrayList<RedEnvolopSign> usedList) {
        //关闭已领取的红包标志
        viewHolder.redenvelop_layout.removeDisableRedEnvelop(usedList);
    }

    @Override
    public String validateRedSigns() {
        //获取需要校验的红包
        return viewHolder.redenvelop_layout.validateRedSigns();
    }

    @Override
    public void showLocalRedEnvelop(String buildJson, boolean isShowProgresser) {
        //显示本地生成的红包
        mPresenter.showKnockRedenvelopes(buildJson, false);
    }

    @Override
    public void sendCommandText(String text) {
        // Command text is framed as "0@userid" + nickname + "@userid" + text and is sent both to
        // the server and to the local chat so the sender sees it at once.
        String content = "0@userid"+mPresenter.getNickName()+"@userid"+text;

        mPresenter.sendMessageToOpenFire(content);
        mPresenter.sendMessageToLocal(content);
    }
    @Override
    public void send23Message(String content) {
        mPresenter.sendMessageToOpenFire(content);
        mPresenter.sendMessageToLocal(content);
    }

    /**
     *配置改变事件函数
     */
    @Override
    public void onSelfConfigurationChanged(Configuration newConfig) {
        String screenSt;
        if(newConfig.orientation== Configuration.ORIENTATION_PORTRAIT){//竖屏
            screenSt = "0";
        }else{
            screenSt = "1";
        }
        // Day/night switching is only checked when the orientation is unchanged; a rotation only
        // records the new screenStyle, so a night-mode change that arrives together with a
        // rotation is not applied.
        if(screenStyle.equals(screenSt)){
            int uiMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
            boolean changeLookMode = false;
            switch (uiMode) {
                case Configuration.UI_MODE_NIGHT_NO:
                    // changeLookMode is true only when the current lookModel disagrees with the
                    // system mode, so each listener below is notified once per real switch; "1" is
                    // day and "2" is night.
                    changeLookMode = LookModelUtil.isNightTimeStyle(mActivity, lookModel);
                    lookModel = "1";
                    break;
                case Configuration.UI_MODE_NIGHT_YES:
                    changeLookMode = LookModelUtil.isDayTimeStyle(mActivity, lookModel);
                    lookModel = "2";
                    break;
            }
            if(changeLookMode){
                // The new mode is saved before the views and pop logics are updated, so later
                // screens read the same value; each pop logic is null until created and is skipped
                // then.
                mSave.saveOnlyParameters("key_look_model", lookModel);
                LookModelUtil.setModelPushPhoneRoomActivity(mActivity, lookModel, viewHolder);
                if(addFunctionLogic != null){
                    addFunctionLogic.changeLookModel(lookModel);
                }
                if(mAudienceListLogic != null){
                    mAudienceListLogic.setLookModel(lookModel);
                }
                if(personInfoPoup != null){
                    personInfoPoup.changeLookModel(lookModel);
                }
                if(audienceSmallRoomPopLogic != null){
                    audienceSmallRoomPopLogic.changeLookModel(lookModel);
                }
                if(sendGiftPopView != null){
                    sendGiftPopView.changeLookModel(lookModel);
                }
                if(mUyiGuardianPopLogic != null){
                    mUyiGuardianPopLogic.changeLookModel(lookModel);
                }
                if(mSendRedEnvelopesPopLogic != null){
                    mSendRedEnvelopesPopLogic.changeLookModel(lookModel);
                }
                if(mSendBroadcastPopLogic != null){
                    mSendBroadcastPopLogic.changeLookModel(lookModel);
                }
                if(mCarPositionPopLogic != null){
                    mCarPositionPopLogic.changeLookModel(lookModel);
                }
                if(mUyiChatroomGameViewListPopLogic != null){
                    mUyiChatroomGameViewListPopLogic.changeLookModel(lookModel);
                }
                if(chatroomPkLogic != null){
                    chatroomPkLogic.changeLookModel(lookModel);
                }
                if(mConnectAnchorLogic != null){
                    mConnectAnchorLogic.changeLookModel(lookModel);
                }
                if(mChatroomShareLogic != null){
                    mChatroomShareLogic.changeLookModel(lookModel);
                }
                if(dailyTaskLogic != null){
                    dailyTaskLogic.changeLookModel(lookModel);
                }
                if(mUseLastFaceLogic != null){
					mUseLastFaceLogic.setLookModel(lookModel);
				}
            }
        }
        screenStyle = screenSt;
    }

    @Override
    public void updataRedEnvelopLable() {
        if (viewHolder.redenvelop_layout != null) {
            viewHolder.redenvelop_layout.updataRedEnvelopLable();
        }
    }

    /**
     * pk开始
     * @param pkinfo
     */
    @Override
    public void startPk(final JSONObject pkinfo) {
        // Posted to mHandler so the view changes run on the handler's thread, after the current
        // message, in order with the loop updates.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    String time = "0";
                    if(pkinfo.has("time")){
                        time  = pkinfo.getString("time");
                    }
                    String lvalue = "0";
                    if(pkinfo.has("lvalue")){
                        lvalue = pkinfo.getString("lvalue");
                    }
                    String rvalue = "0";
                    if(pkinfo.has("rvalue")){
                        rvalue = pkinfo.getString("rvalue");
                    }
                    // The "des" and "pkstyledes" values are read but not kept; the getString calls
                    // can still throw JSONException if the value cannot be converted.
                    if(pkinfo.has("des")){
                        pkinfo.getString("des");
                    }
                    if(pkinfo.has("pkstyledes")){
                        pkinfo.getString("pkstyledes");
                    }
                    String rightanchorid = "";
                    if(pkinfo.has("b_roomid")){
                        rightanchorid = pkinfo.getString("b_roomid");
                    }
                    // Without a numeric time the PK never shows; lvalue, rvalue and the room id
                    // are read first, but nothing uses them in that case.
                    if (TextUtils.isEmpty(time) || !CommonData.isNumeric(time)) {
                        return;
                    }
                    mPKTime = Long.parseLong(time);
                    viewHolder.pk_punishment_rl.setVisibility(View.VISIBLE);
                    viewHolder.pk_layout.setVisibility(View.VISIBLE);
                    // isPKing guards startConnectMicro so repeated start or loop messages for the
                    // same PK link the mic only once; the end branch clears it before cancelling.
                    if(!isPKing){
                        isPKing = true;
                        startConnectMicro();
                    }
                    viewHolder.pktime_textview.setText(CommonData.getPKTimeCalculate(mPKTime));
                    viewHolder.left_photo_iv.setOnClickListener(leftOnListener);
                    viewHolder.right_photo_iv.setOnClickListener(rightOnListener);
                    startPkTimer();

                    long nvalue = 0;

                    if (!TextUtils.isEmpty(lvalue) && CommonData.isNumeric(lvalue)) {
                        nvalue = Long.parseLong(lvalue);
                    }

                    long mvalue = 0;
                    if (!TextUtils.isEmpty(rvalue) && CommonData.isNumeric(rvalue)) {
                        mvalue = Long.parseLong(rvalue);
                    }

                    //修改pk 相应的上边距
                    RelativeLayout.LayoutParams chatlayoutParams = (RelativeLayout.LayoutParams) viewHolder.pk_layout.getLayoutParams();
                    // Top margin is screen height minus status bar minus 370dp, plus 88dp, minus
                    // 82dp, a net of screen height minus status bar minus 364dp. On a 1920px
                    // screen at 3x density with a 72px bar: 1920 - 72 - 1092 = 756px.
                    chatlayoutParams.setMargins(0, phoneInformationUtil.getScreenH()
                            - DipUtils.dip2px(MyApplicationProxy.getInstance().getApplication(), 370)
                            - phoneInformationUtil.getStatusBarHeight()
                            + DipUtils.dip2px(MyApplicationProxy.getInstance().getApplication(), 88)
                            - DipUtils.dip2px(MyApplicationProxy.getInstance().getApplication(), 82)
                            , 0, 0);
                    viewHolder.pk_layout.setLayoutParams(chatlayoutParams);
                    setPkRatioLayout(nvalue, mvalue);
                    requestPKAnchorInfo(rightanchorid);
                    setRecyclerViewMargin(DipUtils.dip2px(MyApplicationProxy.getInstance().getApplication(), 36));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void pkLooping(final String[] bodys) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // bodys must hold at least 9 entries: index 2 is the right room id, 3 the
                // remaining time, 5 and 6 the left and right values, 8 a Base64 JSON payload with
                // the "alist" and "blist" member arrays.
                String ltime = bodys[3];
                String lvalue = bodys[5];
                String rvalue = bodys[6];
                String pkdes = bodys[7];
                try {
                    // A malformed payload is only logged; the time, visibility and ratio updates
                    // below still run because they sit outside this try block.
                    JSONObject pkinfo = new JSONObject(CommonData.getUidFromBase64(bodys[8]));
                    if(pkinfo.has("alist") && pkinfo.get("alist")!=null){
                        JSONArray array = (JSONArray) pkinfo.get("alist");
                        Log.i("pkinfo", array.toString());
                        viewHolder.armygroup_left_hlv.removeAllViews();
                        viewHolder.armygroup_left_hlv.addView(ArmygroupLestLogic.getInstance(mActivity).getMyMemberView(array));
                    }
                    if(pkinfo.has("blist") && pkinfo.get("blist")!=null){
                        JSONArray array = (JSONArray) pkinfo.get("blist");
                        viewHolder.armygroup_right_hlv.removeAllViews();
                        viewHolder.armygroup_right_hlv.addView(ArmygroupLestLogic.getInstance(mActivity).getMyMemberView(array));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // An empty, non-numeric or non-positive remaining time ends the PK: the timer
                // value resets to -1, both PK panels hide, the list margin returns to 0 and the
                // mic link is cancelled only if a PK was running.
                if (TextUtils.isEmpty(ltime) || !CommonData.isNumeric(ltime) || Long.parseLong(ltime)<=0) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mPKTime = -1;
                            right_PK_Anchorinfo = null;
                            viewHolder.pk_punishment_rl.setVisibility(View.GONE);
                            viewHolder.pk_layout.setVisibility(View.GONE);
                            setRecyclerViewMargin(0);
                            if(isPKing){
                                isPKing = false;
                                cancelConnectMicro();
                            }
                        }
                    });
                    return;
                }
                // mPKTime of -1 means no timer is running, so the first loop message after a reset
                // starts one; later messages only refresh the remaining time that the running
                // timer reads.
                if (mPKTime == -1){
                    mPKTime = Long.parseLong(ltime);
                    startPkTimer();
                }
                mPKTime = Long.parseLong(ltime);

                requestPKAnchorInfo(bodys[2]);

                viewHolder.pk_punishment_rl.setVisibility(View.VISIBLE);
                viewHolder.pk_layout.setVisibility(View.VISIBLE);
                if(!isPKing){
                    isPKing = true;
                    startConnectMicro();
                }
                viewHolder.left_photo_iv.setOnClickListener(leftOnListener);
                setRecyclerViewMargin(DipUtils.dip2px(MyApplicationProxy.getInstance().getApplication(), 36));
                viewHolder.right_photo_iv.setOnClickListener(rightOnListener);

                long nvalue = 0;

                if (!TextUtils.isEmpty(lvalue) && CommonData.isNumeric(lvalue)) {
                    nvalue = Long.parseLong(lvalue);
                }

                long mvalue = 0;
                if (!TextUtils.isEmpty(rvalue) && CommonData.isNumeric(rvalue)) {
                    mvalue = Long.parseLong(rvalue);
                }

                //修改pk 相应的上边距
                RelativeLayout.LayoutParams chatlayoutParams = (RelativeLayout.LayoutParams) viewHolder.pk_layout.getLayoutParams();
                chatlayoutParams.setMargins(0, phoneInformationUtil.getScreenH()
                        - DipUtils.dip2px(MyApplicationProxy.getInstance().getApplication(), 370)
                        - phoneInformationUtil.getStatusBarHeight()
                        + DipUtils.dip2px(MyApplicationProxy.getInstance().getApplication(), 88)
                        - DipUtils.dip2px(MyApplicationProxy.getInstance().getApplication(), 82)
                        , 0, 0);
                viewHolder.pk_layout.setLayoutParams(chatlayoutParams);
                setPkRatioLayout(nvalue, mvalue);

            }
        });
    }

}
