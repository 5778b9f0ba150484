package com.telletro.showvideo.fragment;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.callback.ChatroomCaromCallBack;
import com.telletro.showvideo.chatroom.AddFunctionLogic;
import com.telletro.showvideo.chatroom.AudienceListLogic;
import com.telletro.showvideo.chatroom.AudienceSmallRoomPopLogic;
import com.telletro.showvideo.chatroom.CarPositionPopLogic;
import com.telletro.showvideo.chatroom.ChatroomCaromLogic;
import com.telletro.showvideo.chatroom.ChatroomGiftAnmiLogic;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.chatroom.SendRedEnvelopesPopLogic;
import com.telletro.showvideo.chatroom.UyiChatroomGameViewListPopLogic;
import com.telletro.showvideo.chatroom.UyiDropGameViewPopLogic;
import com.telletro.showvideo.chatroom.UyiGuardianPopLogic;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.entity.ChatroomCaromEntity;
import com.telletro.showvideo.function.logic.AddActicityListLogic;
import com.telletro.showvideo.function.logic.LimitByUnPhoneLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.FunctionItem;
import com.telletro.showvideo.http.entity.PushInfoEntity;
import com.telletro.showvideo.popwindow.AudienceListPopLogic;
import com.telletro.showvideo.pushlive.LivePushContentPresenter;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.viewholders.LivePushContentHolder;

