/*
 * Runs a one-to-one chat screen with a single friend. It pages stored history out of a local
 * database, takes live XMPP messages from a listener, and sends typed text on a worker thread.
 * Every change to the message list goes through sendmsgHandler on the main thread. There, what 1
 * loads another history page, what 2 appends a record (or, with a null obj, only scrolls and
 * refocuses), and what 3 shows a send-error toast. The friend must be resolved in onCreate before
 * anything else runs, the listener is registered in onStart and removed in onDestroy, and the
 * isHeaderPage flag switches between the emoji panel and the keyboard.
 */
package com.telletro.showvideo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.ChatRecordEntity;
import com.telletro.showvide.db.entity.FriendInfoEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.ChatRecordService;
import com.telletro.showvide.db.service.FriendInfoService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.adapter.ChattingListAdapter;
import com.telletro.showvideo.adapter.FaceListAdapter;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.emoji.EmojiSpecies;
import com.telletro.showvideo.emoji.SwitcheSpan;
import com.telletro.showvideo.entity.ChatJbodyEntity;
import com.telletro.showvideo.function.logic.LimitByUnPhoneLogic;
import com.telletro.showvideo.function.logic.RqLogic;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.SensitiveWordsUtils;
import com.telletro.showvideo.view.BackEditText;
import com.telletro.showvideo.view.ChatImageSpan;
import com.telletro.showvideo.view.ChildViewPagerView;
import com.telletro.showvideo.xmpp.service.ChatMessageService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.XMPPException;

/**
 * mGridView, mPtrFrame, mImageLoader and mOptions are not declared here, so they are inherited
 * from MessagePullRefreshActivity.
 */
public class PLetterMessageActivity extends MessagePullRefreshActivity {
    private Button leftBtn;
    private TextView titleTextView;
    private Button rigthBtn;
    private ChattingListAdapter mAdapter;
    /**
     * Used from the main thread, the XMPP listener thread and the send thread alike.
     */
    private ChatRecordService mChatRecordService = new ChatRecordService();
    /**
     * Kept oldest first, because history pages are inserted at index 0 and new messages are
     * appended at the end. Its size is held at mMaxChatAnnal.
     */
    private ArrayList<ChatRecordEntity> mChatRecordList;
    private BackEditText send_msg;
    private LinearLayout send_layout;
    private MessageListener mMessageListener;

    private Button chathistory, chatting_face_btn, chatting_more_btn;

    private RelativeLayout chatroom_face_layout;
    private FaceListAdapter mFaceListAdapter;
    /**
     * True while the emoji panel is hidden (keyboard mode) and false while the panel is showing.
     * back() and the face button both branch on it.
     */
    private boolean isHeaderPage = true;


    private ChatroomRsEntity mChatroomRs;
    private String mRoomid;

    private MyDialog myDialog;

    private LimitByUnPhoneLogic mLimitByUnPhoneLogic;

    private LoginEntity mLoginEntity;
    private FriendInfoService mFriendInfoService;
    private FriendInfoEntity mFriendInfo;

    /**
     * The pull-to-refresh hook loads no data itself. It queues what 1 so paging always runs inside
     * the handler, which also ends the refresh.
     */
    @Override
    protected void getListData() {
        sendmsgHandler.sendEmptyMessage(1);
    }

    /**
     * Starts at 1 and goes up after every page query that returns a list. Page 1 also clears the
     * list before filling it.
     */
    private int mPage = 1;
    /**
     * Recomputed before each query so the list never grows past mMaxChatAnnal.
     */
    private int mLimit = 20;
    /**
     * Cursor for history paging. It starts empty and is then set to the systime of the last
     * record of each loaded page.
     */
    private String mSystime = "";
    /**
     * Holds both the history cap and the live-list cap. At 100 entries, paging stops and each
     * append drops the oldest entry.
     */
    private int mMaxChatAnnal = 100;

