/*
 * Sends a phone-number and SMS-code login request and handles the reply on the main thread.
 * requestLoginByPhone first queues message 1, which closes the keyboard and shows a progress
 * dialog when a source view was given. It then builds a LoginByPhoneRq and hands it to HttpMessage
 * with REGIST_LOGIN_CODE, and the handler reads the reply from the "result" parcelable. A single
 * returned account is logged in through the callback and, if it has a room id, queued as a
 * retention record; several accounts open an account-selection screen. Room id and sign are read
 * when the request is built, while the callback and talent level are read only when the reply is
 * handled.
 */
package com.telletro.showvideo.function.logic;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.snail.antifake.UyiPhoneInfo;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.RetentionEntity;
import com.telletro.showvideo.activity.UyiSelectAccountActivity;
import com.telletro.showvideo.callback.ThirdPartyLoginCallBack;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.http.entity.LoginByPhoneRq;
import com.telletro.showvideo.http.entity.LoginByPhoneRs;
import com.telletro.showvideo.http.entity.LoginByPhoneRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SystemControllerUtil;

/**
 * 手机快捷登录逻辑 逻辑
 */
public class LoginByPhoneLogic {
    /**
     * The message code for the login reply; it must match the code passed to HttpMessage in
     * requestLoginByPhone, or the reply falls through the switch and is ignored.
     */
    private final static int REGIST_LOGIN_CODE = 10120;

    private Activity mActivity;
    private MyDialog mMyDialog;
    private Handler mHandler;

    private PhoneInformationUtil mUtils;
    private ThirdPartyLoginCallBack mCallBack;
    /**
     * The defaults here and below only last when the no-argument constructor is used, because the
     * full constructor overwrites every one of them.
     */
    private String mEnterType = "1";
    private String roomId;
    private String mAuthorTalent = "";
    private String mSign = "-1";

    /**
     * Sets no activity, handler, utilities or callback; only the field defaults apply.
     */
    public LoginByPhoneLogic() {
    }

