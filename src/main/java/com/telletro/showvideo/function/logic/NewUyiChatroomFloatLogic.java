/*
 * Drives the live-room scrolling banner by turning incoming XMPP message bodies, whose fields are
 * joined by "@userid", into banner views that cross the screen one at a time. mUyiMessageListener
 * sorts each body by its first field. It passes types 9, 33, 200 and 201 straight to the callback
 * and posts the other handled types to a main-looper handler. That handler builds a view with the
 * matching create method, appends it to mViewList and posts message 1, so checkList moves the
 * front view into the empty scroll view. newMSG styles the container, and a pre-draw listener
 * starts a linear translation whose end clears the scroll view and posts message 1 again, so
 * queued views play in order. The public builders compose outgoing bodies in the same "@userid"
 * format, and onDestory removes the listener the constructor registered.
 */
package com.telletro.showvideo.function.logic;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.GoodsListService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.callback.UyiChatroomFloatCallBack;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.emoji.SwitcheSpan;
import com.telletro.showvideo.entity.SystemBroadCastEntity;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.http.entity.RichKeyEntity;
import com.telletro.showvideo.listener.UyiMessageListener;
import com.telletro.showvideo.pic.UyiImageCacheHandler;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.xmpp.core.XmppManager;
import com.telletro.showvideo.xmpp.service.ChatMessageService;

import java.util.ArrayList;

import org.jivesoftware.smack.XMPPConnection;

/**
 * 直播间跑马灯
 */
public class NewUyiChatroomFloatLogic
{
    private Activity mActivity;
    /**
     * Room the user is in now; every banner click handler compares its roomid with the room named
     * in the banner to choose between the enter-room confirmation and the already-in-room toast.
     */
    private ChatroomRsEntity mChatroomRsEntity;
    /**
     * Receives types 9, 33, 200 and 201 directly from the listener, and receives the room entity
     * when the user confirms entering another room from a banner.
     */
    private UyiChatroomFloatCallBack mCallBack;
    private PhoneInformationUtil mUtils;
    /**
     * Because it is bound to the main looper, banner creation, queue changes and view updates all
     * run on the UI thread, whichever thread the listener is called on.
     */
    private Handler mUIHandler;//ui线程加载用的handler
    private ObjectAnimator mUserAnim;
    /**
     * FIFO queue of banners that are built but not yet shown: the handler appends, checkList takes
     * from index 0, and the animation end reads its size to decide whether to hide the container.
     */
    private ArrayList<View> mViewList = new ArrayList<View>();
    private CommonData mCommonData;
    private SharePreferenceSave mSave;
    /**
     * 连接
     */
    private XMPPConnection mConnection;
    /**
     * Resolves a product id from a message into the goods entity whose name, price and image URL
     * the gift and game banners display.
     */
    private GoodsListService mGoodsListService;
    /**
     * Created lazily by the handler before any banner is built, so it exists by the time a banner
     * click can show the already-in-room toast.
     */
    private MyDialog myDialog;
    /**
     * Used only by createSendBroadcastView to draw the sender's rich-level badge.
     */
    private LevelManageLogic mLevelManageLogic;
    /**
     * 消息循环的控件
     */
    private HorizontalScrollView mScrollView;
    /**
     * Outer banner container: newMSG shows it for each banner, the close button hides it, and an
     * animation end hides it when the queue is empty.
     */
    private LinearLayout gift_float_lin;
    /**
     * 显示当前消息图标的imageview
     */
    private ImageView chatroom_msgfloat_imageview;
    /**
     *删除的imageview
     */
    private ImageView delete_showsendbroadcast_imageview;
    
    /**
     * Creates the helpers, binds the handler to the main looper, takes the XMPP connection if it
     * is ready, looks up the banner views and registers the listener. The listener is registered
     * last, after mUIHandler exists, because messageCallback posts to that handler.
     */
    public NewUyiChatroomFloatLogic(Activity activity,ChatroomRsEntity chatroomRsEntity,UyiChatroomFloatCallBack uyiChatroomFloatCallBack)
    {
        mActivity = activity;
        mCallBack = uyiChatroomFloatCallBack;
        mChatroomRsEntity = chatroomRsEntity;
        mLevelManageLogic = new LevelManageLogic(mActivity);
        mUtils = PhoneInformationUtil.getInstance(mActivity);
        if(mSave == null && mActivity != null) {
            mSave = SharePreferenceSave.getInstance(mActivity);
        }
        if(mCommonData == null) {
            mCommonData = CommonData.getInstance();
        }
        mGoodsListService = new GoodsListService();
        // The main looper makes handleMessage run on the UI thread even when messageCallback is
        // invoked from the XMPP receiving thread.
        Looper looper = Looper.getMainLooper();  
        mUIHandler = new RefreshHandler(looper); 
        XMPPConnection connection = XmppManager.getInstance().getConnection();
        // All three checks must pass; a connection that exists but is not yet authenticated is not
        // kept and is not fetched again later.
        if (null != connection && connection.isConnected() && connection.isAuthenticated()) {
            mConnection = connection;
        }
        // If a lookup throws, the exception is swallowed: fields after the failing lookup stay
        // null and the close button gets no listener.
        try {
            gift_float_lin = (LinearLayout)mActivity.findViewById(R.id.gift_float_lin);
            delete_showsendbroadcast_imageview = (ImageView)mActivity.findViewById(R.id.delete_showsendbroadcast_imageview);
            chatroom_msgfloat_imageview = (ImageView)mActivity.findViewById(R.id.chatroom_msgfloat_imageview);
            mScrollView = (HorizontalScrollView)activity.findViewById(R.id.chatroom_msgfloat_layout);
            // Hiding the container does not stop the running animation; its end still clears the
            // scroll view, and the next queued banner makes the container visible again in newMSG.
            delete_showsendbroadcast_imageview.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    gift_float_lin.setVisibility(View.GONE);
                    // Reports the click to the SensorsData analytics SDK; the same call ends every
                    // click handler in this class.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }catch(Exception e) {
            
        }
        // Installs this instance as the message listener; onDestory removes it only if it is still
        // the one installed.
        ChatMessageService.setUyiMessageListener(mUyiMessageListener);
    }

    /**
     * Constructs a new instance on each call rather than returning a shared one, so each call also
     * registers its own listener.
     */
    public static NewUyiChatroomFloatLogic getInstance(Activity activity, ChatroomRsEntity entity, UyiChatroomFloatCallBack callBack) {
        return new NewUyiChatroomFloatLogic(activity, entity, callBack);
    }