    /**
     * Used only inside the synchronized sendChatMessage_Sys, so two sends never format with it at
     * the same time.
     */
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The friend is resolved before setContentView and super.onCreate. If there is no
        // matching friend the activity finishes once super.onCreate has run, and later code uses
        // mFriendInfo without null checks.
        mFriendInfoService = new FriendInfoService();
        // Looks the friend up from the "friendid" intent extra. A missing or unknown id leaves
        // mFriendInfo null.
        mFriendInfo = mFriendInfoService.getFriendInfo(getIntent().getStringExtra("friendid"));
        setContentView(R.layout.activity_plettermessage);
        super.onCreate(savedInstanceState);
        if (mFriendInfo == null) {
            finish();
            return;
        }
        myDialog = new MyDialog();
        initViews();

        // Without a chatroomRs parcel, or with a roomid that KOStringUtil treats as null, the room
        // id falls back to "0".
        mChatroomRs = getIntent().getExtras().getParcelable("chatroomRs");
        if (mChatroomRs != null) {
            mRoomid = mChatroomRs.roomid;
        } else {
            mRoomid = "0";
        }
        if (KOStringUtil.getInstance().isNull(mRoomid)) {
            mRoomid = "0";
        }


    }


    @Override
    protected void onStart() {
        // Runs on every start. The listener object is built only once, but it is registered again
        // each time.
        initMsgListener();
        super.onStart();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Raises a shared chatting flag, which onDestroy lowers again.
        CommonData.getInstance().setChatting(true);
        // The login entity is read again here rather than reused, so it reflects the current
        // stored login.
        mChatRecordService.updateRead(mFriendInfo.friend_id, DB_CommonData.getLoginInfo(this).userid, 0, 1);

        mLoginEntity = DB_CommonData.getLoginInfo(this);
        // Built on every resume. The touch and click handlers call it, and they can only fire
        // after onResume has run.
        mLimitByUnPhoneLogic = new LimitByUnPhoneLogic(this, mLoginEntity);


    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Views are set up in order: title bar, list, input bar. The list's touch listener uses views
     * from endInit, but only when a touch arrives, after all three have run. The what 1 message is
     * queued, so the first page loads after onCreate returns.
     */
    public void initViews() {
        topInit();
        initList();
        endInit();

        sendmsgHandler.sendEmptyMessage(1);
    }

    public void initMsgListener() {
        if (mMessageListener == null) {
            mMessageListener = new MessageListener() {
                @Override
                public void processMessage(Chat chat, org.jivesoftware.smack.packet.Message message) {
                    // Takes the part of the sender address before its last '@' and compares it
                    // with the friend id. Messages from anyone else are ignored here.
                    if (mFriendInfo.friend_id.equals(message.getFrom().substring(0, message.getFrom().lastIndexOf("@")))) {
                        String msgtype = (String) message.getProperty("msgtype");
                        ChatRecordEntity chatRecord = new ChatRecordEntity();
                        if (message.getFrom().contains("@")) {
                            chatRecord.friend_id = message.getFrom().substring(0, message.getFrom().lastIndexOf("@"));
                        } else {
                            chatRecord.friend_id = message.getFrom();
                        }
                        // A null, empty or "6" msgtype is never stored or shown. Type "6" only
                        // updates read state for this friend.
                        if (msgtype == null || msgtype.equals("") || msgtype.equals("6")) {
                            if ("6".equals(msgtype)) {
                                mChatRecordService.updateRead(chatRecord.friend_id, DB_CommonData.getLoginInfo(PLetterMessageActivity.this).userid, 1, 1);
                            }
                            return;
                        }
                        chatRecord.my_id = DB_CommonData.getLoginInfo(PLetterMessageActivity.this).userid;
                        // The subject carries the send time as yyyy-MM-dd HH:mm:ss and is turned
                        // into a timestamp for chattime.
                        chatRecord.chattime = CommonData.formativeTimeToTimestamp(message.getSubject(), "yyyy-MM-dd HH:mm:ss");
                        chatRecord.read = 1;
                        chatRecord.distance = (String) message.getProperty("instance");
                        // This branch is reached only when msgtype is non-empty and not "6". It is
                        // parsed as an integer to become the record type.
                        chatRecord.type = Integer.valueOf((String) message.getProperty("msgtype"));
                        chatRecord.issend = 0;
                        Log.e("时间", "在聊天界面message.getSubject()==" + message.getSubject() + "  entity.chattime==" + chatRecord.chattime + "  message.getBody()==" + message.getBody());

                        // Only type 1 copies the message body into chatrecord. Other types are
                        // saved without text.
                        if (Integer.valueOf(msgtype) == 1) {
                            chatRecord.chatrecord = message.getBody();
                        }
                        try {
                            mChatRecordService.save(chatRecord);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mChatRecordService.updateRead(chatRecord.friend_id, DB_CommonData.getLoginInfo(PLetterMessageActivity.this).userid, 1, 1);
                        // systime is set after save, on the in-memory record that is passed to the
                        // list.
                        chatRecord.systime = String.valueOf(System.currentTimeMillis());
                        // This runs on the XMPP listener thread. The record is handed to the main
                        // thread through what == 2, which appends it and refreshes the UI.
                        sendmsgHandler.obtainMessage(2, chatRecord).sendToTarget();

                    }

                }
            };
        }

        // Registered under the friend id, and onDestroy removes it by the same key.
        ChatMessageService.getInstance().addMessageListener(mFriendInfo.friend_id, mMessageListener);
    }

    /**
     * Shows the friend's name as the title, or the sales_agent string when there is no friend. The
     * right button opens the profile through onClick.
     */
    public void topInit() {
        titleTextView = ((TextView) findViewById(R.id.topTitle));
        if (mFriendInfo != null) {
            titleTextView.setText(mFriendInfo.username);
        } else {
            titleTextView.setText(getString(R.string.sales_agent));
        }
        titleTextView.getPaint().setFakeBoldText(true);
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setBackgroundResource(R.drawable.top_btn_back);
        leftBtn.setOnClickListener(this);
        rigthBtn = (Button) findViewById(R.id.rightBtn);
        rigthBtn.setBackgroundResource(R.drawable.plettermessage_person);
        rigthBtn.setVisibility(View.VISIBLE);
        rigthBtn.setOnClickListener(this);
    }


    /**
     * The adapter wraps mChatRecordList directly, so changes to the list appear after
     * notifyDataSetChanged.
     */
    public void initList() {
        mChatRecordList = new ArrayList<>();
        mAdapter = new ChattingListAdapter(PLetterMessageActivity.this, mChatRecordList, mFriendInfo, mImageLoader, mOptions, sendmsgHandler);

        // Touching the chat list hides the keyboard and the emoji panel and returns the input box
        // to its idle look.
        mGridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(chatting_face_btn.getWindowToken(), 0);
                isHeaderPage = true;
                chatting_face_btn.setBackgroundResource(R.drawable.face_unselect);
                chatroom_face_layout.setVisibility(View.GONE);
                send_msg.setCursorVisible(false);
                send_msg.setBackgroundResource(R.drawable.uc_plettermsg_frame_bg);
                // Returning false lets the list go on handling the touch, so scrolling still
                // works.
                return false;
            }
        });
        mGridView.setAdapter(mAdapter);
    }


    /**
     * Wires the input bar: the more and face buttons, the emoji panel, the text box and the send
     * area.
     */
    public void endInit() {
        chatting_more_btn = ((Button) findViewById(R.id.chatting_more_btn));
        chatting_more_btn.setOnClickListener(this);
        chatting_face_btn = ((Button) findViewById(R.id.chatting_face_btn));
        chatting_face_btn.setOnClickListener(this);
        chatroom_face_layout = ((RelativeLayout) findViewById(R.id.chatroom_face_layout));
        send_msg = ((BackEditText) findViewById(R.id.send_msg));
        send_msg.setHint("");
        // The back key inside the text box only changes its look. The panel and the activity stay
        // as they are.
        send_msg.setBackListener(new BackEditText.BackListener() {

            @Override
            public void back(TextView edView) {

                send_msg.setCursorVisible(false);
                send_msg.setBackgroundResource(R.drawable.uc_plettermsg_frame_bg);

            }
        });
        // Acts only on ACTION_UP. A limited account is sent to LimitByUnPhoneLogic. Otherwise the
        // panel closes and what 2 is posted 100 ms later with no record, so the list scrolls to
        // the bottom once the keyboard is up.
        send_msg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_UP) {
                    if (mLimitByUnPhoneLogic.isLimitActivity()) {
                        mLimitByUnPhoneLogic.setHandlerMessage(1);
                    } else {
                        isHeaderPage = true;
                        chatroom_face_layout.setVisibility(View.GONE);
                        chatting_face_btn.setBackgroundResource(R.drawable.face_unselect);
                        sendmsgHandler.sendEmptyMessageDelayed(2, 100);
                        send_msg.setCursorVisible(true);
                        send_msg.setBackgroundResource(R.drawable.ue_reg_unfocus);
                    }

                }

                // Returns false so the EditText still gets the touch, places the cursor and opens
                // the keyboard.
                return false;
            }
        });
        // Switches the send button background between a filled look and an empty look as the text
        // changes.
        send_msg.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    ((TextView) findViewById(R.id.send_textview)).setBackgroundResource(R.drawable.ue_liveroom_reg_confirm_bg);
                } else {
                    ((TextView) findViewById(R.id.send_textview)).setBackgroundResource(R.drawable.ue_idgoods_ratio_bg);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        send_layout = ((LinearLayout) findViewById(R.id.send_layout));
        send_layout.setOnClickListener(this);

    }

    /**
     * Puts the emoji key into the box as an image span. With no selection it inserts at the
     * cursor, and a selection is replaced. For example, a cursor at 4 and a two-character key
     * leave the cursor at 6.
     */
    public void insertIcon(String key, int resId) {

        SpannableString ss = new SpannableString(key);
        ChatImageSpan span = new ChatImageSpan(this, resId, ChatImageSpan.ALIGN_FONTCENTER);

        ss.setSpan(span, 0, key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //先获取当前光标的位置
        int selection = send_msg.getSelectionStart();
        int selectionEnd = send_msg.getSelectionEnd();
        //将表情和原有的内容拼接起来
        if (selection == selectionEnd) {
            send_msg.getText().insert(selection, ss);
        } else {
            //将选中的文字替换成表情
            send_msg.getText().replace(selection, selectionEnd, ss);
        }
        //设置光标的位置
        send_msg.setSelection(selection + ss.length());
    }

    /**
     * Sends the click to tracking at the end. The send path has an early return, so it calls
     * trackViewOnClick itself before returning.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_layout:
                // Accounts whose richeslevel is "1" see a toast and cannot send.
                if (mLoginEntity != null && mLoginEntity.richeslevel.equals("1")) {
                    myDialog.getToast(this, "财富等级达到一杆列兵才可以发个人消息");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Whitespace-only input counts as empty and gets the input-content toast instead
                // of a send.
                if (!send_msg.getText().toString().trim().equals("")) {
                    sendChatMessage(1);
                } else {
                    myDialog.getToast(this, getString(R.string.message_res_inputcontent));
                }
                break;

            case R.id.leftBtn:
                back();
                break;
            case R.id.rightBtn:


                // The profile opens only for someone other than the logged-in user. Otherwise a
                // tip toast is shown.
                if (!DB_CommonData.isCurrentLoginUserId(mFriendInfo.friend_id)) {
                    Intent intent = new Intent(PLetterMessageActivity.this, MainMyInfoActivity.class);
                    intent.putExtra("friendid", mFriendInfo.friend_id);
                    intent.putExtra("ismeinterface", false);
                    startActivity(intent);
                } else {
                    MyDialog.getInstance().getToast(PLetterMessageActivity.this, getString(R.string.system_res_lookuserinfo_tip));
                }
                break;

            case R.id.chathistory:
                sendmsgHandler.sendEmptyMessage(1);

                break;

            case R.id.chatting_face_btn:
                // A limited account gets the same hand-off as in the text box touch handler.
                if (mLimitByUnPhoneLogic.isLimitActivity()) {
                    mLimitByUnPhoneLogic.setHandlerMessage(1);
                } else {
                    // In keyboard mode this opens the emoji panel, and in panel mode it switches
                    // back to the keyboard.
                    if (isHeaderPage) {
                        //如果当前是显示软件盘映射
                        controllKeyHeader(isHeaderPage);
                        // The emoji adapter is created once and reused. After that, each open only
                        // reattaches it to the pager.
                        if (mFaceListAdapter == null) {
                            EmojiSpecies.getInstance();
                            ArrayList mEmoPages = EmojiSpecies.mEmoPages;
                            mFaceListAdapter = new FaceListAdapter(PLetterMessageActivity.this, mEmoPages, new UyiCommonCallBack() {

                                @Override
                                public void commonCallback(boolean statuFlag, String successDes, String failReason) {
                                    // The callback passes a drawable id as a string. The delete
                                    // face sends a DEL key to the box, and any other id is
                                    // inserted with the key that getEmojiResIdTo16 gives for it.
                                    if (successDes.equals("" + R.drawable.facedelete)) {
                                        send_msg.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                                    } else {
                                        insertIcon(SwitcheSpan.getEmojiResIdTo16(successDes), Integer.parseInt(successDes));
                                    }

                                }
                            });
                        }
                        ChildViewPagerView mViewPager = (ChildViewPagerView) findViewById(R.id.chatroom_viewpager);
                        mViewPager.setAdapter(mFaceListAdapter);
                        mViewPager.setCurrentItem(0);
                        mViewPager.setPageMargin(0);
                        // Lights one of three indicator dots for pages 0 to 2. Other positions
                        // leave the dots as they were.
                        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                            @Override
                            public void onPageSelected(int position) {
                                if (position == 0) {
                                    findViewById(R.id.facestatus1_imageview).setBackgroundResource(R.drawable.face_point_select);
                                    findViewById(R.id.facestatus2_imageview).setBackgroundResource(R.drawable.face_point_unselect);
                                    findViewById(R.id.facestatus3_imageview).setBackgroundResource(R.drawable.face_point_unselect);
                                } else if (position == 1) {
                                    findViewById(R.id.facestatus1_imageview).setBackgroundResource(R.drawable.face_point_unselect);
                                    findViewById(R.id.facestatus2_imageview).setBackgroundResource(R.drawable.face_point_select);
                                    findViewById(R.id.facestatus3_imageview).setBackgroundResource(R.drawable.face_point_unselect);
                                } else if (position == 2) {
                                    findViewById(R.id.facestatus1_imageview).setBackgroundResource(R.drawable.face_point_unselect);
                                    findViewById(R.id.facestatus2_imageview).setBackgroundResource(R.drawable.face_point_unselect);
                                    findViewById(R.id.facestatus3_imageview).setBackgroundResource(R.drawable.face_point_select);
                                }
                            }

                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                    } else {
                        controllKeyHeader(isHeaderPage);
                    }
                    // Runs after both branches and scrolls the list to the bottom 200 ms later,
                    // once the panel or keyboard has taken its space.
                    sendmsgHandler.sendEmptyMessageDelayed(2, 200);
                    send_msg.setCursorVisible(true);
                    send_msg.setBackgroundResource(R.drawable.ue_reg_unfocus);
                }
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Back is handled by back(). The method returns false for every key, including back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return false;
        }
        return false;
    }

    /**
     * Back first closes an open emoji panel. Only when the panel is already closed does it hide
     * the keyboard, set RESULT_OK and finish.
     */
    private void back() {
        if (!isHeaderPage) {
            chatroom_face_layout.setVisibility(View.GONE);
            chatting_face_btn.setBackgroundResource(R.drawable.face_unselect);
            isHeaderPage = true;
        } else {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(chatting_face_btn.getWindowToken(), 0);
            setResult(RESULT_OK);
            send_msg.setCursorVisible(false);
            send_msg.setBackgroundResource(R.drawable.uc_plettermsg_frame_bg);
            finish();
        }
    }

    /**
     * The event is dispatched first. Then, for a DEL key, the trimmed text is rebuilt with emoji
     * spans at 18dp and the cursor is put back, so deleting part of an emoji key does not leave a
     * broken span.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        super.dispatchKeyEvent(event);
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
            //标记索引
            int selection = send_msg.getSelectionStart();
            //原内容
            String emName = send_msg.getText().toString().trim();
            try {
                send_msg.setText(SwitcheSpan.setChangeEmoji(PLetterMessageActivity.this, emName, DipUtils.dip2px(PLetterMessageActivity.this, 18)));
                send_msg.setSelection(selection);
            } catch (Exception e) {
                e.getStackTrace();
            }

        }
        // True is returned for every key event, whatever the superclass returned.
        return true;
    }


    /**
     * 控制键盘与表情
     *
     * @param isKey true:隐藏键盘并显示表情，false:显示键盘并隐藏表情
     */
    private void controllKeyHeader(boolean isKey) {

        if (isKey) {
            //隐藏软件盘
            chatting_face_btn.setBackgroundResource(R.drawable.dynamic_keyboard);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(chatting_face_btn.getWindowToken(), 0);
            //显示表情
            chatroom_face_layout.setVisibility(View.VISIBLE);
            isHeaderPage = false;//修正标记

            //焦点
            send_msg.setSelection(send_msg.getSelectionStart());
        } else {
            //显示软件盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is toggled and then asked to show, using the face button as the target
            // view.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            imm.showSoftInput(chatting_face_btn, InputMethodManager.SHOW_IMPLICIT);
            //隐藏表情
            chatroom_face_layout.setVisibility(View.GONE);
            //更换图标
            chatting_face_btn.setBackgroundResource(R.drawable.face_unselect);
            isHeaderPage = true;
        }
    }

    //在后台线程中发送输入框内容
    private void sendChatMessage(final int sendType) {
        String chatrecord = SwitcheSpan.getSmileStr(send_msg.getText().toString().trim());
        new Thread(new Runnable() {

            @Override
            public void run() {
                sendChatMessage_Sys(chatrecord, sendType);
            }
        }).start();
        send_msg.setText("");
    }


    /**
     * Builds JSON with the sender's fields in a1–a5, the friend's fields in b1–b5 and the app
     * version in c1, then Base64-encodes it for the outgoing packet.
     */
    private String getChatJbodyEntity() {
        ChatJbodyEntity chatJbodyEntity = new ChatJbodyEntity();
        Gson gson = new Gson();
        chatJbodyEntity.a1 = DB_CommonData.getLoginInfo(this).userid;
        chatJbodyEntity.a2 = DB_CommonData.getLoginInfo(this).username;
        chatJbodyEntity.a3 = DB_CommonData.getLoginInfo(this).talentlevel;
        chatJbodyEntity.a4 = DB_CommonData.getLoginInfo(this).richeslevel;
        chatJbodyEntity.a5 = DB_CommonData.getLoginInfo(this).role;
        chatJbodyEntity.b1 = mFriendInfo.friend_id;
        chatJbodyEntity.b2 = mFriendInfo.username;
        chatJbodyEntity.b3 = mFriendInfo.talentlevel;
        chatJbodyEntity.b4 = mFriendInfo.richeslevel;
        chatJbodyEntity.b5 = mFriendInfo.role;

        chatJbodyEntity.c1 = UpdataVersionLogic.mCurrentVersion;
        return CommonData.getEncodeStrByBase64(gson.toJson(chatJbodyEntity));
    }


    /**
     * Built on the main thread along with the activity, so its messages run there. That lets the
     * listener and send threads post records to it.
     */
    private Handler sendmsgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Read before getChatAnnalmsg raises mPage. Only the first page load jumps to
                    // the bottom, and older pages keep their place.
                    boolean firstPage = mPage == 1;
                    getChatAnnalmsg();
                    if (firstPage) {
                        mGridView.setSelection(mGridView.getCount());
                    }
                    if (mPtrFrame != null) {
                        mPtrFrame.refreshComplete();
                    }
                    break;

                case 2:
                    if (msg.obj != null) {
                        // A null obj adds nothing. Such messages only scroll to the end and
                        // refocus the input.
                        mChatRecordList.add((ChatRecordEntity) msg.obj);
                    }
                    // At most one entry is dropped per append. For example, 100 entries plus one
                    // new record is 101, so index 0 goes.
                    if (mChatRecordList.size() > mMaxChatAnnal) {
                        mChatRecordList.remove(0);
                    }
                    mAdapter.notifyDataSetChanged();

                    mGridView.requestFocusFromTouch();
                    mGridView.setSelection(mGridView.getCount());
                    send_msg.setFocusable(true);
                    send_msg.setFocusableInTouchMode(true);
                    send_msg.requestFocus();
                    break;
                case 3:
                    myDialog.getToast(PLetterMessageActivity.this, getString(R.string.util_send_error));
                    break;
            }
            super.handleMessage(msg);
        }


    };

    /**
     * Synchronized so that back-to-back sends run one at a time. The read field records the
     * result: 0 for success, -1 for a failed send or any exception.
     */
    private synchronized void sendChatMessage_Sys(String chatrecord, int sendType) {
        long systime = System.currentTimeMillis();
        ChatRecordEntity tempChatRecord = new ChatRecordEntity();
        boolean sendState = false;
        // Sends the "checkstartlogin" broadcast before every send attempt.
        sendBroadcast(new Intent("checkstartlogin"));
        try {
            //保存记录
            tempChatRecord.friend_id = mFriendInfo.friend_id;
            tempChatRecord.my_id = DB_CommonData.getLoginInfo(this).userid;
            // Sensitive words are replaced with "*". The filtered text is what is both sent and
            // stored.
            tempChatRecord.chatrecord = SensitiveWordsUtils.getInstant(getApplicationContext()).filterSensitiveWord(chatrecord, "*");
            tempChatRecord.chattime = String.valueOf(systime);
            tempChatRecord.read = 0;
            tempChatRecord.type = sendType;
            tempChatRecord.issend = 1;

            // Only type 1 goes over the network. Any other type is stored with read 0 and not
            // sent.
            if (sendType == 1) {//发送消息
                // Passes the friend id, the filtered text, the formatted time, the type as a
                // string and the encoded jbody, and gets back a success flag.
                sendState = RqLogic.getInstance().sendPacketResults(PLetterMessageActivity.this, mFriendInfo.friend_id, tempChatRecord.chatrecord, df.format(systime), "" + sendType, getChatJbodyEntity());
                if (sendState) {
                    tempChatRecord.read = 0;
                } else {
                    tempChatRecord.read = -1;
                }
            }
        } catch (XMPPException e1) {
            tempChatRecord.read = -1;
        } catch (Exception e1) {
            tempChatRecord.read = -1;
        }
        // Set after the send attempt, so it is later than chattime by however long the send took.
        tempChatRecord.systime = String.valueOf(System.currentTimeMillis());
        try {
            mChatRecordService.save(tempChatRecord);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Posted whether or not the send worked, so a failed message still appears in the list
        // with read -1.
        sendmsgHandler.obtainMessage(2, tempChatRecord).sendToTarget();

    }


    /**
     * Asks for at most 20 records and never past the cap. For example, 90 loaded leaves 10, so the
     * limit is 10, while 50 loaded gives 20. Once at 100 it only shows a toast.
     */
    private void getChatAnnalmsg() {

        //聊天记录查询
        if (mChatRecordList.size() < mMaxChatAnnal) {
            if (mMaxChatAnnal - mChatRecordList.size() < 20) {
                mLimit = mMaxChatAnnal - mChatRecordList.size();
            } else {
                mLimit = 20;
            }
            // mSystime is the paging cursor passed along with page and limit. It is empty for the
            // first query.
            List<ChatRecordEntity> tempChatRecordList = mChatRecordService.getListByFriendIdAnnal(mFriendInfo.friend_id, mPage, mLimit, DB_CommonData.getLoginInfo(PLetterMessageActivity.this).userid, mSystime);
            if (mPage == 1) {
                // Page 1 throws away everything already in the list, including live appends,
                // before filling it.
                mChatRecordList.removeAll(mChatRecordList);
            }
            if (tempChatRecordList != null) {
                int i = 0;
                for (ChatRecordEntity chatEntity : tempChatRecordList) {
                    i++;
                    //每条记录插入到列表最前面
                    mChatRecordList.add(0, chatEntity);
                    if (i == tempChatRecordList.size()) {
                        mSystime = chatEntity.systime;
                    }
                }
                // The page counter goes up only when the query returned a list. A null result
                // leaves the page and cursor as they were.
                mPage++;
                // The selected position is kept across the refresh so the view does not jump.
                int position = mGridView.getSelectedItemPosition();
                mAdapter.notifyDataSetChanged();
                mGridView.setSelection(position);
            }
        } else {
            myDialog.getToast(this, getString(R.string.chatting_chat_max_annal));
        }
    }

    @Override
    public void onDestroy() {
        // The chatting flag is lowered even if onCreate finished early.
        CommonData.getInstance().setChatting(false);
        // Skipped when no friend was found, because onCreate then returned before the list and
        // listener were set up.
        if (mFriendInfo != null) {
            ChatMessageService.getInstance().removeMessageListener(mFriendInfo.friend_id);
            mChatRecordList.clear();
        }
        super.onDestroy();
    }
}
