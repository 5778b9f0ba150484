/*
 * Shows the public chat as a scrolling list backed by a PublicChatPresenter, which owns the
 * message list and calls back through IPublicChatPresenter. When the presenter reports new
 * messages, the list refreshes and jumps to the end, but only while the user is not browsing and
 * the page is current. Touching or scrolling the list sets isBrowseMessage. One second after the
 * last release or scroll stop, handler message 3 clears that flag, refreshes the list and scrolls
 * down. The fragment's lifecycle callbacks are forwarded to the presenter in order: onCreate with
 * the arguments, then onCreateView, onResume and onDestory.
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
import com.telletro.showvideo.pushlive.PublicChatPresenter;
import com.telletro.showvideo.view.MessageListView;

public class NewUyiPublicChatFragment extends Fragment implements PublicChatPresenter.IPublicChatPresenter {
    private MessageListView mPublicListView;
    private ChatroomMessageAdapter mPublicAdapter;
    /**
     * True from the first touch or scroll until message 3 runs; while true, nodifyChatView leaves
     * the list alone so it does not jump under the user's finger.
     */
    private boolean isBrowseMessage = false;
    /**
     * Written only by setIsInCurrentPage; while false, nodifyChatView skips refreshes.
     */
    private boolean isInCurrentPage = true;


    private PublicChatPresenter publicChatPresenter;


    /**
     * The presenter is built in the constructor, so it is already available in onCreate and
     * through getPublicChatPresenter before any view exists.
     */
    public NewUyiPublicChatFragment() {
        if (publicChatPresenter == null) {
            publicChatPresenter = new PublicChatPresenter(this);
        }
    }

    /**
     * The bundle becomes the fragment arguments, which onCreate hands to the presenter.
     */
    public static NewUyiPublicChatFragment getInstant(Bundle bundle) {
        NewUyiPublicChatFragment fragment = new NewUyiPublicChatFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        publicChatPresenter.onCreate(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chatmessage, null);
        mPublicListView = (MessageListView) view.findViewById(R.id.message_listview);
        // Touch scrolling and flinging start browsing mode; reaching idle schedules its end
        // through endScrollListView.
        mPublicListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        //滚动停止
                        endScrollListView();
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        //正在被触摸时滚动
                        startScrollListView();
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        //手迅速以一定的速度滑动看，手指离开屏幕后，由于惯性，滑行一段距离。
                        startScrollListView();
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // Must run after mPublicListView is found, since the adapter is attached to it, and before
        // presenter.onCreateView, so any update from the presenter finds the adapter in place.
        initView();
        publicChatPresenter.onCreateView();
        return view;
    }

    private void initView() {
        // The adapter is given the presenter's own message list, so notifyDataSetChanged picks up
        // whatever the presenter has added to it.
        mPublicAdapter = new ChatroomMessageAdapter(getActivity(), publicChatPresenter.getPublicMessageList(), publicChatPresenter, "1");
        mPublicListView.setAdapter(mPublicAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        publicChatPresenter.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    public PublicChatPresenter getPublicChatPresenter() {
        return publicChatPresenter;
    }

    @Override
    public Activity getContainerActivity() {
        return getActivity();
    }


    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    @Override
    public void nodifyChatView() {
        // All three conditions must hold; messages that arrive while browsing or away from the
        // page are only shown later, by message 3.
        if (mPublicAdapter != null && !isBrowseMessage && isInCurrentPage) {
            mPublicAdapter.notifyDataSetChanged();
            // Selecting the position equal to the item count moves the list to its end.
            mPublicListView.setSelection(mPublicAdapter.getCount());
        }
    }

    /**
     * This is not a Fragment callback: the touch events come in through the presenter interface.
     * DOWN and MOVE keep browsing mode on; UP notifies the presenter and then starts the
     * one-second countdown.
     */
    @Override
    public void dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startScrollListView();
                break;
            case MotionEvent.ACTION_UP:
                publicChatPresenter.touchChattingListView();
                endScrollListView();
                break;
            case MotionEvent.ACTION_MOVE:
                startScrollListView();
                break;
        }
    }

    private void startScrollListView() {
        isBrowseMessage = true;
        // Cancels a pending end, so touching again within the second keeps browsing mode on.
        handler.removeMessages(3);
    }

    private void endScrollListView() {
        // Removing the message first leaves at most one pending, so browsing ends 1000 ms after
        // the last release or stop, not after the first one.
        handler.removeMessages(3);
        handler.sendEmptyMessageDelayed(3, 1000);
    }

    @Override
    public void setIsInCurrentPage(boolean isInCurrentPage) {
        this.isInCurrentPage = isInCurrentPage;
        if (isInCurrentPage) {
            // Sends message 3 with no delay so that messages missed while away are shown at once.
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * A Handler built without a looper uses the looper of the thread that creates the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    isBrowseMessage = false;
                    // This step needs onCreateView to have run, because it uses mPublicAdapter and
                    // mPublicListView directly.
                    mPublicAdapter.notifyDataSetChanged();
                    // The post delays the selection until the list has taken in the data change.
                    mPublicListView.post(new Runnable() {
                        @Override
                        public void run() {
                            mPublicListView.setSelection(mPublicListView.getBottom());
                        }
                    });
                    break;
            }
        }
    };




    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is torn down first, then any pending message 3 is dropped so it cannot
        // refresh views after destroy.
        if (publicChatPresenter != null) {
            publicChatPresenter.onDestory();
        }
        if (handler != null) {
            handler.removeMessages(3);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);

    }


    @Deprecated
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);

    }


}
