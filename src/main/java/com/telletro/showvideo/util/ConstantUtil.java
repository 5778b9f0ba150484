package com.telletro.showvideo.util;

/**
 * 应用里常用的常量，连同xmpp的常量（继承而来）
 */
public class ConstantUtil extends com.telletro.showvideo.xmpp.util.ConstantUtil {

	//本地生成的消息的标志（消息属性的名称和值）
	public static final String LOCALMESSAGE = "localmessage";

	//禁言时间的保存名称
	public static final String BANCHATTIME = "banchattime";

	//是否正在直播推流
	public static boolean ISPUSHING = false;

	//选择守护的请求码（也作为返回码）
	public static final int KEY_GUARDIAN_REQUESTCODE = 1001;

	//自己的座驾链接名称的后缀（用户id + 后缀）
	public static final String KEY_MYCAR = "@mycar";

	//本地礼物图片名称的前缀
	public static final String KEY_GIFTIMAGE_PREFIX = "gift_";

	//客服房间的房间号（与客服的用户id相同，充值页进入客服房间时查的就是这个用户）
	public static final String KEY_CUSTOMSERVICE_ROOMID = "100000";

	//用户协议（服务器下发后更新）
	public static String PAGE_USERPROTOCOL = "http://page.example/page/userprotocol.html";

	//隐私政策（服务器下发后更新）
	public static String PAGE_USERPOLICY = "http://page.example/page/userpolicy.html";

	//文明公约（服务器下发后更新）
	public static String PAGE_CIVILIZATIONPOLICY = "http://page.example/page/civilizationpolicy.html";

	//主播协议（服务器下发后更新）
	public static String PAGE_ANCHORPOLICY = "http://page.example/page/anchorpolicy.html";

	//使用帮助
	public static final String PAGE_HELP_FOR_USE = "http://page.example/page/helpforuse.html";

	//功能介绍
	public static final String PAGE_FUNCTION_INTRODUCTION = "http://page.example/page/functionintroduction.html";
}
