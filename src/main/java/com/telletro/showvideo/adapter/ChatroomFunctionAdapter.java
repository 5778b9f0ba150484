/*
 * Feeds a chat-room list of function entries, turning each FunctionItem into a row with its name,
 * an icon and a red dot. The text colour depends on the item's isauth flag and on the current look
 * model. The icon comes either from two remote images that MySimpleTarget combines into a
 * pressed/normal StateListDrawable, or from the static getResourceByType mapping of type, isauth
 * and imagetype to a local drawable. Clicks check the cached login entity: with none, the common
 * callback is asked to show the login page; otherwise authorised items go to the add-function
 * callback, and items flagged "2" show their des text as a toast. Callers refresh the login state
 * through onResume and the items through setDataChanged.
 */
package com.telletro.showvideo.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.http.entity.FunctionItem;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.LookModelUtil;

import java.util.ArrayList;

public class ChatroomFunctionAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<FunctionItem> functionlist;
    /**
     * Shared by every row's click listener to show the toast for items whose isauth is "2".
     */
    private MyDialog myDialog = new MyDialog();
    /**
     * Read by the click listeners when the click happens, not when the row is bound, so a later
     * onResume changes how rows that are already bound react; null means not logged in.
     */
    private LoginEntity mLoginEntity;
    private Context context;
    private String groupid;
    private UyiLiveInterface.AddFunctionCallBack functionCallBack;

    private String roomid;
    private String authorTalent;
    private UyiLiveInterface.IChatRoomCommonBack iChatRoomCommonBack;

    /**
     * Holds the caller's list reference rather than a copy, so setDataChanged changes that same
     * list; the login entity is loaded once here and may be null.
     */
    public ChatroomFunctionAdapter(Context context, ArrayList<FunctionItem> functionlist, String groupid, UyiLiveInterface.AddFunctionCallBack functionCallBack) {
        mInflater = LayoutInflater.from(context);
        this.functionlist = functionlist;
        this.functionCallBack = functionCallBack;
        this.groupid = groupid;
        mLoginEntity = DB_CommonData.getLoginInfo(null);
        this.context = context;
    }

    public void setAuthorInfo(String roomid, String authorTalent) {
        this.roomid = roomid;
        this.authorTalent = authorTalent;
    }
    public void setiChatRoomCommonBack(UyiLiveInterface.IChatRoomCommonBack iChatRoomCommonBack) {
        this.iChatRoomCommonBack = iChatRoomCommonBack;
    }

    /**
     * Call when the host resumes so later clicks use the current login state; passing null makes
     * the next click ask for the login page.
     */
    public void onResume(LoginEntity loginEntity){
        this.mLoginEntity = loginEntity;
    }

    /**
     * Passed to LookModelUtil.isNightTimeStyle on every bind. setLookModel and changeLookModel
     * both only store it and return the adapter for chaining; neither calls notifyDataSetChanged,
     * so rows that are already shown keep their old colours until they are rebound.
     */
    private String lookModel;
    public ChatroomFunctionAdapter setLookModel(String lookModel) {
        this.lookModel = lookModel;
        return this;
    }

    public ChatroomFunctionAdapter changeLookModel(String lookModel) {
        this.lookModel = lookModel;
        return this;
    }

    /**
     * Replaces the contents in place: it clears the held list, copies the new items in, then
     * redraws. If the adapter was built with a null list, nothing happens.
     */
    public void setDataChanged(ArrayList<FunctionItem> functionlist) {
        if (this.functionlist != null) {
            this.functionlist.clear();
            this.functionlist.addAll(functionlist);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return functionlist == null ? 0 : functionlist.size();
    }

    @Override
    public Object getItem(int position) {
        return functionlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow position rather than item and shift after
        // setDataChanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        final FunctionItem entity = functionlist.get(position);
        // Inflates with a null parent, so layout params from the XML root are not applied; the
        // holder keeps the child views in the row's tag so that recycled rows skip findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.chatroomfunction_item, null);
            holder = new ViewHolder();
            holder.function_lin = (RelativeLayout) convertView.findViewById(R.id.function_lin);
            holder.function_iv = (ImageView) convertView.findViewById(R.id.function_iv);
            holder.function_tv = (TextView) convertView.findViewById(R.id.function_tv);
            holder.red_dit_tv = (TextView) convertView.findViewById(R.id.red_dit_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.function_tv.setText(entity.name);

        // 区分夜间模式下文字颜色
        if ("1".equals(entity.isauth)) {
            // Authorised items (isauth "1") get white at night and ue_color_999999 by day; all
            // other items use the dimmer pair, ue_color_999999 at night and ue_color_cccccc by
            // day.
            if (LookModelUtil.isNightTimeStyle(context, lookModel)) {
                holder.function_tv.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                holder.function_tv.setTextColor(context.getResources().getColor(R.color.ue_color_999999));
            }
        } else {
            if (LookModelUtil.isNightTimeStyle(context, lookModel)) {
                holder.function_tv.setTextColor(context.getResources().getColor(R.color.ue_color_999999));
            } else {
                holder.function_tv.setTextColor(context.getResources().getColor(R.color.ue_color_cccccc));
            }
        }


        // Remote icons are used only when both the normal (bimage) and pressed (aimage) URLs are
        // non-empty; otherwise the local mapping is used, and a -1 result leaves whatever
        // background the recycled view already had.
        if (!TextUtils.isEmpty(entity.bimage) && !TextUtils.isEmpty(entity.aimage)) {
            Glide.with(context).load(entity.bimage).into(new MySimpleTarget(holder.function_iv, entity));
        } else {
            int resourceByType = getResourceByType(entity.type, entity.isauth, entity.imagetype);
            if (resourceByType != -1) {
                holder.function_iv.setBackgroundResource(resourceByType);
            }
        }

        // The red dot shows only when isshow is exactly "1"; any other value, including null,
        // hides it.
        if ("1".equals(entity.isshow)) {
            holder.red_dit_tv.setVisibility(View.VISIBLE);
        } else {
            holder.red_dit_tv.setVisibility(View.GONE);
        }
        // A new listener is set on each bind and captures this position's item, so a recycled row
        // acts on the item it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Login is checked before permission: with no login entity the item is ignored,
                // and the login page is requested only if that callback was set.
                if (mLoginEntity == null) {
                    if (iChatRoomCommonBack != null){
                        iChatRoomCommonBack.showLoginPage();
                    }
                } else {
                    if ("1".equals(entity.isauth)) {//权限符合才能点击
                        if (functionCallBack != null) {
                            functionCallBack.functionCallback(entity);
                        }
                    } else {

                        // Only isauth "2" gives feedback; any other value that is not "1", such as
                        // null, leaves the click with nothing to do beyond tracking.
                        if ("2".equals(entity.isauth)) {
                            //权限不符合,弹出信息
                            myDialog.getToast(context, entity.des);

                        }
                    }
                }
                // Runs on every click, whichever branch was taken above.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    /**
     * Child views cached in each row's tag by getView.
     */
    static class ViewHolder {
        public RelativeLayout function_lin;
        public ImageView function_iv;
        public TextView red_dit_tv;
        public TextView function_tv;
    }

    /**
     * Glide target that chains two loads: when the normal image arrives it stores it and starts
     * the pressed-image load, and the ImageView is set only after both images have arrived. The
     * second request uses the application context, so it follows the application lifecycle rather
     * than an activity's.
     */
    public static class MySimpleTarget extends SimpleTarget<GlideDrawable> {
        private Drawable pressDrawable;
        private Drawable normalDrawable;

        private FunctionItem itemData;
        private ImageView imageView;

        public MySimpleTarget(ImageView imageView, FunctionItem itemData) {
            this.imageView = imageView;
            this.itemData = itemData;
        }

        @Override
        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
            normalDrawable = resource;
            Glide.with(MyApplicationProxy.getInstance().getApplication()).load(itemData.aimage).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    pressDrawable = resource;

                    StateListDrawable stateDrawable = new StateListDrawable();
                    // The pressed entry is added first because StateListDrawable uses the first
                    // matching entry; the negated attribute matches whenever the view is not
                    // pressed.
                    stateDrawable.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);
                    stateDrawable.addState(new int[]{-android.R.attr.state_pressed}, normalDrawable);

                    imageView.setImageDrawable(stateDrawable);
                }
            });
        }
    }

    /**
     * 根据功能类型和权限返回对应的图标资源，没有对应资源时返回-1
     */
    public static int getResourceByType(String type, String isauth, String imagetype) {
        // Each type code has an authorised drawable (isauth "1") and an unauthorised one, and a
        // null or unknown isauth counts as unauthorised. For example, type "9" with isauth "1" and
        // imagetype "2" returns selector_online_change_bg, while any other imagetype returns
        // selector_onstealth_change_bg.
        if ("1".equals(type)) { // 开通守护

            if ("1".equals(isauth)) {
                return R.drawable.openguardian;
            } else {
                return R.drawable.openguardian_not;
            }

        } else if ("2".equals(type)) { // 发红包

            if ("1".equals(isauth)) {
                return R.drawable.chatroom_sendredenvelopes;
            } else {
                return R.drawable.chatroom_sendredenvelopes_not;
            }

        } else if ("3".equals(type)) { // 发送广播

            if ("1".equals(isauth)) { // 权限满足

                // For type 3 the authorised icon also needs imagetype "1"; any other imagetype
                // falls through to -1, while the unauthorised icon ignores imagetype.
                if ("1".equals(imagetype)) {
                    return R.drawable.chatroom_sendbroadcast;
                }
            } else {
                return R.drawable.chatroom_sendbroadcast_not;
            }

        } else if ("4".equals(type)) { // 车位抢座

            if ("1".equals(isauth)) {
                return R.drawable.carposition;
            } else {
                return R.drawable.carposition_not;
            }

        } else if ("5".equals(type)) { // 砸金蛋

            if ("1".equals(isauth)) {
                return R.drawable.chatroom_dropegg;
            } else {
                return R.drawable.chatroom_dropegg_not;
            }

        } else if ("6".equals(type)) { // 夺宝

            if ("1".equals(isauth)) {
                return R.drawable.chatroom_indiana;
            } else {
                return R.drawable.chatroom_indiana_not;
            }

        } else if ("7".equals(type)) { // 充值

            // Type 7 needs imagetype "1" in both branches, so type "7" with isauth "2" and
            // imagetype "0" returns -1.
            if ("1".equals(isauth)) { // 权限满足

                if ("1".equals(imagetype)) {
                    return R.drawable.chatroom_recharge;
                }

            } else { // 权限不满足

                if ("1".equals(imagetype)) {
                    return R.drawable.chatroom_recharge_not;
                }
            }

        } else if ("8".equals(type)) { // 兑换

            if ("1".equals(isauth)) {
                return R.drawable.chatroom_exchange;
            } else {
                return R.drawable.chatroom_exchange_not;
            }

        } else if ("9".equals(type)) { // 隐身
            if ("1".equals(isauth)) {

                if ("2".equals(imagetype)) {
                    return R.drawable.selector_online_change_bg;
                } else {
                    return R.drawable.selector_onstealth_change_bg;
                }

            } else {
                return R.drawable.onstealth_not;
            }

        } else if ("10".equals(type)) {

            if ("1".equals(isauth)) {
                return R.drawable.selector_spare_bg;
            } else {
                return R.drawable.roomspare_not;
            }

        } else if ("11".equals(type)) { // 上麦

            if ("1".equals(isauth)) {
                return R.drawable.selector_connmirc_bg;
            } else {
                return R.drawable.connmirc_not;
            }

        } else if ("12".equals(type)) { // pk

            if ("1".equals(isauth)) {
                return R.drawable.selector_pk_bg;
            } else {
                return R.drawable.pk_not;
            }

        } else if ("13".equals(type)) { // 建议

            if ("1".equals(isauth)) {
                return R.drawable.selector_advice_bg;
            } else {
                return R.drawable.advice_not;
            }

        } else if ("14".equals(type)) { // 详情任务

            if ("1".equals(isauth)) {
                return R.drawable.selector_detailtask_bg;
            } else {
                return R.drawable.detailtask_not;
            }

        } else if ("15".equals(type)) { // 房间分享

            if ("1".equals(isauth)) {
                return R.drawable.selector_shareroom_bg;
            } else {
                return R.drawable.shareroom_not;
            }

        } else if ("16".equals(type) || "17".equals(type) || "18".equals(type)) {
            // 无对应资源

        } else if ("22".equals(type)) { // 砸蛋

            if ("1".equals(isauth)) {
                return R.drawable.selector_eggsmashing_bg;
            } else {
                return R.drawable.eggsmashing_not;
            }

        } else if ("23".equals(type)) { // 转盘

            if ("1".equals(isauth)) {
                return R.drawable.selector_turntable_bg;
            } else {
                return R.drawable.turntable_not;
            }

        } else if ("24".equals(type)) {

            if ("1".equals(isauth)) {
                return R.drawable.selector_sieve_bg;
            } else {
                return R.drawable.sieve_not;
            }

        } else if ("25".equals(type)) { // 红包

            if ("1".equals(isauth)) {
                return R.drawable.selector_red_envelopes_bg;
            } else {
                return R.drawable.red_envelopes_not;
            }

        }

        // Reached for types 16, 17 and 18, for any unknown or null type, and for the imagetype
        // gaps of types 3 and 7; getView treats -1 as no icon.
        return -1;
    }

    /**
     * Returns chatroom_isfcharge only for a logged-in user whose isFCharge is "1"; in every other
     * case, including no login, it returns the plain recharge icon.
     */
    private int isFirstRecharge() {
        if (mLoginEntity != null) { // 可能会没登录
            if (!TextUtils.isEmpty(mLoginEntity.isFCharge) && "1".equals(mLoginEntity.isFCharge)) {
                return R.drawable.chatroom_isfcharge;
            } else {
                return R.drawable.chatroom_recharge;
            }
        } else {
            return R.drawable.chatroom_recharge;
        }
    }

    /**
     * 是否属于本房间的兵团人员
     */
    private int isArmyPersonOfThisRoom() {
        // Compares the login's group id with the group id given to the constructor: a matching
        // non-empty id selects the occupy variant, and every other case, including no login,
        // selects the plain broadcast icon.
        if (mLoginEntity != null) { // 可能没登录

            if (!TextUtils.isEmpty(mLoginEntity.groupid) && mLoginEntity.groupid.equals(groupid)) {
                return R.drawable.chatroom_sendbroadcast_occupy;
            } else {
                return R.drawable.chatroom_sendbroadcast;
            }
        }

        return R.drawable.chatroom_sendbroadcast;
    }
}
