/*
 * Two string flags read from the task list response. No behaviour.
 */
package com.telletro.showvideo.http.entity;

public class DailyTaskKey {
	public String type;//0-没开，1-开
	public String isshow;//0-不存在，1-开
}
