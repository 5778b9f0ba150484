/*
 * Displays the private chat message list and hands its logic to PrivateChatPresenter, which is
 * created in the constructor and then receives create, view, resume, click and destroy calls. New
 * messages reach the screen through nodifyChatView, which refreshes and jumps to the end only
 * while the user is not browsing and the fragment is the current page. Touching or scrolling the
 * list sets browse mode and cancels any pending message 3. Releasing or stopping schedules message
 * 3 a second later, which clears browse mode, refreshes the adapter and scrolls down. Becoming the
 * current page sends message 3 at once to catch up.
 */
package com.telletro.showvideo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.telletro.onevideo.activity.R;
import com.telletro.showvideo.chatroom.ChatroomMessageAdapter;
import com.telletro.showvideo.pushlive.PrivateChatPresenter;
import com.telletro.showvideo.view.MessageListView;

public class NewUyiPrivateChatFragment extends Fragment implements PrivateChatPresenter.IPrivateChatPresenter, View.OnTouchListener {
    /**
     * 聊天信息显示列表
     */
    private MessageListView mPrivateListView;
    private ChatroomMessageAdapter mPrivateAdapter;
    /**
     * True while the user touches or scrolls the list; while set, nodifyChatView leaves the list
     * where it is so the reading position is kept.
     */
    private boolean isBrowseMessage = false;
    /**
     * 該Fragment是否在當前頁
     */
    private boolean isInCurrentPage = true;

    private PrivateChatPresenter mPresenter;

    public static NewUyiPrivateChatFragment getInstant(Bundle args) {
        NewUyiPrivateChatFragment newUyiPrivateChatFragment = new NewUyiPrivateChatFragment();
        newUyiPrivateChatFragment.setArguments(args);
        return newUyiPrivateChatFragment;
    }

    public NewUyiPrivateChatFragment() {
        super();
        // The presenter exists before onCreate, which passes it the arguments bundle.
        mPresenter = new PrivateChatPresenter(this);
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPresenter.onCreate(getArguments());
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View view = inflater.inflate(R.layout.fragment_chatmessage, null);
    	this.mPrivateListView = (MessageListView) view.findViewById(R.id.message_listview);
		this.mPrivateListView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// Fling and touch scroll both enter browse mode; only reaching idle schedules
					// the return to the bottom.
					switch (scrollState) {
					case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
						startScrollListView();
						break;
					case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
						endScrollListView();
						break;
					case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
						startScrollListView();
					}
				}
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
						int totalItemCount) {
				}
			});
		// The adapter is kept across view recreation and is built over the presenter's message
		// list, so the presenter's changes show after notifyDataSetChanged.
		if(this.mPrivateAdapter == null){
		    this.mPrivateAdapter = new ChatroomMessageAdapter(getActivity(),mPresenter.getPrivateMessageList(),mPresenter,"1");
		}
		this.mPrivateListView.setAdapter(this.mPrivateAdapter);
		  mPresenter.onCreateView();
		  return view;
    }
    @Override
	public void onResume() {
		super.onResume();
		 mPresenter.onResume();
		SensorsDataAutoTrackHelper.trackFragmentResume(this);
	}
    
	

    /**
     * Clicks go to the presenter and are then reported to the tracker.
     */
    @Override
    public void onClick(View view) {
        mPresenter.onClick(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 获取Presenter对象，用于调用Presenter里的方法
     *
     * @return Presenter对象
     */
    public PrivateChatPresenter getPrivateCjatPresemter() {
        return mPresenter;
    }

    @Override
    public Activity getContainerActivity() {
        return getActivity();
    }

    @Override
    public void nodifyChatView() {
        // Skipped while browsing or off the current page; those messages appear once message 3
        // refreshes the list.
        if (mPrivateAdapter != null && !isBrowseMessage && isInCurrentPage) {
            mPrivateAdapter.notifyDataSetChanged();
            mPrivateListView.setSelection(mPrivateAdapter.getCount());
        }
    }

    /**
     * 聊天列表触屏事件
     */
    @Override
    public void dispatchTouchEvent(MotionEvent ev) {
        // DOWN and MOVE keep the list in browse mode; UP first tells the presenter, then schedules
        // the one-second return to the bottom.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                startScrollListView();
                break;
            case MotionEvent.ACTION_UP:
                mPresenter.touchChattingListView();
                endScrollListView();
                break;
        }
    }

    /**
     * Message 3 is the only one handled: it ends browse mode, refreshes the adapter and posts the
     * selection so it runs after the refresh.
     */
    private Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    isBrowseMessage = false;
                    mPrivateAdapter.notifyDataSetChanged();
                    mPrivateListView.post(new Runnable() {
                        @Override
                        public void run() {
                            mPrivateListView.setSelection(mPrivateListView.getBottom());
                        }
                    });
                    break;
            }
        }
    };

    /**
     * Dropping the pending message 3 keeps an earlier stop from pulling the list down while the
     * user scrolls again.
     */
    private void startScrollListView() {
        isBrowseMessage = true;
        mUIHandler.removeMessages(3);
    }

    /**
     * Replacing any pending message 3 restarts the one-second wait, so several quick stops give a
     * single jump.
     */
    private void endScrollListView() {
        mUIHandler.removeMessages(3);
        mUIHandler.sendEmptyMessageDelayed(3, 1000);
    }

    /**
     * 設定該Fragment是否在當前頁
     */
    @Override
    public void setIsInCurrentPage(boolean isCurrent) {
        isInCurrentPage = isCurrent;
        if (isInCurrentPage) {
            mUIHandler.sendEmptyMessage(3);
        }
    }

    /**
     * Consumes no touch events; returning false leaves them to the view.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()){
            default:
                break;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing message 3 here keeps a delayed refresh from touching the list after the
        // fragment is destroyed.
        if (mPresenter != null) {
            mPresenter.onDestory();
        }
        if (mUIHandler != null) {
            mUIHandler.removeMessages(3);
        }
    }

    /**
     * These overrides only report hidden, view-created and visibility events to
     * SensorsDataAutoTrackHelper after the base call.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, bundle);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
