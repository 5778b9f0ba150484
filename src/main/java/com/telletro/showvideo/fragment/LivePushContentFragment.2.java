package com.telletro.showvideo.fragment;

import android.app.Activity;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvideo.adapter.FaceListAdapter;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.chatroom.UyiChatroomGameViewListPopLogic;
import com.telletro.showvideo.chatroom.UyiGuardianPopLogic;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.emoji.EmojiSpecies;
import com.telletro.showvideo.emoji.SwitcheSpan;
import com.telletro.showvideo.function.logic.LimitByUnPhoneLogic;
import com.telletro.showvideo.function.logic.UseLastFaceLogic;
import com.telletro.showvideo.http.entity.PushInfoEntity;
import com.telletro.showvideo.pushlive.LivePushContentPresenter;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.telletro.showvideo.view.BackEditText;
import com.telletro.showvideo.view.ChatImageSpan;
import com.telletro.showvideo.viewholders.LivePushContentHolder;

public class LivePushContentFragment extends Fragment implements LivePushContentPresenter.ILivePushContentPresenter, View.OnClickListener,UyiChatroomGameViewListPopLogic.UyiChatroomGameViewListPopListener, UyiGuardianPopLogic.IUyiGuardianPopLogic,
        UyiLiveInterface.IAudienceCircleAdapter, UyiLiveInterface.IParentChatForExtennal,UyiLiveInterface.IAudiencelistPopLogic, UyiLiveInterface.RedEnvelop,Handler.Callback, UyiLiveInterface.AddFunctionCallBack,UyiLiveInterface.PeopelChanged,UyiLiveInterface.IChatRoomCommonBack{
    public MyDialog mMyDialog;

    private Activity mActivity;
    private LoginEntity mLoginEntity;
    private LimitByUnPhoneLogic mLimitByUnPhoneLogic;
    private FaceListAdapter mFaceListAdapter;
    private UseLastFaceLogic mUseLastFaceLogic;

    private Handler mHandler = new Handler(this);
    private LivePushContentHolder viewHolder;
    private String lookModel = "1";
    private boolean isHeaderPage = false;
    private boolean isKeyBoardShow = false;
    private PushInfoEntity pushInfoEntity;
    private LivePushContentPresenter mPresenter = new LivePushContentPresenter(this);

    private void initChatInputEditview(){
        viewHolder.send_msg.setFocusable(false);
        viewHolder.send_msg.setFocusableInTouchMode(false);
        viewHolder.send_msg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On touch-down the field is kept unfocusable until every send check passes, so a
                // blocked user never gets the keyboard; returning false leaves the touch to the
                // view's own handling.
                if(event.getAction()== MotionEvent.ACTION_DOWN){
                    // While the face panel is open, the current text is stored under the tag of
                    // the chat mode that is active, so public and private drafts are held
                    // separately.
                    if(viewHolder.chatroom_face_layout.getVisibility()==View.VISIBLE){
                        //如果开着表情，存储表情的内容
                        Editable editable = viewHolder.send_msg.getText();
                        if(viewHolder.chat_switch.isChecked()==false){
                            //如果是打在公聊区域直接存到这个地方
                            viewHolder.send_msg.setTag(R.id.chatroomedit_publicchat,editable);
                        }else if(viewHolder.chat_switch.isChecked()==true){
                            viewHolder.send_msg.setTag(R.id.chatroomedit_privatechat,editable);
                        }
                    }
                    //如果电话验证了
                    viewHolder.send_msg.setFocusable(false);
                    viewHolder.send_msg.setFocusableInTouchMode(false);
                    // Flag 1 of servermark must be set before typing is allowed; otherwise the
                    // phone-limit logic is told to act and the touch ends here.
                    if(!CommonData.getServerMarkStatus(mLoginEntity.servermark, 1)){
                        mLimitByUnPhoneLogic.setHandlerMessage(1);
                        return false;
                    }
                    // Chat type 100 checks the public ban and 101 the private ban; a value of "2"
                    // in the matching field blocks input and shows its description. With no push
                    // info loaded, neither ban is checked.
                    if(mPresenter.getCurrentChatType()==100){
                        //当前是公聊区域,查看公聊区域是不是禁发了
                        if(pushInfoEntity!=null){
                            if("2".equals(pushInfoEntity.r_auth.spublic)){
                                mMyDialog.getToast(mActivity, pushInfoEntity.r_auth.publicdes);
                                return false;
                            }
                        }
                    }else if(mPresenter.getCurrentChatType()==101){
                        //私聊区域，私聊是否禁言
                        if(pushInfoEntity!=null){
                            if("2".equals(pushInfoEntity.r_auth.sprivate)){
                                //私聊禁言
                                mMyDialog.getToast(mActivity, pushInfoEntity.r_auth.privatedes);
                                return false;
                            }
                        }
                    }
                    // A stored ban time that is empty, the text "null", or not above zero lets
                    // input go ahead.
                    String banchattimeStr = SharePreferenceSave.getInstance(getActivity()).getParameterSharePreference(ConstantUtil.BANCHATTIME);
                    if(!TextUtils.isEmpty(banchattimeStr)&&!"null".equals(banchattimeStr)){
                        //只有当禁言时间是大于0的时候，才弹出禁言
                        if(Integer.parseInt(banchattimeStr)>0){
                            //当前用户被限制发言,提示一下用户
                            //显示多少多少分钟
                            double banchattime = Math.ceil((double)Double.parseDouble(banchattimeStr)/(double)60);
                            mMyDialog.getToast(getActivity(),String.format(getString(R.string.chatroom_res_banchat_time),""+(int)banchattime));
                            return false;
                        }
                    }
                    // Focus is only granted here, after all checks have passed.
                    viewHolder.send_msg.setFocusable(true);
                    viewHolder.send_msg.setFocusableInTouchMode(true);
                    viewHolder.send_msg.requestFocus();
                }else if(event.getAction()== MotionEvent.ACTION_UP){
                    // On touch-up the other panels are closed, keeping the input field as the one
                    // visible view.
                    shutUnnecesseryView(viewHolder.send_msg);
                }
                return false;
            }
        });
        //表情的点击事件
        viewHolder.chatroom_face_btn.setOnClickListener(new View.OnClickListener() {
            public  void onClick(View v) {
                // With no login data there is nothing to check, so the tap is only tracked. Every
                // exit path calls the tracking helper, so each tap is recorded once.
                if(mLoginEntity==null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                //如果电话验证了
                if(!CommonData.getServerMarkStatus(mLoginEntity.servermark, 1)){
                    mLimitByUnPhoneLogic.setHandlerMessage(1);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if(mPresenter.getCurrentChatType()==100){
                    //当前是公聊区域,查看公聊区域是不是禁发了
                    if(pushInfoEntity!=null){
                        if("2".equals(pushInfoEntity.r_auth.spublic)){
                            mMyDialog.getToast(mActivity, pushInfoEntity.r_auth.publicdes);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                    }
                }else if(mPresenter.getCurrentChatType()==101){
                    //私聊区域，私聊是否禁言
                    if(pushInfoEntity!=null){
                        if("2".equals(pushInfoEntity.r_auth.sprivate)){
                            //私聊禁言
                            mMyDialog.getToast(mActivity, pushInfoEntity.r_auth.privatedes);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                    }
                }
                String banchattimeStr = SharePreferenceSave.getInstance(getActivity()).getParameterSharePreference(ConstantUtil.BANCHATTIME);
                if(!TextUtils.isEmpty(banchattimeStr)&&!"null".equals(banchattimeStr)){
                    //只有当禁言时间是大于0的时候，才弹出禁言
                    if(Integer.parseInt(banchattimeStr)>0){
                        //当前用户被限制发言,提示一下用户
                        //显示多少多少分钟
                        double banchattime = Math.ceil((double)Double.parseDouble(banchattimeStr)/(double)60);
                        mMyDialog.getToast(getActivity(),String.format(getString(R.string.chatroom_res_banchat_time),""+(int)banchattime));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                // A hidden face panel is opened after a 100 ms delay; resetting the selection
                // keeps the caret where it was.
                if(viewHolder.chatroom_face_layout.getVisibility()==View.GONE){
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            shutUnnecesseryView(viewHolder.chatroom_face_btn);
                        }
                    },100);
                    viewHolder.send_msg.setSelection(viewHolder.send_msg.getSelectionStart());
                }else {
                    // If the face panel is already showing, the tap switches back to the keyboard:
                    // the field is made focusable if needed, other panels close, and the keyboard
                    // starts 50 ms later, once focus is in place.
                    if(!viewHolder.send_msg.isFocusable()||!viewHolder.send_msg.isFocusableInTouchMode()){
                        viewHolder.send_msg.setFocusable(true);
                        viewHolder.send_msg.setFocusableInTouchMode(true);
                        viewHolder.send_msg.requestFocus();
                    }
                    shutUnnecesseryView(viewHolder.send_msg);
                    mHandler.postDelayed(new Runnable() {
                    @Override
                        public void run() {
                            SystemControllerUtil.getInstance(getActivity()).startKeybroad(viewHolder.send_msg);
                        }
                    }, 50);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The back key on the input field closes every extra panel, since none is given to keep
        // open.
        viewHolder.send_msg.setBackListener(new BackEditText.BackListener() {
            @Override
            public void back(TextView textView) {
                shutUnnecesseryView(null);
            }
        });
        //输入框输入内容的变化
        viewHolder.send_msg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text keeps the field on one line with an end ellipsis; any text lets it
                // wrap.
                if(TextUtils.isEmpty(s)||s.length()<=0){
                    viewHolder.send_msg.setSingleLine(true);
                    viewHolder.send_msg.setEllipsize(TextUtils.TruncateAt.END);
                }else{
                    viewHolder.send_msg.setSingleLine(false);
                    viewHolder.send_msg.setEllipsize(null);
                    // The caret moves to the end of the changed range, or to the text end if that
                    // range runs past it.
                    if(start+count<=s.length()){
                        viewHolder.send_msg.setSelection(start + count);
                    }else{
                        viewHolder.send_msg.setSelection(s.length());
                    }
                }
                // The bottom buttons follow the text only while the keyboard is shown or the
                // header page is active.
                if(isKeyBoardShow||isHeaderPage){
                    setBottomFunctionBtStatus(3,1,s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /*
   * 初始化底部表情选择部分
   */
    private void initEmojiView() {
        // The adapter is built once and reused on later calls; the pager, page indicators and
        // recent-face logic are set up again on every call.
        if (mFaceListAdapter == null) {
            UyiCommonCallBack iUyiCommonCallBack = new UyiCommonCallBack() {
                @Override
                public void commonCallback(boolean paramBoolean, String inputString, String paramString2) {
                    // This input value sends a delete key press to the field instead of adding a
                    // face; any other value must parse as an int for the face to be inserted.
                    if (inputString.equals("2131231708") == true) {
                        viewHolder.send_msg.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    } else {
                        insertIcon(SwitcheSpan.getEmojiResIdTo16(inputString), Integer.parseInt(inputString));
                    }
                }
            };
            // Called so that the emoji page data exists before it is passed to the adapter.
            EmojiSpecies.getInstance();
            mFaceListAdapter = new FaceListAdapter(getActivity(),EmojiSpecies.mEmoPages,iUyiCommonCallBack);
        }
        viewHolder.chatroom_viewpager.setAdapter(mFaceListAdapter);
        viewHolder.chatroom_viewpager.setCurrentItem(0);
        viewHolder.chatroom_viewpager.setPageMargin(0);
        viewHolder.chatroom_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only three indicators exist, so pages beyond index 2 leave the selection
                // unchanged.
                if (position == 0) {
                    viewHolder.facestatus1_imageview.setSelected(true);
                    viewHolder.facestatus2_imageview.setSelected(false);
                    viewHolder.facestatus3_imageview.setSelected(false);
                } else if (position == 1) {
                    viewHolder.facestatus1_imageview.setSelected(false);
                    viewHolder.facestatus2_imageview.setSelected(true);
                    viewHolder.facestatus3_imageview.setSelected(false);
                } else if (position == 2) {
                    viewHolder.facestatus1_imageview.setSelected(false);
                    viewHolder.facestatus2_imageview.setSelected(false);
                    viewHolder.facestatus3_imageview.setSelected(true);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //表情最近使用的模块
        mUseLastFaceLogic = new UseLastFaceLogic(mActivity);
        mUseLastFaceLogic.setFacelistView(
                viewHolder.chatroom_face_layout,
                viewHolder.uselastface_layout,
                viewHolder.uselast_textview,
                viewHolder.allface_textview,
                viewHolder.uselastface_gridview);
        // The recent-face logic gets the same look mode as this fragment.
        mUseLastFaceLogic.setLookModel(lookModel);
        mUseLastFaceLogic.setFaceClickListen(new UyiCommonCallBack() {
            @Override
            public void commonCallback(boolean isSuccess, String faceId, String failReason) {
                // A face picked from the recent list goes through the same insert path as one from
                // the full list, so it is saved as recent again.
                insertIcon(SwitcheSpan.getEmojiResIdTo16(faceId),Integer.parseInt(faceId));
            }
        });
    }
    /**
     * 向输入框里添加表情
     */
    public void insertIcon(String faceString,int faceIndex) {
        // A face is added only while the text is shorter than the field's max length; at the limit
        // the tap does nothing. The face string can have several characters, so the result may go
        // past the limit.
        if(ChatroomUtil.getMaxLength(viewHolder.send_msg)>viewHolder.send_msg.getText().length()){
            SpannableString ss = new SpannableString(faceString);
            // The image span covers the whole face string, so it is shown and deleted as a single
            // image.
            ss.setSpan(new ChatImageSpan(getActivity(),faceIndex, ChatImageSpan.ALIGN_FONTCENTER), 0 , faceString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            int start = viewHolder.send_msg.getSelectionStart();
            int end = viewHolder.send_msg.getSelectionEnd();
            // With no selection the face goes in at the caret; otherwise it replaces the selected
            // text.
            if(start==end){
                viewHolder.send_msg.getText().insert(start, ss);
            }else{
                viewHolder.send_msg.getText().replace(start, end, ss);
            }
            //设置输入框光标
            int pstion = start+ss.length();
            viewHolder.send_msg.setSelection(pstion);
            //表情保存进来
            if(mUseLastFaceLogic!=null) {
                mUseLastFaceLogic.saveMessageFace(""+faceIndex);
            }
        }
    }
}
