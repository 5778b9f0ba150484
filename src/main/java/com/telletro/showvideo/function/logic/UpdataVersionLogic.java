/*
 * Runs the app's version check: builds a request from device, channel and login details, sends it
 * with message code 1021, and acts on the reply. The handler passes a successful reply to the
 * optional callback and copies the islimit flag. It then either exits a blacklisted user after a
 * toast or shows an optional or forced update dialog. updataVersionLogic is the entry point and
 * must run before anything else, because it sets the activity, dialog helper and UpdateVersion
 * used by every later step. setCallBack only has an effect when it is called before the reply
 * arrives. A null reply triggers one automatic retry per updataVersionLogic call.
 */
package com.telletro.showvideo.function.logic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.snail.antifake.UyiPhoneInfo;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.http.entity.UpdateVersionRq;
import com.telletro.showvideo.http.entity.UpdateVersionRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.notification.NotificationDownloadService;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.UpdateVersion;

public class UpdataVersionLogic {

    private Activity mActivity;
    private UpdateVersion mUpdateVersion;
    private MyDialog myDialog;
    private LoginEntity mLoginEntity;
    /**
     * Sent as entertype and replaced by the value passed to updataVersionLogic.
     */
    private String mEnterType = "1";//入口类型
    private UyiLiveInterface.GetVersionCallBack mVersionCallBack;
    /**
     * Static and overwritten on every request with the installed version name; UpdataRetentLogic
     * reads it, so it holds the placeholder until a check has run.
     */
    public static String mCurrentVersion = "9.9"; //当前客户端版本号
    /**
     * Only ever set to true here, never reset, so it stays true for the process once a reply marks
     * a new version.
     */
    public static boolean isNewVersion = false;
    /**
     * Controls whether a progress dialog and the result toasts are shown; a silent background
     * check passes false.
     */
    private boolean isShowLoading;
    /**
     * Reset on each entry so every updataVersionLogic call gets at most one retry after a null
     * reply.
     */
    private boolean isRetried;


    public void updataVersionLogic(Activity mActivity, boolean isShowLoading, String mEnterType) {
        this.mActivity = mActivity;
        this.myDialog = new MyDialog();
        this.isShowLoading = isShowLoading;
        this.mLoginEntity = DB_CommonData.getLoginInfo(this.mActivity);
        this.mEnterType = mEnterType;
        // Must be reset before requestUpdateVersion so the handler may retry once for this call.
        this.isRetried = false;
        this.mUpdateVersion = new UpdateVersion(mActivity);
        requestUpdateVersion();
    }

    public UpdataVersionLogic setCallBack(UyiLiveInterface.GetVersionCallBack mVersionCallBack) {
        this.mVersionCallBack = mVersionCallBack;
        return this;
    }

