/*
 * Shows a small popup near the top right of the screen and fills it with ranking, time and count
 * text fetched from the server for the current room and user. showPopupWindow stores the entities,
 * creates a main-looper handler, builds the view and window on first use, shows the window and
 * then sends the request. The reply comes back as message 10090 on that handler. A result of "1"
 * renders the fields; a null reply hides the content view, and a result of "0" also hides it,
 * after a toast with the server message. Any other result value leaves the view as it was.
 */
package com.telletro.showvideo.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GetRoomTGInfoRq;
import com.telletro.showvideo.http.entity.GetRoomTGInfoRs;
import com.telletro.showvideo.http.entity.GetRoomTGInfoRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;

public class UpTopLinePopLogic {
    private Activity mActivity;
    private View mRootView;
    private int mScreenWidth;
    private PopupWindow mPopupWindow;
    private Handler mUIHandler;
    private TextView tranking_textview;
    private TextView toptime_textview;
    private TextView topcount_textview;

    private LoginEntity mLoginEntity;
    private ChatroomRsEntity mChatroomRsEntity;
    private MyDialog mMyDialog;

    public UpTopLinePopLogic(Activity act) {
        mActivity = act;
        mMyDialog = MyDialog.getInstance();
    }

    public static UpTopLinePopLogic getInstance(Activity act) {
        return new UpTopLinePopLogic(act);
    }

    public void showPopupWindow(ChatroomRsEntity ce, LoginEntity le) {
        mLoginEntity = le;
        mChatroomRsEntity = ce;
        // A new handler is made on each call and passed to the request below, so each reply goes
        // to the handler of the call that sent it.
        mUIHandler = new Handler(mActivity.getMainLooper(), new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                // 10090 is the code requestGetRoomTGInfo passes to HttpMessage; the reply entity
                // is read from the message bundle under "result".
                if (msg.what == 10090) {
                    GetRoomTGInfoRs result = msg.getData().getParcelable("result");
                    if (result == null) {
                        //返回异常，隐藏界面
                        setViewGone();
                    } else {
                        //处理各种状态
                        if ("0".equals(result.result)) {
                            mMyDialog.getToast(mActivity, result.msg);
                            //非成功状态，隐藏界面
                            setViewGone();
                        } else if ("1".equals(result.result)) {
                            //处理各种渲染操作
                            GetRoomTGInfoRsEntity item = result.key;
                            setTopLineInfo(item);
                        }
                    }
                }
                return false;
            }
        });
        /**获得屏幕宽度*/
        mScreenWidth = PhoneInformationUtil.getInstance(mActivity).getScreenW();

        // The view and its text views are built once and reused; mRootView stays GONE after
        // setViewGone until a later reply fills it again.
        if (mPopupWindow == null) {
            mRootView = mActivity.getLayoutInflater().inflate(R.layout.uptoplinepopview, null);
            setCurrentView();
            // The window has a fixed size of dip2px(140) by dip2px(70); later replies hide or show
            // the view inside it, not the window.
            mPopupWindow = new PopupWindow(mRootView, DipUtils.dip2px(mActivity, 140), DipUtils.dip2px(mActivity, 70));
        }
        //设置弹出窗体可点击
        int[] location = new int[2];
        mPopupWindow.setFocusable(true);
        //设置弹出窗体的背景
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // x is the screen width minus dip2px(146), so the 140-wide window leaves a gap of
        // dip2px(6) at the right. location keeps its default zeros, so y equals dip2px(24).
        mPopupWindow.showAtLocation(mRootView, Gravity.TOP | Gravity.LEFT, mScreenWidth - DipUtils.dip2px(mActivity, 146), location[1] + DipUtils.dip2px(mActivity, 24));
        // The request is sent after the window is shown, so the popup shows its previous or layout
        // text until the reply arrives.
        requestGetRoomTGInfo();
    }

    private void setCurrentView() {
        tranking_textview = (TextView) mRootView.findViewById(R.id.tranking_textview);
        toptime_textview = (TextView) mRootView.findViewById(R.id.toptime_textview);
        topcount_textview = (TextView) mRootView.findViewById(R.id.topcount_textview);
    }

    /**
     * Each field is applied only when it is non-empty, so an empty field keeps the text already
     * shown; values are parsed as HTML.
     */
    private void setTopLineInfo(GetRoomTGInfoRsEntity result) {
        if (result != null) {
            // Shows the view again, since an earlier null or "0" reply may have hidden it.
            mRootView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(result.tranking)) {
                Spanned awardcon = Html.fromHtml(result.tranking);
                tranking_textview.setText(awardcon);
            }
            if (!TextUtils.isEmpty(result.time)) {
                Spanned awardcon = Html.fromHtml(result.time);
                toptime_textview.setText(awardcon);
            }
            if (!TextUtils.isEmpty(result.count)) {
                Spanned awardcon = Html.fromHtml(result.count);
                topcount_textview.setText(awardcon);
            }
            if (!TextUtils.isEmpty(result.tcount)) {
                Spanned awardcon = Html.fromHtml(result.tcount);
                //同步更新直播界面上的计数
                TextView topcount = (TextView) mActivity.findViewById(R.id.topcount_textview);
                topcount.setText(awardcon);
            }
        } else {
            setViewGone();
        }
    }

    private void setViewGone() {
        if (mRootView != null) {
            mRootView.setVisibility(View.GONE);
        }
    }

    /**
     * A missing user id or room id is sent as "-1" rather than left unset.
     */
    private void requestGetRoomTGInfo() {
        GetRoomTGInfoRq rq = new GetRoomTGInfoRq();
        if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
            rq.userid = mLoginEntity.userid;
        } else {
            rq.userid = "-1";
        }
        if (mChatroomRsEntity != null && !TextUtils.isEmpty(mChatroomRsEntity.roomid)) {
            rq.roomid = mChatroomRsEntity.roomid;
        } else {
            rq.roomid = "-1";
        }
        rq.version = UpdataVersionLogic.mCurrentVersion;
        rq.channelID = LocalInformation.getChannelId(mActivity);
        rq.deviceid = LocalInformation.getUdid(mActivity);

        // Passing mUIHandler and code 10090 to HttpMessage pairs this request with the 10090
        // branch of the handler above.
        new HttpMessage(mUIHandler, 10090, rq);
    }
}
