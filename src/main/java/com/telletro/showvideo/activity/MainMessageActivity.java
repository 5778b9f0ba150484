/*
 * Builds and shows the user's message list and handles deleting its rows. Each refresh runs
 * ChatAnnalTask, which merges three sources into one list sorted by time: the static server
 * summary mGetNewLatestMessageRs, the local group chat store and the local one-to-one chat store.
 * The task's result replaces the contents of the list that the adapter shares, so a refresh never
 * swaps the adapter. A refresh starts from onResume, from the callback handed to
 * MessageManageLogic, from EventBus events and after deletes. Some deletes are local. Others go to
 * the server through HttpMessage, whose reply comes back to mHandler under code 10082.
 */
package com.telletro.showvideo.activity;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.AGChatrecordEntity;
import com.telletro.showvide.db.entity.ChatRecordEntity;
import com.telletro.showvide.db.entity.FriendInfoEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.AGChatrecordService;
import com.telletro.showvide.db.service.ChatRecordService;
import com.telletro.showvide.db.service.FriendInfoService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.adapter.ChatRecordAdapter;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.entity.ChatRecordListEntity;
import com.telletro.showvideo.event.MainMyInfoEvent;
import com.telletro.showvideo.function.logic.AgChatRoomListenerLogic;
import com.telletro.showvideo.function.logic.MessageComparatorLogic;
import com.telletro.showvideo.function.logic.MessageManageLogic;
import com.telletro.showvideo.function.logic.PLetterMsgComparatorLogic;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.DeleteMessageRq;
import com.telletro.showvideo.http.entity.DeleteMessageRs;
import com.telletro.showvideo.http.entity.GetNewLatestMessageRs;
import com.telletro.showvideo.http.entity.MessageEntityRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.util.SystemControllerUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 类名：消息
 * 功能：此类用于对消息操作的统一调用
 **/
public class MainMessageActivity extends MyAppAcitvity implements AdapterView.OnItemLongClickListener {

	/**
	 * Login record reloaded from the database on every refresh, so deletes and group rows always
	 * use the current account.
	 */
	private 			LoginEntity			mLoginEntity 	= null;
	/**
	 * Current user id, or "-1" when no login or an empty id is found; it is reset before each
	 * reload.
	 */
	private 			String				userid		= "-1";

	private 			LinearLayout		loading_layout;
	private 			TextView 			nodata 			= null;
	private 			ListView 			mListView;
	private 			ChatRecordAdapter 	mAdapter;
	/**
	 * One list instance shared with mAdapter; it is cleared and refilled in place and never
	 * replaced.
	 */
	private				ArrayList<ChatRecordListEntity> 			mChatRecordList;	//从数据库获取消息列表
	private 			ChatRecordListEntity 	mChatRecordEntity		= null;
	private				RelativeLayout		top_layout;
	private				TextView			titleTextView;
	private				Button				leftBtn;
	private				Button				rightBtn;
	private				ChatRecordService   mChatRecordService;
	private 			ChatRecordListEntity chatRecordListEntity;

	private 			FriendInfoService 	mFriendInfoService;
	private				MessageManageLogic	mMessageManageLogic = null;

	private 			MyDialog			mMyDialog = null;
	private				SharePreferenceSave	mSave = null;
	private 			AGChatrecordService mAGChatrecordService;

