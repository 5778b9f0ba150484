/*
 * Drives the two horizontal rows of chat-room function buttons and the single dynamic task button.
 * requestAddFunction sends the user, device and room identity to the server and posts the two
 * returned lists to upDataFunctions and upDataFunctionstwo, which each build a ProvinceAdapter.
 * Item clicks go to the AddFunctionCallBack or show a toast, depending on the item's isauth value,
 * and a missing login opens the login page first. Callers configure the instance through chained
 * setters, then call initData before any list arrives, since initData installs the layout managers
 * that both RecyclerViews need. The dynamic task item and the red-dot view share the taskInfo
 * state.
 */
package com.telletro.showvideo.chatroom;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.adapter.ChatroomFunctionAdapter;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.AddroomfunctionRq;
import com.telletro.showvideo.http.entity.AddroomfunctionRs;
import com.telletro.showvideo.http.entity.BaseEntity;
import com.telletro.showvideo.http.entity.FunctionItem;
import com.telletro.showvideo.http.listener.ResponseListener;
import com.telletro.showvideo.http.message.HttpRequest;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.KOBytesUtil;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.LookModelUtil;
import com.telletro.showvideo.util.PhoneInformationUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements DailyCallBack so that refreshRedDit can toggle the red dot from outside, without the
 * taskInfo check that showRedDitTv applies.
 */
public class AddFunctionLogic implements UyiLiveInterface.DailyCallBack{
    public static final String activityurl = "activityurl";
    public static final String friendidtag = "friendidtag";
    private RecyclerView mRecyclerList1;
    private RecyclerView mRecyclerList2;
    /**
     * Receives every authorized item, from either row or from the task button; when it is null,
     * clicks on authorized items do nothing.
     */
    private UyiLiveInterface.AddFunctionCallBack addFunctionCallBack;
    /**
     * Used only to open the login page when an item is clicked with no login loaded.
     */
    private UyiLiveInterface.IChatRoomCommonBack iChatRoomCommonBack;
    private Activity activity;
    private MyDialog myDialog;
    private ImageView dynamic_task_iv;
    public RelativeLayout dynamic_task_rl;
    public TextView red_dit_tv;
    /**
     * The current dynamic task item; while it is null, the task layout stays hidden and
     * showRedDitTv does nothing.
     */
    private FunctionItem taskInfo;
    private PhoneInformationUtil mUtils;
    /**
     * Replaced from DB_CommonData on every requestAddFunction call, so the click listeners always
     * check the login from the most recent request.
     */
    private LoginEntity mLoginEntity;
    /**
     * Passed to LookModelUtil when rows are bound, to pick the night or day text colors.
     */
    private String lookModel;
    private String mAuthorTalent;

    /**
     * Stores the new look model and rebuilds both rows with a fresh request. The request uses the
     * roomid field, so setRoomid must have been called before this.
     */
    public AddFunctionLogic changeLookModel(String lookModel){
        this.lookModel = lookModel;
        requestAddFunction(roomid,true);
        return this;
    }

    /**
     * Reloads the functions only when the stored login was null and a login now exists, which
     * refreshes the rows after the user signs in. Any other change of login triggers nothing here.
     */
    public void onResume(LoginEntity newloginEntity){
        if(mLoginEntity == null && newloginEntity != null){
            requestAddFunction(roomid,true);
        }
    }
    /**
     * Only stores the views and helpers. The layout managers and the callback are set later, in
     * initData.
     */
    public AddFunctionLogic(RecyclerView m_recycler_list1, RecyclerView m_recycler_list2, final Activity activity, LoginEntity mLoginEntity) {
        this.activity = activity;
        this.mLoginEntity = mLoginEntity;
        mUtils = new PhoneInformationUtil(activity);
        myDialog = new MyDialog();
        mRecyclerList1 = m_recycler_list1;
        mRecyclerList2 = m_recycler_list2;
    }


