package com.telletro.showvideo.fragment;

import android.app.Activity;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.FriendInfoEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.adapter.FaceListAdapter;
import com.telletro.showvideo.callback.ChatroomCaromCallBack;
import com.telletro.showvideo.callback.UyiChatroomAttentionCallback;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.AddFunctionLogic;
import com.telletro.showvideo.chatroom.AudienceListLogic;
import com.telletro.showvideo.chatroom.CarPositionPopLogic;
import com.telletro.showvideo.chatroom.ChatroomCaromLogic;
import com.telletro.showvideo.chatroom.ChatroomGiftAnmiLogic;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.chatroom.UyiChatroomGameViewListPopLogic;
import com.telletro.showvideo.chatroom.UyiDropGameViewPopLogic;
import com.telletro.showvideo.chatroom.UyiGuardianPopLogic;
import com.telletro.showvideo.emoji.EmojiSpecies;
import com.telletro.showvideo.emoji.SwitcheSpan;
import com.telletro.showvideo.entity.ChatroomCaromEntity;
import com.telletro.showvideo.function.logic.AddActicityListLogic;
import com.telletro.showvideo.function.logic.LimitByUnPhoneLogic;
import com.telletro.showvideo.function.logic.PopularLoveLogic;
import com.telletro.showvideo.function.logic.UseLastFaceLogic;
import com.telletro.showvideo.function.logic.UserGuideListLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.FriendAttendEntity;
import com.telletro.showvideo.http.entity.FunctionItem;
import com.telletro.showvideo.http.entity.IsEnterChatroomEntity;
import com.telletro.showvideo.liveplay.LivePlayContentPresenter;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.view.ChatImageSpan;
import com.telletro.showvideo.view.ChildViewPagerView;
import com.telletro.showvideo.viewholders.LivePlayContentHolder;

