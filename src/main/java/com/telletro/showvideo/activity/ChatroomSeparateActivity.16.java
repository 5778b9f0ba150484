package com.telletro.showvideo.activity;

import com.telletro.showvideo.callback.CollectURLNameCallBack;
import com.telletro.showvideo.chatroom.ChatroomShareLogic;
import com.telletro.showvideo.chatroom.UyiGuardianPopLogic;
import com.telletro.showvideo.pushlive.UyiLiveInterface;

public class ChatroomSeparateActivity extends MyMainAcitvity implements
		UyiGuardianPopLogic.IUyiGuardianPopLogic, UyiLiveInterface.IRelieveCloaking,
		UyiLiveInterface.AddFunctionCallBack, CollectURLNameCallBack,
		UyiLiveInterface.PeopelChanged, UyiLiveInterface.IChatRoomCommonBack,
		UyiLiveInterface.RedEnvelop {

	private String type;

	private class ChatroomMessageThread implements Runnable {

		private Thread mThread;
		private boolean mRunning = false;
		private boolean mWaiting = false;
		private ChatroomShareLogic.ShartHolder mShartHolder;
		private String mType;

		public ChatroomMessageThread(String type) {
			this.mType = type;
			// The thread is created here but runs only after start sets mRunning.
			mThread = new Thread(this);
		}

		public void start() {
			mRunning = true;
			mThread.start();
		}

		public void suspend() {
			if (mWaiting)
				return;
			synchronized (this) {
				mWaiting = true;
			}

		}

		public void resume() {
			if (!mWaiting)
				return;
			synchronized (this) {
				mWaiting = false;
				// This wakes the wait in run; without it a suspended loop never continues.
				notifyAll();
			}
		}

		public void stop() {
			if (!mRunning)
				return;
			synchronized (this) {
				mRunning = false;
			}
		}

		@Override
		public void run() {
			while (true) {
				try {
					// Each pass reads the flags under this object's lock; wait releases it, so
					// resume can take it to clear mWaiting and notify.
					synchronized (this) {
						if (!mRunning) // 关闭Runnable
							break;
						if (mWaiting) // 线程等待
							wait();
					}
					execute();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		private void execute() {
			// The flags are checked again here because suspend or stop may run after the lock in
			// run is released and before this call.
			if (!mRunning || mWaiting)
				return;
			// only type "1" handles the queued chatroom messages
			if ("1".equals(mType)) {
				handlerMulitChatroomMessage();
			}
		}
	}

}
