package com.telletro.showvideo.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.callback.ScreenSvgAnimalListener;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.chatroom.EnterMobilizationEffectAnimal;
import com.telletro.showvideo.chatroom.ScreenAnimationLogic;
import com.telletro.showvideo.chatroom.UyiChatroomGameViewListPopLogic;
import com.telletro.showvideo.chatroom.UyiGuardianPopLogic;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.entity.ChatroomAnimTrailEntity;
import com.telletro.showvideo.entity.EntereffectKey;
import com.telletro.showvideo.function.logic.AnimManageLogic;
import com.telletro.showvideo.function.logic.PopularLoveLogic;
import com.telletro.showvideo.http.entity.AnimkeyEntity;
import com.telletro.showvideo.http.entity.AnimkeyEntityExp;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.IsEnterChatroomEntity;
import com.telletro.showvideo.http.entity.UserLimitEntity;
import com.telletro.showvideo.liveplay.LivePlayContentPresenter;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.AESOperator;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.viewholders.LivePlayContentHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONObject;

public class LivePlayContentFragment extends Fragment implements
        LivePlayContentPresenter.ILivePlayContentPresenter, UyiLiveInterface.IAudienceCircleAdapter, View.OnClickListener,
        UyiChatroomGameViewListPopLogic.UyiChatroomGameViewListPopListener, UyiGuardianPopLogic.IUyiGuardianPopLogic,
        Handler.Callback, UyiLiveInterface.IParentChatForExtennal, UyiLiveInterface.IAudiencelistPopLogic,
        UyiLiveInterface.RedEnvelop, UyiLiveInterface.IRelieveCloaking, UyiLiveInterface.AddFunctionCallBack, UyiLiveInterface.PeopelChanged,
        UyiLiveInterface.IChatRoomCommonBack {

    private PopularLoveLogic mPopularLoveLogic;

    private Timer mTimer;

    private ChatroomRsEntity mChatroomRsEntity;

    public MyDialog mMyDialog;

    private AESOperator aesOperator;

    private SharePreferenceSave mSave;

    private LivePlayContentHolder viewHolder;

    protected ImageLoader mImageLoader = ImageLoader.getInstance();
    protected DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .cacheInMemory().cacheOnDisc()
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    private Handler mHandler = new Handler(this);

    private IsEnterChatroomEntity isEnterChatroomEntity;

    private String isattention;

    private LivePlayContentPresenter mPresenter = new LivePlayContentPresenter(this, "1");//直播回调

    private AnimManageLogic mTopAnimManageLogic = null;
    private AnimManageLogic mBottomAnimManageLogic = null;

    private ArrayList<ChatroomAnimTrailEntity> bottomAnimals = new ArrayList<ChatroomAnimTrailEntity>();

    private Activity mActivity;

    private ScreenAnimationLogic mScreenAnimationLogic;

    @Override
    public boolean handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 9://气球数量
                    {
                        int balonnum = 1;
                        try {
                            // Index 9 of the "@userid"-separated payload holds the balloon count;
                            // the -1 limit keeps trailing empty fields so indexes stay fixed. A
                            // short payload or non-number leaves the count at 1.
                            balonnum = Integer.parseInt(((String) msg.obj).split("@userid", -1)[9]);
                        } catch (Exception e) {

                        }
                        // Failures while updating the rank layout are swallowed so one bad message
                        // never stops the handler.
                        try {
                            viewHolder.gift_rank_layout.additionalBallonNum(String.valueOf(balonnum));
                        } catch (Exception e) {

                        }
                    }
                    break;
                case 4://送出氦气气球
                    onclickPopulerLoveLogic("2", -1, -1);
                    break;
                case 5://踢出聊天室

                    this.mMyDialog.getToast(mActivity, getString(R.string.chatroom_res_tichuchatroom_nin)
                            + msg.obj
                            + getString(R.string.chatroom_res_tichuchatroom_time));
                    getActivity().finish();
                    break;
                case 6://禁言显示
                    mMyDialog.getToast(mActivity, getString(R.string.chatroom_res_tichuchatroom_nin)
                            + msg.obj
                            + getString(R.string.chatroom_res_banchat));
                    // Each ban message creates a new Timer; only the last one is kept in mTimer,
                    // so case 7 can cancel only that one.
                    mTimer = new Timer();
                    // Every 2 seconds the stored ban time drops by 2, e.g. 10 becomes 8, 6, 4, 2,
                    // 0; it stops changing once it is no longer above 0.
                    mTimer.schedule(new TimerTask() {

                        @Override
                        public void run() {
                            String strbanchattime = SharePreferenceSave.getInstance(mActivity).getParameterSharePreference(ConstantUtil.BANCHATTIME);
                            // The stored value may be empty or the literal text "null"; both mean
                            // there is no ban time to count down.
                            if (!TextUtils.isEmpty(strbanchattime) && !"null".equals(strbanchattime)) {
                                int intTime = Integer.parseInt(strbanchattime);
                                if (intTime > 0) {
                                    SharePreferenceSave.getInstance(mActivity).saveOnlyParameters(ConstantUtil.BANCHATTIME, String.valueOf(intTime - 2));
                                }
                            }

                        }
                    }, 2000, 2000);
                    break;
                case 7:

                    // Ending the ban stops the countdown first so the timer cannot write a value
                    // over the "0" saved next.
                    if (mTimer != null) {
                        mTimer.cancel();
                    }
                    SharePreferenceSave.getInstance(getActivity()).saveOnlyParameters(ConstantUtil.BANCHATTIME, "0");
                    break;
                case 1://发送倒计时
                    // The countdown re-posts itself once a second with times - 1, so a start of 3
                    // shows 3, 2, 1 with the button disabled and re-enables it when 0 arrives.
                    if (msg.obj instanceof Integer) {
                        int times = (Integer) msg.obj;
                        if (times > 0) {
                            Message handlemsg = this.mHandler.obtainMessage();
                            handlemsg.what = 1;
                            handlemsg.obj = times - 1;
                            this.mHandler.sendMessageDelayed(handlemsg, 1000);
                            this.viewHolder.send.setEnabled(false);
                            // The label shows the current msg.obj, not the decremented value that
                            // was posted.
                            this.viewHolder.send.setText(mActivity.getString(R.string.chatroom_wait_send, String.valueOf(msg.obj)));
                        } else {
                            viewHolder.send.setText(mActivity.getString(R.string.chatroom_send_msg));
                            this.viewHolder.send.setEnabled(true);
                        }
                    }
                    break;
                case 40://更新用户权限
                    if (this.isEnterChatroomEntity != null) {
                        UserLimitEntity limit = new Gson().fromJson((String) msg.obj, UserLimitEntity.class);
                        if (limit != null) {
                            this.isEnterChatroomEntity.r_auth = limit;
                            // A limit of "-1" or a non-numeric one leaves the input's length
                            // filter as it is; otherwise the number becomes the maximum message
                            // length.
                            if ("-1".equals(this.isEnterChatroomEntity.r_auth.limit) || !CommonData.isNumeric(this.isEnterChatroomEntity.r_auth.limit)) {
                            } else {
                                int limitLong = Integer.valueOf(this.isEnterChatroomEntity.r_auth.limit).intValue();
                                this.viewHolder.send_msg.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limitLong)});
                            }
                            if (this.mPopularLoveLogic != null) {
                                // Balloon timing and count follow the new permissions only when
                                // the balloon logic exists.
                                this.mPopularLoveLogic.updataBallonlevel(this.isEnterChatroomEntity.r_auth.btime, this.isEnterChatroomEntity.r_auth.bcount);
                            }
                        }
                    }

                    break;
                case 45://聊天数据

                    this.parse45((String[]) msg.obj);

                    break;
                case 10://观众列表

                    this.setAudListData((String) msg.obj, true);

                    break;
                case 52://进入聊天室

                    this.parse52((String[]) msg.obj);

                    break;
                case 12:

                    if (this.viewHolder.chat_viewpager != null) {
                        this.viewHolder.chat_viewpager.setCurrentItem(0);
                    }
                    break;
                case 54:

                    this.parse54((String[]) msg.obj);
                    break;
                case 24:
                    this.viewHolder.redenvelop_layout.parse24public(((JSONObject) msg.obj));
                    break;
                case 25:
                    String msgs = (String) msg.obj;
                    if (!TextUtils.isEmpty(msgs)) {
                        String[] splitmsg = msgs.split("@userid", -1);
                        // Fewer than four fields means no title and body for the dialog, so the
                        // message is dropped.
                        if (splitmsg.length < 4) {
                            return false;
                        }
                        if (mMyDialog != null) {
                            mMyDialog.getAlertDialog(this.mActivity, true, splitmsg[2], splitmsg[3],
                                    getString(R.string.chatroom_res_iknow),
                                    new UyiCommonCallBack() {

                                        @Override
                                        public void commonCallback(boolean isSuccess, String sucessdes, String failreason) {

                                        }
                                    });
                        }
                    }


                    break;

                case 26:
                    isShowPrivateChatRedDot((Boolean) msg.obj);
                    break;
                case 3:
                    this.viewHolder.gift_rank_layout.additionalHeadLineNum((String) msg.obj);
                    break;
                case 18://车
                    playBottomAreaAnimation(msg.obj);
                    break;
                case 20://守护入场
                    playBottomAreaAnimation(msg.obj);
                    break;
                case 21://消失守护动画
                    viewHolder.guardiandefault_imageview.setVisibility(View.GONE);
                    break;
                case 19://守护动画
                    ChatroomUtil.getInstance(mActivity, mChatroomRsEntity).playGuardianAnmi(mActivity, mChatroomRsEntity,
                            (String) msg.obj, mImageLoader, mOptions);
                    break;
                case 43://重新加载
                    // Reloading is done by running onResume directly on the handler thread.
                    onResume();
                    break;
                case 300://最新进房的用户

                    try {
                        // The listener only opens another room when a newest-entrant photo is
                        // clicked; the fields come from fixed positions in bodys, and an index
                        // past the array end gives an empty string.
                        if (msg.obj != null && msg.obj instanceof AnimkeyEntityExp) {
                            final AnimkeyEntityExp animKeyExp = (AnimkeyEntityExp) msg.obj;
                            mScreenAnimationLogic.addLiftListener("photoclicked", new ScreenSvgAnimalListener() {
                                @Override
                                public void photoClicked(String imgid, String userid) {
                                    String[] bodys = animKeyExp.bodys;
                                    ChatroomRsEntity room = new ChatroomRsEntity();
                                    room.roomid = (bodys != null && bodys.length > 8) ? bodys[8] : "";
                                    room.userid = userid;
                                    room.useridentity = (bodys != null && bodys.length > 11) ? bodys[11] : "";
                                    room.userimage = (bodys != null && bodys.length > 12) ? bodys[12] : "";
                                    room.username = (bodys != null && bodys.length > 7) ? bodys[7] : "";
                                    room.usertalentlevel = (bodys != null && bodys.length > 9) ? bodys[9] : "";
                                    room.userwealthlever = (bodys != null && bodys.length > 10) ? bodys[10] : "";
                                    // The room image uses the same field as the user image, index
                                    // 12.
                                    room.roomimage = (bodys != null && bodys.length > 12) ? bodys[12] : "";
                                    room.roomtype = animKeyExp.roomtype;
                                    room.roomVedioLink = animKeyExp.roomVedioLink;
                                    mPresenter.enterOtherRoom(room, "");
                                }

                                @Override
                                public void animalFinish() {
                                    // The listener removes itself once the animation ends so later
                                    // animations do not reuse it.
                                    mScreenAnimationLogic.removeListener(this);
                                }
                            });
                        }
                    } catch (Exception e) {

                    }

                    break;
                case 4096:
                    if (viewHolder.chatroom_attention_tv != null) {
                        String onlytypechange = (String) msg.obj;
                        // "3" marks the own room, where the follow button is always hidden.
                        if ("3".equals(onlytypechange)) {//本身
                            viewHolder.chatroom_attention_tv.setVisibility(View.GONE);
                        } else if ("1".equals(isattention)) {
                            viewHolder.chatroom_attention_tv.setVisibility(View.GONE);
                            viewHolder.chatroom_attention_tv.setText("√");
                            viewHolder.chatroom_attention_tv.setTextColor(mActivity.getResources().getColor(R.color.ue_main_bg));
                            viewHolder.chatroom_attention_tv.setTextSize(12);
                            viewHolder.chatroom_attention_tv.setBackgroundResource(android.R.color.transparent);

                            RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) viewHolder.name_textview.getLayoutParams();
                            parms.rightMargin = DipUtils.dip2px(mActivity, 16);
                            viewHolder.name_textview.setLayoutParams(parms);
                            RelativeLayout.LayoutParams parms1 = (RelativeLayout.LayoutParams) viewHolder.userid_tv.getLayoutParams();
                            parms1.rightMargin = DipUtils.dip2px(mActivity, 16);
                            viewHolder.userid_tv.setLayoutParams(parms1);
                        } else if ("2".equals(isattention)) {
                            viewHolder.chatroom_attention_tv.setVisibility(View.VISIBLE);
                            viewHolder.chatroom_attention_tv.setText(mActivity.getString(R.string.userinfo_res_addattention_noadd));
                            viewHolder.chatroom_attention_tv.setTextColor(mActivity.getResources().getColor(R.color.white));
                            viewHolder.chatroom_attention_tv.setTextSize(12);
                            viewHolder.chatroom_attention_tv.setBackgroundResource(R.drawable.chatroom_addattation_bg);

                            RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) viewHolder.name_textview.getLayoutParams();
                            parms.rightMargin = DipUtils.dip2px(mActivity, 56);
                            viewHolder.name_textview.setLayoutParams(parms);
                            RelativeLayout.LayoutParams parms1 = (RelativeLayout.LayoutParams) viewHolder.userid_tv.getLayoutParams();
                            parms1.rightMargin = DipUtils.dip2px(mActivity, 56);
                            viewHolder.userid_tv.setLayoutParams(parms1);
                        }
                    }
                    break;
            }
        } catch (Exception e) {
        }
        return false;
    }


    private void playGuardianAnimal() {
        try {
            mScreenAnimationLogic = getScreenAnimationLogic();
            AnimkeyEntity animkeyEntity = new AnimkeyEntity();
            String animationbaseurl = "http://d1.animhost.example/anim/v2.0/f912e08f786ac3d3_20201126103316.zip";
            // The animation address is encrypted before being handed to the screen animation
            // logic.
            animkeyEntity.animurl = aesOperator.encrypt(animationbaseurl);
            animkeyEntity.type = "3";
            mScreenAnimationLogic.startGuardAnimal(animkeyEntity, "3");
        } catch (Exception e) {

        }
    }

    /**
     * Created once and reused; the overlap flag is read only at creation, defaulting to "1" when
     * room entry data is not yet known.
     */
    public ScreenAnimationLogic getScreenAnimationLogic() {
        String isoveranim = isEnterChatroomEntity != null ? isEnterChatroomEntity.isoveranim : "1";
        if (mScreenAnimationLogic == null) {
            mScreenAnimationLogic = new ScreenAnimationLogic(mActivity, viewHolder.svgorframanim_rl, isoveranim);
        }
        return mScreenAnimationLogic;
    }
    /**
     * 车的播放动画
     *
     * @param msg1
     */
    private void playBottomAreaAnimation(Object msg1) {
        try {
            if (msg1 instanceof HashMap) {
                // Map animations play only when the "enteranim" setting is "1" and the chat type
                // is 100.
                if (mSave != null && "1".equals(mSave.getParameterSharePreference("enteranim")) && mPresenter.getCurrentChatType() == 100) {
                    HashMap map = (HashMap) msg1;
                    if (map != null) {
                        if (map.containsKey("carpath")) {
                            ChatroomAnimTrailEntity mChatroomAnimTrailEntity = new Gson().fromJson((String) map.get("carpath"), ChatroomAnimTrailEntity.class);
                            if (mChatroomAnimTrailEntity != null) {
                                // A car with its own animation URL plays full screen; one without
                                // is queued as a type "1" track animation.
                                if (!TextUtils.isEmpty(mChatroomAnimTrailEntity.car_an_url)) {
                                    AnimkeyEntity animkeyEntity = new AnimkeyEntity();
                                    animkeyEntity.animurl = mChatroomAnimTrailEntity.car_an_url;
                                    animkeyEntity.type = "3";
                                    playScreenSVGA(animkeyEntity);
                                } else {
                                    mChatroomAnimTrailEntity.type = "1";
                                    bottomAnimals.add(mChatroomAnimTrailEntity);
                                }
                            }
                        }
                        if (map.containsKey("guardpath")) {
                            ChatroomAnimTrailEntity item = new Gson().fromJson((String) map.get("guardpath"), ChatroomAnimTrailEntity.class);
                            if (item != null) {
                                item.type = "2";
                                // Guard entries are queued as type "2" with the image resolved
                                // from guardUrl.
                                item.carbimage = ChatroomUtil.getInstance(mActivity, mChatroomRsEntity).getGuardianPlayImage((String) map.get("guardUrl"));
                                bottomAnimals.add(item);
                            }
                        }
                        if (map.containsKey("animinfolist")) {
                            ChatroomAnimTrailEntity item = new Gson().fromJson((String) map.get("animinfolist"), ChatroomAnimTrailEntity.class);
                            if (item != null && item.an_ur_list != null && item.an_ur_list.size() > 0) {

                                mScreenAnimationLogic = getScreenAnimationLogic();
                                for (int i = 0; i < item.an_ur_list.size(); i++) {
                                    // Each list entry must be Base64; entries that fail the check
                                    // or decode to empty text are skipped.
                                    if (CommonData.checkBase64(item.an_ur_list.get(i))) {
                                        String decodeStr = CommonData.getDecodeStrByBase64(item.an_ur_list.get(i));
                                        if (TextUtils.isEmpty(decodeStr)) {
                                            continue;
                                        }

                                        AnimkeyEntity mAnim = new Gson().fromJson(decodeStr, AnimkeyEntity.class);
                                        playScreenAnim("", mAnim);
                                    }

                                }
                            }
                        }
                        // One queued item is started per message, taken from the front; the check
                        // relies on mBottomAnimManageLogic being set, or the catch below ends the
                        // call.
                        if (!mBottomAnimManageLogic.allAnimalIsFinish()) {
                            if (bottomAnimals.size() > 0) {
                                ChatroomAnimTrailEntity animal = bottomAnimals.remove(0);
                                playTrackAnimation(animal);
                            }
                        }
                    }
                }
            } else if (msg1 instanceof String[]) {
                if (mPresenter.getCurrentChatType() == 100) {
                    final String[] bodys = (String[]) msg1;
                    // Index 11 carries the effect JSON; fewer than 12 fields or an empty value
                    // means no entry effect.
                    if (bodys.length > 11 && !com.telletro.showvideo.xmpp.util.KOStringUtil.getInstance().isNull(bodys[11])) {
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                // Parsing and display run in a posted Runnable; indexes 1 to 7
                                // fill the name, id, levels, role, image and tip.
                                EntereffectKey mEntereffectKey = new Gson().fromJson(bodys[11], EntereffectKey.class);
                                mEntereffectKey.nickname = bodys[1];
                                mEntereffectKey.userid = bodys[2];
                                mEntereffectKey.talentLevel = bodys[3];
                                mEntereffectKey.userLevel = bodys[4];
                                mEntereffectKey.role = bodys[5];
                                mEntereffectKey.headerImage = bodys[6];
                                mEntereffectKey.tip = bodys[7];
                                // Only effects marked isshownew "2" start the mobilization
                                // animation.
                                if (mEntereffectKey != null && "2".equals(mEntereffectKey.isshownew)) {
                                    new EnterMobilizationEffectAnimal(mActivity, mChatroomRsEntity, mEntereffectKey).init();
                                }
                            }
                        });
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 底部区域车的动画
     *
     * @param mChatroomAnimTrailEntity
     */
    public void playTrackAnimation(final ChatroomAnimTrailEntity mChatroomAnimTrailEntity) {
        // Only car entries with cartype "2", guard entries and type "3" entries are drawn on the
        // track; an entry with no image is skipped.
        if (mChatroomAnimTrailEntity != null && (("1".equals(mChatroomAnimTrailEntity.type) && "2".equals(mChatroomAnimTrailEntity.cartype)) || "2".equals(mChatroomAnimTrailEntity.type) || "3".equals(mChatroomAnimTrailEntity.type))) {
            if (TextUtils.isEmpty(mChatroomAnimTrailEntity.carbimage)) {
                return;
            }
            // Loading through the application context keeps the request off this fragment's
            // lifecycle; a numeric image value is treated as a resource id, anything else as a
            // path or URL.
            Glide.with(MyApplicationProxy.getInstance().getApplication())
                    .load((CommonData.isNumeric(mChatroomAnimTrailEntity.carbimage)) ?
                            Integer.valueOf(Integer.parseInt(mChatroomAnimTrailEntity.carbimage)) :
                            mChatroomAnimTrailEntity.carbimage)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(
                                GlideDrawable resource,
                                GlideAnimation<? super GlideDrawable> glideAnimation) {
                            if (mChatroomAnimTrailEntity.isTopAnim) {
                                viewHolder.single_gift_anim_iv.setBackgroundDrawable(resource);
                                // The view takes the drawable's own size so the motion path uses
                                // its real dimensions.
                                RelativeLayout.LayoutParams layps = new RelativeLayout.LayoutParams(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                                viewHolder.single_gift_anim_iv.setLayoutParams(layps);
                                // Top animations are raised above other views before starting.
                                viewHolder.single_gift_animl_area_rl.bringToFront();
                                mTopAnimManageLogic.startAnim(viewHolder.single_gift_animl_area_rl, viewHolder.single_gift_anim_iv, mChatroomAnimTrailEntity.list);
                            } else {
                                // Bottom animations draw only while the chat type is still 100
                                // when the image arrives.
                                if (mPresenter.getCurrentChatType() == 100) {
                                    viewHolder.enter_room_anim_iv.setBackgroundDrawable(resource);
                                    RelativeLayout.LayoutParams layps = new RelativeLayout.LayoutParams(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                                    viewHolder.enter_room_anim_iv.setLayoutParams(layps);
                                    mBottomAnimManageLogic.startAnim(viewHolder.enter_room_animal_bottom_rl, viewHolder.enter_room_anim_iv, mChatroomAnimTrailEntity.list);
                                }
                            }
                        }
                    });
        }
    }


}
