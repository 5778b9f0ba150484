package com.telletro.showvideo.callback;

import com.telletro.showvideo.http.entity.QQUserInfoRs;

public interface ThirdPartyLoginCallBack {
	void thirdPartyLogin(String userid, String password, QQUserInfoRs mQQUserInfoRs);
}