    /**
     * 
     *<br>方法描述:检测是否可以添加view
     */
    private synchronized void checkList() {
        
        // Starts the next banner only when the scroll view is empty, so banners play strictly one
        // at a time. Message 1 reaches this method both after a view is queued and when an
        // animation ends. If a banner is still scrolling, the call does nothing, and the queued
        // view waits for that animation's end.
        if(mScrollView.getChildCount() == 0) {
            if(!mViewList.isEmpty()) {
                // Removing index 0 gives first-in, first-out order: a gift queued before a speech
                // broadcast is always shown first.
                View view = mViewList.remove(0);
                newMSG(view);
            }
        }
    }
    /**
     * Puts one banner on screen by adding it to the empty scroll view, showing the container and
     * styling it. A view tagged with Integer 2 (set by createSendBroadcastView) is styled as
     * speech; any other tag, or no tag, counts as type 1. The banner's product icon is copied into
     * the fixed icon slot, and the scroll animation waits until the view is measured.
     */
    private void newMSG(final View tv) {
        mScrollView.addView(tv);
        gift_float_lin.setVisibility(View.VISIBLE);
        int tmpViewHeight;
        int tmpChatroomMsgFloatImageViewHeight;
        int type = 1;
        // The instanceof check keeps a missing or non-Integer tag at the default type 1 instead of
        // throwing ClassCastException.
        if(tv.getTag() != null && tv.getTag() instanceof Integer) {
            type = (Integer)tv.getTag();
        }
        // Speech banners get the other background colour and a visible close button. Both branches
        // set 32dp for the container and the icon, so only colour and button visibility differ.
        if(type == 2) {//说话类型
            gift_float_lin.setBackgroundResource(R.color.chatroom_unlongin_float_bg);
            delete_showsendbroadcast_imageview.setVisibility(View.VISIBLE);
            tmpViewHeight = DipUtils.dip2px(mActivity, 32);
            tmpChatroomMsgFloatImageViewHeight = DipUtils.dip2px(mActivity, 32);
        }else {
            gift_float_lin.setBackgroundResource(R.color.ue_chatroom_giftfloat_bg);
            delete_showsendbroadcast_imageview.setVisibility(View.GONE);
            tmpViewHeight = DipUtils.dip2px(mActivity, 32);
            tmpChatroomMsgFloatImageViewHeight = DipUtils.dip2px(mActivity, 32);
        }
        // The casts require the container to sit in a RelativeLayout and the icon in a
        // LinearLayout. Params are written back only when the height differs, which avoids a
        // relayout when nothing changed.
        RelativeLayout.LayoutParams tmpRelativeLayoutParams = (RelativeLayout.LayoutParams)gift_float_lin.getLayoutParams();
        if(tmpRelativeLayoutParams.height != tmpViewHeight) {
            tmpRelativeLayoutParams.height = tmpViewHeight;
            gift_float_lin.setLayoutParams(tmpRelativeLayoutParams);
        }
        LinearLayout.LayoutParams tmpLayoutParams = (LinearLayout.LayoutParams)chatroom_msgfloat_imageview.getLayoutParams();
        if(tmpLayoutParams.height != tmpChatroomMsgFloatImageViewHeight) {
            tmpLayoutParams.height = tmpChatroomMsgFloatImageViewHeight;
            // Width is set to the same value as height, so the icon slot stays square, for example
            // 96x96 px at a density where dip2px(32) gives 96.
            tmpLayoutParams.width = tmpChatroomMsgFloatImageViewHeight;
            chatroom_msgfloat_imageview.setLayoutParams(tmpLayoutParams);
        }
        // Every create method's layout contains product_imageview. Its drawable and background,
        // set when the banner was built, become the icon beside the scrolling text, even though
        // the create methods hide that view inside the banner itself.
        ImageView productImageView = (ImageView)tv.findViewById(R.id.product_imageview);
        chatroom_msgfloat_imageview.setImageDrawable(productImageView.getDrawable());
        chatroom_msgfloat_imageview.setBackgroundDrawable(productImageView.getBackground());
        
        // The new view has no measured width until layout runs, so the animation is built in a
        // pre-draw listener, which fires after measuring and before the first frame.
        ViewTreeObserver viewTreeObserver = tv.getViewTreeObserver();
        HandlerViewAnim handlerViewAnim = new HandlerViewAnim(tv, viewTreeObserver, "1");
        viewTreeObserver.addOnPreDrawListener(handlerViewAnim.mOnPreDrawListener);
    }
    /**
     * 测量完成后启动跑马灯的滚动动画
     */
    class HandlerViewAnim{
        /**
         * The banner being animated and the observer the listener was added to; the listener
         * removes itself from that same observer.
         */
        private View mView;
        private ViewTreeObserver mNewMsgViewTree;
        private String mType;
        /**
         * Runs once per banner. It computes the travel from the screen span plus the view width,
         * starts a linear animation whose speed does not depend on banner length, and then
         * unregisters itself.
         */
        ViewTreeObserver.OnPreDrawListener mOnPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {  
            @Override  
            public boolean onPreDraw() {  
                int allW = mUtils.getScreenW();
                int meW = mView.getMeasuredWidth();  
                // Uses the span along the current horizontal axis: getScreenW in portrait and
                // getScreenH otherwise.
                if(mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    allW = mUtils.getScreenW();
                }else {
                    allW = mUtils.getScreenH();
                }
                // The travel in dp sets the duration at 60 dp per second. For example, a 1080 px
                // screen plus a 920 px view is 2000 px; if px2dip converts at density 3, that is
                // about 666 dp, and 666*1000/60 gives 11100 ms.
                int dipW = DipUtils.px2dip(mActivity, allW + meW);
                int duration = dipW*1000/60;

                // Starts with the view just past the right edge (translationX = allW) and ends
                // with it fully past the left edge (-meW), so the whole text crosses the screen.
                ObjectAnimator anim = ObjectAnimator.ofFloat(mView, "translationX", allW, -meW);  
                anim.setDuration(duration);  
                anim.addListener(new Animator.AnimatorListener() {
                    
                    @Override
                    public void onAnimationStart(Animator arg0) {
                        
                    }
                    
                    @Override
                    public void onAnimationRepeat(Animator arg0) {
                        
                    }
                    
                    // Frees the slot, hides the container only when nothing is queued, and posts
                    // message 1 so checkList runs on a later loop turn and starts the next banner.
                    @Override
                    public void onAnimationEnd(Animator arg0) {
                        mScrollView.removeAllViews();
                        if(mViewList.size() == 0) {
                            gift_float_lin.setVisibility(View.GONE);
                        }
                        mUIHandler.sendEmptyMessage(1);
                        // setLayerType exists from API level 11, so the hardware layer is used
                        // only on those versions. Here it is released once the view has finished
                        // moving.
                        if(Integer.valueOf(android.os.Build.VERSION.SDK).intValue() >= 11) {
                            mView.setLayerType(View.LAYER_TYPE_NONE, null);
                        }
                    }
                    
                    @Override
                    public void onAnimationCancel(Animator arg0) {
                        
                    }
                });
                // A hardware layer lets each translation step redraw a cached texture instead of
                // re-rendering the text; it is released in onAnimationEnd.
                if(Integer.valueOf(android.os.Build.VERSION.SDK).intValue() >= 11) {
                    mView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
                anim.setInterpolator(new LinearInterpolator());
                anim.start();  
                
                // Only an animation created with type "2" is kept in mUserAnim; newMSG creates its
                // animations with type "1".
                if("2".equals(mType)) {
                    mUserAnim = anim;
                }
                // Unregistering stops later redraws of the same view from starting another
                // animation; returning true lets the current frame draw.
                mNewMsgViewTree.removeOnPreDrawListener(mOnPreDrawListener);  
                return true;  
            }  
        }; 
        
        public HandlerViewAnim(View v,ViewTreeObserver vto,String type){
            mView = v;
            mNewMsgViewTree = vto;
            mType = type;
        }
    }
    /**
     * Dispatches on msg.what. Message 1 runs checkList. Messages 3, 4, 6, 7, 8, 10 and 12 turn the
     * raw body in msg.obj into a view with the matching create method, queue it and post 1. A null
     * view means the parse failed or the gift was filtered, and it is dropped. Any exception in
     * the switch is swallowed.
     */
    private class RefreshHandler extends Handler
    {

