package com.telletro.showvideo.xmpp.util;

/**
 * 
 * @Title:  ConstantUtil.java
 * @Description: 一些常用的常量
 */
public class ConstantUtil {

	//登陆服务器的节点名称
	public static final String serviceName = "localhost.localdomain";
	
	//登陆的服务器端口
	public static final int serverPort = 5222;
	
	//聊天室标志
	public static final String CHATROOM_MARK="@conference.";
	
	//系统广播
	public static final String SYSTEMBROADCAST_MARK="all@broadcast.";
	
	//用户收到（被对方）添加为好友通知
	public static final String ADDFRIENDNOTICE="AddFriendNotice";
	
	//用户被对方删除的通知
	public static final String CANCELFRIENDNOTICE="CancelFriendNotice";
	
	
	//聊天室消息（群聊和回复消息）通知
	public static final String CHATROOMMESSAGENOTICE="chatroom_message_notice";
	
	//好友消息（好友聊天和系统消息、系统通知）通知
	public static final String FRIEND_MESSAGE="FRIENDMESSAGE";

	//发送实例化聊天室对象
	public static final String CHATROOM_BY_TYPE="chatroom_by_type";
	
	//发送退出聊天室的通知
	public static final String SENDEXITROOM_PRESENCE="sendexitroom_presence";
	
	//发送系统广播通知
	public static final String SENDSYTEMBROADCAST="SENDSYTEMBROADCAST";
	
	//用户在其他设备登陆的通知
	public static final String OTHERDEVICELOGIN="OTHERDEVICELOGIN";
	
	//过滤用户的等级
	public static final String FILTER_USERLEVEL="FILTERUSERLEVEL";
	
	//聊天窗口的通知
	public static final String KEY_CHATROOMDIALOG_TYPE="chatroom_dialog";
	
	//开始登陆的通知
	public static final String STARTLOGIN="startLogin";
	
	//匿名登陆的通知
	public static final String LOGINANONYMOUSLY="loginAnonymously";
	
	//账号被注销的通知boolean
	public static final String ACCOUNTCENCLE="accountcencle";
	
	//重新连接服务器的通知
	public static final String RECONECTIONSUCCESS="RECONECTIONSUCCESS";

	//退出程序的通知
	public static final String EXITPROGRAM="EXITPROGRAM";
	
	//关闭聊天室的通知
	public static final String CLOAEACTIVITY="closeActivity";
	
	//账号在其他设备掉线的通知
	public static final String OTHERLOGIN="otherLogin";
	
	//登陆成功
	public static final String LOGIN_OK="login_ok";
	
	//登陆失败
	public static final String LOGIN_FAIL="login_fail";
	
	//网络断开连接
	public static final String  NETWORK_ERROR="netword_error";

	//进入聊天室类型
	public static final String KEY_CHATROOM_TYPE="chatroom_type";
	
	//openfire保持连接的状态
	public static final String KEY_CONNECTION_OPENFIRE="keep_connect_openfire";
	
	//openfire与服务器中断会话的状态
	public static  String KEY_SYSTEM_SHUTDOWN="code=\"332\"";
	
	//被提出房间 的状态
	public static  String KEY_KICKOUT_SERVER="code=\"307\"";
	
	//敏感词汇库保存地址
	public static final String KEY_SENSITIVE_URL="key_sensitive_url";
	
	//敏感词汇的文件名称
	public static final String LOCAL_SENSITIVE_FILENAME="words.data";
	
	//基本信息保存的地址
	public static final String LOCAL_BASEINFO="local_baseinfo";
	
	//敏感词汇文件名称
	public static final String SENSITIVFILENAME="/words.txt";
	
}
