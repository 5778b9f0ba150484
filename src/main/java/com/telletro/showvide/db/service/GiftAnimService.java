/*
 * Keeps a giftanim table of gift animation entries keyed by gid, each tagged with a gversion
 * string. save upserts a batch inside one transaction on the database returned by getMdb: existing
 * gids go through updateGiftAnimInfo and new ones are inserted. updateAllGiftAnimInfo stamps every
 * stored row with a new gversion. The readers build entities through getEntity, and deleteAll
 * clears the table in its own transaction.
 */
package com.telletro.showvide.db.service;

import android.database.Cursor;

import com.telletro.showvide.db.MyDbHelper;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.http.entity.GiftAnimEntity;

import java.util.ArrayList;

/**
 * 礼物动画
 */
public class GiftAnimService {
	private MyDbHelper myDB = DB_CommonData.myDB;

	/**
	 * Returns true when the batch completes or is null or empty, and false when the helper, its
	 * database or any statement fails. setTransactionSuccessful runs only after the whole loop, so
	 * a failure partway through ends the transaction unmarked and none of this batch's rows are
	 * kept.
	 */
	public boolean save(String gversion, ArrayList<GiftAnimEntity> list) {
		if (myDB == null || myDB.getMdb() == null) {
			return false;
		}
		myDB.getMdb().beginTransaction();
		Cursor cursor = null;
		boolean flag = false;
		try {
			if (list != null) {
				int nSize = list.size();
				if (nSize > 0) {
					for (int i = 0; i < nSize; i++) {
						GiftAnimEntity entity = list.get(i);
						// Each lookup closes the previous cursor first, so only one is open at a
						// time; the last one is closed in finally.
						if (null != cursor)
							cursor.close();
						String sql = "select gid from giftanim where gid=?";
						cursor = myDB.rawQuery(sql,
								new String[] { entity.gid });
						if (cursor.moveToNext()) {
							// The update runs inside the same transaction, so it is undone as well
							// if a later entity fails.
							updateGiftAnimInfo(gversion, entity);
						} else {
							sql = "insert into giftanim(gid,gtime,gcoordinate,gversion) values(?,?,?,?)";
							myDB.execSQL(sql, new String[] { entity.gid,
									entity.gtime, entity.gcoordinate, gversion });
						}
					}
					myDB.getMdb().setTransactionSuccessful();
				}
			}
			flag = true;
		} catch (Exception e) {
			flag = false;
		} finally {
			if (null != cursor)
				cursor.close();
			myDB.getMdb().endTransaction();
		}
		return flag;
	}

	/**
	 * Reads all rows, then rewrites each one with the given gversion, one statement per row and
	 * outside any transaction. Does nothing when the list is null or empty.
	 */
	public void updateAllGiftAnimInfo(String gversion) {
		ArrayList<GiftAnimEntity> list = getGiftAnimList();
		if (list != null && list.size() > 0) {
			int nSize = list.size();
			for (int i = 0; i < nSize; i++) {
				updateGiftAnimInfo(gversion, list.get(i));
			}
		}
	}

	private void updateGiftAnimInfo(String gversion, GiftAnimEntity entity) {
		if (myDB == null) {
			return;
		}
		String sql = "update giftanim set gid=?,gtime=?,gcoordinate=?,gversion=? where gid=?";
		myDB.execSQL(
				sql,
				new String[] { entity.gid, entity.gtime, entity.gcoordinate,
						gversion, entity.gid });
	}

	public ArrayList<GiftAnimEntity> getGiftAnimList() {
		Cursor cursor = null;
		ArrayList<GiftAnimEntity> list = null;
		try {
			if (myDB == null) {
				return null;
			}
			list = new ArrayList<GiftAnimEntity>();
			String sql = "select _id,gid,gtime,gcoordinate,gversion from giftanim";
			cursor = myDB.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				try {
					list.add(getEntity(cursor));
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
	 * When several rows share the gid, the last row read is returned; with no match the result is
	 * null.
	 */
	public GiftAnimEntity getGiftAnimEntity(String id) {
		GiftAnimEntity entity = null;
		Cursor cursor = null;
		try {
			if (myDB == null) {
				return null;
			}
			String sql = "select _id,gid,gtime,gcoordinate,gversion from giftanim where gid=?";
			cursor = myDB.rawQuery(sql, new String[] { id });
			while (cursor.moveToNext()) {
				try {
					entity = getEntity(cursor);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} finally {
			if (null != cursor)
				cursor.close();
		}
		return entity;
	}

	/**
	 * _id is selected by the callers but not copied into the entity.
	 */
	public GiftAnimEntity getEntity(Cursor cursor) throws Exception {
		GiftAnimEntity entity = new GiftAnimEntity();
		entity.gid = cursor.getString(cursor.getColumnIndex("gid"));
		entity.gtime = cursor.getString(cursor.getColumnIndex("gtime"));
		entity.gcoordinate = cursor.getString(cursor
				.getColumnIndex("gcoordinate"));
		entity.gversion = cursor.getString(cursor.getColumnIndex("gversion"));
		return entity;
	}

	/**
	 * Returns true only after the delete has run and the transaction has been marked successful. A
	 * failure is swallowed, and the transaction then ends without that mark.
	 */
	public boolean deleteAll() {
		boolean flag = false;
		if (myDB == null || myDB.getMdb() == null) {
			return flag;
		}
		myDB.getMdb().beginTransaction();
		try {
			String sql = "delete from giftanim";
			myDB.execSQL(sql);
			myDB.getMdb().setTransactionSuccessful();
			flag = true;
		} catch (Exception e) {
		} finally {
			myDB.getMdb().endTransaction();
		}
		return flag;
	}
}
