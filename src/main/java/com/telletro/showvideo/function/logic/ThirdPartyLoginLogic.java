package com.telletro.showvideo.function.logic;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.RetentionEntity;
import com.telletro.showvideo.callback.ThirdPartyLoginCallBack;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.http.entity.QQUserInfoRs;
import com.telletro.showvideo.http.entity.ThirdPartyLoginRq;
import com.telletro.showvideo.http.entity.ThirdPartyLoginRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 第三方登录逻辑（QQ、微信、微博）：取得平台用户信息后向服务器换取本站帐号，
 * 再把帐号和密码交给回调走帐号登录。
 */
public class ThirdPartyLoginLogic implements View.OnClickListener {
    private static final int THIRD_PARTY_LOGIN_CODE = 10059;
    private static ThirdPartyLoginLogic instance;

    private Activity mActivity;
    private ThirdPartyLoginCallBack mCallBack;
    private MyDialog mMyDialog;
    private String mAuthorTalent = "-1";
    private String mRoomId = "-1";
    private String mRegSign = "-1";
    private QQUserInfoRs mUserInfo;

    public static ThirdPartyLoginLogic getInstance() {
        if (instance == null) {
            instance = new ThirdPartyLoginLogic();
        }
        return instance;
    }

    public void setAuthorTalentlevel(String authorTalentlevel) {
        mAuthorTalent = authorTalentlevel;
    }

    public void setRoomId(String roomId) {
        mRoomId = roomId;
    }

    public void setRegSign(String sign) {
        mRegSign = sign;
    }

    public void initData(Activity activity, ThirdPartyLoginCallBack callBack) {
        mActivity = activity;
        mCallBack = callBack;
        mMyDialog = MyDialog.getInstance();
    }

    /**
     * 绑定页面上的第三方登录按钮
     */
    public void handlerThirdPartyLogin(Activity activity, View rootView, ThirdPartyLoginCallBack callBack) {
        initData(activity, callBack);
        int[] ids = {R.id.qqlogin_layout, R.id.weixinlogin_layout, R.id.sinaweibologin_layout};
        for (int id : ids) {
            View button = rootView.findViewById(id);
            if (button != null) {
                button.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        SHARE_MEDIA platform;
        String type;
        if (v.getId() == R.id.qqlogin_layout) {
            platform = SHARE_MEDIA.QQ;
            type = "1";
        } else if (v.getId() == R.id.weixinlogin_layout) {
            platform = SHARE_MEDIA.WEIXIN;
            type = "2";
        } else if (v.getId() == R.id.sinaweibologin_layout) {
            platform = SHARE_MEDIA.SINA;
            type = "3";
        } else {
            return;
        }
        final String loginType = type;
        UMShareAPI.get(mActivity).getPlatformInfo(mActivity, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
                requestThirdPartyLogin(loginType, data);
            }

            @Override
            public void onError(SHARE_MEDIA media, int action, Throwable t) {
                mMyDialog.getToast(mActivity, t == null ? mActivity.getString(R.string.error_network) : t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA media, int action) {
            }
        });
    }

    /**
     * 用平台返回的用户信息向服务器换取帐号
     */
    private void requestThirdPartyLogin(String type, Map<String, String> data) {
        mUserInfo = new QQUserInfoRs();
        mUserInfo.openid = TextUtils.isEmpty(data.get("openid")) ? data.get("uid") : data.get("openid");
        mUserInfo.nickname = data.get("name");
        mUserInfo.gender = data.get("gender");
        mUserInfo.figureurl = data.get("iconurl");
        mUserInfo.province = data.get("province");
        mUserInfo.accesstoken = data.get("accessToken");

        PhoneInformationUtil utils = PhoneInformationUtil.getInstance(mActivity);
        ThirdPartyLoginRq rq = new ThirdPartyLoginRq();
        rq.openid = mUserInfo.openid;
        rq.type = type;
        rq.regsign = mRegSign;
        rq.username = mUserInfo.nickname;
        rq.headiconurl = mUserInfo.figureurl;
        rq.sex = mUserInfo.gender;
        rq.unionid = data.get("unionid");
        rq.address = mUserInfo.province;
        rq.imsi = utils.getIMSI();
        rq.imei = utils.getIMEI();
        rq.pbrand = utils.getPhoneBaseInfo();
        rq.deviceid = LocalInformation.getUdid(mActivity);
        rq.version = UpdataVersionLogic.mCurrentVersion;
        rq.channelID = LocalInformation.getChannelId(mActivity);
        rq.isnotify = CommonData.getNotifyPerssionState(mActivity);
        rq.notifytype = CommonData.getNotifyStateByType(mActivity);
        rq.devicetoken = CommonData.getUmUUID();
        rq.roomid = TextUtils.isEmpty(mRoomId) ? "-1" : mRoomId;
        mMyDialog.getProgressDialog(mActivity);
        new HttpMessage(mHandler, THIRD_PARTY_LOGIN_CODE, rq);
    }

    private Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == THIRD_PARTY_LOGIN_CODE) {
                mMyDialog.closeProgressDialog(null);
                ThirdPartyLoginRs rs = msg.getData().getParcelable("result");
                if (rs == null) {
                    mMyDialog.getToast(mActivity, mActivity.getString(R.string.system_setting_res_serverrequestfail));
                } else if ("0".equals(rs.result)) {
                    mMyDialog.getToast(mActivity, rs.msg);
                } else if ("1".equals(rs.result) && rs.key != null && mCallBack != null) {
                    mCallBack.thirdPartyLogin(rs.key.userid, rs.key.userpass, mUserInfo);
                    // 有房间号时记录进入统计，缺的字段记为 "-1"
                    if (!TextUtils.isEmpty(rs.key.roomid)) {
                        RetentionEntity retention = new RetentionEntity();
                        retention.uid = TextUtils.isEmpty(rs.key.userid) ? "-1" : rs.key.userid;
                        retention.rlevel = "-1";
                        retention.rid = rs.key.roomid;
                        retention.tlevel = TextUtils.isEmpty(mAuthorTalent) ? "-1" : mAuthorTalent;
                        retention.type = "4";
                        retention.isreg = rs.key.isreg;
                        RetentionQueneLogic.getInstance().saveToDB(retention);
                    }
                }
            }
            return false;
        }
    });
}
