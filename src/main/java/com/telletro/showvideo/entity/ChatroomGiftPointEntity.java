package com.telletro.showvideo.entity;

/**
 * 礼物图案上的一个点（已换算成屏幕坐标）
 */
public class ChatroomGiftPointEntity {
	private float x;
	private float y;

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