public class LivePushContentFragment extends Fragment implements LivePushContentPresenter.ILivePushContentPresenter,
        View.OnClickListener, UyiChatroomGameViewListPopLogic.UyiChatroomGameViewListPopListener,
        UyiGuardianPopLogic.IUyiGuardianPopLogic, UyiLiveInterface.IAudienceCircleAdapter,
        UyiLiveInterface.IParentChatForExtennal, UyiLiveInterface.IAudiencelistPopLogic, UyiLiveInterface.RedEnvelop,
        Handler.Callback, UyiLiveInterface.AddFunctionCallBack, UyiLiveInterface.PeopelChanged,
        UyiLiveInterface.IChatRoomCommonBack {

    private Activity mActivity;
    private LivePushContentHolder viewHolder;
    public MyDialog mMyDialog;
    private LoginEntity mLoginEntity;
    /**
     * The presenter is created with the fragment and holds it as its callback target from the
     * start.
     */
    private LivePushContentPresenter mPresenter = new LivePushContentPresenter(this);
    private PushInfoEntity pushInfoEntity;
    private ChatroomRsEntity mChatroomRsEntity;
    private CarPositionPopLogic mCarPositionPopLogic;
    private UyiGuardianPopLogic mUyiGuardianPopLogic;
    private UyiDropGameViewPopLogic mUyiGameViewPopLogic;
    private ChatroomGiftAnmiLogic gestureGiftAnimalLLogic;
    private ChatroomGiftAnmiLogic mChatroomGiftAnmiLogic;
    private AudienceListPopLogic audienceListPopLogic;
    private AudienceSmallRoomPopLogic audienceSmallRoomPopLogic;
    public AudienceListLogic mAudienceListLogic;
    private PhoneInformationUtil phoneInformationUtil;
    private AddActicityListLogic addActicityListLogic;
    private LimitByUnPhoneLogic mLimitByUnPhoneLogic;
    private ChatFragmentAdapter chatAdapter;
    private boolean isCloseRoomSound = false;
    private AddFunctionLogic addFunctionLogic;
    private ChatroomCaromLogic mChatroomCaromLogic;
    /**
     * Messages and delayed posts are delivered to this fragment's handleMessage on the looper of
     * the thread that builds the fragment.
     */
    private Handler mHandler = new Handler(this);
    /**
     * Defaults passed to the small-room pop until other code changes them.
     */
    private String lookModel = "1";
    private String mAudCount = "0";


    @Override
    public void resultOfRequestPushInfo(PushInfoEntity pushInfoEntity, ChatroomRsEntity mChatroomRsEntity) {
        try {
            // Both fields are stored before the null check, so click handlers and later callbacks
            // see the latest values even when setup below is skipped.
            this.mChatroomRsEntity = mChatroomRsEntity;
            this.pushInfoEntity = pushInfoEntity;
            // Without an attached activity or push info, nothing is drawn and the blank view stays
            // visible.
            if (mActivity == null || pushInfoEntity == null) {
                return;
            }

            viewHolder.blank_view.setVisibility(View.GONE);

            viewHolder.redenvelop_layout.setRoomid(mChatroomRsEntity.roomid)
                    .setRedEnvelopData(pushInfoEntity.redlist).intRedLableLayout();

            viewHolder.chatroom_gift_btn.setImageResource(R.drawable.select_prepush_beauty_bg);
            setAudListData(pushInfoEntity.count, true);

            if (!TextUtils.isEmpty(pushInfoEntity.watermark)) {
                viewHolder.userid_tv.setText(Html.fromHtml(pushInfoEntity.watermark));
            }

            FunctionItem mFunctionItem = MyApplicationProxy.getInstance().getmFunctionItem();
            // On the first call addFunctionLogic is still null, so this branch is skipped. On
            // later calls it feeds task data to the instance built by the previous call, just
            // before line 125 replaces it. Data held by the application takes priority over the
            // taskkey sent with this response.
            if (addFunctionLogic != null) {
                if (mFunctionItem != null){
                    addFunctionLogic.setDynamicTaskData(mFunctionItem);
                }else {
                    addFunctionLogic.setDynamicTaskData(pushInfoEntity.taskkey);
                }
            }
            viewHolder.gift_rank_layout.setServermark(pushInfoEntity.servermark).setRoomType(2)
                    .setBallonNum(pushInfoEntity.userpopular).setGiftRankInfo(pushInfoEntity.grlist)
                    .starAddItemView();

            if (mLoginEntity != null) {
                Glide.with(MyApplicationProxy.getInstance().getApplication()).load(mLoginEntity.headiconurl).error(R.drawable.default_visitor).into(viewHolder.small_header_imageview);
            }

            // Rebuilt on every call, so listeners set on an earlier instance are dropped; this
            // fragment registers itself again for people-count and common callbacks.
            mAudienceListLogic = new AudienceListLogic(mActivity, pushInfoEntity.ptime, mChatroomRsEntity.roomid, 2);
            mAudienceListLogic.setmRoomStyle(2);
            mAudienceListLogic.setPeopelChangedCallBack(this);
            mAudienceListLogic.setCallBack(this);
            // "-1" stands in for the room id when there is no room entity, so requestAddFunction
            // always receives a non-null id. Lines 91, 117 and 129 dereference mChatroomRsEntity
            // before this point anyway.
            String mRoomid = "-1";
            if (mChatroomRsEntity != null) {
                mRoomid = mChatroomRsEntity.roomid;
            }
            addFunctionLogic = new AddFunctionLogic(viewHolder.m_recycler_list1, viewHolder.m_recycler_list2, mActivity, mLoginEntity)
                    .setTaskView(viewHolder.dynamic_task_iv).setRedDitView(viewHolder.red_dit_tv).setDynamicTaskRl(viewHolder.dynamic_task_rl).setRoomid(mRoomid).initData(this);
            addFunctionLogic.requestAddFunction(mRoomid, true);

            addActicityListLogic = new AddActicityListLogic(mActivity, mLoginEntity, mChatroomRsEntity.roomid, "2");
            addActicityListLogic.setActivityClickListener(mActivityClickListener);

            viewHolder.name_textview.setText(mChatroomRsEntity.username);
            viewHolder.roomid_tv.setText(mChatroomRsEntity.roomid);

            mCarPositionPopLogic = CarPositionPopLogic.getInstance(mActivity, mChatroomRsEntity).setWindowsSize(getPopupWindowHight());
            mUyiGameViewPopLogic = UyiDropGameViewPopLogic.getInstance(mActivity, mChatroomRsEntity, mPresenter).setWindowsSize(getPopupWindowHight());
            mChatroomGiftAnmiLogic = new ChatroomGiftAnmiLogic(mActivity, viewHolder.chatroom_giftanmi_layout);
            gestureGiftAnimalLLogic = new ChatroomGiftAnmiLogic(mActivity, viewHolder.chatroom_giftanmi_layout);
            mChatroomCaromLogic = ChatroomCaromLogic.getInstance(mActivity, mChatroomRsEntity, mLoginEntity, new ChatroomCaromCallBack() {
                @Override
                public void caromCallBack(ChatroomCaromEntity entity) {
                    viewHolder.hdgift_rl.removeImageViews();
                    mPresenter.handlerSendGiftMessage(entity.mCount, entity.mSendTo, entity.mGoodsListEntity, entity.sendGiftByTypeRs, entity.mCaromCount);
                }
            });
            isShowTopAndBallonCount(true);

            // A limit of "-1" or a non-numeric value leaves the input length unbounded. The
            // numeric check must come before Integer.valueOf so a malformed value does not throw.
            // For example, "30" caps the message at 30 characters.
            if (pushInfoEntity.r_auth != null && !"-1".equals(pushInfoEntity.r_auth.limit) && CommonData.isNumeric(pushInfoEntity.r_auth.limit)) {
                int mLimit = Integer.valueOf(pushInfoEntity.r_auth.limit);
                viewHolder.send_msg.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mLimit)});
            }

            mLimitByUnPhoneLogic = new LimitByUnPhoneLogic(mActivity, mLoginEntity);

            // pushInfoEntity is already known to be non-null here, so leveltype always replaces
            // the "1" default, even when leveltype itself is null.
            String mLeventype = "1";
            if (pushInfoEntity != null) {
                mLeventype = pushInfoEntity.leveltype;
            }
            audienceListPopLogic = AudienceListPopLogic.getInstance(mActivity, mLeventype, mChatroomRsEntity, this);

            viewHolder.chat_viewpager.setAdapter(chatAdapter);

            addActicityList();

            // 手动设置chat_viewpager 的 Padding
            int statusBarHeight = phoneInformationUtil.getStatusBarHeight();
            // The padding pushes chat content down so only the bottom 270dp below the status bar
            // shows messages. For example, screen 1920px, 270dp at density 3 = 810px, status bar
            // 72px gives padding 1920 - 810 - 72 = 1038px.
            int padding = phoneInformationUtil.getScreenH() - DipUtils.dip2px(getActivity(), 270F) - statusBarHeight;
            viewHolder.chat_viewpager.setPadding(0, padding, 0, 0);

        } catch (Exception e) {

        }
    }

    @Override
    public void resuleOfCreateChattRoom() {
        initShapeFace();
    }

    private void addActicityList() {
        addActicityListLogic.requestAddFunction();
    }

    /**
     * With mFlag true, the rank layout is hidden only when push info exists and server mark status
     * 3 is off. Without push info it stays visible. With mFlag false it is always hidden.
     */
    private void isShowTopAndBallonCount(boolean mFlag) {
        if (mFlag) {
            if (pushInfoEntity != null && !ChatroomUtil.getChatroomServerMarkStatus(pushInfoEntity.servermark, 3)) {
                viewHolder.gift_rank_layout.setVisibility(View.GONE);
            } else {
                viewHolder.gift_rank_layout.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.gift_rank_layout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        // The presenter sees every click first; the local handling below runs afterwards for the
        // same view.
        mPresenter.onClick(v);
        switch (v.getId()) {
            case R.id.multifunction_btn: {// 更多
                if (viewHolder.function_layout.getVisibility() == View.GONE) {
                    // Opening is deferred by 100 ms and runs on mHandler. The panel becomes
                    // visible only if addFunctionLogic exists by then, so a click before push info
                    // arrives leaves it closed.
                    mHandler.postDelayed(() -> {
                        shutUnnecesseryView(viewHolder.multifunction_btn);
                        String roomid = "-1";
                        if (mChatroomRsEntity != null) {
                            roomid = mChatroomRsEntity.roomid;
                        }
                        if (addFunctionLogic != null) {
                            addFunctionLogic.requestAddFunction(roomid, false);
                            viewHolder.function_layout.setVisibility(View.VISIBLE, View.VISIBLE);
                        }
                    }, 100);

                } else {
                    viewHolder.function_layout.setVisibility(View.GONE, View.VISIBLE);
                }
                break;
            }
            case R.id.sendredenvelopes_layout: {// 红包或活动
                if (mLoginEntity != null) {
                    shutUnnecesseryView(null);
                    SendRedEnvelopesPopLogic.getInstance(getActivity(), mChatroomRsEntity).setWindowsSize(getPopupWindowHight()).showPopupWindow();
                }
                break;
            }
            case R.id.isclosesound_imageview:   // 房间静音
                // The local icon state is switched first, then the request is sent with "0" to
                // restore sound or "1" to mute.
                if (isCloseRoomSound) {
                    setCloseRoomSoundStatus(false, false);
                    requestCloseRoomSound("0", true);
                } else {
                    setCloseRoomSoundStatus(true, false);
                    requestCloseRoomSound("1", true);
                }
                break;
            case R.id.look_userinfo_vw: // 查看播主或主播个人信息
                if (mLoginEntity != null) {
                    String anchorName = null;
                    if (mAudienceListLogic != null) {
                        anchorName = mAudienceListLogic.getCurrentAnchorNickName();
                    }
                    changePrivateUser(anchorName, mLoginEntity.userid);
                }
                break;
            case R.id.over_audience_layout:
                String mLeveltype = "1";
                if (pushInfoEntity != null) {
                    mLeveltype = pushInfoEntity.leveltype;

                }
                // Each open fetches the pop logic again and pushes the current audience count,
                // look model and callbacks into it, so it reflects the latest values.
                audienceSmallRoomPopLogic = AudienceSmallRoomPopLogic.getInstance(mActivity, mLeveltype, mChatroomRsEntity, this);
                audienceSmallRoomPopLogic.setNum(mAudCount);
                audienceSmallRoomPopLogic.setLookModel(lookModel);
                audienceSmallRoomPopLogic.setPeopleNumChanged(this);
                // The guardian window needs a logged-in user; without one, only a toast is shown.
                audienceSmallRoomPopLogic.setGuardianCallBack(() -> {
                    if (mLoginEntity != null) {
                        mUyiGuardianPopLogic = UyiGuardianPopLogic.getInstance(mActivity, mChatroomRsEntity, this).setWindowsSize(getPopupWindowHight());
                        mUyiGuardianPopLogic.showPopupWindow();
                    } else {
                        mMyDialog.getToast(mActivity, mActivity.getString(R.string.userinfo_res_unlogin));
                    }
                });
                audienceSmallRoomPopLogic.setWindowsSize(getPopupWindowHight()).showPopupWindow();
                break;
            case R.id.private_newdot_over_view:
                // Switches to the other chat page: type 100 moves to page 1, and type 101 moves to
                // page 0. Any other type leaves the page unchanged.
                if (mPresenter.getCurrentChatType() == 100) {
                    viewHolder.chat_viewpager.setCurrentItem(1);
                } else if (mPresenter.getCurrentChatType() == 101) {
                    viewHolder.chat_viewpager.setCurrentItem(0);
                }
                break;
            case R.id.send:
                if (mLoginEntity != null) {
                    mPresenter.sendChatMessage(viewHolder.send_msg.getText().toString().trim());
                    // The send is followed by a what=1 message carrying r_auth.time as an Integer.
                    // It is handled by this fragment's handleMessage through mHandler. "-1" or a
                    // non-numeric value sends no message, and the numeric check guards
                    // Integer.valueOf from throwing.
                    if (pushInfoEntity != null && pushInfoEntity.r_auth != null && !"-1".equals(pushInfoEntity.r_auth.time) && CommonData.isNumeric(pushInfoEntity.r_auth.time)) {
                        Message mMessage = mHandler.obtainMessage();
                        mMessage.what = 1;
                        mMessage.obj = Integer.valueOf(pushInfoEntity.r_auth.time);
                        mHandler.sendMessage(mMessage);
                    }
                    shutUnnecesseryView(viewHolder.send);
                }
                break;

            case R.id.dynamic_task_iv:
                if (addFunctionLogic != null)
                    addFunctionLogic.showWindowByType(v);
                break;
            default:
                break;
        }
        // Runs for every click, including ids not matched above and clicks that needed a login.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
