package com.telletro.showvideo.activity;
import android.os.Handler;
import android.text.TextUtils;
import com.google.gson.Gson;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvideo.callback.CollectURLNameCallBack;
import com.telletro.showvideo.callback.ScreenSvgAnimalListener;
import com.telletro.showvideo.callback.UyiChatroomFloatCallBack;
import com.telletro.showvideo.chatroom.ChatroomMessageManager;
import com.telletro.showvideo.chatroom.ChatroomTabsLogic;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.chatroom.ScreenAnimationLogic;
import com.telletro.showvideo.chatroom.UyiGuardianPopLogic;
import com.telletro.showvideo.function.logic.RqLogic;
import com.telletro.showvideo.function.logic.UyiChatroomFloatLogic;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GetDialogInfoEntity;
import com.telletro.showvideo.http.entity.IsEnterChatroomEntity;
import com.telletro.showvideo.http.entity.RedInfoEntity;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.viewholders.ChatroomActivityHolder;
import com.telletro.showvideo.xmpp.core.XmppManager;
import com.telletro.showvideo.xmpp.util.KOStringUtil;
import java.util.concurrent.LinkedBlockingQueue;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.json.JSONObject;

/**
 * Chat-room screen that joins the room's XMPP multi-user chat and reacts to room broadcasts:
 * floats, red envelopes and live animations.
 */