    private void requestUpdateVersion() {
        // The progress dialog is skipped when the activity is already finishing, which avoids
        // showing a window over a dying activity.
        if (isShowLoading && !mActivity.isFinishing()) {
            myDialog.getProgressDialog(mActivity, null);
        }
        // Stored before sending so other classes see the current version even if the request
        // fails.
        mCurrentVersion = String.valueOf(mUpdateVersion.getVersionName());
        UpdateVersionRq request = new UpdateVersionRq();
        request.version = String.valueOf(mUpdateVersion.getVersionName());
        request.channelID = LocalInformation.getChannelId(mActivity);
        request.imei = PhoneInformationUtil.getInstance(mActivity).getIMEI();
        request.imsi = PhoneInformationUtil.getInstance(mActivity).getIMSI();
        request.deviceid = LocalInformation.getUdid(mActivity);
        request.entertype = mEnterType;
        request.phoneinfo = UyiPhoneInfo.getPhoneinfo(mActivity);
        // Credentials are sent only when a non-empty userid is stored; otherwise both fields are
        // "-1".
        if (this.mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
            request.userid = this.mLoginEntity.userid;
            request.p = this.mLoginEntity.password;
        } else {
            request.userid = "-1";
            request.p = "-1";
        }
        String vid = LocalInformation.getSP(mActivity, "local_baseinfo", "is_frist_install", "");
        // No stored "is_frist_install" value means first install ("1"); any value means "2".
        if (TextUtils.isEmpty(vid)) {
            request.isfinstall = "1";//第一次安装
        } else {
            request.isfinstall = "2";
        }
        request.isnotify = CommonData.getNotifyPerssionState(mActivity); //检测是否有系统通知权限
        request.notifytype = CommonData.getNotifyStateByType(mActivity); //检测响铃状态
        request.pbrand = PhoneInformationUtil.getInstance(mActivity).getPhoneBaseInfo();
        request.deviceid = LocalInformation.getUdid(mActivity);

        request.devicetoken = CommonData.getUmUUID();

        // 1021 ties the reply to the case in handler.
        new HttpMessage(handler, 1021, request);
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1021:
                    Bundle bundle = msg.getData();
                    UpdateVersionRs rs = bundle.getParcelable("result");
                    if (rs != null) {
                        if ("1".equals(rs.result)) {
                            // The callback runs before the blacklist and update checks, so it also
                            // sees replies that end with the app exiting.
                            SMSDKLogic.setSMSign();
                            //版本号获取成功
                            if (mVersionCallBack != null) {
                                mVersionCallBack.getVersionInfo(rs);
                            }
                            // Only a non-empty islimit overwrites the static flag, so an empty
                            // field keeps the earlier value.
                            if (!TextUtils.isEmpty(rs.key.islimit)) {
                                LimitByUnPhoneLogic.islimit = rs.key.islimit;
                            }
                            if (!TextUtils.isEmpty(rs.key.isblack) && "1".equals(rs.key.isblack)) {
                                //被拉黑，退出应用
                                myDialog.getToast(mActivity, rs.key.isblackdes);
                                // Exiting on a background thread after one second leaves the toast
                                // visible briefly before CommonData.exitApp runs.
                                new Thread() {
                                    @Override
                                    public void run() {
                                        try {
                                            Thread.sleep(1000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        CommonData.exitApp(mActivity);
                                    }
                                }.start();
                            } else {

                                if("1".equals(rs.key.isNewVersion)){
                                    isNewVersion = true;
                                }
                                // "0" offers an optional update and "1" a forced one; dialog_des,
                                // when present, replaces descri as the dialog text.
                                if ("0".equals(rs.key.update) || "1".equals(rs.key.update)) {
                                    String desc = rs.key.descri;
                                    if (!TextUtils.isEmpty(rs.key.dialog_des)) {
                                        desc = rs.key.dialog_des;
                                    }
                                    showDialogUpdate(rs.key.update, desc, rs.key.url);
                                } else if ("2".equals(rs.key.update)) {
                                    //已是最新版本
                                    if (isShowLoading) {
                                        myDialog.getToast(mActivity, mActivity.getString(R.string.system_setting_res_versionlast));
                                    }
                                }
                            }
                        } else {
                            if (isShowLoading) {
                                myDialog.getToast(mActivity, rs.msg);
                            }
                        }
                    } else {
                        if (isShowLoading) {
                            myDialog.getToast(mActivity, mActivity.getString(R.string.system_setting_res_update_fail));
                        }
                        // A null reply, for example a failed request, is retried once; the retry's
                        // reply reaches this same case, and because isRetried is already set a
                        // second null reply stops there.
                        if (!isRetried) {
                            isRetried = true;
                            requestUpdateVersion();
                        }
                    }

                    // Runs for every outcome, so a dialog opened in requestUpdateVersion is closed
                    // here.
                    if (isShowLoading) {
                        myDialog.closeProgressDialog(null);
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * 是否更新
     */
    private void showDialogUpdate(final String update, final String des, final String url) {
        // The right button always installs; the left one reads "later" for an optional update and
        // "exit" for a forced one.
        String leftText = "", rightText = mActivity.getString(R.string.system_setting_res_immediately_update);
        leftText = mActivity.getString(R.string.system_setting_res_update_later);
        if ("1".equals(update)) {
            leftText = mActivity.getString(R.string.system_setting_res_update_exit);
        }
        // With an empty url no dialog is shown, so there is nothing to download and the update is
        // silently skipped.
        if (!TextUtils.isEmpty(url)) {
            myDialog.getAlertDialog(mActivity,
                    mActivity.getString(R.string.system_setting_update_version),
                    des, rightText,
                    leftText, new UyiCommonCallBack() {

                        @Override
                        public void commonCallback(boolean result, String resultdes, String reason) {
                            if (result) {
                                if ("1".equals(update)) {
                                    // A forced update downloads through UpdateVersion, while an
                                    // optional one hands the url to NotificationDownloadService so
                                    // the user can keep using the app.
                                    mUpdateVersion.downFile(url);
                                } else {
                                    Intent intent = new Intent(mActivity, NotificationDownloadService.class);
                                    intent.putExtra("id", 0);
                                    intent.putExtra("url", url);
                                    mActivity.startService(intent);
                                }
                            } else {
                                // 回到桌面并结束进程
                                if ("1".equals(update)) {
                                    Intent intent = new Intent(Intent.ACTION_MAIN);
                                    intent.addCategory(Intent.CATEGORY_HOME);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    mActivity.startActivity(intent);
                                    android.os.Process.killProcess(android.os.Process.myPid());
                                }
                            }
                        }
                    });
        }
    }
}