public class LivePlayContentFragment extends Fragment implements LivePlayContentPresenter.ILivePlayContentPresenter,UyiLiveInterface.IAudienceCircleAdapter,
        View.OnClickListener, UyiChatroomGameViewListPopLogic.UyiChatroomGameViewListPopListener,UyiGuardianPopLogic.IUyiGuardianPopLogic,
        Handler.Callback, UyiLiveInterface.IParentChatForExtennal,UyiLiveInterface.IAudiencelistPopLogic, UyiLiveInterface.RedEnvelop, UyiLiveInterface.IRelieveCloaking,UyiLiveInterface.AddFunctionCallBack,UyiLiveInterface.PeopelChanged,UyiLiveInterface.IChatRoomCommonBack{
    private Activity mActivity;
    /**用户信息实体*/
    private LoginEntity mLoginEntity;
    private View contentView;
    private LivePlayContentHolder viewHolder;

    /**
     * The presenter is created with the field, before mActivity and the view holder are set, so it
     * must not reach into them while it is being built.
     */
    private LivePlayContentPresenter mPresenter = new LivePlayContentPresenter(this,"1");
    /**图文列表适配器*/
    private FaceListAdapter mFaceListAdapter;

    private PhoneInformationUtil phoneInformationUtil;

    private ChatroomRsEntity mChatroomRsEntity;

    /** 聊天室工具类*/
    private ChatroomUtil mChatroomUtil;

    private UyiDropGameViewPopLogic mUyiGameViewPopLogic;
    private LimitByUnPhoneLogic mLimitByUnPhoneLogic;

    private String isattention;

    private IsEnterChatroomEntity isEnterChatroomEntity;
    private ChatroomGiftAnmiLogic gestureGiftAnimalLLogic;

    private UseLastFaceLogic mUseLastFaceLogic;
    /**
     * Look mode "1" is the value passed to the recent-face logic in initEmojiView.
     */
    private String lookModel = "1";
    private PopularLoveLogic mPopularLoveLogic;

    private String isshowword;
    private CarPositionPopLogic mCarPositionPopLogic;
    private ChatroomCaromLogic mChatroomCaromLogic;

    private ChatroomGiftAnmiLogic mChatroomGiftAnmiLogic;
    private AddFunctionLogic addFunctionLogic;

    private AddActicityListLogic addActicityListLogic;
    public AudienceListLogic mAudienceListLogic;

    private int experiencelevel = 0;
    private boolean videoHasFininsh = false;
    //主播是否开启直播间静音
    boolean isCloseRoomSound = false;
    boolean isConnectMicPK = false;

    private void initEmojiView() {
        if (mFaceListAdapter == null) {
            mFaceListAdapter = new FaceListAdapter(mActivity, EmojiSpecies.getInstance().mEmoPages, new UyiCommonCallBack() {
                @Override
                public void commonCallback(boolean flag, String urlstr, String str1) {
                    // A press on the delete key of the face grid is forwarded to the input as a
                    // delete key event; any other value must be a numeric resource id, because it
                    // goes through Integer.parseInt and a non-numeric value throws
                    // NumberFormatException.
                    if(urlstr.equals("2131231708")){
                        viewHolder.send_msg.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    }else{
                        insertIcon(SwitcheSpan.getEmojiResIdTo16(urlstr), Integer.parseInt(urlstr));
                    }
                }
            });
        }
        ChildViewPagerView mPager = (ChildViewPagerView) contentView.findViewById(R.id.chatroom_viewpager);
        mPager.setAdapter(mFaceListAdapter);
        mPager.setCurrentItem(0);
        mPager.setPageMargin(0);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                if (arg0 == 0) {
                    viewHolder.facestatus1_imageview.setSelected(true);
                    viewHolder.facestatus2_imageview.setSelected(false);
                    viewHolder.facestatus3_imageview.setSelected(false);
                } else if (arg0 == 1) {
                    viewHolder.facestatus1_imageview.setSelected(false);
                    viewHolder.facestatus2_imageview.setSelected(true);
                    viewHolder.facestatus3_imageview.setSelected(false);
                } else if (arg0 == 2) {
                    viewHolder.facestatus1_imageview.setSelected(false);
                    viewHolder.facestatus2_imageview.setSelected(false);
                    viewHolder.facestatus3_imageview.setSelected(true);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });


        mUseLastFaceLogic = new UseLastFaceLogic(mActivity);
        mUseLastFaceLogic.setFacelistView(viewHolder.chatroom_face_layout, viewHolder.uselastface_layout, viewHolder.uselast_textview,
                viewHolder.allface_textview, viewHolder.uselastface_gridview);
        mUseLastFaceLogic.setLookModel(lookModel);
        mUseLastFaceLogic.setFaceClickListen(new UyiCommonCallBack() {
            @Override
            public void commonCallback(boolean flag, String faceStr, String str1) {
                insertIcon(SwitcheSpan.getEmojiResIdTo16(faceStr), Integer.parseInt(faceStr));
            }
        });
    }

    /**
     * Runs only after the fragment is attached and the room entity is set; the incoming entity is
     * assumed non-null. Red envelopes, tasks, share, activities, popups, balloons, rank and
     * audience list are all built here from the enter-room reply, so fields such as the car, game
     * and balloon logic stay null until this call.
     */
    @Override
    public void resultOfIsCanEnterRoom(boolean isEnterRoom, String message, IsEnterChatroomEntity mIsEnterChatroomEntity) {
        if(mActivity == null || mChatroomRsEntity == null){
            return;
        }
        mChatroomRsEntity.roomtype = mIsEnterChatroomEntity.roomtype;
        isEnterChatroomEntity = mIsEnterChatroomEntity;
        //初始化红包
        viewHolder.redenvelop_layout.setRedEnvelopData(isEnterChatroomEntity.redlist)
                .intRedLableLayout();
        FunctionItem item = MyApplicationProxy.getInstance().getmFunctionItem();
        if(null!=addFunctionLogic){
            // A task item cached on the application takes precedence over the task key sent with
            // the room reply.
            if(item != null){
                addFunctionLogic.setDynamicTaskData(item);
            }else{
                addFunctionLogic.setDynamicTaskData(isEnterChatroomEntity.taskkey);
            }
        }
        //初始化分享
        createShareData();

        setAudListData(mIsEnterChatroomEntity.count,true);
        //初始化活动
        addActicityListLogic = new AddActicityListLogic(mActivity,mLoginEntity,mChatroomRsEntity.roomid,"2");
        addActicityListLogic.setActivityClickListener(mActivityClickListener);
        addActicityList();
        /**车辆位置弹出层*/
        mCarPositionPopLogic = CarPositionPopLogic.getInstance(mActivity,mChatroomRsEntity);
        // Both popups are sized from the same popup height so they cover the same area above the
        // input.
        mCarPositionPopLogic.setWindowsSize(getPopupWindowHight());
        /**游戏转盘弹出层*/
        mUyiGameViewPopLogic = UyiDropGameViewPopLogic.getInstance(mActivity,mChatroomRsEntity,mPresenter);
        mUyiGameViewPopLogic.setWindowsSize(getPopupWindowHight());

        // Two separate gift animators share one layout, so regular gifts and gesture gifts can
        // animate at the same time.
        mChatroomGiftAnmiLogic = new ChatroomGiftAnmiLogic(mActivity,viewHolder.chatroom_giftanmi_layout);
        gestureGiftAnimalLLogic = new ChatroomGiftAnmiLogic(mActivity,viewHolder.chatroom_giftanmi_layout);

        mChatroomCaromLogic = ChatroomCaromLogic.getInstance(mActivity,mChatroomRsEntity,mLoginEntity, new ChatroomCaromCallBack() {
            @Override
            public void caromCallBack(ChatroomCaromEntity mChatroomCaromEntity) {
                // Any combo images still shown are cleared before the combo send, so the next
                // combo starts from an empty layout.
                viewHolder.hdgift_rl.removeImageViews();
                mPresenter.handlerSendGiftMessage(mChatroomCaromEntity.mCount, mChatroomCaromEntity.mSendTo,
                        mChatroomCaromEntity.mGoodsListEntity,mChatroomCaromEntity.sendGiftByTypeRs,mChatroomCaromEntity.mCaromCount);

            }
        });

        mPopularLoveLogic = PopularLoveLogic.getInstance(mActivity,mChatroomRsEntity);
        if(mPopularLoveLogic != null){
            mPopularLoveLogic.setiChatRoomCommonBack(this)
                    .setPopularLovelCallBack(mPresenter);
            mPopularLoveLogic.setUserGuideListLogic(new UserGuideListLogic(mActivity,isEnterChatroomEntity.guidelist,null));
            mPopularLoveLogic.initBallonIsShow(isEnterChatroomEntity.servermark);
            mPopularLoveLogic.setScreenType("2");
            mPopularLoveLogic.getCorPosition();
            mPopularLoveLogic.sendPopularLove(isEnterChatroomEntity.r_auth.btime, isEnterChatroomEntity.r_auth.bcount);
            mPopularLoveLogic.updataIsVBalloon(mIsEnterChatroomEntity.isvballoon);
            mPopularLoveLogic.setAwardBallonData(mIsEnterChatroomEntity.blist);
            // Called last, after the server mark, reward data and visibility flag are set, so the
            // first draw uses them.
            mPopularLoveLogic.showBalloon(0, 0);
        }

        viewHolder.gift_rank_layout.setServermark(mIsEnterChatroomEntity.servermark).setRoomType(2).setHeadLineNum(mIsEnterChatroomEntity.tcount)
                .setBallonNum(mIsEnterChatroomEntity.userpopular).setGiftRankInfo(mIsEnterChatroomEntity.grlist).starAddItemView();
        Glide.with(MyApplicationProxy.getInstance().getApplication()).load(mChatroomRsEntity.userimage).error(R.drawable.default_visitor).into(viewHolder.small_header_imageview);


        isShowTopAndBallonCount(true);
        // The server sends "-1" for no limit. Any other value is applied as the input length
        // filter only when numeric; a non-numeric value leaves the current filter in place.
        if (null != isEnterChatroomEntity.r_auth && !"-1".equals(isEnterChatroomEntity.r_auth.limit)) {
            if (CommonData.isNumeric(isEnterChatroomEntity.r_auth.limit)) {
                int limit = Integer.valueOf(isEnterChatroomEntity.r_auth.limit);
                viewHolder.send_msg.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
            }
        }
        if (isEnterChatroomEntity.r_auth != null) {
            isshowword = isEnterChatroomEntity.r_auth.isshowword;
        }
        mLimitByUnPhoneLogic = new LimitByUnPhoneLogic(mActivity,mLoginEntity);



        mAudienceListLogic = new AudienceListLogic(mActivity,mIsEnterChatroomEntity.ptime,mChatroomRsEntity.roomid,2);
        mAudienceListLogic.setmRoomStyle(2);
        mAudienceListLogic.setCallBack(this);
        mAudienceListLogic.setPeopelChangedCallBack(this);

        /**日期水印*/
        if(!TextUtils.isEmpty(mIsEnterChatroomEntity.watermark)){
            viewHolder.date_tv.setText(Html.fromHtml(mIsEnterChatroomEntity.watermark));
        }

        int stateHeight = phoneInformationUtil.getStatusBarHeight();
        // The chat pager keeps its bottom 270dp plus the status bar clear by padding its top with
        // the remainder of the screen height. For example, a 1920px screen at density 3 with a
        // 72px bar gives 1920 - 810 - 72 = 1038px.
        int topHeight = phoneInformationUtil.getScreenH() - DipUtils.dip2px(mActivity, 270) - stateHeight ;
        viewHolder.chat_viewpager.setPadding(0, topHeight, 0, 0);

        // The follow state is saved locally before setIsAttention reads it back through
        // getFriendInfoEntity.
        ChatroomUtil.getInstance(mActivity,mChatroomRsEntity).saveFriendInfo(mChatroomRsEntity,isEnterChatroomEntity.isattention);
        setIsAttention();

        TextUtils.isEmpty(isEnterChatroomEntity.f_roomVedioLink);
        // Only "0" and "1" change the mute state; any other value keeps the previous state.
        if("0".equals(isEnterChatroomEntity.isclosesound)){
            isCloseRoomSound = false;
            setCloseRoomSoundStatus(isConnectMicPK);
        }else if("1".equals(isEnterChatroomEntity.isclosesound)){
            isCloseRoomSound = true;
            setCloseRoomSoundStatus(isConnectMicPK);
        }
    }

    /**
     * With no stored friend record, isattention keeps its previous value. With a record, it
     * defaults to "2" unless a relation is stored. Message 4096 is posted in either case so the UI
     * can refresh the follow state.
     */
    public void setIsAttention(){
        if(mLoginEntity == null){
            return;
        }
        FriendInfoEntity mFriendInfoEntity = mChatroomUtil.getFriendInfoEntity(mChatroomRsEntity);
        if(mFriendInfoEntity != null){
            isattention = "2";
            if(!TextUtils.isEmpty(mFriendInfoEntity.relation)){
                isattention = mFriendInfoEntity.relation;
            }
            "3".equals(mFriendInfoEntity.isInBlack);
        }

        updateUiHandlerMessage(4096,null,0);
    }

    /**
     * Synchronized so that overlapping taps read the balloon count and compute the send amount one
     * at a time. Returns without effect until resultOfIsCanEnterRoom has created the balloon logic
     * or when no user is logged in.
     */
    @Override
    public synchronized void onclickPopulerLoveLogic(String type, float x, float y) {
        if(mPopularLoveLogic == null || mLoginEntity == null){
            return;
        }
        // The level is parsed again on each click; an empty value keeps the last parsed level, and
        // a non-numeric value resets it to 0, so the per-click count falls back to 1.
        if(!TextUtils.isEmpty(mLoginEntity.experiencelevel)){
            try{
                experiencelevel = Integer.parseInt(mLoginEntity.experiencelevel);
            }catch(Exception ex){
                experiencelevel = 0;
            }
        }
        int balloonCount = mPopularLoveLogic.getCurrentBalloonCount();
        int onClick = 1;
        if("1".equals(type)){
            // Type "1" sends one balloon per click up to level 10, then one more per level above
            // 10: level 11 gives 2, level 15 gives 6. The result is capped by the balloons on
            // hand, so with 3 held at level 15 only 3 are sent.
            int level = experiencelevel >= 11? (1+(experiencelevel-10)):1;
            onClick = balloonCount >= level ? level:balloonCount;
        }else if("2".equals(type)){
            // Type "2" sends every balloon currently held; when at least one is held and the
            // phone-unbound limit applies, only the limit handler message is posted and no balloon
            // is sent.
            onClick = balloonCount;
            if(balloonCount>0 && mLimitByUnPhoneLogic.isLimitActivity()){
                mLimitByUnPhoneLogic.setHandlerMessage(1);
                return;
            }
        }
        mPopularLoveLogic.onclickPopulerLoveLayout(mPresenter, x,y,onClick);
    }

    public void insertIcon(String emojidata, int id) {
        // The icon is inserted only while the text is shorter than the input's max length, so a
        // full box silently ignores the tap. The length counts the characters of the emoji string,
        // not the one image drawn over them.
        int tempSize = ChatroomUtil.getMaxLength(viewHolder.send_msg);
        if (tempSize > viewHolder.send_msg.getText().length()) {
            SpannableString ss = new SpannableString(emojidata);
            ChatImageSpan span = new ChatImageSpan(mActivity, id, ChatImageSpan.ALIGN_FONTCENTER);
            // The image span covers the whole emoji string with exclusive bounds, so text typed
            // right next to it does not join the span and the emoji deletes as one unit.
            ss.setSpan(span, 0, emojidata.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int selectionStart = viewHolder.send_msg.getSelectionStart();// 获取光标所在位置
            int selectionEnd = viewHolder.send_msg.getSelectionEnd();// 获取光标所在位置
            // With no selection the emoji goes in at the cursor; with a selection it replaces the
            // selected text. In both cases the cursor is then placed after the inserted emoji.
            if (selectionStart == selectionEnd) {
                viewHolder.send_msg.getText().insert(selectionStart, ss); // 光标所在位置插入emoji
            } else {
                viewHolder.send_msg.getText().replace(selectionStart, selectionEnd, ss); // 除去选中的值，插入emoji
            }
            viewHolder.send_msg.setSelection(selectionStart + ss.length()); // 光标移动
            if (mUseLastFaceLogic != null) {
                // Recorded as recently used only after a real insertion, so taps ignored by the
                // length check never reach the recent list.
                mUseLastFaceLogic.saveMessageFace(id + "");
            }
        }

    }

    public void setRecyclerViewMargin(int bottom){
        ViewGroup.MarginLayoutParams marginLayoutParams= (ViewGroup.MarginLayoutParams) viewHolder.rv_recyclerview_activity.getLayoutParams();
        marginLayoutParams.topMargin =bottom;
        viewHolder.rv_recyclerview_activity.setLayoutParams(marginLayoutParams);
    }

    /**
     * When the stream ends, the balloon animation stops, or the balloon view is hidden if the
     * balloon logic was never created. Combo logic switches to private-chat mode, and the car
     * popup is sent the leave request.
     */
    @Override
    public void finishPlayVideo() {
        videoHasFininsh = true;
        if(mPopularLoveLogic != null){
            mPopularLoveLogic.setIsSurfaceDestroyed(true);
            mPopularLoveLogic.shutdownAnim();
        }else if (viewHolder.isshowballon_vw != null){
            viewHolder.isshowballon_vw.setVisibility(View.GONE,0);
        }
        if(mChatroomCaromLogic != null){
            mChatroomCaromLogic.isPrivateChatFragment(true);
        }
        if (mCarPositionPopLogic != null) {
            mCarPositionPopLogic.requestParOrleave("-1", "2");
        }
        isShowTopAndBallonCount(false);
    }

    /**
     * The balloon view is made visible again whether or not the balloon logic exists.
     */
    @Override
    public void videoIsPlaying() {
        videoHasFininsh = false;
        if(mPopularLoveLogic != null){
            mPopularLoveLogic.setIsSurfaceDestroyed(false);
            mPopularLoveLogic.showBalloon(0,0);
        }else{
            viewHolder.isshowballon_vw.setVisibility(View.VISIBLE,View.VISIBLE);
        }
        isShowTopAndBallonCount(true);
        viewHolder.isshowballon_vw.setVisibility(View.VISIBLE,View.VISIBLE);
    }

    /**
     * The follow request is sent only when the state is "2", so any other state is ignored here;
     * with no stored login, the login page opens instead.
     */
    @Override
    public void addAttentionLogic() {
        final LoginEntity mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
        if(null!=mLoginEntity){
            if (!TextUtils.isEmpty(isattention) && "2".equals(isattention)) {
                mChatroomUtil.httpRequest(
                        1010,
                        mChatroomRsEntity, mLoginEntity.userid,
                        mChatroomRsEntity.userid,mChatroomRsEntity.roomid, new UyiChatroomAttentionCallback() {
                            @Override
                            public void addAttentionResult(boolean flag, String str,FriendAttendEntity mFriendAttendEntity) {
                                // Any non-empty reply string reloads the follow state from the
                                // local record, even before the null check on the entity.
                                if (!TextUtils.isEmpty(str)){
                                    setIsAttention();
                                }
                                if(mFriendAttendEntity == null){
                                    return;
                                }
                                // Only a reply of "1" updates the reward balloons. When the follow
                                // counts as a first follow, type 35 is announced to the room with
                                // the user's fields joined by the "@userid" separator.
                                if (!TextUtils.isEmpty(str) && str.equals("1")) {
                                    if(mPopularLoveLogic != null){
                                        mPopularLoveLogic.setAwardBallonData(mFriendAttendEntity.blist);
                                    }
                                    if ("1".equals(mFriendAttendEntity.isFAttention)) {
                                        String message = "35@userid"
                                                + mLoginEntity.username + "@userid"
                                                + mLoginEntity.userid + "@userid"
                                                + mLoginEntity.talentlevel + "@userid"
                                                + mLoginEntity.richeslevel + "@userid"
                                                + mLoginEntity.role + "@userid"
                                                + mLoginEntity.headiconurl + "@userid"
                                                + "<font color='#ffffff'>关注了主播</font>";
                                        mPresenter.sendMessageToOpenFire(message);
                                    }
                                }
                                // The level change is passed on only when the request flag is
                                // true, even if the reply was not "1".
                                if(flag){
                                    mPresenter.d_levelChage(mFriendAttendEntity.d_clevel,mFriendAttendEntity.d_blevel);
                                }
                            }

                        });
            }
        }else{
            showLoginPage();
        }
    }
}