    /**
     * Both rows get a horizontal LinearLayoutManager with nested scrolling off, so they scroll
     * sideways inside the parent. The asset is opened first, so if opening or reading it throws an
     * IOException, the trace is printed and neither layout manager is installed.
     */
    public AddFunctionLogic initData(UyiLiveInterface.AddFunctionCallBack addFunctionCallBack){
        this.addFunctionCallBack = addFunctionCallBack;
        if (activity != null) {
            try {
                InputStream inputStream = activity.getAssets().open("chatroomfunction.json");
                String addStr2 = new String(KOBytesUtil.getInstance().InputStreamToByte(inputStream));
                LinearLayoutManager mLinearLayout1 = new LinearLayoutManager(activity);
                mLinearLayout1.setOrientation(LinearLayoutManager.HORIZONTAL);
                LinearLayoutManager mLinearLayout2 = new LinearLayoutManager(activity);
                mLinearLayout2.setOrientation(LinearLayoutManager.HORIZONTAL);
                mRecyclerList1.setLayoutManager(mLinearLayout1);
                mRecyclerList1.setNestedScrollingEnabled(false);
                mRecyclerList2.setLayoutManager(mLinearLayout2);
                mRecyclerList2.setNestedScrollingEnabled(false);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    /**
     * Room sent in each request. The constructor does not set it, so it stays null until setRoomid
     * is called.
     */
    private String roomid;

    public AddFunctionLogic setRoomid(String roomid) {
        this.roomid = roomid;
        return this;
    }

    public AddFunctionLogic setTaskView(ImageView dynamic_task_iv){
        this.dynamic_task_iv = dynamic_task_iv;
        return this;
    }

    public AddFunctionLogic setDynamicTaskRl(RelativeLayout dynamic_task_rl){
        this.dynamic_task_rl = dynamic_task_rl;
        return this;
    }

    public AddFunctionLogic setRedDitView(TextView red_dit_tv){
        this.red_dit_tv = red_dit_tv;
        return this;
    }

    public AddFunctionLogic setAuthorTalent(String mAuthorTalent) {
        this.mAuthorTalent = mAuthorTalent;
        return this;
    }

    public AddFunctionLogic setiChatRoomCommonBack(UyiLiveInterface.IChatRoomCommonBack iChatRoomCommonBack) {
        this.iChatRoomCommonBack = iChatRoomCommonBack;
        return this;
    }

    /**
     * Acts only when a task item with a non-empty type exists. An isauth of "1" forwards the item
     * to the callback, "2" shows its des text as a toast, and any other value is ignored.
     */
    public void showWindowByType(View view){
        if(taskInfo!=null && !TextUtils.isEmpty(taskInfo.type)){
            if("1".equals(taskInfo.isauth)){
                functionCallback(taskInfo);
            }else if("2".equals(taskInfo.isauth)){
                if(myDialog!=null){
                    myDialog.getToast(activity,taskInfo.des);
                }
            }
        }
    }

    private void functionCallback(FunctionItem itemdata){
        if(addFunctionCallBack != null){
            addFunctionCallBack.functionCallback(itemdata);
        }
    }


    /**
     * taskInfo is assigned before the visibility call because setDynamicTaskIvIsShow hides the
     * layout while taskInfo is null. A null argument leaves the current task and views unchanged.
     */
    public void setDynamicTaskData(FunctionItem itemData){
        if(itemData != null){
            this.taskInfo = itemData;
            setDynamicTaskIvIsShow(View.VISIBLE);
            // Loads with the application context, so the request is not bound to the activity. The
            // target comes from ChatroomFunctionAdapter.
            Glide.with(MyApplicationProxy.getInstance().getApplication())
                    .load(itemData.bimage)
                    .into(new ChatroomFunctionAdapter.MySimpleTarget(dynamic_task_iv,taskInfo));

            this.showRedDitTv(taskInfo.isshow);
            // Also published on MyApplicationProxy, so other screens can read the same task item.
            MyApplicationProxy.getInstance().setmFunctionItem(taskInfo);
        }
    }

    /**
     * Shows the red dot only for the value "1"; any other value, null included, hides it. Nothing
     * happens when no task is set or no view was supplied.
     */
    public void showRedDitTv(String isShow){
        if(taskInfo != null && this.red_dit_tv != null){
            if("1".equals(isShow)){
                this.red_dit_tv.setVisibility(View.VISIBLE);
            }else{
                this.red_dit_tv.setVisibility(View.GONE);
            }
        }
    }

    public FunctionItem getDynamicTaskData(){
        return taskInfo;
    }

    /**
     * Any value other than View.VISIBLE, INVISIBLE included, maps to GONE. Without a task item the
     * layout is always GONE, whatever the argument.
     */
    public void setDynamicTaskIvIsShow( int ivIsShow){
        if(this.dynamic_task_rl != null){
            if(taskInfo!=null){
                if(ivIsShow == View.VISIBLE){
                    dynamic_task_rl.setVisibility(View.VISIBLE);
                }else{
                    dynamic_task_rl.setVisibility(View.GONE);
                }
            }else{
                dynamic_task_rl.setVisibility(View.GONE);
            }

        }
    }

    /**
     * A null or empty list returns early, so the first row keeps its previous adapter and items.
     * That case arises when the response was not an AddroomfunctionRs.
     */
    public void upDataFunctions(ArrayList<FunctionItem> addlist1){
        if (addlist1 != null && addlist1.size()>0) {
            final ProvinceAdapter provinceAdapter = new ProvinceAdapter(R.layout.chatroomfunction_item, addlist1);
            mRecyclerList1.setAdapter(provinceAdapter);
            // The listener reads mLoginEntity at click time, not when the list arrived, so a later
            // login takes effect without rebuilding the row.
            provinceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if(mLoginEntity == null){
                        if(iChatRoomCommonBack != null){
                            iChatRoomCommonBack.showLoginPage();
                        }
                        return;
                    }
                    // The item is looked up by adapter position in the captured list. isauth "1"
                    // means enabled and goes to the callback; "2" shows the server-provided reason
                    // as a toast; any other value gives no feedback.
                    if ("1".equals(addlist1.get(position).isauth)) {
                        if(addFunctionCallBack!=null){
                            addFunctionCallBack.functionCallback(addlist1.get(position));
                        }
                    } else if ("2".equals(addlist1.get(position).isauth)) {
                        myDialog.getToast(activity, addlist1.get(position).des);
                    }
                }
            });
        }
    }

