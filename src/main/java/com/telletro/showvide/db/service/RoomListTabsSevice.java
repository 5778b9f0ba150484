/*
 * Stores and reads the room tab list in the roomlive_tabs table, grouped by usertype. save
 * replaces all rows for one usertype with the given list, and getInitConfList reads them back as
 * entities carrying tname and type.
 */
package com.telletro.showvide.db.service;

import android.database.Cursor;

import com.telletro.showvide.db.MyDbHelper;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.http.entity.RoomListTabsEntity;

import java.util.ArrayList;

public class RoomListTabsSevice {
	/**
	 * Read once when the instance is created, so a helper set up later is not seen here.
	 */
	private MyDbHelper myDB = DB_CommonData.myDB;
	
	public boolean save(ArrayList<RoomListTabsEntity> list,String usertype) {
		if(myDB == null || myDB.getMdb() == null){return false;}
		myDB.getMdb().beginTransaction();
		try {
			// A null list skips both the delete and the commit, and save still returns true.
			if(list != null){
				// deleteAll opens its own transaction nested in this one, so the delete commits
				// only together with the inserts.
				deleteAll(usertype);
				RoomListTabsEntity entity = null;
				int len = list.size();
				if(len > 0) {
					for(int i = 0; i < len; i ++){
						entity = list.get(i);
						// Stamps the caller's own entity objects with usertype.
						entity.usertype = usertype;
						myDB.execSQL("insert into roomlive_tabs(tname,type,usertype) values(?,?,?)", new String[]{entity.tname,entity.type, entity.usertype});
					}
				}
				myDB.getMdb().setTransactionSuccessful();
			}
		} catch(Exception e) {
			return false;
		} finally {
			myDB.getMdb().endTransaction();
		}
		return true;
	}
	
	public boolean deleteAll(String usertype) {
		if(myDB == null || myDB.getMdb() == null){return false;}
		myDB.getMdb().beginTransaction();
		try {
			myDB.execSQL("delete from roomlive_tabs where usertype = ?",new String[]{usertype});
			myDB.getMdb().setTransactionSuccessful();
		} catch(Exception e) {
			return false;
		} finally {
			myDB.getMdb().endTransaction();
		}
		return true;
	}
	
	public ArrayList<RoomListTabsEntity> getInitConfList(String usertype){
		ArrayList<RoomListTabsEntity> listdata = null;
		Cursor c = null;
		try {
			if(myDB == null){return null;}
			listdata = new ArrayList<RoomListTabsEntity>();
			c = myDB.rawQuery("select _id,tname,type from roomlive_tabs where usertype = ?",new String[]{usertype});
			while(c.moveToNext()) {
				try {
					// A row that fails to map is logged and skipped, and the other rows are still
					// returned.
					listdata.add(getEntity(c));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} finally {
			if(c != null) {
				c.close();
			}
		}
		return listdata;
	}
	
	/**
	 * The _id column from the query is not copied.
	 */
	public RoomListTabsEntity getEntity(Cursor c) throws Exception{
		RoomListTabsEntity entity = new RoomListTabsEntity();
		entity.tname = c.getString(c.getColumnIndex("tname"));
		entity.type = c.getString(c.getColumnIndex("type"));
		return entity;
	}
	
	
}
