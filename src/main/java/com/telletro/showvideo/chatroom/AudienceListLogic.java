/*
 * Polls the server on a timer for one room's audience list and draws it as a row of overlapping
 * avatar views inside the activity's audience_list_rl layout. The constructor starts a Timer whose
 * task builds a request and passes it to HttpMessage together with the handler and code 10123,
 * which handleMessage matches. The handler then picks the computer-room or phone-room renderer by
 * mRoomStyle. Both renderers report the head count and signs to the PeopelChanged callback,
 * rebuild mAudienceLists through setAudienceLists and redraw the avatars. getFriendNickName and
 * getCurrentAnchorNickName read the same state, and onDestroy is what stops the polling.
 */
package com.telletro.showvideo.chatroom;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.callback.CollectURLNameCallBack;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.GetRoomAudListRq;
import com.telletro.showvideo.http.entity.GetRoomAudListRs;
import com.telletro.showvideo.http.entity.GetRoomAudListRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.LookModelUtil;
import com.telletro.showvideo.view.CircleImageView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

public class AudienceListLogic {
	/**
	 * Runs on its own background thread; it is started in the constructor and cancelled only by
	 * onDestroy.
	 */
	private Timer requestAudienceTimer = new Timer();
	private LoginEntity mLoginEntity;
    private Activity activity;
    private RelativeLayout audience_list_rl;
    public  ArrayList<String> mAudienceLists = new ArrayList<String>();
    public  ArrayList<View> views = new ArrayList<View>();
    public  String mCurrentAnchorNickMame = null;
    private String roomid;
    private UyiLiveInterface.PeopelChanged mPeopelChanged;
    private String lookModel;
    private CollectURLNameCallBack collectURLNameCallBack;
	/**
	 * A value of 1 selects the computer-room renderer; any other value selects the phone-room one.
	 */
	private int mRoomStyle = 1;

	public AudienceListLogic(Activity activity, String requestTime, String roomid,int roomStyle) {
        this.roomid = roomid;
        this.activity = activity;
		mRoomStyle = roomStyle;
		audience_list_rl = (RelativeLayout) activity.findViewById(R.id.audience_list_rl);
        mLoginEntity = DB_CommonData.getLoginInfo(activity);
        //默认5秒请求一次
		int ti = 5;
		// A non-numeric requestTime keeps the 5-second default, and "10" gives a 10000 ms period.
		// Because Timer.schedule rejects a period of zero or less, "0" throws here.
		if(CommonData.isNumeric(requestTime)){
			ti = Integer.valueOf(requestTime);
		}
         // The delay is 0, so the first request goes out at once; the task runs on the Timer
         // thread, not the UI thread.
         requestAudienceTimer.schedule(new TimerTask() {
             @Override
             public void run() {
                 requestAudienceList();
             }
         }, 0, ti * 1000);
     }

	/**
	 * Returns this for chaining; the new style takes effect on the next response handled.
	 */
	public AudienceListLogic setmRoomStyle(int mRoomStyle) {
		this.mRoomStyle = mRoomStyle;
		return this;
	}

	public AudienceListLogic setPeopelChangedCallBack(UyiLiveInterface.PeopelChanged peopelChanged){
        mPeopelChanged = peopelChanged;
        return this;
    }
    public void setCallBack(CollectURLNameCallBack collectURLNameCallBack){
        this.collectURLNameCallBack = collectURLNameCallBack;
    }

    public AudienceListLogic setLookModel(String lookModel){
        this.lookModel = lookModel;
        return this;
    };

