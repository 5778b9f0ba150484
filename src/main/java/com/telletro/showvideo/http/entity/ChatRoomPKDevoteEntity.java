package com.telletro.showvideo.http.entity;

import java.util.ArrayList;

/**
 * Contributors of one side of a room PK: who they are and what they gave.
 */
public class ChatRoomPKDevoteEntity {

	public ArrayList<AlistBean> alist;

	public static class AlistBean {
		private String userid;
		private String headurl;
		private String value;

		public String getUserid() {
			return userid;
		}

		public String getHeadurl() {
			return headurl;
		}

		public String getValue() {
			return value;
		}
	}
}
