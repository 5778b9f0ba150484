/*
 * Sends an event-analysis request and, when the reply succeeds, passes its returnkey to
 * WebJSNativeInvoke on the UI thread. requestEventAnalyse fills an EventAnalyseRq with login,
 * device and version data and sends it through HttpRequest. The response callback forwards the
 * result to mUIHandler via setUIHandler under KEY_REQUEST_RESULT. The handler acts only when
 * result is "1" and returnkey is present, serialising returnkey to JSON with Gson. The login is
 * read once in the constructor, so a later login change is not seen by this instance.
 */
package com.telletro.showvideo.function.logic;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.http.entity.BaseEntity;
import com.telletro.showvideo.http.entity.EventAnalyseRq;
import com.telletro.showvideo.http.entity.EventAnalyseRs;
import com.telletro.showvideo.http.listener.ResponseListener;
import com.telletro.showvideo.http.message.HttpRequest;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;

/**
 * Describe:事件分析逻辑类
 */
public class EventAnalyseLogic {
    private Activity mActivity;
    private final int KEY_REQUEST_RESULT = 10001;
    private LoginEntity mLoginEntity;
    private Handler mUIHandler;

    public EventAnalyseLogic(Activity at) {
        this.mActivity = at;
        mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
        // Runs on the activity's main looper, so the WebJSNativeInvoke call happens on the UI
        // thread even if the network callback does not.
        mUIHandler = new Handler(mActivity.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == KEY_REQUEST_RESULT) {
                    EventAnalyseRs rs = (EventAnalyseRs) msg.obj;
                    if ("1".equals(rs.result) && rs.returnkey != null) {
                        new WebJSNativeInvoke(mActivity).invokebytype(new Gson().toJson(rs.returnkey));
                    }
                }
                return false;
            }
        });
    }

    public void requestEventAnalyse(String roomid, String sign, String type, String content) {
        // Any exception while building or sending the request is swallowed, so the caller gets no
        // signal of failure.
        try {
            EventAnalyseRq rq = new EventAnalyseRq();
            if (mLoginEntity != null) {
                rq.userid = mLoginEntity.userid;
                rq.p = mLoginEntity.password;
            } else {
                // Without a login, both the user id and password fields are sent as "-1".
                rq.userid = "-1";
                rq.p = "-1";
            }
            rq.roomid = roomid;
            rq.sign = sign;
            rq.type = type;
            rq.content = content;
            rq.devicetoken = CommonData.getUmUUID();
            rq.deviceid = LocalInformation.getUdid(mActivity);
            rq.version = UpdataVersionLogic.mCurrentVersion;
            rq.channelID = LocalInformation.getChannelId(mActivity);
            HttpRequest.requestEventAnalyse(rq, new ResponseListener() {

                @Override
                public void responseCallback(boolean sSuccess, BaseEntity baseEntity, String packetBodyString) {
                    // sSuccess is not checked; whatever entity arrives is posted with zero delay
                    // and judged by its result field in the handler.
                    setUIHandler(KEY_REQUEST_RESULT, baseEntity, 0);
                }
            });
        } catch (Exception e) {
        }
    }

    private void setUIHandler(int what, Object body, long delaytime) {
        Message message = new Message();
        message.what = what;
        message.obj = body;
        mUIHandler.sendMessageDelayed(message, delaytime);
    }
}
