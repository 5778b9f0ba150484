package com.telletro.showvideo.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.telletro.showvide.db.MyDbHelper;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.analysis.AnalysisUtils;
import com.telletro.showvideo.chatroom.separate.ChatroomSeparateService;
import com.telletro.showvideo.entity.ChatroomSeparateEntity;
import com.telletro.showvideo.http.entity.FunctionItem;
import com.telletro.showvideo.http.entity.GetDGiftListKeyEntity;
import com.telletro.showvideo.xmpp.core.XmppService;
import com.tencent.tauth.Tencent;
import com.tencent.tinker.entry.DefaultApplicationLike;

import java.util.ArrayList;
import java.util.List;

/**
 * The application itself: MyApplication (Tinker's TinkerApplication) hands over to it. It keeps
 * the activities that are open and the state that screens and the chat-room service pass on.
 */
public class MyApplicationProxy extends DefaultApplicationLike {

	private static MyApplicationProxy instance;

	private final List<Activity> mActivities = new ArrayList<Activity>();
	private FunctionItem mFunctionItem;
	private ChatroomSeparateEntity mChatroom2ServiceEntity;
	private ChatroomSeparateEntity mService2ChatroomEntity;
	private GetDGiftListKeyEntity mDGiftListKeyEntity;
	private boolean isGetUserInfo;
	private Tencent mTencent;

	public MyApplicationProxy(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
			long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
		super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
				applicationStartMillisTime, tinkerResultIntent);
		instance = this;
	}

	public static MyApplicationProxy getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Application app = getApplication();
		try {
			DB_CommonData.myDB = MyDbHelper.getInstance(app).open();
		} catch (Exception e) {
			e.printStackTrace();
		}
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
		new AnalysisUtils(app).getIAnalysisData().initAnalysisData();
		// keeps the chat connection across network changes (NetworkConnectivityReceiver)
		app.startService(new Intent(app, XmppService.class));
		app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				setActivity(activity);
			}

			public void onActivityDestroyed(Activity activity) {
				mActivities.remove(activity);
			}

			public void onActivityStarted(Activity activity) {
			}

			public void onActivityResumed(Activity activity) {
			}

			public void onActivityPaused(Activity activity) {
			}

			public void onActivityStopped(Activity activity) {
			}

			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}
		});
	}

	public void setActivity(Activity activity) {
		if (!mActivities.contains(activity)) {
			mActivities.add(activity);
		}
	}

	public Activity getActivitybyName(String name) {
		for (Activity activity : mActivities) {
			if (activity.getClass().getName().equals(name)) {
				return activity;
			}
		}
		return null;
	}

	/**
	 * Closes every open screen. While a download runs (keepDownload) its service is left going;
	 * otherwise the app's own services stop too.
	 */
	public void exit(boolean keepDownload) {
		for (Activity activity : new ArrayList<Activity>(mActivities)) {
			activity.finish();
		}
		mActivities.clear();
		if (!keepDownload) {
			Application app = getApplication();
			app.stopService(new Intent(app, XmppService.class));
			app.stopService(new Intent(app, ChatroomSeparateService.class));
		}
	}

	public FunctionItem getmFunctionItem() {
		return mFunctionItem;
	}

	public void setmFunctionItem(FunctionItem mFunctionItem) {
		this.mFunctionItem = mFunctionItem;
	}

	public ChatroomSeparateEntity getmChatroom2ServiceEntity() {
		return mChatroom2ServiceEntity;
	}

	public void setmChatroom2ServiceEntity(ChatroomSeparateEntity mChatroom2ServiceEntity) {
		this.mChatroom2ServiceEntity = mChatroom2ServiceEntity;
	}

	public ChatroomSeparateEntity getmService2ChatroomEntity() {
		return mService2ChatroomEntity;
	}

	public void setmService2ChatroomEntity(ChatroomSeparateEntity mService2ChatroomEntity) {
		this.mService2ChatroomEntity = mService2ChatroomEntity;
	}

	public void setDGiftListKeyEntity(GetDGiftListKeyEntity entity) {
		this.mDGiftListKeyEntity = entity;
	}

	public void setGetUserInfo(boolean getUserInfo) {
		this.isGetUserInfo = getUserInfo;
	}

	public Tencent getTecent() {
		return mTencent;
	}
}
