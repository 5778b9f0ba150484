/*
 * Keeps a list of recently viewed chat rooms in the recentlyread table, one row per roomid. Each
 * row is tagged with the viewing user in my_id and the device time in systemtime. save looks the
 * room up by roomid alone, then either rewrites that row or inserts a new one, so a revisit
 * refreshes the timestamp and puts the room first in the newest-first readers. The readers select
 * rows whose my_id equals the given user or the literal '-1'. They map each row through getEntity
 * into a RecentlyReadEntity wrapper and return only the wrapped ChatroomRsEntity.
 */
package com.telletro.showvide.db.service;

import android.database.Cursor;

import com.telletro.showvide.db.MyDbHelper;
import com.telletro.showvide.db.entity.RecentlyReadEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近浏览记录
 */
public class RecentlyReadService {

	private MyDbHelper myDB = DB_CommonData.myDB;

	/**
	 * 检测是否保存
	 */
	public void save(ChatroomRsEntity chatroomRsEntity, String userid) {
		if (myDB != null) {

			// The lookup ignores my_id, so when a second user views a room the existing row is
			// updated and its my_id replaced. If the existing row fails to map,
			// getRecentlyReadInfo returns null and an insert runs instead.
			if (getRecentlyReadInfo(chatroomRsEntity.roomid) != null) {
				update(chatroomRsEntity, userid);
			} else {
				insert(chatroomRsEntity, userid);
			}
		}
	}

	/**
	 * 更新recentlyread表
	 */
	private void update(ChatroomRsEntity chatroomRsEntity, String userid) {
		if (myDB != null) {
			// There are twenty-six placeholders. The first twenty-five follow the column list used
			// by insert, and the last binds roomid again for the where clause. my_id takes the
			// userid parameter, while the userid column takes chatroomRsEntity.userid. Keep the
			// array in step with the column order when adding a column.
			String sql ="update recentlyread set my_id=?,roomid=?,roomimage=?,roomVedioLink=?,roomisonline=?,userid=?,username=?,usertalentlevel=?,userwealthlever=?,userpopular=?,useralbums=?,useronlinetime=?,userimage=?,useridentity=?,count=?,address=?,rankmark=?,groupid=?,agshortname=?,videotype=?,friendid=?,friendurl=?,tcount=?,medalmark=?,systemtime=? where roomid=?";
			myDB.execSQL(sql, new String[] {
					userid,
					chatroomRsEntity.roomid, 
					chatroomRsEntity.roomimage,
					chatroomRsEntity.roomVedioLink,
					chatroomRsEntity.roomisonline,
					chatroomRsEntity.userid, 
					chatroomRsEntity.username,
					chatroomRsEntity.usertalentlevel, 
					chatroomRsEntity.userwealthlever,
					chatroomRsEntity.userpopular, 
					chatroomRsEntity.useralbums,
					chatroomRsEntity.useronlinetime, 
					chatroomRsEntity.userimage,
					chatroomRsEntity.useridentity,
					chatroomRsEntity.count, 
					chatroomRsEntity.address,
					chatroomRsEntity.rankmark, 
					chatroomRsEntity.groupid,
					chatroomRsEntity.agshortname,
					chatroomRsEntity.videotype, 
					chatroomRsEntity.friendid,
					chatroomRsEntity.friendurl, 
					chatroomRsEntity.tcount,
					chatroomRsEntity.medalmark,
					System.currentTimeMillis()+"",
					chatroomRsEntity.roomid });
		}
	}

