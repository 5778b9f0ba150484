package com.telletro.showvideo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvideo.chatroom.CarPositionPopLogic;
import com.telletro.showvideo.chatroom.ChatroomGiftAnmiLogic;
import com.telletro.showvideo.chatroom.ConnectMircLogic;
import com.telletro.showvideo.chatroom.DailyTaskLogic;
import com.telletro.showvideo.chatroom.ScreenAnimationLogic;
import com.telletro.showvideo.chatroom.UyiChatroomGameViewListPopLogic;
import com.telletro.showvideo.chatroom.UyiDropGameViewPopLogic;
import com.telletro.showvideo.chatroom.UyiGuardianPopLogic;
import com.telletro.showvideo.entity.ChatroomAnimTrailEntity;
import com.telletro.showvideo.function.logic.AddActicityListLogic;
import com.telletro.showvideo.function.logic.PopularLoveLogic;
import com.telletro.showvideo.function.logic.WebJSNativeInvoke;
import com.telletro.showvideo.gift.SendGiftPopView;
import com.telletro.showvideo.http.entity.AboutBallon;
import com.telletro.showvideo.http.entity.AnimTrailEntity;
import com.telletro.showvideo.http.entity.AnimTypeEntity;
import com.telletro.showvideo.http.entity.AnimkeyEntity;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.FunctionItem;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.http.entity.IsEnterChatroomEntity;
import com.telletro.showvideo.http.entity.RoomGiftRankEntity;
import com.telletro.showvideo.http.entity.SelectGuardianListEntity;
import com.telletro.showvideo.liveplay.LivePlayContentPresenter;
import com.telletro.showvideo.popwindow.UyiRoomUrlPopLogic;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.viewholders.LivePlayContentHolder;

import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

