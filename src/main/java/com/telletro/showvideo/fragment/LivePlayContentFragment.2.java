package com.telletro.showvideo.fragment;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvideo.baseadapter.CommonAdapter;
import com.telletro.showvideo.baseadapter.base.ViewHolder;
import com.telletro.showvideo.chatroom.AddFunctionLogic;
import com.telletro.showvideo.chatroom.UyiChatroomGameViewListPopLogic;
import com.telletro.showvideo.chatroom.UyiGuardianPopLogic;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.entity.ChatroomAnimTrailEntity;
import com.telletro.showvideo.function.logic.AnimManageLogic;
import com.telletro.showvideo.function.logic.LimitByUnPhoneLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.IsEnterChatroomEntity;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.liveplay.LivePlayContentPresenter;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.richtext.SwitchOffGDrawable;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.telletro.showvideo.util.WordListClass;
import com.telletro.showvideo.view.BackEditText;
import com.telletro.showvideo.viewholders.LivePlayContentHolder;

import java.util.ArrayList;

public class LivePlayContentFragment extends Fragment implements LivePlayContentPresenter.ILivePlayContentPresenter, UyiLiveInterface.IAudienceCircleAdapter,
        View.OnClickListener,
        UyiChatroomGameViewListPopLogic.UyiChatroomGameViewListPopListener,
        UyiGuardianPopLogic.IUyiGuardianPopLogic, Handler.Callback ,
        UyiLiveInterface.IParentChatForExtennal,
        UyiLiveInterface.IAudiencelistPopLogic,
        UyiLiveInterface.RedEnvelop,
        UyiLiveInterface.IRelieveCloaking,UyiLiveInterface.AddFunctionCallBack,
        UyiLiveInterface.PeopelChanged,UyiLiveInterface.IChatRoomCommonBack{

    private Handler mHandler = new Handler(this);

    private Activity mActivity;

    private LoginEntity mLoginEntity;

    private ChatroomRsEntity mChatroomRsEntity;

    private IsEnterChatroomEntity isEnterChatroomEntity;

    private PhoneInformationUtil phoneInformationUtil;

    private LivePlayContentHolder viewHolder;

    //顶部礼物动画管理类
    private AnimManageLogic mTopAnimManageLogic =null;

    //底部礼物动画管理类
    private AnimManageLogic mBottomAnimManageLogic =null;

    private LimitByUnPhoneLogic mLimitByUnPhoneLogic;

    public MyDialog mMyDialog;


    private CommonAdapter commonAdapter;

    private String lookModel="1";

    private boolean videoHasFininsh=false;
    private ArrayList<ChatroomAnimTrailEntity> bottomAnimals=new ArrayList<>();

    //表情点击的时候去做正在输入和隐藏软键盘和表情界面
    private boolean isHeaderPage =false;
    //是否是真实的键盘存在状态
    private boolean isKeyBoardShow=false;

    private ChatFragmentAdapter chatAdapter;

    private LivePlayContentPresenter mPresenter = new LivePlayContentPresenter(this, "1");
    private AddFunctionLogic addFunctionLogic;

    private void initViewData(){

        //礼物动画区域：宽为屏宽，高为宽的3/4
        RelativeLayout.LayoutParams lp= (RelativeLayout.LayoutParams) viewHolder.single_gift_animl_area_rl.getLayoutParams();
        // The gift area fills the screen width and is three quarters as tall. For example, a 1080
        // px wide screen gives an 810 px high area.
        lp.width=phoneInformationUtil.getScreenW();
        lp.height=phoneInformationUtil.getScreenW()*3/4;
        viewHolder.single_gift_animl_area_rl.setLayoutParams(lp);


        viewHolder.releate_message_layout.setBackgroundResource(R.color.list_transparent);
        viewHolder.textinput_layout.setBackgroundResource(R.drawable.selector_phoneroom_edit_bg);
        viewHolder.multifunction_btn.setImageResource(R.drawable.selector_phone_chatroom_expandmore);
        viewHolder.chatroom_face_btn.setBackgroundResource(R.drawable.selector_phone_emoj_bg);
        viewHolder.chatroom_face_btn.setSelected(false);
        viewHolder.chatroom_gift_btn.setImageResource(R.drawable.selector_phone_chatroom_gift);
        viewHolder.send_msg.setTextColor(getResources().getColor(R.color.white));
        viewHolder.facestatus1_imageview.setSelected(true);
        viewHolder.facestatus2_imageview.setSelected(false);
        viewHolder.facestatus3_imageview.setSelected(false);



        chatAdapter = new ChatFragmentAdapter(getChildFragmentManager());
        viewHolder.chat_viewpager.setAdapter(chatAdapter);

        viewHolder.name_textview.setText(mChatroomRsEntity.username);
        viewHolder.userid_tv.setText(mChatroomRsEntity.roomid);
        viewHolder.chatroom_audience_text.setText("0"+getString(R.string.chatroom_res_visitor_person));

        RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) viewHolder.hdgift_rl.getLayoutParams();
        // The bottom margin equals the popup height, so the gift animation sits above the popup
        // instead of under it.
        layoutParams.setMargins(0,0,0,getPopupWindowHight());
        viewHolder.hdgift_rl.setLayoutParams(layoutParams);
        viewHolder.hdgift_rl.setRoomStyle(2);
        viewHolder.redenvelop_layout.setRoomid(mChatroomRsEntity.roomid);
        mTopAnimManageLogic=new AnimManageLogic(mActivity,2,"3");

        mBottomAnimManageLogic=new AnimManageLogic(mActivity,2,"3");
        mBottomAnimManageLogic.setAnimalEndCallBack(new AnimManageLogic.AnimalEndListener() {
            @Override
            public void quitAnimalEnd() {
                super.quitAnimalEnd();
                 // Track animations are queued. Each time one ends, the oldest waiting entry is
                 // taken from the front and played, so they run in order, one at a time.
                 if(bottomAnimals.size()>0){
                     playTrackAnimation(bottomAnimals.remove(0));
                 }
            }
        });
        // mChatroomRsEntity is guarded with "-1" here, but the earlier lines read
        // mChatroomRsEntity.username and roomid directly. This method therefore already needs the
        // entity to be set.
        addFunctionLogic=new AddFunctionLogic(viewHolder.m_recycler_list1,viewHolder.m_recycler_list2,mActivity,mLoginEntity).setTaskView(viewHolder.dynamic_task_iv)
                .setRedDitView(viewHolder.red_dit_tv).setDynamicTaskRl(viewHolder.dynamic_task_rl).setAuthorTalent(mChatroomRsEntity != null?mChatroomRsEntity.usertalentlevel:"-1").setiChatRoomCommonBack(this)
                .setRoomid(mChatroomRsEntity != null?mChatroomRsEntity.roomid:"-1")
                .initData(this);
        addFunctionLogic.requestAddFunction((mChatroomRsEntity != null ? mChatroomRsEntity.roomid : "-1"),false);

        SwitchOffGDrawable offGDrawable=new SwitchOffGDrawable(mActivity,R.string.chatroom_publicchat,R.string.chatroom_privatechat);
        offGDrawable.setTextColor(R.color.white).build();
        offGDrawable.setColor(getResources().getColor(R.color.ue_color_myinfoheadbg));
        offGDrawable.setCornerRadius(DipUtils.dip2px(mActivity,16.0F));

        viewHolder.chat_switch.setTrackDrawable(offGDrawable);
        viewHolder.chat_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {//私聊
                    // The page is switched only when the presenter is not already in the requested
                    // mode, where 101 is private and 100 is public. This keeps the switch and the
                    // pager from driving each other in a loop.
                    if(mPresenter.getCurrentChatType()!=101)
                        viewHolder.chat_viewpager.setCurrentItem(1);
                } else {//公聊
                    if(mPresenter.getCurrentChatType()!=100)
                        viewHolder.chat_viewpager.setCurrentItem(0);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });


        viewHolder.isshowballon_vw.setBallonStatus(new UyiLiveInterface.BallonStatus() {
            @Override
            public void ballonStatus(int ballonStatus, int style) {
                // If the video has already finished, a request to show the balloon hides it
                // instead, so the popular-love overlays never appear after the end.
                if(ballonStatus==View.VISIBLE){
                    if(videoHasFininsh){
                        viewHolder.isshowballon_vw.setVisibility(View.GONE,0);
                    }else{
                        viewHolder.populer_love_relativelayout.setVisibility(View.VISIBLE);
                        viewHolder.populer_love_mongolialayer_layout.setVisibility(View.VISIBLE);
                    }

                }else if(ballonStatus==View.GONE){
                    viewHolder.populer_love_relativelayout.setVisibility(View.GONE);
                    viewHolder.populer_love_mongolialayer_layout.setVisibility(View.GONE);
                }else if(ballonStatus==View.INVISIBLE){
                    viewHolder.populer_love_relativelayout.setVisibility(View.INVISIBLE);
                    viewHolder.populer_love_mongolialayer_layout.setVisibility(View.INVISIBLE);
                }
            }
        });
    }


    private void initChatInputEditview(){
        // The edit box starts with no focus. The touch listener grants focus only after the login,
        // phone, chat-permission and ban checks pass, so the keyboard cannot open before those
        // gates run.
        viewHolder.send_msg.setFocusable(false);
        viewHolder.send_msg.setFocusableInTouchMode(false);
        viewHolder.send_msg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    // While the emoji panel is open, the current text is stored as a tag keyed by
                    // chat mode, so public and private drafts are kept apart.
                    if (viewHolder.chatroom_face_layout.getVisibility() == View.VISIBLE) {
                        Editable mEditable = viewHolder.send_msg.getText();
                        if (viewHolder.chat_switch.isChecked() == false) {
                            //公聊
                            viewHolder.send_msg.setTag(R.id.chatroomedit_publicchat, mEditable);
                        } else if (viewHolder.chat_switch.isChecked()) {
                            //私聊
                            viewHolder.send_msg.setTag(R.id.chatroomedit_privatechat, mEditable);
                        }
                    }

                    // Every early return below leaves the edit box unfocusable, so a refused tap
                    // never opens the keyboard. A guest with no login skips all checks and falls
                    // through to the focus request.
                    if(mLoginEntity!=null){
                        //禁止当前的编辑活动而不消费editext的焦点事件
                        viewHolder.send_msg.setFocusable(false);
                        viewHolder.send_msg.setFocusableInTouchMode(false);

                        if(!CommonData.getServerMarkStatus(mLoginEntity.servermark, 2)){
                            //手机
                            mLimitByUnPhoneLogic.setHandlerMessage(1);
                            // Returning false does not consume the event. The view still gets the
                            // touch, but it cannot take focus because focusability was just
                            // cleared.
                            return false;
                        }
                        if(mPresenter.getCurrentChatType() == 100){
                            if(isEnterChatroomEntity!=null&&"2".equals(isEnterChatroomEntity.r_auth.spublic)){
                                //禁止公聊
                                mMyDialog.getToast(mActivity,isEnterChatroomEntity.r_auth.publicdes);
                                return false;
                            }
                        }else if(mPresenter.getCurrentChatType() == 101){
                            if(isEnterChatroomEntity!=null&&"2".equals(isEnterChatroomEntity.r_auth.sprivate)){
                                //禁止私聊
                                mMyDialog.getToast(mActivity,isEnterChatroomEntity.r_auth.privatedes);
                                return false;
                            }
                        }

                        //系统控制禁言时间的大小
                        String bantime=SharePreferenceSave.getInstance(mActivity).getParameterSharePreference(ConstantUtil.BANCHATTIME);
                        // The stored ban time is a count of seconds. Only a positive value blocks
                        // typing, while an empty or zero value lets the edit box take focus.
                        if(!KOStringUtil.getInstance().isNull(bantime)){
                            // Rounds the remaining ban up to whole minutes: 61 seconds gives
                            // ceil(61/60.0) = 2, and 30 seconds gives 1. The value is parsed as an
                            // int first, so a stored value that is not an integer throws here
                            // instead of being skipped.
                            if(Integer.parseInt(bantime)>0) {
                                double m=Math.ceil(Double.parseDouble(bantime)/60);
                                mMyDialog.getToast(mActivity,String.format(getString(R.string.chatroom_res_banchat_time),""+(int)m));
                                return false;
                            }
                        }
                    }
                    viewHolder.send_msg.setFocusable(true);
                    viewHolder.send_msg.setFocusableInTouchMode(true);
                    viewHolder.send_msg.requestFocus();
                } else if(event.getAction() == MotionEvent.ACTION_UP){
                    shutUnnecesseryView(viewHolder.send_msg);
                }
                return false;
            }
        });

        viewHolder.chatroom_face_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLoginEntity != null) {
                    if(!CommonData.getServerMarkStatus(mLoginEntity.servermark, 2)){
                        //手机
                        mLimitByUnPhoneLogic.setHandlerMessage(1);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return ;
                    }
                    if(mPresenter.getCurrentChatType() == 100){
                        if(isEnterChatroomEntity!=null&&"2".equals(isEnterChatroomEntity.r_auth.spublic)){
                            //禁止公聊
                            mMyDialog.getToast(mActivity,isEnterChatroomEntity.r_auth.publicdes);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                    }else if(mPresenter.getCurrentChatType() == 101){
                        if(isEnterChatroomEntity!=null&&"2".equals(isEnterChatroomEntity.r_auth.sprivate)){
                            //禁止私聊
                            mMyDialog.getToast(mActivity,isEnterChatroomEntity.r_auth.privatedes);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return ;
                        }
                    }
                    //系统控制禁言时间的大小
                    String bantime=SharePreferenceSave.getInstance(mActivity).getParameterSharePreference(ConstantUtil.BANCHATTIME);
                    // Unlike the touch handler, this path checks for empty text and the literal
                    // string "null" itself before parsing. Both gates need to accept the same ban
                    // values, or the emoji button and the text box will disagree about whether
                    // chat is blocked.
                    if(!TextUtils.isEmpty(bantime)){
                        if(!"null".equals(bantime)){
                            if(Integer.parseInt(bantime)>0) {
                                double m=Math.ceil(Double.parseDouble(bantime)/60);
                                mMyDialog.getToast(mActivity,String.format(getString(R.string.chatroom_res_banchat_time),""+(int)m));
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                        }
                    }
                }


                // Opening the emoji panel is deferred 100 ms so that panels are shut only after
                // this click has been handled. isHeaderPage tells the text watcher that input is
                // active even with no real keyboard showing.
                if (viewHolder.chatroom_face_layout.getVisibility() == View.GONE) {
                    isHeaderPage=true;

                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            shutUnnecesseryView(viewHolder.chatroom_face_btn);
                        }
                    },100);

                } else {
                    isHeaderPage=false;

                    // Closing the emoji panel hands focus back to the edit box, then shows the
                    // soft keyboard 50 ms later, once the focus change has been applied.
                    if(viewHolder.send_msg.isFocusable()==false||viewHolder.send_msg.isFocusableInTouchMode()==false){
                        //显示当前的编辑活动
                        viewHolder.send_msg.setFocusable(true);
                        viewHolder.send_msg.setFocusableInTouchMode(true);
                        viewHolder.send_msg.requestFocus();
                    }
                    shutUnnecesseryView(viewHolder.send_msg);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SystemControllerUtil.getInstance(mActivity).startKeybroad(viewHolder.send_msg);
                        }
                    },50);

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //输入框监听事件
        viewHolder.send_msg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(!TextUtils.isEmpty(s)){
                    if(s.length()>0){
                        //多行输去掉...的部分
                        viewHolder.send_msg.setSingleLine(false);
                        viewHolder.send_msg.setEllipsize(null);
                        // Keeps the caret at the end of the inserted text. It falls back to the
                        // text length when start+count would pass the end, so setSelection never
                        // gets an out-of-range index.
                        if(start+count<=s.length())
                            viewHolder.send_msg.setSelection(start+count);
                        else
                            viewHolder.send_msg.setSelection(s.length());
                    }
                }else{
                    // Empty text goes back to one line with an end ellipsis, so a long hint is cut
                    // off instead of wrapping.
                    viewHolder.send_msg.setSingleLine(true);
                    viewHolder.send_msg.setEllipsize(TextUtils.TruncateAt.END);
                }

                // The bottom buttons are updated only while typing is active, either through the
                // real keyboard or through the emoji panel.
                if(isKeyBoardShow||isHeaderPage){
                    setBottomFunctionBtStatus(3,1,s);
                }



            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        //回退按键
        viewHolder.send_msg.setBackListener(new BackEditText.BackListener() {
            @Override
            public void back(TextView textView) {
                shutUnnecesseryView(null);
            }
        });


        viewHolder.rv_recycler_speechcraft.setLayoutManager(new LinearLayoutManager(mActivity,LinearLayoutManager.HORIZONTAL, false));
        commonAdapter=new CommonAdapter<String>(mActivity,R.layout.item_recyclerview_speechcraft, WordListClass.getInstance().getWordlist3()) {
            @Override
            protected void convert(ViewHolder viewHolder, String item, final int position) {
                // Lookmodel "1" picks white phrase chips, and any other value picks black ones.
                if ("1".equals(lookModel)){
                    viewHolder.setBackgroundRes(R.id.m_item_text,R.drawable.bg_white_c8);
                }else {
                    viewHolder.setBackgroundRes(R.id.m_item_text,R.drawable.bg_black_c8);
                }

                viewHolder.setText(R.id.m_item_text,item);
                viewHolder.setOnClickListener(R.id.m_item_text, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The phrase is read from wordlist3 by its bound position, so the list
                        // must not be reordered between binding and the click.
                        LivePlayContentFragment .this.viewHolder.send_msg.setText(WordListClass .getInstance().wordlist3.get(position));
                        WordListClass .getInstance().getWordlist3();
                        LivePlayContentFragment .this.commonAdapter.notifyDataSetChanged();

                        // A guest is sent to the login page instead of sending. The phrase still
                        // stays in the edit box.
                        if (mLoginEntity==null){
                            showLoginPage();
                        }else {
                            // The ban countdown starts only when the send went through and
                            // r_auth.time is numeric and not "-1". It is passed to the handler as
                            // message 1 with the time as an Integer.
                            if(mPresenter.sendChatMessage(LivePlayContentFragment.this.viewHolder.send_msg.getText().toString().trim()) && isEnterChatroomEntity !=null && isEnterChatroomEntity.r_auth !=null && ! "-1".equals(isEnterChatroomEntity.r_auth.time) && CommonData.isNumeric(isEnterChatroomEntity.r_auth.time)){
                                //禁言倒计时处理
                                Message msg = mHandler.obtainMessage();
                                msg.what = 1;
                                msg.obj = Integer.valueOf(isEnterChatroomEntity.r_auth.time);
                                mHandler.sendMessage(msg);
                            }

                            shutUnnecesseryView(LivePlayContentFragment .this.viewHolder.send);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);

                    }
                });
            }
        };

        viewHolder.rv_recycler_speechcraft.setAdapter(commonAdapter);

    }

}
