/*
 * Runs as an AsyncTask that, when a logged-in user with a non-empty id exists, signals one
 * statically held callback with (true, "1", null). It uses MainMessageActivity's callback if set,
 * otherwise GroupFragmentMainActivity's. The constructor arguments are not kept.
 */
package com.telletro.showvideo.function.logic;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.GroupFragmentMainActivity;
import com.telletro.showvideo.activity.MainMessageActivity;

/**
 * 加载离线消息数量
 */
public class UyiLoadChatCountLogic extends AsyncTask<Void, Void, Void> {

    public UyiLoadChatCountLogic(Context cxt, boolean isPlay) {
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The callbacks are invoked from doInBackground, on the task's worker thread rather than
        // the UI thread.
        if (DB_CommonData.loginInfo != null && !TextUtils.isEmpty(DB_CommonData.loginInfo.userid)) {
            if (MainMessageActivity.mCallback != null) {
                MainMessageActivity.mCallback.commonCallback(true, "1", null);
            } else if (GroupFragmentMainActivity.mCallback != null) {
                GroupFragmentMainActivity.mCallback.commonCallback(true, "1", null);
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

    }

}
