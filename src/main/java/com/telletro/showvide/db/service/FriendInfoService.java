/*
 * Stores and reads friend records in the friendinfo table through the database helper taken from
 * DB_CommonData when the service is built. The save methods look a row up by friend_id with
 * getFriendInfo, then call update or insert, so friend_id works as the upsert key. The list
 * versions wrap the whole loop in one transaction so the batch commits together. Reads select one
 * long column list and map each row with getEntity, closing the cursor in a finally block. Each
 * method that touches the helper checks it is non-null first, except insert and getEntity, which
 * are reached here only from paths that already checked.
 */
package com.telletro.showvide.db.service;

import android.database.Cursor;

import com.telletro.showvide.db.MyDbHelper;
import com.telletro.showvide.db.entity.FriendInfoEntity;
import com.telletro.showvide.db.util.DB_CommonData;

import java.util.ArrayList;

public class FriendInfoService {
	/**
	 * Copied once when the service is constructed, so a later change to DB_CommonData.myDB is not
	 * seen by this instance. While it is null, the methods here do nothing or return null or
	 * false.
	 */
	private MyDbHelper myDB = DB_CommonData.myDB;
	
	/**保存单个用户信息，已存在则更新*/
	public void save(FriendInfoEntity info){
		// A missing helper makes the whole save a silent no-op.
		if (myDB!=null) {
			// Only friend_id decides between insert and update. my_id plays no part in the lookup,
			// so a row stored under another my_id is the one that gets overwritten.
			FriendInfoEntity friendInfoEntity=getFriendInfo(info.friend_id);
			if (friendInfoEntity!=null) {
				//更新单个用户信息
				update(info);
			} else {
				//插入单个用户信息
				insert(info);
			}
		}
	}
	
	
	/**查询用户信息保存*/
	public void saveFriendInfo(ArrayList<FriendInfoEntity> friendlist) {
		if (myDB!=null) {
			// The single transaction around the loop means the rows commit only if
			// setTransactionSuccessful is reached. An exception partway through the list rolls
			// back every row written before it.
			myDB.getMdb().beginTransaction();
			try {
				// A null list throws inside the try block, so nothing is committed.
				for (FriendInfoEntity entity : friendlist) {
					FriendInfoEntity friendInfoEntity=getFriendInfo(entity.friend_id);
					if (friendInfoEntity!=null) {
						//更新单个用户信息
						update(entity);
					} else {
						//插入单个用户信息
						insert(entity);
					}
				}
				// Marks the batch for commit; endTransaction below does the actual commit.
				myDB.getMdb().setTransactionSuccessful();
			} catch (Exception e) {
				e.getStackTrace();
			}
			// Reached after both the normal path and the caught exception. Without the earlier
			// setTransactionSuccessful call, it rolls the batch back.
			myDB.getMdb().endTransaction();
		}
	}
	
	/**
	 * Upserts one record in its own transaction. A null friendInfo still opens and commits an
	 * empty transaction. Every exception is caught here, so the caller gets no sign that the write
	 * failed.
	 */
	public void saveSingleFriendInfo(FriendInfoEntity friendInfo) {
		try {
			if (myDB!=null) {
				myDB.getMdb().beginTransaction();
				try {
					if (friendInfo!=null) {
						FriendInfoEntity onlineUserInfo=getFriendInfo(friendInfo.friend_id);
						if (onlineUserInfo!=null) {
							//更新单个用户信息
							update(friendInfo);
						} else {
							//插入单个用户信息
							insert(friendInfo);
						}
					}
					myDB.getMdb().setTransactionSuccessful();
				} catch (Exception e) {
					myDB.getMdb().endTransaction();
					e.getStackTrace();
				}
				myDB.getMdb().endTransaction();
			}
		} catch (Exception e) {
		}
	}
	
	
	
