/*
 * Fetches gift, medal, room-tab and app configuration data from two server requests and stores it
 * in preferences, database services and static caches. doInBackground reads the stored gift
 * version and the first animation row's gversion. If the goods table is empty, it first seeds that
 * table from the bundled gift.json, and then it sends both requests. Responses come back on
 * mHandler: message 10085 (request one) writes configuration values to preferences and message 1
 * (request two) does not, and both then pass the response to the inner HanderGetDGiftListRs task.
 * That task writes room tabs, medals, gift tabs, goods and gift animations to the database and
 * queues animation downloads. The static goods and medal maps are shared by all instances and are
 * filled lazily from the database.
 */
package com.telletro.showvideo.gift;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.GiftAnimService;
import com.telletro.showvide.db.service.GiftStyleTitlesSevice;
import com.telletro.showvide.db.service.GoodsListService;
import com.telletro.showvide.db.service.MedalService;
import com.telletro.showvide.db.service.RoomListTabsSevice;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.function.logic.MyObservableLogic;
import com.telletro.showvideo.function.logic.PressSpiritLogic;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.BaseEntity;
import com.telletro.showvideo.http.entity.GetDGiftListRq;
import com.telletro.showvideo.http.entity.GetDGiftListRs;
import com.telletro.showvideo.http.entity.GetDGiftListTwoRq;
import com.telletro.showvideo.http.entity.GiftAnimEntity;
import com.telletro.showvideo.http.entity.GiftStyleTitleEntity;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.http.entity.MedalEntity;
import com.telletro.showvideo.http.entity.RoomListTabsEntity;
import com.telletro.showvideo.http.listener.ResponseListener;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.http.message.HttpRequest;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.http.util.ZipUtil;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.DownSensitiveWordUtil;
import com.telletro.showvideo.util.KOBytesUtil;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.util.UnZipAndDelectUtil;
import com.telletro.showvideo.util.UyiLocalResourceUtil;
import com.telletro.showvideo.util.WordListClass;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.Executors;

/**
 * Runs with a single LoginEntity argument, publishes no progress and always returns null.
 */
public class UyiRequestGiftList extends AsyncTask<LoginEntity, Object, Object> {

	private LoginEntity mLoginEntity;
	private SharePreferenceSave mSharePreference;
	/**
	 * The stored value is sent as the request type. It is set to "0" when missing and replaced by
	 * rs.type after a successful goods save.
	 */
	private final String KEY_GIFT_VERSION = "key_gift_version";//礼物版本号
	private UyiLocalResourceUtil mUyiLocalResourceUtil;
	private GiftAnimService mGiftAnimService;
	/**
	 * Shared cache keyed by medalid, filled by getMedalList only while it is empty.
	 */
	private static HashMap<String, MedalEntity> mMedalMap = new HashMap<String, MedalEntity>();
	private MedalService mMedalService;
	/**
	 * Shared cache keyed by productid. A LinkedHashMap keeps the order in which the database rows
	 * were read.
	 */
	private static LinkedHashMap<String, GoodsListRsEntity> mGoodsMap= new LinkedHashMap<String, GoodsListRsEntity>();
	private GoodsListService mGoodsListService;
	/**
	 * Retry counter shared by the recursive doInBackground call and by the save retries of the
	 * inner task.
	 */
	private int count = 0;
	private RoomListTabsSevice mRoomListTabsSevice;
	private PhoneInformationUtil phoneInformationUtil;
	private SharePreferenceSave mSave;
	private GiftStyleTitlesSevice giftStyleTitlesSevice;
	/**
	 * Created with Handler(Callback), which binds it to the Looper of the constructing thread, so
	 * the constructor must run on a thread that has a Looper.
	 */
	private Handler mHandler;
	private Activity mActivity;
	/**
	 * Optional listener set through setDyGiftListCallBack and called only for message 10085
	 * responses.
	 */
	private UyiLiveInterface.DyGiftListCallBack giftListCallBack;

