/*
 * Keeps one shared instance that writes retention records to the database through
 * RetentionDBManager, and also holds a list of entity queues that callers hand back. The
 * six-string save builds an entity from its arguments, while saveToDB takes one the caller has
 * already built. Both database paths drop a record whose rid is empty, so nothing is stored
 * without a room id.
 */
package com.telletro.showvideo.function.logic;

import android.text.TextUtils;

import com.telletro.showvide.db.entity.RetentionEntity;
import com.telletro.showvide.db.service.RetentionDBManager;

import java.util.LinkedList;
import java.util.Queue;

public class RetentionQueneLogic {

	LinkedList<Queue<RetentionEntity>> retentionLinkedList = new LinkedList<>();
	private static RetentionQueneLogic instance;
	
	private RetentionDBManager mRetentionDBManager = new RetentionDBManager();

	private RetentionQueneLogic() {

	}
	public static RetentionQueneLogic getInstance() {
		if (instance == null) {
			instance = new RetentionQueneLogic();
		}
		return instance;
	}
	/**
	 * 数据库保存
	 * @param uid 用户id
	 * @param tlevel  自己等级
	 * @param rid	进入房间id
	 * @param rlevel 进入房间等级
	 * @param type 行为
	 * @param isreg 注册
	 */
	public void save(String uid,String tlevel,String rid,String rlevel,String type,String isreg ){
		// A record with no room id is dropped before any entity is built; the other five fields
		// may be empty or null and are stored as given.
		if(TextUtils.isEmpty(rid)){
			return;
		}
		RetentionEntity retention = new RetentionEntity();
		retention.uid = uid;
		retention.tlevel = tlevel;
		retention.rid = rid;
		retention.rlevel = rlevel;
		retention.type = type;
		retention.isreg = isreg;
		if(mRetentionDBManager!=null){
			mRetentionDBManager.sava(retention);
		}
		
	}

	/**
	 * 放回队列
	 * @param retentionQueue
	 */
	public void save(Queue<RetentionEntity> retentionQueue) {
		// The queue is stored by reference, so later changes the caller makes to it are visible
		// through this list.
		retentionLinkedList.add(retentionQueue);
	}

	public void saveToDB(RetentionEntity retentionEntity){
		// Same rid rule as the field-by-field save, plus a null check, because here the caller
		// supplies the entity.
		if(retentionEntity==null||TextUtils.isEmpty(retentionEntity.rid)){
			return;
		}
		if(mRetentionDBManager!=null){
			mRetentionDBManager.sava(retentionEntity);
		}
	}
}
