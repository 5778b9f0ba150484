/*
 * Callback methods a host implements to receive selection changes, popup dismissal, forwarded
 * touch events, gift-send results and gesture-drawing requests from the goods list.
 */
package com.telletro.showvideo.gift;

import android.view.MotionEvent;

import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.http.entity.SendGiftByTypeRs;

public interface GoodsListCallBack {
	public void selectDefine(boolean isSelected,String goodsId,int count);
	public void popuDismiss(int type);
	public void sentDownEvent(MotionEvent event);
	public void sendgiftCallBack(int count,String itemName,GoodsListRsEntity goodslist,SendGiftByTypeRs sgrs,String goodsName,String giftPic);
	public void startGestureDraw(String gestureResPath, int flag);
}
