package com.telletro.showvideo.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import com.google.gson.Gson;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvideo.chatroom.AddFunctionLogic;
import com.telletro.showvideo.chatroom.ChatroomCaromLogic;
import com.telletro.showvideo.chatroom.ChatroomShareLogic;
import com.telletro.showvideo.chatroom.UyiChatroomGameViewListPopLogic;
import com.telletro.showvideo.chatroom.UyiGuardianPopLogic;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.entity.ChatroomCaromEntity;
import com.telletro.showvideo.function.logic.UseLastFaceLogic;
import com.telletro.showvideo.http.entity.AnimTypeEntity;
import com.telletro.showvideo.http.entity.AnimkeyEntity;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.http.entity.PushInfoEntity;
import com.telletro.showvideo.pushlive.LivePushContentPresenter;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.telletro.showvideo.viewholders.LivePushContentHolder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LivePushContentFragment extends Fragment implements LivePushContentPresenter.ILivePushContentPresenter,
        View.OnClickListener, UyiChatroomGameViewListPopLogic.UyiChatroomGameViewListPopListener,
        UyiGuardianPopLogic.IUyiGuardianPopLogic, UyiLiveInterface.IAudienceCircleAdapter,
        UyiLiveInterface.IParentChatForExtennal, UyiLiveInterface.IAudiencelistPopLogic,
        UyiLiveInterface.RedEnvelop, Handler.Callback,UyiLiveInterface.AddFunctionCallBack
        , UyiLiveInterface.PeopelChanged, UyiLiveInterface.IChatRoomCommonBack {

    private Handler mHandler = new Handler(this);
    private LivePushContentPresenter mPresenter = new LivePushContentPresenter(this);
    private LivePushContentHolder viewHolder;
    private Activity mActivity;
    private AddFunctionLogic addFunctionLogic;
    private ChatroomCaromLogic mChatroomCaromLogic;
    private boolean isHeaderPage = false;//自定义键盘使用
    private LoginEntity mLoginEntity;
    private ChatroomRsEntity mChatroomRsEntity;
    private PushInfoEntity pushInfoEntity;
    private ChatroomShareLogic.ShartHolder mShartHolder;
    private ChatroomShareLogic mChatroomShareLogic;
    private UseLastFaceLogic mUseLastFaceLogic;
    public MyDialog mMyDialog;
    private String privateUserInfo = "";

    private void shareLiveRooom() {
        // The toast only shows when both sources lack a URL. A null pushInfoEntity counts as "has
        // data", so sharing then goes on with only the chatroom URL, which is known to be empty at
        // that point.
        boolean webUrl = TextUtils.isEmpty(mChatroomRsEntity.s_url);
        boolean baseData = pushInfoEntity != null && TextUtils.isEmpty(pushInfoEntity.s_url);
        if (webUrl && baseData) {
            mMyDialog.getToast(mActivity, getResources().getString(R.string.share_res_error_share_data));
            return;
        }
        createShareData();
        mChatroomShareLogic = new ChatroomShareLogic(mActivity, mShartHolder, new ChatroomShareLogic.ShareCallBack() {
            @Override
            public void shareCompleteCallBack() {
                if (null != mLoginEntity && !TextUtils.isEmpty(mLoginEntity.username)) {
                    // This is a share-complete system message: type "35" followed by user fields
                    // joined with "@userid", ending with HTML text. The field order must match
                    // what the chat parser splits on.
                    String value = "35" + "@userid" + mLoginEntity.username +
                            "@userid" + mLoginEntity.userid + "@userid" +
                            mLoginEntity.talentlevel + "@userid" +
                            mLoginEntity.richeslevel + "@userid" +
                            mLoginEntity.role + "@userid" +
                            mLoginEntity.headiconurl + "@userid" +
                            "<font color='#333333'>" + getResources().getString(R.string.share_res_share_chatroom_complete) + "</font>";
                    mPresenter.sendMessageToOpenFire(value);
                }
            }
        });
        if (mChatroomShareLogic != null) {
            mChatroomShareLogic.showPopupWindow();
        }
    }

    private void createShareData() {
        // Push info takes priority, and chatroom fields only fill values that are still empty.
        // Values already in mShartHolder from an earlier share are kept when the push info is
        // null.
        if (pushInfoEntity != null) {
            mShartHolder.title = pushInfoEntity.s_title;
            mShartHolder.content = pushInfoEntity.s_content;
            mShartHolder.htmUrl = pushInfoEntity.s_url;
            mShartHolder.imgUrl = pushInfoEntity.s_image;
        }
        if (mChatroomRsEntity != null) {
            mShartHolder.title = !TextUtils.isEmpty(mShartHolder.title) ? mShartHolder.title : mChatroomRsEntity.s_title;
            mShartHolder.content = !TextUtils.isEmpty(mShartHolder.content) ? mShartHolder.content : mChatroomRsEntity.s_content;
            mShartHolder.htmUrl = !TextUtils.isEmpty(mShartHolder.htmUrl) ? mShartHolder.htmUrl : mChatroomRsEntity.s_url;
            mShartHolder.imgUrl = !TextUtils.isEmpty(mShartHolder.imgUrl) ? mShartHolder.imgUrl : mChatroomRsEntity.s_image;
            // roomid always comes from the chatroom, overwriting any earlier value.
            mShartHolder.roomid = mChatroomRsEntity.roomid;
        }
    }

    public LivePushContentPresenter gettPresenter() {
        return mPresenter;
    }

    @Override
    public void clearEditText() {
        viewHolder.send_msg.setText("");
    }

    /**
     * 是否打开特效相关 控件
     *
     * @param isOpen 打开特效 is true
     */
    @Override
    public void selectDefine(boolean isOpen, String url, int price) {
        // Opening the gesture-effect mode hides the room info, and closing it shows the room info
        // again.
        if (isOpen) {
            viewHolder.roominfo_rl.setVisibility(View.GONE);
            viewHolder.hdgift_rl.selectDefine(url, price);
        } else {
            viewHolder.hdgift_rl.dismiss();
            viewHolder.roominfo_rl.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 开始绘画
     */
    @Override
    public void startGestureDraw(String url, int price) {
        viewHolder.hdgift_rl.setImagePaint(url, price);
    }

    /**
     * 关闭礼物popu 主要是点击特效礼物时用来恢复的
     */
    @Override
    public void giftPopuDismiss() {
        viewHolder.roominfo_rl.setVisibility(View.VISIBLE);
        viewHolder.hdgift_rl.dismiss();
    }

    /**
     * 将相关的touch事件传给特效手势控件使用
     */
    @Override
    public void sentDownEvent(MotionEvent event) {
        viewHolder.hdgift_rl.dispatchTouchEvent(event);
    }

    @Override
    public void setCaromBaseInfo(ChatroomCaromEntity mEntity) {
        mChatroomCaromLogic.setCaromBaseInfo(mEntity);
    }

    /**
     * 获取手势坐标点
     */
    @Override
    public JSONArray getGestueGiftViewPoint(String isdefineanim) {
        return viewHolder.hdgift_rl.getJsonPoints(isdefineanim);
    }


    @Override
    public Activity getPushActivity() {
        return getActivity();
    }

    /**
     * 获取空白view
     */
    @Override
    public View getBlankView() {
        return viewHolder.blank_view;
    }

    @Override
    public String getPrivateUserInfo() {
        return privateUserInfo;
    }

    /**
     * 延时发送消息到ui线程
     */
    @Override
    public void updateUiHandlerMessage(int what, Object obj, long dealy) {
        // Every message goes through handleMessage on this fragment's handler, so the what codes
        // must match the cases there.
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        mHandler.sendMessageDelayed(msg, dealy);
    }


    //=========================键盘切换处理逻辑 ===============================//
    private void shutUnnecesseryView(View view) {
        if (view == viewHolder.chatroom_face_btn) {//表情键盘
            // The 100 ms delay lets the soft keyboard, closed just below, finish hiding before the
            // face panel shows, so the two panels don't stack. isHeaderPage marks that a custom
            // panel, not the system keyboard, is open.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!viewHolder.send_msg.isFocusable()
                            || !viewHolder.send_msg.isFocusableInTouchMode()) {
                        viewHolder.send_msg.setFocusable(true);
                        viewHolder.send_msg.setFocusableInTouchMode(true);
                        viewHolder.send_msg.requestFocus();
                    }
                    isHeaderPage = true;
                    viewHolder.send_msg.setCursorVisible(true);
                 viewHolder.chatroom_face_layout.setVisibility(View.VISIBLE);
                    viewHolder.function_layout.setVisibility(View.GONE,0);
                    viewHolder.textinput_layout.setSelected(false);
                    viewHolder.chatroom_face_btn.setSelected(true);

                    // Status 1 shows only the send button. Screen 1 restores the draft saved for
                    // the current public or private mode when the field is empty.
                    setBottomFunctionBtStatus(1, 1, viewHolder.send_msg.getText());
                    if (null != mUseLastFaceLogic) {
                        mUseLastFaceLogic.handlerUseLastLogic();
                    }
                }
            }, 100);
            SystemControllerUtil.getInstance(getActivity()).shutdownKeybroad(viewHolder.send_msg);
        } else if (view == viewHolder.send_msg) {//软键盘
            isHeaderPage = false;
            viewHolder.send_msg.setCursorVisible(true);
            viewHolder.chatroom_face_layout.setVisibility(View.GONE);
            viewHolder.function_layout.setVisibility(View.GONE,1);
            viewHolder.textinput_layout.setSelected(false);
            viewHolder.chatroom_face_btn.setSelected(true);
        } else if (view == viewHolder.multifunction_btn) {//功能键盘
            // The function panel is delayed by 100 ms for the same reason as the face panel.
            mHandler.postDelayed(new Runnable() {
                                     @Override
                                     public void run() {
                                         isHeaderPage = false;
                                         viewHolder.chatroom_face_layout.setVisibility(View.GONE);
                                         viewHolder.function_layout.setVisibility(View.VISIBLE);
                                         viewHolder.chatroom_face_btn.setSelected(false);
                                     }
                                 }
                    , 100);
            SystemControllerUtil.getInstance(getActivity()).shutdownKeybroad(viewHolder.send_msg);
        } else if (view == viewHolder.send) {//发送按钮
            isHeaderPage = false;
            viewHolder.send_msg.setCursorVisible(true);
            viewHolder.chatroom_face_layout.setVisibility(View.GONE);
            viewHolder.function_layout.setVisibility(View.GONE,0);
            viewHolder.textinput_layout.setSelected(false);
            viewHolder.chatroom_face_btn.setSelected(false);
            viewHolder.send_msg.setCursorVisible(false);
            SystemControllerUtil.getInstance(getActivity()).shutdownKeybroad(viewHolder.send_msg);
            // Screen 4 moves the typed text into the draft tag for the current chat mode, then
            // clears the field. Status 2 brings back the gift, function and camera buttons.
            setBottomFunctionBtStatus(4, 2, viewHolder.send_msg.getText());
        } else {//隐藏全部
            viewHolder.send_msg.setCursorVisible(false);

            viewHolder.chatroom_face_layout.setVisibility(View.GONE);
            viewHolder.function_layout.setVisibility(View.GONE,0);
            viewHolder.textinput_layout.setSelected(false);
            viewHolder.chatroom_face_btn.setSelected(false);
            // With a custom panel open, the system keyboard is already down, so only the drafts
            // and buttons are reset. Otherwise the soft keyboard is closed.
            if (isHeaderPage) {
                isHeaderPage = false;
                setBottomFunctionBtStatus(4, 2, viewHolder.send_msg.getText());
            } else {
                SystemControllerUtil.getInstance(getActivity()).shutdownKeybroad(viewHolder.send_msg);
            }

        }
    }

    //初始化底部按钮
    private void setBottomFunctionBtStatus(int screen, int status, CharSequence s) {
        if (status == 1) {
            viewHolder.send.setVisibility(View.VISIBLE);
            viewHolder.chatroom_gift_btn.setVisibility(View.GONE);
            viewHolder.multifunction_btn.setVisibility(View.GONE);
            viewHolder.pushlive_camera_iv.setVisibility(View.GONE);
            if (addFunctionLogic!=null)
            {
                // The value 8 equals View.GONE.
                addFunctionLogic.setDynamicTaskIvIsShow(8);
            }
        } else if (status == 2) {
            viewHolder.send.setVisibility(View.GONE);
            viewHolder.chatroom_gift_btn.setVisibility(View.VISIBLE);
            viewHolder.multifunction_btn.setVisibility(View.VISIBLE);
            viewHolder.pushlive_camera_iv.setVisibility(View.VISIBLE);
            if (addFunctionLogic!=null)
            {
                addFunctionLogic.setDynamicTaskIvIsShow(View.VISIBLE);
            }
        }
        Editable oldTag = null;
        if (screen == 1) {
            if (s == null || s.length() == 0) {
                if (!viewHolder.chat_switch.isChecked()) {
                    // Drafts are kept as Editable tags on the edit text, one for public chat and
                    // one for private chat, chosen by chat_switch. A missing tag sets the text to
                    // null, which shows as empty.
                    oldTag = (Editable) viewHolder.send_msg.getTag(R.id.chatroomedit_publicchat);
                } else if (viewHolder.chat_switch.isChecked()) {
                    oldTag = (Editable) viewHolder.send_msg.getTag(R.id.chatroomedit_privatechat);
                }
                viewHolder.send_msg.setText(oldTag);
            }
            viewHolder.send_msg.setCursorVisible(true);
            viewHolder.chatroom_face_btn.setVisibility(View.VISIBLE);
            viewHolder.send_msg.setPadding(DipUtils.dip2px(mActivity, 12), DipUtils.dip2px(mActivity, 4),
                    0, DipUtils.dip2px(mActivity, 4));
        } else if (screen == 3) {
            if (!viewHolder.chat_switch.isChecked()) {
                // Only an Editable is stored as a draft. An empty plain CharSequence clears the
                // tag, and a non-empty non-Editable leaves the tag unchanged.
                if (s instanceof Editable) {
                    viewHolder.send_msg.setTag(R.id.chatroomedit_publicchat, s);
                } else if (s == null || s.length() <= 0) {
                    viewHolder.send_msg.setTag(R.id.chatroomedit_publicchat, null);
                }
            } else if (viewHolder.chat_switch.isChecked()) {
                if (s instanceof Editable) {
                    viewHolder.send_msg.setTag(R.id.chatroomedit_privatechat, s);
                } else if (s == null || s.length() <= 0) {
                    viewHolder.send_msg.setTag(R.id.chatroomedit_privatechat, null);
                }
                // Unlike screen 1, the face button and padding are only reset in private mode.
                viewHolder.chatroom_face_btn.setVisibility(View.VISIBLE);
                viewHolder.send_msg.setPadding(DipUtils.dip2px(mActivity, 12), DipUtils.dip2px(mActivity, 4),
                        0, DipUtils.dip2px(mActivity, 4));
            }
        } else if (screen == 4) {
            Editable editable = viewHolder.send_msg.getText();
            if (!viewHolder.chat_switch.isChecked()) {
                viewHolder.send_msg.setTag(R.id.chatroomedit_publicchat, editable);
            } else if (viewHolder.chat_switch.isChecked()) {
                viewHolder.send_msg.setTag(R.id.chatroomedit_privatechat, editable);
            }
            viewHolder.send_msg.setText("");
            viewHolder.send_msg.setCursorVisible(false);
            viewHolder.chatroom_face_btn.setVisibility(View.GONE);
            // Right padding is added while the face button is hidden, so the text does not run to
            // the edge.
            viewHolder.send_msg.setPadding(DipUtils.dip2px(mActivity, 12), DipUtils.dip2px(mActivity, 4),
                    DipUtils.dip2px(mActivity, 12), DipUtils.dip2px(mActivity, 4));
        }
    }
    //=========================键盘切换处理逻辑 end ===============================//

    /*特殊处理*/
    @Override
    public void dispatchTouchEvent(MotionEvent event) {
        // An ACTION_UP inside the hide area closes every input panel.
        if (event.getAction() == MotionEvent.ACTION_UP &&
                CommonData.isTouchPointInView(viewHolder.hide_chatroomend_view, (int) event.getRawX(), (int) event.getRawY())) {
            shutUnnecesseryView(null);
        }
        // When more than one enter-room effect is stacked, a move or touch-up cancels the running
        // animation on the entereffect_rl view.
        if ((event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP)
                && viewHolder.enter_room_animal_bottom_rl.getChildCount() > 1) {
            //如果还有第二个动画就让他消失掉
            View mView = viewHolder.enter_room_animal_bottom_rl.findViewById(R.id.entereffect_rl);
            if (null != mView && null != mView.getAnimation()) {
                mView.clearAnimation();
            }
        }
        if (viewHolder.svgorframanim_rl != null) {
            int count = viewHolder.svgorframanim_rl.getChildCount();
            if (count > 0) {
                // Only the top-most svga or frame animation view receives the touch.
                viewHolder.svgorframanim_rl.getChildAt(count - 1).dispatchTouchEvent(event);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        // Returns true when a panel was closed, so the back key is consumed only in that case.
        boolean isAct = false;
        if (viewHolder.chatroom_face_layout.getVisibility() == View.VISIBLE) {
            viewHolder.chatroom_face_layout.setVisibility(View.GONE);
            isAct = true;
        }
        if (viewHolder.function_layout.getVisibility() == View.VISIBLE) {
            viewHolder.function_layout.setVisibility(View.GONE,0);
            isAct = true;
        }
        return isAct;
    }


    /*手势动画和礼物动画合并处理逻辑*/
    @Override
    public void playGiftanimation(String content, JSONObject jsonContent, Bitmap mBitmap, GoodsListRsEntity mGoodsListRsEntity,
                                  String fromgroup, String gid) {
        // A gift with no goods entry plays nothing in either the new or the old format.
        if (null == mGoodsListRsEntity) {
            return;
        }
        try {
            String isdefineanim = null;
            if (jsonContent != null) {
                // getString throws JSONException when the key is absent, which ends the whole
                // method through the catch. A gesture payload without "isdefineanim" therefore
                // plays nothing.
                isdefineanim = jsonContent.getString("isdefineanim");
            }

            // Splitting with limit -1 keeps trailing empty fields, so the field positions stay
            // fixed even when the last fields are blank. A message with no "@userid" separator
            // gives a single element and is dropped.
            String[] chatContent = content.split("@userid",-1);
            if (null == chatContent || chatContent.length <= 1) {
                return;
            }

            AnimkeyEntity animkeyEntity = null;
            // Index 15 holds the "@zz"-joined gift animation info, and only its seventh part
            // (index 6) is read as Base64 JSON. Fewer than 16 fields leaves animkeyEntity null and
            // falls through to the old animation branch.
            if (chatContent.length >= 16) {
                String[] giftAnimInfo = chatContent[15].split("@zz", -1);
                if (giftAnimInfo.length > 6) {
                    if (!TextUtils.isEmpty(giftAnimInfo[6])) {
                        String realGiftAnim = CommonData.getUidFromBase64(giftAnimInfo[6]);
                        if (!TextUtils.isEmpty(realGiftAnim)) {
                            animkeyEntity = new Gson().fromJson(realGiftAnim, AnimkeyEntity.class);
                        }
                    }
                }
            }

            //走新的动画逻辑
            if (null != mGoodsListRsEntity) {
                //新动画
                if (null != animkeyEntity) {
                    // An issanim value of "1" skips all animations for the new format. Every
                    // listed type plays in list order, so a list with a type repeated plays that
                    // animation twice.
                    if (!"1".equals(animkeyEntity.issanim)) {
                        if (animkeyEntity.list != null && animkeyEntity.list.size() > 0) {
                            for (AnimTypeEntity animEntry : animkeyEntity.list) {
                                if (null == animEntry || TextUtils.isEmpty(animEntry.type)) {
                                    continue;
                                }
                                switch (animEntry.type) {
                                    case "1":
                                        playSingGiftAnim(mGoodsListRsEntity);
                                        break;
                                    case "2":
                                        playCombinationAnim(content, mBitmap);
                                        break;
                                    case "3":
                                        // chatContent[14] is only read here when there are at
                                        // least 16 fields, because animkeyEntity is non-null only
                                        // then.
                                        playScreenAnim(chatContent[14], animkeyEntity);
                                        break;
                                    case "4":
                                        playFrameAnim(chatContent[14], animkeyEntity);
                                        break;
                                    case "5":
                                        playCustomGesutreAnim(jsonContent, mBitmap);
                                        break;
                                }
                            }
                        }
                    }
                } else {
                    //老动画
                    if (!TextUtils.isEmpty(mGoodsListRsEntity.svgaurl)) {
                        // In the old branch the 16-field check does not apply, so a message with 2
                        // to 14 fields throws ArrayIndexOutOfBounds here. The generic catch below
                        // swallows it, so no animation plays.
                        playScreenAnim(chatContent[14], null);
                    } else if (!TextUtils.isEmpty(mGoodsListRsEntity.frameurl)) {
                        playFrameAnim(chatContent[14], null);
                    } else if (!TextUtils.isEmpty(isdefineanim)&&isdefineanim.equals("1")) {
                        playCustomGesutreAnim(jsonContent, mBitmap);
                    } else if (!TextUtils.isEmpty(gid)) {
                        playCombinationAnim(content, mBitmap);
                    } else if (!TextUtils.isEmpty(mGoodsListRsEntity.ganimlistjson)) {
                        playSingGiftAnim(mGoodsListRsEntity);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception ex)
        {

        }
    }




}
