/*
 * Listens for live-push events and records that preview started once event 1003 arrives; network
 * status updates are ignored.
 */
package com.telletro.showvideo.pushlive;

import android.os.Bundle;

import com.tencent.rtmp.ITXLivePushListener;

public class UyiITXLivePushListener implements ITXLivePushListener {
    private boolean previewSuccess=false;


    public boolean isPreviewSuccess() {
        return previewSuccess;
    }

    @Override
    public void onPushEvent(int evtID, Bundle bundle) {
        String msg = bundle.getString("EVT_MSG");
        // Once set, the flag stays true; no event handled here clears it.
        if (evtID==1003){//预览成功
            previewSuccess=true;
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }
}
