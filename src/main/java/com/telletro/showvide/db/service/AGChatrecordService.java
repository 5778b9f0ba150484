/*
 * Reads and writes the agchatrecord table of guild chat messages through the shared helper taken
 * from DB_CommonData. save inserts an AGChatrecordEntity. The query methods select the same twelve
 * columns and turn each row into an entity through getEntity. The update and delete methods change
 * the read and success flags of rows, or remove rows, by group, time or _id. Each method that
 * touches the database first checks the helper for null, then does nothing or returns null or 0.
 * Each query closes its cursor in a finally block, and in the list queries a row that fails to map
 * is printed and skipped.
 */
package com.telletro.showvide.db.service;

import android.database.Cursor;

import com.telletro.showvide.db.MyDbHelper;
import com.telletro.showvide.db.entity.AGChatrecordEntity;
import com.telletro.showvide.db.util.DB_CommonData;

import java.util.ArrayList;
import java.util.List;

public class AGChatrecordService {
	/**
	 * Copied from DB_CommonData once, when the service is constructed; if that static is still
	 * null then, this instance keeps no database even after the static is set later.
	 */
	private MyDbHelper myDB = DB_CommonData.myDB;


	/**
	 * 添加聊天历史
	 * 
	 * @param entity
	 * @throws Exception
	 */
	public void save(AGChatrecordEntity entity) throws Exception {
		if (myDB != null) {
			// Values bind by position, so the column list and the array must stay in the same
			// order; agname and agheadiconurl are not among the eleven columns.
			myDB.execSQL(
					"insert into agchatrecord(groupid,userid,username,positonname,"
					+ "headiconurl,chatrecord,read,systemtime,time,agcontent,issucess) values(?,?,?,?,?,?,?,?,?,?,?)",
					new String[] { entity.groupid, entity.userid, entity.username,
							entity.positonname, entity.headiconurl, entity.chatrecord,
							entity.read, entity.systemtime, entity.time,
							entity.agcontent, entity.issucess });
		}
	}

	
	
