/*
 * Screen for writing a new post (text, emoji, @-mentions and pictures) or forwarding an existing
 * one, and sending it to the server. onCreate reads the optional forwarded entity, list position
 * and forward flag from the intent extras, and init then sets up the top bar, the mention-aware
 * text field with its length filters, the emoji pager, and either the picture grid or the preview
 * of the forwarded post. The send button goes through runOKOnClick to requestPublicDynamic or
 * requestFDynamicRq. Their network callbacks pass results through setUIHandler into mUIHandler,
 * which shows toasts, closes the progress dialog, re-enables the button, may issue a second
 * publish request, or finishes the screen. isKeyboard, bottom_layout and chatroom_face_layout are
 * shared state switched by controllKeyHeader and showBottomLayout.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bradazo.OnPhotoPickListener;
import com.bradazo.PhotoPicker;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.adapter.DynamicImageAdapter;
import com.telletro.showvideo.adapter.FaceListAdapter;
import com.telletro.showvideo.adapter.LiveroomMessageAdapter;
import com.telletro.showvideo.adapter.SendTrendsAdapter;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.dynamic.HtmlImageManageLogic;
import com.telletro.showvideo.dynamic.mentions.edit.MentionEditText;
import com.telletro.showvideo.dynamic.mentions.edit.User;
import com.telletro.showvideo.emoji.EmojiSpecies;
import com.telletro.showvideo.emoji.SwitcheSpan;
import com.telletro.showvideo.event.MainMyInfoEvent;
import com.telletro.showvideo.function.logic.LimitByUnPhoneLogic;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.BaseEntity;
import com.telletro.showvideo.http.entity.FDynamicRq;
import com.telletro.showvideo.http.entity.FindFriendInfoRsEntity;
import com.telletro.showvideo.http.entity.GetDynamicBaseEntity;
import com.telletro.showvideo.http.entity.MessageLinkEntity;
import com.telletro.showvideo.http.entity.PDynamicRq;
import com.telletro.showvideo.http.entity.PDynamicRs;
import com.telletro.showvideo.http.listener.ResponseListener;
import com.telletro.showvideo.http.message.HttpRequest;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.SensitiveWordsUtils;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.telletro.showvideo.view.BackEditText;
import com.telletro.showvideo.view.ChildViewPagerView;
import com.telletro.showvideo.view.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SendTrendsActivity extends UEBaseActivity implements View.OnClickListener {
    private final int MAX_NUM = 9;
    private MyDialog mMyDialog;
    private ImageView send_trends_face;
    private ImageView relation_imageview;
    private GridView send_trends_gridview;
    private SendTrendsAdapter mSendTrendsAdapter;
    /**
     * Picture paths for the post. init seeds the list with the marker string "add", and each pick
     * result rebuilds it as the picked photos plus one trailing "add", so any code that reads real
     * paths has to skip that marker.
     */
    private List<String> mImgList = new ArrayList<String>();
    private LinearLayout bottom_layout;
    private RelativeLayout chatroom_face_layout;
    private FaceListAdapter mFaceListAdapter;
    private MentionEditText send_trends_edt;
    private TextView topTitle;
    private TextView count_textview;
    private TextView cancel_textview;
    /**
     * What codes for mUIHandler, telling publish responses apart from forward responses; the codes
     * 1 and 2 are also used directly, for the final success steps and for restoring the keyboard.
     */
    private final int KEY_REQUEST_RESULT = 10001;
    private final int KEY_FDYNAMIC_RESULT = 10002;
    private TextView ok_textview;
    /**
     * When true, the next tap on the face button hides the keyboard and shows the emoji panel;
     * when false, it does the reverse. controllKeyHeader flips this flag and showBottomLayout sets
     * it.
     */
    private boolean isKeyboard = true;
    private GetDynamicBaseEntity mGetDynamicBaseEntity;
    private TextView trends_fsend_des_tv;
    private MyGridView pic_gridview;
    private LinearLayout dynamic_gridview_layout;
    /**
     * Read from the extra "postion" and sent back under "position" in the "forwoaddynamic"
     * broadcast after a forward succeeds.
     */
    private int mDyPosition;
    private boolean isforward = false;
    private LoginEntity mLoginEntity;
    private LimitByUnPhoneLogic mLimitByUnPhoneLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendtrends);
        // The stored login record supplies the credentials for both requests and the check in
        // runOKOnClick; a null record makes the requests send "-1" for the user id and password.
        mLoginEntity = DB_CommonData.getLoginInfo(this);
        mMyDialog = MyDialog.getInstance();
        mLimitByUnPhoneLogic = new LimitByUnPhoneLogic(this, mLoginEntity);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The title in init depends only on this entity being non-null, while the forward
            // preview and the forward request also need isforward to be true.
            mGetDynamicBaseEntity = (GetDynamicBaseEntity) bundle
                    .get("entity");
            mDyPosition = bundle.getInt("postion");
            isforward = bundle.getBoolean("isforward", false);
        }
        // init must run after the extras are read, because it branches on mGetDynamicBaseEntity
        // and isforward.
        init();
    }

    protected void onResume() {
        super.onResume();
        // The login record is read again on each resume, so runOKOnClick checks the latest stored
        // record and not the one loaded in onCreate.
        mLoginEntity = DB_CommonData.getLoginInfo(this);
    }

    private void init() {
        cancel_textview = (TextView) findViewById(R.id.leftBtn);
        // The stock top-bar buttons are turned into 60dp plain-text buttons, with their background
        // drawables removed.
        cancel_textview.getLayoutParams().width = DipUtils.dip2px(this, 60);
        cancel_textview.setText(getString(R.string.util_cancel));
        cancel_textview.setBackgroundDrawable(null);
        cancel_textview.setTextColor(getResources().getColorStateList(
                R.color.edit_cancel_textview_color));
        cancel_textview.setOnClickListener(this);
        cancel_textview.setGravity(Gravity.CENTER);
        cancel_textview.setTextSize(14);

        topTitle = (TextView) findViewById(R.id.topTitle);
        if (mGetDynamicBaseEntity != null) {
            topTitle.setText(getString(R.string.tlive_trends_forward_title));
        } else {
            topTitle.setText(getString(R.string.tlive_trends_send_title));
        }
        topTitle.getPaint().setFakeBoldText(true);
        ok_textview = (TextView) findViewById(R.id.rightBtn);
        ok_textview.getLayoutParams().width = DipUtils.dip2px(this, 60);
        ok_textview.setVisibility(View.VISIBLE);
        ok_textview.setText(getString(R.string.tlive_trends_send));
        ok_textview.setBackgroundDrawable(null);
        ok_textview.setTextColor(getResources().getColorStateList(
                R.color.edit_save_textview_color));
        ok_textview.setOnClickListener(this);
        ok_textview.setGravity(Gravity.CENTER);
        ok_textview.setTextSize(14);

        send_trends_edt = (MentionEditText) findViewById(R.id.send_trends_edt);
        send_trends_gridview = (GridView) findViewById(R.id.send_trends_gridview);
        send_trends_face = (ImageView) findViewById(R.id.send_trends_face);
        send_trends_face.setOnClickListener(this);
        relation_imageview = (ImageView) findViewById(R.id.relation_imageview);
        relation_imageview.setOnClickListener(this);
        count_textview = (TextView) findViewById(R.id.count_textview);
        // The counter format takes the current count and the limit, so it starts at "0" of "100".
        count_textview.setText(String.format(getString(R.string.telletro_setting_sutextsize), "0", "100"));
        findViewById(R.id.bottomclick_layout).setOnClickListener(this);
        // Installs the 100-character LengthFilter together with mFilter before any text is typed.
        setEditTextLength(100);
        send_trends_edt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showBottomLayout(true);
            }
        });

        // The back key pressed inside the editor first closes the bottom panel if it is visible;
        // only a press with the panel hidden closes the screen.
        send_trends_edt.setBackListener(new BackEditText.BackListener() {

            @Override
            public void back(TextView TextView) {
                if (bottom_layout.getVisibility() == View.VISIBLE) {
                    showBottomLayout(false);
                } else {
                    finish();
                }
            }
        });
        send_trends_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    // The counter shows getEditTextCount, while the filter limit is widened when
                    // getOTextLength goes past 100. For example, with 105 and a getUserCount of
                    // 12, the limit becomes 112, so mention text does not use up the 100
                    // characters.
                    int len = send_trends_edt.getEditTextCount();
                    count_textview.setText(String.format(getString(R.string.telletro_setting_sutextsize), len + "", "100"));
                    if (send_trends_edt.getOTextLength() > Integer.parseInt("100")) {
                        setEditTextLength(send_trends_edt.getUserCount() + Integer.parseInt("100"));
                    } else {
                        setEditTextLength(Integer.parseInt("100"));
                    }
                } else {
                    // Empty text only resets the counter; the current filter limit stays as it is.
                    count_textview.setText(String.format(getString(R.string.telletro_setting_sutextsize), "0", "100"));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        chatroom_face_layout = (RelativeLayout) findViewById(R.id.chatroom_face_layout);
        chatroom_face_layout.setBackgroundColor(getResources().getColor(R.color.ue_daynight_color_topbar));
        // The emoji adapter is built only once. Its callback gets a drawable resource id as a
        // decimal string in successDes: the delete icon's id deletes backwards, and any other id
        // is inserted as an image span.
        if (mFaceListAdapter == null) {
            EmojiSpecies.getInstance();
            ArrayList mEmoPages = EmojiSpecies.mEmoPages;
            UyiCommonCallBack mUyiCommonCallBack = new UyiCommonCallBack() {
                @Override
                public void commonCallback(boolean isSuccuess, String successDes, String failReason) {
                    if (successDes.equals("" + R.drawable.facedelete)) {
                        send_trends_edt.onKeyUpDelete();
                    } else {
                        // successDes must be the decimal resource id, because parseInt throws on
                        // any other text. getEmojiResIdTo16 gives the text that sits under the
                        // image span.
                        insertIcon(SwitcheSpan.getEmojiResIdTo16(successDes), Integer.parseInt(successDes));
                    }
                }
            };
            mFaceListAdapter = new FaceListAdapter(this, mEmoPages, mUyiCommonCallBack);
        }
        ChildViewPagerView mPaperView = (ChildViewPagerView) findViewById(R.id.chatroom_viewpager);
        mPaperView.setAdapter(mFaceListAdapter);
        mPaperView.setCurrentItem(0);
        mPaperView.setPageMargin(0);
        // Three indicator dots follow the pager: pages 0 to 2 each highlight their own dot, and
        // any other position leaves the dots unchanged.
        mPaperView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int position) {
                if (position == 0) {
                    findViewById(R.id.facestatus1_imageview).setBackgroundResource(
                            R.drawable.face_point_select);
                    findViewById(R.id.facestatus2_imageview).setBackgroundResource(
                            R.drawable.face_point_unselect);
                    findViewById(R.id.facestatus3_imageview).setBackgroundResource(
                            R.drawable.face_point_unselect);
                } else if (position == 1) {
                    findViewById(R.id.facestatus1_imageview).setBackgroundResource(
                            R.drawable.face_point_unselect);
                    findViewById(R.id.facestatus2_imageview).setBackgroundResource(
                            R.drawable.face_point_select);
                    findViewById(R.id.facestatus3_imageview).setBackgroundResource(
                            R.drawable.face_point_unselect);

                } else if (position == 2) {
                    findViewById(R.id.facestatus1_imageview).setBackgroundResource(
                            R.drawable.face_point_unselect);
                    findViewById(R.id.facestatus2_imageview).setBackgroundResource(
                            R.drawable.face_point_unselect);
                    findViewById(R.id.facestatus3_imageview).setBackgroundResource(
                            R.drawable.face_point_select);
                }
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // The "add" marker makes the grid start with one entry even before any picture is chosen.
        mImgList.add("add");
        mSendTrendsAdapter = new SendTrendsAdapter(this, mImgList);
        send_trends_gridview.setAdapter(mSendTrendsAdapter);
        mSendTrendsAdapter.setSelectCallBack(new SendTrendsAdapter.SelectImgCallBack() {
            @Override
            public void selectCallBack() {
                // Hides the keyboard and panels before the picker opens.
                showBottomLayout(false);


                // Passes the current real paths, without the "add" marker, so the picker opens
                // with them already selected, up to the limit of nine.
                ArrayList<String> selectes = new ArrayList<>();
                for (int i = 0; i < mImgList.size(); i++) {
                    if (!TextUtils.isEmpty(mImgList.get(i)) && !mImgList.get(i).equals("add")) {
                        selectes.add(mImgList.get(i));
                    }
                }

                PhotoPicker.init()
                        .setMaxCount(9)
                        .setShowCamera(false)
                        .setUseSystemCamera(false)
                        .setSelectedList(selectes)
                        .startPick(SendTrendsActivity.this, new OnPhotoPickListener() {
                            @Override
                            public void onPhotoPick(boolean userCancel, List<String> photos) {
                                // A cancelled pick leaves the earlier selection untouched.
                                if (userCancel) return;
                                // The picker returns the whole selection, so the list is replaced
                                // and not appended to, and the "add" marker is put back at the
                                // end.
                                mImgList.clear();
                                mImgList.addAll(photos);
                                mImgList.add("add");
                                mSendTrendsAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onPhotoCapture(String photoPath) {
                                // A captured photo is appended to the end of the list as it
                                // stands, without the marker being re-added.
                                mImgList.add(photoPath);
                                mSendTrendsAdapter.notifyDataSetChanged();
                            }
                        });
            }
        });

        // Touching the grid closes the panels and keyboard; returning false lets the grid still
        // handle the touch.
        send_trends_gridview.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showBottomLayout(false);
                return false;
            }
        });
        // The listeners above read bottom_layout only when they fire, which is after init has
        // returned, so this later assignment is already in place by then.
        bottom_layout = (LinearLayout) findViewById(R.id.bottom_layout);

        /*转发*/
        dynamic_gridview_layout = (LinearLayout) findViewById(R.id.dynamic_gridview_layout);
        trends_fsend_des_tv = (TextView) findViewById(R.id.trends_fsend_des_tv);
        pic_gridview = (MyGridView) findViewById(R.id.pic_gridview);
        // The forward preview replaces the picture picker only when the flag and the entity are
        // both present.
        if (isforward && mGetDynamicBaseEntity != null) {/*转发*/
            send_trends_gridview.setVisibility(View.GONE);
            dynamic_gridview_layout.setVisibility(View.VISIBLE);
            pic_gridview.setOnTouchInvalidPositionListener(
                    new MyGridView.OnTouchInvalidPositionListener() {
                        @Override
                        public boolean onTouchInvalidPosition(int motionEvent) {
                            return false;
                        }
                    }, true);
            if (mGetDynamicBaseEntity.piclist != null) {
                int len = mGetDynamicBaseEntity.piclist.size();
                if (len > 0) {
                    pic_gridview.setVisibility(View.VISIBLE);
                    // A single picture is shown in one column with no spacing; two or more use
                    // three columns with 6dp gaps.
                    if (len == 1) {
                        pic_gridview.setNumColumns(1);
                        pic_gridview.setVerticalSpacing(0);
                        pic_gridview.setHorizontalSpacing(0);
                    } else {
                        pic_gridview.setNumColumns(3);
                        pic_gridview.setVerticalSpacing(DipUtils.dip2px(SendTrendsActivity.this, 6));
                        pic_gridview.setHorizontalSpacing(DipUtils.dip2px(SendTrendsActivity.this, 6));
                    }
                    pic_gridview.setAdapter(new DynamicImageAdapter(
                            this,
                            mGetDynamicBaseEntity.piclist,
                            mGetDynamicBaseEntity.dtype));
                } else {
                    pic_gridview.setVisibility(View.GONE);
                }
            } else {
                pic_gridview.setVisibility(View.GONE);
            }
            String content = "";
            // The text shown depends on dtype: "1" and "2" use content, "3" uses fcontent, and any
            // other value leaves the text empty so the view is cleared.
            if ("1".equals(mGetDynamicBaseEntity.dtype)) {
                content = mGetDynamicBaseEntity.content;
            } else if ("2".equals(mGetDynamicBaseEntity.dtype)) {
                content = mGetDynamicBaseEntity.content;
            } else if ("3".equals(mGetDynamicBaseEntity.dtype)) {
                content = mGetDynamicBaseEntity.fcontent;
            }
            if (!TextUtils.isEmpty(content)) {
                // For isfdynamic "1", the text is prefixed with an anchor to the original author.
                // Its href is the Base64 of a small quoted map, for example
                // "{'type':'1','id':'42'}" for user id 42, and its label is "@" plus the username
                // followed by a full-width colon.
                if ("1".equals(mGetDynamicBaseEntity.isfdynamic)) {
                    String attentionFormat = "{" + "'type':'1','id':'" + mGetDynamicBaseEntity.userid + "'" + "}";
                    String formatToken = "<a href='" + Base64.encodeToString(attentionFormat.getBytes(), Base64.DEFAULT) + "'>" + "@" + mGetDynamicBaseEntity.username + "</a>" + "：";

                    content = formatToken + content;
                } else if ("2".equals(mGetDynamicBaseEntity.isfdynamic)) {

                }
                // Emoji text is turned into image markup at size 16 first; after that, every
                // "<img" in the result is rewritten to "1<rimg" before HtmlImageManageLogic parses
                // it into the text view.
                content = SwitcheSpan.textToImageId(content, 16);
                content = content.replace("<img", "1<rimg");
                // The listener does nothing: data changes are ignored and clickableSpan returns
                // false for every link.
                HtmlImageManageLogic.getIntance(this).setTextParseData(trends_fsend_des_tv, content, new LiveroomMessageAdapter.LiveroomMessageAdapterListener() {
                    @Override
                    public void notifyDataSetChanged() {
                    }

                    @Override
                    public boolean clickableSpan(MessageLinkEntity entity) {
                        return false;
                    }
                });
            } else {
                trends_fsend_des_tv.setText("");
            }
        } else {
            send_trends_gridview.setVisibility(View.VISIBLE);
            dynamic_gridview_layout.setVisibility(View.GONE);
        }


    }

    /**
     * Builds a SpannableString of GifName covered by a 20dp-square ImageSpan of the resource, then
     * inserts it at the cursor or replaces the selected range. The cursor moves after the icon
     * only when that position is at most 100. For example, a 4-character name at cursor 98 gives
     * 102, so the cursor is not moved. Any exception, such as from getDrawable with an unknown id,
     * is swallowed.
     */
    public void insertIcon(String GifName, int localResourceID) {
        try {
            SpannableString spannableString = new SpannableString(GifName);
            Drawable drawable = getResources().getDrawable(localResourceID);
            drawable.setBounds(0, 0, DipUtils.dip2px(this, 20), DipUtils.dip2px(this, 20));
            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
            spannableString.setSpan(span, 0, GifName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            int start = send_trends_edt.getSelectionStart();
            int end = send_trends_edt.getSelectionEnd();
            if (start == end) {
                send_trends_edt.getText().insert(start, spannableString);
            } else {
                send_trends_edt.getText().replace(start, end, spannableString);
            }

            int SelectionTotal = start + spannableString.length();
            if (SelectionTotal <= 100) {
                send_trends_edt.setSelection(SelectionTotal);//将光标移至插入的表情之后
            }
        } catch (Exception e) {
        }
    }


    /**
     * type "1" is the first publish call and opens the progress dialog; type "2" is the follow-up
     * call with the did returned by the server, so the dialog from the first call stays open. The
     * send button is disabled until a handler branch enables it again.
     */
    private void requestPublicDynamic(String type, String did) {
        if ("1".equals(type)) {
            mMyDialog.getProgressDialog(SendTrendsActivity.this);
        }
        ok_textview.setClickable(false);
        PDynamicRq mPDynamicRq = new PDynamicRq();
        if (mLoginEntity != null) {
            mPDynamicRq.userid = mLoginEntity.userid;
            mPDynamicRq.p = mLoginEntity.password;
        } else {
            mPDynamicRq.userid = "-1";
            mPDynamicRq.p = "-1";
        }
        // The formatted mention text has its emoji converted by getSmileStr, and then sensitive
        // words are replaced with "*".
        String content = send_trends_edt.getFormatCharSequence().toString();
        if (!TextUtils.isEmpty(content)) {
            SensitiveWordsUtils wordsUtils = SensitiveWordsUtils
                    .getInstant(MyApplicationProxy.getInstance().getApplication());
            mPDynamicRq.pcontent = wordsUtils.filterSensitiveWord(SwitcheSpan.getSmileStr(content), "*");
        } else {
            mPDynamicRq.pcontent = "";
        }
        mPDynamicRq.type = type;
        mPDynamicRq.did = did;
        mPDynamicRq.persionid = send_trends_edt.getUserIDS();
        mPDynamicRq.version = UpdataVersionLogic.mCurrentVersion;
        mPDynamicRq.channelID = LocalInformation
                .getChannelId(SendTrendsActivity.this);
        mPDynamicRq.deviceid = LocalInformation.getUdid(SendTrendsActivity.this);
        // Each entry except the "add" marker becomes a File, so a list holding only the marker
        // sends an empty file list.
        if (mImgList.size() > 0) {
            ArrayList<File> images = new ArrayList<>();
            for (String item : mImgList) {
                if (!"add".equals(item))
                    images.add(new File(item));
            }
            mPDynamicRq.picFiles = images;
        }
        // The handler posting moves the response onto the looper that mUIHandler was created on,
        // which is the thread that built the activity; all UI work happens in handleMessage.
        HttpRequest.requestPDynamic(mPDynamicRq, new ResponseListener() {

            @Override
            public void responseCallback(boolean sSuccess,
                                         BaseEntity mBaseEntity, String sFailDesc) {
                // sSuccess and sFailDesc are ignored, so only the entity decides the outcome, and
                // a null entity counts as a failure.
                setUIHandler(KEY_REQUEST_RESULT, mBaseEntity, 0);
            }
        });
    }

    /**
     * Requires mGetDynamicBaseEntity to be non-null, which runOKOnClick ensures. It sends no
     * pictures and does not disable the send button.
     */
    private void requestFDynamicRq() {
        mMyDialog.getProgressDialog(SendTrendsActivity.this);
        FDynamicRq mFDynamicRq = new FDynamicRq();
        if (mLoginEntity != null) {
            mFDynamicRq.userid = mLoginEntity.userid;
            mFDynamicRq.p = mLoginEntity.password;
        } else {
            mFDynamicRq.userid = "-1";
            mFDynamicRq.p = "-1";
        }
        String content = send_trends_edt.getFormatCharSequence().toString();
        if (!TextUtils.isEmpty(content)) {
            SensitiveWordsUtils wordsUtils = SensitiveWordsUtils
                    .getInstant(MyApplicationProxy.getInstance().getApplication());
            mFDynamicRq.pcontent = wordsUtils.filterSensitiveWord(SwitcheSpan.getSmileStr(content), "*");
        } else {
            mFDynamicRq.pcontent = "";
        }
        // The forwarded post's id and its author's id identify what is being forwarded.
        mFDynamicRq.did = mGetDynamicBaseEntity.did;
        mFDynamicRq.friendid = mGetDynamicBaseEntity.userid;
        mFDynamicRq.persionid = send_trends_edt.getUserIDS();
        mFDynamicRq.version = UpdataVersionLogic.mCurrentVersion;
        mFDynamicRq.channelID = LocalInformation
                .getChannelId(SendTrendsActivity.this);
        mFDynamicRq.deviceid = LocalInformation.getUdid(SendTrendsActivity.this);
        HttpRequest.requestFDynamicRq(mFDynamicRq, new ResponseListener() {

            @Override
            public void responseCallback(boolean sSuccess,
                                         BaseEntity mBaseEntity, String sFailDesc) {
                setUIHandler(KEY_FDYNAMIC_RESULT, mBaseEntity, 0);
            }
        });
    }

    /**
     * A new Message is built on every call; time is the delay in milliseconds, and 0 queues the
     * message at once.
     */
    private void setUIHandler(int key, Object object, long time) {
        Message msg = new Message();
        msg.what = key;
        msg.obj = object;
        mUIHandler.sendMessageDelayed(msg, time);
    }

    /**
     * Created when the activity is constructed, so it is bound to the main looper. Codes handled:
     * 2 restores the keyboard, KEY_REQUEST_RESULT and KEY_FDYNAMIC_RESULT handle server responses,
     * and 1 runs the final success steps.
     */
    private Handler mUIHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Posted by onActivityResult after 200ms; controllKeyHeader(false) opens the
                // keyboard and hides the emoji panel.
                case 2:
                    controllKeyHeader(false);
                    break;
                case KEY_REQUEST_RESULT:
                    // Forward and publish responses are both read as PDynamicRs; null means the
                    // request failed.
                    PDynamicRs mPDynamicRs = (PDynamicRs) msg.obj;
                    if (mPDynamicRs == null) {
                        mMyDialog.getToast(SendTrendsActivity.this,
                                getString(R.string.tlive_trends_publicfail));
                        mMyDialog.closeProgressDialog(null);
                        ok_textview.setClickable(true);
                    } else if ("0".equals(mPDynamicRs.result)) {
                        if (!TextUtils.isEmpty(mPDynamicRs.msg)) {
                            mMyDialog.getToast(SendTrendsActivity.this,
                                    mPDynamicRs.msg);
                        }
                        mMyDialog.closeProgressDialog(null);
                        ok_textview.setClickable(true);
                    } else if ("1".equals(mPDynamicRs.result)) {
                        // type "1" asks for a second request that attaches the pictures
                        if (mPDynamicRs.key != null
                                && !TextUtils.isEmpty(mPDynamicRs.key.did)
                                && "1".equals(mPDynamicRs.key.type)) {
                            // The button stays disabled during this second call; its response
                            // comes back through this same case.
                            requestPublicDynamic("2", mPDynamicRs.key.did);
                        } else {
                            ok_textview.setClickable(true);
                            // Any other success response ends through code 1, which closes the
                            // dialog and the screen.
                            setUIHandler(1, null, 0);
                        }
                    }
                    break;
                case KEY_FDYNAMIC_RESULT:

                    PDynamicRs mPDynamicRss = (PDynamicRs) msg.obj;
                    if (mPDynamicRss == null) {
                        mMyDialog.getToast(SendTrendsActivity.this,
                                getString(R.string.tlive_trends_publicfail));
                    } else if ("0".equals(mPDynamicRss.result)) {
                        if (!TextUtils.isEmpty(mPDynamicRss.msg)) {
                            mMyDialog.getToast(SendTrendsActivity.this,
                                    mPDynamicRss.msg);
                        }
                    } else if ("1".equals(mPDynamicRss.result)) {
                        // Other screens can pick up the forward through this broadcast action,
                        // which carries the list position given at launch.
                        Intent onevideo = new Intent("forwoaddynamic");
                        onevideo.putExtra("position", mDyPosition);
                        sendBroadcast(onevideo);
                        finish();
                    }
                    // The dialog is closed for every forward outcome, and the screen finishes only
                    // on result "1".
                    mMyDialog.closeProgressDialog(null);
                    break;
                case 1:
                    mMyDialog.closeProgressDialog(null);
                    ok_textview.setClickable(true);
                    // Asks listeners to refresh the trends list, returns result code 801 to the
                    // caller, and hides the keyboard before the screen closes.
                    EventBus.getDefault().post(new MainMyInfoEvent("trendslist", "refresh_trendslist"));
                    setResult(801);
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(send_trends_face.getWindowToken(), 0);
                    finish();
                    break;
            }
            // Returning false does not change handling here, because the Handler has no
            // handleMessage override of its own.
            return false;
        }
    });

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                // When the text is empty and the list holds at most the "add" marker, the screen
                // closes without asking; otherwise a confirmation dialog must be accepted before
                // discarding.
                if (TextUtils.isEmpty(send_trends_edt.getText().toString()) && mImgList.size() <= 1) {
                    SystemControllerUtil.getInstance(getApplicationContext()).shutdownKeybroad(cancel_textview);
                    finish();
                    break;
                }
                mMyDialog.getAlertDialog(SendTrendsActivity.this,
                        getString(R.string.tlive_liveroom_unpublic),
                        getString(R.string.tlive_liveroom_unpublicdes), null, true, new UyiCommonCallBack() {
                            @Override
                            public void commonCallback(boolean isSuccuess, String successDes, String failReason) {
                                if (isSuccuess) {
                                    SystemControllerUtil.getInstance(getApplicationContext()).shutdownKeybroad(cancel_textview);
                                    finish();
                                }
                            }
                        });
                break;
            case R.id.send_trends_face:
                // The current isKeyboard value decides whether this tap shows the emoji panel or
                // the keyboard.
                controllKeyHeader(isKeyboard);
                send_trends_edt.setCursorVisible(true);
                break;
            case R.id.rightBtn:
                runOKOnClick();
                break;
            case R.id.relation_imageview:
                // Opens user search with type "4"; the selected user comes back in
                // onActivityResult, which checks resultCode 10000 and not this request code.
                Intent intent = new Intent(SendTrendsActivity.this, FindUserActivity.class);
                intent.putExtra("type", "4");
                startActivityForResult(intent, 10000);
                break;
        }
    }

    /**
     * A logged-in user whose isbangemail is empty is stopped here by mLimitByUnPhoneLogic message
     * 1. A null login skips this check and sends with "-1" credentials.
     */
    private void runOKOnClick() {
        if (mLoginEntity != null && TextUtils.isEmpty(mLoginEntity.isbangemail)) {
            mLimitByUnPhoneLogic.setHandlerMessage(1);
            return;
        }

        if (isforward && mGetDynamicBaseEntity != null) {
            requestFDynamicRq();
        } else {
            requestPublicDynamic("1", "-1");
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked user is accepted only when the result code is 10000 and the data has an
        // "info" parcelable, and only while the counted text is under 100.
        if (resultCode == 10000) {
            if (data != null) {
                FindFriendInfoRsEntity mInfoRsEntity = data.getParcelableExtra("info");
                int len = send_trends_edt.getEditTextCount();
                if (mInfoRsEntity != null && len < Integer.parseInt("100")) {
                    //已@的相关人数
                    int userCount = send_trends_edt.getAddCount();
                    ++userCount;
                    // At most 10 users can be mentioned: with 10 already present, the count
                    // becomes 11 and a toast is shown instead of inserting.
                    if (userCount > 10) {
                        mMyDialog.getToast(this, getString(R.string.dynamic_publictendes));
                    } else {
                        // The limit is raised by the username length plus one for "@" before
                        // inserting, so the filter does not cut the mention. For example, 90 +
                        // "alice" (5) + 1 = 96, which setEditTextLength keeps at 100.
                        setEditTextLength(send_trends_edt.getOTextLength() + mInfoRsEntity.username.length() + 1);
                        User user = new User(mInfoRsEntity.userid, mInfoRsEntity.username);
                        send_trends_edt.insert(user);
                    }
                    count_textview.setText(String.format(getString(R.string.telletro_setting_sutextsize), send_trends_edt.getEditTextCount() + "", "100"));
                }
            }
        }
        // Runs for every result, including cancel, and reopens the keyboard 200ms later through
        // code 2.
        setUIHandler(2, null, 200);
    }

    /**
     * The limit is the larger of len and 100, and mFilter is always installed next to the
     * LengthFilter. For example, 112 stays 112, while 80 becomes 100.
     */
    private void setEditTextLength(int len) {
        if (len > Integer.parseInt("100")) {
            InputFilter[] filters = {new InputFilter.LengthFilter(len), mFilter};
            send_trends_edt.setFilters(filters);
        } else {
            InputFilter[] filters = {new InputFilter.LengthFilter(Integer.parseInt("100")), mFilter};
            send_trends_edt.setFilters(filters);
        }
    }

    InputFilter mFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Drops an inserted "\n", and a single space when source equals the String " ";
            // returning null keeps any other input as typed.
            if (source.equals(" ") || source.toString().contentEquals("\n")) return "";
            else return null;
        }
    };

    /**
     * Returning false for every key, back included, leaves default key handling in place after
     * finish is called.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    /**
     * true hides the keyboard, shows the emoji panel and sets the flag to false, so the next face
     * tap goes back; false hides the panel, brings up the keyboard and sets the flag to true.
     */
    private void controllKeyHeader(boolean isKeyboard) {
        if (isKeyboard) {
            send_trends_face.setBackgroundResource(R.drawable.dynamic_keyboard);
            // 隐藏软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(send_trends_face.getWindowToken(), 0);
            chatroom_face_layout.setVisibility(View.VISIBLE);
            this.isKeyboard = false;
            // Setting the selection to its own start collapses any selected range to the cursor
            // position before emoji are inserted.
            send_trends_edt.setSelection(send_trends_edt.getSelectionStart());
        } else {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // toggleSoftInput is followed by showSoftInput on the face button, so the keyboard is
            // requested even if the toggle hid it.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            imm.showSoftInput(send_trends_face, InputMethodManager.SHOW_IMPLICIT);
            chatroom_face_layout.setVisibility(View.GONE);
            send_trends_face.setBackgroundResource(R.drawable.face_unselect);
            this.isKeyboard = true;
        }
    }

    /**
     * true shows the bottom toolbar with the emoji panel hidden and the cursor visible. false
     * hides both panels, closes the keyboard and hides the cursor. Both paths reset the face icon.
     */
    private void showBottomLayout(boolean bottom) {

        if (bottom) {
            isKeyboard = true;
            bottom_layout.setVisibility(View.VISIBLE);
            chatroom_face_layout.setVisibility(View.GONE);
            send_trends_edt.setCursorVisible(true);
            send_trends_face.setBackgroundResource(R.drawable.face_unselect);

        } else {
            // With the flag false, the next face tap runs controllKeyHeader(false) and opens the
            // keyboard, not the emoji panel.
            isKeyboard = false;
            bottom_layout.setVisibility(View.GONE);
            chatroom_face_layout.setVisibility(View.GONE);
            SystemControllerUtil.getInstance(getApplicationContext()).shutdownKeybroad(send_trends_edt);
            send_trends_edt.setCursorVisible(false);
            send_trends_face.setBackgroundResource(R.drawable.face_unselect);
        }
    }
}
