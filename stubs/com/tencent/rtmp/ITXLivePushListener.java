// Stand-in for the camera pusher SDK (com.tencent.rtmp): the listener it reports push events to.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener {
	void onPushEvent(int event, Bundle param);

	void onNetStatus(Bundle status);
}
