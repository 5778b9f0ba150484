/*
 * Records which user ids belong to each ranking type in the rankinghistory table and reads them
 * back as plain id lists per type. save adds one row per call without looking for an existing
 * pair, so repeated saves give repeated ids. deleteAll empties the table.
 */
package com.telletro.showvide.db.service;

import android.database.Cursor;

import com.telletro.showvide.db.MyDbHelper;
import com.telletro.showvide.db.entity.RankingHistoryEntity;
import com.telletro.showvide.db.util.DB_CommonData;

import java.util.ArrayList;

public class RankingHistoryService {
	
	private MyDbHelper myDB = DB_CommonData.myDB;
	
	/**
	 * 插入排行榜档次
	 */
	public void save(RankingHistoryEntity rankingHistoryEntity) throws Exception {
		if (myDB != null) {
			String sql = "insert into rankinghistory(userid,type) values(?,?)";
			myDB.execSQL(sql, new String[] { rankingHistoryEntity.userid,
					rankingHistoryEntity.type });
		}
	}
	
	/**
	 * 根据类型获取主播id 
	 */
	public ArrayList<String> getLevelList(String type) {
		String userid = null;
		Cursor cursor = null;
		try {
			if (myDB != null) {
				ArrayList<String> list = new ArrayList<String>();
				String sql = "select userid from rankinghistory where type = ?";
				cursor = myDB.rawQuery(sql, (new String[] { type }));
				// Reads column 0, the only selected column. An unknown type yields an empty list;
				// null comes back only when myDB is missing.
				while (cursor.moveToNext()) {
					try {
						userid = cursor.getString(0);
						list.add(userid);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

				return list;
			}
		} finally {
			if ((cursor != null)) {
				cursor.close();
			}
		}
		return null;
	}
	
	/**
	 * 删除所有数据
	 */
	public void deleteAll() {
		if (myDB != null) {
			String sql = "delete from rankinghistory";
			myDB.execSQL(sql);
		}
	}
}
