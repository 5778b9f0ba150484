/*
 * Keeps a local table of gift style titles, each a tabname and ptype pair, in the shared database
 * held by DB_CommonData. save replaces the whole table inside one transaction by reusing
 * deleteAll, and getInitConfList reads every row back through getEntity.
 */
package com.telletro.showvide.db.service;

import android.database.Cursor;

import com.telletro.showvide.db.MyDbHelper;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.http.entity.GiftStyleTitleEntity;

import java.util.ArrayList;

/**
 * 礼物标签service
 */
public class GiftStyleTitlesSevice {

	private MyDbHelper myDB;

	public GiftStyleTitlesSevice() {
		// The helper is copied once at construction, so an instance built before
		// DB_CommonData.myDB is set keeps null, and every method then returns false or null.
		myDB = DB_CommonData.myDB;
	}

	/**
	 * 保存礼物标签
	 */
	public boolean save(ArrayList<GiftStyleTitleEntity> conf_list) {
		if (myDB != null && myDB.getMdb() != null) {
			myDB.getMdb().beginTransaction();
			try {
				if (conf_list != null) {
					// deleteAll opens a nested transaction inside this one, so the delete and the
					// inserts commit or roll back together; an empty list therefore commits an
					// empty table.
					deleteAll();// 每次保存时，先删除了之前所有数据
					int size = conf_list.size();
					if (size > 0) {
						for (int i = 0; i < size; i++) {
							GiftStyleTitleEntity entity = conf_list
									.get(i);

							myDB.execSQL(
									"insert into giftstyle_title(tabname,ptype) values(?,?)",
									new String[] { entity.tabname,entity.ptype });
						}
					}
					myDB.getMdb().setTransactionSuccessful();
				}
			} catch (Exception e) {
				// Because setTransactionSuccessful was never reached, the finally block rolls back
				// both the delete and any inserts made so far.
				return false;
			} finally {
				myDB.getMdb().endTransaction();
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 删除所有礼物标签
	 * 
	 */
	public boolean deleteAll() {
		boolean flag = false;
		if (myDB != null && myDB.getMdb() != null) {
			myDB.getMdb().beginTransaction();
			try {
				myDB.execSQL("delete from giftstyle_title");
				myDB.getMdb().setTransactionSuccessful();
				flag = true;
			} catch (Exception e) {
			} finally {
				myDB.getMdb().endTransaction();
			}
		}
		return flag;
	}

	public ArrayList<GiftStyleTitleEntity> getInitConfList() {
		Cursor c = null;
		try {
			if (myDB == null)
				return null;
			ArrayList<GiftStyleTitleEntity> list = new ArrayList<GiftStyleTitleEntity>();
			c = myDB.rawQuery(
					"select _id,tabname,ptype from giftstyle_title", null);
			try {
				// An exception here ends the loop early, and the rows read before it are still
				// returned.
				while (c.moveToNext()) {
					list.add(getEntity(c));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return list;
		} finally {
			if (null != c)
				c.close();
		}
	}

	/**
	 * 获取礼物标签
	 * 
	 * @param c
	 * @return GiftStyleTitleEntity
	 * @throw Exception
	 */
	public GiftStyleTitleEntity getEntity(Cursor c) throws Exception {
		// Columns are found by name, so the order of the select list does not matter; _id is
		// selected but not read.
		GiftStyleTitleEntity entity = new GiftStyleTitleEntity();
		entity.tabname = c.getString(c.getColumnIndex("tabname"));
		entity.ptype = c.getString(c.getColumnIndex("ptype"));
		return entity;
	}
}
