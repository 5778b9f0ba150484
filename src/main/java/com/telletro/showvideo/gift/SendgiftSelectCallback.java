/*
 * Receives the goods item a user picked and its page position.
 */
package com.telletro.showvideo.gift;

import com.telletro.showvideo.http.entity.GoodsListRsEntity;

public interface SendgiftSelectCallback {
	public void selectSendgift(GoodsListRsEntity sendGiftSelected,int position);
}