	/**
	 * Latest server summary read by ChatAnnalTask; only result "1" is used, and it is cleared in
	 * onDestroy.
	 */
	public static 		GetNewLatestMessageRs mGetNewLatestMessageRs;
	/**
	 * Static so other code can trigger a reload of this screen's list; it is nulled in onDestroy.
	 */
	public static 		UyiCommonCallBack   mCallback;
	/**
	 * Runs on the main thread, so view and dialog work here is safe even when a request was posted
	 * from elsewhere.
	 */
	private 						Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			//这里做刷新提交消息的显示操作
			DeleteMessageRs _deleteMessageRs;
			// Code 1 hides the keyboard and shows progress, 2 only shows progress, and 3 redraws
			// the list. 10082 carries the reply to requestDeleteMessage.
			switch (msg.what) {
				case 1:
					SystemControllerUtil.getInstance(
							MainMessageActivity.this)
							.shutdownKeybroad(
									leftBtn);
					mMyDialog.getProgressDialog(
							MainMessageActivity.this,
							null);
					break;
				case 2:
					mMyDialog.getProgressDialog(
							MainMessageActivity.this,
							null);
					break;
				case 3:
					if(mAdapter != null){
						mAdapter.notifyDataSetChanged();
					}
					break;
				case 10082:
					// The reply arrives as a Parcelable under key "result"; a null one means the
					// request itself failed.
					_deleteMessageRs = (DeleteMessageRs) msg.getData()
							.getParcelable("result");
					if (_deleteMessageRs == null) {
						mMyDialog.getToast(MainMessageActivity.this, MainMessageActivity.this.getString(R.string.system_setting_res_serverrequestfail));
						mMyDialog.closeProgressDialog(null);
					} else if ("0".equals(_deleteMessageRs.result)) {
						mMyDialog.getToast(MainMessageActivity.this, _deleteMessageRs.msg);
						mMyDialog.closeProgressDialog(null);
					} else if ("1".equals(_deleteMessageRs.result)) {
						// Result "1" means the server deleted the rows, so the whole screen
						// refresh runs again to rebuild the list.
						onResume();
					}

					// Closes the dialog on every outcome, so a reply that is neither "0" nor "1"
					// cannot leave the progress dialog showing.
					mMyDialog.closeProgressDialog(null);
					break;
			}
			// Returning false lets the Handler's own handleMessage run after this callback.
			return false;
		}
	});

	/**
	 * 初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);

		mChatRecordService = new ChatRecordService();
		mFriendInfoService = new FriendInfoService();
		mAGChatrecordService = new AGChatrecordService();
		mMessageManageLogic = new MessageManageLogic(MainMessageActivity.this);
		mMyDialog = MyDialog.getInstance();
		mSave = SharePreferenceSave.getInstance(this);

		// The callback ignores its arguments, so any report from MessageManageLogic, success or
		// not, reloads the list from the database.
		mCallback = new UyiCommonCallBack() {
					
					@Override
					public void commonCallback(boolean result, String operatetype,
							String info) {
						
						new ChatAnnalTask().executeOnExecutor(Executors.newCachedThreadPool());
					}
				};
		
		mMessageManageLogic.setCallback(mCallback);
		
		// init must run before the first ChatAnnalTask finishes, because onPostExecute uses
		// loading_layout and the adapter set up there.
		init();
		EventBus.getDefault().register(this);
	}

	/**
	 * 刷新登录信息和消息列表，并请求最新消息
	 */
	@Override
	protected void onResume() {

		super.onResume();

		// Reloads the login first, so runUYIMessageLogic below gets the current account rather
		// than the one from the last resume.
		setOnResumeLogic();
		mMessageManageLogic.runUYIMessageLogic(mLoginEntity);
		AgChatRoomListenerLogic.getInstant().onResum(this).createAGChatRoom();
	}

	private void setOnResumeLogic() {
		mLoginEntity = DB_CommonData.getLoginInfo(this);

		// Reset before the check, so a logged-out state gives "-1" instead of keeping the previous
		// user's id.
		userid = "-1";
		if (mLoginEntity != null) {
			if (!TextUtils.isEmpty(mLoginEntity.userid)) {
				userid = mLoginEntity.userid;
			}
		}
		// Every call starts a new task on a new cached pool; results arrive in onPostExecute, in
		// whatever order the tasks finish.
		new ChatAnnalTask().executeOnExecutor(Executors.newCachedThreadPool());
	}

	/**
	 * 初始化操作
	 */
	public  void init() {
		topInit();
		centerInit();
		showChatLists();
	}

	/**
	 * 顶部初始化
	 */
	private void topInit() {
		top_layout=(RelativeLayout) findViewById(R.id.top_layout);
		top_layout.setBackgroundColor(getResources().getColor(R.color.ue_daynight_color_topbar));
		
		titleTextView=(TextView) findViewById(R.id.topTitle);
		titleTextView.setText(getString(R.string.main_act_bottom_tab_search_gp));
		titleTextView.setTextColor(getResources().getColor(R.color.ue_daynight_color_toptitle));
		titleTextView.getPaint().setFakeBoldText(true);

		leftBtn=(Button) findViewById(R.id.leftBtn);
		leftBtn.setVisibility(View.GONE);
		rightBtn=(Button) findViewById(R.id.rightBtn);
		rightBtn.setVisibility(View.GONE);
	}

	/**
	 * 中间流程
	 */
	private void centerInit() {
		nodata = (TextView) findViewById(R.id.nodata);
		loading_layout = (LinearLayout) findViewById(R.id.loading_layout);
	}



	/**
	 * 功能：初始化消息列表
	 */
	private void showChatLists() {
		mListView = (ListView) findViewById(R.id.listView);
		// Keeps any list that already exists, because the adapter must wrap the same instance that
		// ChatAnnalTask refills.
		if(mChatRecordList==null){
			mChatRecordList=new ArrayList<ChatRecordListEntity>();
		}
		mAdapter = new ChatRecordAdapter(MainMessageActivity.this,mChatRecordList, mImageLoader);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemLongClickListener(this);
		mListView.setCacheColorHint(0xffffffff);
		mListView.setDivider(null);
		// Stays visible until the first ChatAnnalTask finishes and hides it.
		loading_layout.setVisibility(View.VISIBLE);
	}


	/**
	 * true shows the "no chat records" text and false hides it; onPostExecute passes true only for
	 * an empty result.
	 */
	private void setDataShow(boolean flag) {
		if(flag){
			nodata.setVisibility(View.VISIBLE);
			nodata.setText(getResources().getString(R.string.message_res_noexistchatrecord));
		}else{
			nodata.setVisibility(View.GONE);
		}
	}

	private void requestDeleteMessage(String type) {
		// Shows the progress dialog through the handler; case 10082 closes it when the reply
		// arrives.
		mHandler.sendEmptyMessage(2);
		DeleteMessageRq _deleteMessageRq = new DeleteMessageRq();
		if(mLoginEntity!=null && !TextUtils.isEmpty(mLoginEntity.userid)){
			_deleteMessageRq.userid = mLoginEntity.userid;
		}else{
			_deleteMessageRq.userid = "-1";
		}
		// Always sent as "-100"; the row kind is told apart only by type, with "1" for personal
		// notices and "2" for dynamic messages.
		_deleteMessageRq.pid = "-100";
		_deleteMessageRq.type = type;
		_deleteMessageRq.version = UpdataVersionLogic.mCurrentVersion;
		_deleteMessageRq.channelID = LocalInformation
				.getChannelId(MainMessageActivity.this);
		_deleteMessageRq.deviceid = LocalInformation
				.getUdid(MainMessageActivity.this);
		// The handler and code 10082 go together so the reply is handled by the 10082 branch of
		// mHandler.
		new HttpMessage(mHandler,
				10082,_deleteMessageRq);
	}

	/**
	 * 功能：根据消息的类型，弹出对应的删除操作
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view,final int position, long l) {
		// Guards against a position past the end, such as a click landing while a reload has just
		// shrunk the list.
		if (mChatRecordList != null && mChatRecordList.size() > position) {
			// Kept in a field because the dialog listeners below run later and read the row
			// through it.
			chatRecordListEntity = mChatRecordList
					.get(position);
			// Types "1" and "3" open no dialog. Type "8" rows, which ChatAnnalTask builds for
			// guilds, match no branch, so no dialog opens for them either.
			if("1".equals(chatRecordListEntity.mType)){//系统消息不做任何操作

			}
			else if("2".equals(chatRecordListEntity.mType)){//个人消息
				mMyDialog.getAlertDialogList(this, new String[]{getString(R.string.message_res_delete)}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						requestDeleteMessage("1");
						SensorsDataAutoTrackHelper.trackDialog(dialog, which);
					}
				});
			}
			else if("3".equals(chatRecordListEntity.mType)){//加好友
			}
			else if("4".equals(chatRecordListEntity.mType)){//军团消息
				mMyDialog.getAlertDialogList(this, new String[]{getString(R.string.message_res_delete)}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// A group row with no group id cannot be matched in the local store, so
						// only a toast is shown.
						if(TextUtils.isEmpty(chatRecordListEntity.mAGChatrecordEntity.groupid)){
							mMyDialog.getToast(MainMessageActivity.this, getString(R.string.error_delete_upload));
						}else{
							// Removed straight from the shared list and redrawn, without a full
							// reload, so the row disappears at once.
							mChatRecordList.remove(chatRecordListEntity);
							mAGChatrecordService.deleteGroupChatRecord(chatRecordListEntity.mAGChatrecordEntity.groupid);
							mAdapter.notifyDataSetChanged();
						}
						SensorsDataAutoTrackHelper.trackDialog(dialog, which);
					}
				});
			}
			else if("5".equals(chatRecordListEntity.mType)){//用户消息
				mMyDialog.getAlertDialogList(this, new String[]{getString(R.string.message_res_delete)}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Deletes the local records between this friend and the current user, then
						// reruns the whole refresh so unread counts and order are rebuilt.
						mChatRecordService.delete(chatRecordListEntity.mFriendInfoEntity.friend_id, userid);
						onResume();
						SensorsDataAutoTrackHelper.trackDialog(dialog, which);
					}
				});
			}
			else if("6".equals(chatRecordListEntity.mType)){

				mMyDialog.getAlertDialogList(this, new String[]{getString(R.string.message_res_delete)}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The merged type "6" row stands for many chats, so the delete runs in the
						// background over every record.
						new DeleteMessageTask().executeOnExecutor(Executors.newCachedThreadPool());
						SensorsDataAutoTrackHelper.trackDialog(dialog, which);
					}
				});
			}
			else if("7".equals(chatRecordListEntity.mType)){
				mMyDialog.getAlertDialogList(this, new String[]{getString(R.string.message_res_delete)}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						requestDeleteMessage("2");
						SensorsDataAutoTrackHelper.trackDialog(dialog, which);
					}
				});
			}

		}
		// Returning true consumes the long press even for rows with no dialog, so no normal item
		// click follows it.
		return true;
	}

	/**
	 * Delivered only while registered, between onCreate and onDestroy.
	 */
	@Subscribe
	public void onEvent(MainMyInfoEvent event) {
		if(event!=null){
			// The first event type only reloads the login and the list. The second, when it
			// carries a friend id, deletes the local chat with that friend before reloading, so
			// the row is gone.
			if("退出登录".equals(event.type)) {
				setOnResumeLogic();
			}else if("拉黑".equals(event.type)&& !TextUtils.isEmpty(event.friendId)){
				mChatRecordService.delete(event.friendId, userid);
				setOnResumeLogic();
			}
		}
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static fields so no other code calls into, or reads data kept for, this
		// destroyed screen.
		if(mCallback != null){
			mCallback = null;
		}
		EventBus.getDefault().unregister(this);
		if(mGetNewLatestMessageRs != null){
			mGetNewLatestMessageRs = null;
		}
	}

	/**
	 * 功能：从数据库获取消息
	 */
	class ChatAnnalTask extends AsyncTask<Void,Void, ArrayList<ChatRecordListEntity>> {


		@Override
		protected ArrayList<ChatRecordListEntity> doInBackground(Void... arg0) {
			// 此处从数据库获取消息数据
			ChatRecordListEntity mChatRecordEntity;
			ArrayList<ChatRecordListEntity> _list = new ArrayList<ChatRecordListEntity>();
			if(userid!=null){

				// Server rows appear only for result "1". Each non-null key adds one row: skey
				// gives type "1", pkey gives type "2" and dkey gives type "7".
				if(mGetNewLatestMessageRs!=null
						&& "1".equals(mGetNewLatestMessageRs.result)){
					MessageEntityRs _messageEntityRs = mGetNewLatestMessageRs.skey;
					if(_messageEntityRs!=null){
						mChatRecordEntity = new ChatRecordListEntity();
						mChatRecordEntity.mType = "1";
						mChatRecordEntity.mSystemMessageEntity = _messageEntityRs;
						mChatRecordEntity.systime = _messageEntityRs.time;
						// A non-numeric count leaves mMsg_count at the entity's default instead of
						// throwing.
						if(CommonData.isNumeric(_messageEntityRs.count)){
							mChatRecordEntity.mMsg_count = Integer.valueOf(_messageEntityRs.count);
						}
						_list.add(mChatRecordEntity);
					}
					_messageEntityRs = mGetNewLatestMessageRs.pkey;
					if(_messageEntityRs!=null){
						mChatRecordEntity = new ChatRecordListEntity();
						mChatRecordEntity.mType = "2";
						mChatRecordEntity.mPersonNoticeMessageEntity = _messageEntityRs;
						mChatRecordEntity.systime = _messageEntityRs.time;
						int _count = 0;
						// Any parse failure gives zero; for example a count of "abc" or null shows
						// as 0 unread.
						try{
							_count = Integer.parseInt(_messageEntityRs.count);
						}catch(Exception e){
							_count = 0;
						}
						mChatRecordEntity.mMsg_count = _count;

						_list.add(mChatRecordEntity);
					}
					_messageEntityRs = mGetNewLatestMessageRs.dkey;//动态消息
					if(_messageEntityRs!=null){
						mChatRecordEntity = new ChatRecordListEntity();
						mChatRecordEntity.mType = "7";
						mChatRecordEntity.mDynamicMessageEntity = _messageEntityRs;
						mChatRecordEntity.systime = _messageEntityRs.time;
						int _count = 0;
						try{
							_count = Integer.parseInt(_messageEntityRs.count);
						}catch(Exception e){
							_count = 0;
						}
						mChatRecordEntity.mMsg_count = _count;
						_list.add(mChatRecordEntity);
					}

				}
				// Level type "2" with a guild id gives a type "8" guild row. Only when that is not
				// the case, a user with a group id who is not an anchor gets a type "4" group row
				// instead.
				if(mLoginEntity!=null && "2".equals(mLoginEntity.leveltype)){

					if(!TextUtils.isEmpty(mLoginEntity.sociatyid)) {
						mChatRecordEntity = new ChatRecordListEntity();
						mChatRecordEntity.mType = "8";
						List<AGChatrecordEntity> _listAGAnnal =
								mAGChatrecordService
										.getListAGChat(mLoginEntity.sociatyid);
						// Uses the first stored record for the preview and adds the unread count
						// for the whole group.
						if(_listAGAnnal!=null && _listAGAnnal.size()>0) {
							AGChatrecordEntity entity =
									_listAGAnnal.get(0);
							entity.agname = mLoginEntity.sociatyshortname + getString(R.string.sociaty_res_sociaty);
							entity.agheadiconurl = mLoginEntity.sociatyheadiconurl;

							mChatRecordEntity.mAGChatrecordEntity = entity;
							mChatRecordEntity.systime = entity.systemtime;
							long _count =
									mAGChatrecordService
											.getUnreadCount(
													mLoginEntity.sociatyid);
							mChatRecordEntity.mMsg_count = _count;
						}else{
							AGChatrecordEntity entity =
									new AGChatrecordEntity();
							entity.groupid = mLoginEntity.sociatyid;
							entity.agname = mLoginEntity.sociatyshortname + getString(R.string.sociaty_res_sociaty);
							entity.agheadiconurl = mLoginEntity.sociatyheadiconurl;
							// With no stored records, the row is a placeholder named after the
							// guild, with systemtime "-1" and no systime or count.
							entity.systemtime = "-1";

							mChatRecordEntity.mAGChatrecordEntity = entity;
						}
						_list.add(mChatRecordEntity);
					}
				}else if(mLoginEntity!=null
						&& !TextUtils.isEmpty(mLoginEntity.groupid)
						&& !ChatroomUtil.isAnchor(mLoginEntity.role, ChatroomUtil.ANCHOR_MARK)){

					mChatRecordEntity = new ChatRecordListEntity();
					mChatRecordEntity.mType = "4";
					List<AGChatrecordEntity> _listAGAnnal =
							mAGChatrecordService
									.getListAGChat(mLoginEntity.groupid);
					if(_listAGAnnal!=null && _listAGAnnal.size()>0) {
						AGChatrecordEntity entity =
								_listAGAnnal.get(0);
						entity.agname = mLoginEntity.agshortname + getString(R.string.armygroup_armygroup);
						entity.agheadiconurl = mLoginEntity.agheadiconurl;

						mChatRecordEntity.mAGChatrecordEntity = entity;
						mChatRecordEntity.systime = entity.systemtime;
						long _count =
								mAGChatrecordService
										.getUnreadCount(
												mLoginEntity.groupid);
						mChatRecordEntity.mMsg_count = _count;
					}else{
						AGChatrecordEntity entity =
								new AGChatrecordEntity();
						entity.groupid = mLoginEntity.groupid;
						entity.agname = mLoginEntity.agshortname + getString(R.string.armygroup_armygroup);
						entity.agheadiconurl = mLoginEntity.agheadiconurl;
						// Same placeholder as the guild case: the group row still appears, with
						// systemtime "-1".
						entity.systemtime = "-1";

						mChatRecordEntity.mAGChatrecordEntity = entity;
					}
					_list.add(mChatRecordEntity);
				}

				List<ChatRecordEntity> _list2 = mChatRecordService
						.getListChatAnnal(userid);
				if (_list2 != null) {
					ArrayList<ChatRecordEntity> _list_chat = new ArrayList<ChatRecordEntity>();

					int _count_chat = 0;
					for (ChatRecordEntity _recordEntity : _list2) {
						mChatRecordEntity = new ChatRecordListEntity();
						FriendInfoEntity _friendInfoEntity = mFriendInfoService
								.getFriendInfo(_recordEntity.friend_id);
						// Records whose friend info is missing or has an empty userid are skipped
						// here and shown in no row.
						if(_friendInfoEntity!=null
								&& !TextUtils.isEmpty(_friendInfoEntity.userid)) {
							// Relation "1" gives each friend a type "5" row. Every other relation
							// is folded into one summary row.
							if ("1".equals(_friendInfoEntity.relation)) {
								mChatRecordEntity.mType = "5";
								mChatRecordEntity.mFriendInfoEntity = _friendInfoEntity;
								mChatRecordEntity.mLastChatRecord = _recordEntity;
								mChatRecordEntity.systime = _recordEntity.chattime;
								long _count = mChatRecordService
										.getUnreadCount(
												_recordEntity.friend_id,
												userid);
								mChatRecordEntity.mMsg_count = _count;
								if(_friendInfoEntity!=null)
								_list.add(mChatRecordEntity);
							} else {
								// Unread counts of the folded chats are summed. For example, three
								// chats with 2, 0 and 3 unread give one row showing 5.
								_count_chat+=mChatRecordService
										.getUnreadCount(
												_recordEntity.friend_id,
												userid);
								_list_chat.add(_recordEntity);
							}
						}

					}

					if(_list_chat.size()>0){

						// After sorting, index 0 supplies the summary row's preview and time; the
						// code's own label calls it the latest.
						Collections.sort(_list_chat,
								new PLetterMsgComparatorLogic());
						ChatRecordEntity _lastEntity = _list_chat.get(0);//最新消息
						if (_lastEntity != null) {
							mChatRecordEntity = new ChatRecordListEntity();
							mChatRecordEntity.mType = "6";
							mChatRecordEntity.mFriendInfoEntity =
									mFriendInfoService
											.getFriendInfo(
													_lastEntity.friend_id);
							mChatRecordEntity.mLastChatRecord = _lastEntity;
							mChatRecordEntity.mMsg_count = _count_chat;

							mChatRecordEntity.systime = _lastEntity.chattime;
							Log.e("时间","展示lastEntity.chattime=="+_lastEntity.chattime+"  lastEntity=="+_lastEntity.chatrecord);
							_list.add(mChatRecordEntity);

						}
					}


				}


				// Sorts all rows together, so server, group and chat rows end up mixed by time.
				Collections.sort(_list, new MessageComparatorLogic());//按消息时间排序
				// Notifies the other screen's callback from this background thread once the list
				// is built.
				if(GroupFragmentMainActivity.mCallback!=null){
					GroupFragmentMainActivity.mCallback.commonCallback(true, "1", null);

				}
			}
			return _list;
		}

		@Override
		protected void onPostExecute(ArrayList<ChatRecordListEntity> result) {
			// An empty result clears the rows already shown, and the "no data" text appears.
			if (result != null && result.size() > 0) {
				setDataShow(false);
				if (mAdapter != null) {
					// 重新填充列表
					mChatRecordList.clear();
					mChatRecordList.addAll(result);
					mAdapter.notifyDataSetChanged();
				}
			} else {
				mChatRecordList.clear();
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
				setDataShow(true);
			}
			// Hidden after every run, whether the result is empty or not.
			loading_layout.setVisibility(View.GONE);
			super.onPostExecute(result);
		}
	}


	/**
	 * Deletes, in the background, the local chats that the summary row stands for, then triggers a
	 * full refresh.
	 */
	class DeleteMessageTask extends AsyncTask<Void,Void,Boolean> {

		@Override
		protected Boolean doInBackground(Void... arg0) {
			// 删除非好友的聊天记录
			ChatRecordListEntity mChatRecordEntity;
			List<ChatRecordEntity> _list2 = mChatRecordService
					.getListChatAnnal(userid);
			if (_list2 != null) {
				for (ChatRecordEntity _recordEntity : _list2) {
					mChatRecordEntity = new ChatRecordListEntity();
					FriendInfoEntity _friendInfoEntity = mFriendInfoService
							.getFriendInfo(_recordEntity.friend_id);
					// The same friend test as ChatAnnalTask. Anything that fails it is deleted,
					// including records with no friend info, which had no row at all.
					if(_friendInfoEntity!=null
							&& !TextUtils.isEmpty(_friendInfoEntity.userid)
							&&"1".equals(_friendInfoEntity.relation)){
					}else{
						// Deletes by the record's own my_id rather than the current userid.
						mChatRecordService.delete(_recordEntity.friend_id,_recordEntity.my_id);
					}
				}
			}


			// Always returns true, so onPostExecute always reruns onResume and the list is
			// rebuilt.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			super.onPostExecute(result);
			if(result){
				// Calling onResume directly repeats the full refresh: login reload, list task,
				// server message request and chat room setup.
				onResume();
			}

		}
	}
}