        public RefreshHandler(Looper looper)
        {
            super(looper);

        }

        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            try {
                // Created before the switch so that it exists before any banner, and therefore any
                // banner click, can exist.
                if(myDialog == null) {
                    myDialog = new MyDialog();
                }
                switch (msg.what)
                {
                    // Also posted by every enqueue and every animation end; calls while a banner
                    // is scrolling do nothing.
                    case 1:
                        checkList();
                        break;
                    // System broadcast whose JSON sits in field 1; only guard broadcasts become
                    // views.
                    case 12:
                    {
                        View view = createSystemBroadCastView((String)msg.obj);
                        if(view != null) {
                            mViewList.add(view);
                            mUIHandler.sendEmptyMessage(1);
                        }
                        break;
                    }
                    // Gift banner; the listener posts this only when field 29 is "2".
                    case 3:
                    {
                        View view = creatGiftBroadcastView((String)msg.obj);
                        if(view != null) {
                            mViewList.add(view);
                            mUIHandler.sendEmptyMessage(1);
                        }
                        break;
                    }
                    case 4:
                    {
                        View view = createWinThousandView((String)msg.obj);
                        if(view != null) {
                            mViewList.add(view);
                            mUIHandler.sendEmptyMessage(1);
                        }
                        break;
                    }
                    // Speech broadcast; this is the only kind whose view is tagged 2, so newMSG
                    // shows the close button for it.
                    case 6:
                    {
                        View view = createSendBroadcastView((String)msg.obj);
                        if(view != null) {
                            mViewList.add(view);
                            mUIHandler.sendEmptyMessage(1);
                        }
                        break;
                    }
                    // Red-envelope banner; the listener routes both type 7 and type 11 here, and
                    // createSendRedEnvelopes reads field 0 to tell them apart.
                    case 7: {
                        View view = createSendRedEnvelopes((String)msg.obj);
                        if(view != null) {
                            mViewList.add(view);
                            mUIHandler.sendEmptyMessage(1);
                        }
                        break;
                    }
                    // Game-reward banner, already filtered by broadcast scope and server mark in
                    // the listener.
                    case 8:
                    {
                        View view = createGameRewardTextView((String)msg.obj);
                        if(view != null) {
                            mViewList.add(view);
                            mUIHandler.sendEmptyMessage(1);
                        }
                        break;
                    }
                    // ID-reward banner, filtered the same way as game rewards but with the scope
                    // in field 3.
                    case 10:
                    {
                        View view = createIDRewardView((String)msg.obj);
                        if(view != null) {
                            mViewList.add(view);
                            mUIHandler.sendEmptyMessage(1);
                        }
                        break;
                    }
                    default:
                    {
                        break;
                    }
                }
            }catch(Exception e) {
                
            }
           
        }
    }
    private UyiMessageListener mUyiMessageListener = new UyiMessageListener()
    {
        @Override
        public synchronized void messageCallback(String body)
        {
            // The -1 limit keeps trailing empty fields, so indexes stay stable: "6@useridA@userid"
            // gives ["6","A",""] and not ["6","A"].
            String[] messages = body.split("@userid", -1);
            Message msg = mUIHandler.obtainMessage();
            msg.obj = body;
            // A gift is shown only when it has at least 30 fields and field 29 is "2"; anything
            // else is dropped without a banner.
            if("3".equals(messages[0])) {
                if(messages.length > 29 && "2".equals(messages[29])) {
                    msg.what = 3;
                    mUIHandler.sendMessage(msg);
                }
            }else if("4".equals(messages[0])) {
                msg.what = 4;
                mUIHandler.sendMessage(msg);
            }else if("6".equals(messages[0])) {
                msg.what = 6;
                mUIHandler.sendMessage(msg);
            }else if("7".equals(messages[0]) || "11".equals(messages[0])) {
                msg.what = 7;
                mUIHandler.sendMessage(msg);
            }else if("8".equals(messages[0])) {//游戏类
                if(messages.length >= 25) {
                    if("1".equals(messages[24])) {//全网广播
                        LoginEntity loginEntity = DB_CommonData.getLoginInfo(mActivity);
                        
                        if(loginEntity!=null && CommonData.getServerMarkStatus(loginEntity.servermark, 17)) {
                            msg.what = 8;
                            mUIHandler.sendMessage(msg);
                        }
                    }else if("3".equals(messages[24])) {//同区广播
                        LoginEntity loginEntity = DB_CommonData.getLoginInfo(mActivity);
                        
                        if(loginEntity!=null && CommonData.getServerMarkStatus(loginEntity.servermark, 16)) {
                            msg.what = 8;
                            mUIHandler.sendMessage(msg);
                        }
                    }else {
                        msg.what = 8;
                        mUIHandler.sendMessage(msg);
                    }
                }else {
                    msg.what = 8;
                    mUIHandler.sendMessage(msg);
                }
            }else if("9".equals(messages[0])) {
                // Type 9 is handed to the callback synchronously on the listener's thread, without
                // going through the handler.
                mCallBack.chatroomMessage(body);
            }else if("10".equals(messages[0])) {
                // Same scope filtering as type 8, but read from field 3, so any body with at least
                // 4 fields is checked.
                if(messages.length >= 4) {
                    if("1".equals(messages[3])) {//全网广播
                        LoginEntity loginEntity = DB_CommonData.getLoginInfo(mActivity);
                        
                        if(loginEntity!=null && CommonData.getServerMarkStatus(loginEntity.servermark, 17)) {
                            msg.what = 10;
                            mUIHandler.sendMessage(msg);
                        }
                    }else if("3".equals(messages[3])) {//同区广播
                        LoginEntity loginEntity = DB_CommonData.getLoginInfo(mActivity);
                        
                        if(loginEntity!=null && CommonData.getServerMarkStatus(loginEntity.servermark, 16)) {
                            msg.what = 10;
                            mUIHandler.sendMessage(msg);
                        }
                    }else {
                        msg.what = 10;
                        mUIHandler.sendMessage(msg);
                    }
                }else {
                    msg.what = 10;
                    mUIHandler.sendMessage(msg);
                }
            }else if("12".equals(messages[0])) {
                msg.what = 12;
                mUIHandler.sendMessage(msg);
            } else if ("33".equals(messages[0])) {
                    // Types 33, 200 and 201 each go to their own callback method with the unsplit
                    // body.
                    mCallBack.newParse33Message(body);
            } else if ("200".equals(messages[0])) {
                mCallBack.newParse200Message(body);
            } else if ("201".equals(messages[0])) {
                mCallBack.newParse201Message(body);
            }
        }
        
    };
    /**
     * 
     *<br>方法描述:解析系统广播并创建对应的view
     *@param message
     *@return
     */
    private View createSystemBroadCastView(String message) {
        // Field 1 is parsed as JSON into SystemBroadCastEntity. Only an entity with type "1"
        // produces a view; other types, a missing field 1 and parse errors return null, which the
        // handler drops.
        try {
            String[] messages = message.split("@userid", -1);
            SystemBroadCastEntity entity = new Gson().fromJson(messages[1], SystemBroadCastEntity.class);
            if (entity != null && "1".equals(entity.type)) {
                return createGuardBroadCastView(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 
     *<br>方法描述:创建守护广播的view
     *@param broadCastEntity
     *@return
     */
    private View createGuardBroadCastView(final SystemBroadCastEntity broadCastEntity) {
        // Reuses the shared chatroom_giftfloat layout and leaves only nickname1 visible, showing
        // the HTML content. The icon is still set on the hidden product_imageview because newMSG
        // copies it into the fixed icon slot.
        LayoutInflater factory = LayoutInflater.from(mActivity);
        View view = factory.inflate(R.layout.chatroom_giftfloat,null);
        try {
            ImageView head_imageview = (ImageView)view.findViewById(R.id.chatroomfloat_imageview);
            head_imageview.setVisibility(View.GONE);
            TextView chatroom_link_textview = (TextView)view.findViewById(R.id.chatroom_link_textview);
            ImageView level1_imageview = (ImageView)view.findViewById(R.id.level1_imageview);
            ImageView level2_imageview = (ImageView)view.findViewById(R.id.level2_imageview);
            ImageView product_imageview = (ImageView)view.findViewById(R.id.product_imageview);
            
            TextView nickname1_textview = (TextView)view.findViewById(R.id.nickname1_textview);
            TextView nickname2_textview = (TextView)view.findViewById(R.id.nickname2_textview);
            TextView enterroom_textview = (TextView)view.findViewById(R.id.enterroom_textview);
            
            //前缀
            nickname1_textview.setText(Html.fromHtml(broadCastEntity.content));
            
            //链接
            chatroom_link_textview.setVisibility(View.GONE);
            
            //等级
            level1_imageview.setVisibility(View.GONE);
            level2_imageview.setVisibility(View.GONE);
            product_imageview.setVisibility(View.GONE);
            enterroom_textview.setVisibility(View.GONE);
            nickname2_textview.setVisibility(View.GONE);
            // "1" and "2" pick the first two drawables; any other value, including null, falls
            // through to goldguardian_img.
            if("1".equals(broadCastEntity.guardiantype)) {
                product_imageview.setImageResource(R.drawable.bronzeguardian_img);
            }else if("2".equals(broadCastEntity.guardiantype)) {
                product_imageview.setImageResource(R.drawable.silverguardian_img);
            }else {
                product_imageview.setImageResource(R.drawable.goldguardian_img);
            }
            // Background colour behind the icon, copied into the icon slot by newMSG together with
            // the drawable.
            product_imageview.setBackgroundResource(R.color.ue_color_ff7fff);
            // Does nothing without login info or a current room. For another room, it asks for
            // confirmation only when isenterroom is "1", and on confirm sends a room entity built
            // from the broadcast to the callback. For the current room, it shows the
            // already-in-room toast.
            view.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    
                    LoginEntity loginEntity = DB_CommonData.getLoginInfo(null);
                    if (loginEntity != null && mChatroomRsEntity != null) {
                        if(!mChatroomRsEntity.roomid.equals(broadCastEntity.rid)) {
                            if(broadCastEntity != null && "1".equals(broadCastEntity.isenterroom)) {
                                StringBuilder red = new StringBuilder();
                                // Wraps the room name in the brackets U+3016 and U+3017 before
                                // formatting it into the confirmation text; the other banners
                                // format room names the same way.
                                red.append("\u3016").append(broadCastEntity.rname).append("\u3017");
                                String message = String.format(mActivity.getString(R.string.chatroom_res_confirm_enterchatroom),red.toString());
                                MyDialog.getInstance().getAlertDialog(mActivity, mActivity.getString(R.string.userinfo_res_broadcastreturn), message, null,true,new UyiCommonCallBack() {
                                    
                                    @Override
                                    public void commonCallback(boolean ret, String result, String code) {
                                        if(mCallBack != null && ret) {
                                            mCallBack.chatroomBroadcastCallBack(getChatroomRsEntity(broadCastEntity),null);
                                        }
                                    }
                                });
                            }
                            
                        }else {
                            if(mChatroomRsEntity.roomid.equals(broadCastEntity.rid)) {
                                if(myDialog != null) {
                                    myDialog.getToast(mActivity, mActivity.getString(R.string.chatroom_res_hasinroom));
                                }
                            }
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } catch (Exception e) {
            // Any failure while filling the view returns null, so the handler drops the banner
            // instead of showing a half-built one.
            view = null;
        }
        return view;
    }
    /**
     * 发送广播
     *@param message
     *@return
     */
    public boolean sendBroadcast(String message) {
        // Sends the text as one Smack chat Message addressed to all@broadcast.<service name>.
        // Returns true once the packet is handed to sendPacket, and false when the connection
        // captured at construction is null or no longer authenticated.
        boolean ret = false;
        if (mConnection != null && mConnection.isAuthenticated()) {
            String mUserJid = "all@broadcast."+mConnection.getServiceName();
            final org.jivesoftware.smack.packet.Message msg = new org.jivesoftware.smack.packet.Message(mUserJid);
            msg.setBody(message);
            mConnection.sendPacket(msg);
            ret = true;
        }
        return ret;
    }
    /**
     * 创建id抽奖广播View
     *@return
     */
    private View createIDRewardView(String broadCastString) {
        // Shows field 1 as HTML in nickname1, hides every other part and uses broadcast_img7 as
        // the icon background. An empty body skips the filling and returns the bare inflated
        // layout, not null.
        LayoutInflater factory = LayoutInflater.from(mActivity);
        View view = factory.inflate(R.layout.chatroom_giftfloat,null);
        try {
            if(!TextUtils.isEmpty(broadCastString)) {
                // Only field 1 is read; a body without it throws, and the catch turns that into
                // null.
                String[] messages = broadCastString.split("@userid", -1);
                ImageView head_imageview = (ImageView)view.findViewById(R.id.chatroomfloat_imageview);
                head_imageview.setVisibility(View.GONE);
                TextView chatroom_link_textview = (TextView)view.findViewById(R.id.chatroom_link_textview);
                ImageView level1_imageview = (ImageView)view.findViewById(R.id.level1_imageview);
                ImageView level2_imageview = (ImageView)view.findViewById(R.id.level2_imageview);
                ImageView product_imageview = (ImageView)view.findViewById(R.id.product_imageview);
                
                TextView nickname1_textview = (TextView)view.findViewById(R.id.nickname1_textview);
                TextView nickname2_textview = (TextView)view.findViewById(R.id.nickname2_textview);
                TextView enterroom_textview = (TextView)view.findViewById(R.id.enterroom_textview);
                
                //前缀
                nickname1_textview.setText(Html.fromHtml(messages[1]));
                
                //链接
                chatroom_link_textview.setVisibility(View.GONE);
                
                //等级
                level1_imageview.setVisibility(View.GONE);
                level2_imageview.setVisibility(View.GONE);
                product_imageview.setVisibility(View.GONE);
                enterroom_textview.setVisibility(View.GONE);
                nickname2_textview.setVisibility(View.GONE);
                // Clears any drawable so that only the background resource appears in the icon
                // slot.
                product_imageview.setImageDrawable(null);
                product_imageview.setBackgroundResource(R.drawable.broadcast_img7);
            }
        } catch (Exception e) {
            view = null;
        }
        return view;
    }
    /**
     * 创建中万豪礼的view
     *@return
     */
    private View createWinThousandView(String message) {
        // Shows field 1 and field 7 as two differently coloured texts and uses broadcast_img7 as
        // the icon background. An empty body returns the unfilled layout.
        LayoutInflater factory = LayoutInflater.from(mActivity);
        View view = factory.inflate(R.layout.chatroom_giftfloat,null);
        try {
            if(!TextUtils.isEmpty(message)) {
                String[] messages = message.split("@userid", -1);
                ImageView head_imageview = (ImageView)view.findViewById(R.id.chatroomfloat_imageview);
                head_imageview.setVisibility(View.GONE);
                TextView chatroom_link_textview = (TextView)view.findViewById(R.id.chatroom_link_textview);
                ImageView level1_imageview = (ImageView)view.findViewById(R.id.level1_imageview);
                ImageView level2_imageview = (ImageView)view.findViewById(R.id.level2_imageview);
                ImageView product_imageview = (ImageView)view.findViewById(R.id.product_imageview);
                
                TextView nickname1_textview = (TextView)view.findViewById(R.id.nickname1_textview);
                TextView nickname2_textview = (TextView)view.findViewById(R.id.nickname2_textview);
                TextView enterroom_textview = (TextView)view.findViewById(R.id.enterroom_textview);
                
                //前缀
                nickname1_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.ue_color_80bfff));
                nickname1_textview.setText(messages[1]);
                nickname2_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.ue_chatroom_winfloat_message_bg));
                // Unlike the other single-text banners, nickname2 stays visible here to carry
                // field 7.
                nickname2_textview.setText(messages[7]);
                
                //链接
                chatroom_link_textview.setVisibility(View.GONE);
                
                //等级
                level1_imageview.setVisibility(View.GONE);
                level2_imageview.setVisibility(View.GONE);
                product_imageview.setVisibility(View.GONE);
                enterroom_textview.setVisibility(View.GONE);
                product_imageview.setImageDrawable(null);
                product_imageview.setBackgroundResource(R.drawable.broadcast_img7);
            }
        } catch (Exception e) {
            view = null;
        }
        return view;
    }
    /**
     * 创建礼物滚动条信息的view
     *@return
     */
    private View creatGiftBroadcastView(String giftMessage) {
        LayoutInflater factory = LayoutInflater.from(mActivity);
        // Builds a gift banner. Field 14 is the product id, fields 1 and 7 the sender and receiver
        // texts, field 13 the count, and fields 15 and 20 the target room id and name. Level
        // badges compare field 19 with fields 2 and 8. A product id missing from the goods table
        // returns null before any view work.
        View view = factory.inflate(R.layout.chatroom_giftfloat,null);
        try {
            if(!TextUtils.isEmpty(giftMessage)) {
                String[] messages = giftMessage.split("@userid", -1);
                GoodsListRsEntity entity = mGoodsListService.getGoodsByProductid(messages[14]);
                if(entity == null) {
                    return null;
                }
                ImageView head_imageview = (ImageView)view.findViewById(R.id.chatroomfloat_imageview);
                head_imageview.setVisibility(View.GONE);
                ImageView level1_imageview = (ImageView)view.findViewById(R.id.level1_imageview);
                ImageView level2_imageview = (ImageView)view.findViewById(R.id.level2_imageview);
                final ImageView product_imageview = (ImageView)view.findViewById(R.id.product_imageview);
                product_imageview.setVisibility(View.GONE);
                
                TextView nickname1_textview = (TextView)view.findViewById(R.id.nickname1_textview);
                TextView nickname2_textview = (TextView)view.findViewById(R.id.nickname2_textview);
                TextView enterroom_textview = (TextView)view.findViewById(R.id.enterroom_textview);
                
                // Two badge sizes in dp: 45x18 and 27x18.
                LinearLayout.LayoutParams talentLp = new LinearLayout.LayoutParams(DipUtils.dip2px(mActivity, 45), DipUtils.dip2px(mActivity, 18));
                LinearLayout.LayoutParams levelLp = new LinearLayout.LayoutParams(DipUtils.dip2px(mActivity, 27), DipUtils.dip2px(mActivity, 18));
                // When field 2 equals field 19, level1 gets the 27x18 params and the talent-level
                // drawable from field 3; otherwise it gets 45x18 and the user-level drawable from
                // field 4. Fields 8, 9 and 10 do the same for level2.
                if(messages[19].equals(messages[2])) {
                    level1_imageview.setLayoutParams(levelLp);
                    level1_imageview.setBackgroundResource(ChatroomUtil.getTalentLevelDrawableID(messages[3]));
                }else {
                    level1_imageview.setLayoutParams(talentLp);
                    level1_imageview.setBackgroundResource(ChatroomUtil.getUserLevelDrawableID(messages[4]));
                }
                if(messages[19].equals(messages[8])) {
                    level2_imageview.setLayoutParams(levelLp);
                    level2_imageview.setBackgroundResource(ChatroomUtil.getTalentLevelDrawableID(messages[9]));
                }else {
                    level2_imageview.setLayoutParams(talentLp);
                    level2_imageview.setBackgroundResource(ChatroomUtil.getUserLevelDrawableID(messages[10]));
                }
                // The gift image arrives through a callback. newMSG copies product_imageview's
                // drawable when the banner starts, so the icon slot shows whatever has arrived by
                // then.
                UyiImageCacheHandler.getInstance(mActivity).handlerGiftImage(entity.purl, new UyiImageCacheHandler.UyiImageCacheHandlerCallBack() {
                    
                    @Override
                    public void getDrawable(Drawable drawable) {
                        product_imageview.setImageDrawable(drawable);
                        product_imageview.setBackgroundResource(R.color.ue_color_ff7fff);
                    }
                });
                // Field 29 decides the status when present. If it is missing, the index exception
                // computes count times price instead: 5 times 2000 = 10000 reaches the 10000
                // threshold and gives "2", while 5 times 1999 = 9995 keeps "0". A non-numeric
                // field there throws, and the outer catch returns null.
                String status = "0";
                try {
                    status = messages[29];
                }catch(Exception e) {
                    int value = Integer.parseInt(messages[13]);
                    int pvalue = Integer.parseInt(entity.pvalue);
                    int ll = value*pvalue;
                    if(ll >= 10000) {
                        status = "2";
                    }
                }
                // Only status "2" fills the texts, shows the room name and attaches the click
                // handler; any other status returns a view with level badges but empty nickname
                // texts.
                if("2".equals(status)) {
                    enterroom_textview.setVisibility(View.VISIBLE);
                    enterroom_textview.setText("\u3016"+messages[20] + "\u3017");
                    enterroom_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.ue_color_80bfff));
                    //前缀
                    nickname1_textview.setText(Html.fromHtml(messages[1] +"<font color='#f748fd'>送给</font>"));
                    nickname1_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.ue_color_80bfff));
                    // The receiver in field 7 is followed by a coloured part made of the count,
                    // the literal measure word "个" and the product name; for example, with count
                    // "5", the text reads 5个 and then the name.
                    nickname2_textview.setText(Html.fromHtml(messages[7] +"</font><font color='#f748fd'>" + messages[13] + "个"+entity.pname+"</font>"));
                    nickname2_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.ue_color_80bfff));
                    // Compares field 15 with the current room: a different room gets a
                    // confirmation whose confirm builds the entity from fields 15 to 30, and the
                    // same room gets the already-in-room toast.
                    view.setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            if (mChatroomRsEntity != null) {
                                if (!mChatroomRsEntity.roomid.equals(messages[15])) {
                                    StringBuilder room = new StringBuilder();
                                    room.append("\u3016").append(messages[20]).append("\u3017");
                                    String message = String.format(mActivity.getString(R.string.chatroom_res_confirm_enterchatroom), room.toString());
                                    MyDialog.getInstance().getAlertDialog(mActivity, mActivity.getString(R.string.userinfo_res_broadcastreturn), message, null, true, new UyiCommonCallBack() {

                                                @Override
                                                public void commonCallback(boolean ret, String result, String code) {
                                                    if (mCallBack != null && ret) {
                                                        mCallBack.chatroomBroadcastCallBack(getChatroomRsEntity(messages), null);
                                                    }
                                                }
                                            });
                                } else {
                                    if (mChatroomRsEntity.roomid.equals(messages[15])) {
                                        if (myDialog != null) {
                                            myDialog.getToast(mActivity,mActivity.getString(R.string.chatroom_res_hasinroom));
                                        }
                                    }
                                }
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            view = null;
        }
        return view;
    }
    /**
     * 创建说话广播的view
     *@param broadcastMessage
     *@return
     */
    private View createSendBroadcastView(String broadcastMessage) {
        // Uses its own chatroom_float_by_boardcast layout. It shows the sender in field 1, the
        // spoken text from field 22 with inline emoji images, and, when field 4 is a positive
        // number, a rich-level badge from fields 4 and 5. When field 21 is "2", the room name from
        // field 12 appears and a tap offers to enter room field 7.
        LayoutInflater factory = LayoutInflater.from(mActivity);
        View view = factory.inflate(R.layout.chatroom_float_by_boardcast,null);
        try {
            if(!TextUtils.isEmpty(broadcastMessage)) {
                // Smiley codes are converted before splitting, so all field indexes below refer to
                // the converted text.
                String messageString = SwitcheSpan.getSmileUniCode(broadcastMessage);
                String[] messages = messageString.split("@userid", -1);
                ImageView head_imageview = (ImageView)view.findViewById(R.id.chatroomfloat_imageview);
                head_imageview.setVisibility(View.GONE);
                RelativeLayout level1_relative = (RelativeLayout)view.findViewById(R.id.level1_relative);
                // isNumeric runs before Integer.valueOf so that text such as "abc" never reaches
                // the parse. "12" shows the badge, while "0", "" or "abc" leaves the badge
                // container as the layout defines it.
                if (!TextUtils.isEmpty(messages[4])
                        && CommonData.isNumeric(messages[4])
                        && Integer.valueOf(messages[4]) > 0) {
                    level1_relative.setVisibility(View.VISIBLE);
                    RichKeyEntity entity = LevelManageLogic.getUserLevelEntity(messages[5], "1000");
                    String richLevel = LevelManageLogic.getShineLevel(messages[5]);
                    mLevelManageLogic.setRichLevelBgResource(level1_relative, entity, messages[4], "45", "18",richLevel);
                }
                TextView nickname1_textview = (TextView)view.findViewById(R.id.nickname1_textview);
                nickname1_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.ue_color_80bfff));
                nickname1_textview.setText(messages[1]);
                TextView nickname2_textview = (TextView)view.findViewById(R.id.nickname2_textview);
                nickname2_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.white));
                final UyiHtmlImageManageLogic mImageManageLogic = UyiHtmlImageManageLogic.getIntance(mActivity);
                // The say prefix string is placed before field 22, and the HTML is rendered with
                // the shared image getter and tag handler so that inline images appear in the
                // line.
                nickname2_textview.setText(Html.fromHtml(mActivity.getString(R.string.chatroom_res_say1) + SwitcheSpan.getTextStr(mActivity, messages[22]), mImageManageLogic.mImageGetter,mImageManageLogic.new MyTagHandler(nickname2_textview)));
                
                ImageView level2_imageview = (ImageView)view.findViewById(R.id.level2_imageview);
                ImageView product_imageview = (ImageView)view.findViewById(R.id.product_imageview);
                TextView enterroom_textview = (TextView)view.findViewById(R.id.enterroom_textview);
                level2_imageview.setVisibility(View.GONE);
                product_imageview.setVisibility(View.GONE);
                product_imageview.setImageDrawable(null);
                product_imageview.setBackgroundResource(R.drawable.broadcast_img3);
                if("2".equals(messages[21])){
                    enterroom_textview.setText("\u3016"+messages[12] + "\u3017");
                    enterroom_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.ue_main_bg));
                    enterroom_textview.setVisibility(View.VISIBLE);
                    view.setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            if (mChatroomRsEntity != null) {
                                // Compares field 7 with the current room; on confirm, the entity
                                // comes from getUserChatroomRsEntity, which reads fields 7 to 20.
                                if (!mChatroomRsEntity.roomid.equals(messages[7])) {//进入房间
                                    StringBuilder red = new StringBuilder();
                                    red.append("\u3016").append(messages[12]).append("\u3017");
                                    String message = String.format(mActivity.getString(R.string.chatroom_res_confirm_enterchatroom), red.toString());
                                    MyDialog.getInstance().getAlertDialog(mActivity, mActivity.getString(R.string.userinfo_res_broadcastreturn),
                                                    message,null, true, new UyiCommonCallBack() {

                                                @Override
                                                public void commonCallback(boolean ret, String result, String code) {
                                                    if (mCallBack != null
                                                            && ret) {
                                                        mCallBack.chatroomBroadcastCallBack(getUserChatroomRsEntity(messages), null);
                                                    }
                                                }
                                            });
                                } else {
                                    if (mChatroomRsEntity.roomid.equals(messages[7])) {
                                        if (myDialog != null) {
                                            myDialog.getToast(mActivity,mActivity.getString(R.string.chatroom_res_hasinroom));
                                        }
                                    }
                                }
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }else {
                    enterroom_textview.setVisibility(View.GONE);
                }
            }
            // Tagging with 2 happens even for an empty body, as long as nothing threw; newMSG uses
            // this tag to pick the speech background and close button.
            view.setTag(Integer.valueOf(2));
        } catch (Exception e) {
            view = null;
        }
        return view;
    }
    
    /**
     * 创建红包广播的view
     */
    private View createSendRedEnvelopes(final String message) {
        // Builds a red-envelope banner: the sender from field 1, a sentence with the envelope
        // count from field 23, and the room name from field 12, which is always shown. For a type
        // 11 body with field 23 = "5", the sentence reads "送出5个口令红包，邀请小伙伴来抢！"; any other first
        // field uses "手气" instead.
        LayoutInflater factory = LayoutInflater.from(mActivity);
        View view = factory.inflate(R.layout.chatroom_giftfloat,null);
        
        try {
            if(!TextUtils.isEmpty(message)) {
                String[] messages = message.split("@userid", -1);
                ImageView head_imageview = (ImageView)view.findViewById(R.id.chatroomfloat_imageview);
                head_imageview.setVisibility(View.GONE);
                TextView chatroom_link_textview = (TextView)view.findViewById(R.id.chatroom_link_textview);
                chatroom_link_textview.setText("");
                ImageView level1_imageview = (ImageView)view.findViewById(R.id.level1_imageview);
                level1_imageview.setVisibility(View.GONE);
                
                TextView nickname1_textview = (TextView)view.findViewById(R.id.nickname1_textview);
                nickname1_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.ue_color_80bfff));
                nickname1_textview.setText(messages[1]);
                
                TextView nickname2_textview = (TextView)view.findViewById(R.id.nickname2_textview);
                nickname2_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.ue_redenvelopestest_bg));
                
                String type = "11".equals(messages[0])?"口令":"手气";
                String content = "送出"+messages[23]+"个"+type+"红包，邀请小伙伴来抢！";
                nickname2_textview.setText(content);
                
                ImageView level2_imageview = (ImageView)view.findViewById(R.id.level2_imageview);
                ImageView product_imageview = (ImageView)view.findViewById(R.id.product_imageview);
                TextView enterroom_textview = (TextView)view.findViewById(R.id.enterroom_textview);
                
                enterroom_textview.setText("\u3016"+messages[12] + "\u3017");
                enterroom_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.ue_color_80bfff));
                level2_imageview.setVisibility(View.GONE);
                product_imageview.setVisibility(View.GONE);
                product_imageview.setImageDrawable(null);
                product_imageview.setBackgroundResource(R.drawable.broadcast_img6);
                // A tap on a banner for another room, confirmed by the user, passes the room
                // entity and also the raw message to the callback, unlike the other banners, which
                // pass null.
                view.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        if (mChatroomRsEntity != null) {
                            if (!mChatroomRsEntity.roomid.equals(messages[7])) {//进入房间
                                StringBuilder red = new StringBuilder();
                                red.append("\u3016").append(messages[12])
                                        .append("\u3017");
                                String confirmText = String.format(
                                        mActivity.getString(R.string.chatroom_res_confirm_enterchatroom),
                                        red.toString());
                                MyDialog.getInstance().getAlertDialog(
                                        mActivity,
                                        mActivity.getString(R.string.userinfo_res_broadcastreturn),
                                        confirmText,
                                        null,
                                        true,
                                        new UyiCommonCallBack() {

                                            @Override
                                            public void commonCallback(
                                                    boolean ret, String result,
                                                    String code) {
                                                if (mCallBack != null
                                                        && ret) {
                                                    mCallBack.chatroomBroadcastCallBack(
                                                                    getUserChatroomRsEntity(messages),
                                                                    message);
                                                }
                                            }
                                        });
                            } else {
                                if (mChatroomRsEntity.roomid.equals(messages[7])) {
                                    if (myDialog != null) {
                                        myDialog.getToast(
                                                mActivity,
                                                mActivity.getString(R.string.chatroom_res_hasinroom));
                                    }
                                }
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } catch (Exception e) {
            view = null;
        }
        return view;
    }
    
    
    
    /**
     * 创建游戏奖励View
     *@return
     */
    private View createGameRewardTextView(String rewardMessage) {
        // Builds a game-reward line from field 1 (the player), field 21 (the product id) and field
        // 22 (the count), with broadcast_img7 as the icon. A count of 3 and a price of 500 gives
        // "砸蛋获得3个<name>,价值1500金币".
        LayoutInflater factory = LayoutInflater.from(mActivity);
        View view = factory.inflate(R.layout.chatroom_giftfloat,null);
        
        try {
            if(!TextUtils.isEmpty(rewardMessage)) {
                String[] messages = rewardMessage.split("@userid", -1);
                GoodsListRsEntity entity = mGoodsListService.getGoodsByProductid(messages[21]);
                // The price defaults to 1 and the count to 0 when parsing fails, so a bad count
                // shows 0 and a value of 0.
                int price = 1;
                try {
                    // When the product id is unknown, entity is null. This line's exception is
                    // caught, but entity.pname further down throws, and the outer catch returns
                    // null.
                    price = Integer.parseInt(entity.pvalue);
                }catch(Exception e) {
                    
                }
                int number = 0;
                try {
                    number = Integer.parseInt(messages[22]);
                }catch(Exception e) {
                    
                }
                ImageView head_imageview = (ImageView)view.findViewById(R.id.chatroomfloat_imageview);
                head_imageview.setVisibility(View.GONE);
                TextView chatroom_link_textview = (TextView)view.findViewById(R.id.chatroom_link_textview);
                ImageView level1_imageview = (ImageView)view.findViewById(R.id.level1_imageview);
                ImageView level2_imageview = (ImageView)view.findViewById(R.id.level2_imageview);
                ImageView product_imageview = (ImageView)view.findViewById(R.id.product_imageview);
                
                TextView nickname1_textview = (TextView)view.findViewById(R.id.nickname1_textview);
                TextView nickname2_textview = (TextView)view.findViewById(R.id.nickname2_textview);
                TextView enterroom_textview = (TextView)view.findViewById(R.id.enterroom_textview);
                //前缀
                nickname1_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.ue_color_80bfff));
                nickname1_textview.setText(messages[1]);
                nickname2_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.ue_chatroom_winfloat_message_bg));
                StringBuilder builder = new StringBuilder();
                String game_name = "砸蛋";
                builder.append(game_name).append("获得").append(number).append("个").append(entity.pname).append(",价值").append(number*price).append("金币");
                nickname2_textview.setText(builder.toString());
                //链接
                chatroom_link_textview.setVisibility(View.GONE);
                
                //等级
                level1_imageview.setVisibility(View.GONE);
                level2_imageview.setVisibility(View.GONE);
                product_imageview.setVisibility(View.GONE);
                enterroom_textview.setVisibility(View.GONE);
                product_imageview.setImageDrawable(null);
                product_imageview.setBackgroundResource(R.drawable.broadcast_img7);
            }
        } catch (Exception e) {
            view = null;
        }
        return view;
    }
    
    
    /**
     * 拼接送礼物跑马灯消息
     *@return
     */
    public String sendGiftFloatMessage(String myNickName,String sendTo,int giftCount,String productId,ChatroomRsEntity entity,String issbcast) {
        // Joins 21 fields with "@userid" and no trailing separator. Field 0 is "3", then the
        // sender, receiver, count and product id, then the room fields from roomid to count, then
        // issbcast at index 19 and roomtype at index 20. A null argument or field is appended as
        // the text "null".
        String gift_message = null;
        StringBuilder gift_msg = new StringBuilder();
        gift_msg.append("3").append("@userid").append(myNickName).append("@userid").append(sendTo).append("@userid");//3 送礼物
        gift_msg.append(giftCount).append("@userid").append(productId).append("@userid");//礼物数量;礼物id
        gift_msg.append(entity.roomid).append("@userid").append(entity.roomimage).append("@userid").append(entity.roomVedioLink).append("@userid");//直播间id;直播间图片;直播间播放地址
        gift_msg.append(entity.roomisonline).append("@userid").append(entity.userid).append("@userid").append(entity.username).append("@userid");//离线在线;用户id;用户昵称
        gift_msg.append(entity.usertalentlevel).append("@userid").append(entity.userwealthlever).append("@userid").append(entity.userpopular).append("@userid");//主播等级;用户等级;人气
        gift_msg.append(entity.useralbums).append("@userid").append(entity.useronlinetime).append("@userid").append(entity.userimage).append("@userid");//相册;上线时间;头像
        gift_msg.append(entity.useridentity).append("@userid").append(entity.count).append("@userid").append(issbcast).append("@userid").append(entity.roomtype);//粉丝;屏蔽;是否发送跑马灯;语音
        gift_message = gift_msg.toString();
        return gift_message;
    }
    /**
     * 
     *<br>方法描述:拼接用户发送的广播消息
     *@param broadcastContent
     *@return
     */
    public String userSendBroadcastMessage(String myNickName,ChatroomRsEntity entity,String broadcastContent) {
        // Joins 17 fields: "6" and the sender, then the 14 room fields from roomid to count, then
        // the broadcast text at index 16, with no trailing separator.
        StringBuilder gift_msg = new StringBuilder();
        gift_msg.append("6").append("@userid").append(myNickName).append("@userid");//发送广播类型6
        gift_msg.append(entity.roomid).append("@userid").append(entity.roomimage).append("@userid").append(entity.roomVedioLink).append("@userid");//直播间id;直播间图片;直播间播放地址
        gift_msg.append(entity.roomisonline).append("@userid").append(entity.userid).append("@userid").append(entity.username).append("@userid");//离线在线;用户id;用户昵称
        gift_msg.append(entity.usertalentlevel).append("@userid").append(entity.userwealthlever).append("@userid").append(entity.userpopular).append("@userid");//主播等级;用户等级;人气
        gift_msg.append(entity.useralbums).append("@userid").append(entity.useronlinetime).append("@userid").append(entity.userimage).append("@userid");//相册;上线时间;头像
        gift_msg.append(entity.useridentity).append("@userid").append(entity.count).append("@userid").append(broadcastContent);//粉丝;屏蔽;广播内容
        return gift_msg.toString();
    }
    /**
     * 
    *<br>方法描述:拼接发送红包的消息
    *@param totalCoin
    *@param count
    *@param sign
    *@param command
    *@return
     */
    public String sendRedEnevlopesMessage(String redEnvelopesSystemMessage,String myNickName,ChatroomRsEntity entity,String totalCoin,String count,String sign,String command) {
        // The first field is the caller's type value. After it come the sender, the 14 room
        // fields, then sign, totalCoin, count and command, 20 fields in all (indices 0 to 19).
        StringBuilder gift_msg = new StringBuilder();
        gift_msg.append(redEnvelopesSystemMessage).append("@userid").append(myNickName).append("@userid");//发送红包类型
        gift_msg.append(entity.roomid).append("@userid").append(entity.roomimage).append("@userid").append(entity.roomVedioLink).append("@userid");//直播间id;直播间图片;直播间播放地址
        gift_msg.append(entity.roomisonline).append("@userid").append(entity.userid).append("@userid").append(entity.username).append("@userid");//离线在线;用户id;用户昵称
        gift_msg.append(entity.usertalentlevel).append("@userid").append(entity.userwealthlever).append("@userid").append(entity.userpopular).append("@userid");//主播等级;用户等级;人气
        gift_msg.append(entity.useralbums).append("@userid").append(entity.useronlinetime).append("@userid").append(entity.userimage).append("@userid");//相册;上线时间;头像
        gift_msg.append(entity.useridentity).append("@userid").append(entity.count).append("@userid").append(sign).append("@userid").append(totalCoin);
        gift_msg.append("@userid").append(count).append("@userid").append(command);
        return gift_msg.toString();
    }
    /**
     * 拼接游戏奖励消息
     */
    public static String sendGameRewardMessage(String myNickName,String roomInfo,String productid,String count) {
        // Produces "8", the sender, the roomInfo text, the product id and the count. When roomInfo
        // comes from getRoomInfo, it adds 14 fields, for 18 in all.
        StringBuilder message = new StringBuilder();
        message.append("8").append("@userid").append(myNickName).append("@userid").append(roomInfo);
        message.append("@userid").append(productid);
        message.append("@userid").append(count);
        return message.toString();
    }
    /**
     * 
     *<br>方法描述:拼接直播间信息
     *@param entity
     *@return
     */
    public static String getRoomInfo(ChatroomRsEntity entity) {
        // Joins the 14 room fields from roomid to count with no leading or trailing separator, so
        // the result can be spliced between separators as a block.
        StringBuilder tjsb = new StringBuilder();
        tjsb.append(entity.roomid).append("@userid").append(entity.roomimage);
        tjsb.append("@userid").append(entity.roomVedioLink).append("@userid");
        tjsb.append(entity.roomisonline).append("@userid");
        tjsb.append(entity.userid).append("@userid");
        tjsb.append(entity.username).append("@userid");
        tjsb.append(entity.usertalentlevel).append("@userid");
        tjsb.append(entity.userwealthlever).append("@userid");
        tjsb.append(entity.userpopular).append("@userid");
        tjsb.append(entity.useralbums).append("@userid");
        tjsb.append(entity.useronlinetime).append("@userid");
        tjsb.append(entity.userimage).append("@userid");
        tjsb.append(entity.useridentity).append("@userid");
        tjsb.append(entity.count);
        return tjsb.toString();
    }
    /**
     * 
    *<br>方法描述:由系统广播生成直播间信息
    *@param broadCastEntity
    *@return
     */
    public ChatroomRsEntity getChatroomRsEntity(SystemBroadCastEntity broadCastEntity) {
        // Maps the broadcast's room fields onto a new entity. userid is also taken from rid, and
        // popular, albums, online time, image and count are left unset.
        ChatroomRsEntity entity = new ChatroomRsEntity();
        entity.roomid = broadCastEntity.rid;
        entity.roomimage = broadCastEntity.rimage;
        entity.roomVedioLink = broadCastEntity.rVedioLink;
        entity.roomisonline = broadCastEntity.risonline;
        entity.userid = broadCastEntity.rid;
        entity.username = broadCastEntity.rname;
        entity.usertalentlevel = broadCastEntity.rtlevel;
        entity.userwealthlever = broadCastEntity.rrlevel;
        entity.useridentity = broadCastEntity.rrole;
        entity.roomtype = broadCastEntity.rtype;
        return entity;
    }
    /**
     * 
     *<br>方法描述:由礼物消息生成直播间信息
     *@param messages
     *@return
     */
    public static ChatroomRsEntity getChatroomRsEntity(String[] messages) {
        // Reads fields 15 to 28 in the same order getRoomInfo writes them, so the array needs at
        // least 29 entries or it throws. roomtype comes from field 30 only when there are at least
        // 31 fields, and is "" otherwise.
        ChatroomRsEntity entity = new ChatroomRsEntity();
        entity.roomid = messages[15];
        entity.roomimage = messages[16];
        entity.roomVedioLink = messages[17];
        entity.roomisonline = messages[18];
        entity.userid = messages[19];
        entity.username = messages[20];
        entity.usertalentlevel = messages[21];
        entity.userwealthlever = messages[22];
        entity.userpopular = messages[23];
        entity.useralbums = messages[24];
        entity.useronlinetime = messages[25];
        entity.userimage = messages[26];
        entity.useridentity = messages[27];
        entity.count = messages[28];
        entity.roomtype = messages.length >= 31?messages[30]:"";
        return entity;
    }
    
    /**
     * Reads the 14 room fields from indexes 7 to 20, so the array needs at least 21 entries.
     * roomtype is chosen by field 0: type 6 reads field 16, types 7 and 11 read field 24 when long
     * enough, and any other type leaves roomtype unset.
     */
    public static ChatroomRsEntity getUserChatroomRsEntity(String[] messages) {
        ChatroomRsEntity entity = new ChatroomRsEntity();
        entity.roomid = messages[7];
        entity.roomimage = messages[8];
        entity.roomVedioLink = messages[9];
        entity.roomisonline = messages[10];
        entity.userid = messages[11];
        entity.username = messages[12];
        entity.usertalentlevel = messages[13];
        entity.userwealthlever = messages[14];
        entity.userpopular = messages[15];
        entity.useralbums = messages[16];
        entity.useronlinetime = messages[17];
        entity.userimage = messages[18];
        entity.useridentity = messages[19];
        entity.count = messages[20];
        if("6".equals(messages[0])) {
            entity.roomtype = messages.length >= 17?messages[16]:"";
        }else if("7".equals(messages[0]) || "11".equals(messages[0])) {
                entity.roomtype = messages.length >= 25?messages[24]:"";
        }
        return entity;
    }
    
    /**
     * 置顶信息解析
     *@param messages
     *@return
     */
    public static ChatroomRsEntity getTopMsgChatroomRsEntity(String[] messages) {
        // Reads the 14 room fields from indexes 2 to 15. roomtype depends on field 0: type 9 takes
        // field 11 when there are at least 17 fields, and type 33 takes field 30 when there are at
        // least 31; otherwise it stays unset.
        ChatroomRsEntity entity = new ChatroomRsEntity();
        entity.roomid = messages[2];
        entity.roomimage = messages[3];
        entity.roomVedioLink = messages[4];
        entity.roomisonline = messages[5];
        entity.userid = messages[6];
        entity.username = messages[7];
        entity.usertalentlevel = messages[8];
        entity.userwealthlever = messages[9];
        entity.userpopular = messages[10];
        entity.useralbums = messages[11];
        entity.useronlinetime = messages[12];
        entity.userimage = messages[13];
        entity.useridentity = messages[14];
        entity.count = messages[15];
        if("9".equals(messages[0])) {
            entity.roomtype = messages.length >= 17?messages[11]:"";
        }else if("33".equals(messages[0])) {
                entity.roomtype = messages.length >= 31?messages[30]:"";
        }
        return entity;
    }
    
    /**
     * 
    *<br>方法描述:回收资源
     */
    public void onDestory() {
        // Clears the global listener only while it is still this instance's, so an instance that
        // registered afterwards keeps receiving messages. Queued handler messages and a running
        // animation are not stopped here.
        if(mUyiMessageListener == ChatMessageService.getUyiMessageListener()) {
            ChatMessageService.setUyiMessageListener(null);
        }
    }

}
