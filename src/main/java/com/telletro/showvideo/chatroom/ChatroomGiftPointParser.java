package com.telletro.showvideo.chatroom;

import com.telletro.showvideo.entity.ChatroomGiftPointEntity;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Turns a point-layout stream into screen-space gift points.
 */
public interface ChatroomGiftPointParser {


	/**
	 * 解析输入流
	 * 
	 * @param is
	 * @return
	 * @throws Exception
	 */
	public ArrayList<ChatroomGiftPointEntity> parse(InputStream is,int screenWidth,int screenHight) throws Exception;

	/**
	 * 序列化
	 * 
	 * @param beauties
	 * @return
	 * @throws Exception
	 */
	public String serialize(ArrayList<ChatroomGiftPointEntity> beauties) throws Exception;
}