    /**
     * Same rules as upDataFunctions, applied to the second row and its own list.
     */
    public void upDataFunctionstwo(ArrayList<FunctionItem> addlist2){
        if (addlist2 != null && addlist2.size()>0) {
            final ProvinceAdapter provinceAdapter2 = new ProvinceAdapter(R.layout.chatroomfunction_item, addlist2);
            mRecyclerList2.setAdapter(provinceAdapter2);
            provinceAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if(mLoginEntity == null){
                        if(iChatRoomCommonBack != null){
                            iChatRoomCommonBack.showLoginPage();
                        }
                        return;
                    }
                    if ("1".equals(addlist2.get(position).isauth)) {
                        if(addFunctionCallBack!=null){
                            addFunctionCallBack.functionCallback(addlist2.get(position));
                        }
                    } else if ("2".equals(addlist2.get(position).isauth)) {
                        myDialog.getToast(activity, addlist2.get(position).des);
                    }
                }
            });
        }
    }

    /**
     * Returns null for empty input, and null if Gson yields nothing. Otherwise it returns the
     * parsed list with its type "6" items removed unless a user is logged in whose isindiana is
     * "1". Example: a logged-in user with isindiana "0" loses every type "6" entry, and so does a
     * guest.
     */
    private ArrayList<FunctionItem> filterData(String addStr){
        if(!TextUtils.isEmpty(addStr)){
            ArrayList<FunctionItem> mList = new ArrayList<FunctionItem>();
            Type func = new TypeToken<ArrayList<FunctionItem>>() {}.getType();
            ArrayList<FunctionItem> addlist1=(ArrayList<FunctionItem>) new Gson().fromJson(addStr, func);
            mList = addlist1;
            if(mList!=null){
                // The Iterator's remove is used because removing through the list inside a
                // for-each loop would throw ConcurrentModificationException.
                Iterator<FunctionItem> it = mList.iterator();
                while(it.hasNext()){
                    FunctionItem item = it.next();
                    if(item!=null){
                        if("6".equals(item.type)){
                            if(mLoginEntity!=null){
                                if(!"1".equals(mLoginEntity.isindiana)){
                                    it.remove();
                                }
                            }else{
                                it.remove();
                            }
                        }
                    }
                }
            }
            return mList;
        }else{
            return null;
        }
    }


    /**
     * Fetches the two function lists for the given room and rebuilds both rows. The login is
     * reread from the database first, so the request and the later click checks use the same
     * login.
     */
    public void requestAddFunction(String roomid,boolean isFromWebPush) {
        mLoginEntity = DB_CommonData.getLoginInfo(null);
        AddroomfunctionRq addroomfunctionRq = new AddroomfunctionRq();
        if(mLoginEntity!=null){
            addroomfunctionRq.userid = mLoginEntity.userid;
            addroomfunctionRq.p = mLoginEntity.password;
            addroomfunctionRq.isonstealth = mLoginEntity.isonstealth;
        }else{
            addroomfunctionRq.userid = "-1";
            addroomfunctionRq.p = "-1";
            addroomfunctionRq.isonstealth = "-1";
        }
        addroomfunctionRq.deviceid = LocalInformation.getUdid(activity);
        addroomfunctionRq.imei = mUtils.getIMEI();
        addroomfunctionRq.roomid = roomid;
        addroomfunctionRq.channelID = LocalInformation.getChannelId(activity);
        addroomfunctionRq.version = UpdataVersionLogic.mCurrentVersion;
        addroomfunctionRq.deviceid = LocalInformation.getUdid(activity);
        // The callback ignores the success flag and the description. Only the entity's type
        // decides whether lists are read.
        HttpRequest.requestAddFunction(addroomfunctionRq, new ResponseListener() {
            @Override
            public void responseCallback(boolean succeess, final BaseEntity entity, String des) {
                // A Handler built without arguments uses the Looper of the thread that runs the
                // callback, so the adapter updates run as a separate message on that thread.
                Handler mHandler = new Handler();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<FunctionItem> addlist1 = null;
                        ArrayList<FunctionItem> addlist2 = null;
                        // A null or wrong-type entity leaves both lists null. Both update methods
                        // then return early, and the rows keep their old content.
                        if(entity!=null && entity instanceof AddroomfunctionRs){
                            AddroomfunctionRs addroomfunctionRs = (AddroomfunctionRs) entity;
                            addlist1 = addroomfunctionRs.addlistnew1;
                            addlist2 = addroomfunctionRs.addlistnew2;
                        }
                        upDataFunctions(addlist1);
                        upDataFunctionstwo(addlist2);
                    }
                });
            }
        });
    }


    /**
     * Same visibility rule as showRedDitTv, but it also works when no task item has been set.
     */
    @Override
    public void refreshRedDit(String isShow) {
        if("1".equals(isShow)){
            if(this.red_dit_tv!=null){
                this.red_dit_tv.setVisibility(View.VISIBLE);
            }
        }else{
            if(this.red_dit_tv!=null){
                this.red_dit_tv.setVisibility(View.GONE);
            }
        }
    }

    public AddFunctionLogic setLookModel(String lookModel) {
        this.lookModel = lookModel;
        return this;
    }

    /**
     * Binds each FunctionItem to the function item layout. It reads the outer activity and
     * lookModel, which is why it is an inner class, not a static one.
     */
    public class ProvinceAdapter extends BaseQuickAdapter<FunctionItem, BaseViewHolder> {
        public ProvinceAdapter(int layoutResId, List<FunctionItem> data) {
            super(layoutResId, data);
        }
        /**
         * Text color depends on both isauth and the night style. Enabled items show white at night
         * and 999999 by day; disabled items show 999999 at night and cccccc by day.
         */
        @Override
        protected void convert(BaseViewHolder helper, FunctionItem item) {
            helper.setText(R.id.function_tv, item.name);
            if ("1".equals(item.isauth)) {
                if (LookModelUtil.isNightTimeStyle(activity,lookModel)) {
                    helper.setTextColor(R.id.function_tv, activity.getResources().getColor(R.color.white));
                } else {
                    helper.setTextColor(R.id.function_tv, activity.getResources().getColor(R.color.ue_color_999999));
                }

            } else {
                if (LookModelUtil.isNightTimeStyle(activity,lookModel)) {
                    helper.setTextColor(R.id.function_tv, activity.getResources().getColor(R.color.ue_color_999999));
                } else {
                    helper.setTextColor(R.id.function_tv, activity.getResources().getColor(R.color.ue_color_cccccc));
                }

            }

            // Remote images are used only when both the normal (bimage) and pressed (aimage) URLs
            // are present, because MySimpleTarget needs both to build its state drawable.
            // Otherwise a bundled drawable is chosen by type.
            if(!TextUtils.isEmpty(item.bimage) && !TextUtils.isEmpty(item.aimage)){
                Glide.with(activity).load(item.bimage)
                        .into(new MySimpleTarget((ImageView) helper.getView(R.id.function_iv),item));
            }else{
                // A result of -1 means there is no bundled image for this combination, and the
                // view's current background is left as it is.
                int i = getResourceByType(item.type,item.isauth,item.imagetype);
                if(i!=-1){
                    helper.setBackgroundRes(R.id.function_iv,i);
                }
            }

            // The per-item red dot follows the item's isshow flag: "1" shows it, anything else
            // hides it.
            if("1".equals(item.isshow)){
                helper.setVisible(R.id.red_dit_tv,true);
            }else{
                helper.setVisible(R.id.red_dit_tv,false);
            }
        }
    }

    /**
     * 根据type返回资源
     */
    public static int getResourceByType(String type,String isauth,String imagetype){
        // Any isauth other than "1", null included, picks the disabled variant. Example: type "3"
        // with isauth "1" and imagetype "2" matches no inner branch, so res stays -1.
        int res = -1;
        if("1".equals(type)){
            if("1".equals(isauth)){
                res = R.drawable.openguardian;
            }else {
                res = R.drawable.openguardian_not;
            }
        }else if("2".equals(type)){
            if("1".equals(isauth)){
                res = R.drawable.chatroom_sendredenvelopes;
            }else {
                res = R.drawable.chatroom_sendredenvelopes_not;
            }
        }else if("3".equals(type)){
            if("1".equals(isauth)){
                // For type "3", the enabled image needs imagetype "1" as well; the disabled image
                // does not check imagetype.
                if("1".equals(imagetype)){
                    res = R.drawable.chatroom_sendbroadcast;
                }
            }else {
                res = R.drawable.chatroom_sendbroadcast_not;
            }
        }else if("4".equals(type)){
            if("1".equals(isauth)){
                res = R.drawable.carposition;
            }else {
                res = R.drawable.carposition_not;
            }
        }else if("5".equals(type)){
            if("1".equals(isauth)){
                res = R.drawable.chatroom_dropegg;
            }else {
                res = R.drawable.chatroom_dropegg_not;
            }
        }else if("6".equals(type)){
            if("1".equals(isauth)){
                res = R.drawable.chatroom_indiana;
            }else {
                res = R.drawable.chatroom_indiana_not;
            }
        }else if("7".equals(type)){
            // Type "7" needs imagetype "1" in both the enabled and the disabled branch, so any
            // other imagetype returns -1.
            if("1".equals(isauth)){
                if("1".equals(imagetype)){
                    res = R.drawable.chatroom_recharge;
                }
            }else {
                if("1".equals(imagetype)){
                    res = R.drawable.chatroom_recharge_not;
                }
            }
        }else if("8".equals(type)){
            if("1".equals(isauth)){
                res = R.drawable.chatroom_exchange;
            }else {
                res = R.drawable.chatroom_exchange_not;
            }
        }else if("9".equals(type)){
            // Type "9" picks between two selector drawables by imagetype. "2" gives the online
            // selector, and any other value, null included, gives the stealth selector.
            if("1".equals(isauth)){
                if("2".equals(imagetype)){
                    res = R.drawable.selector_online_change_bg;
                }else{
                    res = R.drawable.selector_onstealth_change_bg;
                }
            }else {
                res = R.drawable.onstealth_not;
            }
        }else if("10".equals(type)){
            if("1".equals(isauth)){
                res = R.drawable.selector_spare_bg;
            }else {
                res = R.drawable.roomspare_not;
            }
        }else if("11".equals(type)){
            if("1".equals(isauth)){
                res = R.drawable.selector_connmirc_bg;
            }else {
                res = R.drawable.connmirc_not;
            }
        }else if("12".equals(type)){
            if("1".equals(isauth)){
                res = R.drawable.selector_pk_bg;
            }else {
                res = R.drawable.pk_not;
            }
        }else if("13".equals(type)){
            if("1".equals(isauth)){
                res = R.drawable.selector_advice_bg;
            }else {
                res = R.drawable.advice_not;
            }
        }else if("14".equals(type)){
            if("1".equals(isauth)){
                res = R.drawable.selector_detailtask_bg;
            }else {
                res = R.drawable.detailtask_not;
            }
        }else if("15".equals(type)){
            if("1".equals(isauth)){
                res = R.drawable.selector_shareroom_bg;
            }else {
                res = R.drawable.shareroom_not;
            }
        }else if("16".equals(type) || "17".equals(type)|| "18".equals(type)){

        }else if("22".equals(type)){
            if("1".equals(isauth)){
                res = R.drawable.selector_eggsmashing_bg;
            }else {
                res = R.drawable.eggsmashing_not;
            }
        }else if("23".equals(type)){
            if("1".equals(isauth)){
                res = R.drawable.selector_turntable_bg;
            }else {
                res = R.drawable.turntable_not;
            }
        }else if("24".equals(type)){
            if("1".equals(isauth)){
                res = R.drawable.selector_sieve_bg;
            }else {
                res = R.drawable.sieve_not;
            }
        }else if("25".equals(type)){
            if("1".equals(isauth)){
                res = R.drawable.selector_red_envelopes_bg;
            }else {
                res = R.drawable.red_envelopes_not;
            }
        }
        // Types "16" to "18", types with no branch, and a null type all return -1, as do the
        // imagetype cases above that match no inner branch.
        return res;
    }

    /**
     * Makes a two-state button image from two remote images: bimage for the normal state and
     * aimage for the pressed state.
     */
    public static class MySimpleTarget extends SimpleTarget<GlideDrawable> {

        private ImageView imageView;
        private Drawable normalDrawable;
        private Drawable pressDrawable;
        private FunctionItem itemData;

        /**
         * The item must carry a non-null aimage, because it is loaded after the normal image
         * arrives.
         */
        public MySimpleTarget(ImageView imageView,FunctionItem itemData) {
            this.imageView = imageView;
            this.itemData = itemData;
        }

        // drawable 从网络上请求出来后就会进入这个回调
        @Override
        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable>
                glideAnimation) {
            // The normal image is only kept here. Nothing is shown until the pressed image has
            // also loaded, so if that second load fails the ImageView keeps its previous image.
            normalDrawable = resource;

            // 这里构建按压的图片
            Glide.with(MyApplicationProxy.getInstance().getApplication())
                    .load(itemData.aimage)
                    .into(new SimpleTarget<GlideDrawable>() {

                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super
                                GlideDrawable> glideAnimation) {
                            pressDrawable = resource;

                            // 构建好图片后可以在这里进行图片设置
                            // 给 StateListDrawable 添加事件后放入到 ImageView 就 OK 了
                            StateListDrawable stateDrawable = new StateListDrawable();
                            // StateListDrawable uses the first state set that matches, so the
                            // pressed entry must come before the not-pressed one. Example: while
                            // touched, state_pressed matches the first entry and aimage is drawn;
                            // after release, only the second entry matches and bimage is drawn.
                            stateDrawable.addState(new int[]{android.R.attr.state_pressed},
                                    pressDrawable);
                            stateDrawable.addState(new int[]{-android.R.attr.state_pressed},
                                    normalDrawable);
                            // Uses setImageDrawable, so this replaces the view's image content and
                            // not the background that getResourceByType results are applied to.
                            imageView.setImageDrawable(stateDrawable);
                        }
                    });
        }
    }
}
