/*
 * Stores and queries messages in the message table. save appends a row stamped with the device
 * time, getMessageEntityRsList pages through rows newest first by the time column, and the update,
 * count and delete methods act on rows by type or on all rows. The code counts read "1" as unread
 * and sets read to "0" to mark rows read. getUnreadCount and getAllUnread agree with updateByType
 * and updateAllRead only while save stores that convention. Each database method does nothing, or
 * returns null or 0, when the shared helper is missing.
 */
package com.telletro.showvide.db.service;

import android.database.Cursor;
import android.text.TextUtils;

import com.telletro.showvide.db.MyDbHelper;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.http.entity.MessageEntityRs;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息表
 */
public class MessageService {

	private MyDbHelper myDB = DB_CommonData.myDB;
	
	/**
	 * 插入数据
	 */
	public void save(MessageEntityRs entity) throws Exception {
		if (myDB != null) {

			// The fourteen placeholders match the fourteen values below in order. systemtime is
			// not taken from the entity; it comes from System.currentTimeMillis at insert time.
			String sql = "insert into message(userid,headiconurl,sid,pid,aid,title,content,talentlevel,richeslevel,experiencelevel,read,type,time,systemtime) "
					+ "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			myDB.execSQL(sql,
					(new String[] { entity.userid, entity.headiconurl,
							entity.sid, entity.pid, entity.aid,
							entity.title, entity.content,
							entity.talentlevel, entity.richeslevel,
							entity.experiencelevel, entity.read,
							entity.type, entity.time , 
							String.valueOf(System.currentTimeMillis())}));
		}
	}
	/**
	 * 根据消息类型获取数据list
	 */
    public List<MessageEntityRs> getMessageEntityRsList(String type,int page){
    	MessageEntityRs rs = null;
    	Cursor cursor = null;
    	try {
    		if (myDB != null) {
				List<MessageEntityRs> list = new ArrayList<MessageEntityRs>();

				// A null or empty type lists messages of every type.
				if (!TextUtils.isEmpty(type)) {
					// Pages hold 20 rows and count from 1. Page 1 gives offset 0, and page 3 gives
					// "limit 40,20", which is rows 41 to 60 newest first.
					String sql = "select * from message where type = ? "
							+ "order by time desc limit " + (page - 1)
							* 20 + ",20";
					cursor = myDB
							.rawQuery(sql, (new String[] { type }));
				} else {
					String sql = "select * from message " + " order by time desc limit " + (page - 1) * 20 + ",20";
					cursor = myDB.rawQuery(sql, null); 
				}

				// A row that fails to map is logged and left out, so a page can hold fewer than 20
				// entries.
				while (cursor.moveToNext()) {
					try {
						rs = getEntity(cursor);
						list.add(rs);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

				return list;
			}
		} finally{
			if ((cursor != null)) {
				cursor.close();
			}
		}
 		// Reached only when myDB is null, so null is kept apart from an empty page.
 		return null;
    }
    
    /**
	 * 根据系统类型查看消息后更新
	 */
	public void updateByType(String type) {
		if (myDB != null) {
			// Marks every message of the type as read, not just the ones on a shown page.
			String sql = "update message set read = 0 where type = ?";
			myDB.execSQL(sql, new String[] { type });
		}
	}
	/**
	 * 点击全部已读更新状态
	 */
	public void updateAllRead() {
		if (myDB != null) {
			String sql = "update message set read = 0 where read = 1";
			myDB.execSQL(sql);
		}
	}
    /**
	 * get unread count by type
	 */
    public long getUnreadCount(String type){
    	Cursor cursor = null;
		try {
			if (myDB != null) {
				String sql = "select count(*) from message where read = 1 and type=?";
				cursor = myDB
						.rawQuery(sql, (new String[] { type }));
				// count(*) yields exactly one row, so moving to the first row and reading column 0
				// needs no empty check.
				cursor.moveToFirst();
				return cursor.getLong(0);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return 0;
    }
    /**
     * query all unread count;
     */
    public long getAllUnread(){
    	Cursor cursor = null;
    	try {
			if (myDB != null) {
				String sql = "select count(*) from message where read = 1";
				cursor = myDB
						.rawQuery(sql, null);
				cursor.moveToFirst();
				return cursor.getLong(0);   
			}
    	} finally{
    		if (cursor != null) {
				cursor.close();
			}
    	}
    	return 0;
    }
    /**
	 * 根据消息类型删除
	 */
	public void deleteByType(String type) {
		if (myDB != null) {
			String sql = "delete from message where type = ?";
			myDB.execSQL(sql, new String[] { type });
		}
	}
	/**
	 * 根据消息类型删除特定ID的消息
	 */
	public void deleteByType(String type, String pid) {
		if (myDB != null) {
			String sql = "delete from message where type = ? and pid = ?";
			myDB.execSQL(sql,
					new String[] { type, pid});
		}
	}
	/**
	 * 清空消息表
	 */
	public void deleteAll() {
		if (myDB != null) {
			String sql = "delete from message";
			myDB.execSQL(sql);
		}
	}
	
	/**
	 * 解析数据库中entity
	 */
	public MessageEntityRs getEntity(Cursor cursor) throws Exception{
		MessageEntityRs rs = new MessageEntityRs();
		// _id is read as an int; every other column is read as a String, matching the String
		// values save writes.
		rs._id = cursor.getInt(cursor.getColumnIndex("_id"));
		rs.userid = cursor.getString(cursor.getColumnIndex("userid"));
		rs.headiconurl = cursor.getString(cursor.getColumnIndex("headiconurl"));
		rs.sid = cursor.getString(cursor.getColumnIndex("sid"));
		rs.pid = cursor.getString(cursor.getColumnIndex("pid"));
		rs.aid = cursor.getString(cursor.getColumnIndex("aid"));
		rs.title = cursor.getString(cursor.getColumnIndex("title"));
		rs.content = cursor.getString(cursor.getColumnIndex("content"));
		rs.talentlevel = cursor.getString(cursor.getColumnIndex("talentlevel"));
		rs.richeslevel = cursor.getString(cursor.getColumnIndex("richeslevel"));
		rs.experiencelevel = cursor.getString(cursor.getColumnIndex("experiencelevel"));
		rs.read = cursor.getString(cursor.getColumnIndex("read"));
		rs.type = cursor.getString(cursor.getColumnIndex("type"));
		rs.time = cursor.getString(cursor.getColumnIndex("time"));
		rs.systemtime = cursor.getString(cursor.getColumnIndex("systemtime"));
		
		return rs;
	}
}
