package com.telletro.showvideo.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import com.google.gson.Gson;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.GoodsListService;
import com.telletro.showvideo.callback.CollectURLNameCallBack;
import com.telletro.showvideo.callback.UyiChatroomFloatCallBack;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.AddFunctionLogic;
import com.telletro.showvideo.chatroom.CarPositionPopLogic;
import com.telletro.showvideo.chatroom.ChatroomVideoViewLogic;
import com.telletro.showvideo.chatroom.ConnectMircLogic;
import com.telletro.showvideo.chatroom.DailyTaskLogic;
import com.telletro.showvideo.chatroom.SendBroadcastPopLogic;
import com.telletro.showvideo.chatroom.SendRedEnvelopesPopLogic;
import com.telletro.showvideo.chatroom.UyiChatroomGameViewListPopLogic;
import com.telletro.showvideo.chatroom.UyiDropGameViewPopLogic;
import com.telletro.showvideo.chatroom.UyiGuardianPopLogic;
import com.telletro.showvideo.function.logic.LimitByUnPhoneLogic;
import com.telletro.showvideo.function.logic.SpecialDialogLogic;
import com.telletro.showvideo.function.logic.UyiChatroomFloatLogic;
import com.telletro.showvideo.function.logic.WebJSNativeInvoke;
import com.telletro.showvideo.http.entity.AnimTypeEntity;
import com.telletro.showvideo.http.entity.AnimkeyEntity;
import com.telletro.showvideo.http.entity.AnimkeyEntityExp;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.FunctionItem;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.pic.UyiImageCacheHandler;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.viewholders.ChatroomActivityHolder;
import com.telletro.showvideo.xmpp.util.KOStringUtil;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatroomSeparateActivity extends MyMainAcitvity implements UyiGuardianPopLogic.IUyiGuardianPopLogic, UyiLiveInterface.IRelieveCloaking, UyiLiveInterface.AddFunctionCallBack, CollectURLNameCallBack
        , UyiLiveInterface.PeopelChanged, UyiLiveInterface.IChatRoomCommonBack, UyiLiveInterface.RedEnvelop{

    private ChatroomActivityHolder mChatroomActivityHolder;
    private SharePreferenceSave mSave;
    private ChatroomRsEntity mChatroomRsEntity;
    private LoginEntity mLoginEntity;
    //全局用户昵称
    private String myNickName;
    private ImageView chatroom_gift_btn;

    private ConnectMircLogic mConnectMircLogic;
    private GoodsListService mGoodsListService = new GoodsListService();

    private UyiGuardianPopLogic mUyiGuardianPopLogic;
    private String lookModel;
    private ChatroomVideoViewLogic mChatroomVideoViewLogic;
    private CarPositionPopLogic mCarPositionPopLogic;
    private LimitByUnPhoneLogic mLimitByUnPhoneLogic;
    private String type;

    private SendBroadcastPopLogic mSendBroadcastPopLogic;
    private SendRedEnvelopesPopLogic mSendRedEnvelopesPopLogic;
    private UyiDropGameViewPopLogic mUyiGameViewPopLogic;

    private UyiChatroomGameViewListPopLogic mUyiChatroomGameViewListPopLogic;

    private DailyTaskLogic dailyTaskLogic;
    private UyiChatroomFloatLogic mUyiChatroomFloatLogic;
    private AddFunctionLogic addFunctionLogic;

    @Override
    public void functionCallback(final FunctionItem itemdata) {
        if (itemdata == null) {
            return;
        }
        if (TextUtils.isEmpty(itemdata.type)) {
            return;
        }
        // Function items are dispatched by their string type code. Most entries open something
        // only when a login entity is present. Entries without that check (9 to 21, 101) run for
        // any user.
        if ("1".equals(itemdata.type)) {
            /**活动守护**/
            if (mLoginEntity != null) {
                // The function bar is closed before each popup so the two are not shown at the
                // same time.
                shutMultifunction(true);
                mUyiGuardianPopLogic = UyiGuardianPopLogic.getInstance(this, mChatroomRsEntity, this);
                mUyiGuardianPopLogic.setLookModel(lookModel).setWindowsSize(getPopupWindowHight()).showPopupWindow();
            }

        } else if ("2".equals(itemdata.type)) {
            /**礼物红包**/
            if (mLoginEntity != null) {
                shutMultifunction(true);
                mSendRedEnvelopesPopLogic = SendRedEnvelopesPopLogic.getInstance(this, mChatroomRsEntity);
                mSendRedEnvelopesPopLogic.setLookModel(lookModel).setWindowsSize(getPopupWindowHight()).showPopupWindow();
            }

        } else if ("3".equals(itemdata.type)) {
            /**喊话喇叭**/
            if (mLoginEntity != null) {
                // Users caught by the phone-binding limit get a handler message instead of the
                // broadcast dialog.
                if (mLimitByUnPhoneLogic.isLimitActivity()){
                    mLimitByUnPhoneLogic.setHandlerMessage(1);
                }else {
                    shutMultifunction(true);
                    mSendBroadcastPopLogic = SendBroadcastPopLogic.getInstance(this, mChatroomRsEntity, new UyiCommonCallBack() {
                        @Override
                        public void commonCallback(boolean isSuccess, String successDes, String failReason) {
                            // The floating broadcast is sent only on success with a non-empty
                            // message, and only if the float logic exists.
                            if (isSuccess && !TextUtils.isEmpty(successDes)) {
                                if (mUyiChatroomFloatLogic != null) {
                                    mUyiChatroomFloatLogic.sendBroadcast(mUyiChatroomFloatLogic.userSendBroadcastMessage(myNickName, mChatroomRsEntity, successDes));
                                }
                            }
                        }
                    });
                    mSendBroadcastPopLogic.setLookModel(lookModel).setWindowsSize(getPopupWindowHight())
                            .show(getFragmentManager(), "SendBroadcastPopLogic");
                }
            }

        } else if ("4".equals(itemdata.type)) {
            /**停车位置**/
            if (mLoginEntity != null) {
                shutMultifunction(true);
                mCarPositionPopLogic.setLookModel(lookModel).setWindowsSize(getPopupWindowHight()).showPopupWindow();
            }

        } else if ("5".equals(itemdata.type)) {
            /*** 游戏 ***/
            if (mLoginEntity != null) {
                shutMultifunction(true);
                mUyiChatroomGameViewListPopLogic = UyiChatroomGameViewListPopLogic.getInstance(this, mChatroomRsEntity);
                mUyiChatroomGameViewListPopLogic.setLookModel(lookModel).setWindowsSize(getPopupWindowHight()).showPopupWindow(new UyiChatroomGameViewListPopLogic.UyiChatroomGameViewListPopListener() {
                    @Override
                    public void showLocalDropGame() {
                        // The drop game popup is created once and reused on later opens. It keeps
                        // the room entity it was first created with.
                        if (mUyiGameViewPopLogic == null) {
                            mUyiGameViewPopLogic = UyiDropGameViewPopLogic.getInstance(ChatroomSeparateActivity.this, mChatroomRsEntity, new UyiChatroomFloatCallBack() {
                                @Override
                                public void newParse201Message(String body) {
                                }

                                @Override
                                public void newParse200Message(String body) {
                                }

                                @Override
                                public void chatroomMessage(String roomid) {
                                }

                                @Override
                                public void newParse33Message(String body) {

                                }

                                @Override
                                public void chatroomBroadcastCallBack(ChatroomRsEntity chatroomRsEntity, String message) {
                                    // Only the broadcast callback is acted on; it moves to the
                                    // room the broadcast points to.
                                    enterOtherRoom(chatroomRsEntity, message);
                                }
                            });
                        }
                        mUyiGameViewPopLogic.setWindowsSize(getPopupWindowHight()).showPopupWindow();
                    }
                });
            }

        } else if ("6".equals(itemdata.type)) {
            /***  直播刷靓号 ***/
            if (mLoginEntity != null) {
                shutMultifunction(true);
                // isPressEnter is cleared before another activity is started from the room.
                ChatroomActivity.isPressEnter = false;
                startActivity(new Intent(ChatroomSeparateActivity.this, UyiIDGoodsActivity.class));
            }

        } else if ("7".equals(itemdata.type)) {
            /*** 超人特权 ***/
            if (mLoginEntity != null) {
                shutMultifunction(true);
                // The pay screen needs the room owner's user id and is not opened without it.
                if (mChatroomRsEntity != null && !TextUtils.isEmpty(mChatroomRsEntity.userid)) {
                    ChatroomActivity.isPressEnter = false;
                    Intent superMan = new Intent(ChatroomSeparateActivity.this, PayStyleActivity.class);
                    superMan.putExtra("friendid", mChatroomRsEntity.userid);
                    startActivity(superMan);
                }
            }

        } else if ("8".equals(itemdata.type)) {
            /*** 积分抽奖 ***/
            if (mLoginEntity != null) {
                // Points lottery opens only when the login server mark reports status 3 as set.
                // Otherwise nothing happens and the function bar stays open.
                if (CommonData.getServerMarkStatus(mLoginEntity.servermark, 3)) {
                    shutMultifunction(true);
                    ChatroomActivity.isPressEnter = false;
                    startActivity(new Intent(ChatroomSeparateActivity.this, IntegralMallActivity.class));
                }
            }

        } else if ("9".equals(itemdata.type)) {
            /*** 调整在线人数 ***/
            changeOnLineState();

        } else if ("10".equals(itemdata.type)) {
            /*** 左右互动 ***/
            if (mChatroomVideoViewLogic != null) {
                mChatroomVideoViewLogic.readySeparateRoom();
            }
        } else if ("11".equals(itemdata.type)) {
            /*** 连麦 ***/
            connmircPopuShow();

        } else if ("13".equals(itemdata.type)) {
            /*** 反馈建议 ***/
            Intent intent = new Intent(this, FeedbackActivity.class);
            intent.putExtra("title", getString(R.string.chatroom_res_advice));
            startActivity(intent);
        } else if ("14".equals(itemdata.type)) {
            /*** 每日任务 ***/
            shutMultifunction(true);
            // Task type 1 shows the native daily task dialog, which reports back to
            // addFunctionLogic. Type 2 opens the item's url in a web page. Other values only close
            // the bar.
            if ("1".equals(itemdata.stasktype)) {
                dailyTaskLogic = new DailyTaskLogic();
                if (mChatroomRsEntity != null) {
                    // The room id is set only when a room entity is present.
                    dailyTaskLogic.setRoomid(mChatroomRsEntity.roomid);
                }
                dailyTaskLogic.setLookModel(lookModel).setWindowsSize(getPopupWindowHight())
                        .setDailyCalBack(addFunctionLogic)
                        .show(getSupportFragmentManager(), "dailytaskfragment");
            } else if ("2".equals(itemdata.stasktype)) {
                Intent intent = new Intent(this, UyiWebPageActivity.class);
                intent.putExtra("url", itemdata.url);
                startActivity(intent);
            }
        } else if ("15".equals(itemdata.type)) {
            /*** 邀请好友 ***/
            onClick(mChatroomActivityHolder.chatroom_share_img);

        } else if ("16".equals(itemdata.type)) {
            // The return key object is serialised back to JSON for the web bridge. A null key does
            // nothing.
            if (itemdata.returnkey != null) {
                new WebJSNativeInvoke(this).invokebytype(new Gson().toJson(itemdata.returnkey));
            }
        } else if ("17".equals(itemdata.type)) {
            if (itemdata.dialog_key != null) {
                new SpecialDialogLogic(this, itemdata.dialog_key).handlerDialogLogic();
            }
        } else if ("18".equals(itemdata.type)) {
            // 房间打点
            if ("1".equals(itemdata.room_dialog_type)) {
                // Room dot types 1 and 7 act like taps on the matching room views.
                onClick(mChatroomActivityHolder.chatroom_gift_btn);

            } else if ("2".equals(itemdata.room_dialog_type)) {
                // Room dot type 2 to 6 is mapped onto function types 1 to 5 and handled by a
                // recursive call. This changes the caller's FunctionItem in place, so after the
                // call its type no longer reads "18".
                itemdata.type = "1";
                functionCallback(itemdata);

            } else if ("3".equals(itemdata.room_dialog_type)) {
                itemdata.type = "2";
                functionCallback(itemdata);

            } else if ("4".equals(itemdata.room_dialog_type)) {
                itemdata.type = "3";
                functionCallback(itemdata);

            } else if ("5".equals(itemdata.room_dialog_type)) {
                itemdata.type = "4";
                functionCallback(itemdata);

            } else if ("6".equals(itemdata.room_dialog_type)) {
                itemdata.type = "5";
                try {
                    functionCallback(itemdata);
                } catch (Throwable throwable) {
                    throw throwable;
                }

            } else if ("7".equals(itemdata.room_dialog_type)) {
                onClick(mChatroomActivityHolder.over_audience_layout);

            } else if ("8".equals(itemdata.room_dialog_type)) {
                // Opens a private chat using only the friend id, with an empty name.
                changePrivateUser("", itemdata.friendid);
            } else if ("9".equals(itemdata.room_dialog_type)) {
                // 活动弹窗
                showActivityPopups(itemdata.aurl);
            }
        } else if ("19".equals(itemdata.type)) {

            handle52msgfor19(itemdata.animkey);

        } else if ("20".equals(itemdata.type)) {
            /*** 福分任务 ***/
            if (itemdata.dialog_key != null) {
                if (addFunctionLogic != null) {
                    // The red-dot state is updated from the item before the dialog opens.
                    addFunctionLogic.showRedDitTv(itemdata.isshow);
                }
                // The dialog reports its result as JSON, which is parsed back into a FunctionItem
                // and routed through openFunction.
                new SpecialDialogLogic(this, itemdata.dialog_key).setIH5BaseCallBAck(new UyiLiveInterface.IH5DotToDotCallBackFor20() {
                    @Override
                    public void callback(String json) {
                        FunctionItem  functionTask = new Gson().fromJson(json,FunctionItem.class);
                        openFunction(functionTask);
                    }
                }).handlerDialogLogic();
            }

        }else if ("21".equals(itemdata.type)){
            // 房间内弹窗
            showActivityPopup(itemdata.url);
            // 关闭功能栏
            shutMultifunction(true);
        }
        else if ("101".equals(itemdata.type)) {
            /*** 奖励气球 ***/
            if (mChatroomActivityHolder.gift_rank_layout != null) {
                // The item's count is added to the balloon total, but only when the gift rank
                // layout exists.
                mChatroomActivityHolder.gift_rank_layout.additionalBallonNum(itemdata.count);
            }
        }
    }

    /**处理功能栏20任务的回调*/
    public void openFunction(FunctionItem functionTask){
        if(functionTask!=null && "1".equals(functionTask.type)){
            // The dynamic task icon is hidden only when the reply names the current room and its
            // tasktype matches the type of the task item being shown.
            if(mChatroomRsEntity!=null && !TextUtils.isEmpty(functionTask.roomid) && functionTask.roomid.equals(mChatroomRsEntity.roomid)) {
                FunctionItem functionItem = addFunctionLogic.getDynamicTaskData();
                if (!TextUtils.isEmpty(functionTask.tasktype) && (functionItem != null && functionTask.tasktype.equals(functionItem.type))) {
                    addFunctionLogic.setDynamicTaskIvIsShow(View.GONE);
                }
            }
        }
        else if(functionTask!=null && "2".equals(functionTask.type)){
            // A type 2 task reply is re-dispatched as an ordinary function item by copying
            // tasktype into type. The same object is then passed back into functionCallback.
            functionTask.type = functionTask.tasktype;
            functionCallback(functionTask);
        }


    }

    /**
     * 主播动效
     */
    public void handle52msgfor19(final String body) {
        AnimkeyEntity animkeyEntity = null;
        if (!TextUtils.isEmpty(body)) {
            // The limit of -1 keeps trailing empty fields, so field positions stay fixed even when
            // the last fields are blank. At least 16 "@userid" fields are needed to reach field
            // 15.
            final String[] bodys = body.split("@userid", -1);
            if (bodys != null && bodys.length >= 16) {
                // Field 15 is split again on "@zz". Its sub-field 6 carries the animation keys as
                // Base64-encoded JSON. When it is missing or empty, animkeyEntity stays null and
                // no effect is played, but the gift handler still runs.
                String[] b11 = bodys[15].split("@zz", -1);
                if (b11 != null && b11.length > 6 && !KOStringUtil.getInstance().isNull(b11[6])) {
                    String tempbody = b11[6];
                    tempbody = CommonData.getUidFromBase64(tempbody);
                    if (!TextUtils.isEmpty(tempbody)) {
                        animkeyEntity = new Gson().fromJson(tempbody, AnimkeyEntity.class);
                    }
                }

            }
            // This is reached for any non-empty body, even when it has fewer than 16 fields. An
            // empty or null body does nothing.
            handleRoomGiftAnimal(body, bodys, animkeyEntity);
        }

    }

    /**
     * Same parsing as handle52msgfor19, but into the extended entity with the message context
     * attached. bodys must not be null. With fewer than 16 fields, the handler is called with a
     * null entity and plays nothing.
     */
    public void playAnimlFor201(final String body, final String[] bodys, String isadd, String roomtype, String roomVedioLink) {
        AnimkeyEntityExp animkeyEntity = null;
        if (bodys.length >= 16) {
            String[] b11 = bodys[15].split("@zz", -1);
            if (b11 != null && b11.length > 6 && !KOStringUtil.getInstance().isNull(b11[6])) {
                String tempbody = b11[6];
                tempbody = CommonData.getUidFromBase64(tempbody);
                if (!TextUtils.isEmpty(tempbody)) {
                    animkeyEntity = new Gson().fromJson(tempbody, AnimkeyEntityExp.class);
                    // Context fields are set only after a successful decode, so a null entity
                    // never receives them.
                    animkeyEntity.isadd = isadd;
                    animkeyEntity.bodys = bodys;
                    animkeyEntity.roomtype = roomtype;
                    animkeyEntity.roomVedioLink = roomVedioLink;
                }
            }
        }
        handleRoomGiftAnimal(body, bodys, animkeyEntity);
    }

    /**
     * 解析压缩的动画信息
     *
     * @param bodys
     */
    public void handleRoomGiftAnimal(final String body, final String[] bodys, AnimkeyEntity animkeyEntity) {
        String isdefineanimstr = null;
        JSONObject jsonObject = null;
        // The custom-effect flag sits in sub-field 3 of field 15 as a JSON object. If that JSON is
        // malformed, or the key is absent, the exception is logged and isdefineanimstr stays null,
        // which turns off case 5 only.
        if (body.contains("isdefineanim") && bodys.length >= 16) {
            try {
                String[] b1 = bodys[15].split("@zz", -1);
                if (b1 != null && b1.length > 3) {
                    jsonObject = new JSONObject(b1[3]);
                    isdefineanimstr = jsonObject.getString("isdefineanim");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // Defaults to "0" when no video logic exists, and effects are allowed only while the live
        // type is "0".
        String livetype = "0";
        if (mChatroomVideoViewLogic != null) {
            livetype = mChatroomVideoViewLogic.getCurrentType();
        }
        // Effects play only when the stored preference is exactly "1". A missing preference
        // disables them.
        String giftSpecialEffect = mSave.getParameterSharePreference("giftSpecialEffect");
        // Field 14 holds the product id, so at least 15 fields are required before it is read.
        if (bodys.length > 14) {
            if ("1".equals(giftSpecialEffect) && ("0".equals(livetype))) {
                // The service is created again here so the lookup cannot run on a null field.
                if (mGoodsListService == null) {
                    mGoodsListService = new GoodsListService();
                }
                // The gift may not be in the local goods list. Cases 1, 2 and 5 then skip, while
                // full-screen and frame animations still play by product id.
                final GoodsListRsEntity mGoodsListRsEntity = mGoodsListService.getGoodsByProductid(bodys[14]);
                if (animkeyEntity != null && animkeyEntity.list != null && animkeyEntity.list.size() > 0) {
                    for (AnimTypeEntity animTypeEntity : animkeyEntity.list) {
                        if (animTypeEntity != null && !TextUtils.isEmpty(animTypeEntity.type)) {
                            switch (animTypeEntity.type) {
                                case "1":
                                    /**礼物相关**/
                                    if (mGoodsListRsEntity != null) {
                                        playSingGiftAnim(mGoodsListRsEntity);
                                    }
                                    break;
                                case "2":
                                    /** 组合动效*/
                                    if (mGoodsListRsEntity != null) {
                                        // The gift image is loaded first, and the combination
                                        // effect starts only from the image callback.
                                        UyiImageCacheHandler.getInstance(this).handlerGiftImage(mGoodsListRsEntity.pburl, new UyiImageCacheHandler.UyiImageCacheHandlerCallBack() {
                                            @Override
                                            public void getDrawable(Drawable drawable) {
                                                String images = "";
                                                if (bodys != null && bodys.length >= 16) {
                                                    String[] b11 = bodys[15].split("@zz", -1);
                                                    if (b11 != null && b11.length > 2) {
                                                        images = b11[2];
                                                    }
                                                }
                                                // The combination effect plays only when sub-field 2
                                                // of field 15 is non-empty.
                                                if(!TextUtils.isEmpty(images)){
                                                    playCombinationAnim(body, ((BitmapDrawable) drawable).getBitmap());
                                                }

                                            }
                                        });
                                    }
                                    break;
                                case "3":
                                    /** 全频*/
                                    playScreenAnim(bodys[14], animkeyEntity);
                                    break;
                                case "4":
                                    /** 帧动画*/
                                    playFrameAnim(bodys[14], animkeyEntity);
                                    break;
                                case "5":
                                    /** 自定义动效*/
                                    if (mGoodsListRsEntity != null && !TextUtils.isEmpty(isdefineanimstr) &&  isdefineanimstr.equals("1")) {
                                        // The parsed JSON is captured in a final local so the
                                        // image callback can pass the gesture data along.
                                        final JSONObject finalJsonObject = jsonObject;
                                        UyiImageCacheHandler.getInstance(this).handlerGiftImage(mGoodsListRsEntity.pburl, new UyiImageCacheHandler.UyiImageCacheHandlerCallBack() {
                                            @Override
                                            public void getDrawable(Drawable drawable) {
                                                playCustomGesutreAnim(finalJsonObject, ((BitmapDrawable) drawable).getBitmap());
                                            }
                                        });
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        }
    }

    public void connmircPopuShow() {
        // Connecting the mic uses the current room's id, owner id, name and image.
        mConnectMircLogic = new ConnectMircLogic(this, mChatroomRsEntity.roomid, mChatroomRsEntity.userid, mChatroomRsEntity.username, mChatroomRsEntity.userimage);
        mConnectMircLogic.setListener(new UyiLiveInterface.ConnectionMircCallBack() {
            @Override
            public void initConnMirc(String friendconnmircvideoUrl) {
                // The friend's connected stream url is passed to the video logic, if there is one.
                if (mChatroomVideoViewLogic != null)
                    mChatroomVideoViewLogic.setFriendconnmircvideoUrl(friendconnmircvideoUrl);
            }
        });
        // setStype(2) is applied to every mic popup opened from this screen.
        mConnectMircLogic.setWindowsSize(getPopupWindowHight()).setStype(2);
        mConnectMircLogic.setLookModel(lookModel);

        shutMultifunction(true);
        mConnectMircLogic.showPopupWindow();
    }
}
