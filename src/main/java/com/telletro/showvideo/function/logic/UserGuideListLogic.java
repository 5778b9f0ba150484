/*
 * Schedules the guide pop-ups shown when a user enters a room, taken from a server-supplied guide
 * list. handlerFirstEnterRoomDialogLogic posts a delayed message for each entry of type "4"
 * (special dialog) or "5" (login page), and the main-looper handler shows the dialog when the
 * delay ends. setRoomid, setUsertalentlevel and setILogicResult must be called before initData,
 * which builds the LoginFromRoomLogic from their current values. Without initData, type "5"
 * messages are ignored. onDestroy drops pending messages, so scheduling must happen before it.
 */
package com.telletro.showvideo.function.logic;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.chatroom.LoginFromRoomLogic;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.http.entity.GetDialogInfoEntity;
import com.telletro.showvideo.http.entity.GuideListEntity;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;

import java.util.ArrayList;

public class UserGuideListLogic {
    /**
     * A private copy of the list passed in, so the type lookup and removal methods never change
     * the caller's list.
     */
    private ArrayList<GuideListEntity> mUserGuideList = new ArrayList<GuideListEntity>();
    private Activity mActivity;
    private LoginEntity mLoginEntity;
    private MyDialog mMyDialog;
    private Handler mHandler;
    private LoginFromRoomLogic mLoginFromRoomLogic;
    private UyiLiveInterface.ILoginResult mILoginResult;
    private String roomid, usertalentlevel;

    public UserGuideListLogic(Activity activity, ArrayList<GuideListEntity> guidelist, final UyiLiveInterface.IH5AttentionCallBack H5CallBack) {
        super();
        this.mLoginEntity = DB_CommonData.getLoginInfo(activity);
        this.mActivity = activity;
        this.mMyDialog = MyDialog.getInstance();
        if (guidelist != null && guidelist.size() > 0) {
            this.mUserGuideList.addAll(guidelist);
        }
        // Bound to the main looper so the dialogs are created on the UI thread, whichever thread
        // posts the messages.
        mHandler = new Handler(mActivity.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        if (mMyDialog == null) {
                            mMyDialog = MyDialog.getInstance();
                        }
                        break;
                    case 2:
                        mMyDialog.getProgressDialog(mActivity, null);
                        break;
                    case 3:
                        GetDialogInfoEntity entity = (GetDialogInfoEntity) msg.obj;
                        if (entity != null) {
                            SpecialDialogLogic logic = new SpecialDialogLogic(mActivity, entity);
                            // The H5 callback given to the constructor is passed on to each
                            // special dialog.
                            logic.setIH5BaseCallBAck(H5CallBack).handlerDialogLogic();
                        }
                        break;
                    case 4://独有登陆页面
                        GetDialogInfoEntity loginEntity = (GetDialogInfoEntity) msg.obj;
                        // Needs initData to have run; otherwise the login page is skipped quietly.
                        if (loginEntity != null && mLoginFromRoomLogic != null) {
                            mLoginFromRoomLogic.initLoginPageInfo(loginEntity);
                            mLoginFromRoomLogic.showLoginPage();
                        }
                        break;
                }
                return false;
            }
        });
    }

    public UserGuideListLogic initData() {
        // Reads roomid, usertalentlevel and mILoginResult now, so setters called after this do not
        // reach the login logic.
        mLoginFromRoomLogic = new LoginFromRoomLogic(mActivity, roomid, usertalentlevel);
        mLoginFromRoomLogic.setILogicResult(mILoginResult);
        return this;
    }

    public LoginFromRoomLogic getLoginFromRoomLogic() {
        return mLoginFromRoomLogic;
    }

    public UserGuideListLogic setRoomid(String roomid) {
        this.roomid = roomid;
        return this;
    }

    public UserGuideListLogic setUsertalentlevel(String usertalentlevel) {
        this.usertalentlevel = usertalentlevel;
        return this;
    }

    public UserGuideListLogic setILogicResult(UyiLiveInterface.ILoginResult logicResult) {
        this.mILoginResult = logicResult;
        return this;
    }

    public void handlerFirstEnterRoomDialogLogic() {
        if (mUserGuideList != null) {
            int size = mUserGuideList.size();
            for (int i = 0; i < size; i++) {
                GuideListEntity entity = mUserGuideList.get(i);
                if ("4".equals(entity.type)) {
                    //特殊弹出框
                    int time = 0;
                    // A missing or non-numeric time means no delay; e.g. time "3" posts after 3 *
                    // 1000 = 3000 ms.
                    if (CommonData.isNumeric(entity.time)) {
                        time = Integer.parseInt(entity.time);
                    }
                    // Type "4" becomes message 3 carrying its dialog_key, which the handler casts
                    // to GetDialogInfoEntity.
                    sendHandlerMessage(entity.dialog_key, 3, time * 1000);//延时时间
                } else if ("5".equals(entity.type)) {
                    //登录框
                    int time = 0;
                    if (CommonData.isNumeric(entity.time)) {
                        time = Integer.parseInt(entity.time);
                    }
                    // Type "5" becomes message 4, which opens the room login page.
                    sendHandlerMessage(entity.dialog_key, 4, time * 1000);//延时时间
                }
            }
        }
    }

    /**
     * Returns the first entry of the given type, or null when the type is empty or nothing
     * matches.
     */
    public GuideListEntity getGetDialogInfoEntityByType(String type) {
        if (mUserGuideList != null && !TextUtils.isEmpty(type)) {
            int size = mUserGuideList.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    GuideListEntity entity = mUserGuideList.get(i);
                    if (type.equals(entity.type)) {
                        return entity;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Removes every entry with the given type, not just the first; matches are collected first so
     * the loop does not change the list it is walking.
     */
    public void removeGetDialogInfoEntityByType(String type) {
        if (!TextUtils.isEmpty(type)) {
            ArrayList<GuideListEntity> entityList = null;
            int size = mUserGuideList.size();
            if (size > 0) {
                entityList = new ArrayList<GuideListEntity>();
                for (int i = 0; i < size; i++) {
                    GuideListEntity entity = mUserGuideList.get(i);
                    if (type.equals(entity.type)) {
                        entityList.add(entity);
                    }
                }
            }
            if (entityList != null) {
                mUserGuideList.removeAll(entityList);
            }
        }
    }

    private void sendHandlerMessage(Object obj, int what, long second) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        // The delay is in milliseconds; callers pass seconds multiplied by 1000.
        mHandler.sendMessageDelayed(msg, second);
    }

    public void onDestroy() {
        if (mHandler != null) {
            // A null token removes every pending message and callback, so no dialog opens after
            // the activity is gone; mHandler is then null, and later scheduling calls would fail.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
