/*
 * Stores and queries chat messages in the chatrecord table, where each row belongs to a pair of
 * my_id and friend_id. save stamps every row with the current time in systime, and that stamp is
 * what getListByFriendIdAnnal pages on and what updateChatRecord matches. The read methods build
 * entities through getEntity and close their cursors in finally. A missing helper makes queries
 * return null or 0 and makes writes do nothing. The read column carries a state: the counters look
 * for the value 2, and updateRead skips rows at -1.
 */
package com.telletro.showvide.db.service;

import android.database.Cursor;

import com.telletro.showvide.db.MyDbHelper;
import com.telletro.showvide.db.entity.ChatRecordEntity;
import com.telletro.showvide.db.util.DB_CommonData;

import java.util.ArrayList;
import java.util.List;

public class ChatRecordService {
	private MyDbHelper myDB = DB_CommonData.myDB;

	/**
	 * systime is taken from the clock, not from the entity, and the int fields are turned into
	 * strings for binding. Two saves in the same millisecond get the same systime.
	 */
	public void save(ChatRecordEntity recordEntity) throws Exception {
		if (myDB == null) {
			return;
		}
		String sql = "insert into chatrecord(friend_id,my_id,chatrecord,chattime,read,type,image,distance,issend,systime) values(?,?,?,?,?,?,?,?,?,?)";
		myDB.execSQL(
				sql,
				new String[] { recordEntity.friend_id, recordEntity.my_id,
						recordEntity.chatrecord, recordEntity.chattime,
						String.valueOf(recordEntity.read),
						String.valueOf(recordEntity.type), recordEntity.image,
						recordEntity.distance,
						String.valueOf(recordEntity.issend),
						String.valueOf(System.currentTimeMillis()) });
	}

