/*
 * One task row of the list. Every value is a string, including the flags, so checks must compare
 * text such as "0" rather than numbers.
 */
package com.telletro.showvideo.http.entity;

public class DailyTaskListEntity {
	public String id;
	public String title;
	public String content;
	public String url;
	public String sign;
	public String cell;//奖励砖石
	public String b_type;//0-不显示，1-显示
	public String b_text;//type=1时，按钮文字
	public String isclick;//任务状态-0:可点击 1:不可点击
	public MessageEntityRs returnkey;//返回key
}