	/**
	 * 相同公会自定义消息
	 * 
	 */
	public List<AGChatrecordEntity> getLastAGChatList(String groupid) {
		Cursor cursor = null;
		List<AGChatrecordEntity> chatEntities = null;
		try {
			if (myDB == null) {
				// Null signals no database; an empty list means the group has no rows.
				return null;
			}
			chatEntities = new ArrayList<AGChatrecordEntity>();
			// Returns every row of the group, newest systemtime first, with no limit.
			// String.valueOf on a null groupid yields "null", so the query then matches rows
			// stored with that text instead of failing.
			cursor = myDB
					.rawQuery(
							"select _id,groupid,userid,username,positonname,headiconurl,chatrecord,"
							+ "read,systemtime,time,agcontent,issucess from agchatrecord where groupid = ?"
							+ " order by systemtime desc", new String[] { String.valueOf(groupid) });
			while (cursor.moveToNext()) {
				try {
					AGChatrecordEntity entity = getEntity(cursor);
					chatEntities.add(entity);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return chatEntities;
	}
    
	/**
	 *前一百条
	 * 
	 */
	public List<AGChatrecordEntity> getListAGChat(String groupid) {
		Cursor cursor = null;
		List<AGChatrecordEntity> chatEntities = null;
		try {
			if (myDB == null) {
				return null;
			}
			chatEntities = new ArrayList<AGChatrecordEntity>();
			// Same as getLastAGChatList but capped: limit 0,100 means offset 0 and at most 100
			// rows.
			cursor = myDB
					.rawQuery(
							"select _id,groupid,userid,username,positonname,headiconurl,chatrecord,"
							+ "read,systemtime,time,agcontent,issucess from agchatrecord where groupid = ?"
							+ " order by systemtime desc limit 0,"+ 100, new String[] { String.valueOf(groupid) });
			while (cursor.moveToNext()) {
				try {
					AGChatrecordEntity entity = getEntity(cursor);
					chatEntities.add(entity);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return chatEntities;
	}
    
	/*待发送失败列表*/
	public List<AGChatrecordEntity> getSendFailMessagelist(String groupid) {
		Cursor cursor = null;
		List<AGChatrecordEntity> chatEntities = null;
		try {
			if (myDB == null) {
				return null;
			}
			chatEntities = new ArrayList<AGChatrecordEntity>();
			// The concatenation builds issucess = '0', so only rows marked failed come back,
			// newest first and at most 100.
			cursor = myDB
					.rawQuery(
							"select _id,groupid,userid,username,positonname,headiconurl,chatrecord,"
							+ "read,systemtime,time,agcontent,issucess from agchatrecord where groupid = ?"
							+ " and issucess = '"
							+ 0
							+ "'  order by systemtime desc limit 0,"+ 100, new String[] { String.valueOf(groupid) });
			while (cursor.moveToNext()) {
				try {
					AGChatrecordEntity entity = getEntity(cursor);
					chatEntities.add(entity);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return chatEntities;
	}
    
	/**
	 *分页实现（IM）systemtime
	 * 
	 */
	public List<AGChatrecordEntity> getPageListAGChat(int page, String groupid,int limit,String systemtime) {
		Cursor cursor = null;
		List<AGChatrecordEntity> chatEntities = null;
		try {
			if (myDB == null) {
				return null;
			}
			chatEntities = new ArrayList<AGChatrecordEntity>();
			
			// Page 1 takes the newest limit rows; any other page number, including 0 or a negative
			// one, uses systemtime as a cursor instead of an offset.
			if (page == 1) {
				// limit is spliced into the SQL text; 0 returns nothing, and in SQLite a negative
				// value removes the bound.
				cursor = myDB
						.rawQuery(
								"select _id,groupid,userid,username,positonname,headiconurl,chatrecord,"
								+ "read,systemtime,time,agcontent,issucess from agchatrecord where groupid = ?"
								+ " order by systemtime desc limit 0,"+ limit, new String[] { String.valueOf(groupid) });
			}else {
				
				// Pass the oldest systemtime of the previous page. With limit 20, page 1 returns
				// the 20 newest rows; passing the 20th row's systemtime returns the next 20
				// strictly older ones, so rows sharing exactly that systemtime are not returned.
				cursor = myDB
						.rawQuery(
								"select _id,groupid,userid,username,positonname,headiconurl,chatrecord,"
								+ "read,systemtime,time,agcontent,issucess from agchatrecord where groupid = ?"
								+ " and systemtime<?"
								+ " order by systemtime desc limit 0,"+ limit,
								new String[] { String.valueOf(groupid), String.valueOf(systemtime) });
			}
			
			while (cursor.moveToNext()) {
				try {
					AGChatrecordEntity entity = getEntity(cursor);
					chatEntities.add(entity);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return chatEntities;
	}
    
	
	/**
	 *分页实现(feed流)time
	 * 
	 */
	public List<AGChatrecordEntity> getPageListAGChatbytime(int page, String groupid,int limit,String time) {
		Cursor cursor = null;
		List<AGChatrecordEntity> chatEntities = null;
		try {
			if (myDB == null) {
				return null;
			}
			chatEntities = new ArrayList<AGChatrecordEntity>();
			
			// Same paging as getPageListAGChat, but ordered and cut on the time column, so the
			// cursor passed for later pages must be a time value, not a systemtime.
			if (page == 1) {
				cursor = myDB
						.rawQuery(
								"select _id,groupid,userid,username,positonname,headiconurl,chatrecord,"
								+ "read,systemtime,time,agcontent,issucess from agchatrecord where groupid = ?"
								+ " order by time desc limit 0,"+ limit, new String[] { String.valueOf(groupid) });
			}else {
				cursor = myDB
						.rawQuery(
								"select _id,groupid,userid,username,positonname,headiconurl,chatrecord,"
								+ "read,systemtime,time,agcontent,issucess from agchatrecord where groupid = ?"
								+ " and time<?"
								+ " order by time desc limit 0,"+ limit,
								new String[] { String.valueOf(groupid), String.valueOf(time) });
			}
			
			while (cursor.moveToNext()) {
				try {
					AGChatrecordEntity entity = getEntity(cursor);
					chatEntities.add(entity);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return chatEntities;
	}
    
	/**
	 * 最后的一条ino
	 * 
	 */
	public AGChatrecordEntity getLastAGChatrecordEntity(String groupid) {
		Cursor cursor = null;
		AGChatrecordEntity entity = null;
		try {
			if (myDB == null) {
				return null;
			}
			// With no ORDER BY, the offset count(*)-1 picks the last row in SQLite's scan order
			// for the group, not the newest systemtime: five rows give offset 4, the fifth. With
			// no rows the result is empty and entity stays null.
			cursor = myDB
					.rawQuery(
							"select _id,groupid,userid,username,positonname,headiconurl,chatrecord,"
							+ "read,systemtime,time,agcontent,issucess from agchatrecord where groupid = ?"
							+ " limit 1 offset (" + "select count(*)-1 from agchatrecord where groupid = ?)",
							new String[] { String.valueOf(groupid), String.valueOf(groupid) });
			while (cursor.moveToNext()) {
				try {
					entity = getEntity(cursor);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return entity;
	}



     //通过time查找
	public AGChatrecordEntity getAGChatrecordEntityByTime(String time) {
		Cursor cursor = null;
		AGChatrecordEntity entity = null;
		try {
			if (myDB == null) {
				return null;
			}
			// Searches across all groups; if several rows share the time, the loop overwrites
			// entity each time, so the last row read is returned, or null when none match.
			cursor = myDB
					.rawQuery(
							"select _id,groupid,userid,username,positonname,headiconurl,chatrecord,"
							+ "read,systemtime,time,agcontent,issucess from agchatrecord where time = ?",
							new String[] { String.valueOf(time) });
			while (cursor.moveToNext()) {
				try {
					entity = getEntity(cursor);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return entity;
	}


	/**
	 * 获取未读消息汇总
	 * 
	 * @param groupid
	 * @return
	 */
	public long getUnreadCount(String groupid) {
		Cursor cursor = null;
		try {
			if (myDB == null) {
				return 0;
			}
			String sql="select count(*) from agchatrecord where groupid=? and read=0";
			cursor = myDB.rawQuery(sql, new String[] { String.valueOf(groupid) });
			// count(*) always yields exactly one row, so getLong(0) has a row to read and gives 0
			// for a group with nothing unread.
			cursor.moveToFirst();
			return cursor.getLong(0);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	
	
	/**
	 * 更改已查看未读消息
	 * 
	 * @param groupid
	 */
	public void updateRead(String groupid) {
		if (myDB != null) {
			// Marks every row of the group read in one statement, so getUnreadCount returns 0 for
			// it afterwards.
			String sql="update agchatrecord set read=1 where groupid=?";
			myDB.execSQL(sql, new String[] { String.valueOf(groupid) });
		}
	}

	/**
	 * 删除所有聊天历史 。
	 * 
	 */
	public void deleteAll() {
		if (myDB != null) {
			// Removes the rows of every group.
			myDB.execSQL("delete from agchatrecord");
		}
	}
       //删除记录
	public void deleteGroupChatRecord(String groupid) {
		if (myDB != null) {
			// Removes only this group's rows; other groups keep theirs.
			myDB.execSQL("delete from agchatrecord where groupid = ?",
					new String[] { String.valueOf(groupid) });
		}
	}
	
	public void deleteCertainChatRecord(String id) {
		if (myDB != null) {
			myDB.execSQL("delete from agchatrecord where _id = ?",
					new String[] { String.valueOf(id) });
		}
	}


    //执行修改
	public void updataChatingStateBytime(String time, String read,
			String issucess) {
		if (myDB!=null) {
			// Arguments bind in the order read, issucess, time, matching the placeholders; the
			// time match spans all groups, so every row with that time changes.
			myDB.execSQL("update agchatrecord set read=?,issucess=? where time=?", new String[]{read,issucess,time});
		}
	
	}
	
	
	/**
	 * Looks columns up by name, so each query that feeds this must select these twelve columns;
	 * read and issucess come back as Strings, and agname and agheadiconurl stay null.
	 */
	public AGChatrecordEntity getEntity(Cursor cursor) throws Exception {
		AGChatrecordEntity entity = new AGChatrecordEntity();
		entity._id = cursor.getInt(cursor.getColumnIndex("_id"));
		entity.groupid = cursor.getString(cursor
				.getColumnIndex("groupid"));
		entity.userid = cursor.getString(cursor
				.getColumnIndex("userid"));
		entity.username = cursor.getString(cursor
				.getColumnIndex("username"));
		entity.positonname = cursor.getString(cursor
				.getColumnIndex("positonname"));
		entity.headiconurl = cursor.getString(cursor
				.getColumnIndex("headiconurl"));
		entity.chatrecord = cursor.getString(cursor
				.getColumnIndex("chatrecord"));
		entity.read = cursor.getString(cursor.getColumnIndex("read"));
		entity.systemtime = cursor.getString(cursor
				.getColumnIndex("systemtime"));
		entity.time = cursor.getString(cursor.getColumnIndex("time"));
		
		entity.agcontent = cursor.getString(cursor.getColumnIndex("agcontent"));
		entity.issucess = cursor.getString(cursor.getColumnIndex("issucess"));
		return entity;
	}
}
