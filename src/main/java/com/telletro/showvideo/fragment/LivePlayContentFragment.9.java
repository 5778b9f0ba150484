package com.telletro.showvideo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.callback.ChatroomAudienceCallBack;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.AudienceListLogic;
import com.telletro.showvideo.chatroom.AudienceSmallRoomPopLogic;
import com.telletro.showvideo.chatroom.CarPositionPopLogic;
import com.telletro.showvideo.chatroom.ChatroomCaromLogic;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.chatroom.UyiChatroomGameViewListPopLogic;
import com.telletro.showvideo.chatroom.UyiDropGameViewPopLogic;
import com.telletro.showvideo.chatroom.UyiGuardianPopLogic;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.AnimManageLogic;
import com.telletro.showvideo.function.logic.PopularLoveLogic;
import com.telletro.showvideo.function.logic.UyiChatroomFloatLogic;
import com.telletro.showvideo.gift.UyiRequestGiftList;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.IsEnterChatroomEntity;
import com.telletro.showvideo.http.entity.MedalEntity;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.liveplay.LivePlayContentPresenter;
import com.telletro.showvideo.popwindow.UyiChatroomUserInfoPopLogic;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.viewholders.LivePlayContentHolder;

public class LivePlayContentFragment extends Fragment implements LivePlayContentPresenter.ILivePlayContentPresenter,
                UyiLiveInterface.IAudienceCircleAdapter, View.OnClickListener,
                UyiChatroomGameViewListPopLogic.UyiChatroomGameViewListPopListener, UyiGuardianPopLogic.IUyiGuardianPopLogic,
                Handler.Callback, UyiLiveInterface.IParentChatForExtennal, UyiLiveInterface.IAudiencelistPopLogic,
                UyiLiveInterface.RedEnvelop, UyiLiveInterface.IRelieveCloaking, UyiLiveInterface.AddFunctionCallBack,
                UyiLiveInterface.PeopelChanged, UyiLiveInterface.IChatRoomCommonBack {
    private Activity mActivity;
    private LivePlayContentHolder viewHolder;
    private IsEnterChatroomEntity isEnterChatroomEntity;
    private LoginEntity mLoginEntity;
    private AudienceSmallRoomPopLogic audienceSmallRoomPopLogic;
    private ChatroomRsEntity mChatroomRsEntity;
    public MyDialog mMyDialog;

    private Handler mHandler = new Handler(this);


    private PhoneInformationUtil phoneInformationUtil;//声明获取手机宽高的引用对象

    private String privateUserInfo = "";//私聊用户信息

    private UyiDropGameViewPopLogic mUyiGameViewPopLogic;//游戏弹框

      private UyiChatroomUserInfoPopLogic personInfoPoup;

    private AnimManageLogic mBottomAnimManageLogic = null;//底部的动画

    /**
     * 添加火神和爱神
     * */
    private PopularLoveLogic mPopularLoveLogic;//火神和爱神的动画
    //观看模式，默认是"1"
    private String lookModel = "1";
    //座驾弹框
    private CarPositionPopLogic mCarPositionPopLogic;

    private ChatroomCaromLogic mChatroomCaromLogic;

    /**
     * 受众列表的Logic
     * */
    public AudienceListLogic mAudienceListLogic;




    private String mAudCount = "0";//观众个数默认是零个



    private boolean isHeaderPage = false;

    private boolean isKeyBoardShow = false;
    private LivePlayContentPresenter mPresenter = new LivePlayContentPresenter(this, "1");

    /**
     * Switches the input between public chat (100) and private chat (101). Any other value only
     * updates the presenter's chat style and leaves the views unchanged.
     */
    public void switchClickType(int clickType) {
        mPresenter.setCurrentChatStyle(clickType);
        switch (clickType) {
            case 100:// 公聊
                viewHolder.send_msg
                        .setHint(getString(R.string.message_res_inputcontent));
                    // Each mode keeps its own draft text as a view tag. The draft is restored only
                    // while the keyboard is up or the header page is shown. A missing tag clears
                    // the input, so one mode's text never carries over into the other.
                    if (isKeyBoardShow || isHeaderPage) {
                        Object tag = viewHolder.send_msg.getTag(R.id.chatroomedit_publicchat);
                        if (tag == null) {
                            viewHolder.send_msg.setText("");
                        } else if (tag instanceof Editable) {
                            viewHolder.send_msg.setText((Editable) tag);
                        }
                    }
                if(mChatroomCaromLogic != null){
                    mChatroomCaromLogic.isPrivateChatFragment(false);
                }
                viewHolder.chat_position_tip
                        .setText(getString(R.string.chatroom_privatechat));
                viewHolder.chat_switch.setChecked(false);
                break;
            case 101:// 私聊
                // If no private target has been chosen yet, the room's own user becomes the
                // default target. Its fields are joined with "@userid", and the nickname is always
                // the first field.
                if(TextUtils.isEmpty(privateUserInfo)){//私聊用户信息
                    privateUserInfo = mChatroomRsEntity.username+"@userid"+mChatroomRsEntity.userid+"@userid"+mChatroomRsEntity.usertalentlevel+"@userid"+mChatroomRsEntity.userwealthlever
                            +"@userid"+mChatroomRsEntity.useridentity+"@userid"+mChatroomRsEntity.userimage;
                }

                if(isKeyBoardShow || isHeaderPage){
                    Object tag = viewHolder.send_msg.getTag(R.id.chatroomedit_privatechat);
                    if(tag == null){
                        viewHolder.send_msg.setText("");
                    }else if(tag instanceof Editable){
                        viewHolder.send_msg.setText((Editable)tag);
                    }
                }

                // The limit of -1 keeps trailing empty fields, and index 0 is the nickname. For
                // example, "Tom@userid12@userid..." gives the hint for "Tom".
                viewHolder.send_msg.setHint(getEditTextDefault(privateUserInfo.split("@userid",-1)[0]));
                // When the room does not allow private chat for this login, the input cannot take
                // focus, so the user cannot type a private message.
                if(!ChatroomUtil.getInstance(mActivity,mChatroomRsEntity).isPrivateChatroom(mLoginEntity)){
                    viewHolder.send_msg.setFocusable(false);
                    viewHolder.send_msg.setFocusableInTouchMode(false);
                }
                if(mChatroomCaromLogic != null){
                    mChatroomCaromLogic.isPrivateChatFragment(true);
                }
                viewHolder.chat_position_tip
                        .setText(getString(R.string.chatroom_publicchat));
                isShowPrivateChatRedDot(false);
                // Closing the bottom animation is posted to the handler, so it runs after the
                // current switch has finished rather than in the middle of it.
                if(mBottomAnimManageLogic != null && mHandler!= null){
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mBottomAnimManageLogic.closeAnim();//关闭动画
                        }
                    });
                }
                viewHolder.chat_switch.setChecked(true);
                break;
        }
    }

    /**
     *
     * 输入框提示：对“昵称”说
     * */
    private String getEditTextDefault(String nickName){
        return getString(R.string.chatroom_res_dui)+nickName+getString(R.string.chatroom_res_say);
    }

    /**
     * 可点击链接的点击事件
     * @param data
     *            点击链接的内容
     */
    @Override
    public boolean clickableSpan(String data) {
        if(KOStringUtil.getInstance().isNull(data)){
            return false;
        }
        if(audienceSmallRoomPopLogic != null){
            audienceSmallRoomPopLogic.dismiss();
        }
        // A link's data is a list of fields separated by "@userid". The limit of -1 keeps empty
        // fields, so field positions stay fixed.
        final String[] urlNames = data.split("@userid", -1);
        // Types 9, 33 and 200 are red envelope messages, and at least two fields are needed to
        // read the type and the sender.
        if (urlNames != null && urlNames.length > 1 && ("9".equals(urlNames[0]) || "33".equals(urlNames[0]) || "200".equals(urlNames[0]))) {//红包
            ChatroomRsEntity topMsgChatroomRsEntity = UyiChatroomFloatLogic.getTopMsgChatroomRsEntity(urlNames);
            String redEnvelopeStr = "";
            // At least 29 fields are needed because spellSystemRedDeloptData reads up to index 28.
            // With fewer fields the confirmation is still shown, but with an empty envelope
            // string. Type 9 is only rebuilt when field 16 is "5".
            if(urlNames.length >= 29){
                if( "9".equals(urlNames[0]) && "5".equals(urlNames[16]))
                {
                    redEnvelopeStr = spellSystemRedDeloptData(redEnvelopeStr,urlNames);
                }
                else  if( "33".equals(urlNames[0]))
                {
                       redEnvelopeStr = spellSystemRedDeloptData(redEnvelopeStr,urlNames);
                }else if( "200".equals(urlNames[0])){
                    redEnvelopeStr = spellSystemRedDeloptData(redEnvelopeStr,urlNames);
                }
            }
            // The confirmation needs a logged-in user and a non-empty field 2. Without a login
            // only the login toast is shown. When logged in but field 2 is empty, nothing happens.
            if(null != mLoginEntity && data.length() > 3 && !TextUtils.isEmpty(urlNames[2])){
                mPresenter.enterOtherRoomDialog(topMsgChatroomRsEntity, redEnvelopeStr);//弹框确认
            }
            else if(null == mLoginEntity){
                mMyDialog.getToast(mActivity, getString(R.string.dialog_login));
            }
        }
        else if(null != mLoginEntity && data.equals(mLoginEntity.userid+ConstantUtil.KEY_MYCAR)){
            if(null != mCarPositionPopLogic){
                mCarPositionPopLogic.showPopupWindow();//显示车的座驾
            }
        }
        else if("50".equals(urlNames[0])){//点击昵称处
            if(urlNames.length > 3 && "1".equals(urlNames[1])){
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        changePrivateUser(null,urlNames[2], urlNames[3]);
                    }
                });
            }
        }
        else {

            // For any other link, the whole data string is passed on as the nickname, with an
            // empty friend id.
            changePrivateUser(data,"");
        }
        // This always returns false, whichever branch ran.
        return false;
    }

    /***
     * 触摸聊天列表时隐藏输入框光标
     */
    @Override
    public void touchChattingListView() {
        viewHolder.send_msg.setCursorVisible(false);
        viewHolder.textinput_layout.setSelected(false);
    }

    /*** *勋章点击 *
     */
    @Override
    public void medalClicked(String userinfo, String medalId) {
        if (mMyDialog != null) {
            MedalEntity medal = (MedalEntity) UyiRequestGiftList.getMedalList().get(medalId);
            if(medal != null && !TextUtils.isEmpty(medal.medaldes)){
                mMyDialog.getAlertDialog(mActivity, true, medal.medalname, Html.fromHtml(medal.medaldes).toString(),
                        getString(R.string.chatroom_res_iknow), new UyiCommonCallBack() {
                            @Override
                            public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                            }
                        });
            }
        }
    }

    /**
     * 显示个人信息页面
     * */
    @Override
    public void showPersonInfo(String nickname, String friendid) {
        String nicknametemp = null;
        if(mAudienceListLogic != null){
            nicknametemp = mAudienceListLogic.getFriendNickName(friendid);
        }
        changePrivateUser(nicknametemp,friendid);
    }

    /**
     * 更新一下全局变量
     * @param entity
     * */
    @Override
    public void updataIsEnterChatroomEntity(IsEnterChatroomEntity entity){
        this.isEnterChatroomEntity = entity;
    }


    /**
     * 显示用户信息弹框
     * @param myNickName
     */
    private void changePrivateUser(String myNickName,String friendid,String isonstealth){
        // The popup comes from getInstance, so every call reconfigures the same popup with the
        // current target before showing it.
        personInfoPoup = UyiChatroomUserInfoPopLogic.getInstance(mActivity);
        personInfoPoup.setWindowSize(ViewGroup.LayoutParams.WRAP_CONTENT);
        personInfoPoup.setIsFriendStealth(isonstealth);
        personInfoPoup.setLookModel(lookModel);
        personInfoPoup
                .setFriendId(friendid)
                .showPopupWindow(mChatroomRsEntity,
                        mLoginEntity,
                        new ChatroomAudienceCallBack() {


                            @Override
                            public void sendgift2themCallBack(
                                    String myNickName) {
                                LivePlayContentFragment.this.sendgiftshowPopwindow(myNickName);

                            }

                            @Override
                            public void tichuChatroomCallBack(final String myNickName) {
                                ChatroomUtil.getInstance(mActivity,mChatroomRsEntity).showKickBanChatDialog(mChatroomRsEntity,myNickName,"0",new UyiCommonCallBack() {
                                    @Override
                                    public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                                        if(isSuccess){
                                            // Kick notice format: code 11, then the operator's
                                            // nickname, the target's nickname and the text,
                                            // separated by "@userid". Chat then returns to public
                                            // mode.
                                            String msg = "11@userid" + mPresenter.getNickName()
                                                    + "@userid" + myNickName
                                                    + "@userid踢出房间！";
                                            mPresenter.sendMessageToOpenFire(msg);
                                            switchClickType(100);//公聊模式
                                        }
                                    }
                                });
                            }

                            @Override
                            public void banchatCallBack(final String myNickName,String type) {
                                ChatroomUtil.getInstance(mActivity,mChatroomRsEntity).showKickBanChatDialog(mChatroomRsEntity,myNickName,type,new UyiCommonCallBack() {
                                    @Override
                                    public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                                        if(isSuccess){
                                            String msg = "";
                                            // Type "2" lifts a ban and is sent as code 14. Any
                                            // other type imposes a ban and is sent as code 12.
                                            // Both then return to public chat.
                                            if("2".equals(type)){
                                                msg = "14@userid" + mPresenter.getNickName()
                                                        + "@userid" + myNickName
                                                        + "@userid解除禁言！";
                                                mPresenter.sendMessageToOpenFire(msg);
                                                switchClickType(100);//公聊模式

                                            }else{
                                                msg = "12@userid" + mPresenter.getNickName()
                                                        + "@userid" + myNickName
                                                        + "@userid禁止发言！";
                                                mPresenter.sendMessageToOpenFire(msg);
                                                switchClickType(100);//公聊模式

                                            }
                                        }
                                    }
                                });
                            }

                            // 关注好友
                            @Override
                            public void attationCallBack(String friendid) {
                                if (!TextUtils.isEmpty(friendid) && mChatroomRsEntity != null) {
                                    // Only following the room's own user updates the attention
                                    // state here. Following anyone else changes nothing in this
                                    // fragment.
                                    if (friendid.equals(mChatroomRsEntity.userid)) {
                                        setIsAttention();
                                    }
                                }
                            }

                            @Override
                            public void audiencePrivateChat(String myNickName) {
                                if(!TextUtils.isEmpty(myNickName)){
                                    // The chosen target replaces the private chat info. Page 1 of
                                    // the view pager is then shown, and its first field is used
                                    // for the hint.
                                    privateUserInfo = myNickName;
                                    viewHolder.send_msg.setHint(getEditTextDefault(myNickName.split("@userid",-1)[0]));
                                    viewHolder.chat_viewpager.setCurrentItem(1);
                                }
                            }

                            @Override
                            public void checkUserInfo(String friendid) {
                                // Tapping one's own user id opens nothing. Only other users' info
                                // pages are started.
                                if(!DB_CommonData.isCurrentLoginUserId(friendid)){
                                    startActivity(new Intent(mActivity, MainMyInfoActivity.class)
                                            .putExtra("ismeinterface", false).putExtra("friendid",
                                                    friendid));
                                }

                            }
                        },myNickName);
    }

    /**
     * Same as the three-argument form, with no stealth flag.
     */
    private void changePrivateUser(String myNickName,String friendid){
        this.changePrivateUser(myNickName, friendid, null);
    }

    /**拼接系统红包的数据
     * @param redEnvelopeStr 拼接结果的前缀
     * @param urlNames 入参
     * @return
     */
    private String spellSystemRedDeloptData(String redEnvelopeStr, String[] urlNames) {
        // Field 28 chooses the prefix: "2" gives "11", "1" gives "7" and "3" gives "200". Any
        // other value adds no prefix, and the result then starts with "@userid".
        if( "2".equals(urlNames[28]) ){
            redEnvelopeStr+=("11");
        }else if( "1".equals(urlNames[28]) ){
            redEnvelopeStr+=("7");
        }else  if( "3".equals(urlNames[28])){
            redEnvelopeStr+=("200");
        }

        //拼接参数
        redEnvelopeStr += "@userid"+urlNames[18]+"@userid"+urlNames[19]+"@userid"+urlNames[20];
        redEnvelopeStr += "@userid"+urlNames[21]+"@userid"+urlNames[22]+"@userid"+urlNames[23];
        redEnvelopeStr += "@userid"+urlNames[2]+"@userid"+urlNames[3]+"@userid"+urlNames[4]+"@userid"+urlNames[5];
        redEnvelopeStr += "@userid"+urlNames[6]+"@userid"+urlNames[7]+"@userid"+urlNames[8]+"@userid"+urlNames[9];
        redEnvelopeStr += "@userid"+urlNames[10]+"@userid"+urlNames[11]+"@userid"+urlNames[12]+"@userid"+urlNames[13];
        redEnvelopeStr += "@userid"+urlNames[14]+"@userid"+urlNames[15]+"@userid"+urlNames[24]+"@userid"+urlNames[25];
        redEnvelopeStr += "@userid"+urlNames[26]+"@userid"+urlNames[27];
        return redEnvelopeStr;
    }



    /*****
     * 选择是否是自定义礼物
     *
     * @param selectDefine
     */
    @Override
    public void selectDefine(boolean selectDefine, String url, int num) {
        // While a hand-drawn gift is being chosen, the room info bar is hidden so the drawing area
        // can take its place. Closing the drawing area shows the bar again.
        if (selectDefine) {
            // 手绘礼物特效
            viewHolder.roominfo_rl.setVisibility(View.GONE);
            viewHolder.hdgift_rl.selectDefine(url, num);
        } else {
            viewHolder.hdgift_rl.dismiss();
            viewHolder.roominfo_rl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void startGestureDraw(String url, int num) {
        viewHolder.hdgift_rl.setImagePaint(url, num);
    }

    @Override
    public void giftPopuDismiss() {
        viewHolder.roominfo_rl.setVisibility(View.VISIBLE);
        viewHolder.hdgift_rl.dismiss();
    }

    @Override
    public void sentDownEvent(MotionEvent event) {
        // Touch events from the gift popup are forwarded to the drawing area so the gesture draws
        // there.
        viewHolder.hdgift_rl.dispatchTouchEvent(event);
    }

    @Override
    public void openGuardianSuccessMessage(String realNickName, String d_clevel) {
        mPresenter.openGuardianSuccessMessage(realNickName,d_clevel);
    }

    @Override
    public void changeMultiUserChatNickName() {
        mPresenter.changeMultiUserChatNickName();
    }

    /**
     * 更新房间观众人数
     * @param audcount
     * */
    @Override
    public void setAudListData(String audcount,boolean isUpdate) {
        try {
            if(viewHolder.chatroom_audience_text != null){

                int tempAudCount = 0;
                // An empty or non-numeric count is treated as 0. A value too large for an int
                // throws in parseInt, and the catch below ignores it, leaving the display
                // unchanged.
                if(!TextUtils.isEmpty(audcount) && CommonData.isNumeric(audcount)){
                    tempAudCount = Integer.parseInt(audcount);
                }
                // Only counts above 50 update the label, the stored count and the small-room
                // popup. Smaller counts keep the previous value, which starts as "0".
                if(tempAudCount > 50){
                    viewHolder.chatroom_audience_text.setText(tempAudCount + getResources()
                            .getString(R.string.chatroom_res_visitor_person));
                    mAudCount = String.valueOf(tempAudCount);
                    if(audienceSmallRoomPopLogic != null){
                        audienceSmallRoomPopLogic.setNum(mAudCount);
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    @Override
    public String getAudCount() {
        // Returns the last count above 50 that was stored, or "0" if none has been.
        return mAudCount;
    }

    /**
     * 隐身状态切换为在线
     */
    @Override
    public void changeStealthToOnline() {
        // The login info is reloaded first, so the presenter and the game room see the user's new
        // online state.
        mLoginEntity = DB_CommonData.getLoginInfo(null);
        mPresenter.changeStealthToOnline();
        if(mUyiGameViewPopLogic != null){
            mUyiGameViewPopLogic.reEnterGameRoom();
        }
    }

    /**
     * 显示top前三和气球
     * @param statues
     * */
    private void isShowTopAndBallonCount(boolean statues){
        if(statues){
            if(isEnterChatroomEntity != null){
                // With room info present, the rank layout is shown only when server mark bit 3 is
                // set. Without room info it is shown by default.
                if(ChatroomUtil.getChatroomServerMarkStatus(isEnterChatroomEntity.servermark, 3)){
                    viewHolder.gift_rank_layout.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.gift_rank_layout.setVisibility(View.GONE);
                }
            }else{
                viewHolder.gift_rank_layout.setVisibility(View.VISIBLE);
            }
        }else{
            viewHolder.gift_rank_layout.setVisibility(View.GONE);
        }
    }



    //获得弹出窗口的高度
    protected int getPopupWindowHight(){
        // Before the phone info is available, the fallback height is 314dp. After that, the popup
        // takes half the screen height.
        if(phoneInformationUtil == null){
            return DipUtils.dip2px(mActivity,314);
        }else{
            return phoneInformationUtil.getScreenH()/2;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is reported as handled only if the face panel or the function panel was visible.
        // The extra views are closed on every back press, even when the press is passed on.
        boolean dealWithBtn = false;
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            if (viewHolder.chatroom_face_layout.getVisibility() == View.VISIBLE) {
                dealWithBtn = true;
            }
            if (viewHolder.function_layout.getVisibility()==View.VISIBLE) {
                dealWithBtn = true;
            }
            shutUnnecesseryView(null);
             break;
        default:
            break;
        }
        return dealWithBtn;
    }

    /*******
     * 键盘状态监听器
     */
    @Override
    public void onKeyboardHeightChanged(final int height, int status) {


        // The layout changes are posted to the handler so they run on the handler's thread after
        // the keyboard callback returns.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                int paddingHeight = height;
                // A negative height is clamped to 0, so the padding is never negative.
                if(paddingHeight < 0){
                    paddingHeight = 0;
                }
                viewHolder.chatroom_chatedit_layout.setPadding(0, 0, 0, paddingHeight);
                viewHolder.chatroom_chatedit_layout.requestLayout();
                // A height above 30dp counts as the keyboard being shown. Smaller values count as
                // hidden, and the bottom buttons then depend on whether the header page is active.
                if(height > DipUtils.dip2px(mActivity, 30)){
                    isKeyBoardShow = true;
                    setBottomFunctionBtStatus(1,1,viewHolder.send_msg.getText());
                }else{
                    isKeyBoardShow = false;
                    if(isHeaderPage){
                        setBottomFunctionBtStatus(3,2,viewHolder.send_msg.getText());
                    }else{
                        setBottomFunctionBtStatus(4,2,viewHolder.send_msg.getText());
                    }
                }
            }
        });
    }


    // 判断是否登录
    private boolean hasLogined() {
        // Shows the login toast as a side effect when nobody is logged in.
        if (mLoginEntity == null) {
            mMyDialog.getToast(mActivity, getString(R.string.dialog_login));
            return false;
        } else {
            return true;
        }
    }



    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The love animation is flagged only when the whole app has gone to the background, not
        // when this fragment merely stops.
        if(CommonData.isBackground(mActivity) && mPopularLoveLogic != null){//退到后台
            mPopularLoveLogic.setIsInHomeBack(true);
        }

    }

     @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    @Override
    public void onDetach() {

        super.onDetach();
    }







}