public class ChatroomSeparateActivity extends MyMainAcitvity
implements UyiGuardianPopLogic.IUyiGuardianPopLogic,UyiLiveInterface.IRelieveCloaking,UyiLiveInterface.AddFunctionCallBack,CollectURLNameCallBack,UyiLiveInterface.PeopelChanged,UyiLiveInterface.IChatRoomCommonBack,UyiLiveInterface.RedEnvelop{
    private Handler mHandler;
    private String myNickName;
    private boolean isFirstEnterRoom = true;
    private String redEnvelopesMessage;
    private ChatroomRsEntity mChatroomRsEntity;//开播房间实体
    private IsEnterChatroomEntity mIsEnterChatroomEntity;
    private LoginEntity mLoginEntity;
    private ChatroomActivityHolder mChatroomActivityHolder;
    private ChatroomTabsLogic mChatroomTabsLogic;
    private MultiUserChat muc;
    private String type;
    private ChatroomMessageManager mMessageManager;
    /**
     * Both queues are filled from background threads and handed to the tabs logic.
     * LinkedBlockingQueue lets that happen without extra locking.
     */
    private LinkedBlockingQueue<String> mPublicMessageList = new LinkedBlockingQueue<String>();
    private LinkedBlockingQueue<String> mPrivateMessageList = new LinkedBlockingQueue<String>();
    /**
     * Levels go into the logged-in user's room nickname. They stay "0" until set elsewhere.
     */
    private String mD_CLevel = "0";
    private String mD_BLevel = "0";
    private UyiChatroomFloatLogic mUyiChatroomFloatLogic;//浮动和飘屏的跳转
    private ScreenAnimationLogic mScreenAnimationLogic;

    /** 进入房间*/
    private void createMultiUserChat(final String enterType) {
        // Logging in and joining the room are network calls, so the whole sequence runs off the UI
        // thread. UI work is reached only through the callbacks and mHandler.
        new Thread(){
            public void run(){
                try {
                    if(mLoginEntity != null) {
                        XMPPConnection xmppConnection = XmppManager.getInstance().getConnection();
                        // Logs in again when there is no connection or it is not authenticated.
                        // Joining the room needs an authenticated session.
                        if (xmppConnection == null || (xmppConnection != null && !xmppConnection.isAuthenticated())) {
                            RqLogic.getInstance().sendLogin(getApplicationContext(),mLoginEntity.userid,mLoginEntity.password);
                        }
                        // The logged-in user's nickname carries room and level fields that other
                        // clients read. This needs mChatroomRsEntity, which is read without a null
                        // check here.
                        myNickName = ChatroomUtil.setEnterRoomName(mChatroomRsEntity.roomid,mLoginEntity,mD_CLevel,mD_BLevel);
                    }else{
                        XMPPConnection xmppConnection = XmppManager.getInstance().getConnection();
                        if (xmppConnection == null || (xmppConnection != null && !xmppConnection.isAuthenticated())) {
                            // The visitor path logs in with null credentials. The connection is
                            // then fetched again, because the one read before the login may be
                            // null or stale.
                            RqLogic.getInstance().sendLogin(getApplicationContext(),null,null);
                            xmppConnection = XmppManager.getInstance().getConnection();
                        }
                        // Builds a fallback visitor name from two 4-character random parts. A
                        // visitor name sent by the server always replaces it.
                        String visitorname = getString(com.telletro.onevideo.activity.R.string.chatroom_res_visitor) + CommonData.createRandom(false, 4)
                                + CommonData.createRandom(true, 4);
                        if(mIsEnterChatroomEntity != null && !TextUtils.isEmpty(mIsEnterChatroomEntity.visitorname)){
                            visitorname = mIsEnterChatroomEntity.visitorname;
                        }
                        // The nickname is the visitor name and the connection id, followed by
                        // fixed fields, all joined by the "@userid" separator. Receivers split on
                        // that separator, so field order matters. getConnectionID() is called even
                        // if the login above left no connection.
                        myNickName = visitorname + "@userid" + xmppConnection.getConnectionID()
                                + "@userid0@userid1@userid0@userid0";
                    }
                    if (mChatroomRsEntity != null) {
                        XmppManager.getInstance().getConnection();
                        // Nothing is joined without a room entity. Otherwise getUserChat returns
                        // the room chat for this nickname, or null.
                        muc = XmppManager.getInstance().getUserChat(mChatroomRsEntity.roomid,
                                myNickName);
                        // Listeners and lists are wired only once the room is actually joined. A
                        // null or unjoined result goes to the delayed retry below instead.
                        if (muc != null && muc.isJoined()) {
                            //设置消息
                            mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
                            mChatroomTabsLogic.setPrivateMessageList(mPrivateMessageList);
                            muc.addMessageListener(chatroomMessageListener);
                            //请求房间人数
                            sendAudCountMessage("1");
                            //设置浮标，只设置一次
                            if(mUyiChatroomFloatLogic == null) {
                                mUyiChatroomFloatLogic = UyiChatroomFloatLogic.getInstance(ChatroomSeparateActivity.this,
                                        mChatroomRsEntity, new UyiChatroomFloatCallBack() {
                                            //浮标点击回调
                                    @Override
                                    public void chatroomBroadcastCallBack(ChatroomRsEntity chatroomRsEntity, String message) {
                                        // Tapping a float or broadcast switches to the room it
                                        // describes, passing along the broadcast text.
                                        enterOtherRoom(chatroomRsEntity,message);
                                    }

                                    @Override
                                    public void chatroomMessage(String message) {
                                        // Any parse failure below is swallowed. The raw message
                                        // has already been queued by then, so it still shows in
                                        // the public list.
                                        try {
                                            if (TextUtils.isEmpty(message)){
                                                return;
                                            }
                                            // Every non-empty broadcast goes into the public list
                                            // before it is parsed, whatever its type.
                                            mPublicMessageList.add(message);
                                            mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
                                            // The limit -1 keeps trailing empty fields, so
                                            // positional indices stay stable even when the last
                                            // fields are blank.
                                            String[] bodys=message.split("@userid", -1);
                                            // At least 29 fields are required because indices up
                                            // to 27 are read directly. Field 16 must be "5", "6"
                                            // or "7" to go any further.
                                            if(bodys.length >= 29 && ("5".equals(bodys[16]) || "6".equals(bodys[16]) || "7".equals(bodys[16]))){
                                                boolean isShow = true;
                                                // Visibility by field 16: "6" is always shown and
                                                // "7" is never shown. "5" is shown when field 2 or
                                                // field 6 matches the current room id, or failing
                                                // that, the f_roomid from the entry response.
                                                if(!"6".equals(bodys[16])){
                                                    if(!"5".equals(bodys[16])){
                                                        // Reached for "7", so the message stays hidden.
                                                        isShow = false;
                                                    }else if("5".equals(bodys[16])
                                                            && (!(mChatroomRsEntity == null
                                                            || !(mChatroomRsEntity.roomid.equals(bodys[2])
                                                            || mChatroomRsEntity.roomid.equals(bodys[6]))))){
                                                        // Reached for "5" only when the current room entity
                                                        // exists and its id equals field 2 or field 6.
                                                        isShow = true;
                                                    }else if(mIsEnterChatroomEntity == null ||
                                                            TextUtils.isEmpty(mIsEnterChatroomEntity.f_roomid)) {
                                                        // A "5" message that did not match the current room
                                                        // is hidden when there is no f_roomid to compare.
                                                        isShow = false;
                                                    }else if(!(mIsEnterChatroomEntity.f_roomid.equals(bodys[2])
                                                            || mIsEnterChatroomEntity.f_roomid.equals(bodys[6]))){
                                                        // Still hidden when f_roomid matches neither field 2
                                                        // nor field 6. If it does match, isShow stays true.
                                                        isShow = false;
                                                    }
                                                }
                                                if(isShow){
                                                    // Builds a fresh payload with "" as the base. Its
                                                    // first field decides the envelope type below.
                                                    String redDelOptData = spellRedDeloptData("", bodys);
                                                    boolean isknock = true;//是否走砸蛋服务
                                                    // Field 31 is optional. It holds Base64-encoded JSON
                                                    // with an optional special dialog and a time.
                                                    if(bodys.length > 31){
                                                        if(!TextUtils.isEmpty(bodys[31])){
                                                            String[] bodyConts = redDelOptData.split("@userid", -1);
                                                            String deC2 = CommonData.getUidFromBase64(bodys[31]);
                                                            JSONObject contJson = new JSONObject(deC2);
                                                            String specialJs = "";
                                                            if(contJson.has("specialdialogjson")){
                                                                specialJs = contJson.getString("specialdialogjson");
                                                            }
                                                            String time = "";
                                                            if(contJson.has("time")){
                                                                time = contJson.getString("time");
                                                            }
                                                            RedInfoEntity redInfoEntity = new RedInfoEntity();
                                                            // "22"/"9922" map to type "5" and "28"/"9928" map to
                                                            // type "6". Any other first field leaves the type
                                                            // unset.
                                                            if("22".equals(bodyConts[0]) || "9922".equals(bodyConts[0])){
                                                                redInfoEntity.type = "5";
                                                            }else if("28".equals(bodyConts[0]) || "9928".equals(bodyConts[0])){
                                                                redInfoEntity.type = "6";
                                                            }
                                                            redInfoEntity.time = time;
                                                            // Fields 18 to 24 and 27 describe the sender and the
                                                            // content. They are in range because of the 29-field
                                                            // check above.
                                                            redInfoEntity.username = bodys[18];
                                                            redInfoEntity.userid = bodys[19];
                                                            redInfoEntity.talentlevel = bodys[20];
                                                            redInfoEntity.richlevel = bodys[21];
                                                            redInfoEntity.role = bodys[22];
                                                            redInfoEntity.headiconurl = bodys[23];
                                                            redInfoEntity.sign = bodys[24];
                                                            redInfoEntity.content = bodys[27];
                                                            if(!TextUtils.isEmpty(specialJs)){
                                                                // A special dialog that parses to a non-null object
                                                                // switches to the H5 dialog. The knock path is then
                                                                // skipped for this message.
                                                                redInfoEntity.dialog_key = new Gson().fromJson(specialJs,GetDialogInfoEntity.class);
                                                                if (redInfoEntity.dialog_key != null) {
                                                                    isknock = false;
                                                                    mChatroomActivityHolder.redenvelop_layout.
                                                                            showH5RedEnvelopDialog(redInfoEntity);
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // The knock (egg-smash) path runs only if no H5
                                                    // dialog was shown and a payload was actually built.
                                                    // An empty payload shows nothing.
                                                    if(isknock && !TextUtils.isEmpty(redDelOptData)){
                                                        showKnockRedenvelopes(redDelOptData,false);
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {}
                                    }

                                    @Override
                                    public void newParse33Message(String message) {
                                        // Same idea as chatroomMessage: the message is queued
                                        // first, and any parse error afterwards is dropped
                                        // silently.
                                        try {
                                            if (TextUtils.isEmpty(message)){
                                                return;
                                            }
                                            mPublicMessageList.add(message);
                                            mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
                                            String[] mMessages=message.split("@userid", -1);
                                            //action(33) 发红包
                                            if(mMessages.length >= 1 && "33".equals(mMessages[0]) && mMessages.length >= 29){
                                                boolean isknock = true;//是否走砸蛋服务
                                                RedInfoEntity redInfoEntity = new RedInfoEntity();
                                                String redDelOptData = spellRedDeloptData("",mMessages);
                                                String[] bodyConts = redDelOptData.split("@userid", -1);
                                                // The payload's first field gives the type.
                                                // "47"/"9947" (type "7") never uses the knock
                                                // service and only adds a small envelope icon.
                                                if("22".equals(bodyConts[0]) || "9922".equals(bodyConts[0])){
                                                    redInfoEntity.type = "5";
                                                }else if("28".equals(bodyConts[0]) || "9928".equals(bodyConts[0])){
                                                    redInfoEntity.type = "6";
                                                }else if("47".equals(bodyConts[0]) || "9947".equals(bodyConts[0])){
                                                    redInfoEntity.type = "7";
                                                    isknock = false;
                                                }
                                                redInfoEntity.username = mMessages[18];
                                                redInfoEntity.userid = mMessages[19];
                                                redInfoEntity.talentlevel = mMessages[20];
                                                redInfoEntity.richlevel = mMessages[21];
                                                redInfoEntity.role = mMessages[22];
                                                redInfoEntity.headiconurl = mMessages[23];
                                                redInfoEntity.sign = mMessages[24];
                                                redInfoEntity.content = mMessages[27];
                                                // Field 32 is optional Base64 JSON. A decode result
                                                // that is empty skips it, so time and dialog_key
                                                // stay unset.
                                                if(mMessages.length > 32 && !TextUtils.isEmpty(mMessages[32])) {
                                                    String d_2 = CommonData.getUidFromBase64(mMessages[32]);
                                                    if(!TextUtils.isEmpty(d_2)){
                                                        JSONObject contJson = new JSONObject(d_2);
                                                        String specialJs = "";
                                                        if(contJson.has("specialdialogjson")){
                                                            specialJs = contJson.getString("specialdialogjson");
                                                        }
                                                        String time = "";
                                                        if(contJson.has("time")){
                                                            time = contJson.getString("time");
                                                        }
                                                        redInfoEntity.time = time;
                                                        if(!TextUtils.isEmpty(specialJs)){
                                                            redInfoEntity.dialog_key = new Gson().fromJson(specialJs,GetDialogInfoEntity.class);
                                                        }
                                                    }
                                                }
                                                // Field 17 is the display scope. "1" means every
                                                // room, "2" means only the room in field 2, and "3"
                                                // means only rooms listed in field 29. Any other
                                                // value shows nothing.
                                                if("1".equals(mMessages[17])){
                                                    //1.全部线路展示
                                                    //如果是H5 直接展示弹框，否则走砸蛋服务
                                                    if(redInfoEntity.dialog_key != null){
                                                        mChatroomActivityHolder.redenvelop_layout.
                                                                showH5RedEnvelopDialog(redInfoEntity);
                                                    }else if(isknock){//砸蛋服务
                                                        showKnockRedenvelopes(redDelOptData,false);
                                                    }else{//仅添加小红包
                                                        mChatroomActivityHolder.redenvelop_layout.
                                                                onlyAddRedEnvlable(redInfoEntity);
                                                    }
                                                }else if("2".equals(mMessages[17])){
                                                    //2 .指定主播展示 roomid 为当前roomID
                                                    if(mChatroomRsEntity.roomid.equals(mMessages[2])){
                                                        if(redInfoEntity.dialog_key != null){
                                                            mChatroomActivityHolder.redenvelop_layout.
                                                                    showH5RedEnvelopDialog(redInfoEntity);
                                                        }else if(isknock){//砸蛋服务
                                                            showKnockRedenvelopes(redDelOptData,false);
                                                        }else {//仅添加小红包
                                                            mChatroomActivityHolder.redenvelop_layout.
                                                                    onlyAddRedEnvlable(redInfoEntity);
                                                        }
                                                    }
                                                }else if("3".equals(mMessages[17])){
                                                    //3 .指定主播展示 收钱方roomList
                                                    if(mMessages.length >= 30 && !TextUtils.isEmpty(mMessages[29])) {
                                                        // Field 29 is a hyphen-separated room id list, for
                                                        // example "101-205" gives ["101","205"]. The -1
                                                        // limit keeps empty entries, and those never match a
                                                        // room id.
                                                        String[] roomIds = mMessages[29].split("-", -1);
                                                        if(roomIds.length > 0) {
                                                            for(int i = 0;i < roomIds.length;i++){
                                                                if(mChatroomRsEntity.roomid.equals(roomIds[i])){
                                                                    if(redInfoEntity.dialog_key != null){
                                                                        mChatroomActivityHolder.redenvelop_layout.
                                                                                showH5RedEnvelopDialog(redInfoEntity);
                                                                    }else if(isknock){
                                                                        // In scope "3", the payload is built again with the
                                                                        // first payload as its base before it is knocked.
                                                                        redDelOptData = spellRedDeloptData(redDelOptData,mMessages);
                                                                        showKnockRedenvelopes(redDelOptData,false);
                                                                    }else {//仅添加小红包
                                                                        mChatroomActivityHolder.redenvelop_layout.
                                                                                onlyAddRedEnvlable(redInfoEntity);
                                                                    }
                                                                    // Stops at the first match, so a room id listed
                                                                    // twice still shows the envelope only once.
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {}
                                    }

                                    @Override
                                    public void newParse200Message(String message) {
                                        // Action 200 follows exactly the same rules as action 33
                                        // above. Only the expected first field differs.
                                        try {
                                            if (TextUtils.isEmpty(message)){
                                                return;
                                            }
                                            mPublicMessageList.add(message);
                                            mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
                                            String[] mMessages=message.split("@userid", -1);
                                            //action(200) 红包
                                            if(mMessages.length >= 1 && "200".equals(mMessages[0]) && mMessages.length >= 29){
                                                boolean isknock = true;//是否走砸蛋服务
                                                RedInfoEntity redInfoEntity = new RedInfoEntity();
                                                String redDelOptData = spellRedDeloptData("",mMessages);
                                                String[] bodyConts = redDelOptData.split("@userid", -1);
                                                if("22".equals(bodyConts[0]) || "9922".equals(bodyConts[0])){
                                                    redInfoEntity.type = "5";
                                                }else if("28".equals(bodyConts[0]) || "9928".equals(bodyConts[0])){
                                                    redInfoEntity.type = "6";
                                                }else if("47".equals(bodyConts[0]) || "9947".equals(bodyConts[0])){
                                                    redInfoEntity.type = "7";
                                                    // Type "7" bypasses the knock service, as it does
                                                    // for action 33.
                                                    isknock = false;
                                                }
                                                redInfoEntity.username = mMessages[18];
                                                redInfoEntity.userid = mMessages[19];
                                                redInfoEntity.talentlevel = mMessages[20];
                                                redInfoEntity.richlevel = mMessages[21];
                                                redInfoEntity.role = mMessages[22];
                                                redInfoEntity.headiconurl = mMessages[23];
                                                redInfoEntity.sign = mMessages[24];
                                                redInfoEntity.content = mMessages[27];
                                                // Optional Base64 JSON in field 32 supplies time and
                                                // the special dialog, the same as for action 33.
                                                if(mMessages.length > 32 && !TextUtils.isEmpty(mMessages[32])) {
                                                    String d_2 = CommonData.getUidFromBase64(mMessages[32]);
                                                    if(!TextUtils.isEmpty(d_2)){
                                                        JSONObject contJson = new JSONObject(d_2);
                                                        String specialJs = "";
                                                        if(contJson.has("specialdialogjson")){
                                                            specialJs = contJson.getString("specialdialogjson");
                                                        }
                                                        String time = "";
                                                        if(contJson.has("time")){
                                                            time = contJson.getString("time");
                                                        }
                                                        redInfoEntity.time = time;
                                                        if(!TextUtils.isEmpty(specialJs)){
                                                            redInfoEntity.dialog_key = new Gson().fromJson(specialJs,GetDialogInfoEntity.class);
                                                        }
                                                    }
                                                }
                                                // The scope in field 17 has the same meaning as for
                                                // action 33: "1" all rooms, "2" field-2 room, "3"
                                                // field-29 list.
                                                if("1".equals(mMessages[17])){
                                                    //1.全部线路展示
                                                    //如果是H5 直接展示弹框，否则走砸蛋服务
                                                    if(redInfoEntity.dialog_key != null){
                                                        mChatroomActivityHolder.redenvelop_layout.
                                                                showH5RedEnvelopDialog(redInfoEntity);
                                                    }else if(isknock){//砸蛋服务
                                                        showKnockRedenvelopes(redDelOptData,false);
                                                    }else{//仅添加小红包
                                                        mChatroomActivityHolder.redenvelop_layout.
                                                                onlyAddRedEnvlable(redInfoEntity);
                                                    }
                                                }else if("2".equals(mMessages[17])){
                                                    //2 .指定主播展示 roomid 为当前roomID
                                                    if(mChatroomRsEntity.roomid.equals(mMessages[2])){
                                                        if(redInfoEntity.dialog_key != null){
                                                            mChatroomActivityHolder.redenvelop_layout.
                                                                    showH5RedEnvelopDialog(redInfoEntity);
                                                        }else if(isknock){//砸蛋服务
                                                            showKnockRedenvelopes(redDelOptData,false);
                                                        }else {//仅添加小红包
                                                            mChatroomActivityHolder.redenvelop_layout.
                                                                    onlyAddRedEnvlable(redInfoEntity);
                                                        }
                                                    }
                                                }else if("3".equals(mMessages[17])){
                                                    //3 .指定主播展示 收钱方roomList
                                                    if(mMessages.length >= 30 && !TextUtils.isEmpty(mMessages[29])) {
                                                        // Hyphen-separated list of target rooms. The -1
                                                        // limit keeps empty entries, which never match.
                                                        String[] roomIds = mMessages[29].split("-", -1);
                                                        if(roomIds.length > 0) {
                                                            for(int i = 0;i < roomIds.length;i++){
                                                                if(mChatroomRsEntity.roomid.equals(roomIds[i])){
                                                                    if(redInfoEntity.dialog_key != null){
                                                                        mChatroomActivityHolder.redenvelop_layout.
                                                                                showH5RedEnvelopDialog(redInfoEntity);
                                                                    }else if(isknock){
                                                                        // The payload is rebuilt on the first payload before
                                                                        // knocking, as in action 33.
                                                                        redDelOptData = spellRedDeloptData(redDelOptData,mMessages);
                                                                        showKnockRedenvelopes(redDelOptData,false);
                                                                    }else {//仅添加小红包
                                                                        mChatroomActivityHolder.redenvelop_layout.
                                                                                onlyAddRedEnvlable(redInfoEntity);
                                                                    }
                                                                    // Shows the envelope once even if the current room
                                                                    // appears more than once in the list.
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {}
                                    }

                                    // Action 201 drives the on-screen animation. Unlike the
                                    // others, the raw message is not queued; only amsg is, and
                                    // only when isshow is "1".
                                    @Override
                                    public void newParse201Message(String message) {
                                        //显示直播中的动画
                                        if(!TextUtils.isEmpty(message)) {
                                            String[] mBodys = message.split("@userid",-1);
                                            if (mBodys.length >= 1 && "201".equals(mBodys[0])) {
                                                try {
                                                    String[] d_Body5 = null;
                                                    // Field 1 is Base64 JSON. Every key is optional and
                                                    // defaults to "".
                                                    if (mBodys.length > 1 && !TextUtils.isEmpty(mBodys[1])) {
                                                        String deC5 = CommonData.getUidFromBase64(mBodys[1]);
                                                        JSONObject json = new JSONObject(deC5);
                                                        String isadd = "";
                                                        if(json.has("isadd")){
                                                            isadd = json.getString("isadd");
                                                        }
                                                        String body5 = "";
                                                        if(json.has("animkey")){
                                                            body5 = json.getString("animkey");
                                                        }
                                                        String isshow = "";
                                                        if(json.has("isshow")){
                                                            isshow=json.getString("isshow");
                                                        }
                                                        String amsg = "";
                                                        if(json.has("amsg")){
                                                            amsg=json.getString("amsg");
                                                        }
                                                        String roomtype = "";
                                                        if(json.has("roomtype")){
                                                            roomtype=json.getString("roomtype");
                                                        }
                                                        String roomvideolink = "";
                                                        if(json.has("roomVedioLink")){
                                                            roomvideolink=json.getString("roomVedioLink");
                                                        }
                                                        // The animation plays only when animkey is present.
                                                        // Its "@userid"-separated fields are also kept for
                                                        // the click handler.
                                                        if(!TextUtils.isEmpty(body5)) {
                                                            d_Body5 = body5.split("@userid", -1);
                                                            playAnimlFor201(body5,d_Body5,isadd,roomtype,roomvideolink);
                                                        }
                                                        if ("1".equals(isshow)) {
                                                            mPublicMessageList.add(amsg);
                                                            mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
                                                        }
                                                        // When isadd is "1", the animation is clickable and
                                                        // tapping it opens the room it describes. These
                                                        // final copies let the listener capture the values.
                                                        if("1".equals(isadd)) {//动画可点击
                                                            final String[] finalBodys = d_Body5;
                                                            final String finalRoomtype = roomtype;
                                                            final String finalRoomvideolink = roomvideolink;
                                                            mScreenAnimationLogic.addLiftListener("photoclicked", new ScreenSvgAnimalListener() {
                                                                @Override
                                                                public void photoClicked(String url_name, String friendid) {
                                                                    // Without animkey the fields are null, so tapping
                                                                    // does nothing.
                                                                    if(finalBodys != null) {
                                                                        ChatroomRsEntity chatroomRsEntity = new ChatroomRsEntity();
                                                                        // Each field is read only if present, otherwise it
                                                                        // is "". Field 8 is the room id, 7 the name, 9 and
                                                                        // 10 the levels, 11 the identity and 12 the image,
                                                                        // which is also used as the room image.
                                                                        chatroomRsEntity.roomid = finalBodys != null && finalBodys.length > 8 ?
                                                                                finalBodys[8] : "";
                                                                        chatroomRsEntity.userid = friendid;
                                                                        chatroomRsEntity.useridentity = finalBodys != null && finalBodys.length > 11 ?
                                                                                finalBodys[11] : "";
                                                                        chatroomRsEntity.userimage = finalBodys != null && finalBodys.length > 12 ?
                                                                                finalBodys[12] : "";
                                                                        chatroomRsEntity.username = finalBodys != null && finalBodys.length > 7 ?
                                                                                finalBodys[7] : "";
                                                                        chatroomRsEntity.usertalentlevel = finalBodys != null && finalBodys.length > 9 ?
                                                                                finalBodys[9] : "";
                                                                        chatroomRsEntity.userwealthlever = finalBodys != null && finalBodys.length > 10 ?
                                                                                finalBodys[10] : "";
                                                                        chatroomRsEntity.roomimage = finalBodys != null && finalBodys.length > 12 ?
                                                                                finalBodys[12] : "";
                                                                        chatroomRsEntity.roomtype = finalRoomtype;
                                                                        chatroomRsEntity.roomVedioLink = finalRoomvideolink;
                                                                        enterOtherRoom(chatroomRsEntity,"");
                                                                    }
                                                                }
                                                                @Override
                                                                public void animalFinish() {//动画结束,移除
                                                                    // The listener removes itself when the animation
                                                                    // ends, so listeners do not pile up across
                                                                    // broadcasts.
                                                                    mScreenAnimationLogic.removeListener(this);
                                                                }
                                                            });
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                            // A red envelope received before the join is replayed once, now that
                            // the room is live, and then cleared so it is not shown again.
                            if(!KOStringUtil.getInstance().isNull(redEnvelopesMessage)) {
                                showKnockRedenvelopes(redEnvelopesMessage,true);
                                redEnvelopesMessage = null;
                            }
                            // 第一次加入房间，退出房间，重新进入房间
                            if (isFirstEnterRoom) {
                                // The listener is removed before leaving, so the rejoin does not
                                // deliver every message twice.
                                muc.removeMessageListener(chatroomMessageListener);
                                muc.leave();
                                createMultiUserChat("3");
                                isFirstEnterRoom = false;
                            }
                        }else{//延迟加入房间
                            // A join that failed or returned null is retried with type "2" after
                            // 5000 ms through mHandler. mHandler must already exist when this
                            // thread runs.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    reJoinChatRoom("2");
                                }
                            }, 5000);
                        }
                    }
                } catch (XMPPException e) {
                    // On an XMPP error, message code 100003 is written into the public list so the
                    // user sees it. The join is then retried with type "1".
                    mMessageManager.setPulicMessage(mPublicMessageList,
                            100003);
                    mChatroomTabsLogic.setPublicMessageList(mPublicMessageList);
                    reJoinChatRoom("1");
                }
            }
        }.start();
    }
}