	/**
	 * Returns every message of the pair, ordered by _id descending, and converts rows one at a
	 * time so that one bad row does not lose the rest.
	 */
	public List<ChatRecordEntity> getListByFriendId(String friend_id,
			String userId) {
		Cursor cursor = null;
		List<ChatRecordEntity> recordEntityList = null;
		try {
			if (myDB == null) {
				return null;
			}
			recordEntityList = new ArrayList<ChatRecordEntity>();
			String sql = "select _id,friend_id,my_id,chatrecord,chattime,read,type,image,distance,issend,systime from chatrecord where friend_id = ?"
					+ " and my_id=?"
					+ " order by _id desc";
			cursor = myDB.rawQuery(sql, new String[] {
					String.valueOf(friend_id), String.valueOf(userId) });
			while (cursor.moveToNext()) {
				try {
					recordEntityList.add(getEntity(cursor));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} finally {
			if (null != cursor)
				cursor.close();
		}
		return recordEntityList;
	}

	/**
	 * 分人聊天的历史记录
	 */
	public List<ChatRecordEntity> getListByFriendIdAnnal(String friend_id,
			int currentPage, int pageTimes, String userId, String systime) {
		Cursor cursor = null;
		List<ChatRecordEntity> recordEntityList = null;
		try {
			if (myDB == null) {
				return null;
			}
			recordEntityList = new ArrayList<ChatRecordEntity>();
			String sql = null;
			// Page 1 takes the pageTimes newest rows by systime. Any other page number takes the
			// pageTimes newest rows strictly older than the given systime, so currentPage only
			// chooses the branch. For example, with pageTimes 20 the first call returns the 20
			// newest rows, and passing the 20th row's systime returns the next 20 older ones.
			if (currentPage == 1) {
				sql = "select _id,friend_id,my_id,chatrecord,chattime,read,type,image,distance,issend,systime from chatrecord where friend_id = ?"
						+ " and my_id=?"
						+ " order by systime desc limit 0," + pageTimes;
				cursor = myDB.rawQuery(sql, new String[] {
						String.valueOf(friend_id), String.valueOf(userId) });
			} else {
				sql = "select _id,friend_id,my_id,chatrecord,chattime,read,type,image,distance,issend,systime from chatrecord where friend_id = ?"
						+ " and my_id=?"
						+ " and systime<?"
						+ " order by systime desc limit 0," + pageTimes;
				cursor = myDB.rawQuery(sql, new String[] {
						String.valueOf(friend_id), String.valueOf(userId),
						systime });
			}

			while (cursor.moveToNext()) {
				try {
					recordEntityList.add(getEntity(cursor));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} finally {
			if (null != cursor)
				cursor.close();
		}
		return recordEntityList;
	}

	/**
	 * 历史聊天记录列表
	 */
	public List<ChatRecordEntity> getListChatAnnal(String userId) {
		Cursor cursor = null;
		List<ChatRecordEntity> recordEntityList = null;
		try {
			if (myDB == null) {
				return null;
			}
			recordEntityList = new ArrayList<ChatRecordEntity>();
			// The subquery keeps the highest _id per friend_id for this owner, which gives one
			// latest row per conversation, and the outer query sorts those rows newest first by
			// systime. For example, friend A with _id 3 and 7 and friend B with _id 5 yield rows 7
			// and 5.
			String sql = "select _id,friend_id,my_id,chatrecord,chattime,read,type,image,distance,issend,systime from chatrecord where my_id=?"
					+ " and _id in (select max(_id) from chatrecord where my_id=? group by friend_id) order by systime desc";

			cursor = myDB.rawQuery(sql, new String[] { String.valueOf(userId),
					String.valueOf(userId) });
			while (cursor.moveToNext()) {
				try {
					recordEntityList.add(getEntity(cursor));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} finally {
			if (null != cursor)
				cursor.close();
		}
		return recordEntityList;
	}

	/**
	 * Sets read to the given value on every row of the pair with the given issend, except rows
	 * already at -1. read and issend are ints written into the statement; only the two ids are
	 * bound.
	 */
	public void updateRead(String friend_id, String my_id, int issend, int read) {
		if (myDB == null) {
			return;
		}
		String sql = "update chatrecord set read = " + read
				+ " where friend_id=? and my_id=?"
				+ " and issend = " + issend + " and read<>-1";
		myDB.execSQL(sql, new String[] { String.valueOf(friend_id),
				String.valueOf(my_id) });
	}

	public void delete(String friend_id, String my_id) {
		if (myDB == null) {
			return;
		}
		String sql = "delete from chatrecord where friend_id = ?"
				+ " and my_id=?";
		myDB.execSQL(sql, new String[] { String.valueOf(friend_id),
				String.valueOf(my_id) });
	}

	/**
	 * Matches on the systime stamp written by save, so every row carrying that exact stamp, in any
	 * conversation, receives the new read value.
	 */
	public void updateChatRecord(String read, String systime) {
		if (myDB == null) {
			return;
		}
		String sql = "update chatrecord set read = ? where systime = ?";
		myDB.execSQL(sql, new String[] { read, systime });
	}

	/**
	 * Deletes a single message, and only when it also belongs to the given friend and owner pair.
	 */
	public void deleteByID(String friend_id, String my_id, String id) {
		if (myDB == null) {
			return;
		}
		String sql = "delete from chatrecord where friend_id = ?"
				+ " and my_id=? and _id=?";
		myDB.execSQL(sql, new String[] { String.valueOf(friend_id),
				String.valueOf(my_id), String.valueOf(id) });
	}

	public void deleteAll() {
		if (myDB == null) {
			return;
		}
		String sql = "delete from chatrecord";
		myDB.execSQL(sql);
	}

	/**
	 * 获取该密友未读消息数量
	 */
	public long getUnreadCount(String friend_id, String my_id) {
		long count = 0;
		Cursor cursor = null;
		try {
			if (myDB == null) {
				return count;
			}

			String sql = "select count(*) from chatrecord where read=2 and my_id=?"
					+ " and friend_id=?";
			cursor = myDB.rawQuery(sql, new String[] { String.valueOf(my_id),
					String.valueOf(friend_id) });
			cursor.moveToFirst();
			count = cursor.getLong(0);
		} finally {
			if (null != cursor)
				cursor.close();
		}
		return count;
	}

	/**
	 * The same count as getUnreadCount, taken across all friends of my_id.
	 */
	public long getUnreadAllCount(String my_id) {
		long count = 0;
		Cursor cursor = null;
		try {
			if (myDB == null) {
				return count;
			}

			String sql = "select count(*) from chatrecord where read=2 and my_id=?";
			cursor = myDB.rawQuery(sql, new String[] { String.valueOf(my_id) });
			cursor.moveToFirst();
			count = cursor.getLong(0);
		} finally {
			if (null != cursor)
				cursor.close();
		}
		return count;
	}

	/**
	 * Lists each friend_id once across the whole table, for all owners, because the query has no
	 * my_id filter.
	 */
	public ArrayList<String> getRepeatFriend() {
		Cursor cursor = null;
		ArrayList<String> list = null;
		try {
			if (myDB == null) {
				return null;
			}
			list = new ArrayList<String>();
			String sql = "select distinct friend_id from chatrecord";
			cursor = myDB.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				try {
					list.add(cursor.getString(0));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} finally {
			if (null != cursor)
				cursor.close();
		}
		return list;
	}

	/**
	 * _id, read, type and issend are read as ints, and every other column is read as a string.
	 */
	public ChatRecordEntity getEntity(Cursor cursor) throws Exception {
		ChatRecordEntity recordEntity = new ChatRecordEntity();
		recordEntity._id = cursor.getInt(cursor.getColumnIndex("_id"));
		recordEntity.friend_id = cursor.getString(cursor
				.getColumnIndex("friend_id"));
		recordEntity.my_id = cursor.getString(cursor.getColumnIndex("my_id"));
		recordEntity.chatrecord = cursor.getString(cursor
				.getColumnIndex("chatrecord"));
		recordEntity.chattime = cursor.getString(cursor
				.getColumnIndex("chattime"));
		recordEntity.read = cursor.getInt(cursor.getColumnIndex("read"));
		recordEntity.type = cursor.getInt(cursor.getColumnIndex("type"));
		recordEntity.image = cursor.getString(cursor.getColumnIndex("image"));
		recordEntity.distance = cursor.getString(cursor
				.getColumnIndex("distance"));
		recordEntity.issend = cursor.getInt(cursor.getColumnIndex("issend"));
		recordEntity.systime = cursor.getString(cursor.getColumnIndex("systime"));
		return recordEntity;
	}
}
