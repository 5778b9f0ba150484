/*
 * Reads point coordinates from an XML stream with a pull parser and scales them from a 720×540
 * layout to the given screen size. Serialization returns null.
 */
package com.telletro.showvideo.chatroom;

import android.util.Xml;

import com.telletro.showvideo.entity.ChatroomGiftPointEntity;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * Pull解析实现
 */
public class ChatroomGiftPointParserImpl implements ChatroomGiftPointParser {

	@Override
	public ArrayList<ChatroomGiftPointEntity> parse(InputStream is,int screenWidth,int screenHight) throws Exception {
		// Stays null until the START_DOCUMENT event creates the list.
		ArrayList<ChatroomGiftPointEntity> pointList = null;
		ChatroomGiftPointEntity point = null;
		XmlPullParser parser = Xml.newPullParser(); // 得到XmlPullParser解析器
		parser.setInput(is, "UTF-8"); // 设置输入流并指明编码方式

		int eventType = parser.getEventType();// 有了XmlPullParser，直接拿到当前事件的类型
		
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:// 文档开始事件,可以进行数据初始化处理
				pointList = new ArrayList<ChatroomGiftPointEntity>();
				break;
			case XmlPullParser.START_TAG:// 标签开始事件
				if (parser.getName().equals("point")) {
					point = new ChatroomGiftPointEntity();
					// x is the first attribute and y the second, taken by position rather than by
					// name. For example, x 360 on a 1080-wide screen becomes 540, and y 270 on a
					// 1920-high screen becomes 960.
					point.setX(Float.parseFloat(parser.getAttributeValue(0))*screenWidth/720);
					point.setY(Float.parseFloat(parser.getAttributeValue(1))*screenHight/540);
				}
				break;
			case XmlPullParser.END_TAG:// 标签结束事件
				if (parser.getName().equals("point")) {
					// A point is added only when its closing tag is reached.
					pointList.add(point);
					point = null;
				}
				break;
			}
			eventType = parser.next();// 进入下一个元素并触发相应事件
		}
		return pointList;
	}

	@Override
	public String serialize(ArrayList<ChatroomGiftPointEntity> beauties)
			throws Exception {
		return null;
	}

}