public class LivePlayContentFragment extends Fragment
        implements LivePlayContentPresenter.ILivePlayContentPresenter, UyiLiveInterface.IAudienceCircleAdapter,
        View.OnClickListener,
        UyiChatroomGameViewListPopLogic.UyiChatroomGameViewListPopListener,
        UyiGuardianPopLogic.IUyiGuardianPopLogic, Handler.Callback, UyiLiveInterface.IParentChatForExtennal,
        UyiLiveInterface.IAudiencelistPopLogic,
        UyiLiveInterface.RedEnvelop,
        UyiLiveInterface.IRelieveCloaking, UyiLiveInterface.AddFunctionCallBack,
        UyiLiveInterface.PeopelChanged,
        UyiLiveInterface.IChatRoomCommonBack {
    private LivePlayContentHolder viewHolder;
    private LivePlayContentPresenter mPresenter = new LivePlayContentPresenter(this, "1");
    private Activity mActivity;
    private Handler mHandler = new Handler(this);
    private ChatroomGiftAnmiLogic mChatroomGiftAnmiLogic;//礼物动画
    private ScreenAnimationLogic mScreenAnimationLogic;//svg，帧动画
    private ConnectMircLogic mConnectMircLogic;//连麦
    private SendGiftPopView sendGiftPopView;//礼物弹框
    private UyiGuardianPopLogic mUyiGuardianPopLogic;//守护弹框
    private PopularLoveLogic mPopularLoveLogic;//人气气球
    private UyiDropGameViewPopLogic mUyiGameViewPopLogic;
    private IsEnterChatroomEntity isEnterChatroomEntity;
    private PhoneInformationUtil phoneInformationUtil;
    private CarPositionPopLogic mCarPositionPopLogic;//座驾
    private LoginEntity mLoginEntity;
    private DailyTaskLogic dailyTaskLogic;
    private AddActicityListLogic addActicityListLogic;



    @Override
    public void playGiftanimation(String body, final JSONObject data, Bitmap bitamp, final GoodsListRsEntity goodsListRsEntity, String combogiftid, String gid) {
        if (goodsListRsEntity == null) {
            return;
        }
        try {
            String isdefineanim = "";
            if (data != null) {//自定义手势动画
                isdefineanim = data.getString("isdefineanim");
            }

            // A limit of -1 keeps trailing empty fields, so field positions stay fixed even when
            // the last fields are blank; a body with no "@userid" separator yields one element and
            // is ignored.
            String sql[] = body.split("@userid", -1);
            if (sql == null || sql.length <= 1) {
                return;
            }

            String jsonAnim = null;
            AnimkeyEntity animEntty = null;
            // Both sql[14] and sql[15] are read only when at least 16 fields exist. The fallback
            // branch below reads sql[14] whenever there are two or more fields, so a body with 2
            // to 14 fields that reaches it throws ArrayIndexOutOfBounds, which is caught by the
            // generic handler.
            if (sql != null && sql.length >= 16) {
                // Field 15 is itself split on "@zz", and its seventh sub-field (index 6) carries
                // the Base64-encoded JSON for the animation key entity.
                String[] sql15 = sql[15].split("@zz", -1);
                if (sql15 != null && sql15.length > 6) {
                    if (!TextUtils.isEmpty(sql15[6])) {
                        jsonAnim = CommonData.getUidFromBase64(sql15[6]);
                        if (!TextUtils.isEmpty(jsonAnim)) {
                            animEntty = new Gson().fromJson(jsonAnim, AnimkeyEntity.class);
                        }
                    }
                }
            }

            if (goodsListRsEntity != null) {
                if (animEntty != null) {//使用动效后台传递的动画信息动画
                    // An issanim of "1", or an empty type list, means no animation plays at all;
                    // the older per-goods fallback below is not used in that case either.
                    if ("1".equals(animEntty.issanim) || animEntty.list == null || animEntty.list.size() <= 0) {
                        return;
                    }

                    // Every type in the list is played in order, so one gift can start several
                    // animations, such as a full-screen one plus a combination one.
                    for (AnimTypeEntity item : animEntty.list) {
                        if (item != null && !TextUtils.isEmpty(item.type)) {
                            switch (item.type) {
                                case "1"://播放默认画面
                                    playSingGiftAnim(goodsListRsEntity);
                                    break;
                                case "2"://动图组合动画
                                    playCombinationAnim(body, bitamp);
                                    break;
                                case "3"://全屏动画
                                    playScreenAnim(sql[14], animEntty);
                                    break;
                                case "4"://动态动画
                                    playFrameAnim(sql[14], animEntty);
                                    break;
                                case "5"://自定义手势动画
                                    playCustomGesutreAnim(data, bitamp);
                                    break;
                            }
                        }
                    }
                } else {//动效后台没传递数据使用原来的动画
                    // Without animation-key data, only the first match plays, in this priority:
                    // svga, frame, custom gesture ("isdefineanim" equal to "1"), combination when
                    // gid is set, then the single trail animation.
                    if (!TextUtils.isEmpty(goodsListRsEntity.svgaurl)) {
                        playScreenAnim(sql[14], null);
                    } else if (!TextUtils.isEmpty(goodsListRsEntity.frameurl)) {
                        playFrameAnim(sql[14], null);
                    } else if (!TextUtils.isEmpty(isdefineanim) && isdefineanim.equals("1")) {
                        playCustomGesutreAnim(data, bitamp);
                    } else if (!TextUtils.isEmpty(gid)) {
                        playCombinationAnim(body, bitamp);
                    } else if (!TextUtils.isEmpty(goodsListRsEntity.ganimlistjson)) {
                        playSingGiftAnim(goodsListRsEntity);
                    }

                }
            }

        } catch (JSONException e) {
            // JSON, Gson and index errors all end here, so a malformed message drops that gift's
            // animation instead of crashing the message handling.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void playScreenAnim(final String productid, final AnimkeyEntity mAnimkeyEntity) {

        // Posted to mHandler, which runs on the thread that created the fragment, so the view and
        // animation work happens there even when this is called from a socket thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (viewHolder.svgorframanim_rl != null) {
                    // "1" is the default when no enter-room data is present yet. The value is only
                    // read when the shared ScreenAnimationLogic is first created, so later changes
                    // to isoveranim have no effect.
                    String isEnterChatRoomAnim = "1";
                    if (isEnterChatroomEntity != null) {
                        isEnterChatRoomAnim = isEnterChatroomEntity.isoveranim;
                    }
                    if (mScreenAnimationLogic == null) {
                        mScreenAnimationLogic = new ScreenAnimationLogic(mActivity,
                                viewHolder.svgorframanim_rl, isEnterChatRoomAnim);
                    }
                    // The type "3" marks a full-screen (svga) entry in the shared queue, so it
                    // plays after earlier queued animations rather than over them.
                    mScreenAnimationLogic.addDataToQueue(productid, mAnimkeyEntity, "3");
                }
            }
        });

    }

    //一次性播放svga动画
    public void playScreenSVGA(final AnimkeyEntity mAnimkeyEntity) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (viewHolder.svgorframanim_rl != null) {
                    String isEnterChatRoomAnim = "1";
                    if (isEnterChatroomEntity != null) {
                        isEnterChatRoomAnim = isEnterChatroomEntity.isoveranim;
                    }
                    if (mScreenAnimationLogic == null) {
                        mScreenAnimationLogic = new ScreenAnimationLogic(mActivity,
                                viewHolder.svgorframanim_rl, isEnterChatRoomAnim);
                    }
                    // Unlike playScreenAnim, this bypasses the queue and plays the svga at once.
                    mScreenAnimationLogic.startPlaySVGA(mAnimkeyEntity, "3");
                }
            }
        });
    }

    @Override
    public void playFrameAnim(final String productid, final AnimkeyEntity mAnimkeyEntity) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (viewHolder.svgorframanim_rl != null) {
                    String isEnterChatRoomAnim = "1";
                    if (isEnterChatroomEntity != null) {
                        isEnterChatRoomAnim = isEnterChatroomEntity.isoveranim;
                    }
                    if (mScreenAnimationLogic == null) {
                        mScreenAnimationLogic = new ScreenAnimationLogic(mActivity,
                                viewHolder.svgorframanim_rl, isEnterChatRoomAnim);
                    }
                    // Shares the same queue as playScreenAnim, tagged "4" for frame animations, so
                    // svga and frame effects never overlap.
                    mScreenAnimationLogic.addDataToQueue(productid, mAnimkeyEntity, "4");
                }
            }
        });
    }

    @Override
    public void playCustomGesutreAnim(JSONObject data, Bitmap avter) {
        // Not posted to the handler and not null-checked, so the caller must be on the UI thread
        // and mChatroomGiftAnmiLogic must already exist.
        mChatroomGiftAnmiLogic.startGestureGiftAnim(viewHolder.hdgift_rl, data, avter);
    }

    @Override
    public void playCombinationAnim(String body, Bitmap bitamp) {
        mChatroomGiftAnmiLogic.startGiftAnmi(body, bitamp);
    }

    @Override
    public void playSingGiftAnim(GoodsListRsEntity goodsListRsEntity) {
        final ChatroomAnimTrailEntity mChatroomAnimTrailEntity = new ChatroomAnimTrailEntity();
        // ganimlistjson holds a JSON array of trail steps. Empty or null JSON gives a null list,
        // and then nothing plays.
        ArrayList<AnimTrailEntity> mList = new Gson().fromJson(goodsListRsEntity.ganimlistjson, new
                TypeToken<ArrayList<AnimTrailEntity>>() {
                }.getType());
        if (mList != null) {
            mChatroomAnimTrailEntity.type = "3";
            // The concatenation turns a null pburl into the text "null" rather than a null field.
            mChatroomAnimTrailEntity.carbimage = "" + goodsListRsEntity.pburl;
            mChatroomAnimTrailEntity.list = mList;
            mChatroomAnimTrailEntity.isTopAnim = true;

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    playTrackAnimation(mChatroomAnimTrailEntity);
                }
            });
        }

    }


    @Override
    public void isShowPrivateChatRedDot(boolean isShow) {
        // Chat type 100 shows the private-message dot as requested; 101 always hides it. Other
        // types leave it unchanged.
        if (mPresenter.getCurrentChatType() == 100) {
            if (isShow) {
                viewHolder.private_newdot_iv.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the dot's space, so the layout around it does
                // not shift.
                viewHolder.private_newdot_iv.setVisibility(View.INVISIBLE);
            }
        } else if (mPresenter.getCurrentChatType() == 101) {
            viewHolder.private_newdot_iv.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void setAwardBallonData(ArrayList<AboutBallon> blist) {
        if (mPopularLoveLogic != null) {
            mPopularLoveLogic.setAwardBallonData(blist);
        }
    }

    @Override
    public void showLocalDropGame() {
        if (mUyiGameViewPopLogic != null) {
            mUyiGameViewPopLogic.showPopupWindow();
        }
    }


    @Override
    public void closeConnmircPkPopuShow() {
        if (mConnectMircLogic != null) {
            mConnectMircLogic.closePopupWindow();
        }
    }


    @Override
    public void onActivityBackResult(int requestCode, int resultCode, Intent data) {
        // The result code, not the request code, identifies a guardian pick. data is used without
        // a null check on this path.
        if (resultCode == ConstantUtil.KEY_GUARDIAN_REQUESTCODE) {
            Bundle mBundle = data.getExtras();
            if (mBundle != null) {
                if (mUyiGuardianPopLogic != null) {
                    mUyiGuardianPopLogic.setActivityGuardianInfo((SelectGuardianListEntity) mBundle.get("constellation"),
                            (String) mBundle.get("constellationtype"));
                }
            }
        }

        // Every result is also forwarded to the daily task logic, including guardian results.
        if (dailyTaskLogic != null) {
            dailyTaskLogic.onActivityResult(requestCode, resultCode, data);
        }
    }


    //收起座驾与礼物弹框后刷新页面
    @Override
    public void prase43(String[] sql) {
        if (mCarPositionPopLogic != null) {
            // "-1" and "2" are passed as they stand to reset the car position popup before the
            // refresh.
            mCarPositionPopLogic.requestParOrleave("-1", "2");
        }
        if (sendGiftPopView != null && sendGiftPopView.isShowing()) {
            sendGiftPopView.dismis();
        }
        // Calls the fragment's own onResume directly to reload the page; it does not go through
        // the framework lifecycle.
        onResume();
    }

    @Override
    public void updataExperiencelevel(int experiencelevel) {
        if (viewHolder.gift_rank_layout != null) {
            viewHolder.gift_rank_layout.upDataExperiencelevel(experiencelevel);
        }
    }

    //解析房间礼物榜数据
    public void parse45(final String[] sql) {
        // sql[2] is read without a length check, so a message with fewer than three fields throws
        // here.
        String jsonGift = CommonData.getUidFromBase64(sql[2]);
        if (!TextUtils.isEmpty(jsonGift)) {
            RoomGiftRankEntity mRoomGiftRankEntity = new Gson().fromJson(jsonGift, RoomGiftRankEntity.class);
            if (viewHolder.gift_rank_layout != null) {
                viewHolder.gift_rank_layout.upDataGiftInfo(mRoomGiftRankEntity);
            }
        }
    }


    public void parse52(final String[] sql) {
        if (sql.length > 1) {
            if (!TextUtils.isEmpty(sql[1])) {
                String setBase64 = CommonData.getUidFromBase64(sql[1]);
                FunctionItem mAddActivity = new Gson().fromJson(setBase64, FunctionItem.class);
                if (mAddActivity != null) {
                    // tasktype is copied into type before the callback, which reads type.
                    mAddActivity.type = mAddActivity.tasktype;
                    // isvisitor "1" is shown to everyone, including visitors; "2" is shown only
                    // when mLoginEntity is set; any other value is treated as open to all users.
                    if ("1".equals(mAddActivity.isvisitor)) {
                        functionCallback(mAddActivity);
                    } else if ("2".equals(mAddActivity.isvisitor)) {
                        if (mLoginEntity != null) {//已登录
                            functionCallback(mAddActivity);
                        }
                    } else {//所有用户开放
                        functionCallback(mAddActivity);
                    }
                }
            }
        }

    }


    private void addActicityList() {
        addActicityListLogic.requestAddFunction();
    }

    private void showActivityPopups(String url) {

        // isEnterActivity is computed but not used in this variant; the popup height comes from
        // getPopupWindowHight() instead.
        String isEnterActivity = "";
        if (isEnterChatroomEntity != null) {
            isEnterActivity = isEnterChatroomEntity.hactivity;
        }

        if (!TextUtils.isEmpty(url)) {
            UyiRoomUrlPopLogic.getInstance(getActivity(), new WebJSNativeInvoke.WebJSNativeCallBack() {
                @Override
                public void enterChatRoom(ChatroomRsEntity mRrs) {
                    mPresenter.enterOtherRoomDialog(mRrs, null);
                }

                @Override
                public void closeDialog() {

                }
            }).setWindowsSize(getPopupWindowHight()).showPopupWindow(url);
        }
    }

    private void showActivityPopup(String url) {

        String isEnterActivity = "";
        if (isEnterChatroomEntity != null) {
            isEnterActivity = isEnterChatroomEntity.hactivity;
        }
        if (!TextUtils.isEmpty(url)) {
            UyiRoomUrlPopLogic.getInstance(getActivity(), new WebJSNativeInvoke.WebJSNativeCallBack() {
                @Override
                public void enterChatRoom(ChatroomRsEntity mRrs) {
                    mPresenter.enterOtherRoomDialog(mRrs, null);
                }

                @Override
                public void closeDialog() {

                }
            }).setWindowsSize(CommonData.getActivityHight(mActivity, phoneInformationUtil, isEnterActivity)).showPopupWindow(url);
        }
    }
}
