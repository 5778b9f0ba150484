/*
 * Uploads every locally stored retention record to the server in one request and then deletes
 * those records from the local database. uploadData snapshots all database rows into
 * mRetentionList and calls requestData only when the snapshot is non-empty. requestData serialises
 * the snapshot to JSON and sends it with message code 10126. The handler deletes exactly the
 * snapshot's rows once the server answers with result "1". The request's version comes from the
 * static UpdataVersionLogic.mCurrentVersion, so it carries whatever the last version check stored
 * there.
 */
package com.telletro.showvideo.function.logic;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.entity.RetentionEntity;
import com.telletro.showvide.db.service.RetentionDBManager;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.http.entity.UpdateventRq;
import com.telletro.showvideo.http.entity.UpdateventRs;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;

import java.util.ArrayList;
import java.util.List;

public class UpdataRetentLogic {
    /**
     * Read once in the constructor, so a later login or logout is not seen by this instance.
     */
    private LoginEntity mLoginEntity;
    private Activity mActivity;
    private RetentionDBManager mRetentionDBManager;
    /**
     * Snapshot of the rows being uploaded; the response handler deletes by these ids, so rows
     * added to the database after the snapshot stay for the next upload.
     */
    private List<RetentionEntity> mRetentionList = new ArrayList<RetentionEntity>();

    public UpdataRetentLogic(Activity mActivity) {
        super();
        mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
        this.mActivity = mActivity;
        this.mRetentionDBManager = new RetentionDBManager();
    }

    public void uploadData() {
        // Clearing first keeps rows from an earlier call from being sent or deleted twice.
        this.mRetentionList.clear();
        this.mRetentionList.addAll(mRetentionDBManager.getAllRetentionList());
        //如果数据库数据大于0，上传到服务器
        if (this.mRetentionList.size() > 0) {
            requestData();
        }
    }

    //上传留存数据至服务器
    private void requestData() {
        UpdateventRq rq = new UpdateventRq();
        rq.channelID = LocalInformation.getChannelId(mActivity);
        rq.version = UpdataVersionLogic.mCurrentVersion;
        rq.deviceid = LocalInformation.getUdid(mActivity);
        if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
            rq.userid = mLoginEntity.userid;
        } else {
            // With no logged-in user, or an empty userid, the request is sent as user "-1".
            rq.userid = "-1";
        }
        rq.content = new Gson().toJson(this.mRetentionList);
        // 10126 must match the case in mHandler, which is how the response gets back to this
        // class.
        new HttpMessage(mHandler, 10126, rq);
    }

    //http返回监听
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 10126:
                    Bundle b = msg.getData();
                    UpdateventRs response = b.getParcelable("result");
                    if (response != null) {
                        // Only result "1" removes rows; a null response or any other result keeps
                        // them in the database for a later retry.
                        if ("1".equals(response.result)) {
                            for (int i = 0; i < mRetentionList.size(); i++) {
                                if (mRetentionDBManager != null) {
                                    RetentionEntity entity = mRetentionList.get(i);
                                    if (entity != null) {
                                        // Deletes by each entity's _id, so only rows that were
                                        // actually uploaded are removed.
                                        mRetentionDBManager.deleteRetentionById(entity._id);
                                    }

                                }
                            }
                        }
                    }
                    break;
            }
            return false;
        }
    });
}
