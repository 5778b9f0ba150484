package com.telletro.showvideo.callback;

import com.telletro.showvideo.http.entity.GetIDGoodsInfoEntity;

public interface JoinSnatchTreasureCallBack {
	void immediatelyJoin(GetIDGoodsInfoEntity entity, int position, boolean remaingport);

	void smoothScroll(int y);
}