	/**
	 * Same batch upsert as saveFriendInfo, but each entity's relation is first overwritten with
	 * the given value. The caller's objects are changed before they are written. For example,
	 * passing "1" makes each inserted or updated row store relation 1.
	 */
	public void saveFriend(ArrayList<FriendInfoEntity> friendlist,String relation) {
		if (myDB!=null) {
			myDB.getMdb().beginTransaction();
			try {
				for (FriendInfoEntity entity : friendlist) {
					// The assignment is kept on the entity after the call returns, not only in the
					// table.
					entity.relation = relation;
					FriendInfoEntity friendInfoEntity=getFriendInfo(entity.friend_id);
					if (friendInfoEntity!=null) {
						//更新单个用户信息
						update(entity);
					} else {
						//插入单个用户信息
						insert(entity);
					}
				}
				myDB.getMdb().setTransactionSuccessful();
			} catch (Exception e) {
				e.getStackTrace();
			}
			myDB.getMdb().endTransaction();
		}
	}
	
	
	/**
	 * Returns the row whose friend_id matches, or null when the helper is missing, no row matches,
	 * or mapping the row fails. The select list must name every column that getEntity reads,
	 * because getEntity looks each one up by name.
	 */
	public FriendInfoEntity getFriendInfo(String friend_id){
		FriendInfoEntity user=null;
		Cursor cursor =null;
		try {
			if (myDB==null) {
				return null;
			} else {
				cursor = myDB.rawQuery("select _id,userid,roomid,roomVedioLink," +
						"roomisonline,username,talentlevel,richeslevel,role,headiconurl,useralbumrq,sex,age,address," +
						"getgift,consumeGold,consumeIntegral,nextTalentlevel,nextRicheslevel,nextTalent,nextRiches,time," +
						"relation,friend_id,my_id,systemtime," +
						"experiencelevel,currentexperience,nextexperiencelevel,nextexperience," +
						"groupid,aglevel,agname,agvalue,examinecount," +
						"mypositon,mypositonname,isreceive,agtype,agshortname," +
						"agheadiconurl,tploginid,agtotalvalue,rankmark,carname,cargrowvalue," +
						"carimage,carid,medalmark,nexttalent_value,nextriches_value,nextexperience_value," +
						"prettycode,shinelevel,pagratio,pagupneed,agvaluelevel," +
						"rlevelratio,tlevelratio,elevelratio,allmedalmark,bhiconurl,nextshine_value,shinelevelratio," +
						"isInBlack,roomtype,leveltype,sociatyid,sociatyshortname,sociatyvaluelevel," +
						"sociatylevel,isbannew,isbannewdes,isbanstatus from friendinfo where friend_id = ?", new String[]{friend_id});
				// The cursor is advanced only once, so if several rows share a friend_id, only the
				// first one returned by the query is used.
				if (cursor.moveToNext()){
					try {
						// A mapping failure is logged and leaves user null, so callers cannot tell
						// it apart from a missing row.
						user=getEntity(cursor);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return user;
			}
		} catch (Throwable e) {
			throw e;
		}finally{
			// Runs on every return and on any thrown error, so the cursor is released even when
			// the query fails.
			if (cursor!=null) {
				cursor.close();
			}
		}
	}
	/**
	 * Returns true when a row exists whose friend_id equals usrid, whose my_id equals id, and
	 * whose isInBlack is 3. Note the binding order: the second parameter goes to friend_id and the
	 * first to my_id.
	 */
	public boolean findBlackById(String id, String usrid) {
		Cursor cursor =null;
		try {
			if (myDB==null) {
				return false;
			} else {
				cursor = myDB.rawQuery("select _id from friendinfo where friend_id = ? and my_id = ? and isInBlack = 3",
						new String[]{usrid, id});
				try {
					// A getCount failure is logged and treated as no match.
					if (cursor.getCount()>0) {
						return true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return false;
			}
		} catch (Throwable e) {
			throw e;
		}finally{
			if (cursor!=null) {
				cursor.close();
			}
		}
	}
	
	/**
	 * Tells whether any row has this friend_id, whatever its my_id. A missing helper, a null
	 * cursor, or zero rows all give false.
	 */
	public boolean isExsitUserid(String userid){
		Cursor cursor =null;
		try {
			if (myDB==null) {
				return false;
			} else {
				cursor = myDB.rawQuery("select _id from friendinfo where friend_id=?",new String[] { userid });
				if (cursor == null) {
					return false;
				}
				// Only the row count matters here; the selected _id values are never read.
				if (cursor.getCount() <= 0) {
					return false;
				}
			}
			
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// The true result sits after the finally block, so the cursor is closed before it is
		// returned.
		return true;
	}
	/**更新关注和拉黑的状态*/
	public boolean updateSingleFriendStatus(String userId,String relation,String isblack) {
		// Sets relation and isInBlack together on every row with this friend_id, across all my_id
		// values. True means the statement ran and committed, not that any row matched.
		boolean isUpdated=false;
		if (myDB!=null) {
			myDB.getMdb().beginTransaction();
			try {
				// Values are bound as strings, so whatever text the caller passes is what gets
				// stored.
				myDB.execSQL("update friendinfo set relation=?,isInBlack=? where friend_id=?",
						new String[] {relation, isblack, userId });
				myDB.getMdb().setTransactionSuccessful();
				// Set only after the commit mark, so any exception leaves the result false.
				isUpdated = true;
			} catch (Exception e) {
				e.getStackTrace();
			}
			myDB.getMdb().endTransaction();
		}
		return isUpdated;
	}
	
	/**更新拉黑的状态*/
	public boolean updateSingleFriendBlackStatus(String userId,String isblack) {
		// Same pattern as updateSingleFriendStatus, but only the isInBlack column changes and
		// relation keeps its value.
		boolean isUpdated=false;
		if (myDB!=null) {
			myDB.getMdb().beginTransaction();
			try {
				myDB.execSQL("update friendinfo set isInBlack=? where friend_id=?",
						new String[] {"" + isblack, userId });
				myDB.getMdb().setTransactionSuccessful();
				isUpdated = true;
			} catch (Exception e) {
				e.getStackTrace();
			}
			myDB.getMdb().endTransaction();
		}
		return isUpdated;
	}
	
	/**
	 * Rewrites relation codes across the whole table. With -1, every row whose relation is -1 is
	 * deleted. With 0, rows at 0 become 6 and rows at 2 become 1. With 1, rows at 1 become 6 and
	 * rows at 2 become 0. Any other code runs no statement but still commits and returns true.
	 */
	public boolean updateFriendStatus(int relation) {
		boolean isUpdated=false;
		if (myDB!=null) {
			myDB.getMdb().beginTransaction();
			try {
				switch (relation) {
				case -1:
					// In this branch relation is always -1, so only rows carrying that code are
					// removed.
					myDB.execSQL("delete from friendinfo where relation = '"
							+ relation + "'");
					break;
				case 0:
					// After both statements for code 0, no row is left at 0 or 2. Rows that were 0
					// now read 6, and rows that were 2 now read 1.
					myDB.execSQL("update friendinfo set relation=6 where relation=?",
							new String[] { relation + "" });
					myDB.execSQL("update friendinfo set relation=1 where relation=2");
					break;
				case 1:
					// After both statements for code 1, no row is left at 1 or 2. Rows that were 1
					// now read 6, and rows that were 2 now read 0, joining any rows already at 0.
					myDB.execSQL("update friendinfo set relation=6 where relation=?",
							new String[] { relation + "" });
					myDB.execSQL("update friendinfo set relation=0 where relation=2");
					break;
				}
				myDB.getMdb().setTransactionSuccessful();
				isUpdated = true;
			} catch (Exception e) {
				e.getStackTrace();
			}
			myDB.getMdb().endTransaction();
		}
		return isUpdated;
	}
	
	/**
	 * Returns the rows owned by my_id, newest systemtime first. The result is null when the helper
	 * is missing and an empty list when nothing matches.
	 */
	public ArrayList<FriendInfoEntity> getFriendInfoList(String my_id,int relation){
		ArrayList<FriendInfoEntity> friendlist=null;
		Cursor cursor =null;
		try {
			if (myDB==null) {
				return null;
			}
			// Created before the query, so a search that finds nothing still returns a non-null
			// list.
			friendlist = new ArrayList<FriendInfoEntity>();

			// For -1, only rows with exactly that relation are listed. Any other code also brings
			// in rows at relation 2; for example, relation 0 returns rows at 0 or 2, mixed
			// together by time.
			if (relation == -1) {
				cursor = myDB.rawQuery("select _id,userid,roomid,roomVedioLink," +
						"roomisonline,username,talentlevel,richeslevel,role,headiconurl,useralbumrq,sex,age,address," +
						"getgift,consumeGold,consumeIntegral,nextTalentlevel,nextRicheslevel,nextTalent,nextRiches,time," +
						"relation,friend_id,my_id,systemtime," +
						"experiencelevel,currentexperience,nextexperiencelevel,nextexperience," +
						"groupid,aglevel,agname,agvalue,examinecount," +
						"mypositon,mypositonname,isreceive,agtype,agshortname," +
						"agheadiconurl,tploginid,agtotalvalue,rankmark,carname,cargrowvalue," +
						"carimage,carid,medalmark,nexttalent_value,nextriches_value,nextexperience_value," +
						"prettycode,shinelevel,pagratio,pagupneed,agvaluelevel," +
						"rlevelratio,tlevelratio,elevelratio,allmedalmark,bhiconurl,nextshine_value,shinelevelratio," +
						"isInBlack,roomtype,leveltype,sociatyid,sociatyshortname,sociatyvaluelevel," +
						"sociatylevel,isbannew,isbannewdes,isbanstatus" +
						" from friendinfo where my_id=? and relation=" + relation
						+ " order by systemtime desc", new String[]{my_id});
			} else {
				cursor = myDB.rawQuery("select _id,userid,roomid,roomVedioLink," +
						"roomisonline,username,talentlevel,richeslevel,role,headiconurl,useralbumrq,sex,age,address," +
						"getgift,consumeGold,consumeIntegral,nextTalentlevel,nextRicheslevel,nextTalent,nextRiches,time," +
						"relation,friend_id,my_id,systemtime," +
						"experiencelevel,currentexperience,nextexperiencelevel,nextexperience," +
						"groupid,aglevel,agname,agvalue,examinecount," +
						"mypositon,mypositonname,isreceive,agtype,agshortname," +
						"agheadiconurl,tploginid,agtotalvalue,rankmark,carname,cargrowvalue," +
						"carimage,carid,medalmark,nexttalent_value,nextriches_value,nextexperience_value," +
						"prettycode,shinelevel,pagratio,pagupneed,agvaluelevel," +
						"rlevelratio,tlevelratio,elevelratio,allmedalmark,bhiconurl,nextshine_value,shinelevelratio," +
						"isInBlack,roomtype,leveltype,sociatyid,sociatyshortname,sociatyvaluelevel," +
						"sociatylevel,isbannew,isbannewdes,isbanstatus from friendinfo where my_id=? and (relation=" + relation
						+ " or relation=2) order by systemtime desc", new String[]{my_id});
			}
			
			// A row that fails to map is logged and skipped, and the loop carries on with the
			// remaining rows.
			while (cursor.moveToNext()){
				try {
					friendlist.add(getEntity(cursor));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return friendlist;
		} catch (Throwable e) {
			throw e;
		}finally{
			if (cursor!=null) {
				cursor.close();
			}
		}
	}
	/**
	 * Writes a new row from every entity field except _id, using 73 columns matched by 73
	 * placeholders. The bind array must follow the column list in the same order, so adding a
	 * column means editing the column list, the placeholder rows and the array together. It does
	 * not check myDB itself.
	 */
	public void insert(FriendInfoEntity friendinfo){
		String sql="insert into friendinfo(userid,roomid,roomVedioLink," +
				"roomisonline,username," +
				"talentlevel,richeslevel,role,headiconurl," +
				"useralbumrq,sex,age,address," +
				"getgift,consumeGold,consumeIntegral," +
				"nextTalentlevel,nextRicheslevel," +
				"nextTalent,nextRiches,time," +
				"relation,friend_id,my_id,systemtime," +
				"experiencelevel,currentexperience,nextexperiencelevel,nextexperience," +
				"groupid,aglevel,agname,agvalue,examinecount," +
				"mypositon,mypositonname,isreceive,agtype,agshortname," +
				"agheadiconurl,tploginid,agtotalvalue,rankmark,carname,cargrowvalue," +
				"carimage,carid,medalmark,nexttalent_value,nextriches_value,nextexperience_value," +
				"prettycode,shinelevel,pagratio,pagupneed,agvaluelevel," +
				"rlevelratio,tlevelratio,elevelratio,allmedalmark,bhiconurl,nextshine_value,shinelevelratio," +
				"isInBlack,roomtype,leveltype,sociatyid,sociatyshortname,sociatyvaluelevel," +
				"sociatylevel,isbannew,isbannewdes,isbanstatus)" +
				" values(" +
				"?,?,?,?,?,?,?,?,?,?," +
				"?,?,?,?,?,?,?,?,?,?," +
				"?,?,?,?,?,?,?,?,?,?," +
				"?,?,?,?,?,?,?,?,?,?," +
				"?,?,?,?,?,?,?,?,?,?," +
				"?,?,?,?,?,?,?,?,?,?," +
				"?,?,?,?,?,?,?,?,?,?," +
				"?,?,?)";
		// systemtime is not taken from the entity; it is set to the current epoch milliseconds as
		// text, which is what getFriendInfoList sorts by. relation is turned into text with +"",
		// so a null relation is stored as "null".
		myDB.execSQL(sql,
				new String[]{
						friendinfo.userid,friendinfo.roomid,friendinfo.roomVedioLink,
						friendinfo.roomisonline,friendinfo.username,friendinfo.talentlevel,
						friendinfo.richeslevel,friendinfo.role,
						friendinfo.headiconurl,friendinfo.useralbumrq,friendinfo.sex,
						friendinfo.age, friendinfo.address,
						friendinfo.getgift,friendinfo.consumeGold,friendinfo.consumeIntegral,
						friendinfo.nextTalentlevel, friendinfo.nextRicheslevel,
						friendinfo.nextTalent,
						friendinfo.nextRiches,friendinfo.time,friendinfo.relation+"",
						friendinfo.friend_id,friendinfo.my_id,
						System.currentTimeMillis()+"",
						friendinfo.experiencelevel,friendinfo.currentexperience,
						friendinfo.nextexperiencelevel,
						friendinfo.nextexperience,
						friendinfo.groupid,friendinfo.aglevel,
						friendinfo.agname,friendinfo.agvalue,
						friendinfo.examinecount,
						friendinfo.mypositon,friendinfo.mypositonname,
						friendinfo.isreceive,
						friendinfo.agtype, 
						friendinfo.agshortname,friendinfo.agheadiconurl,
						friendinfo.tploginid,friendinfo.agtotalvalue,
						friendinfo.rankmark,
						friendinfo.carname,friendinfo.cargrowvalue,
						friendinfo.carimage,friendinfo.carid,
						friendinfo.medalmark,
						friendinfo.nexttalent_value, 
						friendinfo.nextriches_value,
						friendinfo.nextexperience_value, 
						friendinfo.prettycode, 
						friendinfo.shinelevel,  
						friendinfo.pagratio,
						friendinfo.pagupneed,
						friendinfo.agvaluelevel,
						friendinfo.rlevelratio, 
						friendinfo.tlevelratio,
						friendinfo.elevelratio,
						friendinfo.allmedalmark, friendinfo.bhiconurl, 
						friendinfo.nextshine_value,
						friendinfo.shinelevelratio,
						friendinfo.isInBlack,
						friendinfo.roomtype, friendinfo.leveltype,
						friendinfo.sociatyid, friendinfo.sociatyshortname,
						friendinfo.sociatyvaluelevel,
						friendinfo.sociatylevel,
						friendinfo.isbannew, friendinfo.isbannewdes,
						friendinfo.isbanstatus });
	}
	
	/**
	 * Rewrites every column of the rows matching friend_id, including friend_id itself with the
	 * same value and my_id with the entity's value. It also resets systemtime to now, so an
	 * updated friend moves to the top of getFriendInfoList. When no row matches, the table is left
	 * unchanged.
	 */
	public void update(FriendInfoEntity friendinfo){
		if (myDB!=null) {
			// friend_id is bound twice, once as a value to set and once more at the end for the
			// WHERE clause. The array therefore holds one more entry than the column list.
			myDB.execSQL(
					"update friendinfo set userid=?,roomid=?,roomVedioLink=?," +
					"roomisonline=?,username=?," +
					"talentlevel=?,richeslevel=?,role=?," +
					"headiconurl=?,useralbumrq=?,sex=?,age=?," +
					"address=?," +
					"getgift=?,consumeGold=?,consumeIntegral=?," +
					"nextTalentlevel=?,nextRicheslevel=?," +
					"nextTalent=?,nextRiches=?,time=?," +
					"relation=?,friend_id=?,my_id=?,systemtime=?," +
					"experiencelevel=?,currentexperience=?,nextexperiencelevel=?,nextexperience=?," +
					"groupid=?,aglevel=?,agname=?,agvalue=?,examinecount=?," +
					"mypositon=?,mypositonname=?,isreceive=?,agtype=?,agshortname=?," +
					"agheadiconurl=?,tploginid=?,agtotalvalue=?,rankmark=?,carname=?,cargrowvalue=?," +
					"carimage=?,carid=?,medalmark=?,nexttalent_value=?,nextriches_value=?,nextexperience_value=?," +
					"prettycode=?,shinelevel=?,pagratio=?,pagupneed=?,agvaluelevel=?," +
					"rlevelratio=?,tlevelratio=?,elevelratio=?,allmedalmark=?,bhiconurl=?,nextshine_value=?,shinelevelratio=?," +
					"isInBlack=?,roomtype=?,leveltype=?,sociatyid=?,sociatyshortname=?,sociatyvaluelevel=?," +
					"sociatylevel=?,isbannew=?,isbannewdes=?,isbanstatus=? where friend_id=?",
					new String[] { 
							friendinfo.userid,friendinfo.roomid,friendinfo.roomVedioLink,
							friendinfo.roomisonline,friendinfo.username,
							friendinfo.talentlevel,friendinfo.richeslevel,friendinfo.role,
							friendinfo.headiconurl,friendinfo.useralbumrq,
							friendinfo.sex,friendinfo.age,
							friendinfo.address,
							friendinfo.getgift, friendinfo.consumeGold,
							friendinfo.consumeIntegral,
							friendinfo.nextTalentlevel,
							friendinfo.nextRicheslevel,
							friendinfo.nextTalent,
							friendinfo.nextRiches,friendinfo.time, friendinfo.relation+""  ,friendinfo.friend_id ,
							friendinfo.my_id,System.currentTimeMillis()+"",
							friendinfo.experiencelevel,friendinfo.currentexperience,friendinfo.nextexperiencelevel,friendinfo.nextexperience,
							friendinfo.groupid,friendinfo.aglevel,friendinfo.agname,
							friendinfo.agvalue, friendinfo.examinecount,
							friendinfo.mypositon,friendinfo.mypositonname,
							friendinfo.isreceive,friendinfo.agtype,
							friendinfo.agshortname,friendinfo.agheadiconurl,
							friendinfo.tploginid,friendinfo.agtotalvalue,
							friendinfo.rankmark,friendinfo.carname,
							friendinfo.cargrowvalue,friendinfo.carimage,
							friendinfo.carid,friendinfo.medalmark,
							friendinfo.nexttalent_value, friendinfo.nextriches_value, friendinfo.nextexperience_value,
							friendinfo.prettycode, friendinfo.shinelevel, friendinfo.pagratio, 
							friendinfo.pagupneed, friendinfo.agvaluelevel,
							friendinfo.rlevelratio,
							friendinfo.tlevelratio, 
							friendinfo.elevelratio,
							friendinfo.allmedalmark, friendinfo.bhiconurl,
							friendinfo.nextshine_value,
							friendinfo.shinelevelratio,
							friendinfo.isInBlack, 
				    		friendinfo.roomtype, friendinfo.leveltype, friendinfo.sociatyid, 
				    		friendinfo.sociatyshortname, friendinfo.sociatyvaluelevel,
				    		friendinfo.sociatylevel, 
				    		friendinfo.isbannew, friendinfo.isbannewdes,friendinfo.isbanstatus,
							friendinfo.friend_id });
		}
	}
	/**
	 * 删除单个用户
	 * @param uid 用户的uid
	 */
	public void delete(String uid){
		if (myDB!=null) {
			// Removes every row with this friend_id, whatever its my_id.
			myDB.execSQL("delete from friendinfo where friend_id = ?", new String[]{uid});
		}
	}
	/**
	 * 删除用户列表信息
	 */
	public void deleteAll(){
		if (myDB!=null) {
			// Clears rows for every my_id at once, outside any transaction.
			myDB.execSQL("delete from friendinfo");
		}
	}
	/**
	 * Copies the cursor's current row into a new entity by looking up each column by name. It
	 * therefore works with any select that includes all these columns, in any order. _id is read
	 * as an int and every other column as a string. The caller must have moved the cursor onto a
	 * row first.
	 */
	public FriendInfoEntity getEntity(Cursor cursor) throws Exception{
		FriendInfoEntity friendinfo = new FriendInfoEntity();
		// _id is read back here but never written by insert or update, so its value comes from the
		// table itself.
		friendinfo._id =cursor.getInt(cursor.getColumnIndex("_id"));
		friendinfo.userid = cursor.getString(cursor.getColumnIndex("userid"));
		friendinfo.roomid =cursor.getString(cursor.getColumnIndex("roomid"));
		friendinfo.roomVedioLink =cursor.getString(cursor.getColumnIndex("roomVedioLink"));
		friendinfo.roomisonline =cursor.getString(cursor.getColumnIndex("roomisonline"));
		friendinfo.username =cursor.getString(cursor.getColumnIndex("username"));
		friendinfo.talentlevel = cursor.getString(cursor.getColumnIndex("talentlevel"));
		friendinfo.richeslevel =cursor.getString(cursor.getColumnIndex("richeslevel"));
		friendinfo.role =cursor.getString(cursor.getColumnIndex("role"));
		friendinfo.headiconurl =cursor.getString(cursor.getColumnIndex("headiconurl"));
		friendinfo.useralbumrq =cursor.getString(cursor.getColumnIndex("useralbumrq"));
		friendinfo.sex = cursor.getString(cursor.getColumnIndex("sex"));
		friendinfo.age =cursor.getString(cursor.getColumnIndex("age"));
		friendinfo.address =cursor.getString(cursor.getColumnIndex("address"));
		friendinfo.getgift =cursor.getString(cursor.getColumnIndex("getgift"));
		friendinfo.consumeGold =	cursor.getString(cursor.getColumnIndex("consumeGold"));
		friendinfo.consumeIntegral = cursor.getString(cursor.getColumnIndex("consumeIntegral"));
		friendinfo.nextTalentlevel = cursor.getString(cursor.getColumnIndex("nextTalentlevel"));
		friendinfo.nextRicheslevel = cursor.getString(cursor.getColumnIndex("nextRicheslevel"));
		friendinfo.nextTalent =cursor.getString(cursor.getColumnIndex("nextTalent"));
		friendinfo.nextRiches =cursor.getString(cursor.getColumnIndex("nextRiches"));
		friendinfo.time =cursor.getString(cursor.getColumnIndex("time"));
		// relation comes back as text, the same form that insert and update write with +"".
		friendinfo.relation = cursor.getString(cursor.getColumnIndex("relation"));
		friendinfo.friend_id =cursor.getString(cursor.getColumnIndex("friend_id"));
		friendinfo.my_id =cursor.getString(cursor.getColumnIndex("my_id"));
		// Holds the epoch-millisecond text written at the last insert or update.
		friendinfo.systemtime =cursor.getString(cursor.getColumnIndex("systemtime"));
		friendinfo.experiencelevel = cursor.getString(cursor.getColumnIndex("experiencelevel"));
		friendinfo.currentexperience =cursor.getString(cursor.getColumnIndex("currentexperience"));
		friendinfo.nextexperiencelevel = cursor.getString(cursor.getColumnIndex("nextexperiencelevel"));
		friendinfo.nextexperience =cursor.getString(cursor.getColumnIndex("nextexperience"));
		friendinfo.groupid =cursor.getString(cursor.getColumnIndex("groupid"));
		friendinfo.aglevel =cursor.getString(cursor.getColumnIndex("aglevel"));
		friendinfo.agname =cursor.getString(cursor.getColumnIndex("agname"));
		friendinfo.agvalue = cursor.getString(cursor.getColumnIndex("agvalue"));
		friendinfo.examinecount =	cursor.getString(cursor.getColumnIndex("examinecount"));
		friendinfo.mypositon =cursor.getString(cursor.getColumnIndex("mypositon"));
		friendinfo.mypositonname =cursor.getString(cursor.getColumnIndex("mypositonname"));
		friendinfo.isreceive =cursor.getString(cursor.getColumnIndex("isreceive"));
		friendinfo.agtype = cursor.getString(cursor.getColumnIndex("agtype"));
		friendinfo.agshortname =	cursor.getString(cursor.getColumnIndex("agshortname"));
		friendinfo.agheadiconurl =cursor.getString(cursor.getColumnIndex("agheadiconurl"));
		friendinfo.tploginid =cursor.getString(cursor.getColumnIndex("tploginid"));
		friendinfo.agtotalvalue =cursor.getString(cursor.getColumnIndex("agtotalvalue"));
		friendinfo.rankmark =cursor.getString(cursor.getColumnIndex("rankmark"));
		friendinfo.carname = cursor.getString(cursor.getColumnIndex("carname"));
		friendinfo.cargrowvalue =cursor.getString(cursor.getColumnIndex("cargrowvalue"));
		friendinfo.carimage =cursor.getString(cursor.getColumnIndex("carimage"));
		friendinfo.carid =cursor.getString(cursor.getColumnIndex("carid"));
		friendinfo.medalmark =cursor.getString(cursor.getColumnIndex("medalmark"));
		friendinfo.nexttalent_value =cursor.getString(cursor.getColumnIndex("nexttalent_value"));
		friendinfo.nextriches_value =cursor.getString(cursor.getColumnIndex("nextriches_value"));
		friendinfo.nextexperience_value =cursor.getString(cursor.getColumnIndex("nextexperience_value"));
		friendinfo.prettycode = cursor.getString(cursor.getColumnIndex("prettycode"));
		friendinfo.shinelevel = cursor.getString(cursor.getColumnIndex("shinelevel"));
		friendinfo.pagratio = cursor.getString(cursor.getColumnIndex("pagratio"));
		friendinfo.pagupneed = cursor.getString(cursor.getColumnIndex("pagupneed"));
		friendinfo.agvaluelevel =cursor.getString(cursor.getColumnIndex("agvaluelevel"));
		friendinfo.rlevelratio =cursor.getString(cursor.getColumnIndex("rlevelratio"));
		friendinfo.tlevelratio =cursor.getString(cursor.getColumnIndex("tlevelratio"));
		friendinfo.elevelratio =cursor.getString(cursor.getColumnIndex("elevelratio"));
		friendinfo.allmedalmark =cursor.getString(cursor.getColumnIndex("allmedalmark"));
		friendinfo.bhiconurl =cursor.getString(cursor.getColumnIndex("bhiconurl"));
		friendinfo.nextshine_value = cursor.getString(cursor.getColumnIndex("nextshine_value"));
		friendinfo.shinelevelratio =cursor.getString(cursor.getColumnIndex("shinelevelratio"));
		// Read exactly as stored; findBlackById compares this same column with 3.
		friendinfo.isInBlack = cursor.getString(cursor.getColumnIndex("isInBlack"));

		friendinfo.roomtype =cursor.getString(cursor.getColumnIndex("roomtype"));
		friendinfo.leveltype =cursor.getString(cursor.getColumnIndex("leveltype"));

		friendinfo.sociatyid =cursor.getString(cursor.getColumnIndex("sociatyid"));
		friendinfo.sociatyshortname =cursor.getString(cursor.getColumnIndex("sociatyshortname"));
		friendinfo.sociatyvaluelevel =cursor.getString(cursor.getColumnIndex("sociatyvaluelevel"));
		friendinfo.sociatylevel =cursor.getString(cursor.getColumnIndex("sociatylevel"));

		friendinfo.isbannew =cursor.getString(cursor.getColumnIndex("isbannew"));
		friendinfo.isbannewdes =cursor.getString(cursor.getColumnIndex("isbannewdes"));
		friendinfo.isbanstatus =cursor.getString(cursor.getColumnIndex("isbanstatus"));
		
		// The returned entity is a new object, not tied to the cursor, so it stays valid after the
		// cursor is closed.
		return friendinfo;
	}
}
