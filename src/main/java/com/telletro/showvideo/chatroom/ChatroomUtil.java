/*
 * Handles chat-room work for the video client in three groups. First, it sends room-entry,
 * kick/ban and stealth-toggle requests through HttpMessage, and handles each reply by its message
 * code on a Handler bound to the main looper. Second, static helpers build the rich-text markup
 * for user badges, levels, gifts and nickname colours by splitting delimited strings: "@userid"
 * user records, "@@" role fields, "@yy" identity lists and "@xx" identity parts. Third, it opens
 * room screens and plays guardian entry animations. An instance keeps per-room state: the
 * activity, the room entity, the login entity, pending callbacks and the ban countdown timer.
 * Build an instance before sending any request, and call onDestroy to stop the countdown.
 */
package com.telletro.showvideo.chatroom;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.FriendInfoEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.FriendInfoService;
import com.telletro.showvide.db.service.GoodsListService;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.ChatroomActivity;
import com.telletro.showvideo.activity.ChatroomSeparateActivity;
import com.telletro.showvideo.activity.LivePlayActivity;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.callback.UyiChatroomAttentionCallback;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.callback.UyiIsEnterChatroomCallBack;
import com.telletro.showvideo.chatroom.separate.ChatroomSeparateService;
import com.telletro.showvideo.dialog.MyAlertDialog;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.entity.ChatroomSeparateEntity;
import com.telletro.showvideo.function.logic.AnimManageLogic;
import com.telletro.showvideo.function.logic.ArmyGroupUtil;
import com.telletro.showvideo.function.logic.LevelManageLogic;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.function.logic.UserComparator;
import com.telletro.showvideo.function.logic.UyiAORoomLogic;
import com.telletro.showvideo.function.logic.UyiAttentionManageLogic;
import com.telletro.showvideo.gift.UyiRequestGiftList;
import com.telletro.showvideo.http.entity.AnimTrailEntity;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.FriendAttendEntity;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.http.entity.IsEnterChatroomEntity;
import com.telletro.showvideo.http.entity.IsEnterChatroomRq;
import com.telletro.showvideo.http.entity.IsEnterChatroomRs;
import com.telletro.showvideo.http.entity.IsKickBanChatRq;
import com.telletro.showvideo.http.entity.IsKickBanChatRs;
import com.telletro.showvideo.http.entity.MedalEntity;
import com.telletro.showvideo.http.entity.RichKeyEntity;
import com.telletro.showvideo.http.entity.StealthEntity;
import com.telletro.showvideo.http.entity.StealthSwitchRq;
import com.telletro.showvideo.http.entity.StealthSwitchRs;
import com.telletro.showvideo.http.entity.UserInfoRsEntity;
import com.telletro.showvideo.http.entity.UserLimitEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.http.util.ZipUtil;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.LookModelUtil;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SensitiveWordsUtils;
import com.telletro.showvideo.util.SharePreferenceSave;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatroomUtil {

    public static String ANCHOR_MARK = "1200";
    public static String PRESIDENT_MARK = "1500";

    private UyiIsEnterChatroomCallBack mCallback;
    public ChatroomRsEntity mChatroomRs;
    /**
     * Static, so every instance shares one preference helper. The first constructor that runs
     * creates it.
     */
    private static SharePreferenceSave save;
    /**
     * These are position keys for getChatroomServerMarkStatus. Each one selects an index in the
     * "-"-separated mark string: key 0 reads index 0, key 1 reads index 1 and key 3 reads index 3.
     */
    public static final int KEY_ISSHOW_OF_BALLON = 0;
    public static final int KEY_ISSHOW_OF_RELIST = 1;
    public static final int KEY_ISSHOW_COUNT_OF_BALLON_OR_HEADNEWS = 3;

    private Activity mActivity;
    private Timer mTimer;
    private MyDialog mMyDialog = null;
    private LoginEntity mLoginEntity;
    private FriendInfoService mFriendInfoService;
    private FriendInfoEntity mFriendInfoEntity;
    private Handler mHandler;
    private UyiCommonCallBack mKickBanChatCallback;
    private GoodsListService mGoodsListService;
    private boolean isAddFriend = false;
    /**
     * Limits the automatic re-send of the entry request to one in a row. It is set when a retry is
     * sent and cleared on every definite outcome.
     */
    private boolean mEnterRetried = false;
    /**
     * Ascending table of preset gift quantities, public and static so it can be read without an
     * instance.
     */
    public static int[] mGiftCount = {1, 2, 3, 4, 5, 10, 20, 30, 40, 50, 70, 90, 99, 100,
            150, 200, 250, 300, 400, 500, 520, 600, 700, 800, 888, 900, 1100, 1300, 1314, 1500, 2000, 2500, 3000, 3344, 4000, 5000, 6000, 7000, 8000, 9000, 9999};
    /**
     * type and mPosition start at "-1". They are copied into the entry request and into the intent
     * extras that enterChatroom builds.
     */
    private String type = "-1";
    private String mPosition = "-1";
    private String entertype;
    /**
     * Becomes the first segment of getCommonParam. The default "2" is restored whenever an empty
     * value is set.
     */
    private String mAkeyAvailable = "2";
    private UyiLiveInterface.IRelieveCloaking iRelieveCloaking;
    /**
     * Side of the square guardian image, in pixels. It is the screen width in portrait and the
     * screen height otherwise.
     */
    private int mGuardianImageSize = 0;

    /**
     * Binds the instance to one activity and one room. The preference helper is created only once
     * per process; the two DB services are created for this instance.
     */
    public ChatroomUtil(Activity at, ChatroomRsEntity chatroomRs) {
        mActivity = at;
        mChatroomRs = chatroomRs;
        if (save == null) {
            save = SharePreferenceSave.getInstance(mActivity);
        }
        if (mFriendInfoService == null) {
            mFriendInfoService = new FriendInfoService();
        }
        if (mGoodsListService == null) {
            mGoodsListService = new GoodsListService();
        }

        // Every reply and every dialog step runs here on the main thread, whichever thread sent
        // the message. That is why requestIsKickBanChat can be called from a worker thread.
        // Returning false lets the Handler's own handleMessage run afterwards, and that does
        // nothing here.
        mHandler = new Handler(mActivity.getMainLooper(), new Handler.Callback() {
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // Caches the MyDialog singleton. The constructor posts this message first, and
                    // messages from one handler are handled in order, so later cases that use
                    // mMyDialog find it set.
                    case 1:
                        if (mMyDialog == null) {
                            mMyDialog = MyDialog.getInstance();
                        }
                        break;
                    // Shows the progress dialog before a kick/ban or stealth request. Cases 1025
                    // and 10083 close it.
                    case 2:
                        mMyDialog.getProgressDialog(mActivity, null);
                        break;
                    // Sent by requestIsKickBanChat when no user is logged in.
                    case 3:
                        mMyDialog.getToast(mActivity, mActivity.getString(R.string.chatroom_res_operator_fail));
                        break;
                    // Reply to requestIsEnterChatroom. Any running ban countdown is cancelled
                    // first, so at most one timer decrements BANCHATTIME.
                    case 1024:   //请求进入房间
                        if (mTimer != null) {
                            mTimer.cancel();
                        }
                        // The reply comes as a parcelable under "result" in the message bundle.
                        // Null means no reply was parsed.
                        IsEnterChatroomRs mIsEnterChatroomRs = msg.getData().getParcelable("result");
                        if (mIsEnterChatroomRs != null && "1".equals(mIsEnterChatroomRs.result)) {
                            mEnterRetried = false;
                            IsEnterChatroomEntity chatroomEntity = mIsEnterChatroomRs.key;
                            // The JSON text in r_auth is parsed into UserLimitEntity. The reply's
                            // extra lists are copied onto the key entity only when r_auth is
                            // present; otherwise the entity keeps its own lists.
                            if (!KOStringUtil.getInstance().isNull(mIsEnterChatroomRs.r_auth)) {
                                chatroomEntity.r_auth = new Gson().fromJson(mIsEnterChatroomRs.r_auth, UserLimitEntity.class);
                                chatroomEntity.addlist = mIsEnterChatroomRs.addlist;
                                chatroomEntity.grlist = mIsEnterChatroomRs.grlist;
                                chatroomEntity.redlist = mIsEnterChatroomRs.redlist;
                                chatroomEntity.guidelist = mIsEnterChatroomRs.guidelist;
                                chatroomEntity.sysmsglist = mIsEnterChatroomRs.sysmsglist;
                                chatroomEntity.msgbgeffectlist = mIsEnterChatroomRs.msgbgeffectlist;
                            }
                            if (chatroomEntity != null) {
                                // kicktime is in seconds. A positive value reports a kick with the
                                // text in whole minutes, using integer division: "150" gives 150 /
                                // 60 = 2. Otherwise the callback receives false and "1".
                                if (Integer.parseInt(chatroomEntity.kicktime) > 0) {  //踢出房间时间(秒)
                                    mCallback.isEnterCallback(true, String.format(mActivity.getString(R.string.chatroom_res_kickchatroom_time), String.valueOf(Integer.parseInt(chatroomEntity.kicktime) / 60)), chatroomEntity, mIsEnterChatroomRs);
                                } else {
                                    mCallback.isEnterCallback(false, "1", chatroomEntity, mIsEnterChatroomRs);
                                }

                                // A positive banchattime is saved, and a Timer lowers it by 2
                                // every 2 s, starting 2 s later. Only values above zero are
                                // lowered: 5 becomes 3, then 1, then -1, and then stays. Other
                                // code that reads BANCHATTIME sees the seconds that remain.
                                if (Integer.parseInt(chatroomEntity.banchattime) > 0) {  //禁言时间(秒)
                                    SharePreferenceSave.getInstance(mActivity).saveOnlyParameters(ConstantUtil.BANCHATTIME, chatroomEntity.banchattime);
                                    mTimer = new Timer();
                                    mTimer.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            // Once the activity is finishing, the timer is
                                            // cancelled. The tick that is running still does its
                                            // decrement below.
                                            if (mActivity.isFinishing() && mTimer != null) {
                                                mTimer.cancel();
                                            }
                                            String bantime = SharePreferenceSave.getInstance(mActivity).getParameterSharePreference(ConstantUtil.BANCHATTIME);
                                            if (!TextUtils.isEmpty(bantime) && !"null".equals(bantime)) {
                                                int mBanTime = Integer.parseInt(bantime);
                                                if (mBanTime > 0) {
                                                    mBanTime = mBanTime - 2;
                                                    SharePreferenceSave.getInstance(mActivity).saveOnlyParameters(ConstantUtil.BANCHATTIME, String.valueOf(mBanTime));
                                                }
                                            }
                                        }
                                    }, 2000, 2000);
                                }
                            }
                        } else if (mIsEnterChatroomRs != null && "0".equals(mIsEnterChatroomRs.result)) {
                            // Result "0" is a refusal from the server. Its msg is shown, and the
                            // retry flag is cleared so a later failure may retry again.
                            mEnterRetried = false;
                            mMyDialog.getToast(mActivity, mIsEnterChatroomRs.msg);
                        } else {
                            // Reached when the response is null or its result is neither "1" nor
                            // "0". The entry request is sent again once with the same callback;
                            // if that also fails, a network error toast is shown.
                            if (mChatroomRs != null && !mEnterRetried) {
                                mEnterRetried = true;
                                requestIsEnterChatroom(mCallback);
                            } else {
                                mEnterRetried = false;
                                mMyDialog.getToast(mActivity, mActivity.getString(R.string.error_network));
                            }
                        }
                        break;
                    // Reply to requestIsKickBanChat. When there is no network, or no reply, a
                    // network toast is shown. Result "1" or "2" runs the stored callback and shows
                    // any server text; "2" also resets the stored ban countdown to "0". The
                    // progress dialog from case 2 is closed on both network paths.
                    case 1025:
                        Boolean isNetWork = msg.getData().getBoolean("isNetWork");
                        if (isNetWork) {
                            IsKickBanChatRs mIsKickBanChatRs = msg.getData().getParcelable("result");
                            if (mIsKickBanChatRs == null) {
                                mMyDialog.getToast(mActivity, mActivity.getString(R.string.error_network));
                            } else if ("0".equals(mIsKickBanChatRs.result)) {
                                mMyDialog.getToast(mActivity, mIsKickBanChatRs.msg);
                            } else if ("1".equals(mIsKickBanChatRs.result)) {
                                if (mKickBanChatCallback != null) {
                                    mKickBanChatCallback.commonCallback(true, null, null);
                                }
                                if (!TextUtils.isEmpty(mIsKickBanChatRs.msg)) {
                                    mMyDialog.getToast(mActivity, mIsKickBanChatRs.msg);
                                }
                            } else if ("2".equals(mIsKickBanChatRs.result)) {
                                SharePreferenceSave.getInstance(mActivity).saveOnlyParameters(ConstantUtil.BANCHATTIME, "0");
                                if (mKickBanChatCallback != null) {
                                    mKickBanChatCallback.commonCallback(true, null, null);
                                }
                                if (!TextUtils.isEmpty(mIsKickBanChatRs.msg)) {
                                    mMyDialog.getToast(mActivity, mIsKickBanChatRs.msg);
                                }
                            }
                            mMyDialog.closeProgressDialog("CLOSE_DIALOG");  //关闭进度框
                        } else {
                            mMyDialog.getToast(mActivity, mActivity.getString(R.string.error_network));
                            mMyDialog.closeProgressDialog("CLOSE_DIALOG");  //关闭进度框
                        }
                        break;
                    // Reply to requestMStealthName. On "1", the new stealth flag and name are
                    // written to the login entity and saved, and the entity is then reloaded from
                    // the DB so this instance holds the stored copy. After that the cloaking
                    // callback runs.
                    case 10083:  //隐身开关
                        StealthSwitchRs mStealthSwitchRs = msg.getData().getParcelable("result");
                        if (mStealthSwitchRs == null) {
                            mMyDialog.getToast(mActivity, mActivity.getString(R.string.system_setting_res_serverrequestfail));
                            mMyDialog.closeProgressDialog("CLOSE_DIALOG");  //关闭进度框
                        } else if ("0".equals(mStealthSwitchRs.result)) {
                            mMyDialog.getToast(mActivity, mStealthSwitchRs.msg);
                            mMyDialog.closeProgressDialog("CLOSE_DIALOG");  //关闭进度框
                        } else if ("1".equals(mStealthSwitchRs.result)) {
                            StealthEntity key = mStealthSwitchRs.key;
                            if (key != null) {
                                mLoginEntity.isonstealth = key.isonstealth;
                                mLoginEntity.stealthname = key.stealthname;
                                new LoginService().saveOrUpdateLoginInfo(mLoginEntity);
                                mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
                            }
                            if (iRelieveCloaking != null) {
                                iRelieveCloaking.changeStealthToOnline();
                            }
                            mMyDialog.closeProgressDialog("CLOSE_DIALOG");  //关闭进度框
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        // Queued before any request can post, so case 1 sets mMyDialog before the first reply
        // arrives.
        mHandler.sendEmptyMessage(1);
        // Snapshot of the logged-in user used by the requests. httpRequest and requestMStealthName
        // replace it, and the stealth reply reloads it.
        mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
    }

    /**
     * Stops the ban countdown so its thread does not keep writing preferences after the room
     * closes.
     */
    public void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * Builder-style setter; returns this so calls can be chained. Both values are sent with the
     * entry request and put on the ChatroomActivity intent.
     */
    public ChatroomUtil setType(String type, String posotion) {
        this.type = type;
        this.mPosition = posotion;
        return this;
    }

    public ChatroomUtil setEnterType(String typeE) {
        this.entertype = typeE;
        return this;
    }

    /**
     * Empty input restores "2", so getCommonParam always has a non-empty first segment.
     */
    public ChatroomUtil setAkeyAvailable(String aKeyAvailable) {

        if (TextUtils.isEmpty(aKeyAvailable)) {
            mAkeyAvailable = "2";
        } else {
            this.mAkeyAvailable = aKeyAvailable;
        }
        return this;
    }

    /**
     * Joins the flag with three fixed "-1" parts. The default "2" gives "2--1-1-1", and "1" gives
     * "1--1-1-1".
     */
    public String getCommonParam() {
        return mAkeyAvailable + "-" + "-1" + "-1" + "-1";
    }

    /**
     * 请求进入房间
     *
     * @param mCallback
     */
    public void requestIsEnterChatroom(UyiIsEnterChatroomCallBack mCallback) {
        this.mCallback = mCallback;
        IsEnterChatroomRq mIsEnterChatroomRq = new IsEnterChatroomRq();

        if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
            mIsEnterChatroomRq.userid = mLoginEntity.userid;
            mIsEnterChatroomRq.richeslevel = mLoginEntity.richeslevel;
            mIsEnterChatroomRq.role = mLoginEntity.role;
            mIsEnterChatroomRq.isonstealth = mLoginEntity.isonstealth;
        } else {
            mIsEnterChatroomRq.userid = "-1";
            mIsEnterChatroomRq.richeslevel = "-1";
            mIsEnterChatroomRq.role = "-1";
            mIsEnterChatroomRq.isonstealth = "-1";
        }
        mIsEnterChatroomRq.deviceid = LocalInformation.getUdid(mActivity);

        mIsEnterChatroomRq.roomid = mChatroomRs.roomid;
        mIsEnterChatroomRq.type = type;
        mIsEnterChatroomRq.mposition = mPosition;
        mIsEnterChatroomRq.common = getCommonParam();
        mIsEnterChatroomRq.entertype = entertype;
        mIsEnterChatroomRq.version = UpdataVersionLogic.mCurrentVersion;
        mIsEnterChatroomRq.deviceid = LocalInformation.getUdid(mActivity);
        mIsEnterChatroomRq.devicetoken = CommonData.getUmUUID();
        mIsEnterChatroomRq.conntype = PhoneInformationUtil.getInstance(mActivity).getNetworkType();
        mIsEnterChatroomRq.channelID = LocalInformation.getChannelId(mActivity);
        new HttpMessage(mHandler, 1024, mIsEnterChatroomRq);
    }

    /**
     * 请求踢出/禁言
     *
     * @param roomEntity
     * @param friendid
     * @param type
     */
    public void requestIsKickBanChat(ChatroomRsEntity roomEntity, String friendid, String type) {
        if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
            mHandler.sendEmptyMessage(2);
            IsKickBanChatRq mIsKickBanChatRq = new IsKickBanChatRq();
            mIsKickBanChatRq.userid = mLoginEntity.userid;
            mIsKickBanChatRq.friendid = friendid;
            mIsKickBanChatRq.roomid = roomEntity.roomid;
            mIsKickBanChatRq.type = type;
            mIsKickBanChatRq.version = UpdataVersionLogic.mCurrentVersion;
            mIsKickBanChatRq.channelID = LocalInformation.getChannelId(mActivity);
            mIsKickBanChatRq.deviceid = LocalInformation.getUdid(mActivity);
            new HttpMessage(mHandler, 1025, mIsKickBanChatRq);
        } else {
            mHandler.sendEmptyMessage(3);
        }
    }

    /**
     * Replaces this instance's activity, login entity and cloaking callback with the ones passed
     * in. It sends the opposite of the current state: type "1" when isonstealth is "0", otherwise
     * "0". An empty roomid is sent as "-1". The reply is handled by case 10083.
     */
    public void requestMStealthName(Activity mActivity, final String roomid, LoginEntity mLoginEntity, UyiLiveInterface.IRelieveCloaking iRelieveCloaking) {
        this.mActivity = mActivity;
        this.mLoginEntity = mLoginEntity;
        this.iRelieveCloaking = iRelieveCloaking;
        mHandler.sendEmptyMessage(2);
        StealthSwitchRq mStealthSwitchRq = new StealthSwitchRq();
        if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
            mStealthSwitchRq.userid = mLoginEntity.userid;
        } else {
            mStealthSwitchRq.userid = "-1";
        }
        if ("0".equals(mLoginEntity.isonstealth)) {      //开启独行侠
            mStealthSwitchRq.type = "1";
        } else {
            mStealthSwitchRq.type = "0";           //关闭独行侠
        }

        if (!TextUtils.isEmpty(roomid)) {
            mStealthSwitchRq.roomid = roomid;
        } else {
            mStealthSwitchRq.roomid = "-1";
        }
        mStealthSwitchRq.version = UpdataVersionLogic.mCurrentVersion;
        mStealthSwitchRq.channelID = LocalInformation.getChannelId(mActivity);
        mStealthSwitchRq.deviceid = LocalInformation.getUdid(mActivity);
        new HttpMessage(mHandler, 10083, mStealthSwitchRq);
    }

    /**
     * 本地保存关注信息
     *
     * @param mChatroomRs
     * @param relation    1关注/2取消关注
     * @return
     */
    public FriendInfoEntity saveFriendInfo(ChatroomRsEntity mChatroomRs, String relation) {
        mFriendInfoEntity = getFriendInfoEntity(mChatroomRs);
        if (mFriendInfoEntity != null && !TextUtils.isEmpty(relation)) {
            if ("1".equals(relation)) {
                mFriendInfoEntity.relation = "1";
                mFriendInfoService.saveSingleFriendInfo(mFriendInfoEntity);
            } else if ("2".equals(relation)) {
                mFriendInfoEntity.relation = "2";
                mFriendInfoService.update(mFriendInfoEntity);
            }
        }
        return mFriendInfoEntity;
    }

    /**
     * 组装数据库的FriendInfoEntity对象
     *
     * @param mChatroomRs
     * @return
     */
    public FriendInfoEntity getFriendInfoEntity(ChatroomRsEntity mChatroomRs) {
        LoginEntity mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
        mFriendInfoEntity = mFriendInfoService.getFriendInfo(mChatroomRs.userid);
        if (mFriendInfoEntity == null && mLoginEntity != null) {   //空则添加
            mFriendInfoEntity = CommonData.getInstance().friendInfoTransform(mChatroomRs, mLoginEntity.userid);
        }
        return mFriendInfoEntity;
    }

    /**
     * 1010 follows and 1011 unfollows. isAddFriend lets only one request run at a time; a call
     * made meanwhile is dropped and gets no callback. On success with a callback, the local friend
     * record is updated before the callback gets the new relation. The toast is shown whether or
     * not a callback was given.
     */
    public void httpRequest(final int requestCode, final ChatroomRsEntity entity, String userid, String friendid,
                            String roomid, final UyiChatroomAttentionCallback callback) {
        mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
        mFriendInfoEntity = getFriendInfoEntity(entity);
        switch (requestCode) {
            case 1010:
                mHandler.sendEmptyMessage(5);
                if (!isAddFriend) {
                    isAddFriend = true;
                    UyiAttentionManageLogic.getIntance(mActivity).httpRequest(new UyiAttentionManageLogic.UyiAttentionCallback() {
                        @Override
                        public void addAttentionResult(boolean isSuccess, FriendAttendEntity rq) {
                            if (isSuccess) {
                                if (callback != null) {
                                    mFriendInfoEntity.relation = "1";
                                    mFriendInfoService.saveSingleFriendInfo(mFriendInfoEntity);
                                    callback.addAttentionResult(isSuccess, "1", rq);
                                }
                                mMyDialog.getToast(mActivity, mActivity.getString(R.string.userinfo_res_attention_success));
                            } else {
                                mMyDialog.getToast(mActivity, mActivity.getString(R.string.userinfo_res_attention_fail));
                            }
                            isAddFriend = false;
                        }
                    }, requestCode, userid, friendid, roomid);
                }
                break;
            case 1011:
                mHandler.sendEmptyMessage(4);
                if (!isAddFriend) {
                    isAddFriend = true;
                    UyiAttentionManageLogic.getIntance(mActivity).httpRequest(new UyiAttentionManageLogic.UyiAttentionCallback() {
                        @Override
                        public void addAttentionResult(boolean isSuccess, FriendAttendEntity rq) {
                            if (isSuccess) {
                                if (callback != null) {
                                    mFriendInfoEntity.relation = "2";
                                    mFriendInfoService.update(mFriendInfoEntity);
                                    callback.addAttentionResult(isSuccess, "2", rq);
                                }
                                mMyDialog.getToast(mActivity, mActivity.getString(R.string.userinfo_res_cancelattention_success));
                            } else {
                                mMyDialog.getToast(mActivity, mActivity.getString(R.string.userinfo_res_cancelattention_fail));
                            }
                            isAddFriend = false;
                        }
                    }, requestCode, userid, friendid, roomid);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 踢出直播房间/禁止发言/开启发言
     *
     * @param mChatroomRs
     * @param nameStr
     * @param type        0踢出房间、1禁止发言、2开启发言
     * @param callback
     */
    public void showKickBanChatDialog(final ChatroomRsEntity mChatroomRs, final String nameStr, final String type, UyiCommonCallBack callback) {
        if (!TextUtils.isEmpty(nameStr)) {
            mKickBanChatCallback = callback;
            final String[] split = nameStr.split("@userid", -1);
            String title = "";
            String msg = "";
            if ("0".equals(type)) {         // 踢出房间
                msg = mActivity.getString(R.string.chatroom_res_kickchatroom_confirm);
                title = mActivity.getString(R.string.chatroom_res_tichuchatroom);
            } else if ("1".equals(type)) {  // 禁言
                msg = mActivity.getString(R.string.chatroom_res_banchat_confirm);
                title = mActivity.getString(R.string.chatroom_res_banchat);
            } else if ("2".equals(type)) {  // 取消禁言
                msg = mActivity.getString(R.string.chatroom_res_nobanchat_confirm);
                title = mActivity.getString(R.string.chatroom_res_nobanchat);
            }
            MyDialog.getInstance().setDialogStyle(new UyiLiveInterface.DialogStyle() {
                @Override
                public void dialogStyle(MyAlertDialog.Builder dialogBuilder) {
                    if (mActivity instanceof ChatroomActivity ||
                            mActivity instanceof ChatroomSeparateActivity) {
                        if ("2".equals(new SharePreferenceSave(mActivity).getParameterSharePreference("key_look_model"))) {
                            LookModelUtil.setDialogNightStyle(mActivity, dialogBuilder);
                        }
                    }
                }
            }).getAlertDialog(mActivity, title, String.format(msg, split[0]), null, true, new UyiCommonCallBack() {
                @Override
                public void commonCallback(boolean isSuccess, String suc, String err) {
                    if (isSuccess) {
                        new Thread() {
                            public void run() {
                                // Runs on a new thread, which case 2 and the reply handling allow.
                                // getRealUserid sends the real id when the record is a stealth
                                // placeholder.
                                requestIsKickBanChat(mChatroomRs, getRealUserid(nameStr), type);
                            }
                        }.start();
                    }
                }
            });
        } else {
            MyDialog.getInstance().getToast(mActivity, mActivity.getString(R.string.chatroom_res_operator_fail));
        }
    }

    /**
     * Returns a new instance on every call; nothing is cached.
     */
    public static ChatroomUtil getInstance(Activity at, ChatroomRsEntity chatroomRs) {
        return new ChatroomUtil(at, chatroomRs);
    }

    /**
     * 判断是否是土豪，或者贵族,或者隐身
     */
    public boolean isNotifyLevelRole() {
        if (DB_CommonData.loginInfo != null) {
            try {
                if ("1".equals(DB_CommonData.loginInfo.isonstealth)) {
                    return false;
                }
                if (Integer.parseInt(DB_CommonData.loginInfo.richeslevel) >= 1) {
                    return true;
                }
                if (!TextUtils.isEmpty(DB_CommonData.loginInfo.carname)) {
                    return true;
                }
                if (Integer.parseInt(DB_CommonData.loginInfo.role) >= 2) {
                    return true;
                }
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * 添加房间级别图标
     *
     * @param roleType  1显示勋章，其他显示隐身图标或聊天闪光等级
     * @param roomRs
     * @param userid
     * @param talentlevel
     * @param richlevel
     * @param role
     * @param userinfo
     * @return
     */
    public static String addERoomLevelImage(int roleType, ChatroomRsEntity roomRs, String userid, String talentlevel, String richlevel, String role, String userinfo) {
        String level = "";
        if (roomRs != null && !TextUtils.isEmpty(roomRs.userid) && roomRs.userid.equals(userid)) {   //当前用户是主播
            return level += getTalentLevel(talentlevel, true);
        }
        if (roleType != 1) {

            String stealth = "";
            String[] userInfoStr = userinfo.split("@@", -1);
            if (userInfoStr != null && userInfoStr.length > 2 && "1".equals(userInfoStr[1])) {     //隐身
                level += "1<chatcommon_img src='2131232661'/>";
            } else {
                stealth = getChatShineLevel(richlevel, role, true);
                if (!TextUtils.isEmpty(stealth)) {
                    level += stealth + "&nbsp;";
                }
            }
        } else {         //1-勋章节点
            level += getMedalMarkImg(role, 3);       //取前 3 个 id 勋章
        }
        return level;
    }

    /**
     * 添加级别图标
     *
     * @param roomRs
     * @param userid
     * @param talentlevel
     * @param richlevel
     * @param role
     * @param userinfo
     * @return
     */
    public static String addLevelImage(ChatroomRsEntity roomRs, String userid, String talentlevel, String richlevel, String role, String userinfo) {
        String level = "";
        if (roomRs != null && !TextUtils.isEmpty(roomRs.userid) && roomRs.userid.equals(userid)) {   //当前用户是主播
            return level += getTalentLevel(talentlevel, true);
        } else {
            //靓号
            String[] pretty_code = getPrettyCode(role);
            // Needs at least three "-" parts: part 1 becomes value and part 2 picks the colour
            // style and background. For "x-1234-2" it writes value '1234' and color_style '2'.
            if (pretty_code != null && pretty_code.length > 2) {
                level += "1<pretty_code_bg src='" + CommonData.getPrettyCodeBgByType(pretty_code[2]) + "'" +
                        "value='" + pretty_code[1] + "'" +
                        "color_style='" + pretty_code[2] + "'/>&nbsp;";
            }
            //公会等级
            level += ArmyGroupUtil.getPublicAGLevelImg(roomRs, role);
            //勋章
            level += getMedalMarkImg(role);
            //守护标识
            level += getProtectIdentity(roomRs, role);
            //财富等级
            String mRichLevelExStr = getLevelImageByType("1", role);
            level += !TextUtils.isEmpty(mRichLevelExStr) ? (mRichLevelExStr + "&nbsp;") : mRichLevelExStr;
            //魅力等级
            String mTalentLevelExStr = getLevelImageByType("2", role);
            level += !TextUtils.isEmpty(mTalentLevelExStr) ? (mTalentLevelExStr + "&nbsp;") : mTalentLevelExStr;
            //VIP标识
            level += getVIPIdentity(role);
            //隐身或者聊天闪光等级
            String stealth = "";
            String[] userInfoStr = userinfo.split("@@", -1);
            if (userInfoStr != null && userInfoStr.length > 2 && "1".equals(userInfoStr[1])) {     //userInfoStr[1]:隐身状态 1隐身
                level += "1<chatcommon_img src='2131232661'/>";  //隐身图标
            } else {
                stealth = getChatShineLevel(richlevel, role, true);
                if (!TextUtils.isEmpty(stealth)) {
                    level += stealth + "&nbsp;";
                }
            }
            Log.d("addLevelImage", "addLevelImage: " + level);
            return level;
        }
    }

    /**
     * 添加级别图标
     *
     * @param roomRs
     * @param userid
     * @param talentlevel
     * @param richlevel
     * @param role
     * @param userinfo
     * @return
     */
    public static String addCarryLevelImage(ChatroomRsEntity roomRs, String userid, String talentlevel, String richlevel, String role, String userinfo) {
        String level = "";
        if (roomRs != null && !TextUtils.isEmpty(roomRs.userid) && roomRs.userid.equals(userid)) {   //当前用户是主播
            return level += getTalentLevel(talentlevel, true);
        } else {
            //勋章
            level += getMedalMarkImg(role);
            level += getProtectIdentity(roomRs, role);
            //财富等级
            String mRichLevelExStr = getLevelImageByType("1", role);
            level += !TextUtils.isEmpty(mRichLevelExStr) ? (mRichLevelExStr + "&nbsp;") : mRichLevelExStr;
            //魅力等级
            String mTalentLevelExStr = getLevelImageByType("2", role);
            level += !TextUtils.isEmpty(mTalentLevelExStr) ? (mTalentLevelExStr + "&nbsp;") : mTalentLevelExStr;
            //VIP标识
            level += getVIPIdentity(role);

            String[] userInfoStr = userinfo.split("@@", -1);
            if (userInfoStr != null && userInfoStr.length > 2 && "1".equals(userInfoStr[1])) {     //userInfoStr[1]:隐身状态 1隐身
                level += "1<chatcommon_img src='2131232661'/>";  //隐身图标
            } else {
                level += getChatShineLevel(richlevel, role, true) + "&nbsp;";
            }
            return level;
        }
    }

    /**
     * Field 6 of the "@@" role string, split on "-". The split array is returned whatever its
     * length, so callers check the length themselves. Null means the role has fewer than seven
     * fields.
     */
    public static String[] getPrettyCode(String role) {
        String[] roleStr = role.split("@@", -1);
        if (roleStr != null && roleStr.length >= 7) {
            String[] prettyStr = roleStr[6].split("-", -1);
            if (prettyStr != null && prettyStr.length > 3) {
                return prettyStr;
            } else {
                return prettyStr;
            }
        } else {
            return null;
        }
    }

    /**
     * 获取动态富豪及魅力等级
     *
     * @param richlevelType 财富等级：1，魅力等级：2
     * @param role
     * @return
     */
    public static String getLevelImageByType(String richlevelType, String role) {
        String dlevelValue = "";
        String[] roleStr = role.split("@@");
        if ("1".equals(richlevelType)) {
            if (roleStr != null && roleStr.length >= 11) {
                dlevelValue = getDLevelDrawable(richlevelType, roleStr[10]);
            }
        } else if ("2".equals(richlevelType)) {
            if (roleStr != null && roleStr.length >= 12) {
                dlevelValue = getDLevelDrawable(richlevelType, roleStr[11]);
            }
        }
        return dlevelValue;
    }

    /**
     * 获取动态富豪及魅力等级
     *
     * @param richlevelType 1财富等级，2魅力等级
     * @param levelValue
     * @return
     */
    public static String getDLevelDrawable(String richlevelType, String levelValue) {
        String richlevelStr = "";
        if (CommonData.isNumeric(levelValue)) {
            int level = Integer.parseInt(levelValue);
            if ("1".equals(richlevelType)) {          //财富等级
                if (level >= 2) {
                    level = level <= LevelManageLogic.D_ClevelDrawable.length + 1 ? level : LevelManageLogic.D_ClevelDrawable.length + 1;
                    richlevelStr = "1<chatcommon_img size='1' src='" + LevelManageLogic.D_ClevelDrawable[level - 2] + "'/>";
                }
            } else if ("2".equals(richlevelType)) {   //魅力等级
                if (level >= 1) {
                    level = level <= LevelManageLogic.D_BlevelDrawable.length ? level : LevelManageLogic.D_BlevelDrawable.length;
                    richlevelStr = "1<chatcommon_img size='1' src='" + LevelManageLogic.D_BlevelDrawable[level - 1] + "'/>";
                }
            }
        }
        return richlevelStr;
    }

    /**
     * Same index mapping as the wealth branch of getDLevelDrawable, but it returns the raw
     * drawable id. -1 means nothing to show.
     */
    public static int getClevelDrawable(String levelValue) {
        if (CommonData.isNumeric(levelValue)) {
            int level = Integer.parseInt(levelValue);
            if (level >= 2) {
                level = level <= LevelManageLogic.D_ClevelDrawable.length + 1 ? level : LevelManageLogic.D_ClevelDrawable.length + 1;
                return LevelManageLogic.D_ClevelDrawable[level - 2];
            }
        }
        return -1;
    }

    /**
     * Charm counterpart: level 1 uses index 0 and higher levels clamp to the last entry. -1 means
     * no image.
     */
    public static int getBlevelDrawable(String levelValue) {
        if (CommonData.isNumeric(levelValue)) {
            int level = Integer.parseInt(levelValue);
            if (level >= 1) {
                level = level <= LevelManageLogic.D_BlevelDrawable.length ? level : LevelManageLogic.D_BlevelDrawable.length;
                return LevelManageLogic.D_BlevelDrawable[level - 1];
            }
        }
        return -1;
    }

    /**
     * 获取聊天闪光等级
     *
     * @param richlevel
     * @param role
     * @param isImageTag
     * @return
     */
    public static String getChatShineLevel(String richlevel, String role, boolean isImageTag) {
        String level = "";
        String mHeadLevel = "";
        String[] roleStr = role.split("@@", -1);

        if (roleStr.length < 8) {   //小于8时
            level = getUserLevel(role, richlevel, null, isImageTag);
        } else if (roleStr.length >= 8) {
            int mShineLevelDrawableID = getShineLevelDrawableID(roleStr[7]);
            if (mShineLevelDrawableID != -1) {
                mHeadLevel = String.valueOf(mShineLevelDrawableID);
                level = getUserLevel(role, richlevel, mHeadLevel, isImageTag);
            } else {
                mHeadLevel = null;
                level = getUserLevel(role, richlevel, mHeadLevel, isImageTag);
            }
        }
        return level;
    }

    /**
     * 获取身份类型为1的身份图标
     *
     * @param role
     * @return
     */
    public static String getRoleIdentity(String role) {
        int PADDING = 1;
        String level = "";
        String userType = getUserRoleIdentity(role, String.valueOf(PADDING), null);
        if (!"-1".equals(userType)) {
            level += "1<chatcommon_img src='" + userType + "'/>";
        }
        return level;
    }

    /**
     * Field 5 is a "-" list of medal ids looked up in the cached medal map. Ids that are missing,
     * or that have no URL, are skipped. Each tag is followed by a space. An empty map gives "".
     */
    private static String getMedalMarkImg(String role) {
        String medal = "";
        String[] roleStr = role.split("@@", -1);
        if (roleStr.length >= 6) {
            String[] medalStr = roleStr[5].split("-", -1);
            if (medalStr != null && medalStr.length > 0) {
                HashMap<String, MedalEntity> medalList = UyiRequestGiftList.getMedalList();
                if (medalList != null && medalList.size() > 0) {
                    for (int i = 0; i < medalStr.length; i++) {
                        MedalEntity mMedalEntity = medalList.get(medalStr[i]);
                        if (mMedalEntity != null && !TextUtils.isEmpty(mMedalEntity.medalurl)) {
                            medal += "1<media_img src='" + mMedalEntity.medalurl + "' medalid='" + mMedalEntity.medalid + "'/> ";
                        }
                    }
                }
            }
        }
        return medal;
    }

    /**
     * Looks at no more than the first dataLength ids. For "4-9-2-7" with 3, it checks 4, 9 and 2.
     * Ids not found still count toward the limit, so fewer than three images can result.
     */
    private static String getMedalMarkImg(String role, int dataLength) {
        String medal = "";
        String[] roleStr = role.split("@@", -1);
        if (roleStr.length >= 6) {
            String[] medalStr = roleStr[5].split("-", -1);
            if (medalStr != null && medalStr.length > 0) {
                HashMap<String, MedalEntity> medalList = UyiRequestGiftList.getMedalList();
                if (medalList != null && medalList.size() > 0) {
                    dataLength = medalStr.length <= dataLength ? medalStr.length : dataLength;
                    for (int i = 0; i < dataLength; i++) {
                        MedalEntity mMedalEntity = medalList.get(medalStr[i]);
                        if (mMedalEntity != null && !TextUtils.isEmpty(mMedalEntity.medalurl)) {
                            medal += "1<media_img src='" + mMedalEntity.medalurl + "' medalid='" + mMedalEntity.medalid + "'/> ";
                        }
                    }
                }
            }
        }
        return medal;
    }

    /**
     * 获取当前房间的守护标识
     *
     * @param roomRs
     * @return
     */
    public static String getProtectIdentity(ChatroomRsEntity roomRs, String role) {
        if (roomRs == null) {
            return "";
        }
        String protectid = getUserRoleIdentity(role, "4", roomRs.roomid);
        if (roomRs != null && !TextUtils.isEmpty(roomRs.userid) && roomRs.userid.equals(protectid)) {
            String protectType = getUserRoleIdentity(role, "3", roomRs.roomid);
            if (!"-1".equals(protectType)) {
                return "1<chatcommon_img src='" + protectType + "'/>&nbsp;";
            }
        }
        return "";
    }

    /**
     * 获取VIP标识
     *
     * @param role
     * @return role
     */
    private static String getVIPIdentity(String role) {
        String vipIdentity = "";
        int PADDING = 2;
        String vipType = getUserRoleIdentity(role, String.valueOf(PADDING), null);
        if (!"-1".equals(vipType)) {
            vipIdentity += "1<chatcommon_img src='" + vipType + "'/>";
        }
        return vipIdentity;
    }

    /**
     * 设置礼物显示
     *
     * @param giftType
     */
    public static String setGiftDrawableSource(int delivernums, String productDrawableId, String giftType) {
        int count = 0;
        String giftUrl = "";
        if ("1".equals(giftType)) {
            giftUrl = "1<rimg src='" + productDrawableId + "' width='16' height='16'/>";
        } else if ("0".equals(giftType)) {
            if (delivernums >= 1 && delivernums < 10) {
                count = 1;
            } else if (delivernums >= 10 && delivernums < 50) {
                count = 10;
            } else if (delivernums >= 50 && delivernums < 99) {
                count = 15;
            } else if (delivernums >= 99 && delivernums < 300) {
                count = 20;
            } else if (delivernums >= 300 && delivernums < 520) {
                count = 25;
            } else if (delivernums >= 520 && delivernums < 888) {
                count = 30;
            } else if (delivernums >= 888 && delivernums < 1314) {
                count = 35;
            } else if (delivernums >= 1314 && delivernums < 3344) {
                count = 40;
            } else if (delivernums >= 3344 && delivernums < 9999) {
                count = 50;
            } else if (delivernums >= 9999) {
                count = 60;
            } else {
                count = 0;
            }
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    giftUrl += "1<rimg src='" + productDrawableId + "' width='16' height='16'/>";
                }
            }
        } else {
            giftUrl = "1<rimg src='" + productDrawableId + "' width='16' height='16'/>";
        }
        return giftUrl;
    }

    /**
     * 动态设置道具的显示
     *
     * @param mContext
     * @param sgifttype 道具类型
     */
    public static String setSGiftDrawableSource(Context mContext, String sgifttype) {
        LinkedHashMap<String, GoodsListRsEntity> giftList = UyiRequestGiftList.getGiftList();
        String giftUrl = "";
        if (giftList != null && giftList.size() > 0) {
            for (Map.Entry<String, GoodsListRsEntity> entry : giftList.entrySet()) {
                GoodsListRsEntity value = entry.getValue();
                if ("14".equals(sgifttype)) {
                    if ("1".equals(value.ptype) && "0".equals(value.ispactivity)) {
                        giftUrl += "1<rimg src='" + value.purl + "' width='16' height='16'/>";
                    }
                } else if ("15".equals(sgifttype)) {
                    if ("2".equals(value.ptype) && "0".equals(value.ispactivity)) {
                        giftUrl += "1<rimg src='" + value.purl + "' width='16' height='16'/>";
                    }
                }
            }
        }
        return giftUrl;
    }

    /**
     * 根据用户财富等级取对应用户等级图标id
     *
     * @param userType
     * @return
     */
    public static int getUserLevelDrawableID(String userType) {
        int levelDrawableID = LevelManageLogic.mUserLevelsDrawable[0];
        int[] userLevelsDrawable = LevelManageLogic.mUserLevelsDrawable;
        if (!KOStringUtil.getInstance().isNull(userType)) {
            for (int i = 0; i < userLevelsDrawable.length; i++) {
                if (userType.equals(String.valueOf(i + 1))) {
                    levelDrawableID = userLevelsDrawable[i];
                }
            }
        } else {
            levelDrawableID = userLevelsDrawable[0];
        }
        return levelDrawableID;
    }

    /**
     * 根据用户财富等级取对应用户等级图标
     *
     * @param role
     * @param userType
     * @return
     */
    public static String getUserLevel(String role, String userType, String mHeadLevel, boolean isImageTag) {
        String level = "";
        if (!KOStringUtil.getInstance().isNull(userType) && CommonData.isNumeric(userType) && Integer.valueOf(userType) <= 1)
            return level;
        boolean isNull = KOStringUtil.getInstance().isNull(role);
        String typeParam = "";
        if (isNull) {
            typeParam = " richlevel= '" + userType + "'";
        } else {
            String[] roleStr = role.split("@@", -1);
            RichKeyEntity mRichKeyEntity = LevelManageLogic.getUserLevelEntity(roleStr[0], "1000");
            if (mRichKeyEntity != null) {
                typeParam = " w='" + mRichKeyEntity.w + "' h= '" + mRichKeyEntity.h + "'"
                        + " richlevel= '" + mRichKeyEntity.richlevel + "'"
                        + " type= '" + mRichKeyEntity.type + "'"
                        + " content= '" + mRichKeyEntity.content + "'";
            } else {
                typeParam = " richlevel= '" + userType + "'";
            }
        }

        int[] userLevelsDrawable = LevelManageLogic.mUserLevelsDrawable;
        if (!KOStringUtil.getInstance().isNull(userType)) {
            for (int i = 0; i < userLevelsDrawable.length; i++) {
                if (userType.equals(String.valueOf(i + 1))) {
                    if (!TextUtils.isEmpty(mHeadLevel)) {
                        level += "1<gif_img src='" + userLevelsDrawable[i] + "##" + mHeadLevel + "'" + typeParam + "/>";  //富豪等级及闪光等级
                    } else {
                        level += "1<rich_img src='" + userLevelsDrawable[i] + "'" + typeParam + "/>";         //富豪等级
                    }
                    break;
                }
            }
        } else {
            if (!TextUtils.isEmpty(mHeadLevel)) {
                level += "1<gif_img src='" + userLevelsDrawable[0] + "##" + mHeadLevel + "'" + typeParam + "/>";  //富豪等级及闪光等级
            } else {
                level += "1<rich_img src='" + userLevelsDrawable[0] + "'" + typeParam + "/>";         //富豪等级
            }
        }
        return level;
    }

    /**
     * 根据聊天闪光等级字段取对应聊天闪光图标id
     *
     * @param userType
     * @return
     */
    public static int getShineLevelDrawableID(String userType) {
        if ("1".equals(userType)) {
            return R.drawable.shine_level_list_1;
        } else if ("2".equals(userType)) {
            return R.drawable.shine_level_list_2;
        } else if ("3".equals(userType)) {
            return R.drawable.shine_level_list_3;
        } else if ("4".equals(userType)) {
            return R.drawable.shine_level_list_4;
        } else if ("5".equals(userType)) {
            return R.drawable.shine_level_list_5;
        } else if ("6".equals(userType)) {
            return R.drawable.shine_level_list_6;
        } else if ("7".equals(userType)) {
            return R.drawable.shine_level_list_7;
        } else if ("8".equals(userType)) {
            return R.drawable.shine_level_list_8;
        } else if ("9".equals(userType)) {
            return R.drawable.shine_level_list_9;
        } else if ("10".equals(userType)) {
            return R.drawable.shine_level_list_10;
        } else {
            return -1;
        }
    }

    /**
     * 根据用户魅力等级取对应用户魅力等级图标id
     *
     * @param userType
     * @return
     */
    public static int getTalentLevelDrawableID(String userType) {
        int levelDrawableID = LevelManageLogic.mTalentLevelsDrawable[0];
        int[] userLevelsDrawable = LevelManageLogic.mTalentLevelsDrawable;
        if (!TextUtils.isEmpty(userType)) {
            for (int i = 0; i < userLevelsDrawable.length; i++) {
                if (userType.equals(String.valueOf(i))) {
                    levelDrawableID = userLevelsDrawable[i];
                }
            }
        } else {
            levelDrawableID = userLevelsDrawable[0];
        }
        return levelDrawableID;
    }

    /**
     * Same zero-based lookup on the experience table. Unmatched or empty values give index 0.
     */
    public static int getExperienceLevelDrawableID(String userType) {
        int levelDrawableID = LevelManageLogic.EXPERIENCELEVELIMAGE[0];
        int[] userLevelsDrawable = LevelManageLogic.EXPERIENCELEVELIMAGE;
        if (!TextUtils.isEmpty(userType)) {
            for (int i = 0; i < userLevelsDrawable.length; i++) {
                if (userType.equals(String.valueOf(i))) {
                    levelDrawableID = userLevelsDrawable[i];
                }
            }
        } else {
            levelDrawableID = userLevelsDrawable[0];
        }
        return levelDrawableID;
    }

    /**
     * 根据用户魅力等级取对应用户魅力等级图标
     *
     * @param userType
     * @return
     */
    public static String getTalentLevel(String userType, boolean isImageTag) {
        String level = "";
        int[] userLevelsDrawable = LevelManageLogic.mTalentLevelsDrawable;
        if (!KOStringUtil.getInstance().isNull(userType)) {
            for (int i = 0; i < userLevelsDrawable.length; i++) {
                if (userType.equals(String.valueOf(i))) {
                    level += userLevelsDrawable[i];
                }
            }
        } else {
            level += userLevelsDrawable[0];
        }
        String imgVIP = "";
        if (!TextUtils.isEmpty(level)) {
            imgVIP = "1<chatcommon_img src='" + level + "'/>";
        }

        return imgVIP;
    }

    /**
     * 根据用户经验等级取对应经验等级图标
     *
     * @param userType
     * @return
     */
    public static String getExperienceLevel(String userType) {
        String level = "";
        int[] userLevelsDrawable = LevelManageLogic.EXPERIENCELEVELIMAGE;
        boolean isNull = KOStringUtil.getInstance().isNull(userType);
        if (!isNull) {
            for (int i = 0; i < userLevelsDrawable.length; i++) {
                if (userType.equals(String.valueOf(i))) {
                    level = "1<chatcommon_img src='" + userLevelsDrawable[i] + "'/>";
                }
            }
        } else {
            level = "1<chatcommon_img src='" + userLevelsDrawable[0] + "'/>";
        }
        return level;
    }


    /**
     * Cuts text longer than three characters to three plus "...": "abcdef" becomes "abc...".
     * Shorter or null text is returned as it is.
     */
    public String charFilter(String str) {
        KOStringUtil mKOStringUtil = KOStringUtil.getInstance();
        if (!mKOStringUtil.isNull(str) && str.length() > 3) {
            str = str.substring(0, 3) + "...";
        }
        return str;
    }

    /**
     * 获取观众列表数据
     */
    public synchronized ArrayList<String> resetList(Activity activity, LinkedBlockingQueue<String> audienceList, ChatroomRsEntity mChatroomRs) {
        ArrayList<String> mResetList = new ArrayList<String>();
        mResetList.addAll(audienceList);
        Collections.sort(mResetList, new UserComparator(mChatroomRs.roomid));
        //添加主播记录
        mResetList.add(0, mChatroomRs.username + "@userid" + mChatroomRs.userid + "@userid" + mChatroomRs.usertalentlevel + "@userid" + mChatroomRs.userwealthlever + "@userid" + mChatroomRs.useridentity + "@userid" + mChatroomRs.userimage);
        mResetList.add(mActivity.getString(R.string.chatroom_res_visitor) + "@userid" + mActivity.getString(R.string.chatroom_res_visitor) + "@userid" + "0" + "@userid" + "1" + "@userid" + "0" + "@userid" + "1");
        return mResetList;
    }

    /**
     * 聊天内容为空或不含标签字符时返回true
     *
     * @param message
     * @return
     */
    public static boolean isIllegalCharacter(String message) {
        if (TextUtils.isEmpty(message) ||
                (!message.contains("<") && !message.contains(">"))) {
            return true;
        }
        return false;
    }

    /**
     * Math.random is in [0, 1), so for a positive count the result lies in [baseData, baseData +
     * resultCount). For (10, 100) it is 100 to 109.
     */
    public static int randomFakeUser(int resultCount, int baseData) {
        return (int) (Math.random() * resultCount + baseData);
    }

    public void isPresidenter() {
    }


    /**
     * @param isSave true保存
     */
    public void tichuChatroom(ChatroomRsEntity chatroomEntity, boolean isSave) {
        String chatroomIDs = SharePreferenceSave.getInstance(mActivity).getParameterSharePreference("TICHUCHATROOM");
        if (isSave) {   //保存
            if (!TextUtils.isEmpty(chatroomIDs) && !"null".equals(chatroomIDs)) {
                if (!chatroomIDs.contains(chatroomEntity.roomid)) {
                    SharePreferenceSave.getInstance(mActivity).saveOnlyParameters("TICHUCHATROOM", chatroomIDs + "," + chatroomEntity.roomid);
                }
            } else {
                SharePreferenceSave.getInstance(mActivity).saveOnlyParameters("TICHUCHATROOM", chatroomEntity.roomid);
            }
        } else {        //移除
            if (!TextUtils.isEmpty(chatroomIDs) && !"null".equals(chatroomIDs)) {
                if (chatroomIDs.contains(chatroomEntity.roomid)) {
                    SharePreferenceSave.getInstance(mActivity).saveOnlyParameters("TICHUCHATROOM", chatroomIDs.replaceAll(chatroomEntity.roomid, ""));
                }
            }
        }
    }

    /**
     * Field layout: 0 identities filtered by selectGuardian, 5 medals, 6 pretty code, 7 shine
     * level, 10 and 11 dynamic wealth and charm levels, 12 a random code. Empty dynamic levels
     * become "0", which getDLevelDrawable shows as nothing. roomid is passed as the text that
     * guardian identities must contain.
     */
    public static String getUserRole(String roomid, LoginEntity userEntity, String d_clevel, String d_blevel) {
        if (TextUtils.isEmpty(d_clevel)) {
            d_clevel = "0";
        }
        if (TextUtils.isEmpty(d_blevel)) {
            d_blevel = "0";
        }
        String userRole = selectGuardian(roomid, userEntity.role) + "@@" +
                userEntity.aglevel + "@@" +
                userEntity.agtype + "@@" +
                userEntity.agshortname + "@@" +
                userEntity.rankmark + "@@" +
                userEntity.medalmark + "@@" +
                userEntity.prettycode + "@@" +
                userEntity.shinelevel + "@@" + //7
                userEntity.agvaluelevel + "@@" +
                userEntity.groupid + "@@" +           //9
                d_clevel + "@@" +//clevel  //10
                d_blevel + "@@" +//blevel  //11
                CommonData.createRandom(false, 7) + "@@" + //随机码
                userEntity.leveltype + "@@" +
                userEntity.sociatylevel + "@@" +
                userEntity.sociatyshortname + "@@" +
                userEntity.sociatyvaluelevel + "@@" +
                userEntity.sociatyid + "";
        return userRole;
    }

    /**
     * 守护选择，守护身份只保留包含mRoomuserid的，其他身份全部拼接
     *
     * @return
     */
    public static String selectGuardian(String mRoomuserid, String userrole) {
        if (!TextUtils.isEmpty(userrole) && !TextUtils.isEmpty(mRoomuserid)) {
            String tempRole = new String();
            String[] aftersplit = userrole.split("@yy");
            if (aftersplit != null && aftersplit.length > 0) {
                for (int temp = 0; temp < aftersplit.length; temp++) {
                    String identityFields[] = aftersplit[temp].split("@xx");
                    if (identityFields != null) {
                        if ("3".equals(identityFields[0])) {
                            if (aftersplit[temp].contains(mRoomuserid)) {
                                tempRole += aftersplit[temp] + "@yy";
                            }
                        } else {
                            tempRole += aftersplit[temp] + "@yy";
                        }
                    }
                }
            }
            return tempRole;
        }
        return userrole;
    }

    /**
     * 验证 nickImage 是否是正确的[含userid]格式
     *
     * @return
     */
    public static boolean isNickNamePattern(String mNickName) {
        String mMessageStr = "" +
                ".{2,11}" + "@userid" +            //昵称	2-11
                ".{3,11}" + "@userid" +            //用户id	3-11
                "[0-9]{0,1}[0-9]{0,1}" + "@userid" +  //魅力等级
                "[0-9]{0,1}[0-9]{0,1}" + "@userid" + //财富等级
                ".+" + "@userid" +           //用户身份
                ".+";             //头像
        Pattern pattern = Pattern.compile(mMessageStr);
        Matcher matcher = pattern.matcher(mNickName);
        return matcher.find();
    }

    /**
     * 设置昵称的颜色
     *
     * @param userInfo
     * @param userImage
     * @param mRoomId
     * @return
     */

    public static String setGuardianNickNameColor(
            String userInfo,
            String userImage, String mRoomId) {
        String mNickcolor = "<font color='#2e8ae5'>";
        String[] split = userImage.split("@@", -1);
        if (split != null && split.length > 2 && "1".equals(split[1])) {
            mNickcolor = "<font color='#999999'>";
        } else if (isLocalChatroomGuardian(userInfo, mRoomId)) {
            mNickcolor = "<font color='#ff5533'>";
        }
        return mNickcolor;
    }

    /**
     * Same choice as the three-argument overload, with the caller's colour as the default.
     */
    public static String setGuardianNickNameColor(
            String userInfo,
            String userImage, String mRoomId, String color) {
        String mNickcolor = "<font color='" + color + "'>";
        String[] split = userImage.split("@@", -1);
        if (split != null && split.length > 2 && "1".equals(split[1])) {
            mNickcolor = "<font color='#999999'>";
        } else if (isLocalChatroomGuardian(userInfo, mRoomId)) {
            mNickcolor = "<font color='#ff5533'>";
        }
        return mNickcolor;
    }


    /**
     * Same choice with a lighter blue default.
     */
    public static String setGuardianNickNameColorForPhoneRoom(
            String userInfo,
            String userImage, String mRoomId) {
        String mNickcolor = "<font color='#80bfff'>";
        String[] split = userImage.split("@@", -1);
        if (split != null && split.length > 2 && "1".equals(split[1])) {
            mNickcolor = "<font color='#999999'>";
        } else if (isLocalChatroomGuardian(userInfo, mRoomId)) {
            mNickcolor = "<font color='#ff5533'>";
        }
        return mNickcolor;
    }

    /**
     * 获取本房间守护的类型
     *
     * @return "-1" 或者是标志位
     */
    public static String compareGuardianType(String mRole, String mRoomId) {
        if (ChatroomUtil.isLocalChatroomGuardian(mRole, mRoomId)) {
            String userRoleIdentity =
                    ChatroomUtil.getUserRoleIdentity(mRole, "6", mRoomId);
            if (!TextUtils.isEmpty(userRoleIdentity) && !"-1".equals(userRoleIdentity)) {
                return userRoleIdentity;
            }
        }
        return "-1";
    }

    /**
     * 判断是否是本房间守护
     *
     * @return 是否是本房间守护
     */
    public static boolean isLocalChatroomGuardian(String mRole, String mRoomId) {
        if (!TextUtils.isEmpty(mRole)) {
            String userRoleIdentity =
                    getUserRoleIdentity(mRole, "7", mRoomId);
            if (!TextUtils.isEmpty(userRoleIdentity) && !"-1".equals(userRoleIdentity)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 通过整个角色身份和对应的身份类型,取身份信息
     *
     * @param role
     * @param mIdentityType
     * @param mRoomId
     * @return
     */
    public static String getUserRoleIdentity(String role, String mIdentityType, String mRoomId) {
        String identityTypeValue = "-1";
        try {
            if (TextUtils.isEmpty(role)) {
                return identityTypeValue;
            }
            String[] roleStr = role.split("@@");   //所有身份
            String[] identityStr = roleStr[0].split("@yy");
            if (identityStr == null || identityStr.length <= 0) {
                return identityTypeValue;
            }
            for (int i = 0; i < identityStr.length; i++) {
                String[] identityStrTwo = identityStr[i].split("@xx");
                // For type "1", code 1000 sets "-1" again, clearing an icon an earlier identity
                // may have set. An unmapped code leaves the value unchanged.
                if ("1".equals(identityStrTwo[0]) && "1".equals(mIdentityType)) {
                    if ("1000".equals(identityStrTwo[1])) {
                        identityTypeValue = "-1";
                    } else if ("1100".equals(identityStrTwo[1])) {
                        identityTypeValue = "2131231967";
                    } else if ("1200".equals(identityStrTwo[1])) {
                        identityTypeValue = "2131231199";
                    } else if ("1300".equals(identityStrTwo[1])) {
                        identityTypeValue = "2131231939";
                    } else if ("1400".equals(identityStrTwo[1])) {
                        identityTypeValue = "2131232308";
                    } else if ("1500".equals(identityStrTwo[1])) {
                        identityTypeValue = "2131232646";
                    } else if ("1600".equals(identityStrTwo[1])) {
                        identityTypeValue = "2131232656";
                    }
                } else if ("2".equals(identityStrTwo[0]) && "2".equals(mIdentityType)) {                        //VIP标识关闭
                    identityTypeValue = "-1";
                } else if ("3".equals(identityStrTwo[0]) && "3".equals(mIdentityType)) {       //房间守护图标
                    if (!TextUtils.isEmpty(mRoomId) && mRoomId.equals(identityStrTwo[2])) {
                        if ("1000".equals(identityStrTwo[1])) {
                            identityTypeValue = "2131231082";
                        } else if ("1100".equals(identityStrTwo[1])) {
                            identityTypeValue = "2131232546";
                        } else if ("1200".equals(identityStrTwo[1])) {
                            identityTypeValue = "2131231744";
                        }
                    }
                } else if ("3".equals(identityStrTwo[0]) && "4".equals(mIdentityType)) {    //守护所属房间id
                    if (!TextUtils.isEmpty(mRoomId) && mRoomId.equals(identityStrTwo[2])) {
                        identityTypeValue = identityStrTwo[2];
                    }
                } else if ("3".equals(identityStrTwo[0]) && ("5".equals(mIdentityType) || "7".equals(mIdentityType))) {
                    if (!TextUtils.isEmpty(mRoomId) && mRoomId.equals(identityStrTwo[2])) {
                        identityTypeValue = identityStr[i];
                    }
                } else if ("3".equals(identityStrTwo[0]) && "6".equals(mIdentityType)) {        //守护类型
                    if ("1000".equals(identityStrTwo[1])) {
                        identityTypeValue = "1";
                    } else if ("1100".equals(identityStrTwo[1])) {
                        identityTypeValue = "2";
                    } else if ("1200".equals(identityStrTwo[1])) {
                        identityTypeValue = "3";
                    }
                } else if ("3".equals(identityStrTwo[0]) && "8".equals(mIdentityType)) {
                    if ("-1".equals(identityTypeValue)) {
                        identityTypeValue = "";
                    }
                    identityTypeValue += identityStr[i] + "@yy";
                }
            }
            return identityTypeValue;
        } catch (Exception e) {
            return identityTypeValue;
        }
    }

    /**
     * 通过整个角色身份和对应的房间id,获取当前角色在该房间的身份,守护身份只保留对应房间Id的
     *
     * @param role
     * @param roomid
     * @return
     */
    public static String getCurrentUserRoleStr(String role, String roomid) {
        String identityTypeValue = "";
        try {
            if (TextUtils.isEmpty(role)) {
                return identityTypeValue;
            }
            String[] identityStr = role.split("@yy");
            if (identityStr == null || identityStr.length <= 0) {
                return identityTypeValue;
            }
            for (int i = 0; i < identityStr.length; i++) {
                String[] identityStrTwo = identityStr[i].split("@xx");
                if ("3".equals(identityStrTwo[0])) {       //房间守护
                    if (!TextUtils.isEmpty(roomid) && roomid.equals(identityStrTwo[2])) {
                        if (TextUtils.isEmpty(identityTypeValue)) {
                            identityTypeValue = identityStr[i];
                        } else {
                            identityTypeValue += "@yy" + identityStr[i];
                        }
                    }
                } else {
                    if (TextUtils.isEmpty(identityTypeValue)) {
                        identityTypeValue = identityStr[i];
                    } else {
                        identityTypeValue += "@yy" + identityStr[i];
                    }
                }
            }
            return identityTypeValue;
        } catch (Exception e) {
            return identityTypeValue;
        }
    }

    /**
     * 判断该用户是否是主播
     *
     * @param role
     * @return
     */
    public static boolean isAnchor(String role, String anchorMark) {
        boolean isAnchor = false;
        try {
            if (TextUtils.isEmpty(role)) {
                return isAnchor;
            }
            String[] roleStr = role.split("@@");   //所有身份
            String[] identityStr = roleStr[0].split("@yy");
            if (identityStr == null || identityStr.length <= 0) {
                return isAnchor;
            }
            for (int i = 0; i < identityStr.length; i++) {
                String[] identityStrTwo = identityStr[i].split("@xx");
                if ("1".equals(identityStrTwo[0])) {
                    isAnchor = anchorMark.equals(identityStrTwo[1]);
                }
            }
            return isAnchor;
        } catch (Exception e) {
            return isAnchor;
        }
    }

    //获取当前房间
    public static ChatroomRsEntity getPlayChatroom(String roomid) {
        if (!TextUtils.isEmpty(roomid) && UyiAORoomLogic.mAllChatroomRsList.size() > 0) {
            for (int i = 0; i < UyiAORoomLogic.mAllChatroomRsList.size(); i++) {
                ChatroomRsEntity temp = UyiAORoomLogic.mAllChatroomRsList.get(i);
                if (roomid.equals(temp.roomid)) {
                    return temp;
                }
            }
        }
        return null;
    }

    /**
     * 是否在观众列表里
     *
     * @param mUrlName 请求的用户名称
     * @param roomid   请求的房间id
     * @return boolean
     */
    public static boolean isExistAudienceList(String mUrlName,
                                              ArrayList<String> mAudienceList, String roomid) {
        boolean isExist = false;
        try {
            if (!TextUtils.isEmpty(mUrlName)) {
                String[] userFields = mUrlName.split("@userid",
                        -1);
                if (mAudienceList != null && mAudienceList.size() > 0) {
                    for (int i = 0; i < mAudienceList.size(); i++) {
                        String audienceListStr = mAudienceList.get(i);
                        String[] audienceFields = audienceListStr.split("@userid",
                                -1);
                        if (userFields[1].equals(audienceFields[1])) {
                            isExist = true;
                            break;
                        }
                    }
                }
                if (userFields[1].equals(roomid)) { //房间中主播
                    isExist = true;
                }
            }
        } catch (Exception e) {
            isExist = false;
        }
        return isExist;
    }

    /**
     * 获取真实用户id
     *
     * @param mUrlName
     * @return
     */
    public static String getRealUserid(String mUrlName) {
        String realUserid = "";
        try {
            String[] userFields = mUrlName.split("@userid", -1);
            if ("0".equals(userFields[4])) {
                String[] mStealthName = userFields[5].split("@@", -1);

                realUserid = "1".equals(mStealthName[1]) ? mStealthName[0] : userFields[1]; //隐身
            } else {
                realUserid = userFields[1];
            }
        } catch (Exception e) {

        }
        return realUserid;
    }

    /**
     * 是否是隐身用户
     *
     * @param mUrlName
     * @return
     */
    public static boolean isStealthUser(String mUrlName) {
        boolean isStealth = false;
        String[] userFields = mUrlName.split("@userid", -1);
        try {
            if ("0".equals(userFields[4]) && "1".equals(userFields[5].split("@@", -1)[1])) {
                isStealth = true;
            }
        } catch (Exception e) {
        }
        return isStealth;
    }

    /**
     * 是否隐身
     *
     * @return
     */
    public static boolean isStealthForUser(String userinfo) {
        if (!TextUtils.isEmpty(userinfo)) {
            String[] userInfoStr = userinfo.split("@@", -1);
            if (userInfoStr != null && userInfoStr.length > 2 && "1".equals(userInfoStr[1])) {  //隐身
                return true;
            }
        }
        return false;
    }

    /**
     * 隐身信息中的真实用户id是否是该用户
     *
     * @param stealthinfo
     * @param realuserid
     * @return
     */
    public static boolean isRealUserToStealth(String stealthinfo, String realuserid) {
        boolean isStealth = false;
        String[] userStr = stealthinfo.split("@@", -1);
        try {
            isStealth = userStr[0].equals(realuserid);
        } catch (Exception e) {
        }
        return isStealth;
    }

    /**
     * 获取隐身昵称
     *
     * @param mLoginEntity
     * @return
     */
    public static String getStealthNickName(LoginEntity mLoginEntity) {
        String usertalentlevel = TextUtils.isEmpty(mLoginEntity.talentlevel) ? "0" : mLoginEntity.talentlevel;
        String userwealthlever = TextUtils.isEmpty(mLoginEntity.richeslevel) ? "1" : mLoginEntity.richeslevel;
        String stealthname = SensitiveWordsUtils.getInstant(MyApplicationProxy.getInstance().getApplication()).filterSensitiveWord(mLoginEntity.stealthname, "*");
        String mStealthName = stealthname + "@userid" +
                "00000" + "@userid" +
                "0" + "@userid" +
                "1" + "@userid" +
                "0" + "@userid" +
                mLoginEntity.userid + "@@" +
                mLoginEntity.isonstealth + "@@" +  //1隐身或者0公开
                usertalentlevel + "@@" +
                userwealthlever + "@@" +
                CommonData.createRandom(false, 7);   //随机码
        return mStealthName;
    }

    /**
     * 财富等级不超过20且处于隐身状态
     *
     * @param mLoginEntity
     * @return
     */
    public static boolean isJuniorStealth(LoginEntity mLoginEntity) {
        if (mLoginEntity != null) {
            int richesLevel;
            try {
                richesLevel = Integer.parseInt(mLoginEntity.richeslevel);
            } catch (Exception e) {
                richesLevel = 1;
            }
            if (richesLevel <= 20 && "1".equals(mLoginEntity.isonstealth)) {
                return true;
            }
        }
        return false;
    }


    /**
     * 设置进入房间提示信息
     *
     * @param chatroomsource
     * @param loginEntity
     * @return
     */
    public static String setEnterRoomName(String chatroomsource, LoginEntity loginEntity, String d_clevel, String d_blevel) {
        String marks = "";
        try {
            String talentlevel = TextUtils.isEmpty(loginEntity.talentlevel) ? "0" : loginEntity.talentlevel;
            String richeslevel = TextUtils.isEmpty(loginEntity.richeslevel) ? "1" : loginEntity.richeslevel;
            if (TextUtils.isEmpty(loginEntity.username)) {
                loginEntity.username = loginEntity.userid;
            }
            if (TextUtils.isEmpty(d_clevel)) {
                d_clevel = "0";
            }
            if (TextUtils.isEmpty(d_blevel)) {
                d_blevel = "0";
            }
            if ("1".equals(loginEntity.isonstealth)) { //隐身
                marks = getStealthNickName(loginEntity);
            } else {
                String userinfo = getUserRole(chatroomsource, loginEntity, d_clevel, d_blevel);
                marks = loginEntity.username + "@userid" +
                        loginEntity.userid + "@userid" +
                        talentlevel + "@userid" +
                        richeslevel + "@userid" +
                        userinfo + "@userid" +
                        loginEntity.headiconurl;
            }
        } catch (Exception e) {
        }
        return marks;
    }


    /**
     * An anchor who is pushing a stream gets a toast and is not moved. Otherwise the finish
     * broadcast is sent, and the launch runs 100 ms later on a Handler for the calling thread's
     * looper, so that thread must have a looper. If the app-held separate room is the same room,
     * its service is stopped and ChatroomSeparateActivity opens; otherwise ChatroomActivity opens.
     */
    public void enterChatroom(final Activity activity, final ChatroomRsEntity chatroomRsEntity, final boolean isRun) {
        if (mLoginEntity != null && ChatroomUtil.isAnchor(mLoginEntity.role, ChatroomUtil.ANCHOR_MARK)
                && ConstantUtil.ISPUSHING) {
            if (mMyDialog != null && activity != null) {
                mMyDialog.getToast(activity, activity.getString(R.string.pushlive_skip_tip));
            }
        } else {
            if (activity != null) {
                activity.sendBroadcast(new Intent("msg_chatroomactivity_finish"));
            }
            new Handler().postDelayed(new Runnable() {//延时100ms再跳转
                @Override
                public void run() {
                    ChatroomSeparateEntity chatroomSeparateEntity = MyApplicationProxy.getInstance().getmChatroom2ServiceEntity();
                    if (chatroomSeparateEntity != null && chatroomSeparateEntity.mChatroomRs != null && chatroomRsEntity.roomid.equals(chatroomSeparateEntity.mChatroomRs.roomid)) {
                        Intent mIntent2Service = new Intent(MyApplicationProxy.getInstance().getApplication(), ChatroomSeparateService.class);
                        MyApplicationProxy.getInstance().getApplication().stopService(mIntent2Service);
                        Intent intent = new Intent(activity, ChatroomSeparateActivity.class);
                        mIntent2Service.putExtra("type", type);
                        mIntent2Service.putExtra("mposition", mPosition);
                        activity.startActivity(intent);
                    } else {
                        Intent chatroomIntent = new Intent(activity, ChatroomActivity.class);
                        chatroomIntent.putExtra("chatroomRs", chatroomRsEntity);
                        chatroomIntent.putExtra("type", type);
                        chatroomIntent.putExtra("mposition", mPosition);
                        activity.startActivity(chatroomIntent);
                    }
                }
            }, 100);
        }
    }

    /**
     * Builds a temporary room entity whose anchor userid is the room id. Room type "2" opens
     * LivePlayActivity, unless the user is an anchor who is pushing. Any other type goes through
     * enterChatroom on a new instance.
     */
    public static void skipPage(Activity activity, UserInfoRsEntity mUserInfoRsEntity) {
        ChatroomRsEntity mTempChatroomRs = new ChatroomRsEntity();
        mTempChatroomRs.roomid = mUserInfoRsEntity.roomid;
        mTempChatroomRs.roomVedioLink = mUserInfoRsEntity.roomVedioLink;
        mTempChatroomRs.roomisonline = mUserInfoRsEntity.roomisonline;
        mTempChatroomRs.userid = mUserInfoRsEntity.roomid; //主播用户id
        mTempChatroomRs.useridentity = mUserInfoRsEntity.roomrole;   //主播用户身份
        mTempChatroomRs.userimage = mUserInfoRsEntity.roomheadiconurl; //主播头像信息
        mTempChatroomRs.username = mUserInfoRsEntity.roomname; //主播昵称
        mTempChatroomRs.usertalentlevel = mUserInfoRsEntity.roomtalentlevel;//主播魅力等级
        mTempChatroomRs.userwealthlever = mUserInfoRsEntity.roomricheslevel; //主播富豪等级
        mTempChatroomRs.roomimage = mUserInfoRsEntity.roomimage;
        mTempChatroomRs.roomtype = mUserInfoRsEntity.roomtype;
        if ("2".equals(mUserInfoRsEntity.roomtype)) {
            LoginEntity loginInfo = DB_CommonData.getLoginInfo(activity);
            if (loginInfo != null && isAnchor(loginInfo.role, ANCHOR_MARK)
                    && ConstantUtil.ISPUSHING) {
                MyDialog mMyDialog = MyDialog.getInstance();
                mMyDialog.getToast(activity, activity.getString(R.string.pushlive_skip_tip));
                return;
            }
            Intent intent = new Intent(activity, LivePlayActivity.class);
            intent.putExtra("chatroomRs", mTempChatroomRs);
            activity.startActivity(intent);
        } else {
            ChatroomUtil.getInstance(activity, mTempChatroomRs).enterChatroom(activity, mTempChatroomRs, false);
        }

    }

    /**
     * Runs only for a guardian of this room whose identity part 2 equals this instance's room
     * userid. A square image is added to chatroom_layout and part 5 is loaded into it. Any
     * exception is swallowed, so nothing is shown.
     */
    public void playGuardianAnmi(final Activity mActivity, ChatroomRsEntity mChatroomRsEntity, String mRole, ImageLoader mImageLoader, DisplayImageOptions options) {
        if (!TextUtils.isEmpty(mRole)) {
            String userRoleIdentity =
                    getUserRoleIdentity(mRole, "7", mChatroomRsEntity.roomid);
            if (!TextUtils.isEmpty(userRoleIdentity) && !"-1".equals(userRoleIdentity)) {
                try {
                    String[] split = userRoleIdentity.split("@xx", -1);
                    if (mChatroomRs.userid.equals(split[2])) {
                        final RelativeLayout chatroom_layout = mActivity.findViewById(R.id.chatroom_layout);
                        PhoneInformationUtil pu = PhoneInformationUtil.getInstance(mActivity);
                        final int width = pu.getScreenW();
                        final int high = pu.getScreenH();
                        int orientation = mActivity.getResources().getConfiguration().orientation;
                        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                            mGuardianImageSize = width;
                        } else {
                            mGuardianImageSize = high;
                        }
                        RelativeLayout.LayoutParams pLayoutParams =
                                new RelativeLayout.LayoutParams(mGuardianImageSize, mGuardianImageSize);
                        final ImageView pImageView = new ImageView(mActivity);
                        pImageView.setLayoutParams(pLayoutParams);
                        chatroom_layout.addView(pImageView);
                        mImageLoader.displayImage(split[5], pImageView, options, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                pImageView.setImageBitmap(null);
                                pImageView.setBackgroundDrawable(new BitmapDrawable(mActivity.getResources(), loadedImage));
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                    int startX = 0, startY = 0, endX = 0, endY = 0;
                                    // In portrait at 1080×1920, the size is 1080 and the image
                                    // moves from (-540, -540) to (0, 420): (1920 − 1080) / 2
                                    // centres it vertically. Landscape centres it horizontally
                                    // instead.
                                    if (mActivity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                                        startX = -(high / 2);
                                        startY = -(high / 2);
                                        endX = (width - mGuardianImageSize) / 2;
                                        endY = 0;
                                    } else {
                                        startX = -(width / 2);
                                        startY = -(width / 2);
                                        endX = 0;
                                        endY = (high - mGuardianImageSize) / 2;
                                    }

                                    // The image grows from 0 while sliding in for 3 s, holds its
                                    // final position for 1 s, fades out over 1 s, and is then
                                    // removed from the layout.
                                    ObjectAnimator animationX = ObjectAnimator.ofFloat(pImageView, "translationX", startX, endX);
                                    animationX.setDuration(3000);
                                    ObjectAnimator animationY = ObjectAnimator.ofFloat(pImageView, "translationY", startY, endY);
                                    animationY.setDuration(3000);

                                    ObjectAnimator holdAnimationX = ObjectAnimator.ofFloat(pImageView, "translationX", endX, endX);
                                    holdAnimationX.setDuration(1000);
                                    ObjectAnimator holdAnimationY = ObjectAnimator.ofFloat(pImageView, "translationY", endY, endY);
                                    holdAnimationY.setDuration(1000);

                                    ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(pImageView, "alpha", 1.0f, 0.0f);
                                    alphaAnimation.setDuration(1000);

                                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(pImageView, "scaleX", 0.0f, 1.0f);
                                    scaleX.setDuration(3000);
                                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(pImageView, "scaleY", 0.0f, 1.0f);
                                    scaleY.setDuration(3000);

                                    // set0 scales both axes together so they grow in step with the
                                    // slide.
                                    AnimatorSet set0 = new AnimatorSet();
                                    set0.play(scaleX).with(scaleY);

                                    AnimatorSet set3 = new AnimatorSet();
                                    set3.play(alphaAnimation);

                                    AnimatorSet set2 = new AnimatorSet();
                                    set2.play(holdAnimationX).with(holdAnimationY).before(set3);

                                    // set2 and set3 sit inside set1, so the end listener below
                                    // fires only after the fade, about 5 s after start.
                                    AnimatorSet set1 = new AnimatorSet();
                                    set1.play(animationX).with(animationY).with(set0).before(set2);
                                    set1.addListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator arg0) {
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator arg0) {
                                        }

                                        // Removes the added view so repeated guardian entries do
                                        // not pile up in the layout.
                                        @Override
                                        public void onAnimationEnd(Animator arg0) {
                                            chatroom_layout.removeView(pImageView);
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator arg0) {
                                        }
                                    });
                                    set1.start();
                                } else {
                                    // Below API 11 there are no property animators. The image is
                                    // centred instead, and after a 1 s wait on a worker thread the
                                    // guardian_alpha view animation runs on the UI thread and
                                    // removes the view when it ends.
                                    RelativeLayout.LayoutParams pLayoutParams =
                                            new RelativeLayout.LayoutParams(mGuardianImageSize, mGuardianImageSize);
                                    pLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                    pImageView.setLayoutParams(pLayoutParams);

                                    new Thread() {
                                        @Override
                                        public void run() {
                                            try {
                                                sleep(1000);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                            mActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Animation mAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.guardian_alpha);
                                                    mAnimation.setAnimationListener(new Animation.AnimationListener() {
                                                        @Override
                                                        public void onAnimationStart(Animation arg0) {
                                                        }

                                                        @Override
                                                        public void onAnimationRepeat(Animation arg0) {
                                                        }

                                                        @Override
                                                        public void onAnimationEnd(Animation arg0) {
                                                            chatroom_layout.removeView(pImageView);
                                                        }
                                                    });
                                                    mAnimation.start();
                                                    mAnimation.setRepeatCount(0);
                                                    pImageView.setAnimation(mAnimation);
                                                }
                                            });
                                        }
                                    }.start();
                                }
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {

                            }
                        });
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Uses this instance's room for the guardian check. Nothing happens when a view is null or the
     * role or path is empty. The JSON path becomes an AnimTrailEntity list. The image from part 5
     * is loaded with Glide using the application context, set as background, and then animated
     * along the path.
     */
    public void playGuardianAnmi(final View area_view, final ImageView animal_view, String mRole, final String animPathjson) {
        if (area_view != null && animal_view != null) {
            if (!TextUtils.isEmpty(mRole) && !TextUtils.isEmpty(animPathjson)) {
                String userRoleIdentity =
                        getUserRoleIdentity(mRole, "7", mChatroomRs.roomid);
                if (!TextUtils.isEmpty(userRoleIdentity) && !"-1".equals(userRoleIdentity)) {
                    try {
                        String[] split = userRoleIdentity.split("@xx", -1);
                        if (mChatroomRs.userid.equals(split[2])) {
                            Gson gson = new Gson();
                            final ArrayList<AnimTrailEntity> animPathList = gson.fromJson(animPathjson, new TypeToken<ArrayList<AnimTrailEntity>>() {
                            }.getType());
                            Glide.with(MyApplicationProxy.getInstance().getApplication())
                                    .load(split[5])
                                    .into(new SimpleTarget<GlideDrawable>() {
                                        @Override
                                        public void onResourceReady(final GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                            animal_view.setBackgroundDrawable(resource);
                                            new AnimManageLogic(mActivity, 2, "3").startAnim(area_view, animal_view, animPathList);
                                        }
                                    });
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }


    /**
     * Returns the guardian image URL, part 5, for a guardian of this room whose part 2 equals the
     * room userid. Otherwise it returns null.
     */
    public String getGuardianPlayImage(String mRole) {
        if (TextUtils.isEmpty(mRole)) {
            return null;
        }
        String userRoleIdentity =
                getUserRoleIdentity(mRole, "7", mChatroomRs.roomid);
        if (!TextUtils.isEmpty(userRoleIdentity) && !"-1".equals(userRoleIdentity)) {
            try {
                String[] split = userRoleIdentity.split("@xx", -1);
                if (mChatroomRs.userid.equals(split[2])) {
                    return split[5];
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * True when wealth is above 1, talent above 0 or experience above 1. Missing, "null" or
     * unparseable levels default to 1, 0 and 0. Guests, and users at all defaults, get false.
     */
    public boolean isPrivateChatroom(LoginEntity loginEntity) {
        boolean isPrivate = false;
        if (loginEntity == null || TextUtils.isEmpty(loginEntity.userid)) {
            return isPrivate;
        }
        int richlevel = 1;
        if (!TextUtils.isEmpty(loginEntity.richeslevel) && !"null".equals(loginEntity.richeslevel)) {
            try {
                richlevel = Integer.parseInt(loginEntity.richeslevel);
            } catch (NumberFormatException e) {
                richlevel = 1;
            }
        }
        int talentlevel = 0;
        if (!TextUtils.isEmpty(loginEntity.talentlevel) && !"null".equals(loginEntity.talentlevel)) {
            try {
                talentlevel = Integer.parseInt(loginEntity.talentlevel);
            } catch (NumberFormatException e) {
                talentlevel = 0;
            }
        }

        int experiencelevel = 0;
        if (!TextUtils.isEmpty(loginEntity.experiencelevel) && !"null".equals(loginEntity.experiencelevel)) {
            try {
                experiencelevel = Integer.parseInt(loginEntity.experiencelevel);
            } catch (NumberFormatException e) {
                experiencelevel = 0;
            }
        }

        if (richlevel > 1 || talentlevel > 0 || experiencelevel > 1) {
            isPrivate = true;
        }
        return isPrivate;
    }

    /**
     * Allows 10 characters when isPrivateChatroom is false and 30 when it is true. Any existing
     * input filters are replaced.
     */
    public void limitChatContent(LoginEntity loginEntity, EditText send_msg) {
        if (!isPrivateChatroom(loginEntity)) {
            send_msg.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        } else {
            send_msg.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        }

    }

    /**
     * Reads LengthFilter's private "mMax" field by reflection. With several LengthFilters the last
     * one wins. It returns 0 when there is none or the read fails.
     */
    public static int getMaxLength(EditText send_msg) {
        int mMaxLength = 0;
        try {
            InputFilter[] filters = send_msg.getFilters();
            for (int i = 0, length = filters.length; i < length; i++) {
                InputFilter filter = filters[i];
                Class<?> filterClass = filter.getClass();
                // 通过反射读取LengthFilter的最大长度
                if (filterClass.getName().equals("android.text.InputFilter$LengthFilter")) {
                    Field[] fields = filterClass.getDeclaredFields();
                    for (Field field : fields) {
                        if (field.getName().equals("mMax")) {
                            field.setAccessible(true);
                            mMaxLength = (Integer) field.get(filter);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mMaxLength;
    }

    /**
     * Null or empty marks give true. Index 0 reads "1" as false and "2" as true, while indexes 1
     * and 3 read "2" as false and "1" as true. For "1-2-x-1": position 0 false, 1 false, 3 true. A
     * missing index or any other value gives true.
     */
    public static boolean getChatroomServerMarkStatus(String chatroomMark, int position) {
        if (KOStringUtil.getInstance().isNull(chatroomMark)) return true;
        String[] mark = chatroomMark.split("-", -1);
        switch (position) {
            case KEY_ISSHOW_OF_BALLON:
                if (mark.length >= 1) {
                    if ("1".equals(mark[0])) {
                        return false;
                    } else if ("2".equals(mark[0])) {
                        return true;
                    }
                }
                break;
            case KEY_ISSHOW_OF_RELIST:
                if (mark.length >= 2) {
                    if ("2".equals(mark[1])) {
                        return false;
                    } else if ("1".equals(mark[1])) {
                        return true;
                    }
                }
                break;
            case KEY_ISSHOW_COUNT_OF_BALLON_OR_HEADNEWS:
                if (mark.length >= 4) {
                    if ("2".equals(mark[3])) {
                        return false;
                    } else if ("1".equals(mark[3])) {
                        return true;
                    }
                }
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * Unpacks the bundled default animation only when its folder is missing or empty. The zip is
     * copied from assets and unzipped. On success the zip is deleted and data.svga and data.mp3
     * are renamed to the md5 of the name plus "_svga" or "_mp3". IO errors are printed and do not
     * propagate.
     */
    public static void parseGuardianAnimal() {
        // Fixed name of the default animation. The same text names the folder, the asset zip and
        // the inputs to the md5 file names.
        String animDModel = "f912e08f786ac3d3_20201126103316";  //配置一个默认数据
        String fileDirPath = CommonData.getExternalFilesDir() + animDModel;
        File mFileDir = new File(fileDirPath);
        if (!mFileDir.exists() || (mFileDir.listFiles() == null || mFileDir.listFiles().length == 0)) {
            try {
                if (!mFileDir.exists()) {
                    mFileDir.mkdirs();
                }
                //解压动画zip文件到files目录
                String animationZipPath = CommonData.getExternalFilesDir() + animDModel + ".zip";
                File animationZip = new File(animationZipPath);
                CommonData.getAssetsFile(animationZip, animDModel + ".zip");
                if (ZipUtil.upZipFileDir(animationZip, fileDirPath, null)) {
                    if (animationZip.exists() && animationZip.isFile()) {
                        animationZip.delete();
                    }
                    //md5重命名
                    File svga = new File(mFileDir, "data.svga");
                    if (svga.exists()) {
                        svga.renameTo(new File(mFileDir, CommonData.md5(animDModel + "_svga")));
                    }
                    File mp3 = new File(mFileDir, "data.mp3");
                    if (mp3.exists()) {
                        mp3.renameTo(new File(mFileDir, CommonData.md5(animDModel + "_mp3")));
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the numeric third "-" field of mAgInfo: "a-b-120" gives 120. A missing or
     * non-numeric field, or a parse error, gives 300.
     */
    public static int getPublicChatReflashTime(String mAgInfo) {
        try {
            if (!KOStringUtil.getInstance().isNull(mAgInfo)) {
                String[] mSplit = mAgInfo.split("-", -1);
                if (mSplit.length >= 3) {
                    if (CommonData.isNumeric(mSplit[2])) {
                        return Integer.valueOf(mSplit[2]);
                    }
                }
            }
        } catch (Exception e) {
        }
        return 300;
    }

}
