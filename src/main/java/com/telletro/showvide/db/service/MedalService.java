/*
 * Keeps the medalinfo table in step with lists of MedalEntity. save writes a whole batch inside
 * one transaction, deleteAll clears the table, and the two readers map rows back through
 * getEntity. The database methods share the helper captured from DB_CommonData. When that helper
 * or its database handle is missing, the write methods return false and the readers return null.
 */
package com.telletro.showvide.db.service;

import android.database.Cursor;

import com.telletro.showvide.db.MyDbHelper;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.http.entity.MedalEntity;

import java.util.ArrayList;

/**
 * 勋章表
 */
public class MedalService {

	/**
	 * Read once when the service is built. A service created before DB_CommonData.myDB is set
	 * keeps null, and its database methods fall back to false or null.
	 */
	private MyDbHelper myDB = DB_CommonData.myDB;
	
	/**
	 * 批量插入
	 */
	public boolean save(ArrayList<MedalEntity> list){
		if (myDB == null || myDB.getMdb() == null)
			return false;
		
		boolean result = true;
		// All inserts share one transaction. If any row throws, the success mark is never set, so
		// endTransaction leaves none of the batch written.
		myDB.getMdb().beginTransaction();
		try {
			if(list != null){
				int i = 0;
				int size = list.size();
				// A null or empty list never marks the transaction successful, but result stays
				// true, so callers get true with nothing written.
				if(size > 0){
					for(i = 0;i<size;i++){
						MedalEntity entity = list.get(i);
						String sql = "insert into medalinfo(medalid,medalurl,medaldes,medalname) values(?,?,?,?)";
						myDB.execSQL(sql,(new String[]{ entity.medalid,
						                                entity.medalurl,
						                                entity.medaldes,
						                                entity.medalname }) );
					}
					
					myDB.getMdb().setTransactionSuccessful();
				}
			}
		} catch (Exception e) {
			result = false;
		} finally {
			// Runs on every path, so the transaction begun above is closed whether the loop
			// finished, threw or was skipped.
			myDB.getMdb().endTransaction();
		}
		
		return result;
	}
	/**
	 * 删除所有数据
	 */
	public boolean deleteAll() {
		if (myDB == null || myDB.getMdb() == null)
			return false;

		boolean result = false;
		myDB.getMdb().beginTransaction();
		try {
			String sql = "delete from medalinfo";
			myDB.execSQL(sql);
			
			myDB.getMdb().setTransactionSuccessful();
			result = true;
		} catch (Exception e) {
		} finally {
			myDB.getMdb().endTransaction();
		}
		return result;
	}
	
	/**
	 * 获取表所有数据
	 */
    public ArrayList<MedalEntity> getMedalList(){
    	Cursor cursor = null;
    	try {
    		if (myDB != null) {
				ArrayList<MedalEntity> list = new ArrayList<MedalEntity>();
				String sql = "select _id,medalid,medalurl,medaldes,medalname"
						+ " from medalinfo";
				cursor = myDB.rawQuery(sql, null);
				// A row that fails to map is logged and skipped, so the list can be shorter than
				// the table. The _id column is selected but getEntity does not read it.
				while (cursor.moveToNext()) {
					try {
						MedalEntity entity = getEntity(cursor);
						list.add(entity);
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
 		// Reached only when myDB is null. So null means there is no helper, while an empty list
 		// means an empty table.
 		return null;
    }
    /**
     * 根据勋章id获取勋章信息
     */
    public MedalEntity getMedalByID(String id){
    	MedalEntity entity = null;
    	Cursor cursor = null;
    	try {
    		if (myDB != null) {
				String sql = "select _id,medalid,medalurl,medaldes,medalname"
						+ " from medalinfo where medalid=?";
				cursor = myDB
						.rawQuery(sql, (new String[] { id }));
				// Reads every matching row and keeps the last one, so duplicate medalid rows
				// resolve to the last in cursor order. No match returns null.
				while (cursor.moveToNext()) {
					try {
						entity = getEntity(cursor);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		} finally{
			if ((cursor != null)) {
				cursor.close();
			}
		}
 		return entity;
    }
    
    /**
	 * 解析数据库中entity
	 */
    public MedalEntity getEntity(Cursor cursor) throws Exception {
		MedalEntity entity = new MedalEntity();
		// Columns are found by name, so the order of the select above does not matter, only that
		// each name is present.
		entity.medalid = cursor.getString(cursor.getColumnIndex("medalid"));
		entity.medalurl = cursor.getString(cursor.getColumnIndex("medalurl"));
		entity.medaldes = cursor.getString(cursor.getColumnIndex("medaldes"));
		entity.medalname = cursor.getString(cursor.getColumnIndex("medalname"));
		
		return entity;
	}
}
