package com.telletro.showvideo.http.entity;

/**
 * Entry of the about list; type decides whether url is shown as a notice or a web address.
 */
public class AboutAppListEntity {
	/**
	 * title : 标题
type : 类型(1=系统公告活动，0=网址)
url : url信息
	 */
public String title,type,url;
}
