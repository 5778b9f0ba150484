/*
 * Schedules and fetches a server-defined dialog, then hands its key to SpecialDialogLogic.
 * handlerFirstRechargeDialogLogic first clears pending work. When isdialog is "1" and dialogtime
 * is numeric, it posts KEY_REQUEST_DIALOG after dialogtime seconds, and the handler then calls
 * requestGetDialogInfo("2"). handlerDayRewardDialogLogic requests immediately with the caller's
 * type. A reply with result "1" and a non-null key opens the dialog through
 * SpecialDialogLogic.handlerDialogLogic. onDestroy removes queued messages and cancels the tracked
 * call, which holds only the most recent request.
 */
package com.telletro.showvideo.function.logic;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.http.entity.BaseEntity;
import com.telletro.showvideo.http.entity.GetDialogInfoRq;
import com.telletro.showvideo.http.entity.GetDialogInfoRs;
import com.telletro.showvideo.http.listener.ResponseListener;
import com.telletro.showvideo.http.message.HttpRequest;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;

import retrofit2.Call;

/**
 * Describe:首充优惠活动逻辑业务类
 */
public class FirstRechargeSpecialDialogLogic {
    private LoginEntity mLoginEntity;
    private Activity mActivity;
    private Handler mHandler;
    private MyDialog mMyDialog;
    /**
     * Replaced by each requestGetDialogInfo call, so onDestroy can cancel only the latest request.
     */
    private Call<String> mGetDialogInfoCall;
    private final int KEY_REQUEST_DIALOG = 3;
    private final int KEY_INVOKE_CHARGE = 1;
    private final int KEY_INVOKE_REWARD_CHARGE = 2;

    public FirstRechargeSpecialDialogLogic(Activity at) {
        this.mLoginEntity = DB_CommonData.getLoginInfo(at);
        this.mActivity = at;
        mMyDialog = MyDialog.getInstance();
        mHandler = new Handler(mActivity.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // Recreates the shared dialog instance if it was lost; no dialog is shown.
                    case KEY_INVOKE_CHARGE:
                        if (mMyDialog == null) {
                            mMyDialog = MyDialog.getInstance();
                        }
                        break;
                    case KEY_INVOKE_REWARD_CHARGE:
                        // Shows a progress dialog on this activity through the shared MyDialog.
                        mMyDialog.getProgressDialog(mActivity, null);
                        break;
                    case KEY_REQUEST_DIALOG:
                        requestGetDialogInfo("2");
                        break;
                }
                return false;
            }
        });
    }

    public void handlerFirstRechargeDialogLogic(String isdialog, String dialogtime) {
        // Clearing first means a repeated call replaces the earlier countdown instead of adding a
        // second one. It also cancels a request that is still running.
        onDestroy();
        if (!TextUtils.isEmpty(isdialog) && !TextUtils.isEmpty(dialogtime)) {
            if ("1".equals(isdialog) && CommonData.isNumeric(dialogtime)) {
                // The value is in seconds: "5" gives 5 * 1000 = 5000 ms before the request is
                // sent.
                int delayedTime = Integer.parseInt(dialogtime) * 1000;
                sendHandlerMessage(null, KEY_REQUEST_DIALOG, delayedTime);
            }
        }
    }

    public void handlerDayRewardDialogLogic(String type) {
        requestGetDialogInfo(type);
    }

    private void requestGetDialogInfo(String type) {
        GetDialogInfoRq rq = new GetDialogInfoRq();
        if (mLoginEntity == null) {
            rq.userid = "-1";
            rq.p = "-1";
        } else {
            rq.userid = mLoginEntity.userid;
            rq.p = mLoginEntity.password;
        }
        rq.type = type;
        rq.version = UpdataVersionLogic.mCurrentVersion;
        rq.channelID = LocalInformation.getChannelId(mActivity);
        rq.deviceid = LocalInformation.getUdid(mActivity);
        mGetDialogInfoCall = HttpRequest.requestGetDialogInfo(rq, new ResponseListener() {
            @Override
            public void responseCallback(boolean sSuccess, BaseEntity result, String packetBodyString) {
                // sSuccess is ignored; only a non-null entity with result "1" and a key leads to a
                // dialog.
                if (result != null) {
                    GetDialogInfoRs rs = (GetDialogInfoRs) result;
                    if (rs != null) {
                        if ("1".equals(rs.result) && rs.key != null) {
                            new SpecialDialogLogic(mActivity, rs.key).handlerDialogLogic();
                        }
                    }
                }
            }
        });
    }

    private void sendHandlerMessage(Object body, int what, long delaytime) {
        Message message = new Message();
        message.what = what;
        message.obj = body;
        mHandler.sendMessageDelayed(message, delaytime);
    }

    public void onDestroy() {
        if (mHandler != null) {
            // Passing null removes every queued message and callback, including a pending
            // KEY_REQUEST_DIALOG.
            mHandler.removeCallbacksAndMessages(null);
        }
        // Only a call that has started is cancelled; a call that was never executed is left as it
        // is.
        if (mGetDialogInfoCall != null && mGetDialogInfoCall.isExecuted()) {
            mGetDialogInfoCall.cancel();
        }
    }
}
