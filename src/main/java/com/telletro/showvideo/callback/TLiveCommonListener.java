package com.telletro.showvideo.callback;

import com.telletro.showvideo.entity.CommonEntity;

public interface TLiveCommonListener {
	void commonCallback(boolean isSuccess, CommonEntity mCommonEntity);
}
