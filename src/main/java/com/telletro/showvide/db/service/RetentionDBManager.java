/*
 * Holds retention records in the retention table. sava treats the pair of rid and type as a
 * record's identity: it inserts only when getRetentionEntity finds no row for that pair, so
 * repeated calls with the same pair keep a single row. The count, list and by-id readers return
 * stored rows, and deleteRetentionById and deleteAll remove them. Apart from insertRetention, the
 * database methods do nothing or return null, 0 or an empty list when the shared helper is
 * missing.
 */
package com.telletro.showvide.db.service;

import android.database.Cursor;

import com.telletro.showvide.db.MyDbHelper;
import com.telletro.showvide.db.entity.RetentionEntity;
import com.telletro.showvide.db.util.DB_CommonData;

import java.util.ArrayList;
import java.util.List;

/**
 * 留存率记录
 * 
 */
public class RetentionDBManager {

	private MyDbHelper myDB = DB_CommonData.myDB;

	public void sava(RetentionEntity retentionEntity) {
		if (myDB != null) {
			// An existing pair is left untouched; the incoming record is dropped, not merged.
			if (getRetentionEntity(retentionEntity.rid, retentionEntity.type) == null) {// 判断是否保存
				insertRetention(retentionEntity);
			}
		}
	}

	public void updateRetention(RetentionEntity retentionEntity) {
	}

	/**
	 * 获取所有留存率数量
	 */
	public int getAllRetentionCount() {
		Cursor cursor = null;
		try {
			if (myDB != null) {
				String sql = "select count(*) from retention";
				cursor = myDB.rawQuery(sql, null);
				cursor.moveToFirst();
				// count(*) returns one row, and its long value is narrowed to int for callers.
				return (int) cursor.getLong(0);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return 0;
	}

	/**
	 * 根据数据库id获取数据
	 */
	public RetentionEntity getRetentionById(int _id) {
		RetentionEntity entity = null;
		Cursor cursor = null;
		try {
			if (myDB != null) {
				String sql = "select * from retention where _id = ?";
				cursor = myDB.rawQuery(sql, new String[] { _id + "" });
				// Only the first row is mapped; a row that fails to map is logged and null is
				// returned.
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
	 * 删除一条数据
	 */
	public void deleteRetentionById(int _id) {
		if (myDB != null) {
			// The int is appended directly, so 7 gives "delete from retention where _id = 7".
			// Being an int, it needs no quoting.
			String sql = "delete from retention where _id = " + _id;
			myDB.execSQL(sql);
		}
	}

	/**
	 * 删除所有数据
	 */
	public void deleteAll() {
		if (myDB != null) {
			String sql = "delete from retention";
			myDB.execSQL(sql);
		}
	}

	/**
	 * 获取所有留存率数据
	 */
	public List<RetentionEntity> getAllRetentionList() {
		RetentionEntity entity = null;
		// Created before the null check, so this method returns an empty list, not null, when myDB
		// is missing.
		List<RetentionEntity> entityList = new ArrayList<RetentionEntity>();
		Cursor cursor = null;
		try {
			if (myDB != null) {
				String sql = "select * from retention";
				cursor = myDB.rawQuery(sql, null);
				while (cursor.moveToNext()) {
					try {
						entity = getEntity(cursor);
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
	 * 根据房间号 和 类型获取数据
	 */
	public RetentionEntity getRetentionEntity(String roomId, String type) {
		RetentionEntity entity = null;
		Cursor cursor = null;
		try {
			if (myDB != null) {
				String sql = "select * from retention where rid = ? and type = ?";
				// String.valueOf turns a null roomId or type into the text "null", which then has
				// to match a stored value literally.
				cursor = myDB.rawQuery(sql, new String[] { String.valueOf(roomId), String.valueOf(type) });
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
	 * 插入一条
	 */
	public void insertRetention(RetentionEntity retentionEntity) {
		// Checks neither myDB nor existing rows itself; sava supplies both checks. Calling this
		// directly can add a second row for the same rid and type.
		String sql = "insert into retention(uid,rlevel,rid,tlevel,type,isreg) values(?,?,?,?,?,?)";
		myDB.execSQL(sql, new String[] { retentionEntity.uid,
				retentionEntity.rlevel, retentionEntity.rid,
				retentionEntity.tlevel, retentionEntity.type,
				retentionEntity.isreg });
	}

	/**
	 * 解析entity
	 */
	private RetentionEntity getEntity(Cursor cursor) throws Exception {
		RetentionEntity entity = new RetentionEntity();

		// _id is read as an int so that getRetentionById and deleteRetentionById can take it
		// straight back. All other fields are read as Strings.
		entity._id = cursor.getInt(cursor.getColumnIndex("_id"));
		entity.uid = cursor.getString(cursor.getColumnIndex("uid"));
		entity.rlevel = cursor.getString(cursor.getColumnIndex("rlevel"));
		entity.rid = cursor.getString(cursor.getColumnIndex("rid"));
		entity.tlevel = cursor.getString(cursor.getColumnIndex("tlevel"));
		entity.type = cursor.getString(cursor.getColumnIndex("type"));
		entity.isreg = cursor.getString(cursor.getColumnIndex("isreg"));

		return entity;
	}

}
