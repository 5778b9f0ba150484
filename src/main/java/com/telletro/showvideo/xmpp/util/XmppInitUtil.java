package com.telletro.showvideo.xmpp.util;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smackx.ServiceDiscoveryManager;
import org.jivesoftware.smackx.provider.DataFormProvider;
import org.jivesoftware.smackx.provider.DelayInfoProvider;
import org.jivesoftware.smackx.provider.DelayInformationProvider;
import org.jivesoftware.smackx.provider.DiscoverInfoProvider;
import org.jivesoftware.smackx.provider.DiscoverItemsProvider;
import org.jivesoftware.smackx.provider.MUCAdminProvider;
import org.jivesoftware.smackx.provider.MUCOwnerProvider;
import org.jivesoftware.smackx.provider.MUCUserProvider;

/**
 * 登录成功后的XMPP初始化：注册聊天室等扩展的解析器，声明客户端支持的功能
 */
public class XmppInitUtil {
	private static XmppInitUtil instance;

	public static synchronized XmppInitUtil getInstance() {
		if (instance == null) {
			instance = new XmppInitUtil();
		}
		return instance;
	}

	/**
	 * 注册聊天室、数据表单、服务发现、延迟消息的解析器
	 */
	public void configure(ProviderManager pm) {
		// 多人聊天室
		pm.addExtensionProvider("x", "http://jabber.org/protocol/muc#user", new MUCUserProvider());
		pm.addIQProvider("query", "http://jabber.org/protocol/muc#admin", new MUCAdminProvider());
		pm.addIQProvider("query", "http://jabber.org/protocol/muc#owner", new MUCOwnerProvider());
		// 数据表单（聊天室配置）
		pm.addExtensionProvider("x", "jabber:x:data", new DataFormProvider());
		// 服务发现
		pm.addIQProvider("query", "http://jabber.org/protocol/disco#items", new DiscoverItemsProvider());
		pm.addIQProvider("query", "http://jabber.org/protocol/disco#info", new DiscoverInfoProvider());
		// 历史消息的时间
		pm.addExtensionProvider("x", "jabber:x:delay", new DelayInformationProvider());
		pm.addExtensionProvider("delay", "urn:xmpp:delay", new DelayInfoProvider());
	}

	/**
	 * 在连接上声明支持服务发现和多人聊天室
	 */
	public void initFeatures(XMPPConnection connection) {
		ServiceDiscoveryManager sdm = ServiceDiscoveryManager.getInstanceFor(connection);
		if (sdm == null) {
			sdm = new ServiceDiscoveryManager(connection);
		}
		if (!sdm.includesFeature("http://jabber.org/protocol/disco#info")) {
			sdm.addFeature("http://jabber.org/protocol/disco#info");
		}
		if (!sdm.includesFeature("http://jabber.org/protocol/muc")) {
			sdm.addFeature("http://jabber.org/protocol/muc");
		}
	}
}