	/**
	 * Builds the services and the handler, then saves the default gift style tabs right away, so
	 * the tab table has entries before any response arrives.
	 */
	public UyiRequestGiftList(Activity at) {
		this.mActivity = at;
		mGoodsListService = new GoodsListService();

		mMedalService = new MedalService();

		mGiftAnimService = new GiftAnimService();

		mRoomListTabsSevice = new RoomListTabsSevice();

		giftStyleTitlesSevice = new GiftStyleTitlesSevice();

		mSharePreference = SharePreferenceSave.getInstance(at.getApplicationContext());

		mUyiLocalResourceUtil = new UyiLocalResourceUtil(mActivity);

		phoneInformationUtil = PhoneInformationUtil.getInstance(mActivity);

		mSave = SharePreferenceSave.getInstance(mActivity);

		// Message 1 is posted by setUIHandler from request two's listener. Message 10085 is the
		// code given to HttpMessage for request one, whose response is read as a Parcelable under
		// "result".
		mHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
					case 1:
						GetDGiftListRs rs = (GetDGiftListRs) msg.obj;
						if (rs != null) {
							if ("1".equals(rs.result)) {
								// A request-two response without tempType is treated as "2", so
								// only its gift part is stored.
								if (TextUtils.isEmpty(rs.tempType)) {
									rs.tempType = "2";
								}
								// Each storage task gets its own cached thread pool, so it does
								// not queue behind other AsyncTasks on the default serial
								// executor.
								new HanderGetDGiftListRs().executeOnExecutor(Executors.newCachedThreadPool(), rs);
							}
						}
						break;
					case 10085:
						rs = (GetDGiftListRs) msg.getData().getParcelable("result");
						if (rs != null) {
							if ("1".equals(rs.result)) {
								// The four protocol page URLs are replaced only by non-empty
								// values, while the five key values below are written even when
								// they are null or empty.
								if (rs.key != null) {
									if(!TextUtils.isEmpty(rs.key.uptocol)){
										ConstantUtil.PAGE_USERPROTOCOL = rs.key.uptocol;
									}
									if(!TextUtils.isEmpty(rs.key.pptocol)){
										ConstantUtil.PAGE_USERPOLICY = rs.key.pptocol;
									}
									if(!TextUtils.isEmpty(rs.key.cctocol)){
										ConstantUtil.PAGE_CIVILIZATIONPOLICY = rs.key.cctocol;
									}
									if(!TextUtils.isEmpty(rs.key.astocol)){
										ConstantUtil.PAGE_ANCHORPOLICY = rs.key.astocol;
									}
									LocalInformation.setSP(mActivity, "local_baseinfo", "key_akey", rs.key.a);
									LocalInformation.setSP(mActivity, "local_baseinfo", "dynamic_qq_code", rs.key.qqcode);
									LocalInformation.setSP(mActivity, "local_baseinfo", "key_sensitive_url", rs.key.burl);
									LocalInformation.setSP(mActivity, "local_baseinfo", "logouturl", rs.key.logouturl);
									LocalInformation.setSP(mActivity, "local_baseinfo", "islogout", rs.key.islogout);

									// The sensitive-word download starts only when burl is
									// non-empty.
									if (!TextUtils.isEmpty(rs.key.burl)) {
										new DownSensitiveWordUtil().execute(rs.key.burl, "YOUR_SENSITIVE_WORD_KEY");
									}

									if (!TextUtils.isEmpty(rs.key.pjson)) {
										new PressSpiritLogic(mActivity).savePressSpiritJson(rs.key.pjson);
									}

									// The shared word list is replaced only by a non-empty list,
									// so a missing or empty list keeps the earlier words.
									if (rs.wordlist != null && rs.wordlist.size()>0) {
										WordListClass.getInstance().wordlist.clear();
										WordListClass.getInstance().wordlist.addAll(rs.wordlist);
									}
									// The key entity is handed to the application proxy only when
									// isfopen is "2".
									if("2".equals(rs.key.isfopen))MyApplicationProxy.getInstance().setDGiftListKeyEntity(rs.key);
								}

								// Stores the loading image, its URL and time, and preloads the
								// image at original size through Glide. Without lkey the same
								// three keys are reset to "".
								if (rs.lkey != null) {
									LocalInformation.setSP(mActivity, "local_baseinfo", "key_loading_img", rs.lkey.image);
									LocalInformation.setSP(mActivity, "local_baseinfo", "key_loading_url", rs.lkey.url);
									LocalInformation.setSP(mActivity, "local_baseinfo", "key_loading_time", rs.lkey.time);
									Glide.with(MyApplicationProxy.getInstance().getApplication()).load(rs.lkey.image).into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
								} else {
									LocalInformation.setSP(mActivity, "local_baseinfo", "key_loading_img", "");
									LocalInformation.setSP(mActivity, "local_baseinfo", "key_loading_url", "");
									LocalInformation.setSP(mActivity, "local_baseinfo", "key_loading_time", "");
								}
								// Same pattern for the five holiday values. A missing stkey resets
								// all five keys.
								if (rs.stkey != null) {
									LocalInformation.setSP(mActivity, "local_baseinfo", "key_holiday_stime", rs.stkey.stime);
									LocalInformation.setSP(mActivity, "local_baseinfo", "key_holiday_etime", rs.stkey.etime);
									LocalInformation.setSP(mActivity, "local_baseinfo", "key_holiay_img", rs.stkey.image);
									LocalInformation.setSP(mActivity, "local_baseinfo", "key_holiday_url", rs.stkey.url);
									LocalInformation.setSP(mActivity, "local_baseinfo", "key_holiday_time", rs.stkey.time);
									Glide.with(MyApplicationProxy.getInstance().getApplication()).load(rs.stkey.image).into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
								} else {
									LocalInformation.setSP(mActivity, "local_baseinfo", "key_holiay_img", "");
									LocalInformation.setSP(mActivity, "local_baseinfo", "key_holiday_url", "");
									LocalInformation.setSP(mActivity, "local_baseinfo", "key_holiday_time", "");
									LocalInformation.setSP(mActivity, "local_baseinfo", "key_holiday_stime", "");
									LocalInformation.setSP(mActivity, "local_baseinfo", "key_holiday_etime", "");
								}

							// Each of the six theme keys gets either its value or "", so a missing
							// tkey or a missing field removes the earlier value. bar_url_list is
							// stored as Gson JSON.
							if(rs.tkey != null){
								if (rs.tkey.bar_url_list != null && rs.tkey.bar_url_list.size()>0) {
									String bar_url_listjson = new Gson().toJson(rs.tkey.bar_url_list);
									LocalInformation.setSP(mActivity, "local_baseinfo", "bar_url_list", bar_url_listjson);
								} else {
									LocalInformation.setSP(mActivity, "local_baseinfo", "bar_url_list", "");
								}
								if (!TextUtils.isEmpty(rs.tkey.bg_bar_url)) {
									LocalInformation.setSP(mActivity, "local_baseinfo", "bg_bar_url", rs.tkey.bg_bar_url);
								} else {
									LocalInformation.setSP(mActivity, "local_baseinfo", "bg_bar_url", "");
								}
								if (!TextUtils.isEmpty(rs.tkey.fontcolor)) {
									LocalInformation.setSP(mActivity, "local_baseinfo", "fontcolor", rs.tkey.fontcolor);
								} else {
									LocalInformation.setSP(mActivity, "local_baseinfo", "fontcolor", "");
								}
								if (!TextUtils.isEmpty(rs.tkey.sfontcolor)) {
									LocalInformation.setSP(mActivity, "local_baseinfo", "sfontcolor", rs.tkey.sfontcolor);
								} else {
									LocalInformation.setSP(mActivity, "local_baseinfo", "sfontcolor", "");
								}
							   if (!TextUtils.isEmpty(rs.tkey.bg_url_android)) {
									LocalInformation.setSP(mActivity, "local_baseinfo", "bg_url_android", rs.tkey.bg_url_android);
								} else {
									LocalInformation.setSP(mActivity, "local_baseinfo", "bg_url_android", "");
								}
								if (!TextUtils.isEmpty(rs.tkey.bg_color_android)) {
									LocalInformation.setSP(mActivity, "local_baseinfo", "bg_color_android", rs.tkey.bg_color_android);
								} else {
									LocalInformation.setSP(mActivity, "local_baseinfo", "bg_color_android", "");
								}
							}else{
								LocalInformation.setSP(mActivity, "local_baseinfo", "bar_url_list", "");
								LocalInformation.setSP(mActivity, "local_baseinfo", "bg_bar_url", "");
								LocalInformation.setSP(mActivity, "local_baseinfo", "fontcolor", "");
								LocalInformation.setSP(mActivity, "local_baseinfo", "sfontcolor", "");
								LocalInformation.setSP(mActivity, "local_baseinfo", "bg_url_android", "");
								LocalInformation.setSP(mActivity, "local_baseinfo", "bg_color_android", "");
							}

								// A request-one response without tempType is treated as "1", room
								// data only. "3" in either response stores both parts.
								if (TextUtils.isEmpty(rs.tempType)) {
									rs.tempType = "1";
								}
								new HanderGetDGiftListRs().executeOnExecutor(Executors.newCachedThreadPool(), rs);
								// The callback runs right after the storage task is started and
								// does not wait for it to finish.
								if (giftListCallBack != null)giftListCallBack.getDyGiftList(rs);
							}
						}
						break;
					default:
						break;
				}
				// Returning false lets the Handler's own handleMessage run after this callback.
				return false;
			}
		});

		// 将默认数据保存在数据库里
		giftStyleTitlesSevice.save(getDefaultGiftStyleTabsData());
	}

	/**
	 * Returns the cache when it is non-empty, otherwise fills it from the goods table. An empty
	 * table yields the empty map, and the next call queries the database again. Rows with
	 * duplicate productid keep the last one.
	 */
	public static LinkedHashMap<String, GoodsListRsEntity> getGiftList() {
		if (mGoodsMap.size() > 0) {
			return mGoodsMap;
		} else {
			GoodsListService goodsListService = new GoodsListService();
			ArrayList<GoodsListRsEntity> lists = goodsListService.getGoodsList();
			if (lists != null && lists.size() > 0) {
				for (int i = 0; i < lists.size(); i++) {
					mGoodsMap.put(lists.get(i).productid, lists.get(i));
				}
				return mGoodsMap;
			}
		}
		return mGoodsMap;
	}

	/**
	 * Same lazy fill as getGiftList, for medals keyed by medalid.
	 */
	public static HashMap<String, MedalEntity> getMedalList() {
		if (mMedalMap.size() > 0) {
			return mMedalMap;
		} else {
			MedalService medalService = new MedalService();
			ArrayList<MedalEntity> lists = medalService.getMedalList();
			if (lists != null && lists.size() > 0) {
				for (int i = 0; i < lists.size(); i++) {
					mMedalMap.put(lists.get(i).medalid, lists.get(i));
				}
				return mMedalMap;
			}
		}
		return mMedalMap;
	}

	@Override
	protected Object doInBackground(LoginEntity... params) {
		mLoginEntity = params[0];

		// A missing stored version is saved as "0" so later reads find a value.
		String version = mSharePreference.getParameterSharePreference(KEY_GIFT_VERSION);
		if (KOStringUtil.getInstance().isNull(version)) {
			mSharePreference.saveOnlyParameters(KEY_GIFT_VERSION, "0");
			version = "0";
		}

		// Stays "0" unless the first stored animation row has a non-empty gversion.
		String gversion = "0";

		ArrayList<GiftAnimEntity> lists = mGiftAnimService.getGiftAnimList();
		if(lists!=null && lists.size() > 0){
			if(!TextUtils.isEmpty(lists.get(0).gversion)){
				gversion = lists.get(0).gversion;
			}
		}

		// With goods already stored, both requests carry the stored version. With an empty table,
		// the bundled list is saved first and both requests carry "0".
		ArrayList<GoodsListRsEntity> goodsLists =mGoodsListService.getGoodsList();
		if(goodsLists!=null && goodsLists.size()>0){
			requestGetDGiftList(version, gversion);
			requestGetDGiftListTwo(version, gversion);
		}else{
			boolean bGoodsListFlag = saveBaseInfoTODB();
			if(bGoodsListFlag){
				requestGetDGiftList("0", gversion);
				requestGetDGiftListTwo("0", gversion);
			}else{
				// The bundled data could not be stored. The task runs its body again with the same
				// login, at most three times before the counter resets to 0.
				if(count<3){
					count++;
					doInBackground(mLoginEntity);
				}else{
					count = 0;
				}
			}
		}

		// Fills the static goods cache from the database before the task ends.
		getGiftList();

		return null;
	}

	/**
	 * Returns this so the call can be chained before execute.
	 */
	public UyiRequestGiftList setDyGiftListCallBack(UyiLiveInterface.DyGiftListCallBack dygiftListCallBack){
		this.giftListCallBack = dygiftListCallBack;
		return this;
	}

	// 接口一
	private void requestGetDGiftList(String type, String gversion){



		// An absent login or an empty userid is sent as "-1". deviceid is assigned twice from the
		// same call.
		GetDGiftListRq item = new GetDGiftListRq();

		if(mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)){
			item.userid = mLoginEntity.userid;
		}else{
			item.userid = "-1";
		}
		item.deviceid = LocalInformation.getUdid(mActivity);
		item.imei = phoneInformationUtil.getIMEI();
		item.imsi = phoneInformationUtil.getIMSI();
		item.type = type;
		item.gversion = gversion;

		item.isnotify = CommonData.getNotifyPerssionState(mActivity);//推送权限是否打开
		item.notifytype = CommonData.getNotifyStateByType(mActivity);
		item.devicetoken = CommonData.getUmUUID();//客户唯一标识
		item.version = com.telletro.showvideo.function.logic.UpdataVersionLogic.mCurrentVersion ; //APP版本号
		item.channelID = LocalInformation.getChannelId(mActivity);
		item.deviceid = LocalInformation.getUdid(mActivity);
		item.conntype = phoneInformationUtil.getNetworkType();

		// 添加复制的文字内容
		if(!TextUtils.isEmpty(mSave.getParameterSharePreference("savecopytext"))){
			item.cutcontent = mSave.getParameterSharePreference("savecopytext");
		}


		// The response is delivered to mHandler as message 10085.
		new HttpMessage(mHandler, 10085, item);
	}

	// 接口二
	private void requestGetDGiftListTwo(String type, String gversion){

		// Same request fields as request one, but the response arrives through a ResponseListener
		// instead of a handler message code.
		GetDGiftListTwoRq item = new GetDGiftListTwoRq();
		if(mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)){
			item.userid = mLoginEntity.userid;
		}else{
			item.userid = "-1";
		}
		item.deviceid = LocalInformation.getUdid(mActivity);
		item.imei = phoneInformationUtil.getIMEI();
		item.imsi = phoneInformationUtil.getIMSI();
		item.type = type;
		item.gversion = gversion;

		item.isnotify = CommonData.getNotifyPerssionState(mActivity);//推送权限是否打开
		item.notifytype = CommonData.getNotifyStateByType(mActivity);
		item.devicetoken = CommonData.getUmUUID();//客户唯一标识
		item.version = com.telletro.showvideo.function.logic.UpdataVersionLogic.mCurrentVersion ; //APP版本号
		item.channelID = LocalInformation.getChannelId(mActivity);
		item.deviceid = LocalInformation.getUdid(mActivity);
		item.conntype = phoneInformationUtil.getNetworkType();

		// 添加复制的文字内容
		if(!TextUtils.isEmpty(mSave.getParameterSharePreference("savecopytext"))){
			item.cutcontent = mSave.getParameterSharePreference("savecopytext");
		}
		HttpRequest.requestGetDGiftListTwo(item, new ResponseListener() {
			@Override
			public void responseCallback(boolean sSuccess, BaseEntity rs, String errCode) {
				// Any non-null response is cast and posted as message 1 with no delay, whatever
				// sSuccess says. The handler then checks result for "1".
				if(rs!=null){
					GetDGiftListRs result = (GetDGiftListRs) rs;
					setUIHandler(1, result, 0);
				}
			}
		});
	}



	/**
	 * 将默认的礼物信息保存到数据库
	 */
	private synchronized boolean saveBaseInfoTODB() {
		// Reads /assets/gift.json through the class loader and decodes it with the platform
		// default charset. Any failure, including a null or empty list, returns false, which makes
		// doInBackground retry.
		try {
			InputStream inStream = getClass().getResourceAsStream("/assets/gift.json");
			byte[] bfBytes = KOBytesUtil.getInstance().InputStreamToByte(inStream);
			String result = new String(bfBytes);
			Gson gson = new Gson();
			GetDGiftListRs items = gson.fromJson(result, GetDGiftListRs.class);
			ArrayList<GoodsListRsEntity> lists = items.list;
			if (lists != null) {
				int nSize = lists.size();
				if (nSize > 0) {
					for (int i = 0; i < nSize; i++) {
						GoodsListRsEntity vo  = lists.get(i);
						String purl = vo.purl;
						try {
							// When a local drawable exists for the file name with the gift image
							// prefix, purl is replaced by the drawable id as text; for example, id
							// 12345 becomes "12345".
							if (!TextUtils.isEmpty(purl)) {
								String filename = CommonData.getFileName(purl);
								if (TextUtils.isEmpty(filename))
									continue;

								// 直接是drawable类型的图片
								int id = mUyiLocalResourceUtil.getDrawableIdFromLocal(filename, ConstantUtil.KEY_GIFTIMAGE_PREFIX);
								if (id != 0) {
									vo.purl = id + "";
								}
							}
						} catch (Exception e) {
						}
						lists.set(i, vo);
					}

					// 保存默认的礼物信息
					if (mGoodsListService != null && mGoodsListService.deleteAll()) {
						return mGoodsListService.saveAll(lists);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}


	/**
	 * 获取默认的直播界面tab页列表
	 * @return
	 */
	public ArrayList<RoomListTabsEntity> getDefaultRoomListTabsData(){
		// Six fallback room tabs in display order with type codes 1, 2, 5, 3, 7, 4. They are saved
		// under list "1" when the server tabs are missing or cannot be saved.
		ArrayList<RoomListTabsEntity> defaultSystemRoomListTabsList=new ArrayList<RoomListTabsEntity>();
			RoomListTabsEntity item=new RoomListTabsEntity();
				item.tname=mActivity.getString(R.string.liveroom_res_recommend);
				item.type="1";
			defaultSystemRoomListTabsList.add(item);
			item=new RoomListTabsEntity();
				item.tname=mActivity.getString(R.string.liveroom_res_allroom);
				item.type="2";
			defaultSystemRoomListTabsList.add(item);
			item=new RoomListTabsEntity();
				item.tname=mActivity.getString(R.string.liveroom_res_attentionroom);//关注
				item.type="5";
			defaultSystemRoomListTabsList.add(item);
			item=new RoomListTabsEntity();
				item.tname=mActivity.getString(R.string.liveroom_res_newroom);
				item.type="3";
			defaultSystemRoomListTabsList.add(item);
			item=new RoomListTabsEntity();
				item.tname=mActivity.getString(R.string.liveroom_res_phone);//手机直播
				item.type="7";
			defaultSystemRoomListTabsList.add(item);
		  	item=new RoomListTabsEntity();
				item.tname=mActivity.getString(R.string.liveroom_res_nearby);
				item.type="4";
			defaultSystemRoomListTabsList.add(item);
		return defaultSystemRoomListTabsList;
	}

	/**
	 * 获取默认的礼物分类tab列表
	 * @return
	 */
	private ArrayList<GiftStyleTitleEntity> getDefaultGiftStyleTabsData() {

		// Six fallback gift tabs with ptype 1, 2, 5, 6, 3, 4 in display order. They are used at
		// construction and whenever the server tabs are missing or fail to save.
		ArrayList<GiftStyleTitleEntity> defaultSystemGiftStyleTabsList = new ArrayList<GiftStyleTitleEntity>();
			GiftStyleTitleEntity item = new GiftStyleTitleEntity();
				item.tabname = mActivity.getString(R.string.chatroom_res_commongift);//普通礼物
				item.ptype = "1";
			defaultSystemGiftStyleTabsList.add(item);
			item = new GiftStyleTitleEntity();
				item.tabname = mActivity.getString(R.string.chatroom_res_luckygift);//"幸运礼物"
				item.ptype = "2";
			defaultSystemGiftStyleTabsList.add(item);
			item = new GiftStyleTitleEntity();
				item.tabname = mActivity.getString(R.string.chatroom_res_luxurygift);//豪华礼物"
				item.ptype = "5";
			defaultSystemGiftStyleTabsList.add(item);
			item = new GiftStyleTitleEntity();
				item.tabname = mActivity.getString(R.string.chatroom_res_privilege);//特权
				item.ptype = "6";
			defaultSystemGiftStyleTabsList.add(item);
			item = new GiftStyleTitleEntity();
				item.tabname = mActivity.getString(R.string.chatroom_res_specialgift);//"专属礼物"
				item.ptype = "3";
			defaultSystemGiftStyleTabsList.add(item);
			item = new GiftStyleTitleEntity();
				item.tabname = mActivity.getString(R.string.chatroom_res_propgift);//道具礼物"
				item.ptype = "4";
			defaultSystemGiftStyleTabsList.add(item);

		return defaultSystemGiftStyleTabsList;
	}

	// ** 将获取的数据保存到本地 */
	class HanderGetDGiftListRs extends AsyncTask<GetDGiftListRs, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * 下载相关动画资源文件
		 *
		 * @param lists
		 */
		private void downLoadAnimationRes(ArrayList<GoodsListRsEntity> lists) {
			// Collects svgaurl and frameurl values whose target directory under the external files
			// dir is missing or empty, and queues them for download.
			ArrayList<String> listUrls = new ArrayList<>();
			for (int i = 0; i < lists.size(); i++) {
				GoodsListRsEntity vo = lists.get(i);
				if (!TextUtils.isEmpty(vo.svgaurl)) {
					String dirPath = CommonData.getExternalFilesDir() + CommonData.getFileName(vo.svgaurl);
					File f = new File(dirPath);
					// listFiles returns null for a non-directory or on an I/O error, so both cases
					// count as absent.
					if (!f.exists() || (f.listFiles() == null) || (f.listFiles().length == 0)) {
						// This one URL is served from a bundled asset zip instead: the asset is
						// copied to a zip named after the last path segment and unzipped into the
						// directory. The zip is then deleted, and data.svga and data.mp3 are
						// renamed to the names from getAnimFileName.
						if ("http://cdn.example/testdemo/testgif/poscheanmi1.zip".equals(vo.svgaurl)) {//加入本地资源
							try {
								if(!f.exists()){
									f.mkdirs();
								}
								String zipPath = CommonData.getExternalFilesDir()
										+ vo.svgaurl.substring(vo.svgaurl.lastIndexOf('/') + 1);
								File file = new File(zipPath);
								CommonData.getAssetsFile(file, "poscheanmi1.zip");
								String tempPath = CommonData.getExternalFilesDir()
										+ CommonData.getFileName(vo.svgaurl);
								if(ZipUtil.upZipFileDir(file, tempPath, null)){
									if (file.exists()) {
										if (file.isFile()) {
											file.delete();
										}
									}
									File svgafile = new File(f, "data.svga");//更改svga文件名
									if (svgafile.exists()) {
										File svgafile_des = new File(f, CommonData.getAnimFileName("http://cdn.example/testdemo/testgif/poscheanmi1.zip", "_svga"));
										svgafile.renameTo(svgafile_des);
									}
									File audiofile = new File(f, "data.mp3");//更改mp3文件名
									if (audiofile.exists()) {
										File audiofile_des = new File(f, CommonData.getAnimFileName("http://cdn.example/testdemo/testgif/poscheanmi1.zip", "_mp3"));
										audiofile.renameTo(audiofile_des);
									}
								} else{
									//解压失败
									if (f.exists()) {
										if (f.isDirectory()) {
											if (file.exists()) {
												file.delete();
											}
											listUrls.add(vo.svgaurl);
										}
									}
								}
							} catch (IOException e) {
								e.printStackTrace();
							}

						} else {
							listUrls.add(vo.svgaurl);
						}
					}
				}

				if (!TextUtils.isEmpty(vo.frameurl)) {
					String dirPath = CommonData.getExternalFilesDir() + CommonData.getFileName(vo.frameurl);
					File f = new File(dirPath);
					if (!f.exists() || (f.listFiles() == null) || (f.listFiles().length == 0)) {
						listUrls.add(vo.frameurl);
					}
				}
			}
			// Each downloaded path is handed to UnZipAndDelectUtil. The download starts even when
			// no URL was queued.
			new DownBigAnimationRes(listUrls).setIDownFinish(new UyiLiveInterface.IDownFinish() {
				@Override
				public void downFinish(String path) {
					new UnZipAndDelectUtil().execute(path);
				}
			}).startDownn();
		}

		/**
		 * 下载进场特效动画资源文件
		 *
		 * @param lists
		 */
		private void downLoadEntereffectRes(ArrayList<String> lists) {
			// Same check and bundled-zip handling as downLoadAnimationRes, applied to plain
			// enter-effect URLs. Empty strings are skipped.
			ArrayList<String> listUrls = new ArrayList<>();
			for (int i = 0; i < lists.size(); i++) {

				if (!TextUtils.isEmpty(lists.get(i))) {
					String dirPath = CommonData.getExternalFilesDir() + CommonData.getFileName(lists.get(i));
					File f = new File(dirPath);
					if (!f.exists() || (f.listFiles() == null) || (f.listFiles().length == 0)) {
						if ("http://cdn.example/testdemo/testgif/poscheanmi1.zip".equals(lists.get(i))) {//加入本地资源
							try {
								if(!f.exists()){
									f.mkdirs();
								}
								String zipPath = CommonData.getExternalFilesDir()
										+ lists.get(i).substring(lists.get(i).lastIndexOf('/') + 1);
								File file = new File(zipPath);
								CommonData.getAssetsFile(file, "poscheanmi1.zip");
								String tempPath = CommonData.getExternalFilesDir()
										+ CommonData.getFileName(lists.get(i));
								if(ZipUtil.upZipFileDir(file, tempPath, null)){
									if (file.exists()) {
										if (file.isFile()) {
											file.delete();
										}
									}
									File svgafile = new File(f, "data.svga");//更改svga文件名
									if (svgafile.exists()) {
										File svgafile_des = new File(f, CommonData.getAnimFileName("http://cdn.example/testdemo/testgif/poscheanmi1.zip", "_svga"));
										svgafile.renameTo(svgafile_des);
									}
									File audiofile = new File(f, "data.mp3");//更改mp3文件名
									if (audiofile.exists()) {
										File audiofile_des = new File(f, CommonData.getAnimFileName("http://cdn.example/testdemo/testgif/poscheanmi1.zip", "_mp3"));
										audiofile.renameTo(audiofile_des);
									}
								} else{
									//解压失败
									if (f.exists()) {
										if (f.isDirectory()) {
											if (file.exists()) {
												file.delete();
											}
											listUrls.add(lists.get(i));
										}
									}
								}
							} catch (IOException e) {
								e.printStackTrace();
							}

						} else {
							listUrls.add(lists.get(i));
						}
					}
				}

			}

			new DownBigAnimationRes(listUrls).setIDownFinish(new UyiLiveInterface.IDownFinish() {
				@Override
				public void downFinish(String path) {
					new UnZipAndDelectUtil().execute(path);
				}
			}).startDownn();
		}

		//初始化礼物动画数据
		private void initGiftAnim(){
			// The two arrays pair by index; for example, index 2 gives gid "520", gtime "2400" and
			// the asset "520.xml". The coordinates are read from that asset with newlines removed.
			// One missing asset aborts the whole batch, because the save comes after the loop.
			try {
				String gids[] = { "99", "300", "520", "888", "1314", "3344", "9999" };
				String gtimes[] = { "2000", "2200", "2400", "2600", "2800", "3000", "3200" };
				ArrayList<GiftAnimEntity> lanim = new ArrayList<GiftAnimEntity>();
				for (int i = 0; i < 7; i++) {
					GiftAnimEntity item = new GiftAnimEntity();
					item.gid = "" + gids[i];
					item.gtime = gtimes[i];
					item.gcoordinate = CommonData.getInstance().convertStreamToString(mActivity.getResources().getAssets().open(gids[i] + ".xml"));
					item.gcoordinate = item.gcoordinate.replaceAll("\n", "");
					lanim.add(item);
				}
				mGiftAnimService.save("0", lanim);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(GetDGiftListRs... params) {
			// A null response or an unknown tempType leaves both flags false, so nothing is
			// stored.
			GetDGiftListRs rs = params[0];
			boolean bRoomFlag = false;
			boolean bGiftFlag = false;
			if(rs!=null){
				if ("1".equals(rs.tempType)) {
					bRoomFlag = true;
				} else if ("2".equals(rs.tempType)) {
					bGiftFlag = true;
				}else if ("3".equals(rs.tempType)) {
					bRoomFlag = true;
					bGiftFlag = true;
				}
			}
			if(bRoomFlag){//保存直播间所需信息
				// Saves hlist as list "1" and vlist as list "2". If both saves fail, the defaults
				// go under "1"; if either succeeds, "1" is posted to MyObservableLogic. A missing
				// hlist saves the defaults without trying vlist.
				if(rs.hlist!=null&&rs.hlist.size()>0){
					boolean bHListFlag =mRoomListTabsSevice.save(rs.hlist, "1");
					boolean bVListFlag =mRoomListTabsSevice.save(rs.vlist, "2");
					bHListFlag |= bVListFlag;
					if(!bHListFlag){
						mRoomListTabsSevice.save(getDefaultRoomListTabsData(), "1");
					}
					else{
						MyObservableLogic.getInstance().post("1");
					}
				}else {
					mRoomListTabsSevice.save(getDefaultRoomListTabsData(), "1");
				}
				ArrayList<String> elists = rs.entereffectlist;
				if(elists!=null && elists.size()>0){
					downLoadEntereffectRes(elists);
				}
				// Medals are replaced only after deleteAll succeeds. getMedalList reloads from the
				// database only when the static map is empty.
				ArrayList<MedalEntity> lists = rs.mlist;
				if(lists!=null && lists.size()>0){
					boolean flag = mMedalService.deleteAll();
					if(flag){
						mMedalService.save(lists);
						getMedalList();
					}
				}
			}

			if(bGiftFlag){//保存礼物所需信息，包括礼物标签，礼物列表等信息
				// 保存礼物标签信息
				if(rs.flist!=null&&rs.flist.size()>0){
					boolean bFlag =giftStyleTitlesSevice.save(rs.flist);
					if(!bFlag){
						giftStyleTitlesSevice.save(getDefaultGiftStyleTabsData());
					}
				}else{
					giftStyleTitlesSevice.save(getDefaultGiftStyleTabsData());
				}
				// 保存礼物列表信息
				ArrayList<GoodsListRsEntity> lists = rs.list;
				// After a successful save, the static goods cache is cleared and reloaded, and
				// rs.type becomes the stored gift version sent on the next run. The animation
				// downloads are then queued.
				if (lists != null && lists.size()>0) {
					boolean flag = mGoodsListService.deleteAll();
					if (flag) {
						boolean bFlag =mGoodsListService.saveAll(rs.list);
						if(bFlag){
							if (mGoodsMap.size()>0) {
								mGoodsMap.clear();
							}
							getGiftList();
							mSharePreference.saveOnlyParameters(KEY_GIFT_VERSION,rs.type);
							downLoadAnimationRes(lists);// 下载动画资源
						}else{
							// A failed save runs the save again in a new task with the same response, at most
							// three times before the counter resets.
							if (count < 3) {
								new HanderGetDGiftListRs().executeOnExecutor(Executors.newCachedThreadPool(), rs);
								count++;
							} else {
								count = 0;
							}
						}

					} else {
						// A failed deleteAll is retried the same way as a failed save.
						if (count < 3) {
							new HanderGetDGiftListRs().executeOnExecutor(Executors.newCachedThreadPool(), rs);
							count++;
						} else {
							count = 0;
						}
					}
				}

				// 保存礼物动画信息
				ArrayList<GiftAnimEntity>  lanims = mGiftAnimService.getGiftAnimList();
				if(lanims==null || (lanims!=null && lanims.size()<=0)){
					initGiftAnim();
				}
				lanims = rs.glist;
				if(lanims!=null && lanims.size()>0){
					boolean bFlag = mGiftAnimService.save(rs.gversion, lanims);
					if(bFlag){//更新礼物动画信息
						mGiftAnimService.updateAllGiftAnimInfo(rs.gversion);
					}
				}

				// Runs whenever gift data is stored, even when the response has no goods or
				// animations.
				ChatroomUtil.parseGuardianAnimal();//解析守护动画
			}
			// The result is always "", and onPostExecute only calls super.
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}

	}

	/**
	 * The third argument is the delay in milliseconds. The message is handled on the handler's
	 * Looper thread, and the only call passes 0.
	 */
	private void setUIHandler(int what, Object obj, long msg){

		Message message = new Message();
		message.what = what;
		message.obj = obj;
		mHandler.sendMessageDelayed(message, msg);
	}

}