	/**
	 * 根据roomId获取频道信息
	 */
	private RecentlyReadEntity getRecentlyReadInfo(String roomId) {
		RecentlyReadEntity entity = null;
		Cursor cursor = null;
		try {
			if (myDB != null) {
				String sql = "select * from recentlyread where roomid = ?";
				cursor = myDB.rawQuery(sql, new String[] { roomId });
				// Only the first matching row is mapped; any other rows with the same roomid are
				// ignored.
				if (cursor.moveToNext()) {
					try {
						entity = getEntity(cursor);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		} finally {
			if ((cursor != null)) {
				cursor.close();
			}
		}
		return entity;
	}

	/**
	 * 插入recentlyread表
	 */
	private void insert(ChatroomRsEntity chatroomRsEntity, String userid) {
		// Has no myDB check of its own and relies on save having checked it first. The value array
		// lines up with the twenty-five columns, with the device time last.
		String sql = "insert into recentlyread(my_id,roomid,roomimage,roomVedioLink,roomisonline,userid,username,usertalentlevel,"
				+ "userwealthlever,userpopular,useralbums,useronlinetime,userimage,useridentity,count,address,"
				+ "rankmark,groupid,agshortname,videotype,friendid,friendurl,tcount,medalmark,systemtime) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		myDB.execSQL(sql, new String[] {
				userid,
				chatroomRsEntity.roomid, chatroomRsEntity.roomimage,
				chatroomRsEntity.roomVedioLink, chatroomRsEntity.roomisonline,
				chatroomRsEntity.userid, chatroomRsEntity.username,
				chatroomRsEntity.usertalentlevel, chatroomRsEntity.userwealthlever,
				chatroomRsEntity.userpopular, chatroomRsEntity.useralbums,
				chatroomRsEntity.useronlinetime, chatroomRsEntity.userimage,
				chatroomRsEntity.useridentity, chatroomRsEntity.count,
				chatroomRsEntity.address, chatroomRsEntity.rankmark,
				chatroomRsEntity.groupid, chatroomRsEntity.agshortname,
				chatroomRsEntity.videotype, 
				chatroomRsEntity.friendid, chatroomRsEntity.friendurl,
				chatroomRsEntity.tcount, chatroomRsEntity.medalmark,System.currentTimeMillis() + "" });
	}
	
	/**
	 * 获取数据库所有用户信息
	 */
	public List<ChatroomRsEntity> getAllChatroomRsEntity(String userid) {
		ChatroomRsEntity entity = null;
		List<ChatroomRsEntity> entityList = null;
		Cursor cursor = null;
		try {
			if (myDB != null) {
				// The list exists only once myDB is known. The method returns null when the helper
				// is missing and an empty list when nothing matches.
				entityList = new ArrayList<ChatroomRsEntity>();
				String sql = "select _id,my_id,roomid,roomimage,roomVedioLink,roomisonline,userid,username,usertalentlevel,userwealthlever,"
						+ "userpopular,useralbums,useronlinetime,userimage,useridentity,count,address,"
						+ "rankmark,groupid,agshortname,videotype,friendid,friendurl,tcount,medalmark,systemtime from recentlyread where "
						+ "my_id = '-1' or my_id=? order by systemtime desc";
				
				// String.valueOf turns a null userid into the text "null", so such a call in
				// practice matches only the rows tagged '-1'.
				cursor = myDB.rawQuery(sql, new String[] { String.valueOf(userid) });
				while (cursor.moveToNext()) {
					try {
						// Only the inner ChatroomRsEntity is kept; the my_id and systemtime that
						// getEntity read are dropped here.
						entity = getEntity(cursor).entity;
						entityList.add(entity);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		} finally {
			if ((cursor != null)) {
				cursor.close();
			}
		}
		return entityList;
	} 
	/**
	 * 获取数据库用户信息
	 */
	public List<ChatroomRsEntity> getChatroomRsEntityByID(String userid, int page){
		ChatroomRsEntity entity = null;
		List<ChatroomRsEntity> entityList = null;
		Cursor cursor = null;
		try {
			if (myDB != null) {
				
				entityList = new ArrayList<ChatroomRsEntity>();
				
				String sql = "select _id,my_id,roomid,roomimage,roomVedioLink,roomisonline,userid,username,usertalentlevel,userwealthlever,"
						+ "userpopular,useralbums,useronlinetime,userimage,useridentity,count,address,"
						+ "rankmark,groupid,agshortname,videotype,friendid,friendurl,tcount,medalmark,systemtime from recentlyread where "
						+ "my_id = '-1' or my_id=? order by systemtime desc limit "+(page -1)*20 +",20";
				cursor = myDB.rawQuery(sql, new String[] { String.valueOf(userid) });
				while (cursor.moveToNext()) {
					try {
						
						// A row that fails to map is logged and skipped, so a page can hold fewer
						// than 20 rooms.
						entity = getEntity(cursor).entity;
						entityList.add(entity);
					}catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		} finally {
			if ((cursor != null)) {
				cursor.close();
			}
		}
		return entityList;
	}
	/**
	 * 获取最近浏览记录数量
	 */
	public long getRecentlyReadCount(String userid) {
		Cursor cursor = null;
		try {
			if (myDB != null) {
				// Uses the same filter as the two list readers with its operands swapped, so the
				// count covers every row those readers can return across all pages.
				String sql = "select count(*) from recentlyread where my_id=? or my_id='-1'";
				cursor = myDB.rawQuery(sql, (new String[] { String.valueOf(userid) }));
				cursor.moveToFirst();
				// count(*) yields a single row, so no empty check is needed before reading column
				// 0.
				return cursor.getLong(0); 
			}
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return 0;
	}
	
	
	/**
	 * 删除所有数据
	 */
	public void deleteAll() {
		if (myDB != null) {
			String sql = "delete from recentlyread";
			myDB.execSQL(sql);
		}
	}

	/**
	 * 解析数据库中entity
	 */
	private RecentlyReadEntity getEntity(Cursor cursor) throws Exception {
		RecentlyReadEntity rs = new RecentlyReadEntity();

		rs.entity = new ChatroomRsEntity();

		// my_id and systemtime go on the wrapper and every room field goes on the inner entity.
		// _id is selected by callers but not read.
		rs.my_id = cursor.getString(cursor.getColumnIndex("my_id"));
		rs.systemtime = cursor.getString(cursor.getColumnIndex("systemtime"));
		rs.entity.roomid = cursor.getString(cursor.getColumnIndex("roomid"));
		rs.entity.roomimage = cursor.getString(cursor
				.getColumnIndex("roomimage"));
		rs.entity.roomVedioLink = cursor.getString(cursor
				.getColumnIndex("roomVedioLink"));
		rs.entity.roomisonline = cursor.getString(cursor
				.getColumnIndex("roomisonline"));
		rs.entity.userid = cursor.getString(cursor.getColumnIndex("userid"));
		rs.entity.username = cursor.getString(cursor.getColumnIndex("username"));
		rs.entity.usertalentlevel = cursor.getString(cursor
				.getColumnIndex("usertalentlevel"));
		rs.entity.userwealthlever = cursor.getString(cursor
				.getColumnIndex("userwealthlever"));
		rs.entity.userpopular = cursor.getString(cursor
				.getColumnIndex("userpopular"));
		rs.entity.useralbums = cursor.getString(cursor
				.getColumnIndex("useralbums"));
		rs.entity.useronlinetime = cursor.getString(cursor
				.getColumnIndex("useronlinetime"));
		rs.entity.userimage = cursor.getString(cursor
				.getColumnIndex("userimage"));
		rs.entity.useridentity = cursor.getString(cursor
				.getColumnIndex("useridentity"));
		rs.entity.count = cursor.getString(cursor.getColumnIndex("count"));
		rs.entity.address = cursor.getString(cursor.getColumnIndex("address"));
		rs.entity.rankmark = cursor.getString(cursor.getColumnIndex("rankmark"));
		rs.entity.groupid = cursor.getString(cursor.getColumnIndex("groupid"));
		rs.entity.agshortname = cursor.getString(cursor
				.getColumnIndex("agshortname"));
		rs.entity.videotype = cursor.getString(cursor
				.getColumnIndex("videotype"));
		rs.entity.friendid = cursor.getString(cursor.getColumnIndex("friendid"));
		rs.entity.friendurl = cursor.getString(cursor.getColumnIndex("friendurl"));
		rs.entity.tcount = cursor.getString(cursor.getColumnIndex("tcount"));
		rs.entity.medalmark = cursor.getString(cursor.getColumnIndex("medalmark"));
		
		return rs;
	}
}
