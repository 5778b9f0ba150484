/*
 * Shows a vertical RecyclerView of activity entries for a room and keeps it current by polling at
 * a period the server sends as ptime. The constructor finds the RecyclerView in the given
 * activity. requestAddFunction fetches the list, refills mList in place, creates the adapter on
 * the first non-empty response, and starts or reschedules a Timer whose task calls
 * requestAddFunction again. Tapping an entry opens its activityurl through the
 * ActivityClickListener; without a url, its returnkey goes to WebJSNativeInvoke as JSON. onDestroy
 * cancels the Timer.
 */
package com.telletro.showvideo.function.logic;

import android.app.Activity;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.callback.ActivityClickListener;
import com.telletro.showvideo.http.entity.BaseEntity;
import com.telletro.showvideo.http.entity.GetActivityListItem;
import com.telletro.showvideo.http.entity.GetActivityListRq;
import com.telletro.showvideo.http.entity.GetActivityListRs;
import com.telletro.showvideo.http.listener.ResponseListener;
import com.telletro.showvideo.http.message.HttpRequest;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/*
* 添加的功能
* */

public class AddActicityListLogic {
    public RecyclerView mRecyclerView ;
    private CommnAdapter commonAdapter;
    private Activity mActivity;
    private LoginEntity mLoginEntity;
    /**
     * Handed to CommnAdapter when it is created, so later responses clear and refill it in place
     * rather than replacing it.
     */
    private ArrayList<GetActivityListItem> mList = new ArrayList<>();
    private Timer requestListTimer;//网络请求定时器
    private ActivityClickListener mActivityClickListener;
    /**
     * Poll period in seconds from the last non-empty response; empty until the first one, and a
     * different later value restarts the Timer.
     */
    private String lastPtime;//上一次的ptime
    private String roomid;
    /**
     * "1" or "2" selects the item-count limit below which setData stacks the rows from the bottom.
     */
    private String computerOrCellphone;
    public AddActicityListLogic(final Activity activity,LoginEntity loginEntity,String roomID,String computerOrCellphone){
        mActivity = activity;
        mLoginEntity = loginEntity;
        roomid = roomID;
        this.computerOrCellphone = computerOrCellphone;
        // The lookup happens here, so the activity's current layout must already contain
        // rv_recyclerview_activity.
        mRecyclerView = (RecyclerView)activity.findViewById(R.id.rv_recyclerview_activity);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Must be set before an entry with an activityurl is tapped, since the click handler calls it
     * without a null check.
     */
    public void setActivityClickListener(ActivityClickListener activityClickListener){
        mActivityClickListener = activityClickListener;

    }
    public void requestAddFunction(){
        // Login info is reloaded on every call, including timer-driven ones; with no login the
        // userid sent is "-1".
        mLoginEntity = DB_CommonData.getLoginInfo(null);
        GetActivityListRq mActicityListRq = new GetActivityListRq();
        if(mLoginEntity != null){
            mActicityListRq.userid = mLoginEntity.userid;
        }else{
            mActicityListRq.userid ="-1";
        }
        mActicityListRq.deviceid = LocalInformation.getUdid(mActivity);
        mActicityListRq.roomid = roomid;
        mActicityListRq.channelID = LocalInformation.getChannelId(mActivity);
        mActicityListRq.version = UpdataVersionLogic.mCurrentVersion;
        mActicityListRq.deviceid = LocalInformation.getUdid(mActivity);
       HttpRequest.requestGetActivityList(mActicityListRq, new ResponseListener() {
           @Override
           public void responseCallback(boolean succeess, final BaseEntity entity, String into) {
            // A null entity or one of another type leaves the list and polling unchanged.
            if(entity != null && (entity instanceof GetActivityListRs)){
                final GetActivityListRs rs = (GetActivityListRs) entity;
               // An empty or missing list leaves the current items, the timer and lastPtime as
               // they are.
               if(rs != null && rs.key != null && rs.key.alist != null && rs.key.alist.size() > 0){
                   mList.clear();
                   mList.addAll(rs.key.alist);
                   // The adapter already holds mList, so a refresh is enough after the first
                   // response; setData runs only while no adapter exists.
                   if (commonAdapter != null) {
                       commonAdapter.notifyDataSetChanged();
                   } else {
                       setData(mList);
                   }
                   // On the first response with an empty lastPtime, polling starts after a
                   // 5000 ms delay using ptime as the period in seconds.
                   if(TextUtils.isEmpty(lastPtime)) {
                       lastPtime = rs.key.ptime;
                       // Example: ptime "10" makes isRequestList run after 5000 ms; it then
                       // requests at once and every 10000 ms after that.
                       if(CommonData.isNumeric(rs.key.ptime) &&Integer.parseInt(rs.key.ptime) > 0){
                           Handler handler = new Handler();
                           handler.postDelayed(new Runnable() {
                               @Override
                               public void run() {
                                   isRequestList(rs.key.ptime);
                               }
                           }, 5000);
                       }
                   }else{
                       // A changed ptime cancels the old Timer and schedules on a new one; if the
                       // new value is not a positive number, polling stays stopped.
                       if(!lastPtime.equals(rs.key.ptime)){
                           lastPtime = rs.key.ptime;
                           if(requestListTimer != null){
                               requestListTimer.cancel();
                               // 已取消的Timer不能再调度，需重新创建
                               requestListTimer = null;
                           }
                           if(CommonData.isNumeric(rs.key.ptime) &&Integer.parseInt(rs.key.ptime) > 0) {
                               isRequestList(rs.key.ptime);
                           }
                       }
                   }
               }
                }
           }
       });
    }


    /**
     * Reuses the current Timer or creates one, then schedules requestAddFunction with no initial
     * delay and a fixed delay of the period between runs. A non-numeric time falls back to 5 s,
     * zero or a negative value schedules nothing, and each call adds another repeating task to the
     * existing Timer.
     */
    public void isRequestList(String time) {
        if (requestListTimer == null) {
            requestListTimer = new Timer();
        }
        TimerTask requestListTask = new TimerTask() {
            @Override
            public void run() {
                requestAddFunction();

            }

        };
        if (requestListTimer != null) {
            int requestTime;
            if (CommonData.isNumeric(time)) {
                requestTime = Integer.valueOf(time);
            } else {
                requestTime = 5;
            }
            // "10" gives 10 * 1000 = 10000 ms between requests.
            int timeinterval = requestTime * 1000;
            if (requestTime > 0) {
                requestListTimer.schedule(requestListTask, 0, timeinterval);
            }
        }
    }

    /**
     * Cancels the Timer and every polling task scheduled on it.
     */
    public void onDestroy(){
        if(requestListTimer != null){
            requestListTimer.cancel();
        }
    }

    /**
     * Runs only for the first non-empty response and is passed mList itself, so the adapter sees
     * later refills. For "1" with 1 to 4 items, or "2" with 1 to 3 items, a new layout manager
     * stacks the rows from the end; otherwise the constructor's manager stays.
     */
    public void setData(final ArrayList<GetActivityListItem> list) {

        commonAdapter = new CommnAdapter(R.layout.item_recycler_activity, list);
        if(("1").equals(computerOrCellphone)){
            if(mList!=null && mList.size()>0 && mList.size()<5) {//条目较少时从底部排列
                LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
                layoutManager.setStackFromEnd(true);
                mRecyclerView.setLayoutManager(layoutManager);
            }
        }else if(("2").equals(computerOrCellphone)){
            if(mList != null && mList.size()>0 && mList.size()<4){
                LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
                layoutManager.setStackFromEnd(true);
                mRecyclerView.setLayoutManager(layoutManager);
            }
        }
        mRecyclerView.setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击条目后，打开活动页面或执行对应操作
                if(TextUtils.isEmpty(mList.get(position).activityurl )){
                    // With neither a url nor a returnkey, the tap does nothing.
                    if(mList.get(position).returnkey != null){
                        WebJSNativeInvoke mWebJSNativeInvoke = new WebJSNativeInvoke(mActivity);
                        Gson gson = new Gson();
                        // Gson serializes the returnkey object to a JSON string for invokebytype.
                        String json = gson.toJson(mList.get(position).returnkey);
                        mWebJSNativeInvoke.invokebytype(json);
                    }
                }else{
                    mActivityClickListener.showActivityPopup(mList.get(position).activityurl);
                }
            }
        });
    }


    /**
     * Binds each GetActivityListItem to item_recycler_activity, with two HTML text lines and an
     * icon loaded by Glide.
     */
    public class CommnAdapter extends BaseQuickAdapter<GetActivityListItem, BaseViewHolder> {


        public CommnAdapter(int layoutResId, List<GetActivityListItem> data) {
            super(layoutResId, data);
        }

        /**
         * Each position gets its own view type, so a holder is reused only for that same position
         * and any field left unset in convert keeps that position's earlier value.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        protected void convert(BaseViewHolder helper, final GetActivityListItem item) {
            // An empty content1 leaves the first text view unchanged.
            if (!TextUtils.isEmpty(item.content1)) {
               helper.setText(R.id.m_content1, Html.fromHtml(item.content1));
            }
            if (!TextUtils.isEmpty(item.content2)) {
                helper.setVisible(R.id.m_content2,true);
                helper.setText(R.id.m_content2, Html.fromHtml(item.content2));
            }else{
                helper.setGone(R.id.m_content2,false);
            }
            ImageView imageView = (ImageView) helper.getView(R.id.m_img);
            // An empty activityicon leaves the image view as it was.
            if (!TextUtils.isEmpty(item.activityicon)) {
                Glide.with(mActivity).load(item.activityicon).into(imageView);
            }
        }
    }
}
