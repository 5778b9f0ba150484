/*
 * Zero-size activity that takes Umeng push messages on Xiaomi devices, pulls the "returnkey" extra
 * from the message and passes it on, then closes itself.
 */
package com.telletro.showvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.telletro.showvideo.util.SharePreferenceSave;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;

import java.util.Map;

import org.json.JSONObject;

//小米推送，接收透传推送消息(小米专用)
public class UmengMiPushActivity extends UmengNotifyClickActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Shrinks the window to 0 by 0 so nothing is visible while the message is handled.
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.height = 0;
		p.width = 0;
		getWindow().setAttributes(p);
	}
	@Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String body = intent.getStringExtra("body");
        // Parse or lookup failures are swallowed; finish still runs afterwards.
        try {
            JSONObject jsonObject = new JSONObject(body);
            UMessage msg = new UMessage(jsonObject);
            for (Map.Entry<String, String> entry : msg.extra.entrySet()) {
				if ("returnkey".equals(entry.getKey())) {
					String content = entry.getValue();
					if (!TextUtils.isEmpty(content)) {
						// A non-null callback means the main screen is running, so content goes to
						// it with code "6"; otherwise it is saved as "appnoticejson" and the app
						// is started through LoadingActivity.
						if (null != GroupFragmentMainActivity.mCallback) {// 已经进入首页
			    			GroupFragmentMainActivity.mCallback.commonCallback(true, "6", content);
			    		} else {
			    			new SharePreferenceSave(getApplication()).saveOnlyParameters("appnoticejson", content);

							Intent originalIntent = new Intent(this, LoadingActivity.class);
							startActivity(originalIntent);
			    		}
					}
				}
			}
        } catch (Exception e) {
		}
        finish();
    }
}