    /**
     * @param at                    Activity
     * @param sourceView            不为空时关闭软件键盘并显示进度框
     * @param entertype             登录入口类型
     * @param roomid                房间号
     * @param authortalent          主播等级
     * @param sign                  来源--sign
     * @param thirdpartyLoginCallBack 第三方登录回调
     */
    public LoginByPhoneLogic(Activity at, final View sourceView, String entertype, final String roomid,
                             String authortalent, String sign, ThirdPartyLoginCallBack thirdpartyLoginCallBack) {
        mActivity = at;
        mUtils = PhoneInformationUtil.getInstance(at);
        mEnterType = entertype;
        mCallBack = thirdpartyLoginCallBack;
        mMyDialog = MyDialog.getInstance();
        roomId = roomid;
        mAuthorTalent = authortalent;
        mSign = sign;
        // Bound to the main looper, so both the progress step and the reply handling run on the UI
        // thread whichever thread calls requestLoginByPhone.
        mHandler = new Handler(mActivity.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // 登录请求返回
                    case REGIST_LOGIN_CODE:

                        // A missing reply shows the generic server-failure toast and then still
                        // reaches the dialog close below.
                        LoginByPhoneRs result = msg.getData().getParcelable("result");
                        if (null == result) {
                            mMyDialog.getToast(mActivity, mActivity.getString(R.string.system_setting_res_serverrequestfail));
                        } else {
                            // Result "0" shows the server's message; "1" with a list goes on to
                            // account handling; any other value only closes the dialog.
                            if ("0".equals(result.result)) {
                                mMyDialog.getToast(mActivity, result.msg);
                            }
                            if ("1".equals(result.result) && null != result.list) {
                                // 选择登录
                                if (result.list.size() == 1) {
                                    mCallBack.thirdPartyLogin(result.list.get(0).userid, result.list.get(0).p, null);

                                    LoginByPhoneRsEntity retention = result.list.get(0);
                                    // A retention record is kept only when the account has a room
                                    // id; empty fields become "-1", so an empty richeslevel gives
                                    // rlevel "-1".
                                    if (null != retention && !TextUtils.isEmpty(retention.roomid)) {
                                        RetentionEntity mRetention = new RetentionEntity();
                                        mRetention.uid = TextUtils.isEmpty(retention.userid) ? "-1" : retention.userid;
                                        mRetention.rlevel = TextUtils.isEmpty(retention.richeslevel) ? "-1" : retention.richeslevel;
                                        mRetention.rid = TextUtils.isEmpty(retention.roomid) ? "-1" : retention.roomid;
                                        mRetention.tlevel = TextUtils.isEmpty(mAuthorTalent) ? "-1" : mAuthorTalent;
                                        // The record type is fixed at "4" for this login path.
                                        mRetention.type = "4";
                                        mRetention.isreg = retention.isreg;
                                        RetentionQueneLogic.getInstance().saveToDB(mRetention);
                                        if ("0".equals(retention.isreg)) {
                                        }
                                    }
                                }
                                // Several accounts send the whole parcelable result to the
                                // selection screen; request code 100 comes back to the calling
                                // activity's onActivityResult.
                                if (result.list.size() > 1) {

                                    final Intent mIntent = new Intent(mActivity, UyiSelectAccountActivity.class);
                                    mIntent.putExtra("accountinfo", result);
                                    mIntent.putExtra("entertype", mEnterType);
                                    mIntent.putExtra("roomid", roomid);
                                    mIntent.putExtra("talentlevel", mAuthorTalent);
                                    mActivity.startActivityForResult(mIntent, 100);
                                }
                            }
                        }
                        // Runs on every reply path, including a null result, so the dialog opened
                        // by message 1 is always dismissed.
                        mMyDialog.closeProgressDialog(null);

                        break;
                    // 开始请求
                    case 1:
                        // Without a source view neither the keyboard nor the dialog is touched,
                        // and the later close call finds no dialog of its own.
                        if (null != sourceView) {
                            SystemControllerUtil.getInstance(mActivity).shutdownKeybroad(sourceView);
                            mMyDialog.getProgressDialog(mActivity);
                        }
                        break;
                }
                // Returning false lets the Handler's own handleMessage run after this callback.
                return false;
            }
        });
    }

    /**
     * 主播等级
     *
     * @param authorTalentlevel
     * @return
     */
    public LoginByPhoneLogic setAuthorTalentlevel(String authorTalentlevel) {
        mAuthorTalent = authorTalentlevel;
        return this;
    }

    /**
     * 房间号
     *
     * @param roomId
     * @return
     */
    public LoginByPhoneLogic setRoomId(String roomId) {
        this.roomId = roomId;
        return this;
    }

    /**
     * @param sign
     * @return
     */
    public LoginByPhoneLogic setSign(String sign) {
        this.mSign = sign;
        return this;
    }

    /**
     * 设置回调
     *
     * @param callBack
     * @return
     */
    public LoginByPhoneLogic setCallBack(ThirdPartyLoginCallBack callBack) {
        this.mCallBack = callBack;
        return this;
    }

    /**
     * 手机快捷登录请求
     *
     * @param phoneno 手机号码
     * @param code    验证码
     * @param type    登录类型
     */
    public void requestLoginByPhone(String phoneno, String code, String type) {
        // The message is queued, so on the main thread the dialog appears only after this method
        // returns and the request is already handed off.
        mHandler.sendEmptyMessage(1);
        LoginByPhoneRq mRq = new LoginByPhoneRq();
        mRq.phonenumber = phoneno;
        mRq.smscode = code;
        mRq.type = type;
        // A null or empty room id is sent as "-1".
        if (!TextUtils.isEmpty(roomId)) {
            mRq.roomid = roomId;
        } else {
            mRq.roomid = "-1";
        }
        // Version, channel, device and phone identifiers describe the client to the server.
        mRq.version = UpdataVersionLogic.mCurrentVersion; // 当前版本
        mRq.channelID = LocalInformation.getChannelId(mActivity); // 渠道 ID
        mRq.deviceid = LocalInformation.getUdid(mActivity);
        mRq.pbrand = mUtils.getPhoneBaseInfo(); // 获取手机品牌信息
        mRq.imei = mUtils.getIMEI();
        mRq.imsi = mUtils.getIMSI();
        mRq.phoneinfo = UyiPhoneInfo.getPhoneinfo(mActivity);
        mRq.deviceid = LocalInformation.getUdid(mActivity);
        // 推送
        mRq.isnotify = CommonData.getNotifyPerssionState(mActivity);
        mRq.notifytype = CommonData.getNotifyStateByType(mActivity);
        mRq.devicetoken = CommonData.getUmUUID();
        // 渠道注册来源
        mRq.regsign = mSign;
        // The reply returns to mHandler under REGIST_LOGIN_CODE and is read from the "result"
        // bundle entry.
        new HttpMessage(mHandler, REGIST_LOGIN_CODE, mRq);

    }
}
