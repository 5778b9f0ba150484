package com.telletro.showvideo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.FriendInfoEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.chatroom.ChatroomShareLogic;
import com.telletro.showvideo.chatroom.UyiChatroomGameViewListPopLogic;
import com.telletro.showvideo.chatroom.UyiGuardianPopLogic;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GetUserInfoRq;
import com.telletro.showvideo.http.entity.GetUserInfoRs;
import com.telletro.showvideo.http.entity.IsEnterChatroomEntity;
import com.telletro.showvideo.http.entity.UserInfoRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.liveplay.LivePlayContentPresenter;
import com.telletro.showvideo.pushlive.PrivateChatPresenter;
import com.telletro.showvideo.pushlive.PublicChatPresenter;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.viewholders.LivePlayContentHolder;

import java.util.ArrayList;

public class LivePlayContentFragment extends Fragment implements
        LivePlayContentPresenter.ILivePlayContentPresenter, UyiLiveInterface.IAudienceCircleAdapter,
        View.OnClickListener, UyiChatroomGameViewListPopLogic.UyiChatroomGameViewListPopListener,
        UyiGuardianPopLogic.IUyiGuardianPopLogic, Handler.Callback, UyiLiveInterface.IParentChatForExtennal,
        UyiLiveInterface.IAudiencelistPopLogic, UyiLiveInterface.RedEnvelop,
        UyiLiveInterface.IRelieveCloaking, UyiLiveInterface.AddFunctionCallBack,
        UyiLiveInterface.PeopelChanged, UyiLiveInterface.IChatRoomCommonBack {

    private ChatroomShareLogic.ShartHolder mShartHolder;
    private ChatroomRsEntity mChatroomRsEntity;
    boolean isConnectMicPK = false;
    private FriendInfoEntity right_PK_Anchorinfo;
    private Activity mActivity;
    private LivePlayContentHolder viewHolder;
    private LivePlayContentPresenter mPresenter = new LivePlayContentPresenter(this, "1");
    private IsEnterChatroomEntity isEnterChatroomEntity;
    boolean isCloseRoomSound = false;


    /**
     * 拉取PK主播的信息
     *
     * @param rightanchorid PK主播的ID
     */
    private void requestPKAnchorInfo(String rightanchorid) {
        LoginEntity loginEntity = DB_CommonData.getLoginInfo(mActivity);
        // Nothing is requested for an empty id. A cached PK anchor is kept only while its userid
        // matches the new id; any other cached anchor is dropped so a fresh request replaces it.
        if (!TextUtils.isEmpty(rightanchorid)) {
            if (right_PK_Anchorinfo != null && !TextUtils.isEmpty(right_PK_Anchorinfo.userid)) {
                if (right_PK_Anchorinfo.userid.equals(rightanchorid))
                    ;
                else
                    right_PK_Anchorinfo = null;
            }
            // A request goes out only when no matching anchor is cached, so repeated calls with
            // the same id reuse the earlier result instead of refetching.
            if (right_PK_Anchorinfo == null && !TextUtils.isEmpty(rightanchorid)) {
                // The callback runs on the main looper because it writes to views in viewHolder.
                Handler pKAnchorInfoCallBackHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        Bundle data = msg.getData();
                        GetUserInfoRs getUserInfoRs = data.getParcelable("result");
                        // Only a result of "1" with at least one entry is applied; any other reply
                        // leaves right_PK_Anchorinfo null, so the next call with the same id will
                        // request again.
                        if (getUserInfoRs != null && "1".equals(getUserInfoRs.result)) {

                            ArrayList<UserInfoRsEntity> userInfoRsEntity = getUserInfoRs.list;
                            if (userInfoRsEntity != null && userInfoRsEntity.size() > 0) {
                                // Only the first entry of the returned list is used.
                                UserInfoRsEntity userInfoRsEntity1 = userInfoRsEntity.get(0);
                                //将请求获取用户列表中的信息转化为FriendInfo
                                right_PK_Anchorinfo = CommonData.getInstance().friendInfoTransform(userInfoRsEntity1, "-1");
                                //填充PK主播的头像
                                Glide.with(MyApplicationProxy.getInstance().getApplication()).load(right_PK_Anchorinfo.headiconurl)
                                        .error(R.drawable.default_visitor).into(viewHolder.right_photo_iv);
                                //填充PK主播的昵称
                                viewHolder.pk_right_username_tv.setText(right_PK_Anchorinfo.username);
                                //填充当前主播的头像
                                Glide.with(MyApplicationProxy.getInstance().getApplication()).load(mChatroomRsEntity.userimage)
                                        .error(R.drawable.default_visitor).into(viewHolder.left_photo_iv);
                                //填充主播的昵称
                                viewHolder.pk_left_username_tv.setText(mChatroomRsEntity.username);
                            }
                        }
                        // Returning false marks the message as not handled by this callback.
                        return false;
                    }
                });
                requestAnchorInfo(pKAnchorInfoCallBackHandler, rightanchorid, loginEntity);
            }
        }
    }

    /**
     * 请求主播的信息
     *
     * @param callBackHandler Handler
     * @param friendid        String
     * @param loginInfo       LoginEntity
     */
    private void requestAnchorInfo(Handler callBackHandler, String friendid, LoginEntity loginInfo) {
        // Builds the user-info request for the friend id. A missing login or an empty userid is
        // sent as "-1".
        GetUserInfoRq mGetUserInfoRq = new GetUserInfoRq();
        if (loginInfo != null && !TextUtils.isEmpty(loginInfo.userid))
            mGetUserInfoRq.userid = loginInfo.userid;
        else
            mGetUserInfoRq.userid = "-1";
        mGetUserInfoRq.friendid = friendid;
        mGetUserInfoRq.type = "2";
        mGetUserInfoRq.version = UpdataVersionLogic.mCurrentVersion;
        mGetUserInfoRq.channelID = LocalInformation.getChannelId(MyApplicationProxy.getInstance().getApplication());
        mGetUserInfoRq.deviceid = LocalInformation.getUdid(MyApplicationProxy.getInstance().getApplication());
        // The reply is delivered to callBackHandler; the result is read there from the "result"
        // parcelable in the message data.
        new HttpMessage(callBackHandler, 10097, mGetUserInfoRq);
    }

    /**
     * 设置分享数据源
     */
    private void createShareData() {
        // Fields from isEnterChatroomEntity take priority; the room entity below fills only the
        // fields still empty.
        if (isEnterChatroomEntity != null) {
            mShartHolder.title = isEnterChatroomEntity.s_title;
            mShartHolder.content = isEnterChatroomEntity.s_content;
            mShartHolder.htmUrl = isEnterChatroomEntity.s_url;
            mShartHolder.imgUrl = isEnterChatroomEntity.s_image;
        }
        if (mChatroomRsEntity != null) {
            // Fallback applies per field, so a title may come from one source and the image from
            // the other.
            mShartHolder.title = !TextUtils.isEmpty(mShartHolder.title) ? mShartHolder.title : mChatroomRsEntity.s_title;
            mShartHolder.content = !TextUtils.isEmpty(mShartHolder.content) ? mShartHolder.content : mChatroomRsEntity.s_content;
            mShartHolder.htmUrl = !TextUtils.isEmpty(mShartHolder.htmUrl) ? mShartHolder.htmUrl : mChatroomRsEntity.s_url;
            mShartHolder.imgUrl = !TextUtils.isEmpty(mShartHolder.imgUrl) ? mShartHolder.imgUrl : mChatroomRsEntity.s_image;

            // roomid always comes from the room entity and is left unchanged when that entity is
            // null.
            mShartHolder.roomid = mChatroomRsEntity.roomid;
        }
    }

    public void readyDraw() {
    }

    @Override
    public void startActivity() {
    }

    @Override
    public void resuleOfCreateChattRoom() {
    }

    @Override
    public void startPlayVideo() {
    }

    @Override
    public void onClickPerson(int posion) {
    }

    @Override
    public void startConnectMicro() {
    }


    @Override
    public void cancelConnectMicro() {
    }

    @Override
    public void connectMircPkState(int state, Object obj) {
    }


    /**
     * 根据关闭声音状态与连麦PK状态设置房间声音图标
     *
     * @param connectmicPK 是否处于连麦PK
     */
    private void setCloseRoomSoundStatus(boolean connectmicPK) {
        // The closed-sound icon is shown only when sound is closed and the user is in a
        // connect-mic PK; in every other case it is hidden. The presenter receives
        // isCloseRoomSound either way, not the combined state.
        if (isCloseRoomSound && connectmicPK) {//己处于关闭声音状态 且麦上
            viewHolder.isclosesound_imageview.setVisibility(View.VISIBLE);
            viewHolder.isclosesound_imageview.setBackgroundResource(R.drawable.mic_volume_off_bg);
            mPresenter.isCloseRoomSound(isCloseRoomSound);
        } else {
            viewHolder.isclosesound_imageview.setVisibility(View.GONE);
            viewHolder.isclosesound_imageview.setBackgroundResource(R.drawable.mic_volume_on_bg);
            mPresenter.isCloseRoomSound(isCloseRoomSound);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, bundle);
    }

    /**
     * 连麦用户关闭或打开房间声音：body[2]为连麦用户id，body[3]为 0 打开 1 关闭
     *
     * @param body String[]
     */
    private void parse54(String[] body) {
        // Fewer than four fields means the message is ignored, since body[2] and body[3] are both
        // read.
        if (body != null && body.length >= 4) {
            String connmircFriendid = mPresenter.getConnmircFriendid();
            // Only the user currently on the mic may change this state; messages about any other
            // id, or arriving while no one is on the mic, are ignored.
            if (!TextUtils.isEmpty(connmircFriendid))
                if (connmircFriendid.equals(body[2])) {
                    // Only "0" (open) and "1" (closed) change the state; any other value leaves it
                    // as it was.
                    if ("0".equals(body[3])) {
                        isCloseRoomSound = false;
                        setCloseRoomSoundStatus(isConnectMicPK);
                    } else if ("1".equals(body[3])) {
                        isCloseRoomSound = true;
                        setCloseRoomSoundStatus(isConnectMicPK);
                    }
                }
        }
    }

    /**
     * 用作fragment的适配器
     *
     */
    public class ChatFragmentAdapter extends FragmentPagerAdapter {

        public ChatFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Each page fragment is built along with its chat presenter, which is handed to
         * mPresenter, and this fragment is registered as that presenter's external listener.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            Bundle bundle = new Bundle();
            // Position 0 is public chat and 1 is private chat; any other position returns null, so
            // getCount must stay in step with these cases.
            switch (position) {
                case 0:
                    // The room info is bundled as "roominfo" at the time the page is created, so a
                    // later change to mChatroomRsEntity does not reach a page that already exists.
                    bundle.putParcelable("roominfo", mChatroomRsEntity);
                    fragment = NewUyiPublicChatFragment.getInstant(bundle);
                    PublicChatPresenter mPublicChatPresenter = ((NewUyiPublicChatFragment) fragment).getPublicChatPresenter();
                    mPresenter.setPublicChatPresenter(mPublicChatPresenter);
                    mPublicChatPresenter.setIPublicChatForExternal(LivePlayContentFragment.this);
                    break;
                case 1:
                    bundle.putParcelable("roominfo", mChatroomRsEntity);
                    fragment = NewUyiPrivateChatFragment.getInstant(bundle);
                    PrivateChatPresenter mPrivateChatPresenter = ((NewUyiPrivateChatFragment) fragment).getPrivateCjatPresemter();
                    mPresenter.setPrivateChatPresenter(mPrivateChatPresenter);
                    mPrivateChatPresenter.setIPrivateChatForExternal(LivePlayContentFragment.this);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count matches the two cases in getItem.
            return 2;
        }
    }

}
