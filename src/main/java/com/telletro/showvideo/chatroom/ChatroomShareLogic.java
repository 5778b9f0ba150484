package com.telletro.showvideo.chatroom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.telletro.onevideo.activity.R;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.adapter.ShareAdapter;
import com.telletro.showvideo.http.entity.BaseEntity;
import com.telletro.showvideo.http.entity.GetShareListEntity;
import com.telletro.showvideo.http.entity.GetShareListRq;
import com.telletro.showvideo.http.entity.GetShareListRs;
import com.telletro.showvideo.http.listener.ResponseListener;
import com.telletro.showvideo.http.message.HttpRequest;
import com.telletro.showvideo.util.LookModelUtil;

/**
 * 房间分享：弹出服务端给出的分享平台列表，选中后把分享内容（标题、内容、链接）发出去
 */
public class ChatroomShareLogic {

	/** 分享内容 */
	public static class ShartHolder {
		public String title;
		public String content;
		public String htmUrl;
		public String imgUrl;
		public String roomid;
	}

	public interface ShareCallBack {
		void shareCompleteCallBack();
	}

	private Activity mActivity;
	private ShartHolder mShartHolder;
	private ShareCallBack mShareCallBack;
	private String lookModel;
	private int mWindowSize = ViewGroup.LayoutParams.WRAP_CONTENT;
	private PopupWindow mPopupWindow;
	private ShareAdapter mShareAdapter;

	public ChatroomShareLogic(Activity activity, ShartHolder shartHolder, ShareCallBack callBack) {
		mActivity = activity;
		mShartHolder = shartHolder;
		mShareCallBack = callBack;
	}

	public ChatroomShareLogic setLookModel(String lookModel) {
		this.lookModel = lookModel;
		return this;
	}

	public ChatroomShareLogic setWindowSize(int windowSize) {
		this.mWindowSize = windowSize;
		return this;
	}

	public void changeLookModel(String lookModel) {
		this.lookModel = lookModel;
		if (mShareAdapter != null) {
			mShareAdapter.changeLookModel(lookModel).notifyDataSetChanged();
			setBackground();
		}
	}

	public void showPopupWindow() {
		mShareAdapter = new ShareAdapter(mActivity).setLookModel(lookModel);
		GridView gridView = new GridView(mActivity);
		gridView.setNumColumns(4);
		gridView.setAdapter(mShareAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				share(mShareAdapter.dataList.get(position));
			}
		});
		mPopupWindow = new PopupWindow(gridView, ViewGroup.LayoutParams.MATCH_PARENT, mWindowSize, true);
		mPopupWindow.setOutsideTouchable(true);
		setBackground();
		mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		requestShareList();
	}

	private void setBackground() {
		int color = LookModelUtil.isNightTimeStyle(mActivity, lookModel) ? R.color.ue_night_color_242933 : R.color.white;
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(mActivity.getResources().getColor(color)));
	}

	/** 分享平台列表 */
	private void requestShareList() {
		LoginEntity loginEntity = DB_CommonData.getLoginInfo(mActivity);
		GetShareListRq rq = new GetShareListRq();
		rq.userid = loginEntity != null ? loginEntity.userid : "-1";
		rq.p = "1";
		rq.roomid = mShartHolder.roomid;
		HttpRequest.getShareListRequest(rq, new ResponseListener() {
			@Override
			public void responseCallback(final boolean success, final BaseEntity entity, String msg) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (success && entity instanceof GetShareListRs && ((GetShareListRs) entity).list != null) {
							mShareAdapter.setShareItemData(((GetShareListRs) entity).list);
							mShareAdapter.notifyDataSetChanged();
						}
					}
				});
			}
		});
	}

	private void share(GetShareListEntity platform) {
		String text = (TextUtils.isEmpty(mShartHolder.title) ? "" : mShartHolder.title + "\n")
				+ (TextUtils.isEmpty(mShartHolder.content) ? "" : mShartHolder.content + "\n")
				+ (TextUtils.isEmpty(mShartHolder.htmUrl) ? "" : mShartHolder.htmUrl);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, mShartHolder.title);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		mActivity.startActivity(Intent.createChooser(intent, platform.name));
		mPopupWindow.dismiss();
		if (mShareCallBack != null) {
			mShareCallBack.shareCompleteCallBack();
		}
	}
}