	private void requestAudienceList(){
		GetRoomAudListRq rq = new GetRoomAudListRq();
        // "-1" is sent when there is no logged-in user id or room id.
        if(mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)){
            rq.userid = mLoginEntity.userid;
        }else{
            rq.userid = "-1";
        }
        if(!TextUtils.isEmpty(roomid)){
            rq.roomid = roomid;
        }else{
            rq.roomid = "-1";
        }
		// Without a callback, an empty JSON array "[]" is sent as signs.
		if(mPeopelChanged != null){
			rq.signs = mPeopelChanged.validateRedSigns();
		}else{
			rq.signs = new JSONArray().toString();
		}
     	
 				
 		// Only the first page is ever requested.
 		rq.page = "1";
 		rq.channelID = LocalInformation.getChannelId(activity);
 		rq.version = UpdataVersionLogic.mCurrentVersion;
 		rq.deviceid = LocalInformation.getUdid(activity);
 		new HttpMessage(handler,10123,rq);

	}

	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what)
			{

				case 10123:
					// The timer can still fire while the activity closes, so late responses are
					// dropped here.
					if (activity == null || activity.isFinishing()){
						return;
					}
					if(mRoomStyle == 1){
						updataAudiencelistComputerRoom(msg);
					}else{
						updataAudiencelistPhoneRoom(msg);
					}
					break;
			}
			
		}
	} ;



	private void updataAudiencelistComputerRoom(Message msg){
		if (msg != null) {
			GetRoomAudListRs rs = (GetRoomAudListRs) msg.getData().getParcelable("result");
			if (rs != null && "1".equals(rs.result)) {
				// pcount is parsed and turned back into a string, so "007" is reported as "7".
				// Here disableRedEnvelop is called only when pcount is non-empty, while the
				// phone-room renderer always calls it.
				if(rs != null && mPeopelChanged != null && !TextUtils.isEmpty(rs.pcount)){
					if(CommonData.isNumeric(rs.pcount)){
						int value = Integer.valueOf(rs.pcount);
						mPeopelChanged.peopleNum(String.valueOf(value));
					}
					mPeopelChanged.disableRedEnvelop(rs.signs);

				}
				// A null or empty list leaves the previous avatars and mAudienceLists as they
				// were.
				if (rs.list != null && rs.list.size()>0) {
					setAudienceLists(rs.list);
					int tagWh = DipUtils.dip2px(activity,36);
					int tagleftRight = DipUtils.dip2px(activity,29);
					int count = mAudienceLists.size();
					if(audience_list_rl != null){
						audience_list_rl.removeAllViews();
					}
					views.clear();
					// Going from last to first adds the first entry last, so it is drawn on top.
					// With 36dp views spaced 29dp apart, each pair overlaps by 7dp; three entries
					// get margins of 58, 29 and 0 dp.
					for (int i = count - 1; i >= 0 ; i--) {
						View v = LayoutInflater.from(activity).inflate(R.layout.item_audience_circle_smallroom, null);
						final    CircleImageView iv = (CircleImageView) v.findViewById(R.id.audience_iv);
						ImageView tag_iv = (ImageView) v.findViewById(R.id.tag_iv);
						View over_click_vw = v.findViewById(R.id.over_click_vw);
						if(LookModelUtil.isNightTimeStyle(activity,lookModel)){
							v.setBackground(activity.getResources().getDrawable(R.drawable.shape_mainfind_toplevel_night_bg));
						}else{
							v.setBackground(activity.getResources().getDrawable(R.drawable.shape_mainfind_toplevel_bg));
						}

						if(mRoomStyle == 1){
							if(LookModelUtil.isNightTimeStyle(activity,lookModel)){
								over_click_vw.setBackgroundResource(R.drawable.liveroom_thot_night_bg);
							}else{
								over_click_vw.setBackgroundResource(R.drawable.liveroom_thot_bg);
							}
						}else {
							over_click_vw.setBackgroundResource(R.drawable.selector_audiencecount_bg);
						}
						RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(tagWh,tagWh);
						lp.setMargins(i *tagleftRight, 0, 0, 0);
						final String nickName = mAudienceLists.get(i);
						// A limit of -1 keeps trailing empty fields so the indexes stay fixed;
						// analysisGuard reads index 4, which is safe because
						// optimizationAudienceList keeps only entries with at least five fields.
						String[] values = nickName.split("@userid", -1);
						int identity = analysisGuard(values);
						if(identity != -1){
							tag_iv.setBackgroundResource(identity);
						}
						// Without a sixth field, null is loaded and Glide shows the hall_tourists
						// error image.
						Glide.with(MyApplicationProxy.getInstance().getApplication()).load(values.length > 5 ? values[5] : null).error(R.drawable.hall_tourists).into(iv);

						v.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if(collectURLNameCallBack != null){
									// The listener receives the whole raw entry, not just the
									// displayed name.
									collectURLNameCallBack.clickableSpan(nickName);
								}
								SensorsDataAutoTrackHelper.trackViewOnClick(v);
							}
						});
						audience_list_rl.addView(v,lp);
					}

				}
			}
		}
	}

	private void updataAudiencelistPhoneRoom(Message msg){
		if (msg != null) {
			GetRoomAudListRs rs = (GetRoomAudListRs) msg.getData().getParcelable(
					"result");
			if (rs != null && "1".equals(rs.result)) {
				if(rs != null && mPeopelChanged != null){
					if(!TextUtils.isEmpty(rs.pcount)){
						if(CommonData.isNumeric(rs.pcount)){
							int value = Integer.valueOf(rs.pcount);
							mPeopelChanged.peopleNum(String.valueOf(value));
						}
					}
					mPeopelChanged.disableRedEnvelop(rs.signs);

				}
				if (rs.list != null && rs.list.size()>0) {
					setAudienceLists(rs.list);
					int tagWh = DipUtils.dip2px(activity,36);
					int offetLeft = DipUtils.dip2px(activity,29);
					int count = mAudienceLists.size();
					// Unlike the computer-room renderer, this one has no null check on
					// audience_list_rl.
					audience_list_rl.removeAllViews();
					views.clear();
					for (int i = count - 1; i >= 0 ; i--) {
						View v = LayoutInflater.from(activity).inflate(R.layout.item_audience_circle_phoneroom, null);
						final    CircleImageView iv = (CircleImageView) v.findViewById(R.id.audience_iv);
						ImageView tag_iv = (ImageView) v.findViewById(R.id.tag_iv);

						RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(tagWh,tagWh);
						// Same layout as the computer room: 36dp avatars spaced 29dp apart, added
						// from the last entry to the first.
						lp.setMargins(i *offetLeft, 0, 0, 0);
						final String nickName = mAudienceLists.get(i);
						String[] values = nickName.split("@userid", -1);
						int identity = analysisGuard(values);
						if(identity != -1){
							tag_iv.setBackgroundResource(identity);
						}
						Glide.with(activity).load(values.length > 5 ? values[5] : null).error(R.drawable.hall_tourists).into(iv);

						v.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if(collectURLNameCallBack != null){
									collectURLNameCallBack.clickableSpan(nickName);
								}
								SensorsDataAutoTrackHelper.trackViewOnClick(v);
							}
						});
						audience_list_rl.addView(v,lp);
					}

				}
			}
		}
	}
    /**
     * Clears the list first, so it holds only the latest response minus the anchor's entry.
     */
    public void setAudienceLists(ArrayList<GetRoomAudListRsEntity> list) {
		mAudienceLists.clear();
    	for (int i = 0; i < list.size(); i++) {
    		GetRoomAudListRsEntity tlist = list.get(i);
    		optimizationAudienceList(tlist.nickname);
		}

	}
	/**
	 * Keeps an entry only if it is non-empty, has at least five fields and its field 1 differs
	 * from roomid. For "a@useridR1@useridx@useridy@useridz" with roomid "R1", the entry becomes
	 * the anchor and is not listed. mCurrentAnchorNickMame keeps its old value when no entry
	 * matches.
	 */
	private void optimizationAudienceList(String tAddOneAudience){
		if (!TextUtils.isEmpty(tAddOneAudience)) {
			String[] value = tAddOneAudience.split("@userid", -1 );
			int count = 0;
			if(value.length >= 5){
				int svalues = 0;
				if((value != null) && (value.length>1)){
					svalues = (value[1].equals(roomid))?0:1;
					if(svalues == 0){//昵称主播的
						mCurrentAnchorNickMame = tAddOneAudience;
					}
				}
				count = svalues;
			}

			if(count != 0){
				mAudienceLists.add(tAddOneAudience);
			}

		}
	}
	
	public String getCurrentAnchorNickName(){
		return mCurrentAnchorNickMame;
	}

	/**
	 * 根据好友id获取到前昵称，vip
	 * @param friendid
	 * @return
	 */
	public String getFriendNickName(String friendid){
		String nickName = null;
		try {
			if(mAudienceLists != null && mAudienceLists.size() > 0){
				for (int i = 0, leng = mAudienceLists.size(); i < leng; i++) {
					try {
						nickName = mAudienceLists.get(i);
						if(!TextUtils.isEmpty(nickName)){
							String[] sValues = nickName.split("@userid", -1);
							if(sValues != null && sValues.length > 1 && sValues[1].equals(friendid)){
								return nickName;
							}
						}
					}catch (Exception e){
						return nickName;
					}

				}
			}

		}catch (Exception e){
			return nickName;
		};


		return null;
	}

	/**
	 * Role lookup "1" returning "-1" means there is no role, so the guard level is looked up with
	 * "3" and the room id. Results are parsed as drawable resource ids, and known small role icons
	 * are swapped for their larger versions. The method returns -1 when neither lookup yields one.
	 */
	private int analysisGuard(String[] value){
		String roleIdentity = ChatroomUtil.getUserRoleIdentity(value[4],"1",null);
		int identity = -1;
		if("-1".equals(roleIdentity)){
			String guardLevel = ChatroomUtil.getUserRoleIdentity(value[4],"3",roomid);
			if(!"-1".equals(guardLevel)){
				identity = Integer.valueOf(guardLevel);
			}
		}else{
			identity = Integer.parseInt(roleIdentity);
			if(identity == R.drawable.chatroomowner_img){
				identity = R.drawable.cr_anchor;
			}else if(identity == R.drawable.mrg_identity){
				identity = R.drawable.cr_official;
			}else if(identity == R.drawable.manage_img){
				identity = R.drawable.cr_manage;
			}else if(identity == R.drawable.sociaty_identity){
				identity = R.drawable.sociaty_big_identity;
			}else if(identity == R.drawable.sociatymer_identity){
				identity = R.drawable.sociatymer_big_identity;
			}
		}
		return identity;
	}

	/**
	 * Only replaces the login used by later requests; the timer keeps running unchanged.
	 */
	public void onResum(LoginEntity loginEntity){
		mLoginEntity = loginEntity;
	}

	/**
	 * A cancelled Timer can't be scheduled again, so this instance stops polling for good;
	 * responses already in flight are still filtered by the isFinishing check.
	 */
	public void onDestroy(){
		if(requestAudienceTimer != null){
			requestAudienceTimer.cancel();
		}
	}

}
